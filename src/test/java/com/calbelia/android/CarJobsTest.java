/*
 * Robolectric tests for the car list and car edit screens, run against the seed data that
 * JobTestBase restores before each test. Each test logs in first and builds the activity, then
 * calls settle() so worker threads finish and the main looper delivers their results before any
 * assertion. carList takes the one seeded car through expand, collapse, search, edit and delete.
 * carEdit checks that a parcelled car fills the form, then steps through the validation messages
 * in order up to a successful save.
 */
package com.calbelia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.calbelia.android.core.DataCache;
import com.calbelia.android.data.TerCar;
import com.calbelia.android.utils.WebServiceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** My cars, car add/edit. */
public class CarJobsTest extends JobTestBase {
	/**
	 * Reads a child TextView's text by id; the cast fails if the id names a view of another type.
	 */
	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void carList() throws Exception {
		login();
		CarListActivity a = Robolectric.buildActivity(CarListActivity.class).setup().get();
		settle();
		ListView list = (ListView) a.findViewById(R.id.car_list);
		// The seed data holds exactly one car for the logged-in member.
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("粤A12345", text(row, R.id.cli_carNumber));
		assertEquals("小型汽车", text(row, R.id.cli_carType));
		assertTrue(text(row, R.id.cli_remind_text).endsWith("13800000000"));
		View detail = row.findViewById(R.id.cli_table_car_detail);
		// Tapping the same row twice toggles the detail table, so the second tap must hide it
		// again.
		list.performItemClick(row, 0, 0);
		assertEquals(View.VISIBLE, detail.getVisibility());
		list.performItemClick(row, 0, 0);
		assertEquals(View.GONE, detail.getVisibility());

		row.findViewById(R.id.cli_but_search).performClick();
		settle();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(WeizhangShowActivity.class.getName(), next.getComponent().getClassName());
		// The search button hands the fetched records to WeizhangShowActivity as a parcelable
		// list; the seed car has three.
		assertEquals(3, next.getParcelableArrayListExtra("weizhangList").size());

		row.findViewById(R.id.cli_but_edit).performClick();
		next = shadowOf(a).getNextStartedActivity();
		assertEquals(CarEditActivity.class.getName(), next.getComponent().getClassName());
		// The car travels as a TerCar parcel, so its id must survive the writeToParcel and
		// createFromParcel round trip.
		assertEquals(1, next.<TerCar>getParcelableExtra("car").getId());

		row.findViewById(R.id.cli_but_delete).performClick();
		// Deletion only starts after the dialog's positive button; settle then waits for it before
		// the count is checked.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void carEdit() throws Exception {
		login();
		CarEditActivity e = Robolectric.buildActivity(CarEditActivity.class,
				new Intent().putExtra("car", (TerCar) WebServiceHelper.getCars().get(0))).setup().get();
		View form = e.getWindow().getDecorView();
		assertEquals("粤A12345", text(form, R.id.car_haoMa));
		assertEquals("123456", text(form, R.id.car_cheJaHao));
		assertEquals("654321", text(form, R.id.car_enginSn));
		// Position 0 of the type spinner must match the seed car's type for the form to count as
		// filled.
		assertEquals(0, ((Spinner) e.findViewById(R.id.car_carType)).getSelectedItemPosition());
		assertTrue(((CheckBox) e.findViewById(R.id.car_remind)).isChecked());
		assertEquals(View.VISIBLE, e.findViewById(R.id.car_tab_remind_tel).getVisibility());
		assertEquals("13800000000", text(form, R.id.car_remind_tel));

		CarEditActivity a = Robolectric.buildActivity(CarEditActivity.class).setup().get();
		// Each save call fills one more field and expects the next message, so these lines follow
		// the order in which the screen checks its fields. "粤B1234" has six characters and fails
		// the plate-length check.
		save(a, R.id.car_haoMa, "粤B1234", "请输入七位车牌号码");
		save(a, R.id.car_haoMa, "粤B12345", "请输入车架号后六位");
		save(a, R.id.car_cheJaHao, "223344", "请输入发动机号后六位");
		((TextView) a.findViewById(R.id.car_enginSn)).setText("556677");
		// Ticking the reminder box makes the phone number required.
		a.findViewById(R.id.car_remind).performClick();
		// A value with a letter gets the reminder message, while ten digits get the 11-digit
		// message.
		save(a, R.id.car_remind_tel, "1390000000x", "你选择了违章提醒，请务必填写手机号码！");
		save(a, R.id.car_remind_tel, "1390000000", "请正确填写11位手机号码！");
		// No toast is checked here because the save runs on a worker thread; its message is
		// checked after settle.
		save(a, R.id.car_remind_tel, "13900000000", null);
		settle();
		assertEquals("车辆信息保存成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(CarListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// The cache is cleared before counting, so getCars must return the seed car plus the one
		// just saved.
		DataCache.carList = null;
		assertEquals(2, WebServiceHelper.getCars().size());
	}

	/** Types into one field, presses save and checks the toast (null: no check). */
	private static void save(CarEditActivity a, int id, String value, String toast) {
		((TextView) a.findViewById(id)).setText(value);
		// In this screen, bot_but_common is the save button.
		a.bot_but_common.performClick();
		if (toast != null) {
			assertEquals(toast, ShadowToast.getTextOfLatestToast());
		}
	}
}
