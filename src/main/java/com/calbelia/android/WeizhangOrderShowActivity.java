/*
 * Shows one order and its records, taking the data either from intent extras or, when only an
 * order id arrives, from WebServiceHelper.getOrder. initControl binds the views and calls query(),
 * which runs getData on a worker thread and then has a Handler call show() on the main thread to
 * fill the fields and build the record list. show() reveals the cancel button only for states
 * below 3. Pressing it asks for confirmation, and cancel() then calls cancelOrder on a worker
 * thread, replaces order with the result and opens the orders list.
 */
package com.calbelia.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelia.android.common.exception.HttpCallException;
import com.calbelia.android.common.weizhang.WeizhangRecordListAdapter;
import com.calbelia.android.core.WeizhangBaseActivity;
import com.calbelia.android.data.TerOrder;
import com.calbelia.android.data.TerRecord;
import com.calbelia.android.utils.FormatUtils;
import com.calbelia.android.utils.MapUtils;
import com.calbelia.android.utils.StrUtils;
import com.calbelia.android.utils.WebServiceHelper;

import java.util.ArrayList;

public class WeizhangOrderShowActivity extends WeizhangBaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	/**
	 * Set from the "order" extra or by getData's network fallback, and replaced by cancelOrder's
	 * result in cancel().
	 */
	private TerOrder order;
	/**
	 * Bundle.getInt gives 0 when "orderId" is absent, and both getData and cancel treat 0 as
	 * having no id.
	 */
	private int orderId;
	// 所有违章信息
	private ArrayList<TerRecord> rs;
	private ListView recordListView = null;
	private WeizhangRecordListAdapter viewAdapter = null;
	// 弹出框
	private AlertDialog.Builder builder;
	// 订单信息
	private TextView tv_all_fee,tv_ordeno,tv_createTime,tv_status,tv_carNumber,tv_name,tv_tel,tv_frameNo,tv_engineNo;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weizhang_order_show);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only the bottom button is handled here, after the base class's handling; the negative
		// button just closes the dialog.
		if(v == bot_but_common){
			new AlertDialog.Builder(this).setMessage("你确定要取消该订单吗？")
			.setNegativeButton("取消", new DialogInterface.OnClickListener(){
		    	@Override
				public void onClick(DialogInterface dialog, int which) {}})
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					cancel();
				}}).show();
		}
	}

	@Override
	protected void initControl() {
		tv_title.setText("订单明细");
		// Kept hidden until show() knows the order state.
		bot_but_common.setVisibility(View.INVISIBLE);
		// Shared by every recordShow call, so each detail dialog reuses this builder.
		builder = new AlertDialog.Builder(this);
		tv_all_fee = (TextView)findViewById(R.id.layout_weizhang_order_show_allFee);
		tv_ordeno = (TextView)findViewById(R.id.layout_weizhang_order_show_orderNumber);
		tv_createTime = (TextView)findViewById(R.id.layout_weizhang_order_show_createTime);
		tv_status = (TextView)findViewById(R.id.layout_weizhang_order_show_status);
		tv_carNumber = (TextView)findViewById(R.id.layout_weizhang_order_show_carNunber);
		tv_name = (TextView)findViewById(R.id.layout_weizhang_order_show_name);
		tv_tel = (TextView)findViewById(R.id.layout_weizhang_order_show_tel);
		tv_frameNo = (TextView)findViewById(R.id.layout_weizhang_order_show_frameNo);
		tv_engineNo = (TextView)findViewById(R.id.layout_weizhang_order_show_engineNo);
		// Must come after the findViewById calls, because show() writes into those views once the
		// data arrives.
		query();
	}
	
	/**
	 * Runs on the worker thread and prefers extras, going to the network only when no "order"
	 * parcel came and the id is nonzero. For example, the orders list passes only orderId, so
	 * getOrder is called, while a caller passing "order" and "records" avoids the call. If
	 * getOrder returns null, rs keeps whatever the extras held.
	 */
	private void getData() throws HttpCallException {
		Bundle bunde = getIntent().getExtras();
		if(bunde!=null){
			order = bunde.getParcelable("order");
			rs = bunde.getParcelableArrayList("records");
			orderId = bunde.getInt("orderId");
		}
		if(order==null&&orderId!=0){
			order = WebServiceHelper.getOrder(orderId);
			if(order!=null){
				// A fresh list is built, so a null getRs() leaves rs empty rather than null.
				rs = new ArrayList<TerRecord>();
				if(order.getRs()!=null)
					for(TerRecord r : order.getRs()){
						rs.add(r);
					}
			}
		}
	}

	private void initRecordList() {
		recordListView = (ListView) findViewById(R.id.WeizhangRecordListView);
		// The adapter is given rs as it stands.
		viewAdapter = new WeizhangRecordListAdapter(this,rs);
		recordListView.setAdapter(viewAdapter);
		recordListView.setOnItemClickListener(this);
		recordListView.setOnItemLongClickListener(this);
	}
	
	private void show() {
		if(order!=null){
			tv_all_fee.setText(String.valueOf(order.getAllFee()));
			tv_ordeno.setText(order.getOrderNumber());
			// When the create time is null, the view keeps its layout text.
			if(order.getCreateTime()!=null)
				tv_createTime.setText(FormatUtils.formatDateTime(order.getCreateTime()));
			tv_status.setText(MapUtils.getStatus(order.getState()));
			tv_carNumber.setText(order.getCarNumber());
			tv_name.setText(order.getName());
			tv_tel.setText(order.getTel());
			tv_frameNo.setText(order.getFrameSNLast6());
			tv_engineNo.setText(order.getEngineSNLast6());
			// For example, state 2 shows "取消订单" and state 3 hides the button.
			if(order.getState()<3){
				bot_but_common.setVisibility(View.VISIBLE);
				bot_but_common.setText("取消订单");
			}else{
				bot_but_common.setVisibility(View.INVISIBLE);
			}
		}
		// The list is built only when records exist. With a null rs, initRecordList would hand null
		// to the adapter.
		if(rs!=null){
			initRecordList();
		}
	}
	
	private void query() {
		// The progress dialog is closed in the worker's finally block, whether the call succeeds
		// or fails.
		showDialog("","");
		final Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// FAIL and SUCCESS both just render whatever data was loaded.
				case FAIL: show(); break;
				// A network failure closes this screen. PROGRAM_BUG is handled but never sent by this
				// method.
				case NET_BUG: toast(getResources().getString(R.string.fail_net));finish();break;
				case PROGRAM_BUG: toast(getResources().getString(R.string.fail_pro)); break;
				case SUCCESS: show();break;
				default: break;
				}
				super.handleMessage(msg);
			}
		};
		new Thread(){
			@Override
			public void run() {
				try {
					// SUCCESS is sent even if order is still null, in which case show() fills no
					// order fields.
					getData();
					handler.sendEmptyMessage(SUCCESS);
				} catch (HttpCallException e1) {
					handler.sendEmptyMessage(NET_BUG);
					e1.printStackTrace();
				} finally{
					closeDialog();
				}
			}
		}.start();
		
	}
	
	/**
	 * The id to cancel is orderId when one was passed, or otherwise the parcelled order's own id.
	 */
	private void cancel() {
		showDialog("","订单取消！");
		final Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case SUCCESS:
					// The returned order's state decides only whether the success toast appears;
					// the orders list opens either way.
					if(order.getState() == 12){
						toast("订单取消成功");
					}
					intent(WeizhangOrdersShowActivity.class,null);
					break;
				case NET_BUG: toast(getResources().getString(R.string.fail_net));finish();break;
				case PROGRAM_BUG: toast(getResources().getString(R.string.fail_pro)); break;
				default: break;
				}
				super.handleMessage(msg);
			}
		};
		new Thread(){
			@Override
			public void run() {
				try {
					int cancelId = orderId;
					if(cancelId==0&&order!=null)
						cancelId = order.getId();
					// The server's reply replaces the field, so the SUCCESS handler reads the
					// post-cancel state.
					order = WebServiceHelper.cancelOrder(cancelId);
					handler.sendEmptyMessage(SUCCESS);
				} catch (HttpCallException e1) {
					handler.sendEmptyMessage(NET_BUG);
					e1.printStackTrace();
				}finally{
					closeDialog();
				}
			}
		}.start();
		
	}
	
	
	// 详情显示
	private void recordShow(int id) {
		// Linear search by record id; the first match opens the dialog, and no match shows
		// nothing.
		for(TerRecord r : rs){
			if(r.getId()!=id)
				continue;
			builder.setTitle("违章详细信息");
			builder.setMessage(StrUtils.toString(r));
			builder.setNegativeButton("关闭", null);
			builder.create().show();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Passes the row view's id, not its position, and recordShow compares that id with record
		// ids.
		recordShow(view.getId());
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Returning false leaves the long click unconsumed.
		return false;
	}
}
