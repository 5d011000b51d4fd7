/*
 * Connects Unity's player activity to the static state in JavaIvpPlugin. Activity results go first
 * to the plugin's billing helper. Pause and resume pause or restart the plugin's movie view while
 * it is not marked stopped, and destroy runs plugin teardown. Menu and Back presses are mapped to
 * small IDs and stored in JavaIvpPlugin.lastKeyCode for the plugin to read. The lastKeyPressed
 * field links key-down and key-up so that a held key is reported only once.
 */
package com.taltalio.IvpPlugin;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.unity3d.player.UnityPlayerActivity;

public class IvpActivity extends UnityPlayerActivity {
	public final static String TAG = "JavaIvpPlugin";
	/**
	 * ID of the mapped key now held (1 Menu, 2 Back), or KEYCODE_UNKNOWN when none is held; it
	 * stops repeated key-down events from reporting the same key again.
	 */
	private int lastKeyPressed = KeyEvent.KEYCODE_UNKNOWN;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lastKeyPressed = KeyEvent.KEYCODE_UNKNOWN;
		JavaIvpPlugin.pluginLog(1,"IvpPluginActivity created");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		JavaIvpPlugin.pluginLog(1,"onActivityResult(" + requestCode + "," + resultCode + "," + data);
		// The billing helper gets the result first; the Unity activity sees it only when the
		// helper is absent or does not claim the request.
		if (JavaIvpPlugin.mBillingHelper != null && JavaIvpPlugin.mBillingHelper.handleActivityResult(requestCode, resultCode, data)) {
			JavaIvpPlugin.pluginLog(1,"onActivityResult handled by IABUtil.");
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
		
	}

	public void onDestroy() {
		JavaIvpPlugin.pluginLog(1,"Destroying IvpActivity.");
		super.onDestroy();
		// Plugin teardown runs after the activity's own destroy has finished.
		JavaIvpPlugin.onDestroy();
	}
	
	protected void onPause() {
		JavaIvpPlugin.pluginLog(1,"Pausing IvpActivity.");
		if(JavaIvpPlugin.movieStoped!=true)
		{
			if(JavaIvpPlugin.movieView!=null)
			{
				JavaIvpPlugin.movieView.PauseVideo(true);
			}
		}
		super.onPause();
	}

	protected void onResume() {
		JavaIvpPlugin.pluginLog(1,"Resuming IvpActivity.");
		if(JavaIvpPlugin.movieStoped!=true)
		{
			if(JavaIvpPlugin.movieView!=null)
			{
				JavaIvpPlugin.movieView.PauseVideo(false);
			}
		}
		super.onResume();
	}

	@Override
	public void onDetachedFromWindow() {
		JavaIvpPlugin.pluginLog(1, "IvpActivity DetachedFromWindow");
		super.onDetachedFromWindow();
	}
	
	public void onBackPressed() {
		JavaIvpPlugin.pluginLog(1, "IvpActivity BackPressed");
		super.onBackPressed();
	}
	
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Menu becomes 1 and Back becomes 2; any other key stays 0 and gets the superclass's
    	// default handling.
    	int keyID = 0;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			keyID = 1;
			break;
		case KeyEvent.KEYCODE_BACK:
			keyID = 2;
			break;
		}
		boolean ret;
		if (keyID == 0) {
			ret = super.onKeyDown(keyCode, event);
		} else {
			// report only a change of the pressed key to the plugin
			if (keyID != lastKeyPressed) {
				JavaIvpPlugin.lastKeyCode = keyID;
				lastKeyPressed = keyID;
	        }
			// Mapped keys are always consumed, including ignored repeats, so the superclass never
			// handles Menu or Back here.
			ret = true;
		}
		
		return ret;
    }
	
	@Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    	int keyID = 0;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			keyID = 1;
			break;
		case KeyEvent.KEYCODE_BACK:
			keyID = 2;
			break;
		}
		boolean ret;
		
		if(keyID!=0)
		{
				// Clearing the held key lets the next press report again: Back down sets
				// lastKeyCode to 2, repeats are ignored, key-up resets, and the next Back down
				// reports 2 again; lastKeyCode itself is left set.
				lastKeyPressed = KeyEvent.KEYCODE_UNKNOWN;
				ret = true;
		}
		else
		{
			ret = super.onKeyDown(keyCode, event);
		}
		
		
		return ret;
    }

}
