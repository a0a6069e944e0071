/*
 * Checks the update offer that appears when the tabs open: the dialog's text, that ignoring a
 * version hides the offer for that version only, that accepting starts an install, and that the
 * installed version shows nothing. The server's offered version is changed with setUpdateVersion,
 * and mBoolIsUpdateing is cleared before each check so that a new check runs.
 */
package com.cytador.nbpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.cytador.nbpa.activity.mainTab.MainTabActivity;
import com.umeng.MyUmengUpdate;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The update check when the tabs open. */
public class UpdateTest extends AppTestBase {

	/** The latest dialog when it is the update dialog, else null. */
	private static Dialog shownUpdateDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The update dialog is recognised by its content view, because the latest dialog can be
		// another one.
		return dialog != null && dialog.findViewById(R.id.umeng_update_content) != null ? dialog : null;
	}

	private static Dialog updateDialog() {
		waitUntil(() -> shownUpdateDialog() != null);
		return shownUpdateDialog();
	}

	/** Lets a second pass for the update service's answer. */
	private static void waitForAnswer() {
		// Fifty rounds of 20 ms of looper time plus 20 ms of real sleep give about two seconds to
		// both the main looper and the background request. This is used where no dialog is
		// expected, so there is nothing to wait for.
		for (int i = 0; i < 50; i++) {
			idleFor(20);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	@Test
	public void aNewerVersionIsOfferedIgnoredOrInstalled() {
		// The flag stays true while a check runs (the second test waits for it to turn false), so
		// it is cleared first.
		MyUmengUpdate.mBoolIsUpdateing = false;
		signIn(startApp(), PHONE, PASSWORD);
		Dialog dialog = updateDialog();
		assertTrue(text(dialog.getWindow().getDecorView(), R.id.umeng_update_content).startsWith("最新版本：1.1\n新版本大小：0.00M\n\n更新内容：\n1. 订单列表"));
		((CheckBox) dialog.findViewById(R.id.umeng_update_id_check)).setChecked(true);
		dialog.findViewById(R.id.umeng_update_id_cancel).performClick();
		// Checking the box before cancelling ignores version 1.1; reset clears the latest dialog
		// so the old dialog is not found again.
		ShadowDialog.reset();
		startApp();
		follow(MainTabActivity.class);
		waitForAnswer();
		assertNull(shownUpdateDialog());

		// A newer version is offered even though 1.1 was ignored.
		server.setUpdateVersion("1.2");
		MyUmengUpdate.mBoolIsUpdateing = false;
		startApp();
		follow(MainTabActivity.class);
		updateDialog().findViewById(R.id.umeng_update_id_ok).performClick();
		// The one-element array lets the lambda keep the intent it finds.
		Intent[] install = new Intent[1];
		waitUntil(() -> (install[0] = nextStarted()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		// The install is a VIEW intent with the Android package MIME type.
		assertEquals("application/vnd.android.package-archive", install[0].getType());
	}

	@Test
	public void theSameVersionShowsNoDialog() {
		// The test expects the app itself to be version 1.0, so this check finds nothing newer to
		// offer.
		server.setUpdateVersion("1.0");
		MyUmengUpdate.mBoolIsUpdateing = false;
		signIn(startApp(), PHONE, PASSWORD);
		waitUntil(() -> !MyUmengUpdate.mBoolIsUpdateing);
		assertNull(shownUpdateDialog());
	}
}
