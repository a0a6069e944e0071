/*
 * Covers the forgotten-password flow (requesting a code, the resend countdown, checking the code,
 * resetting the password), the new-password checks and signing out from the Me tab, all against
 * the test server. sentCode reads serverOut, where the server prints each code it would text. post
 * calls the server directly to show that a token is refused after sign-out. Results between
 * activities are passed back by hand with receiveResult.
 */
package com.cytador.nbpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.cytador.nbpa.activity.changePassword.ChangePasswordActivity;
import com.cytador.nbpa.activity.forgetPassWordActivity.ForgetPassWordActivity;
import com.cytador.nbpa.activity.forgetPassWordActivity.ResetPasswordActivity;
import com.cytador.nbpa.activity.login.LoginActivity;
import com.cytador.nbpa.activity.mainTab.MainTabActivity;
import com.cytador.nbpa.activity.me.MeActivity;
import com.cytador.nbpa.service.RegisterCodeTimerService;
import com.zalneria.Preference.MySPLastLoginAccount;
import com.zalneria.application.MyAppLication;
import com.zalneria.dbInfo.MyUserDbInfo;
import com.zalneria.md5.Md5Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A forgotten password, a changed password and signing out. */
public class PasswordTest extends AppTestBase {

	/** The code the server "texted" to the phone last. */
	private String sentCode() {
		// The server prints "verification code" followed by six digits for each request; the loop
		// keeps the last match because each new request replaces the code on the server. It
		// returns null if nothing was printed.
		Matcher m = Pattern.compile("verification code (\\d{6})").matcher(serverOut.toString(StandardCharsets.UTF_8));
		String code = null;
		while (m.find()) {
			code = m.group(1);
		}
		return code;
	}

	@Test
	public void aForgottenPasswordIsResetWithTheTextedCode() {
		LoginActivity login = startApp();
		click(login, R.id.activity_login_login_forget);
		ForgetPassWordActivity forget = follow(ForgetPassWordActivity.class);
		type(forget, R.id.activity_register_verify_edit_phone, PHONE);
		click(forget, R.id.activity_register_verify_btn_send_auth_code);
		waitUntil(() -> "验证码已发送，请注意查收！".equals(toast()));
		// The send button stays disabled while the resend countdown runs.
		assertFalse(forget.findViewById(R.id.activity_register_verify_btn_send_auth_code).isEnabled());
		// The activity only asked for RegisterCodeTimerService to start, so the test builds the
		// service itself and runs its start command with flags 0 and start id 1.
		Intent timer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(RegisterCodeTimerService.class, timer).create().startCommand(0, 1);
		idleFor(1000);
		// One second after the start, the countdown shows 59 seconds; after 60 more seconds the
		// button is enabled again with its retry label.
		assertEquals("59秒后重发", text(forget, R.id.activity_register_verify_btn_send_auth_code));
		idleFor(60000);
		assertTrue(forget.findViewById(R.id.activity_register_verify_btn_send_auth_code).isEnabled());
		assertEquals("重新获取", text(forget, R.id.activity_register_verify_btn_send_auth_code));

		String code = sentCode();
		// Any code other than the one sent fails, because user/isVerify compares the code exactly;
		// 654321 is used only when the real code is 123456, so the typed code is always wrong.
		type(forget, R.id.activity_register_verify_edit_auth_code, code.equals("123456") ? "654321" : "123456");
		click(forget, R.id.activity_register_verify_next_btn);
		waitUntil(() -> "验证验证码失败！".equals(toast()));
		// The right code puts the mobile in the server's verified set, which user/forgetPassword
		// needs and clears.
		type(forget, R.id.activity_register_verify_edit_auth_code, code);
		click(forget, R.id.activity_register_verify_next_btn);
		ResetPasswordActivity reset = follow(ResetPasswordActivity.class);

		// These ids keep the register layout's names: edit_phone holds the new password here and
		// edit_auth_code its repeat.
		type(reset, R.id.activity_reset_password_edit_phone, "abc123");
		type(reset, R.id.activity_reset_password_edit_auth_code, "abc124");
		click(reset, R.id.activity_reset_password_next_btn);
		// A mismatch is caught in the app, so the toast is asserted at once.
		assertEquals("两次输入密码不一致！", toast());
		type(reset, R.id.activity_reset_password_edit_auth_code, "abc123");
		click(reset, R.id.activity_reset_password_next_btn);
		waitUntil(reset::isFinishing);
		// The reset screen's result goes to the forget screen, which finishes on RESULT_OK; then
		// its own result goes to the login screen, which fills in the phone.
		shadowOf(forget).receiveResult(reset.getIntent(), Activity.RESULT_OK, shadowOf(reset).getResultIntent());
		assertTrue(forget.isFinishing());
		shadowOf(login).receiveResult(forget.getIntent(), Activity.RESULT_OK, shadowOf(forget).getResultIntent());
		assertEquals(PHONE, text(login, R.id.activity_login_user_name));

		type(login, R.id.activity_login_user_password, PASSWORD);
		click(login, R.id.activity_login_bt_login);
		// The server now rejects the old password, and signIn succeeds only with the new one.
		waitUntil(() -> "账号或密码错误".equals(toast()));
		signIn(login, PHONE, "abc123");
	}

