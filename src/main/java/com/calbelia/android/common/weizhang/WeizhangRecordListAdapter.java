/*
 * Adapter that binds a list of TerRecord to weizhang_record_item rows showing a time text, an
 * address and a total fee. Views are cached in an ItemView tag and reused when a row is recycled.
 * Each row view takes the record's id. Unlike the other list adapters, getCount reads list.size()
 * directly, so the list passed in must not be null.
 */
package com.calbelia.android.common.weizhang;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbelia.android.R;
import com.calbelia.android.data.TerRecord;
import com.calbelia.android.utils.CountUtils;

import java.util.ArrayList;

public class WeizhangRecordListAdapter extends BaseAdapter {

	private ArrayList<TerRecord> list = null;
	
	private Context context;
	
	public WeizhangRecordListAdapter(Context context, ArrayList<TerRecord> list) {
		this.list = list;
		this.context = context;
	}
	
	@Override
	public int getCount() {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.weizhang_record_item, null);
			itemView.time = (TextView) convertView.findViewById(R.id.wri_time);
			itemView.address = (TextView) convertView.findViewById(R.id.wri_address);
			itemView.allFee = (TextView) convertView.findViewById(R.id.wri_allFee);
			convertView.setTag(itemView);
		} else {
			itemView = (ItemView) convertView.getTag();
		}
		// The getWeiFaSheJiang value fills the time field as is.
		itemView.time.setText(list.get(position).getWeiFaSheJiang());
		itemView.address.setText(list.get(position).getWeiFaDiZhi());
		// The total is recomputed on every bind by CountUtils.getTerRecordTotal, not read from a
		// stored field.
		itemView.allFee.setText(String.valueOf(CountUtils.getTerRecordTotal(list.get(position))));
		// The row view carries the record's id, so code holding the view can tell which record it
		// shows.
		convertView.setId(list.get(position).getId());
		return convertView;
	}
	
	private class ItemView {
		TextView time;
		TextView address;
		TextView allFee;
	}

}
