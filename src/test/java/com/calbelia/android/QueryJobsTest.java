/*
 * Covers registration, the violation query form, the violation list with its checkbox totals, the
 * checkbox adapter's handling of reused rows, and the settings switch that decides whether the
 * last query is saved. Screens talk to the server through JobTestBase, and settle() is called
 * after each submit so the reply is handled before toasts, the session or preferences are read.
 * The app keeps its settings in one shared preferences file, opened here by name, so tests can
 * check what screens wrote and can seed values before a screen starts.
 */
package com.calbelia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.calbelia.android.common.weizhang.WeizhangRecordListCbAdapter;
import com.calbelia.android.core.user.UserInfoSession;
import com.calbelia.android.data.TerRecord;
import com.calbelia.android.utils.StrUtils;
import com.calbelia.android.utils.WebServiceHelper;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Register, violation query, violation list, the query-saving switch. */
public class QueryJobsTest extends JobTestBase {
	/**
	 * The file is opened by its literal name, which must match the name the app writes under.
	 */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("global_cc_setting_info", Context.MODE_PRIVATE);
	}

	private static void fill(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Fills the plate and the frame number, submits, then waits for the reply; the caller reads
	 * the resulting intent or toast.
	 */
	private static void query(WeizhangFormActivity f, String plate, String frame) throws Exception {
		fill(f, R.id.et_haoMa, plate);
		fill(f, R.id.et_cheJaHao, frame);
		f.bot_but_common.performClick();
		settle();
	}

	@Test
	public void register() throws Exception {
		RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// An empty form gives the reg_show01 toast, and mismatched passwords give reg_show02;
		// neither sends a request.
		a.bot_but_common.performClick();
		assertEquals(a.getString(R.string.reg_show01), ShadowToast.getTextOfLatestToast());

		fill(a, R.id.reg_edit_user, "demo");
		fill(a, R.id.reg_edit_pass01, "123456");
		fill(a, R.id.reg_edit_pass02, "654321");
		a.bot_but_common.performClick();
		assertEquals(a.getString(R.string.reg_show02), ShadowToast.getTextOfLatestToast());

		// The user name demo already exists on the server, so registration fails with the server's
		// reason and the session stays logged out.
		fill(a, R.id.reg_edit_pass02, "123456");
		a.bot_but_common.performClick();
		settle();
		assertEquals("注册失败\n用户名已存在", ShadowToast.getTextOfLatestToast());
		assertFalse(UserInfoSession.getInstance().isLogin());

		// A new user name succeeds. The session logs in as newbie, login_issave becomes "true",
		// the user name and password are written to the preferences, and MainActivity is started.
		fill(a, R.id.reg_edit_user, "newbie");
		a.bot_but_common.performClick();
		settle();
		assertTrue(UserInfoSession.getInstance().isLogin());
		assertEquals("newbie", UserInfoSession.getInstance().getMemberInfo().getUserName());
		assertEquals("true", prefs().getString("login_issave", null));
		assertEquals("newbie", prefs().getString("login_user", null));
		assertEquals("123456", prefs().getString("login_pass", null));
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void violationQuery() throws Exception {
		WeizhangFormActivity f = Robolectric.buildActivity(WeizhangFormActivity.class).setup().get();
		// With the fields empty, the toast asks for a seven-character plate number.
		f.bot_but_common.performClick();
		assertEquals("请输入七位车牌号码", ShadowToast.getTextOfLatestToast());

		EditText plate = (EditText) f.findViewById(R.id.et_haoMa);
		// Clicking the plate field opens a list dialog; item 0 puts 粤 in the field, and append
		// keeps that prefix.
		plate.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("粤", plate.getText().toString());
		plate.append("A12345");
		// Five digits fail the rule that the last six digits of the frame number are required.
		fill(f, R.id.et_cheJaHao, "12345");
		f.bot_but_common.performClick();
		assertEquals("请输入车架号后六位", ShadowToast.getTextOfLatestToast());

		// A known plate gives three records, passed to WeizhangShowActivity under weizhangList. An
		// unknown plate gives the no-records toast instead.
		query(f, "粤A12345", "123456");
		Intent shown = shadowOf(f).getNextStartedActivity();
		assertEquals(WeizhangShowActivity.class.getName(), shown.getComponent().getClassName());
		assertEquals(3, shown.getParcelableArrayListExtra("weizhangList").size());

		query(f, "粤A99999", "123456");
		assertEquals("没有查询到违章记录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void violationList() throws Exception {
		ArrayList<TerRecord> list = WebServiceHelper.getTerRecordGet("粤A12345", "123456", "02").getTrList();
		Intent in = new Intent(RuntimeEnvironment.getApplication(), WeizhangShowActivity.class).putParcelableArrayListExtra("weizhangList", list);
		WeizhangShowActivity a = Robolectric.buildActivity(WeizhangShowActivity.class, in).setup().get();
		TableLayout tbl = (TableLayout) a.findViewById(R.id.layout_weizhang_show);
		assertEquals(1 + 2 * 3, tbl.getChildCount()); // header, then a row and a line per record
		CheckBox[] box = new CheckBox[3];
		for (int i = 0; i < 3; i++) {
			// Record i's row is child 1 + 2i, after the header and the earlier row and line pairs,
			// and its checkbox is the row's fourth child.
			box[i] = (CheckBox) ((TableRow) tbl.getChildAt(1 + 2 * i)).getChildAt(3);
		}
		// The first two records start checked. The third starts unchecked and disabled, so it is
		// left out of the 357.0 total. Unchecking the second leaves only the first record, 226.0.
		assertTrue(box[0].isChecked() && box[1].isChecked());
		assertFalse(box[2].isChecked() || box[2].isEnabled());
		TextView total = (TextView) a.findViewById(R.id.layout_weizhang_show_allFee);
		assertEquals("357.0 元", total.getText().toString());
		box[1].performClick();
		assertEquals("226.0 元", total.getText().toString());

		// Child 5 is the third record's row (1 + 2 × 2); its dialog message must equal
		// StrUtils.toString of that record.
		tbl.getChildAt(5).performClick();
		assertEquals(StrUtils.toString(list.get(2)), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// Without a login the order button shows a login prompt, and its positive button starts
		// LoginActivity.
		a.bot_but_common.performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("登录提示", shadowOf(d).getTitle().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// Box 1 is already unchecked, so unchecking box 0 leaves nothing selected and ordering is
		// refused. Checking box 1 again selects only the record with id 2, which is passed on to
		// the order edit form.
		login();
		box[0].performClick();
		a.bot_but_common.performClick();
		assertEquals("请先选择项目！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		box[1].performClick();
		a.bot_but_common.performClick();
		Intent order = shadowOf(a).getNextStartedActivity();
		assertEquals(WeizhangOrderEditActivity.class.getName(), order.getComponent().getClassName());
		ArrayList<TerRecord> sel = order.getParcelableArrayListExtra("weizhangList");
		assertEquals(1, sel.size());
		assertEquals(2, sel.get(0).getId());

		// The menu item with id 1 returns to the query form.
		shadowOf(a).clickMenuItem(1);
		assertEquals(WeizhangFormActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void checkboxListKeepsAnUncheckedRowUnchecked() {
		// Two records with ids 1 and 2 and no other fields set.
		ArrayList<TerRecord> rs = new ArrayList<TerRecord>();
		for (int id = 1; id <= 2; id++) {
			TerRecord r = new TerRecord();
			r.setId(id);
			rs.add(r);
		}
		WeizhangRecordListCbAdapter adapter = new WeizhangRecordListCbAdapter(RuntimeEnvironment.getApplication(), rs);
		View row = adapter.getView(0, null, null);
		CheckBox box = (CheckBox) row.findViewById(-0); // the adapter gives row n's box the id -n
		// A newly made row starts checked.
		assertTrue(box.isChecked());
		// Row 0 is unchecked, then the same view is bound to row 1 and must show row 1's own
		// checked state. Binding it back to row 0 must restore the unchecked state, so the state
		// belongs to the position, not to the reused view.
		box.setChecked(false);
		adapter.getView(1, row, null);
		assertTrue(box.isChecked());
		adapter.getView(0, row, null);
		assertFalse(box.isChecked());
	}

	@Test
	public void settingSwitchesQuerySaving() throws Exception {
		// A saved plate is seeded so the test can see whether a later query overwrites it.
		prefs().edit().putString("query_carNumber", "粤B54321").commit();
		SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// Item 0 of the settings list toggles query saving: one click writes "false", and a second
		// writes "true".
		View row = s.listView.getChildAt(0);
		s.listView.performItemClick(row, 0, 0);
		assertEquals("false", prefs().getString("query_issave", null));

		WeizhangFormActivity f = Robolectric.buildActivity(WeizhangFormActivity.class).setup().get();
		// With saving off, the query leaves the seeded plate in place; with saving on again, the
		// queried plate replaces it.
		query(f, "粤A12345", "123456");
		assertEquals("粤B54321", prefs().getString("query_carNumber", null));

		s.listView.performItemClick(row, 0, 0);
		assertEquals("true", prefs().getString("query_issave", null));
		query(f, "粤A12345", "123456");
		assertEquals("粤A12345", prefs().getString("query_carNumber", null));
	}
}
