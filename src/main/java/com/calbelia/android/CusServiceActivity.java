/*
 * Shows the customer-service screen: initControl sets the title, hides the shared bottom button
 * and registers the call button, which opens the dialer with the service number filled in.
 */
package com.calbelia.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.calbelia.android.core.CommonBaseActivity;

public class CusServiceActivity extends CommonBaseActivity {
	Button cal;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.customer_service);
	}

	protected void initControl() {
		tv_title.setText("客服");
		bot_but_common.setVisibility(View.INVISIBLE);
		
		cal = (Button) findViewById(R.id.customer_call);
		cal.setOnClickListener(this);
	}
	
	public void onClick(View v) {
		if (v== cal) {
			// ACTION_DIAL only fills the number into the dialer; the user still places the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));		
			startActivity(intent);  
		}
		
		super.onClick(v);
	}
}
