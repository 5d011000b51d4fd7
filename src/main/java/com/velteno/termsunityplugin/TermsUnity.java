/*
 * Connects the terms library to Unity. Unity-side code builds it with an activity and registers a
 * GameObject name and method for each callback identifier. It then initialises a session and shows
 * the terms UI; the OnUIThread variants post that work to the activity's UI thread. As the
 * TermsListener, it receives age-verification outcomes and forwards each one, through a reflective
 * UnitySendMessage call, to the registered pair. Initialise must come before show: showing after a
 * close or a failed initialise meets a null session, which is caught and logged.
 */
package com.velteno.termsunityplugin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.velteno.libterms.Terms;
import com.velteno.libterms.TermsFactory;
import com.velteno.libterms.TermsListener;
import com.velteno.libterms.TermsUIConfig;

import java.lang.reflect.Method;
import java.util.HashMap;

public class TermsUnity implements TermsListener {

	private static final String TAG = "TermsUnity";

	private Terms terms;
	private Activity mActivity;

	private Terms.TermsComplianceLevel complianceLevel;
	private TermsUIConfig termsConfig;
	/**
	 * One map per callback identifier, indexed by AgeVerificationCallbackIdentifier ordinal,
	 * holding "object" and "method" keys; the array stops before TERMS_CALLBACK_LAST_ITEM, so that
	 * entry has no slot.
	 */
	private HashMap<String, String> callbacksArray[];

	private boolean preCOPPA = false;
	private boolean useCustomSkin = false;

	public TermsUnity(Activity activity) {
		Log.i(TAG, "Constructor called with currentActivity = " + activity);
		mActivity = activity;

		// Every slot starts with an empty map, so listener methods can read "object" without a
		// null check; an unregistered callback reads null and sends nothing.
		callbacksArray = new HashMap[AgeVerificationCallbackIdentifier.TERMS_CALLBACK_LAST_ITEM.ordinal()];
		for (int i = 0; i < AgeVerificationCallbackIdentifier.TERMS_CALLBACK_LAST_ITEM.ordinal(); i++) {
			callbacksArray[i] = new HashMap<String, String>();
		}
	}

