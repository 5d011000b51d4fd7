package com.taltalio.IvpPlugin;

import android.util.Log;

import com.taltalio.IvpPlugin.util.IabHelper;

/**
 * The plug-in's static state. Unity's C# side sets mBillingHelper, movieView and movieStoped
 * through AndroidJavaClass.SetStatic and polls lastKeyCode.
 */
public class JavaIvpPlugin {
	public static IabHelper mBillingHelper;
	public static MovieView movieView;
	public static boolean movieStoped = false;
	public static int lastKeyCode = 0;
	public static int logLevel = 1;

	/**
	 * Logs msg when level is at most logLevel.
	 */
	public static void pluginLog(int level, String msg) {
		if (level <= logLevel) {
			Log.d(IvpActivity.TAG, msg);
		}
	}

	/**
	 * Stops the movie and drops the movie view and the billing helper.
	 */
	public static void onDestroy() {
		if (movieView != null) {
			movieView.stopPlayback();
			movieView = null;
		}
		mBillingHelper = null;
	}
}
