/*
 * Adds or edits one car. initControl wires the plate, frame-number, engine-number, car-type and
 * reminder fields, and prefills them from a "car" parcelable in the intent extras. Saving first
 * checks the inputs on the UI thread. A worker thread then copies them into the shared field c,
 * sends it through WebServiceHelper.editCar and posts a result code to a Handler. That Handler
 * shows a toast and either opens the car list or closes the screen.
 */
package com.calbelia.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.calbelia.android.common.exception.HttpCallException;
import com.calbelia.android.core.WeizhangBaseActivity;
import com.calbelia.android.data.TerCar;
import com.calbelia.android.utils.DataConfig;
import com.calbelia.android.utils.WebServiceHelper;

import org.apache.commons.lang.StringUtils;

@SuppressWarnings("deprecation")
public class CarEditActivity extends WeizhangBaseActivity {

	/**
	 * Prefixes offered in the plate dialog; the chosen index is used directly to pick the inserted
	 * text.
	 */
	private static final String[]  provinceStr =DataConfig.provinceStr;
	/**
	 * Indexed by spinner position in saveOrUpdate, so it needs an entry for every position the
	 * spinner can select.
	 */
	private static final String[] typeValue = DataConfig.typeValue;
	
	private EditText et_cheJaHao;
	private EditText et_enginSN;
	private EditText et_haiMa;
	private EditText et_tel;
	/**
	 * The car being edited: replaced by the intent's parcelable in initControl, filled with the
	 * form values before each save, then replaced by the object editCar returns.
	 */
	TerCar c = new TerCar();
	private Spinner spCarType;
	private AlertDialog.Builder builder;
	private CheckBox cb_remind;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.car_edit);
		
		
	}

	public void onClick(View v) {
		super.onClick(v);
		// The bottom button saves; the reminder checkbox only shows or hides the phone row.
		if(v == bot_but_common){
			saveOrUpdate();
		}else if (v==cb_remind) {
			changRemindTel();
		}
	}

	/**
	 * Also called at the end of initControl so the phone row's first visibility matches the loaded
	 * car's reminder state.
	 */
	private void changRemindTel() {
		View vi = findViewById(R.id.car_tab_remind_tel);
		if (cb_remind.isChecked()) {
			vi.setVisibility(View.VISIBLE);
		}else {
			vi.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initControl() {

		bot_but_common.setText("保存");
		tv_title.setText("车辆信息编辑");

		spCarType = (Spinner) findViewById(R.id.car_carType);
		et_haiMa = (EditText) findViewById(R.id.car_haoMa);
		et_cheJaHao = (EditText) findViewById(R.id.car_cheJaHao);
		et_enginSN = (EditText) findViewById(R.id.car_enginSn);
		et_tel = (EditText) findViewById(R.id.car_remind_tel);

		cb_remind = (CheckBox) findViewById(R.id.car_remind);
		cb_remind.setOnClickListener(this);
		
		
		et_haiMa.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// A tap passes the same check in key() as the delete key, so tapping an empty
				// plate field opens the province prefix list too.
				key(v, KeyEvent.KEYCODE_DEL);
			}
		});
		et_haiMa.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-up of delete is handled, so one press opens the dialog once rather
				// than on both down and up.
				if (keyCode == KeyEvent.KEYCODE_DEL
						&&event.getAction() == KeyEvent.ACTION_UP) {
					key(v,keyCode);
				}
				return v.onKeyShortcut(keyCode, event);
			}
		});

		initSpCarType();
		builder = new AlertDialog.Builder(this);

		Bundle bunde = getIntent().getExtras();
		// Only a car with a positive id prefills the form; otherwise the fields keep their layout
		// defaults.
		if (bunde != null) {
			c = bunde.getParcelable("car");
			if (c != null && c.getId() > 0) {
				spCarType.setSelection(0);
				et_haiMa.setText(c.getCarNumber());
				et_cheJaHao.setText(c.getFrameSN());
				et_enginSN.setText(c.getEnginSN());
				// Maps the stored type string back to its spinner position.
				spCarType.setSelection(DataConfig.getTypeValueIndex(c.getCarType()));
				
				// State 1 means reminders are on; saveOrUpdate writes the same encoding.
				cb_remind.setChecked(c.getState()==1);
				et_tel.setText(c.getTel());
			}
		}
		changRemindTel();
		
	}
	// With an empty plate field (click or delete key), offer the province prefix list
	private void key(View v,int keyCode) {
		TextView tv = (TextView)v;
		
		if (tv.getText().length() == 0 && keyCode == KeyEvent.KEYCODE_DEL) {
			// The list opens with the first prefix preselected.
			builder.setTitle("请选择").setIcon(android.R.drawable.ic_dialog_info)
					.setSingleChoiceItems(provinceStr, 0,
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									// Replaces the whole text with the prefix and moves the cursor
									// to its end so typing continues after it.
									et_haiMa.setText(provinceStr[which]+"");
									et_haiMa.setSelection(et_haiMa.getText().length());
								}

							}).setNegativeButton("取消", null).show();
			
		}
		
	}

	/**
	 * Checks stop at the first failure with a toast: plate exactly 7 characters, then frame and
	 * engine numbers exactly 6 each, then an 11-digit phone only when reminders are checked. For
	 * example, a 5-character frame number passes the plate check and stops at the frame-number
	 * toast.
	 */
	private void saveOrUpdate() {
		// Captured as finals so the worker thread's anonymous class can use them.
		final String carNo = et_haiMa.getText().toString();
		final String frameNo = et_cheJaHao.getText().toString();
		final String type = typeValue[spCarType.getSelectedItemPosition()];
		final String engin = et_enginSN.getText().toString();
		final String remidTel = et_tel.getText().toString();
		if (!StringUtils.isBlank(carNo)&&carNo.length()==7) {
			if (!StringUtils.isBlank(frameNo)&&frameNo.length()==6) {
				if (!StringUtils.isBlank(engin)&&engin.length()==6) {
						
						if (cb_remind.isChecked()) {
							// Blank is checked before isNumeric. A 10-digit number passes this
							// check and stops at the length check below.
							if (StringUtils.isBlank(remidTel)||!StringUtils.isNumeric(remidTel)) {
								toast("你选择了违章提醒，请务必填写手机号码！");
								return ;
							}
							if (remidTel.length()!=11) {
								toast("请正确填写11位手机号码！");
								return ;
							}
						}
						
					// Closed in the worker's finally, on success or failure.
					showDialog(null, "车辆信息保存中...");

					// Created on the UI thread so toasts and navigation run there. SUCCESS means saved
					// and opens the car list; NET_BUG means a network failure and closes this screen.
					final Handler handler = new Handler() {
						public void handleMessage(Message msg) {
							switch (msg.what) {
							case NET_BUG:
								toast(getResources().getString(
										R.string.fail_net));
								finish();
								break;
							case PROGRAM_BUG:
								toast(getResources().getString(
										R.string.fail_pro));
								break;
							case SUCCESS:
								toast("车辆信息保存成功！");
								intent(CarListActivity.class,null);
								break;
							}
							super.handleMessage(msg);
						}
					};
					// Only HttpCallException is caught; SUCCESS is posted only after editCar
					// returns.
					new Thread() {
						public void run() {
							try {
								c.setCarNumber(carNo);
								c.setFrameSN(frameNo);
								c.setEnginSN(engin);
								c.setCarType(type);
								c.setTel(remidTel);
								int state = 0;
								if (cb_remind.isChecked()) {
									state = 1;
								}
								c.setState(state);
								c = WebServiceHelper.editCar(c);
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
					
					
				}else {
					toast("请输入发动机号后六位");
				}
			}else {
				toast("请输入车架号后六位");
			}
		}else {
			toast("请输入七位车牌号码");
		}
		
	}

	private void initSpCarType() {

		// The listener only keeps the spinner visible when an item is chosen; nothing-selected
		// does nothing.
		spCarType
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					public void onItemSelected(AdapterView parent, View view,
							int position, long id) {

						parent.setVisibility(View.VISIBLE);

					}

					public void onNothingSelected(AdapterView parent) {
						

					}

				});
	}

}
