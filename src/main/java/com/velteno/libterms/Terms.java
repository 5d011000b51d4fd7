package com.velteno.libterms;

import android.app.Activity;
import android.content.Intent;

import com.velteno.libterms.config.ServerConfig;

/**
 * An age-verification session. Its criteria are met from the start with a pre-COPPA agreement or
 * level NONE; otherwise the terms dialog asks for the age.
 */
public class Terms {

	public enum TermsComplianceLevel {
		NONE, COPPA
	}

	/**
	 * The session that last asked for the dialog; the dialog reports the age to it.
	 */
	static Terms dialogSession;

	private Activity mActivity;
	private TermsListener mListener;
	private boolean pending;

	Terms(Activity activity, TermsListener listener, boolean preCOPPAAgreement, TermsComplianceLevel complianceLevel) {
		mActivity = activity;
		mListener = listener;
		pending = !preCOPPAAgreement && complianceLevel != TermsComplianceLevel.NONE;
		if (pending) {
			listener.ageVerificationPendingDialogDisplay();
		} else {
			listener.ageVerificationCriteriaMet();
		}
	}

	/**
	 * Null unless the answer is pending.
	 */
	public Intent intentForTermsDialogActivity() {
		if (!pending) {
			return null;
		}
		dialogSession = this;
		return new Intent(mActivity, TermsDialogActivity.class);
	}

	void ageEntered(int age) {
		pending = false;
		if (age >= ServerConfig.GLOBAL_MINIMUM_AGE) {
			mListener.ageVerificationCriteriaMet();
		} else {
			mListener.ageVerificationCriteriaNotMet();
		}
	}

}
