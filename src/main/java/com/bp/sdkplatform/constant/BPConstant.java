/*
 * Builds every request URL from one base chosen when the class loads.
 */
package com.bp.sdkplatform.constant;

/**
 * The server's addresses. Its base is the setting bp.server (a system property); the default is
 * this machine.
 */
public class BPConstant {

	/**
	 * Read once at class load, so setting bp.server afterwards changes nothing; paths are appended
	 * directly, so the base needs its trailing slash.
	 */
	public static final String BP_SERVER = System.getProperty("bp.server", "http://localhost:18765/");
	public static final String BP_PATH_APP_CONTENT = BP_SERVER + "app/content";
	public static final String BP_PATH_PAY = BP_SERVER + "app/pay";
}
