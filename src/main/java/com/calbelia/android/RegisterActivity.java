/*
 * Registers a new account. A user name and a password typed twice are checked on the UI thread,
 * then a worker thread calls the registration web service. The worker stores the returned
 * MemberInfo in the UserInfoSession singleton, sets the login flag from its status and posts that
 * status to a Handler, which reports the outcome. On SUCCESS the Handler saves the credentials to
 * the "global_cc_setting_info" preferences. The worker's finally block opens MainActivity when the
 * session says logged in, then closes the progress dialog.
 */
package com.calbelia.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.calbelia.android.common.exception.HttpCallException;
import com.calbelia.android.core.CommonBaseActivity;
import com.calbelia.android.core.user.MemberInfo;
import com.calbelia.android.core.user.UserInfoSession;
import com.calbelia.android.utils.WebServiceHelper;

public class RegisterActivity extends CommonBaseActivity {
	
	EditText userEdit, passEdit01, passEdit02;
	
	@Override
	protected void initControl() {
		
		bot_but_common.setText("注册");
		
		tv_title.setText("新用户注册");
		userEdit = (EditText)findViewById(R.id.reg_edit_user);
		passEdit01 = (EditText)findViewById(R.id.reg_edit_pass01);
		passEdit02 = (EditText)findViewById(R.id.reg_edit_pass02);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
	}
	
	@Override
	public void onClick(View v) {
		
		super.onClick(v);
		
		// Only the shared bottom button starts registration; every click first goes through the
		// base class handling above.
		if(v == bot_but_common) {
			register();
			return;
		}
		
	}
	
	private void register() {
		
		// Inputs are trimmed, so a field holding only spaces counts as empty in the check below;
		// user and pass01 are final because the handler and the worker both capture them.
		final String user   = userEdit.getText().toString().trim();
		final String pass01 = passEdit01.getText().toString().trim();
		String pass02 = passEdit02.getText().toString().trim();
		
		if(user.equals("") || pass01.equals("") || pass02.equals("")) {
			toast(this.getResources().getString(R.string.reg_show01));
			return;
		}
		
		// Both passwords are compared after trimming, so "abc " and "abc" count as matching.
		if(!pass01.equals(pass02)) {
			toast(this.getResources().getString(R.string.reg_show02));
			return;
		}
		
		// Created on the UI thread, so handleMessage runs there and may toast; the worker only
		// posts integer codes.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				
				switch (msg.what) {
				case PROGRAM_BUG:
					toast(RegisterActivity.this.getResources().getString(R.string.fail_pro));
					break;
				case NET_BUG:
					toast(RegisterActivity.this.getResources().getString(R.string.fail_net));
					break;
				case SUCCESS:
					//保存登录信息
					SharedPreferences settings = getSharedPreferences("global_cc_setting_info", Context.MODE_PRIVATE); 
					// Stores the user and password exactly as entered in this attempt; commit()
					// writes synchronously before the toast.
					settings.edit()
						.putString("login_issave", "true")
						.putString("login_user", user)
						.putString("login_pass", pass01)
						.commit();
					toast("注册成功");
					break;
				case FAIL://注册失败
					// The error text is read back from the MemberInfo the worker put into the
					// session before posting FAIL, not from the message.
					MemberInfo member = UserInfoSession.getInstance().getMemberInfo();
					toast("注册失败\n"+member.getError());
					break;
				}
				
				super.handleMessage(msg);
			}
		};
		
		showDialog(getResources().getString(R.string.wait), getResources().getString(R.string.submit));
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				MemberInfo mi = null;
				
				try {
					// The installed package's version name goes to the server; a
					// NameNotFoundException is reported as PROGRAM_BUG.
					PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
					String versionName = pi.versionName;
					
					mi = WebServiceHelper.register(user, pass01, "","",versionName,"YOUR_APP_KEY");
					
					//保存用户信息到会话
					UserInfoSession.getInstance().setMemberInfo(mi);
					// Login is true only when status equals 1. The raw status is then posted as
					// the message code, so a status matching none of the handler's cases shows
					// nothing.
					UserInfoSession.getInstance().setLogin(mi.getStatus() == 1);
					
					handler.sendEmptyMessage(mi.getStatus());
					
				} catch (PackageManager.NameNotFoundException e) {
					handler.sendEmptyMessage(PROGRAM_BUG);
				} catch (HttpCallException e) {
					handler.sendEmptyMessage(NET_BUG);
					e.printStackTrace();
				} finally {
					// Runs after success and after either caught exception; navigation depends
					// only on the session flag, so a failed attempt stays on this screen.
					if(UserInfoSession.getInstance().isLogin()) {
						intent(MainActivity.class, null);
					}
					closeDialog();
				}
			}
		}).start();
	}
}
