/*
 * Drives MainActivity under Robolectric on the JobTestBase setup. Each home-grid cell and most
 * entries of the popup "more" list are clicked, and the class of the next started activity is
 * compared. The startup version check is followed from its dialog to the download intent. A manual
 * check is made to fail by pointing the HTTPS proxy port at a closed socket. The last test checks
 * that ActivityApplication.cleanAll finishes activities still alive and leaves a destroyed one
 * alone.
 */
package com.calbelia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelia.android.core.security.ActivityApplication;
import com.calbelia.android.core.user.UserInfoSession;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Home grid and "more" menu, update check, exit. */
public class MainActivityTest extends JobTestBase {
	/**
	 * Clicks main_more and returns the list inside the latest popup window the application shadow
	 * recorded, which must be the one that click opened.
	 */
	private static ListView more(MainActivity a) {
		a.findViewById(R.id.main_more).performClick();
		return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lvGroup);
	}

	/**
	 * getNextStartedActivity removes one intent from the shadow's queue, so each call must follow
	 * exactly one click that starts a screen, or it compares the wrong intent.
	 */
	private static void opens(MainActivity a, Class<?> c) {
		assertEquals(c.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void gridAndMoreMenuOpenTheirScreens() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Grid position i is expected to start screens[i], so this order must follow the grid
		// adapter's order.
		Class<?>[] screens = { WeizhangFormActivity.class, WeizhangOrdersShowActivity.class, CarListActivity.class,
				LoginActivity.class, MapLocationOverlayActivity.class, WeatherActivity.class };
		for (int i = 0; i < screens.length; i++) {
			((GridView) a.findViewById(R.id.main_gridview)).performItemClick(null, i, i);
			opens(a, screens[i]);
		}
		ListView lv = more(a);
		// Labels in adapter order: system settings, check for updates, about, FAQ, customer
		// service, exit.
		String[] names = { "系统设置", "检查更新", "关于", "常见问题", "客服", "退出" };
		assertEquals(names.length, lv.getAdapter().getCount());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], lv.getAdapter().getItem(i));
		}
		// Row 0 is then passed as convertView for position 5: the adapter must return that same
		// view and rebind its label, so it now shows the last item's text.
		View row = lv.getAdapter().getView(0, null, lv);
		assertSame(row, lv.getAdapter().getView(5, row, lv));
		assertEquals("退出", ((TextView) row.findViewById(R.id.gli_groupItem)).getText().toString());
		// Position 1 (update check) is clicked in the next test, and position 5 (exit) is never
		// clicked.
		int[] at = { 0, 2, 3, 4 };
		Class<?>[] items = { SettingActivity.class, AboutActivity.class, QuestionActivity.class, CusServiceActivity.class };
		for (int i = 0; i < at.length; i++) {
			lv.performItemClick(null, at[i], at[i]);
			opens(a, items[i]);
		}
	}

	@Test
	public void startShowsNewVersionAndManualCheckReportsNetFailure() throws Exception {
		// With the flag cleared, the activity is expected to check for a new version on start and
		// to set the flag again afterwards.
		UserInfoSession.getInstance().setVersionCheck(false);
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		// settle() runs before the dialog is read so that the version reply has been handled.
		settle();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(d).getTitle().toString().contains("1.1"));
		assertEquals("修复已知问题", shadowOf(d).getMessage().toString());
		assertTrue(UserInfoSession.getInstance().isVersionCheck());
		// Accepting the dialog must start an ACTION_VIEW intent whose data is the download
		// address.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.terminal.example/download/app.apk", view.getDataString());

		// Port 0 lets the OS pick a free port, and closing the socket right away leaves a port
		// that refuses connections. Routing HTTPS through it makes the manual check's request
		// fail.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
		try {
			// Position 1 of the more list is the update check.
			more(a).performItemClick(null, 1, 1);
			settle();
		} finally {
			// StandInServer.start() runs in finally, so the server and proxy setting are set up
			// again for later tests even if the click or settle throws.
			StandInServer.start();
		}
		// The expected toast says the network connection failed and asks the user to check it and
		// retry.
		assertEquals("网络连接失败，请检查网络后重试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cleanAllFinishesEveryLiveRegisteredActivity() {
		MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// The third activity is destroyed before cleanAll; only the two still alive are expected
		// to be finishing afterwards.
		QuestionActivity destroyed = Robolectric.buildActivity(QuestionActivity.class).setup().destroy().get();
		ActivityApplication.getInstance().cleanAll();
		assertTrue(m.isFinishing());
		assertTrue(about.isFinishing());
		assertFalse(destroyed.isFinishing());
	}
}
