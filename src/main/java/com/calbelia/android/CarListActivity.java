/*
 * Lists the signed-in user's cars and runs delete and violation queries on them. If the user is
 * signed out, initControl offers to log in, and Cancel closes the screen; otherwise it calls
 * query. Each network action follows one pattern: show a progress dialog, run the web call on a
 * new Thread, close the dialog in finally, and post SUCCESS or NET_BUG to a Handler created on the
 * UI thread. A successful delete runs query again, and a violation query with records opens
 * WeizhangShowActivity.
 */
package com.calbelia.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.calbelia.android.common.exception.HttpCallException;
import com.calbelia.android.common.weizhang.CarsListAdapter;
import com.calbelia.android.core.CommonBaseActivity;
import com.calbelia.android.core.user.UserInfoSession;
import com.calbelia.android.data.TerCar;
import com.calbelia.android.data.TerRecordGet;
import com.calbelia.android.utils.WebServiceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CarListActivity extends CommonBaseActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	ListView listView;
	List<HashMap<String, Object>> listMap;
	/**
	 * Last violation result; written on the worker in weizhangQuery and read by its handler for
	 * the return message when there are no records.
	 */
	private TerRecordGet get;
	List resultList = null;
	 /**
	  * Records taken from get and handed on as a parcelable array list, so its elements must be
	  * Parcelable.
	  */
	 ArrayList weizhangList = null;
	 
	private CarsListAdapter carAdapter;
	
	@SuppressWarnings("unchecked")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.car_list);
		System.out.println("CarListActivity onCreate");
		
	}

	protected void initControl() {
		System.out.println("** initControl  **");
		bot_but_common.setText("添加车辆");
		tv_title.setText("我的车辆");
		listView = (ListView) findViewById(R.id.car_list);
		
		if (!UserInfoSession.getInstance().isLogin()) {
			// Hidden while signed out; onResume shows it again once the session reports a login.
			bot_but_common.setVisibility(View.INVISIBLE);
			new AlertDialog.Builder(this)
			.setTitle("登录提示")
			.setMessage("你还未登录，现在进行登录吗？")
			.setNegativeButton("取消",new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					finish();		
				}
			})
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
					intent(LoginActivity.class,null);
				}
			})
			.show();
		}else {
			query();
		}
	}

	public void onClick(View v) {
		super.onClick(v);
		if (v == bot_but_common) {
			// Opens the edit screen with no bundle, so its form starts empty.
			intent(CarEditActivity.class,null);
		}
	}
	
	/**
	 * Loads the cars on a worker thread. Message SUCCESS builds the list on the UI thread from
	 * resultList.
	 */
	private void query() {
		showDialog(null, "数据加载中...");

		// NET_BUG (network failure) closes the screen; SUCCESS renders the fetched list.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case NET_BUG:
					toast(getResources().getString(R.string.fail_net));
					finish();
					break;
				case PROGRAM_BUG:
					toast(getResources().getString(R.string.fail_pro));
					break;
				case SUCCESS:
					initCarList();
					break;

				}
				super.handleMessage(msg);
			}
		};

		new Thread() {
			public void run() {
				try {
					// resultList is written on the worker thread and read only after message SUCCESS
					// arrives in initCarList.
					resultList = WebServiceHelper.getCars();
					handler.sendEmptyMessage(SUCCESS);
				} catch (HttpCallException e1) {
					handler.sendEmptyMessage(NET_BUG);
					e1.printStackTrace();
					return;
				} finally {
					closeDialog();
				}
			}
		}.start();
	}

	/**
	 * Asks for confirmation; only the positive button calls delete, and the negative one just
	 * closes the dialog.
	 */
	public void deleteDialog(final TerCar c) {
		new AlertDialog.Builder(this).setTitle("删除确定")
				.setMessage("确定删除该车辆信息吗？")
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, 
							int which) {
						return;
					}
				})
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {
						delete(c);
					}
				})
				.show();
		
	}
	/**
	 * Uses the same editCar call as saving, with the car's method set to "delete".
	 */
	public void delete(final TerCar c) {
		showDialog(null, "车辆信息删除中...");

		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case NET_BUG:
					toast(getResources().getString(R.string.fail_net));
					// A network failure closes this screen, as it does in query.
					finish();
					break;
				case PROGRAM_BUG:
					toast(getResources().getString(R.string.fail_pro));
					break;
				case SUCCESS:
					toast("车辆信息删除成功！");
					// Reloads the list; query shows its own progress dialog.
					query();
					break;
				}
				super.handleMessage(msg);
			}
		};

		new Thread() {
			public void run() {
				try {
					c.setMethod("delete");
					WebServiceHelper.editCar(c);
					
					
					handler.sendEmptyMessage(SUCCESS);
				} catch (HttpCallException e1) {
					handler.sendEmptyMessage(NET_BUG);
					e1.printStackTrace();
					return; 
				} finally {
					closeDialog();
				} 
			}
		}.start();
	}
	
	

	/**
	 * Unlike query and delete, a network failure here only shows a toast and keeps the screen
	 * open.
	 */
	public void weizhangQuery(final TerCar c) {
		showDialog(null, null);

		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case NET_BUG:
					toast(getResources().getString(R.string.fail_net));
					break;
				case PROGRAM_BUG:
					toast(getResources().getString(R.string.fail_pro));
					break;
				case SUCCESS:
					// A null or empty record list shows the server's return info instead of
					// opening the results screen.
					if (weizhangList != null
							&&weizhangList.size() > 0) {
						Bundle bundle = new Bundle();
						bundle.putParcelableArrayList("weizhangList", weizhangList);
						intent(WeizhangShowActivity.class,bundle);
					}else {
						toast(get.getReturnInfo());
					}
				}
				super.handleMessage(msg);
			}
		};

		new Thread() {
			public void run() {
				try { 
					
					// Queries by plate, frame number and car type; get and weizhangList are read
					// back in the handler after message SUCCESS.
					get = WebServiceHelper.getTerRecordGet(c.getCarNumber(),c.getFrameSN(), c.getCarType());
					weizhangList = get.getTrList();
					
					handler.sendEmptyMessage(SUCCESS);
				} catch (HttpCallException e1) {
					handler.sendEmptyMessage(NET_BUG);
					e1.printStackTrace();
					return;
				} finally {
					closeDialog();
				}
			}
		}.start();
	}

	/**
	 * Builds a new adapter each time, so every reload replaces the whole list.
	 */
	private void initCarList() {
		listView = (ListView) findViewById(R.id.car_list);
		carAdapter = new CarsListAdapter(this, resultList);
		listView.setAdapter(carAdapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		View v =view.findViewById(R.id.cli_table_car_detail);
		ImageView img = (ImageView) view.findViewById(R.id.cli_img);
		
		// Tapping a row toggles its detail section, animating push_down when opening and push_up
		// when closing, and flips the arrow image to match.
		if (v.getVisibility()==View.GONE) {
			v.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_down));
			v.setVisibility(View.VISIBLE);
			img.setImageResource(R.drawable.arrow_up_float);
		}else {
			v.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up));
			v.setVisibility(View.GONE);
			img.setImageResource(R.drawable.arrow_down_float);
		}
		
		
		switch (position) {
		case 1:
			break;

		default:
			break;
		}
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		
		
		// Returning false leaves the long press unconsumed.
		return false;
	}
	
	@Override
	protected void onDestroy() {
		System.out.println("CarListActivity onDestroy");
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		System.out.println("CarListActivity onPause");
		super.onPause();
	}
	@Override
	protected void onRestart() {
		System.out.println("CarListActivity onRestart");
		// Runs before super so that each return to this screen, for example after login or
		// editing, checks the login again and reloads the cars.
		this.initControl();
		super.onRestart();
	}
	@Override
	protected void onResume() {
		System.out.println("CarListActivity onResume");
		// Restores the add button that initControl hid while signed out.
		if (UserInfoSession.getInstance().isLogin()) {
			bot_but_common.setVisibility(View.VISIBLE);
		}
		super.onResume();
	}
	@Override
	protected void onStart() {
		System.out.println("CarListActivity onStart");
		super.onStart();
	}
	@Override
	protected void onStop() {
		System.out.println("CarListActivity onStop");
		super.onStop();
	}
}
