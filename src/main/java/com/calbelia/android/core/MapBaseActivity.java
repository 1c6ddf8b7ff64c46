/*
 * Base for the map screens, built on the Baidu MapActivity. Its setContentView wires three buttons
 * that each open another map screen and finish this one, then calls the subclass's initControl. It
 * repeats BaseActivity's progress-dialog helpers without the back-key listener, so a dialog shown
 * here cannot be closed with back.
 */
package com.calbelia.android.core;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.baidu.mapapi.MapActivity;
import com.calbelia.android.MapLocationOverlayActivity;
import com.calbelia.android.MapPoiSearchActivity;
import com.calbelia.android.MapRoutePlanActivity;
import com.calbelia.android.R;

public abstract class MapBaseActivity extends MapActivity {
	public ProgressDialog proDialog = null;
	public Button but_local;
	public Button but_poisearch;
	public Button but_routeplan;

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	public void setContentView(int view) {
		super.setContentView(view);
		// The layout must define all three button ids, otherwise setOnClickListener throws on a
		// null view.
		but_local = (Button) this.findViewById(R.id.map_but_local);
		but_poisearch = (Button) this.findViewById(R.id.map_but_poisearch);
		but_routeplan = (Button) this.findViewById(R.id.map_but_routeplan);

		but_local.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the button for the screen already shown does nothing, because intent
				// skips its own class.
				intent(MapLocationOverlayActivity.class, null,true);
			}
		});
		but_poisearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent(MapPoiSearchActivity.class, null,true);
			}
		});

		but_routeplan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent(MapRoutePlanActivity.class, null,true);
			}
		});

		initControl();
	}

	protected abstract void initControl();

	public void intent(Class cs, Bundle bundle,boolean isFinish) {
		// Unlike BaseActivity.intent, this sets no CLEAR_TOP flag, and finish runs only when an
		// activity was actually started.
		if (!this.getClass().equals(cs)) {
			Intent intent = new Intent();
			intent.setClass(this, cs);
			if (bundle != null) {
				intent.putExtras(bundle);
			}
			startActivity(intent);
			if(isFinish){
				finish();
			}
		}
	}

	/**
	 * 
	 * @param title
	 *            如果为null 则没有title
	 * @param content
	 *            如果为null 则使用默认内容
	 */
	public void showDialog(String title, String content) {

		CharSequence strDialogBody = getString(R.string.str_dialog_body);
		proDialog = ProgressDialog.show(this,
				(title == null || title.equals("")) ? null : title,
				(content == null || content.equals("")) ? strDialogBody
						: content, true, false);
	}

	public void closeDialog() {
		if (proDialog != null && proDialog.isShowing()) {
			proDialog.dismiss();
		}
	}
}