	@Test
	public void aNewPasswordNeedsSixLettersOrDigits() {
		MainTabActivity tabs = signIn(startApp(), PHONE, PASSWORD).get();
		click(tabs, R.id.activity_maintab_radio_btn_me);
		click(tabs.getLocalActivityManager().getActivity("maintab_me"), R.id.activity_me_tv_change_password);
		ChangePasswordActivity change = follow(ChangePasswordActivity.class);
		type(change, R.id.activity_change_password_et_jiu, PASSWORD);
		// Five characters fail the length rule; the seven characters with '-' at 324 pass that
		// rule but fail the letters-and-digits format, and the screen stays open.
		type(change, R.id.activity_change_password_et_xin, "abc12");
		type(change, R.id.activity_change_password_et_queren_psd, "abc12");
		click(change, R.id.activity_change_password_next_btn);
		assertEquals("密码长度至少6位", toast());
		type(change, R.id.activity_change_password_et_xin, "abc-123");
		type(change, R.id.activity_change_password_et_queren_psd, "abc-123");
		click(change, R.id.activity_change_password_next_btn);
		assertEquals("请输入正确格式的密码！", toast());
		assertFalse(change.isFinishing());
	}

	/** Posts a form to the server and returns its reply. */
	private String post(String call, String form) throws Exception {
		// getBase ends in /spring/, so call is a route name; setDoOutput makes HttpURLConnection
		// send a POST with the form as its body.
		HttpURLConnection connection = (HttpURLConnection) new URL(server.getBase() + call).openConnection();
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		// The server answers with status 200 for any reply that has a code, including -3, so the
		// body can be read without an exception.
		return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	@Test
	public void theMeTabChangesThePasswordAndSignsOut() throws Exception {
		MainTabActivity tabs = signIn(startApp(), PHONE, PASSWORD).get();
		click(tabs, R.id.activity_maintab_radio_btn_me);
		MeActivity me = (MeActivity) tabs.getLocalActivityManager().getActivity("maintab_me");
		assertEquals("当前账号 : " + PHONE, text(me, R.id.activity_me_tv_mobile));

		click(me, R.id.activity_me_tv_change_password);
		ChangePasswordActivity change = follow(ChangePasswordActivity.class);
		// A wrong old password is turned down by the server's user/alterPassword with this
		// message.
		type(change, R.id.activity_change_password_et_jiu, "000000");
		type(change, R.id.activity_change_password_et_xin, "abc123");
		type(change, R.id.activity_change_password_et_queren_psd, "abc123");
		click(change, R.id.activity_change_password_next_btn);
		waitUntil(() -> "原密码错误".equals(toast()));
		type(change, R.id.activity_change_password_et_jiu, PASSWORD);
		click(change, R.id.activity_change_password_next_btn);
		waitUntil(change::isFinishing);
		// After the change, the stored MD5 follows the new password.
		assertEquals(Md5Utils.encode("abc123"), MySPLastLoginAccount.getInstance().getLastLoginAccountPassWord().passWordMd5);

		// The token is kept from before sign-out so it can be sent again afterwards.
		String token = MyAppLication.getToKen();
		idleFor(100);
		click(me, R.id.activity_me_tv_login_out);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("确定退出吗？", text(dialog.getWindow().getDecorView(), R.id.dialog_item_text_tv_msg));
		idleFor(100);
		dialog.findViewById(R.id.dialog_item_text_tv_ok).performClick();
		follow(LoginActivity.class);
		assertEquals("退出成功！", toast());
		// Signing out removes the stored user row.
		assertFalse(new MyUserDbInfo(me).myGetUserInfoLast());
		// user/logout removed the session, so the old token now gets code -3 from any form/ call.
		assertTrue(post("form/query", "uid=1001&token=" + token + "&page=1").contains("\"code\":-3"));
	}
}
