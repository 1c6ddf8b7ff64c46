/*
 * Member login screen. When the saved flag is "true", initControl fills the form from shared
 * preferences, and the bottom common button calls login(). login() rejects blank fields, shows a
 * wait dialog and calls WebServiceHelper.login on a new thread. On status 1 that thread stores the
 * member in UserInfoSession as logged in, then posts the status, or NET_BUG on HttpCallException,
 * to a Handler on the UI thread. On SUCCESS the Handler writes the form back to preferences and
 * finishes. The member field is shared: the worker thread writes it and the Handler's FAIL branch
 * reads it.
 */
package com.calbelia.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.calbelia.android.common.exception.HttpCallException;
import com.calbelia.android.core.CommonBaseActivity;
import com.calbelia.android.core.Setting;
import com.calbelia.android.core.user.MemberInfo;
import com.calbelia.android.core.user.UserInfoSession;
import com.calbelia.android.utils.WebServiceHelper;

public class LoginActivity extends CommonBaseActivity {

	EditText userEdit, passEdit;
	CheckBox cbSave;
	Button butRegister;
	private MemberInfo member;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
	}

	@Override
	protected void initControl() {
		tv_title.setText("会员登录");
		bot_but_common.setText("登录");

		userEdit = (EditText) findViewById(R.id.login_edit_user);
		passEdit = (EditText) findViewById(R.id.login_edit_pass);
		cbSave = (CheckBox) findViewById(R.id.login_cb_save);
		butRegister = (Button) findViewById(R.id.login_btn_register);
		butRegister.setOnClickListener(this);

		// 读取注册或上次登录保存的信息
		SharedPreferences settings = getSharedPreferences(Setting.GLOBAL_SETTING_NAME, Context.MODE_PRIVATE);
		// Only the exact string "true" fills the form; a missing key falls back to "", which
		// leaves the fields empty.
		if ("true".equals(settings.getString(Setting.LOGIN_ISSAVE, ""))) {
			userEdit.setText(settings.getString(Setting.LOGIN_USER, ""));
			passEdit.setText(settings.getString(Setting.LOGIN_PASS, ""));
			cbSave.setChecked(true);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		if (v == bot_but_common) {
			login();
		} else if (v == butRegister) {
			intent(RegisterActivity.class, null);
		}
	}

	private void login() {
		final String user = userEdit.getText().toString().trim();
		final String pass = passEdit.getText().toString().trim();

		// Both values are trimmed first, so a field of only spaces counts as empty, and no thread
		// or dialog is started.
		if (user.equals("") || pass.equals("")) {
			toast(getResources().getString(R.string.reg_show01));
			return;
		}

		// A Handler built with no arguments attaches to the looper of the thread that creates it,
		// here the UI thread, so toasts and finish() run there even though the worker thread sends
		// the message.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case NET_BUG:
					toast(getResources().getString(R.string.fail_net));
					break;
				case SUCCESS:
					//保存登录信息
					SharedPreferences settings = getSharedPreferences(Setting.GLOBAL_SETTING_NAME, Context.MODE_PRIVATE);
					// The save flag is written whether or not the box is ticked, so unticking it
					// stores "false" and the next visit leaves the form empty, even though user
					// and password are still stored.
					settings.edit()
						.putString(Setting.LOGIN_ISSAVE, cbSave.isChecked() ? "true" : "false")
						.putString(Setting.LOGIN_USER, user)
						.putString(Setting.LOGIN_PASS, pass)
						.commit();
					toast("登录成功");
					finish();
					break;
				case FAIL://登录失败
					toast("登录失败\n" + member.getError());
					break;
				}
				super.handleMessage(msg);
			}
		};

		showDialog(getResources().getString(R.string.wait), getResources().getString(R.string.submit));
		new Thread() {
			public void run() {
				try {
					member = WebServiceHelper.login(user, pass);
					if (member.getStatus() == 1) {
						//保存用户信息到会话
						UserInfoSession.getInstance().setMemberInfo(member);
						UserInfoSession.getInstance().setLogin(true);
					}
					// The raw status is the message code, so the SUCCESS and FAIL cases only match
					// when those constants equal the status values the server returns.
					handler.sendEmptyMessage(member.getStatus());
				} catch (HttpCallException e) {
					handler.sendEmptyMessage(NET_BUG);
					e.printStackTrace();
				} finally {
					// The dialog is closed on every exit from run(), including a failed call.
					closeDialog();
				}
			}
		}.start();
	}
}
