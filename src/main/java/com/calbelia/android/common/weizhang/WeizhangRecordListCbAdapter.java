package com.calbelia.android.common.weizhang;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.calbelia.android.R;
import com.calbelia.android.data.TerRecord;
import com.calbelia.android.utils.CountUtils;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Same record list as the plain adapter, but each row has a checkbox, checked until the user
 * unchecks it.
 */
public class WeizhangRecordListCbAdapter extends BaseAdapter {

	private ArrayList<TerRecord> list = null;
	
	private Context context;

	// Positions the user has unchecked; every other row binds checked.
	private HashSet<Integer> unchecked = new HashSet<Integer>();

	public WeizhangRecordListCbAdapter(Context context, ArrayList<TerRecord> list) {
		this.list = list;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// A null list is not checked here and throws.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView itemView;
		
		if (convertView == null) {
			itemView = new ItemView();
			convertView = LayoutInflater.from(context).inflate(R.layout.weizhang_record_item_cb, null);
			itemView.time = (TextView) convertView.findViewById(R.id.wric_time);
			itemView.address = (TextView) convertView.findViewById(R.id.wric_address);
			itemView.allFee = (TextView) convertView.findViewById(R.id.wric_allFee);
			itemView.box = (CheckBox) convertView.findViewById(R.id.wric_cb);
			itemView.box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton box, boolean isChecked) {
					// The box's id is its row's negated position, set on each bind below.
					if (isChecked) {
						unchecked.remove(-box.getId());
					} else {
						unchecked.add(-box.getId());
					}
				}
			});
			convertView.setTag(itemView);
		} else {
			itemView = (ItemView) convertView.getTag();
		}
		
		System.out.println("getWeiFaSheJiang:" + list.get(position).getWeiFaSheJiang());
		// A null time shows as an empty string.
		itemView.time.setText(list.get(position).getWeiFaSheJiang()==null?"":list.get(position).getWeiFaSheJiang());
		itemView.address.setText(list.get(position).getWeiFaDiZhi());
		itemView.allFee.setText(String.valueOf(CountUtils.getTerRecordTotal(list.get(position))));
		// Checkbox ids are the negated position, e.g. row 2 gets -2, keeping them apart from row
		// ids; row 0 gets 0.
		itemView.box.setId(-position);
		// A row the user unchecked stays unchecked when it scrolls away and comes back.
		itemView.box.setChecked(!unchecked.contains(position));
		convertView.setId(list.get(position).getId());

		return convertView;
	}
	
	private class ItemView {
		TextView time;
		TextView address;
		TextView allFee;
		CheckBox box;
	}
	
}
