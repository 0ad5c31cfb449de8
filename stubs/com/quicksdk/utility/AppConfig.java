/* Stand-in for the game SDK host, which is not here: the members the channel adapters call. */
package com.quicksdk.utility;

/** The game's configuration: each value is the system property quicksdk.<name>. */
public class AppConfig {

	private static final AppConfig instance = new AppConfig();

	public static AppConfig getInstance() {
		return instance;
	}

	public String getConfigValue(String name) {
		return System.getProperty("quicksdk." + name);
	}
}
