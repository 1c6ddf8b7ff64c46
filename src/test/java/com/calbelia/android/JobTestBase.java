package com.calbelia.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calbelia.android.core.DataCache;
import com.calbelia.android.core.user.MemberInfo;
import com.calbelia.android.core.user.UserInfoSession;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** What every job test starts from: the stand-in server with its seed data, empty caches, nobody logged in. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
	/**
	 * Runs before each test; start then reset gives every test the same seed data.
	 */
	@Before
	public void startServer() {
		StandInServer.start();
		StandInServer.reset();
		DataCache.WEIZHANG_RECORD_MAP.clear();
		DataCache.carList = null;
		DataCache.weizhangOrderList = null;
		UserInfoSession.getInstance().setLogin(false);
		UserInfoSession.getInstance().setMemberInfo(null);
		// Marked as already checked so MainActivity starts no update request.
		UserInfoSession.getInstance().setVersionCheck(true);
	}

	/** The seed member "demo", logged in. */
	protected static void login() {
		MemberInfo m = new MemberInfo();
		m.setMemberId(1);
		m.setUserName("demo");
		m.setPwd("123456");
		UserInfoSession.getInstance().setMemberInfo(m);
		UserInfoSession.getInstance().setLogin(true);
	}

	/** Waits for the screens' worker threads, then runs what they posted to the UI thread. */
	protected static void settle() throws InterruptedException {
		// Several rounds, because a handler may start another worker thread after the first one
		// ends.
		for (int i = 0; i < 3; i++) {
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				// Unnamed threads get the default "Thread-N" name, which is what the screens'
				// anonymous threads use; the current thread is skipped so it never joins itself.
				if (t.getName().startsWith("Thread-") && t != Thread.currentThread()) {
					// At most 5 s per thread, so a hung worker cannot block the test forever.
					t.join(5000);
				}
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
