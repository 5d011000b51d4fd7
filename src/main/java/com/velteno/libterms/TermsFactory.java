/*
 * Builds a pending or already-decided Terms session from the activity, listener, agreement flag
 * and level; uiConfig takes no part in the result.
 */
package com.velteno.libterms;

import android.app.Activity;

public class TermsFactory {

	public static Terms getInstance(Activity activity, TermsListener listener, boolean preCOPPAAgreement,
			Terms.TermsComplianceLevel complianceLevel, TermsUIConfig uiConfig) {
		return new Terms(activity, listener, preCOPPAAgreement, complianceLevel);
	}

}
