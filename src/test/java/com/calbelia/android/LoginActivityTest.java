/*
 * Robolectric tests for LoginActivity and for the guard that sends logged-out users to login. They
 * cover a refused then accepted login against the seed member, filling the form from saved
 * preferences, and the car list redirecting a logged-out user. Each starts from JobTestBase's
 * reset, with nobody logged in.
 */
package com.calbelia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.calbelia.android.core.user.UserInfoSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in, remember, register. */
public class LoginActivityTest extends JobTestBase {
	@Test
	public void refusedThenAcceptedLogin() throws Exception {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		a.bot_but_common.performClick();
		// Blank fields stop login() before any thread starts, so no settle is needed.
		assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());

		((EditText) a.findViewById(R.id.login_edit_user)).setText("demo");
		((EditText) a.findViewById(R.id.login_edit_pass)).setText("wrong");
		a.bot_but_common.performClick();
		settle();
		// The failure toast adds the server's error after a newline; the session stays logged out
		// because the status was not 1.
		assertEquals("登录失败\n用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(UserInfoSession.getInstance().isLogin());

		((EditText) a.findViewById(R.id.login_edit_pass)).setText("123456");
		a.bot_but_common.performClick();
		settle();
		assertTrue(UserInfoSession.getInstance().isLogin());
		assertEquals(1, UserInfoSession.getInstance().getMemberInfo().getMemberId());
		// A successful login finishes the activity.
		assertTrue(a.isFinishing());
		SharedPreferences p = a.getSharedPreferences("global_cc_setting_info", Context.MODE_PRIVATE);
		// The literal preference names must equal the values of Setting.GLOBAL_SETTING_NAME and
		// Setting.LOGIN_ISSAVE. "false" is expected because the save box was never ticked.
		assertEquals("false", p.getString("login_issave", null));

		a.findViewById(R.id.login_btn_register).performClick();
		// The register button opens RegisterActivity directly, with no network call.
		assertEquals(RegisterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void savedLoginFillsTheForm() {
		// The keys are written before the activity is built, because its setup reads them to fill
		// the form.
		RuntimeEnvironment.getApplication().getSharedPreferences("global_cc_setting_info", Context.MODE_PRIVATE).edit()
				.putString("login_issave", "true").putString("login_user", "demo").putString("login_pass", "123456").commit();
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("demo", ((EditText) a.findViewById(R.id.login_edit_user)).getText().toString());
		assertEquals("123456", ((EditText) a.findViewById(R.id.login_edit_pass)).getText().toString());
	}

	@Test
	public void loggedOutCarListAsksToLogIn() throws Exception {
		CarListActivity a = Robolectric.buildActivity(CarListActivity.class).setup().get();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The base setup logs out, so the car list shows a dialog whose positive button leads to
		// LoginActivity once settle has run.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
