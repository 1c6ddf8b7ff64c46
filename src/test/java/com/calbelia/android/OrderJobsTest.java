/*
 * Tests the order flow against the server through JobTestBase. The order edit form is built from
 * two violation records of the seeded car. It validates the phone and engine numbers, then on
 * success starts the order detail screen with the order and its records. The detail screen loads
 * an order by id, shows its fields and per-record details, and cancels it after confirmation. The
 * orders list first asks for a login, then shows a no-data toast, then lists a created order and
 * opens it by id.
 */
package com.calbelia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelia.android.data.TerOrder;
import com.calbelia.android.data.TerOrderInfo;
import com.calbelia.android.data.TerRecord;
import com.calbelia.android.utils.WebServiceHelper;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The order form, order detail, orders list. */
public class OrderJobsTest extends JobTestBase {
	/**
	 * Works for EditText fields too, since EditText extends TextView.
	 */
	private static void type(android.app.Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Orders records 1 and 2 of the seed car (357 in all); the server numbers it 1. */
	private static TerOrder order() throws Exception {
		// Record ids are a comma-separated string with a trailing comma. The order is placed
		// through WebServiceHelper directly, without the UI, so the detail and list screens have
		// an order to load.
		TerOrderInfo info = new TerOrderInfo();
		info.setRecordIds("1,2,");
		info.setContactName("张三");
		info.setTel("13800000000");
		info.setAddress("");
		info.setEngineSNLast6("654321");
		return WebServiceHelper.order(info);
	}

	@Test
	public void orderForm() throws Exception {
		login();
		// subList gives only a List view, so the first two records are copied into an ArrayList,
		// the type putParcelableArrayListExtra takes.
		ArrayList<TerRecord> rs = new ArrayList<TerRecord>(WebServiceHelper.getTerRecordGet("粤A12345", "123456", "02").getTrList().subList(0, 2));
		WeizhangOrderEditActivity a = Robolectric.buildActivity(WeizhangOrderEditActivity.class,
				new Intent().putParcelableArrayListExtra("weizhangList", rs)).setup().get();
		String info = text(a, R.id.layout_weizhang_order_edit_info);
		// The info text must show the plate, the item count (2 items) and the 357.0 total; the
		// text itself is the failure message.
		assertTrue(info, info.contains("粤A12345") && info.contains("2项") && info.contains("357.0"));
		// The phone and engine number are expected to be filled in before anything is typed.
		assertEquals("13800000000", text(a, R.id.layout_weizhang_order_edit_tel));
		assertEquals("654321", text(a, R.id.layout_weizhang_order_edit_engineNo));

		// Ten digits is one short of what isPhoneNum accepts, so the invalid phone number toast
		// must appear.
		type(a, R.id.layout_weizhang_order_edit_tel, "1380000000");
		a.bot_but_common.performClick();
		assertEquals("手机号码不合法，请正确填写！", ShadowToast.getTextOfLatestToast());
		type(a, R.id.layout_weizhang_order_edit_tel, "13800000000");
		// Four digits fail the rule that the last six digits of the engine number are required.
		type(a, R.id.layout_weizhang_order_edit_engineNo, "4321");
		a.bot_but_common.performClick();
		assertEquals("请正确填写发动机号后6位！", ShadowToast.getTextOfLatestToast());

		type(a, R.id.layout_weizhang_order_edit_engineNo, "654321");
		a.bot_but_common.performClick();
		settle();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(WeizhangOrderShowActivity.class.getName(), next.getComponent().getClassName());
		// The started detail screen gets the order under "order" with the 357.0 total and the two
		// records under "records".
		assertEquals(357.0, next.<TerOrder>getParcelableExtra("order").getAllFee(), 0);
		assertEquals(2, next.getParcelableArrayListExtra("records").size());
	}

	@Test
	public void orderDetailAndCancel() throws Exception {
		login();
		// The order is created before the screen opens, so the screen's request by orderId finds
		// it.
		int id = order().getId();
		WeizhangOrderShowActivity a = Robolectric.buildActivity(WeizhangOrderShowActivity.class,
				new Intent().putExtra("orderId", id)).setup().get();
		settle();
		// WZ000001 follows from the server numbering the first order 1; the status reads "new
		// order".
		assertEquals("WZ000001", text(a, R.id.layout_weizhang_order_show_orderNumber));
		assertEquals("新订单", text(a, R.id.layout_weizhang_order_show_status));
		assertEquals("357.0", text(a, R.id.layout_weizhang_order_show_allFee));
		assertEquals("粤A12345", text(a, R.id.layout_weizhang_order_show_carNunber));
		assertEquals("654321", text(a, R.id.layout_weizhang_order_show_engineNo));
		ListView list = (ListView) a.findViewById(R.id.WeizhangRecordListView);
		assertEquals(2, list.getAdapter().getCount());
		// A real row view is passed as the clicked view; the detail dialog for the first record
		// must include a total amount of 226.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		AlertDialog detail = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("违章详细信息", shadowOf(detail).getTitle().toString());
		assertTrue(shadowOf(detail).getMessage().toString().contains("总金额：226"));

		// For a new order the bottom button reads "cancel order". Clicking it asks for
		// confirmation, and the positive button sends the cancel.
		assertEquals("取消订单", a.bot_but_common.getText().toString());
		a.bot_but_common.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
		// After a successful cancel the screen moves on to the orders list.
		assertEquals(WeizhangOrdersShowActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void ordersList() throws Exception {
		// Without a login the list screen opens a dialog whose positive button leads to
		// LoginActivity.
		WeizhangOrdersShowActivity out = Robolectric.buildActivity(WeizhangOrdersShowActivity.class).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());

		login();
		// Logged in but with no orders yet, the screen only shows the no-data toast; the activity
		// is not kept.
		Robolectric.buildActivity(WeizhangOrdersShowActivity.class).setup();
		settle();
		assertEquals("无数据", ShadowToast.getTextOfLatestToast());

		int id = order().getId();
		WeizhangOrdersShowActivity a = Robolectric.buildActivity(WeizhangOrdersShowActivity.class).setup().get();
		settle();
		ListView list = (ListView) a.findViewById(R.id.WeizhangOrderListView);
		// After one order is created, the list holds one row with status "new order". Clicking it
		// passes that order's id under orderId.
		assertEquals(1, list.getAdapter().getCount());
		android.view.View row = list.getAdapter().getView(0, null, list);
		assertEquals("新订单", ((TextView) row.findViewById(R.id.woi_status)).getText().toString());
		list.performItemClick(row, 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(WeizhangOrderShowActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(id, next.getIntExtra("orderId", 0));
	}
}
