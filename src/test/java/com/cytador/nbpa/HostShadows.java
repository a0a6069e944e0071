/*
 * Empty shadow classes define no @Implementation methods, so Robolectric calls through to the
 * framework's own code for the tab classes. The other two shadows each replace one static method
 * with a fixed answer.
 */
package com.cytador.nbpa;

import android.app.TabActivity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowMediaStore;

import java.io.File;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Test host: where Robolectric's device differs from the one the app runs on. Its own shadows of
 * TabActivity, TabHost and TabSpec only record tabs and never start the tab activities; these leave
 * the three to their real code, so MainTabActivity starts MainActivity and MeActivity through
 * LocalActivityManager as on a device.
 */
public class HostShadows {

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup {
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/**
	 * ActivityThread.startActivityNow asks the package manager whether the intent targets the SDK
	 * sandbox, which Robolectric's package manager can't answer. No intent of this app does.
	 */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class SdkSandboxActivityAuthority {

		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			// Returning false sends every intent down the ordinary activity start path.
			return false;
		}
	}

	/**
	 * Robolectric has no media provider to scan the file the camera is to write, which Android does
	 * for apps that target SDK 29 or lower; here the capture intent keeps the file's own address.
	 */
	@Implements(MediaStore.class)
	public static class NoMediaScanner extends ShadowMediaStore {

		@Implementation
		protected static Uri scanFile(ContentResolver resolver, File file) {
			// This file uri is what ConfirmTest reads back from EXTRA_OUTPUT to place the seed
			// photo at its path.
			return Uri.fromFile(file);
		}
	}
}
