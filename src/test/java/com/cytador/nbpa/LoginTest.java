/*
 * Drives LoginActivity under Robolectric through the launch splash, signing in against the test
 * server, signing in by itself from a stored account, input checks, the password eye button and
 * the hidden log switch. Each test starts the app anew and reads results through the inherited
 * helpers such as toast, text and follow. The stored-account test must call signIn first, because
 * only a completed sign-in leaves an account to sign in with later.
 */
package com.cytador.nbpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.cytador.nbpa.activity.login.LoginActivity;
import com.cytador.nbpa.activity.mainTab.MainTabActivity;
import com.zalneria.Preference.MySPLastLoginAccount;
import com.zalneria.dbInfo.MyUserDbInfo;
import com.zalneria.log.MyLog;
import com.zalneria.md5.Md5Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The start, signing in and the log switch. */
public class LoginTest extends AppTestBase {

	@Test
	public void startShowsTheSplashThenTheLoginPage() {
		// A launcher intent starts LoginActivity as a real launch does, so the splash layout (with
		// the last-login picture) shows first and the login button is not there yet.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
		assertNotNull(login.findViewById(R.id.activity_auserlastlogin_iv_pic));
		assertNull(login.findViewById(R.id.activity_login_bt_login));
		// One second of idle looper time is enough for the splash to give way to the login layout.
		idleFor(1000);
		assertNotNull(login.findViewById(R.id.activity_login_bt_login));
	}

	@Test
	public void signInStoresTheUserAndOpensTheTabs() {
		LoginActivity login = startApp();
		MainTabActivity tabs = signIn(login, PHONE, PASSWORD).get();
		assertNotNull(tabs.getTabHost().getCurrentView());
		MyUserDbInfo user = new MyUserDbInfo(login);
		// myGetUserInfoLast reports whether a stored user row exists and fills mStr_uuId and
		// mStr_fid from it; these match the uid and factory fid that the server's user/login reply
		// carries.
		assertTrue(user.myGetUserInfoLast());
		assertEquals("1001", user.mStr_uuId);
		assertEquals("F001", user.mStr_fid);
		// The last login account keeps only the MD5 of the password, so the expected value hashes
		// PASSWORD with the same Md5Utils.
		assertEquals(Md5Utils.encode(PASSWORD), MySPLastLoginAccount.getInstance().getLastLoginAccountPassWord().passWordMd5);
	}

	@Test
	public void aStoredUserSignsInByItselfOnlyWhenTheNetworkIsUp() {
		signIn(startApp(), PHONE, PASSWORD);
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		// The current network is kept so it can be put back afterwards; with no active network the
		// stored user is not signed in, and the login page shows a network toast with the phone
		// already filled in.
		shadowOf(manager).setActiveNetworkInfo(null);
		LoginActivity offline = startApp();
		assertNotNull(offline.findViewById(R.id.activity_login_bt_login));
		assertEquals("网络异常，请检查您的网络设置！", toast());
		assertEquals(PHONE, text(offline, R.id.activity_login_user_name));

		shadowOf(manager).setActiveNetworkInfo(network);
		// With the network back, a new start goes straight to MainTabActivity without anything
		// being typed.
		startApp();
		follow(MainTabActivity.class);
	}

	@Test
	public void aWrongPasswordShowsTheServersMessageAndAnEmptyFieldAHint() {
		LoginActivity login = startApp();
		type(login, R.id.activity_login_user_name, PHONE);
		type(login, R.id.activity_login_user_password, "654321");
		click(login, R.id.activity_login_bt_login);
		// The wrong password is checked by the server, which answers with this message, so the
		// toast arrives later and is waited for; a null nextStarted shows that no screen was
		// opened.
		waitUntil(() -> "账号或密码错误".equals(toast()));
		assertNull(nextStarted());

		// A lone space counts as empty: the hint is asserted at once, with no wait for the server.
		type(login, R.id.activity_login_user_password, " ");
		click(login, R.id.activity_login_bt_login);
		assertEquals("请输入账号或密码！", toast());
	}

	@Test
	public void theEyeButtonShowsAndHidesThePassword() {
		LoginActivity login = startApp();
		EditText password = (EditText) login.findViewById(R.id.activity_login_user_password);
		click(login, R.id.activity_login_login_password_change);
		Object first = password.getTransformationMethod();
		click(login, R.id.activity_login_login_password_change);
		// Only the transformation classes are compared, because two taps must switch between a
		// hiding method and a showing method.
		assertNotEquals(first.getClass(), password.getTransformationMethod().getClass());
	}

	@Test
	public void fiveTapsOnTheLogoTurnTheLogOnOrOff() {
		LoginActivity login = startApp();
		boolean before = MyLog.isShow();
		for (int i = 0; i < 5; i++) {
			click(login, R.id.activity_login_iv_topView);
		}
		// Five taps flip MyLog's switch; a sixth tap leaves it as it is, so taps are not counted
		// in a repeating cycle of five.
		assertEquals(!before, MyLog.isShow());
		click(login, R.id.activity_login_iv_topView);
		assertEquals(!before, MyLog.isShow());
	}
}
