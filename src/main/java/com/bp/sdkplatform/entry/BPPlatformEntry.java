package com.bp.sdkplatform.entry;

import android.app.Activity;

import com.bp.sdkplatform.listener.BPLoginListener;
import com.bp.sdkplatform.listener.BPLogoutListener;
import com.bp.sdkplatform.listener.BPPlatformExitListener;

public class BPPlatformEntry {
	private static final BPPlatformEntry instance = new BPPlatformEntry();
	private boolean wechatPaying = false;

	public static BPPlatformEntry getInstance() {
		return instance;
	}

	public void BPLogin(Activity activity, BPLoginListener listener) {
	}

	public String BPGetUid() {
		return null;
	}

	public String BPGetNickName() {
		return null;
	}

	public String BPGetToken() {
		return null;
	}

	public void BPShowPendant(Activity activity, int x, int y) {
	}

	public void BPDestroyPendant(Activity activity) {
	}

	public void BPSetOnLogoutListener(BPLogoutListener listener) {
	}

	public void BPLogout(Activity activity) {
	}

	public void BPPlatformExit(BPPlatformExitListener listener) {
	}

	public void BPUploadRoleInfo(String serverID, String serverName, String roleID, String roleName,
			String roleLevel, String balance, String partyName, String vipLevel, long professionId, long created) {
	}

	public void initScreenOrientation(Activity activity) {
	}

	public boolean isWechatPaying() {
		return wechatPaying;
	}

	public void setWechatPaying(boolean wechatPaying) {
		this.wechatPaying = wechatPaying;
	}
}
