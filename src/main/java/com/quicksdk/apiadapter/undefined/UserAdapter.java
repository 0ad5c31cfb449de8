/*
 * Bridges login, logout and role upload to BPPlatformEntry and reports the outcomes to QuickSDK's
 * notifiers. A singleton holds the current UserInfo, which ActivityAdapter reads to decide whether
 * to show the float view. login also registers the logout listener, so logout results come back
 * through that listener after logout calls BPLogout. Each notifier call is skipped when that
 * notifier is null.
 */
package com.quicksdk.apiadapter.undefined;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.bp.sdkplatform.entry.BPPlatformEntry;
import com.bp.sdkplatform.listener.BPLoginListener;
import com.bp.sdkplatform.listener.BPLogoutListener;
import com.bp.sdkplatform.listener.BPPlatformExitListener;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;

public class UserAdapter implements IUserAdapter {
	/**
	 * Null means no user is logged in; reset to null by logoutSuccessed.
	 */
	private UserInfo userInfo = null;
	private String logTag = ActivityAdapter.logTag;

	private static class AdapterHolder {
		/**
		 * Created when the holder class is first initialised on the first getInstance call; JVM
		 * class initialisation makes this thread-safe.
		 */
		static UserAdapter instance = new UserAdapter();
	}

	public static UserAdapter getInstance() {
		return AdapterHolder.instance;
	}

	@Override
	public UserInfo getUserInfo(Activity activity) {
		return userInfo;
	}

	@Override
	public void login(final Activity activity) {
		Log.d(logTag, "login");
		try {
			// Runs the platform exit with an empty callback before starting login, without waiting
			// for that callback.
			BPPlatformEntry.getInstance().BPPlatformExit(
					new BPPlatformExitListener() {
						@Override
						public void callback() {
						}
					});
			BPPlatformEntry.getInstance().BPLogin(activity,
					new BPLoginListener() {

						@Override
						public void finishLogin(int action_code) {
							// Only code 0 is success. Code 1 and any other code go to loginFailed
							// with the code appended, so code 5 gives "登录失败:5".
							switch (action_code) {
							case 0:// 登录完成
								// Shows the pendant at 0,0, then reads uid, nickname and token
								// from the platform to build the user.
								BPPlatformEntry.getInstance().BPShowPendant(
										activity, 0, 0);
								String Uid = BPPlatformEntry.getInstance()
										.BPGetUid();
								String nickName = BPPlatformEntry.getInstance()
										.BPGetNickName();
								String token = BPPlatformEntry.getInstance()
										.BPGetToken();
								UserAdapter.this.loginSuccessed(activity, Uid,
										nickName, token);
								break;
							case 1:// 登录失败
								UserAdapter.this.loginFailed("登录失败:"
										+ action_code);
								break;
							default:
								UserAdapter.this.loginFailed("登录失败:"
										+ action_code);
								break;
							}
						}
					});

			// 用户注销回调接口
			BPPlatformEntry.getInstance().BPSetOnLogoutListener(
					new BPLogoutListener() {

						@Override
						public void callback(int code) {
							// Codes 1 and 0 both remove the pendant and clear userInfo through
							// logoutSuccessed. Any other code reports a failure with the code
							// appended.
							switch (code) {
							case 1:
								BPPlatformEntry.getInstance()
										.BPDestroyPendant(activity);
								UserAdapter.this.logoutSuccessed();
								break;
							case 0:
								BPPlatformEntry.getInstance()
										.BPDestroyPendant(activity);
								UserAdapter.this.logoutSuccessed();
								break;
							default:
								UserAdapter.this.logoutFailed("登出失败:" + code);
								break;
							}
						}
					});

		} catch (Exception e) {
			// An exception thrown by any of the three platform calls is reported under the LOGIN
			// node and then passed to loginFailed(Throwable).
			ExCollector.reportError(e, ExNode.LOGIN);
			loginFailed(e);
		}

	}

	public void loginCanceled() {
		Log.d(logTag, "login canceled");
		if (QuickSDK.getInstance().getLoginNotifier() != null)
			QuickSDK.getInstance().getLoginNotifier().onCancel();
	}

	/**
	 * A null content reaches the notifier as an empty string.
	 */
	public void loginFailed(String content) {
		Log.e(logTag, "login failed content：" + content);
		if (QuickSDK.getInstance().getLoginNotifier() != null)
			QuickSDK
					.getInstance()
					.getLoginNotifier()
					.onFailed(content == null ? "" : content, "");
	}

