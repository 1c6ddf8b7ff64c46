/*
 * Adapter that binds a list of TerCar to car_list_item rows. Each row shows the plate number
 * twice, the frame and engine numbers, a type label and an optional reminder line. A row's views
 * are inflated once, cached in an ItemView tag and reused when the row is recycled. Each row's
 * three buttons pass that row's car back to the host activity for a query, an edit through
 * CarEditActivity, or a delete dialog. The context must therefore be a CarListActivity, or the
 * first click throws ClassCastException.
 */
package com.calbelia.android.common.weizhang;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelia.android.CarEditActivity;
import com.calbelia.android.CarListActivity;
import com.calbelia.android.R;
import com.calbelia.android.data.TerCar;
import com.calbelia.android.utils.MapUtils;

import java.util.List;

public class CarsListAdapter extends BaseAdapter {

	/**
	 * Raw list whose elements getView casts to TerCar. A null list counts as empty.
	 */
	private List list = null;
	
	private Context context;
	
	public CarsListAdapter(Context context, List list) {
		this.list = list;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView itemView;
		// A null convertView means there is no row to recycle, so the findViewById lookups run
		// only here and never on reuse.
		if (convertView == null) {
			itemView = new ItemView();
			convertView = LayoutInflater.from(context).inflate(R.layout.car_list_item, null);
			itemView.carNumber = (TextView) convertView.findViewById(R.id.cli_carNumber);
			itemView.carNumber2= (TextView) convertView.findViewById(R.id.cli_carNumber2);
			itemView.frame= (TextView) convertView.findViewById(R.id.cli_frame);
			itemView.engin= (TextView) convertView.findViewById(R.id.cli_enginSn);
			itemView.carType=(TextView) convertView.findViewById(R.id.cli_carType);
			itemView.search= (Button) convertView.findViewById(R.id.cli_but_search);
			itemView.edit= (Button) convertView.findViewById(R.id.cli_but_edit);
			itemView.del= (Button) convertView.findViewById(R.id.cli_but_delete);
			itemView.remind_img= (ImageView) convertView.findViewById(R.id.cli_img_remind);
			itemView.remind_text= (TextView) convertView.findViewById(R.id.cli_remind_text);
			convertView.setTag(itemView);
		} else {
			itemView = (ItemView) convertView.getTag();
		}
		
		final TerCar c = (TerCar) list.get(position);
		itemView.carNumber.setText(c.getCarNumber());
		itemView.carNumber2.setText(c.getCarNumber());
		itemView.frame.setText(c.getFrameSN());
		itemView.engin.setText(c.getEnginSN());
		// A type code missing from carTypeMap shows as empty text rather than the word null.
		itemView.carType.setText(MapUtils.carTypeMap.containsKey(c.getCarType()) ? MapUtils.carTypeMap.get(c.getCarType()) : "");
		// The reminder appears only when state is 1. The image uses INVISIBLE and keeps its space,
		// while the text uses GONE and collapses its line.
		itemView.remind_img.setVisibility(c.getState()==1 ? View.VISIBLE:View.INVISIBLE);
		itemView.remind_text.setVisibility(c.getState()==1 ? View.VISIBLE:View.GONE);
		itemView.remind_text.setText("该车辆设置了违章提醒 ，接收提醒信息的手机号码为："+c.getTel());
		// Listeners are set again on every bind, so a recycled row's buttons act on the car now
		// shown in it and not on the one it first held.
		itemView.search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CarListActivity ca = (CarListActivity)context;
				ca.weizhangQuery(c);
			}
		});

		itemView.edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The whole car travels to the edit screen under the key "car", which requires
				// TerCar to be Parcelable.
				bundle.putParcelable("car", c);
				CarListActivity ca = (CarListActivity)context;
				ca.intent(CarEditActivity.class, bundle);
			}
		});

		itemView.del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CarListActivity ca = (CarListActivity)context;
				ca.deleteDialog(c);
			}
		});
		
		return convertView;
	}
	
	private class ItemView {
		TextView carNumber;
		TextView carNumber2;
		TextView frame;
		TextView engin;
		TextView carType;
		Button search;
		Button edit;
		Button del;
		ImageView remind_img;
		TextView remind_text;
	}
}
