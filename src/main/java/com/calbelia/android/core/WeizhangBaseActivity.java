/*
 * Same bottom-bar setup as CommonBaseActivity: setContentView looks up the home, back and common
 * buttons and the title, and sends their clicks to onClick. It then runs initControl before the
 * empty initButStyle. onClick compares the clicked view with each field: home navigates through
 * BaseActivity.intent with CLEAR_TOP, and back finishes.
 */
package com.calbelia.android.core;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calbelia.android.MainActivity;
import com.calbelia.android.R;
import com.calbelia.android.WeizhangFormActivity;
import com.calbelia.android.WeizhangOrdersShowActivity;

public class WeizhangBaseActivity extends BaseActivity {
	
	public ImageButton bot_but_home;
	public ImageButton bot_but_revert;
	public ImageButton bot_but_search;
	public Button bot_but_common;
	public ImageButton bot_but_orders;
	
	public TextView tv_title;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void setContentView(int view) {
		super.setContentView(view);
		bot_but_home = (ImageButton) this.findViewById(R.id.bot_but_home);
		bot_but_revert = (ImageButton) this.findViewById(R.id.bot_but_revert);
		bot_but_common = (Button) this.findViewById(R.id.bot_but_common);
		tv_title= (TextView) this.findViewById(R.id.titile_name);
		
		bot_but_home.setOnClickListener(this);
		bot_but_revert.setOnClickListener(this);
		bot_but_common.setOnClickListener(this);
		// initControl runs after the bar is wired, so a subclass override can rely on the title
		// view and the wired buttons already being set.
		initControl();
		initButStyle();
	}
	private void initButStyle() {
	}
	@Override
	protected void initControl() {
		
	}
	
	@Override
	public void onClick(View v) {
		if(v == bot_but_home){
			//清除之前的activity
			// Does nothing when this activity is already MainActivity.
			this.intent(MainActivity.class, null);
		}else if(v == bot_but_search){
			this.intent(WeizhangFormActivity.class, null);
		}else if(v == bot_but_orders){
			this.intent(WeizhangOrdersShowActivity.class, null);
		}else if(v == bot_but_revert){
			// Finishes only this activity, returning to whatever is below it in the task.
			finish();
		}
	}
}
