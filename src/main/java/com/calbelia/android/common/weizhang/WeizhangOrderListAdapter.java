/*
 * Adapter that binds a list of TerOrder to weizhang_order_item rows. Each row shows labelled
 * plate, creation time, total fee in yuan, order number and a status text from MapUtils.getStatus.
 * Views are cached in an OrderItemView tag and reused when a row is recycled. Each row view takes
 * its order's id and one of two alternating backgrounds.
 */
package com.calbelia.android.common.weizhang;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbelia.android.R;
import com.calbelia.android.data.TerOrder;
import com.calbelia.android.utils.FormatUtils;
import com.calbelia.android.utils.MapUtils;

import java.util.ArrayList;

public class WeizhangOrderListAdapter extends BaseAdapter {

	private ArrayList<TerOrder> orderList = null;
	
	private Context context;
	
	/**
	 * Background picked by position parity, so rows alternate between the two drawables.
	 */
	private static int[] mResources = { R.drawable.list_white_bg,  R.drawable.list_gray_bg };
	
	public WeizhangOrderListAdapter(Context context, ArrayList<TerOrder> orderList) {
		this.orderList = orderList;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty.
		return orderList == null ? 0 : orderList.size();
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
		OrderItemView itemView;
		if (convertView == null) {
			itemView = new OrderItemView();
			convertView = LayoutInflater.from(context).inflate(R.layout.weizhang_order_item, null);
			itemView.carNumber = (TextView) convertView.findViewById(R.id.woi_carNumber);
			itemView.createTime = (TextView) convertView.findViewById(R.id.woi_createTime);
			itemView.allFee = (TextView) convertView.findViewById(R.id.woi_allFee);
			itemView.orderNumber = (TextView) convertView.findViewById(R.id.woi_orderNumber);
			itemView.status = (TextView) convertView.findViewById(R.id.woi_status);
			convertView.setTag(itemView);
		} else {
			itemView = (OrderItemView) convertView.getTag();
		}
		itemView.carNumber.setText("车 牌 号："+orderList.get(position).getCarNumber());
		// The raw creation time is turned into display text by FormatUtils.formatDateTime.
		itemView.createTime.setText("下单时间："+FormatUtils.formatDateTime(orderList.get(position).getCreateTime()));
		itemView.allFee.setText("总 金 额："+String.valueOf(orderList.get(position).getAllFee())+" 元");
		itemView.orderNumber.setText("订 单 号："+orderList.get(position).getOrderNumber());
		itemView.status.setText(MapUtils.getStatus(orderList.get(position).getState()));
		// The row view carries the order's id, so code holding the view can tell which order it
		// shows.
		convertView.setId(orderList.get(position).getId());
		// Position modulo 2 picks the index: row 0 gets list_white_bg, row 1 list_gray_bg, row 2
		// white again.
		convertView.setBackgroundResource(mResources[position % mResources.length]);
		return convertView;
	}
	
	private class OrderItemView {
		TextView carNumber;
		TextView createTime;
		TextView allFee;
		TextView orderNumber;
		TextView status;
	}
}
