package com.velteno.libterms;

/**
 * Custom skin of the terms dialog.
 */
public class TermsUIConfig {
}
