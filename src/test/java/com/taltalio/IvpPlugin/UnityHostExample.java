/*
 * Runs the plug-in end to end with log output printed to the console. A back press goes through
 * dispatchKeyEvent and the resulting lastKeyCode is printed. Then a terms session is opened with
 * callbacks for ids 0 to 2, and the class of the started dialog activity is printed before the
 * activity is torn down.
 */
package com.taltalio.IvpPlugin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.velteno.termsunityplugin.TermsUnity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does Unity's and Android's part around the plug-in and prints what reaches Unity.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

	@Test
	public void run() {
		// Sends Log output, including the messages tagged Unity, to standard output so they appear
		// next to the printed lines.
		ShadowLog.stream = System.out;
		ActivityController<IvpActivity> controller = Robolectric.buildActivity(IvpActivity.class).setup();
		IvpActivity activity = controller.get();

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		System.out.println("JavaIvpPlugin.lastKeyCode = " + JavaIvpPlugin.lastKeyCode);

		TermsUnity terms = new TermsUnity(activity);
		terms.registerForTermsNotification(0, "TermsHandler", "OnCriteriaMet");
		terms.registerForTermsNotification(1, "TermsHandler", "OnCriteriaNotMet");
		terms.registerForTermsNotification(2, "TermsHandler", "OnPendingDialog");
		// No pre-COPPA agreement with level 1 (COPPA) makes the session pending, so
		// OnPendingDialog is sent and an intent is produced.
		terms.initialiseTermsSessionOnUIThread(false, false, 1);
		terms.showTermsUIOnUIThread();
		// For a session that is not pending, no activity would be started; this would be null, and
		// getComponent would throw.
		Intent started = shadowOf(activity).getNextStartedActivity();
		System.out.println("Started activity: " + started.getComponent().getClassName());

		controller.pause().stop().destroy();
	}
}
