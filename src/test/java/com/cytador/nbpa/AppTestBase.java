/*
 * Gives each Robolectric test a new stub server before it runs and stops it afterwards. It also
 * offers helpers that drive the app as a user would: typing, clicking, pulling a list, waiting on
 * the main looper and taking the next activity the app starts. Because the app's requests run on
 * real threads, every wait both advances the looper and sleeps in real time. The flows build on
 * each other, as launchApp, signIn, orders and openScan each start from the screen the step before
 * left open.
 */
package com.cytador.nbpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cytador.nbpa.activity.login.LoginActivity;
import com.cytador.nbpa.activity.main.MainActivity;
import com.cytador.nbpa.activity.mainTab.MainTabActivity;
import com.cytador.nbpa.activity.zbar.ScanCaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.StubServer;

/**
 * Each test gets a fresh stubs/ server on the port the build reserved (the nbpa.server setting points
 * the app at it) and a mounted SD card, and drives the app from LoginActivity, following the
 * activities it starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected static final String PHONE = "13800000001";
	protected static final String PASSWORD = "123456";

	protected StubServer server;
	/**
	 * Collects the server's output across restarts, because each call to startServer wraps the
	 * same buffer.
	 */
	protected final ByteArrayOutputStream serverOut = new ByteArrayOutputStream();

	@Before
	public void startServer() throws Exception {
		// The app's storage code sees a mounted card unless a test changes this.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server = new StubServer(new File("stubs"), Integer.getInteger("stub.port"),
				new PrintStream(serverOut, true, StandardCharsets.UTF_8));
		server.start();
	}

	/** A new server with the seeded data on the same port: it knows no signed-in user. */
	protected void restartServer() throws Exception {
		server.stop();
		startServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Runs the main looper until the condition holds: requests run on real threads, and the looper's
	 * clock moves on as real time does.
	 */
	protected static void waitUntil(BooleanSupplier condition) {
		// Gives up after 15 s of real time; each round runs 20 ms of looper time, checks the
		// condition, then sleeps 20 ms so background threads can progress.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			idleFor(20);
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out");
	}

	protected static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Waits for the app to start an activity of the given class and creates it from that intent. */
	protected static <T extends Activity> ActivityController<T> launch(Class<T> cls) {
		Intent[] intent = new Intent[1];
		// A one-element array lets the lambda keep the intent, since a captured local must be
		// effectively final; each poll takes one started intent off the queue.
		waitUntil(() -> (intent[0] = nextStarted()) != null);
		// The first activity started after the call must be the expected one, or the test fails
		// here.
		assertEquals(cls.getName(), intent[0].getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent[0]).setup();
	}

	protected static <T extends Activity> T follow(Class<T> cls) {
		return launch(cls).get();
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertNotNull(view);
		// The click listener runs at once on the test thread; anything it posts needs idling or
		// waiting.
		view.performClick();
	}

	/** Drags the list down from its top and lets go, as a user pulling to refresh. */
	protected static void pullDown(View list) {
		long t = SystemClock.uptimeMillis();
		// Down at y 10, moves every 30 px up to 600, then up at 600: this is a 590 px drag, which
		// PullToRefreshListView turns into a 196 px offset, so it reaches release-to-refresh when
		// the header is at most 196 px tall.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 30; y <= 600; y += 30) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
	}

	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** LoginActivity as the launcher starts it, past its one-second splash. */
	protected static ActivityController<LoginActivity> launchApp() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// setup takes the activity through create, start and resume to a visible window.
		ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, launch).setup();
		idleFor(1000);
		return login;
	}

	protected static LoginActivity startApp() {
		return launchApp().get();
	}

	/** Signs in on the login page and returns the MainTabActivity it opens. */
	protected static ActivityController<MainTabActivity> signIn(LoginActivity login, String phone, String password) {
		type(login, R.id.activity_login_user_name, phone);
		type(login, R.id.activity_login_user_password, password);
		click(login, R.id.activity_login_bt_login);
		return launch(MainTabActivity.class);
	}

	/** The orders tab of a user signed in from the start. */
	protected static MainActivity orders(String phone) {
		// The orders page is the tab activity registered as maintab_home in the tab host's
		// LocalActivityManager.
		return (MainActivity) signIn(startApp(), phone, PASSWORD).get().getLocalActivityManager().getActivity("maintab_home");
	}

	/** The scan screen, opened from the orders tab's scan icon. */
	protected static ScanCaptureActivity openScan(MainActivity orders) {
		click(orders, R.id.activity_main_home_iv_sys);
		return follow(ScanCaptureActivity.class);
	}
}