	public void initialiseTermsSessionOnUIThread(boolean preCOPPAAgreement, boolean doUseCustomSkin, int complianceLevelIndex) {
		Log.d(TAG, "initialiseTermsSessionOnUIThread");
		
		preCOPPA = preCOPPAAgreement;
		useCustomSkin = doUseCustomSkin;
		
		// The index picks a level by declaration order; an out-of-range index throws on the
		// calling thread before anything is posted.
		complianceLevel = Terms.TermsComplianceLevel.values()[complianceLevelIndex];

		// The flags are set before posting so the posted initialiseTermsSession reads the new
		// values.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				initialiseTermsSession();
			}
		});
	}

	
	public void closeTermsSessionOnUIThread() {
		Log.d(TAG, "closeTermsSessionOnUIThread");
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				closeTermsSession();
			}
		});
	}

	public void showTermsUIOnUIThread() {
		Log.d(TAG, "showTermsUIOnUIThread");
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showTermsUI();
			}
		});
	}

	
	
	
	
	public void initialiseTermsSession() {
		Log.d(TAG, "initialiseTermsSession");
		if(useCustomSkin){
			
		}
		try {
			// termsConfig is never set by this class, so it is passed as null.
			terms = TermsFactory.getInstance(mActivity, this, preCOPPA,
					complianceLevel, termsConfig);
		} catch (Throwable t) {
			Log.e(TAG, "Failed to initialise terms session");
			t.printStackTrace();
		}
	}

	public void registerForTermsNotification(int identifier, String objectName, String methodName) {
		Log.d(TAG, "registerForTermsNotification");
		Log.d(TAG, "id = " + identifier);
		Log.d(TAG, "obj = " + objectName);
		Log.d(TAG, "method = " + methodName);

		// Out-of-range identifiers are only logged; registering again for a valid identifier
		// replaces the earlier pair.
		if(identifier >= 0 && identifier < AgeVerificationCallbackIdentifier.TERMS_CALLBACK_LAST_ITEM.ordinal()){
			HashMap<String, String> callbackArrayItems = new HashMap<String,String>(2);
			callbackArrayItems.put("object", objectName);
			callbackArrayItems.put("method", methodName);
			
			callbacksArray[identifier] = callbackArrayItems;
		}else{
			Log.d(TAG, "Identifier not valid");
		}
	}

	public void closeTermsSession() {
		Log.d(TAG, "closeTermsSession");
		try {
			// Only the reference is dropped; nothing is called on the library object.
			terms = null;
		} catch (Throwable t) {
			Log.e(TAG, "Failed to close terms session");
			t.printStackTrace();
		}
	}

	public void showTermsUI() {
		Log.d(TAG, "showTermsUI");
		try {

			// With no session, terms is null here and the resulting exception is caught below with
			// the manifest message.
			Intent termsIntent = terms.intentForTermsDialogActivity();

			// A null intent starts nothing and logs nothing.
			if (termsIntent != null) {
				Log.d(TAG, "Starting Terms activity intent");
				mActivity.startActivity(termsIntent);
			}

		} catch (Throwable t) {
			Log.e(TAG,
					"Failed to get intent for terms Activity - is this set in the manifest?");
			t.printStackTrace();
		}
	}

	@Override
	public void ageVerificationCriteriaMet() {
		Log.i(TAG, "ageVerificationCriteriaMet");
		
		int identifier = AgeVerificationCallbackIdentifier.CRITERIAMET.ordinal();
		// Each listener method takes the same path: it looks up its slot by ordinal and sends only
		// when a non-empty object name was registered.
		HashMap<String, String> callbackArrayItems = callbacksArray[identifier];
		String objectName = callbackArrayItems.get("object");
		
		if(objectName != null && objectName.length() > 0){
			String methodName = callbackArrayItems.get("method");
			try {
				// UnityPlayer is found by reflection at call time, so this class needs no Unity
				// classes to compile; if the class is missing, the error is caught and logged. The
				// payload is always an empty string, so the receiver learns which event fired only
				// from the method name.
				Class<?> classtype = Class.forName("com.unity3d.player.UnityPlayer");
				Method method = classtype.getMethod("UnitySendMessage", String.class, String.class, String.class);
				Log.d(TAG, "Sending message  to "+objectName+" via "+methodName);
				method.invoke(null, objectName, methodName, "");
			} catch (Throwable t) {
				Log.e(TAG, "Failed to send message to Unity");
				t.printStackTrace();
			}
		}
	}

	@Override
	public void ageVerificationCriteriaNotMet() {
		Log.i(TAG, "ageVerificationCriteriaNotMet");
		
		int identifier = AgeVerificationCallbackIdentifier.CRITERIANOTMET.ordinal();
		// Same lookup and send as ageVerificationCriteriaMet, using the CRITERIANOTMET slot.
		HashMap<String, String> callbackArrayItems = callbacksArray[identifier];
		String objectName = callbackArrayItems.get("object");
		
		if(objectName != null && objectName.length() > 0){
			String methodName = callbackArrayItems.get("method");
			try {
				Class<?> classtype = Class.forName("com.unity3d.player.UnityPlayer");
				Method method = classtype.getMethod("UnitySendMessage", String.class, String.class, String.class);
				Log.d(TAG, "Sending message  to "+objectName+" via "+methodName);
				method.invoke(null, objectName, methodName, "");
			} catch (Throwable t) {
				Log.e(TAG, "Failed to send message to Unity");
				t.printStackTrace();
			}
		}
	}

	@Override
	public void ageVerificationPendingDialogDisplay() {
		Log.i(TAG, "ageVerificationPendingDialogDisplay");
		
		int identifier = AgeVerificationCallbackIdentifier.PENDINGDIALOGDISPLAY.ordinal();
		// Same lookup and send, using the PENDINGDIALOGDISPLAY slot.
		HashMap<String, String> callbackArrayItems = callbacksArray[identifier];
		String objectName = callbackArrayItems.get("object");
		
		if(objectName != null && objectName.length() > 0){
			String methodName = callbackArrayItems.get("method");
			try {
				Class<?> classtype = Class.forName("com.unity3d.player.UnityPlayer");
				Method method = classtype.getMethod("UnitySendMessage", String.class, String.class, String.class);
				Log.d(TAG, "Sending message  to "+objectName+" via "+methodName);
				method.invoke(null, objectName, methodName, "");
			} catch (Throwable t) {
				Log.e(TAG, "Failed to send message to Unity");
				t.printStackTrace();
			}
		}
	}


}