	public void loginFailed(Throwable e) {
		Log.e(logTag, "login failed");
		SdkAdapter.printThrowableInfo(e);
		// Passes e.getMessage() as is, with no null-to-empty conversion as in the String overload.
		if (QuickSDK.getInstance().getLoginNotifier() != null)
			QuickSDK.getInstance().getLoginNotifier()
					.onFailed(e.getMessage(), "");
	}

	public void loginSuccessed(Activity act, String uid, String userName,
			String token) {
		Log.d(logTag, "login successed");
		// Replaces any earlier UserInfo. The login notifier is handed to Connect.login, so no
		// notifier is called directly here.
		userInfo = new UserInfo();
		userInfo.setUID(uid);
		userInfo.setUserName(userName);
		userInfo.setToken(token);
		Connect.getInstance().login(act, userInfo,
				QuickSDK.getInstance().getLoginNotifier());
	}

	@Override
	public void logout(Activity activity) {
		Log.d(logTag, "logout");
		try {

			// Nothing is reported here when BPLogout returns normally. logoutSuccessed and
			// logoutFailed(String) are reached only through the listener registered in login.
			BPPlatformEntry.getInstance().BPLogout(activity);

		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.LOGOUT);
			logoutFailed(e);
		}
	}

	public void logoutFailed(String content) {
		Log.e(logTag, "logout failed content：" + content);
		if (QuickSDK.getInstance().getLogoutNotifier() != null)
			QuickSDK
					.getInstance()
					.getLogoutNotifier()
					.onFailed(content == null ? "" : content, "");
	}

	public void logoutFailed(Throwable e) {
		Log.e(logTag, "logout failed");
		SdkAdapter.printThrowableInfo(e);
		if (QuickSDK.getInstance().getLogoutNotifier() != null)
			QuickSDK.getInstance().getLogoutNotifier()
					.onFailed(e.getMessage(), "");
	}

	public void logoutSuccessed() {
		Log.d(logTag, "logout successed");
		userInfo = null;
		if (QuickSDK.getInstance().getLogoutNotifier() != null)
			QuickSDK.getInstance().getLogoutNotifier().onSuccess();
	}

	@Override
	public void setGameRoleInfo(Activity activity, GameRoleInfo info,
			boolean login) {
		Log.d(logTag, "setGameRoleInfo");
		// info must be non-null, since its getters are called without a check.
		CheckGameRoleInfo.setGameRoleInfo(info);
		String serverID = info.getServerID(); // 服务器编
		String serverName = info.getServerName(); // 服务器名
		String gameRoleID = info.getGameRoleID(); // 玩家id
		String gameRoleName = info.getGameRoleName(); // 玩家名字
		String roleCTime = info.getRoleCreateTime(); // roleCTime（游戏中角色创建时间）
		String gameRoleLevel = info.getGameRoleLevel();// 玩家等级
		String residentPartyName = info.getPartyName(); // partyName 所在党派
		String gameBalance = info.getGameBalance(); // 玩家余额
		String vip_level = info.getVipLevel(); // 玩家vip等级

		// The creation time defaults to now in epoch seconds. A non-empty roleCTime must be a
		// decimal number, or Long.parseLong throws NumberFormatException; "12345" parses but "abc"
		// does not.
		long roleCreateTime = System.currentTimeMillis() / 1000;

		if (!TextUtils.isEmpty(roleCTime)) {

			roleCreateTime = Long.parseLong(roleCTime);
		}

		// The second timestamp is always the current time in seconds, taken separately from the
		// creation time.
		long created = System.currentTimeMillis() / 1000;

		System.out.println("===upload UserInfo ====");
		// 上传角色信息
		BPPlatformEntry.getInstance().BPUploadRoleInfo(serverID, serverName,
				gameRoleID, gameRoleName, gameRoleLevel, gameBalance,
				residentPartyName, vip_level, roleCreateTime, created);
	}

	/**
	 * The switch-account methods mirror the login ones but report to the switch-account notifier.
	 */
	public void switchAccountCanceled() {
		Log.d(logTag, "switchAccount canceled");
		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null)
			QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
	}

	public void switchAccountFailed(String content) {
		Log.e(logTag, "switchAccount failed content：" + content);
		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null)
			QuickSDK
					.getInstance()
					.getSwitchAccountNotifier()
					.onFailed(content == null ? "" : content,
							"");
	}

	public void switchAccountSuccessed(Activity act, String uid,
			String userName, String token) {
		Log.d(logTag, "switchAccount successed");
		userInfo = new UserInfo();
		userInfo.setUID(uid);
		userInfo.setUserName(userName);
		userInfo.setToken(token);
		// Connect.login gets the switch-account notifier here instead of the login one.
		Connect.getInstance().login(act, userInfo,
				QuickSDK.getInstance().getSwitchAccountNotifier());
	}
}
