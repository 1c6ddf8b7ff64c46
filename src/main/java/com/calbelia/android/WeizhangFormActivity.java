/*
 * Collects a plate number, the last six frame characters and a vehicle type, then queries
 * violation records on a worker thread. When a record list comes back it opens
 * WeizhangShowActivity with it. Earlier inputs are restored from "global_cc_setting_info" when
 * controls are set up. They are saved again after each query unless "query_issave", toggled in
 * SettingActivity, holds something other than "true". Pressing delete in the empty plate field, or
 * tapping it while empty, opens a single-choice dialog of province prefixes that fills the field.
 */
package com.calbelia.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.calbelia.android.common.exception.HttpCallException;
import com.calbelia.android.core.WeizhangBaseActivity;
import com.calbelia.android.data.TerRecordGet;
import com.calbelia.android.utils.DataConfig;
import com.calbelia.android.utils.WebServiceHelper;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class WeizhangFormActivity extends WeizhangBaseActivity {

	private Button butSearch;
	private Spinner spCarType;
	private EditText et_haiMa;
	private EditText et_cheJaHao;
	private AlertDialog.Builder builder;
	/**
	 * typeValue is indexed by spinner position, so its order must match the spinner's entries.
	 */
	private String[] provinceStr = DataConfig.provinceStr;
	private String[] typeValue = DataConfig.typeValue;
	/**
	 * get and resultList are written by the worker thread and read by the handler after SUCCESS.
	 */
	private TerRecordGet get;
	private ArrayList resultList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weizhang_search);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		if (v == bot_but_common) {
			query();
			return;
		}

	}

	@Override
	protected void initControl() {
		
		tv_title.setText("违章查询");
		bot_but_common.setText("查询");
		
		spCarType = (Spinner) findViewById(R.id.sp_carType);
		et_haiMa = (EditText) findViewById(R.id.et_haoMa);
		et_cheJaHao = (EditText) findViewById(R.id.et_cheJaHao);

		// setMaxEms limits width in ems, not the number of characters; the length rule is enforced
		// in query.
		et_haiMa.setMaxEms(6);
		et_haiMa.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A tap goes through the same check as delete, so the dialog opens only while the
				// field is empty.
				key(v, KeyEvent.KEYCODE_DEL);
			}
		});
		et_haiMa.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent k) {

				if (keyCode == KeyEvent.KEYCODE_DEL) {
					// Reacting only on key release means one press opens one dialog.
					if (k.getAction() == KeyEvent.ACTION_UP) {
						key(v, keyCode);
					}
				}

				return v.onKeyShortcut(keyCode, k);
			}
		});
		
		getQueryInfo();
		
		initSpCarType();

		// key reuses this one builder, setting title, items and button again each time it shows
		// the dialog.
		builder = new AlertDialog.Builder(this);
	}

	private void key(View v, int keyCode) {

		TextView tv = (TextView) v;

		// The dialog is offered only for an empty field, so the chosen province becomes the start
		// of the plate.
		if (tv.getText().length() == 0 && keyCode == KeyEvent.KEYCODE_DEL) {
			builder.setTitle("请选择").setIcon(android.R.drawable.ic_dialog_info)

					.setSingleChoiceItems(provinceStr, 0,

					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// Replaces the field with the chosen prefix and moves the cursor to
							// its end so typing continues after it.
							et_haiMa.setText(provinceStr[which] + "");
							et_haiMa.setSelection(et_haiMa.getText().length());
						}

					}).setNegativeButton("取消", null).show();
		}
	}

	private void query() {
		// The plate is upper-cased and written back, so the field shows what is sent: a province
		// prefix plus "a12345" becomes the prefix plus "A12345", seven characters.
		final String carNo = et_haiMa.getText().toString().toUpperCase();
		et_haiMa.setText(carNo);
		final String frameNo = et_cheJaHao.getText().toString();
		final String type = typeValue[spCarType.getSelectedItemPosition()];
		// Lengths are exact and untrimmed: seven for the plate, six for the frame; isBlank only
		// rejects empty or all-whitespace text.
		if (StringUtils.isBlank(carNo) || carNo.length() != 7) {
			toast("请输入七位车牌号码");
			return;
		}else if (StringUtils.isBlank(frameNo) || frameNo.length() != 6) {
			toast("请输入车架号后六位");
			return;
		}
		
		showDialog(null, "违章信息查询中...");
		
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {

				switch (msg.what) {
				case PROGRAM_BUG:
					toast(getResources().getString(R.string.fail_pro));
					break;
				case NET_BUG:
					toast(getResources().getString(R.string.fail_net));
					break;
				case SUCCESS: // 返回数据转换
					// A successful call that returns no record list shows the service's return
					// text instead of navigating.
					if(resultList != null) {
						intentWeizhangShow();
					} else {
						toast(get.getReturnInfo());
					}
					break;
				}

				super.handleMessage(msg);
			}
		};
		
		new Thread() {
			public void run() {
				try {
					get = WebServiceHelper.getTerRecordGet(carNo, frameNo, type);
					resultList = get.getTrList();
					
					handler.sendEmptyMessage(SUCCESS);
				} catch (HttpCallException e) {
					handler.sendEmptyMessage(NET_BUG);
					e.printStackTrace();
				} finally {
					// The dialog closes and inputs are saved whether the call succeeded or hit a
					// network error.
					closeDialog();
					
					//保存查询信息
					saveQueryInfo();
				}
			}
		}.start();

	}

	private void intentWeizhangShow() {
		Bundle bundle = new Bundle(); 
		// putParcelableArrayList needs Parcelable elements; the raw list from the service is
		// passed as is.
		bundle.putParcelableArrayList("weizhangList", resultList);
		intent(WeizhangShowActivity.class,bundle);

	}
	
	private void getQueryInfo() {
		
		//读取查询信息
		SharedPreferences settings = getSharedPreferences("global_cc_setting_info", Context.MODE_PRIVATE); 
		et_haiMa.setText(settings.getString("query_carNumber", ""));
		et_cheJaHao.setText(settings.getString("query_frame", ""));
		// The stored value is the spinner's selected item id, restored here as a position; the
		// default 0 selects the first type.
		spCarType.setSelection((int)settings.getLong("query_carType", 0));
	}
	
	private void saveQueryInfo() {
		
		//保存查询信息
		SharedPreferences settings = getSharedPreferences("global_cc_setting_info", Context.MODE_PRIVATE); 
		// The default "true" matches SettingActivity's default, so inputs are saved until the
		// setting is turned off.
		if (!"true".equals(settings.getString("query_issave", "true"))) {
			return;
		}
		settings.edit().putString("query_car_issave", "true")
			.putString("query_carNumber", et_haiMa.getText().toString())
			.putString("query_frame", et_cheJaHao.getText().toString())
			.putLong("query_carType", spCarType.getSelectedItemId())
			.commit();
	}
	
	private void initSpCarType() {
		
		spCarType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onItemSelected(AdapterView parent, View view, int position, long id) {
				// Each selection makes the spinner visible.
				parent.setVisibility(View.VISIBLE);
			}

			@Override
			public void onNothingSelected(AdapterView parent) {
				
			}
		});
	}
	
}
