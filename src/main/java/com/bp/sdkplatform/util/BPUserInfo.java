/*
 * One shared store of the session that BPPlatformEntry reads for uid and token and blanks on
 * logout, and that BPHttpAction reads for macAddress. Every field starts as an empty string, so
 * readers see "" rather than null before login.
 */
package com.bp.sdkplatform.util;

/**
 * The signed-in user and this device, as the platform's requests send them.
 */
public class BPUserInfo {

	private static final BPUserInfo instance = new BPUserInfo();

	private String uid = "";
	private String token = "";
	private String nickName = "";
	private String macAddress = "";
	/**
	 * channelId and gameVersion have only getters, so they keep "".
	 */
	private String channelId = "";
	private String gameVersion = "";

	public static BPUserInfo getInstance() {
		return instance;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getGameVersion() {
		return gameVersion;
	}
}
