/*
 * One shared instance keeps the platform's login-time state: BPLogin stores the listener and the
 * game's orientation and shows the login dialog, whose screens call finishLogin to close it and
 * report. The user getters read BPUserInfo, BPLogout empties it, and BPPlatformExit closes
 * whatever platform UI is still open. Dialogs, the pendant and the user centre are driven on the
 * UI thread, while role upload goes to BPThreadPool and only logs its answer.
 */
package com.bp.sdkplatform.entry;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.bp.sdkplatform.activity.BPLoginDialog;
import com.bp.sdkplatform.activity.BPPlatformActivity;
import com.bp.sdkplatform.constant.BPConstant;
import com.bp.sdkplatform.listener.BPLoginListener;
import com.bp.sdkplatform.listener.BPLogoutListener;
import com.bp.sdkplatform.listener.BPPlatformExitListener;
import com.bp.sdkplatform.util.BPBasicHttp;
import com.bp.sdkplatform.util.BPThreadPool;
import com.bp.sdkplatform.util.BPUserInfo;
import com.bp.sdkplatform.util.Log;
import com.bp.sdkplatform.util.MResource;
import com.bp.sdkplatform.util.UUIDFactory;

import java.util.HashMap;

/**
 * The platform's entry for the game: login dialog, pendant, logout, exit and role upload. The
 * signed-in user is the one in BPUserInfo.
 */
public class BPPlatformEntry {
	private static final BPPlatformEntry instance = new BPPlatformEntry();
	private boolean wechatPaying = false;

	private BPLoginListener loginListener = null;
	private BPLogoutListener logoutListener = null;
	private BPLoginDialog loginDialog = null;
	private ImageView pendant = null;
	// The game activity's requested orientation, taken at login and given to the platform's pages.
	private int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

	public static BPPlatformEntry getInstance() {
		return instance;
	}

	/**
	 * Each call replaces the listener and the dialog field; a dialog from an earlier call is not
	 * dismissed here.
	 */
	public void BPLogin(Activity activity, BPLoginListener listener) {
		loginListener = listener;
		orientation = activity.getRequestedOrientation();
		// The requests send the device id, so it is known before the first one.
		UUIDFactory.id();
		loginDialog = new BPLoginDialog(activity, MResource.findStyle(activity, "BPLoginDialog"));
		loginDialog.show();
	}

	/** The login screens end the login here: the dialog closes and the login listener hears code. */
	public void finishLogin(int code) {
		// Before any BPLogin both fields are null and this throws NullPointerException.
		loginDialog.dismiss();
		loginListener.finishLogin(code);
	}

	/**
	 * The getters return "" before login and after BPLogout, never null unless a setter was given
	 * null.
	 */
	public String BPGetUid() {
		return BPUserInfo.getInstance().getUid();
	}

	public String BPGetNickName() {
		return BPUserInfo.getInstance().getNickName();
	}

	public String BPGetToken() {
		return BPUserInfo.getInstance().getToken();
	}

	/** A floating icon at x,y (pixels) over the activity; tapping it opens the user centre. */
	public void BPShowPendant(final Activity activity, int x, int y) {
		// Removing the old icon first keeps one pendant however often this is called.
		BPDestroyPendant(activity);
		pendant = new ImageView(activity);
		pendant.setId(MResource.findViewId(activity, "bp_pendant"));
		pendant.setImageResource(MResource.findDrawable(activity, "bp_pendant"));
		pendant.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(activity, BPPlatformActivity.class));
			}
		});
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP);
		params.leftMargin = x;
		params.topMargin = y;
		// The margins count from the content area's top-left, e.g. x 20 and y 100 put the icon 20
		// px right and 100 px down.
		activity.addContentView(pendant, params);
	}

	public void BPDestroyPendant(Activity activity) {
		// Does nothing when no pendant is shown.
		if (pendant != null) {
			((ViewGroup) pendant.getParent()).removeView(pendant);
			pendant = null;
		}
	}

	public void BPSetOnLogoutListener(BPLogoutListener listener) {
		logoutListener = listener;
	}

	/** Ends the session and tells the logout listener (code 0). */
	public void BPLogout(Activity activity) {
		BPUserInfo info = BPUserInfo.getInstance();
		// Empty strings rather than null, matching BPUserInfo's starting values.
		info.setUid("");
		info.setToken("");
		info.setNickName("");
		// The listener is optional and, when set, is told synchronously.
		if (logoutListener != null) {
			logoutListener.callback(0);
		}
	}

	/** Closes the login dialog and the user centre when they are open, then calls back. */
	public void BPPlatformExit(BPPlatformExitListener listener) {
		// The dialog field keeps its value; only a showing dialog is dismissed.
		if (loginDialog != null && loginDialog.isShowing()) {
			loginDialog.dismiss();
		}
		// A non-null flipper means a centre was opened; its context is that BPPlatformActivity,
		// which is finished.
		ViewFlipper centre = BPPlatformActivity.getViewFlipper();
		if (centre != null) {
			((Activity) centre.getContext()).finish();
		}
		// Called synchronously after the closing; a null listener throws NullPointerException.
		listener.callback();
	}

	/** Sends the role to the server off the main thread. */
	public void BPUploadRoleInfo(String serverID, String serverName, String roleID, String roleName,
			String roleLevel, String balance, String partyName, String vipLevel, long roleCreateTime, long created) {
		// The map is filled on the calling thread, so uid and token are those at call time, not
		// when the request runs.
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("action", "user");
		params.put("operation", "uploadRole");
		params.put("uid", BPUserInfo.getInstance().getUid());
		params.put("token", BPUserInfo.getInstance().getToken());
		params.put("serverId", serverID);
		params.put("serverName", serverName);
		params.put("roleId", roleID);
		params.put("roleName", roleName);
		params.put("roleLevel", roleLevel);
		params.put("balance", balance);
		params.put("partyName", partyName);
		params.put("vipLevel", vipLevel);
		params.put("professionId", String.valueOf(roleCreateTime));
		// Both long values travel as decimal text.
		params.put("created", String.valueOf(created));
		BPThreadPool.add(new Runnable() {
			@Override
			public void run() {
				try {
					// The answer is only logged; the caller is never told whether the upload
					// succeeded.
					Log.d("bpsdk", "uploadRole: " + BPBasicHttp.sendMsgToServer(BPConstant.BP_PATH_APP_CONTENT, params));
				} catch (Exception e) {
					Log.e("bpsdk", "uploadRole failed: " + e);
				}
			}
		});
	}

	/**
	 * BPPlatformActivity calls this; before any BPLogin it requests
	 * SCREEN_ORIENTATION_UNSPECIFIED.
	 */
	public void initScreenOrientation(Activity activity) {
		activity.setRequestedOrientation(orientation);
	}

	public boolean isWechatPaying() {
		return wechatPaying;
	}

	public void setWechatPaying(boolean wechatPaying) {
		this.wechatPaying = wechatPaying;
	}
}
