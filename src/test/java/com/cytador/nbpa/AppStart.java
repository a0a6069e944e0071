/*
 * Runs the stub server and the login page, then dumps the visible view tree twice, once at
 * creation and once after one second of looper time, as indented lines of class, resource name and
 * text.
 */
package com.cytador.nbpa;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytador.nbpa.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command (not part of the test run): the stubs/ server and LoginActivity under
 * Robolectric, printing what the screen shows at the start and once the splash is over.
 */
public class AppStart extends AppTestBase {

	@Test
	public void start() {
		System.out.println("stub server: " + server.getBase());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		print("start", login);
		idleFor(1000);
		print("after 1 s", login);
	}

	private static void print(String when, Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName() + ", " + when + ":");
		print(activity.getWindow().getDecorView(), "  ");
	}

	private static void print(View view, String indent) {
		// Invisible and gone views are skipped together with all their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Only ids in the app's own resource package (top byte 0x7f) are turned into names;
		// framework ids and generated ids print as empty.
		String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
		if (view instanceof TextView) {
			TextView textView = (TextView) view;
			// A hint is shown only for an empty text field that has one.
			System.out.println(indent + view.getClass().getSimpleName() + " " + id + " \"" + textView.getText() + "\""
					+ (textView.getText().length() == 0 && textView.getHint() != null ? " (hint \"" + textView.getHint() + "\")" : ""));
		} else if (view instanceof ImageView) {
			System.out.println(indent + "ImageView " + id);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Children keep the same indent, so the dump is flat.
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
