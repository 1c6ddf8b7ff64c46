/*
 * Lists the logged-in user's orders and opens one on tap. initControl calls query(), and onRestart
 * calls initControl again, so the list is reloaded each time the screen comes back to the
 * foreground, for example after a cancel. When no user is logged in, query shows a prompt that
 * either finishes the screen or opens LoginActivity. Otherwise it fetches
 * WebServiceHelper.getOrders on a worker thread and builds the list in the Handler. A tap passes
 * only the order id to WeizhangOrderShowActivity.
 */
package com.calbelia.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calbelia.android.common.exception.HttpCallException;
import com.calbelia.android.common.weizhang.WeizhangOrderListAdapter;
import com.calbelia.android.core.WeizhangBaseActivity;
import com.calbelia.android.core.user.UserInfoSession;
import com.calbelia.android.utils.WebServiceHelper;

import java.util.ArrayList;

public class WeizhangOrdersShowActivity extends WeizhangBaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	/**
	 * Raw list holding whatever getOrders returned.
	 */
	private ArrayList resultList;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weizhang_orders_show);
	}

	@Override
	protected void onRestart() {
		// Re-queries before the superclass's restart handling.
		initControl();
		super.onRestart();
	}

	@Override
	protected void initControl() {
		tv_title.setText("订单管理");
		bot_but_common.setVisibility(View.INVISIBLE);
		query();
	}

	ListView orderListView = null;
	WeizhangOrderListAdapter orderViewAdapter = null;

	private void initOrderList() {
		orderListView = (ListView) findViewById(R.id.WeizhangOrderListView);
		// Each successful load builds a new adapter, replacing the previous one.
		orderViewAdapter = new WeizhangOrderListAdapter(this,resultList);
		orderListView.setAdapter(orderViewAdapter);
		orderListView.setOnItemClickListener(this);
		orderListView.setOnItemLongClickListener(this);
	}
	
	// 查询我的订单
	private void query() {
		if(!UserInfoSession.getInstance().isLogin()){
			new AlertDialog.Builder(this).setTitle("登录提示").setMessage("你还未登录，现在进行登录吗？")
			.setNegativeButton("取消", new DialogInterface.OnClickListener(){
		    	@Override
				public void onClick(DialogInterface dialog, int which) {
		    		finish();
		    	}}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					intent(LoginActivity.class,null);
				}}).show();
			
		}else{
			showDialog(null,"数据加载中...");
			final Handler handler = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					// A null or empty result only shows a toast; the previous adapter, if any,
					// stays on the list.
					case SUCCESS: if(resultList==null||resultList.size()<=0) toast("无数据"); 
								  else initOrderList();break;
					// A network failure closes the screen.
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
						// resultList is assigned on the worker thread and read only from the
						// handler after message SUCCESS.
						resultList = WebServiceHelper.getOrders();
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
	}
	//订单显示
	private void intentOrderShow(int orderId){
		Intent intent = new Intent();
		intent.setClass(this,WeizhangOrderShowActivity.class);
		Bundle bundle = new Bundle();
		// Only the id is sent, so the detail screen's getData fetches the order itself.
		bundle.putInt("orderId", orderId);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row view's id is used as the order id.
		intentOrderShow(view.getId());
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Returning false leaves the long click unconsumed.
		return false;
	}
}
