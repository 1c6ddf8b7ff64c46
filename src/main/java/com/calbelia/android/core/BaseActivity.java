/*
 * Base for the app's activities: onCreate registers each instance with ActivityApplication's
 * shared instance and onDestroy removes it. Subclasses also get a progress dialog, a long toast,
 * version and phone-number lookups, and navigation helpers. Subclasses supply initControl and
 * onClick, and can pass this as a click listener.
 */
package com.calbelia.android.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.calbelia.android.R;
import com.calbelia.android.core.security.ActivityApplication;

/**
 * 作为Activity的基本类
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {
	/**
	 * Holds the latest dialog from showDialog; closeDialog checks it for null, so calling
	 * closeDialog before any dialog is shown does nothing.
	 */
	public ProgressDialog proDialog = null;

	protected static final int SUCCESS = 1;
	protected static final int FAIL = 0;
	protected static final int JUMP = 0x111;
	protected static final int NET_BUG = -1;
	protected static final int PROGRAM_BUG = -2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		ActivityApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

	@Override
	public void setContentView(int view) {
		super.setContentView(view);
	}

	protected void toast(String content) {
		Toast.makeText(this, content, Toast.LENGTH_LONG).show();
	}

	/**
	 * 
	 * @param title
	 *            如果为null 则没有title
	 * @param content
	 *            如果为null 则使用默认内容
	 */
	public void showDialog(String title, String content) {

		// A null or empty title gives no title, and null or empty content falls back to this
		// resource. The dialog is indeterminate and not cancelable, so only the key listener below
		// lets back close it.
		CharSequence strDialogBody = getString(R.string.str_dialog_body);
		proDialog = ProgressDialog.show(this,
				(title == null || title.equals("")) ? null : title,
				(content == null || content.equals("")) ? strDialogBody
						: content, true, false);
		proDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				boolean ret = false;
				// Returning true consumes back; a second event for the same press finds the dialog
				// no longer showing, and closeDialog does nothing.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					closeDialog();
					ret = true;
				}
				return ret;
			}
		});
	}

	public void closeDialog() {
		if (proDialog != null && proDialog.isShowing()) {
			proDialog.dismiss();
		}
	}

	public String getTelNumber() {
		TelephonyManager phoneMgr = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		String phoneNumber = phoneMgr.getLine1Number();
		return phoneNumber;
	}

	public PackageInfo getPackageInfo() throws Exception {
		PackageManager packageManager = getPackageManager();
		// getPackageName()是你当前类的包名，0代表是获取版本信息
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
				0);
		return packInfo;
	}

	public void intent(Class cs, Bundle bundle) {
		if (!this.getClass().equals(cs)) {
			Intent intent = new Intent();
			// If the target is already in the task, CLEAR_TOP finishes the activities above it
			// instead of stacking a copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(BaseActivity.this, cs);
			if (bundle != null) {
				intent.putExtras(bundle);
			}
			startActivity(intent);
		}
	}

	public void intent(Class cs, Bundle bundle, boolean isFinish) {
		intent(cs, bundle);
		// Runs even when cs is this class and nothing was started, so the screen just closes.
		if (isFinish) {
			this.finish();
		}
	}

	protected abstract void initControl();

	public abstract void onClick(View v);
}
