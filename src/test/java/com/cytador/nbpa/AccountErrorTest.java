/*
 * Checks how the app reacts when the stub server stops recognising a session or stops answering. A
 * restarted server holds no signed-in user, so the next list refresh is refused and the app must
 * return to the login page; a stopped server must produce the network toast.
 */
package com.cytador.nbpa;

import static org.junit.Assert.assertEquals;

import com.cytador.nbpa.activity.login.LoginActivity;
import com.cytador.nbpa.activity.main.MainActivity;
import com.cytador.nbpa.activity.mainTab.MainTabActivity;
import com.zalneria.Preference.MySPLastLoginAccount;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** A signed-out token and a server that doesn't answer. */
public class AccountErrorTest extends AppTestBase {

	@Test
	public void aRefusedTokenSendsTheUserToLoginWithThePasswordCleared() throws Exception {
		MainActivity orders = orders(PHONE);
		// Once restarted after sign-in, the server no longer knows the token this session holds.
		restartServer();
		pullDown(orders.findViewById(R.id.activity_home_lv_orders));
		waitUntil(() -> "账号异常，请重新登陆！".equals(toast()));
		follow(LoginActivity.class);
		// The stored password hash is emptied while the account itself is kept.
		assertEquals("", MySPLastLoginAccount.getInstance().getLastLoginAccountPassWord().passWordMd5);
		assertEquals(PHONE, MySPLastLoginAccount.getInstance().getLastLoginAccountPassWord().account);
	}

	@Test
	public void aRefusedTokenAfterTheAppWasLeftStillSendsTheUserToLogin() throws Exception {
		ActivityController<LoginActivity> start = launchApp();
		ActivityController<MainTabActivity> tabs = signIn(start.get(), PHONE, PASSWORD);
		// Destroying the login page here, and the tab host before the toast, shows that the
		// redirect does not depend on either activity still being alive.
		start.pause().stop().destroy();
		MainActivity orders = (MainActivity) tabs.get().getLocalActivityManager().getActivity("maintab_home");
		restartServer();
		pullDown(orders.findViewById(R.id.activity_home_lv_orders));
		tabs.pause().stop().destroy();
		waitUntil(() -> "账号异常，请重新登陆！".equals(toast()));
		follow(LoginActivity.class);
		assertEquals("", MySPLastLoginAccount.getInstance().getLastLoginAccountPassWord().passWordMd5);
	}

	@Test
	public void aStoppedServerShowsTheNetworkToast() {
		LoginActivity login = startApp();
		server.stop();
		type(login, R.id.activity_login_user_name, PHONE);
		type(login, R.id.activity_login_user_password, PASSWORD);
		click(login, R.id.activity_login_bt_login);
		waitUntil(() -> "网络异常，请检查您的网络设置！".equals(toast()));
	}
}
