/*
 * Compile-time constants for the terms library: server endpoint, SDK and API identifiers, the path
 * for fetching the latest terms, a minimum age of 13 and a default wait of 600 seconds.
 */
package com.velteno.libterms.config;

final public class ServerConfig {

	final public static String ENDPOINT = "http://terms-server.example";

	final public static String SDK_VERSION = "1.43";
	final public static String SDK_BUILD_NUMBER = "69";

	final public static String PLATFORM = "Android";
	final public static String TERMS_API_NAME = "TermsAPI";
	final public static String TERMS_API_VERSION = "1.2";

	final public static String TERMS_CONFIG_PATH = "getLatest";

	final public static int GLOBAL_MINIMUM_AGE = 13;

	final public static int GLOBAL_DEFAULT_WAIT_TIME_SECONDS = 600;

}
