/*
 * Robolectric tests of IvpActivity through the static fields of JavaIvpPlugin. They check how key
 * presses reach Unity through lastKeyCode, how activity results go to the billing helper, how the
 * movie follows pause and resume, and how teardown clears both shared references.
 */
package com.taltalio.IvpPlugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.taltalio.IvpPlugin.util.IabHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class IvpActivityTest {
	private ActivityController<IvpActivity> controller;
	private IvpActivity activity;

	@Before
	public void setUp() {
		// These fields are static and outlive each test, so they are reset before the activity is
		// built; otherwise a movie or helper left by one test would be seen by the next.
		JavaIvpPlugin.mBillingHelper = null;
		JavaIvpPlugin.movieView = null;
		JavaIvpPlugin.movieStoped = false;
		JavaIvpPlugin.lastKeyCode = 0;
		// setup() runs create, start and resume, so the activity is in the foreground before any
		// test step.
		controller = Robolectric.buildActivity(IvpActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * Calls the handler directly rather than through dispatchKeyEvent, so the boolean says whether
	 * the activity consumed the key.
	 */
	private boolean down(int keyCode) {
		return activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	private boolean up(int keyCode) {
		return activity.onKeyUp(keyCode, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	private boolean logged(String msg) {
		return ShadowLog.getLogsForTag(IvpActivity.TAG).toString().contains(msg);
	}

	@Test
	public void menuAndBackReachUnityOncePerPress() {
		assertTrue(down(KeyEvent.KEYCODE_MENU));
		assertEquals(1, JavaIvpPlugin.lastKeyCode);
		assertTrue(down(KeyEvent.KEYCODE_BACK));
		assertEquals(2, JavaIvpPlugin.lastKeyCode);

		// With lastKeyCode cleared, a second back down with no up in between leaves it at 0, so a
		// held key reaches Unity once per press.
		JavaIvpPlugin.lastKeyCode = 0;
		assertTrue(down(KeyEvent.KEYCODE_BACK));
		assertEquals(0, JavaIvpPlugin.lastKeyCode);

		assertTrue(up(KeyEvent.KEYCODE_BACK));
		assertTrue(down(KeyEvent.KEYCODE_BACK));
		assertEquals(2, JavaIvpPlugin.lastKeyCode);

		// Keys other than menu and back are not consumed and leave the last reported code
		// unchanged.
		assertFalse(down(KeyEvent.KEYCODE_A));
		assertEquals(2, JavaIvpPlugin.lastKeyCode);
	}

	@Test
	public void billingHelperHandlesOnlyItsOwnResults() {
		// 10001 is the helper's own request code, so only that result is taken by it and logged;
		// code 7 is passed over.
		JavaIvpPlugin.mBillingHelper = new IabHelper(10001);
		activity.onActivityResult(10001, 0, null);
		assertTrue(logged("onActivityResult handled by IABUtil."));

		ShadowLog.clear();
		activity.onActivityResult(7, 0, null);
		assertFalse(logged("onActivityResult handled by IABUtil."));
	}

	@Test
	public void movieFollowsActivityUnlessStopped() {
		MovieView movie = new MovieView(activity);
		JavaIvpPlugin.movieView = movie;
		controller.pause();
		assertEquals(ShadowVideoView.PAUSE, shadowOf(movie).getCurrentVideoState());
		controller.resume();
		assertEquals(ShadowVideoView.START, shadowOf(movie).getCurrentVideoState());
		assertTrue(logged("Resuming IvpActivity."));

		// Once movieStoped is true, pausing the activity no longer pauses the movie, so its state
		// stays at START.
		JavaIvpPlugin.movieStoped = true;
		controller.pause();
		assertEquals(ShadowVideoView.START, shadowOf(movie).getCurrentVideoState());
	}

	@Test
	public void teardownDropsMovieAndBillingHelper() {
		MovieView movie = new MovieView(activity);
		JavaIvpPlugin.movieView = movie;
		JavaIvpPlugin.mBillingHelper = new IabHelper(10001);
		// Runs the full teardown order, because the activity is destroyed only after pause and
		// stop.
		controller.pause().stop().destroy();
		assertEquals(ShadowVideoView.STOP, shadowOf(movie).getCurrentVideoState());
		assertNull(JavaIvpPlugin.movieView);
		assertNull(JavaIvpPlugin.mBillingHelper);
	}
}
