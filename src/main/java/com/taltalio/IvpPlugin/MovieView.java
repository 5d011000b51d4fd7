package com.taltalio.IvpPlugin;

import android.content.Context;
import android.widget.VideoView;

/**
 * Video view that pauses and plays again with the activity.
 */
public class MovieView extends VideoView {

	public MovieView(Context context) {
		super(context);
	}

	public void PauseVideo(boolean pause) {
		if (pause) {
			pause();
		} else {
			start();
		}
	}
}
