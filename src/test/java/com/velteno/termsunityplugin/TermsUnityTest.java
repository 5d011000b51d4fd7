/*
 * Robolectric tests of TermsUnity that read what reaches Unity from log entries tagged Unity. They
 * cover callback registration by id, the pending, met and not-met outcomes, the dialog's age
 * check, closed sessions, and ids or levels out of range.
 */
package com.velteno.termsunityplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velteno.libterms.TermsDialogActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TermsUnityTest {
	private Activity activity;
	private TermsUnity termsUnity;

	@Before
	public void setUp() {
		// A plain Activity is enough as host, because TermsUnity only needs one to start the
		// dialog from.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		termsUnity = new TermsUnity(activity);
	}

	private void registerAll() {
		// Ids 0, 1 and 2 follow the order of CRITERIAMET, CRITERIANOTMET and PENDINGDIALOGDISPLAY.
		termsUnity.registerForTermsNotification(0, "TermsHandler", "OnCriteriaMet");
		termsUnity.registerForTermsNotification(1, "TermsHandler", "OnCriteriaNotMet");
		termsUnity.registerForTermsNotification(2, "TermsHandler", "OnPendingDialog");
	}

	/**
	 * Keeps the messages in send order, so each assertion compares the exact sequence sent to
	 * Unity.
	 */
	private List<String> unityMessages() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			messages.add(item.msg);
		}
		return messages;
	}

	private Intent showTermsUI() {
		// Returns the intent the activity was last asked to start, or null when nothing was
		// started.
		termsUnity.showTermsUIOnUIThread();
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Opens a COPPA session's dialog and clicks OK with the given age text. */
	private TermsDialogActivity answerDialog(String age) {
		termsUnity.initialiseTermsSessionOnUIThread(false, false, 1);
		TermsDialogActivity dialog = Robolectric.buildActivity(TermsDialogActivity.class, showTermsUI()).setup().get();
		// The content frame holds the LinearLayout given to setContentView; its child 0 is the age
		// field and child 1 is the OK button.
		ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) layout.getChildAt(0)).setText(age);
		// Clears the pending-dialog message from initialisation, so only what the click sends
		// remains.
		ShadowLog.clear();
		layout.getChildAt(1).performClick();
		return dialog;
	}

	@Test
	public void coppaSessionIsPendingAndShowsDialog() {
		registerAll();
		termsUnity.initialiseTermsSessionOnUIThread(false, false, 1);
		assertEquals("[TermsHandler.OnPendingDialog()]", unityMessages().toString());
		assertEquals(TermsDialogActivity.class.getName(), showTermsUI().getComponent().getClassName());
	}

	@Test
	public void dialogReportsAgeAgainstMinimum() {
		registerAll();
		// 13 meets the minimum and 12 does not, so these assertions assume
		// ServerConfig.GLOBAL_MINIMUM_AGE is 13.
		TermsDialogActivity adult = answerDialog("13");
		assertEquals("[TermsHandler.OnCriteriaMet()]", unityMessages().toString());
		assertTrue(adult.isFinishing());
		// Answering clears the pending flag, so the same session no longer yields a dialog intent.
		assertNull(showTermsUI());

		answerDialog("12");
		assertEquals("[TermsHandler.OnCriteriaNotMet()]", unityMessages().toString());

		// Empty text sends nothing to Unity and marks the field with an error instead.
		TermsDialogActivity empty = answerDialog("");
		assertEquals("[]", unityMessages().toString());
		ViewGroup layout = (ViewGroup) ((ViewGroup) empty.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Enter your age", ((EditText) layout.getChildAt(0)).getError().toString());
	}

	@Test
	public void preCoppaSessionMeetsCriteriaAtOnce() {
		registerAll();
		termsUnity.initialiseTermsSessionOnUIThread(true, false, 1);
		assertEquals("[TermsHandler.OnCriteriaMet()]", unityMessages().toString());
		assertNull(showTermsUI());
	}

	@Test
	public void closedSessionShowsNothing() {
		// Closing drops the session, so no intent can be had; TermsUnity logs the failure under
		// its own tag.
		termsUnity.initialiseTermsSessionOnUIThread(false, false, 1);
		termsUnity.closeTermsSessionOnUIThread();
		assertNull(showTermsUI());
		assertTrue(ShadowLog.getLogsForTag("TermsUnity").toString().contains("Failed to get intent"));
	}

	@Test
	public void unregisteredAndOutOfRangeIdsSendNothing() {
		// Id 3 is TERMS_CALLBACK_LAST_ITEM and registers nothing. Level 0 is NONE, whose criteria
		// are met at once, but only the not-met id is registered, so nothing is sent.
		termsUnity.registerForTermsNotification(1, "TermsHandler", "OnCriteriaNotMet");
		termsUnity.registerForTermsNotification(3, "TermsHandler", "OnCriteriaMet");
		termsUnity.initialiseTermsSessionOnUIThread(false, false, 0);
		assertEquals("[]", unityMessages().toString());
	}

	@Test(expected = ArrayIndexOutOfBoundsException.class)
	public void complianceLevelOutOfRangeThrowsOnCaller() {
		// Level 2 lies past the two-value enum, and the exception reaches the caller directly
		// rather than being lost on the UI thread.
		termsUnity.initialiseTermsSessionOnUIThread(false, false, 2);
	}
}
