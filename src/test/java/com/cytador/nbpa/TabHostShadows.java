package com.cytador.nbpa;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Test host: Robolectric's own shadows of TabActivity, TabHost and TabSpec only record tabs and never start
 * the tab activities. These shadows leave both classes to their real code, so MainTabActivity starts
 * MainActivity and MeActivity through LocalActivityManager as on a device.
 */
public class TabHostShadows {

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
			return false;
		}
	}
}
