/*
 * Builds an order form for violation records passed in under "weizhangList", showing their count
 * and total fee. It prefills phone and engine number from the user's car whose plate matches the
 * first record. On submit it checks the phone and engine fields, then sends the record ids and
 * contact details as an order on a worker thread. On SUCCESS it opens WeizhangOrderShowActivity
 * with the returned order and the same records.
 */
package com.calbelia.android;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.calbelia.android.common.exception.HttpCallException;
import com.calbelia.android.common.weizhang.WeizhangRecordListAdapter;
import com.calbelia.android.core.WeizhangBaseActivity;
import com.calbelia.android.data.TerCar;
import com.calbelia.android.data.TerOrder;
import com.calbelia.android.data.TerOrderInfo;
import com.calbelia.android.data.TerRecord;
import com.calbelia.android.utils.CheckLegal;
import com.calbelia.android.utils.CountUtils;
import com.calbelia.android.utils.WebServiceHelper;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class WeizhangOrderEditActivity extends WeizhangBaseActivity {

	private AlertDialog.Builder builder;
	private WeizhangRecordListAdapter viewAdapter = null; 
	
	/**
	 * rs comes from the intent extras; order is written by the worker thread and read by the
	 * handler after SUCCESS.
	 */
	private ArrayList<TerRecord> rs;
	private TextView tv_info;
	private TextView tv_name;
	private TerOrder order;
	private TextView tv_ordeno;
	private TextView tv_carNumber;
	private TextView tv_status;
	private TextView tv_frameNo;
	private TextView tv_createTime;
	private TextView tv_all_fee;

	private TextView tv_tel;
	private TextView tv_engineNo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weizhang_order_edit);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		if (v == bot_but_common) {
			order();
			return;
		}
	}

	@Override
	protected void initControl() {

		tv_title.setText("订单信息");
		bot_but_common.setText("提交订单");

		builder = new AlertDialog.Builder(this);

		tv_info = (TextView) findViewById(R.id.layout_weizhang_order_edit_info);
		tv_name = (TextView) findViewById(R.id.layout_weizhang_order_edit_name);
		tv_tel = (TextView) findViewById(R.id.layout_weizhang_order_edit_tel);
		tv_engineNo = (TextView) findViewById(R.id.layout_weizhang_order_edit_engineNo);

		Bundle bunde = getIntent().getExtras();
		// With no extras or an empty list, the info text and prefilled fields are left untouched.
		if (bunde != null) {
			rs = bunde.getParcelableArrayList("weizhangList");
		}

		if (rs != null && rs.size() > 0) {
			// The fee is summed over all records by CountUtils, while the plate shown comes from
			// the first record only. With three records totalling 200, the text reads "选择3项违章" and
			// "200.0元", since String.valueOf prints the double with ".0".
			double d = CountUtils.getTerRecordsTotal(rs.toArray(new TerRecord[0])).doubleValue();
			String carNo = rs.get(0).getChePaiHaoMa();
			String text = "共为\"" + carNo + "\"选择" + rs.size() + "项违章，\n总全额"
					+ String.valueOf(d) + "元,\n请完整以下信息并提交订单";

			tv_info.setText(text);
			
			initOrderInfo();
		}
	}
	
	private void initOrderInfo() {
		
		try {
			// getCars runs on the calling thread, here the UI thread during initControl. A network
			// failure is only logged and the fields stay empty.
			ArrayList cars = WebServiceHelper.getCars();
			if(cars != null) {
				for(Object obj : cars) {
					TerCar car = (TerCar) obj;
					// Every car whose plate equals the first record's overwrites the two fields,
					// so the last match wins; StringUtils.equals also accepts nulls.
					if(StringUtils.equals(car.getCarNumber(), rs.get(0).getChePaiHaoMa())) {
						tv_tel.setText(car.getTel());
						tv_engineNo.setText(car.getEnginSN());
					}
				}
			}
		} catch (HttpCallException e) {
			e.printStackTrace();
		}	
	}
	
	private void order () {
		
		final String name = tv_name.getText().toString();
		final String tel = tv_tel.getText().toString();
		final String engineNo = tv_engineNo.getText().toString();
		
		// Phone validity is left to CheckLegal, the engine number must be exactly six characters,
		// and the contact name is not checked.
		if(!CheckLegal.isPhoneNum(tel)){
			this.toast("手机号码不合法，请正确填写！");
			return;
		}else if(StringUtils.isBlank(engineNo) || engineNo.length() != 6){
			this.toast("请正确填写发动机号后6位！");
			return;
		}
		
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				
				switch (msg.what) {
				case PROGRAM_BUG:
					toast(WeizhangOrderEditActivity.this.getResources().getString(R.string.fail_pro));
					break;
				case NET_BUG:
					toast(WeizhangOrderEditActivity.this.getResources().getString(R.string.fail_net));
					break;
				case SUCCESS: // 下单成功
					toast("订单提交成功！");
					
					Bundle bundle = new Bundle(); 
					bundle.putParcelable("order", order);
					bundle.putParcelableArrayList("records", rs);
					intent(WeizhangOrderShowActivity.class, bundle);
					
					break;
				}
				
				super.handleMessage(msg);
			}
		};
		
		showDialog(getResources().getString(R.string.wait), getResources().getString(R.string.submit));
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				try {
					// Ids are joined with a trailing comma: records 12 and 15 give "12,15,".
					String recordIds = "";
					for(int i = 0 ; i < rs.size() ; i++) {
						TerRecord r = rs.get(i);
						recordIds += (String.valueOf(r.getId()) + ",");
					}
					
					TerOrderInfo orderInfo = new TerOrderInfo();
					orderInfo.setRecordIds(recordIds);
					orderInfo.setAddress("");
					orderInfo.setContactName(name);
					orderInfo.setTel(tel);
					orderInfo.setEngineSNLast6(engineNo);
					
					// The returned order is assigned before SUCCESS is posted, so the handler
					// finds it in the field.
					order = WebServiceHelper.order(orderInfo);
					
					handler.sendEmptyMessage(SUCCESS);
					
				} catch (HttpCallException e) {
					handler.sendEmptyMessage(NET_BUG);
					e.printStackTrace();
					
				} finally {
					// Closes the progress dialog after both success and a network error.
					closeDialog();
				}
			}
		}).start();
		
	}
}
