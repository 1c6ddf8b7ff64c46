/*
 * Shows the about screen. initControl sets the title, hides the shared bottom button and, when the
 * package info can be read, puts the version name into the version text; otherwise that text stays
 * as the layout has it.
 */
package com.calbelia.android;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelia.android.core.CommonBaseActivity;

import java.util.HashMap;
import java.util.List;

public class AboutActivity extends CommonBaseActivity {

	ListView listView;
	List<HashMap<String, Object>> listMap  ;
	TextView version ;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.about);
	}

	protected void initControl() {
		tv_title.setText("关于");
		bot_but_common.setVisibility(View.INVISIBLE);
		listView = (ListView) findViewById(R.id.setting_list);
		PackageInfo pi = null;
		try {
			pi = getPackageInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (pi != null) {
			version = (TextView) findViewById(R.id.about_version);
			// The text already in the layout is the format string, and versionName is substituted
			// into it, so the layout text needs a matching placeholder.
			version.setText(String.format(version.getText().toString(),pi.versionName));
		}
		setListData();
	}
	
	public void onClick(View v) {
		super.onClick(v);
		
	}
	private void setListData() {
		
	}
}
