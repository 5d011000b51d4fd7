package com.velteno.termsunityplugin;

/**
 * Callback ids that Unity registers for; TERMS_CALLBACK_LAST_ITEM only counts them.
 */
public enum AgeVerificationCallbackIdentifier {
	CRITERIAMET, CRITERIANOTMET, PENDINGDIALOGDISPLAY, TERMS_CALLBACK_LAST_ITEM
}
