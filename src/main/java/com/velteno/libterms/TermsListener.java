package com.velteno.libterms;

/**
 * Receives the outcome of a terms session's age verification.
 */
public interface TermsListener {

	void ageVerificationCriteriaMet();

	void ageVerificationCriteriaNotMet();

	void ageVerificationPendingDialogDisplay();

}
