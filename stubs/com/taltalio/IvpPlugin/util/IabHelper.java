// Stand-in for the in-app billing helper: no billing service is rebuilt, and every purchase answers unpaid.
package com.taltalio.IvpPlugin.util;

import android.content.Intent;
import android.util.Log;

public class IabHelper {

	private final int purchaseRequestCode;

	public IabHelper(int purchaseRequestCode) {
		this.purchaseRequestCode = purchaseRequestCode;
	}

	/**
	 * Handles only results of its own purchase request, each of them as unpaid.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != purchaseRequestCode) {
			return false;
		}
		Log.d("IabHelper", "Purchase result " + resultCode + ": unpaid");
		return true;
	}

}
