/*
 * Adapts a list of strings to rows of the group_list_item layout, each row showing its string plus
 * an icon picked by row position. Rows are recycled through an ItemView holder kept in each view's
 * tag, so findViewById runs only when a row is first inflated.
 */
package com.calbelia.android.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelia.android.R;

import java.util.List;

public class GroupAdapter extends BaseAdapter {

	private List<String> list;
	private Context context;

	public GroupAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list is kept by reference from the constructor, so a null list makes this throw.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the id, so an id stays tied to a row only while the list order is
		// unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {

		// Text and icon are set on every call, so a recycled convertView shows this position.
		ItemView item;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.group_list_item, null);

			item = new ItemView();

			convertView.setTag(item);

			item.groupItem = (TextView) convertView
					.findViewById(R.id.gli_groupItem);

			item.img = (ImageView) convertView.findViewById(R.id.gli_ico);

		} else {
			item = (ItemView) convertView.getTag();
		}

		item.groupItem.setText(list.get(position));

		// Positions 0 to 7 each get their own icon; position 8 and beyond reuse the info-details
		// icon also used at 3.
		switch (position) {
		case 0:
			item.img.setImageResource(R.drawable.ic_menu_manage);
			break;
		case 1:
			item.img.setImageResource(R.drawable.ic_menu_rotate);
			break;
		case 2:
			item.img.setImageResource(R.drawable.ic_menu_share);
			break;
		case 3:
			item.img.setImageResource(R.drawable.ic_menu_info_details);
			break;
		case 4:
			item.img.setImageResource(R.drawable.ic_menu_send);
			break;
		case 5:
			item.img.setImageResource(R.drawable.ic_menu_help);
			break;
		case 6:
			item.img.setImageResource(R.drawable.ic_menu_call);
			break;
		case 7:
			item.img.setImageResource(R.drawable.ic_lock_power_off);
			break;
		default:
			item.img.setImageResource(R.drawable.ic_menu_info_details);
			break;
		}

		return convertView;
	}

	static class ItemView {
		TextView groupItem;
		ImageView img;
	}
}
