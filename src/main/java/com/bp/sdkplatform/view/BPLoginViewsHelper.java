/*
 * Keeps the login dialog's state in static fields; init binds the flipper and context and empties
 * the cache and route, and must run before any screen is shown. setDisplayedChild pushes a screen
 * onto the route and shows it, showPrevious pops back, and show builds each screen the first time
 * it is needed. login sends the request on BPThreadPool, and onAnswer then runs on the main
 * looper, saves the user and ends the login through BPPlatformEntry.
 */
package com.bp.sdkplatform.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.bp.sdkplatform.constant.BPConstant;
import com.bp.sdkplatform.entry.BPPlatformEntry;
import com.bp.sdkplatform.util.BPBasicHttp;
import com.bp.sdkplatform.util.BPThreadPool;
import com.bp.sdkplatform.util.BPToast;
import com.bp.sdkplatform.util.BPUserInfo;
import com.bp.sdkplatform.util.Log;
import com.sdk.account.BPAccountHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The login dialog's screens in its flipper: view_new_user (account and password, register and
 * login) and view_old_user (the stored account). Each screen is made the first time it shows; the
 * route of the screens shown lets back return to the one before.
 */
public class BPLoginViewsHelper {
	/**
	 * A screen number, not a flipper index; show builds the new-user screen for any number other
	 * than view_old_user.
	 */
	public final static int view_new_user = 0;
	public final static int view_old_user = 7;

	private static ViewFlipper mViewFlipper = null;
	private static Context mContext = null;
	/**
	 * Maps each screen number to the view built for it, so there is one view per screen, reused on
	 * later visits.
	 */
	private static SparseArray<View> mViews = new SparseArray<View>();
	/**
	 * The screens in the order shown, repeats included: showing 7, then 0, then 0 again gives [7,
	 * 0, 0], and back from there shows 0 once more.
	 */
	private static ArrayList<Integer> mRoute = new ArrayList<Integer>();

	public static void init(ViewFlipper flipper, Context context) {
		mViewFlipper = flipper;
		mContext = context;
		// Forgets the views built for an earlier flipper, so that show builds new ones and adds
		// them to this flipper.
		mViews.clear();
		mRoute.clear();
	}

	public static void setDisplayedChild(int screen, boolean anim) {
		mRoute.add(screen);
		show(screen, anim);
	}

	/** Back: the screen shown before, if any. The dialog stays open. */
	public static void showPrevious() {
		// With one screen or none on the route, back does nothing, so the first screen is never
		// popped.
		if (mRoute.size() > 1) {
			mRoute.remove(mRoute.size() - 1);
			show(mRoute.get(mRoute.size() - 1), true);
		}
	}

	private static void show(int screen, boolean anim) {
		View view = mViews.get(screen);
		if (view == null) {
			view = screen == view_old_user ? new BPLoginOldUserView(mContext) : new BPLoginNewUserView(mContext);
			mViews.put(screen, view);
			mViewFlipper.addView(view);
		}
		// A null in-animation switches screens without the fade.
		mViewFlipper.setInAnimation(anim ? AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in) : null);
		// indexOfChild turns the cached view into its position in the flipper, because screen
		// numbers such as 7 are not child indices.
		mViewFlipper.setDisplayedChild(mViewFlipper.indexOfChild(view));
	}

	/**
	 * Sends "register" or "login" with the account and the password's MD5 off the main thread. On
	 * the main thread then: a refusal shows the server's message and the screen stays; success keeps
	 * the user in BPUserInfo and the account with BPAccountHelper and ends the login with 0; no
	 * answer (or one that cannot be read) ends it with 1.
	 */
	static void login(final String operation, final String account, final String password) {
		// Taken now, so the answer uses the context current at this call even if init runs again
		// while the request is in flight.
		final Context context = mContext;
		// Bound to the main looper explicitly, so onAnswer runs on the UI thread whichever thread
		// called login.
		final Handler handler = new Handler(Looper.getMainLooper());
		BPThreadPool.add(new Runnable() {
			@Override
			public void run() {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("action", "user");
				params.put("operation", operation);
				params.put("account", account);
				params.put("password", password);
				params.put("mac", BPUserInfo.getInstance().getMacAddress());
				String answer = null;
				try {
					answer = BPBasicHttp.sendMsgToServer(BPConstant.BP_PATH_APP_CONTENT, params);
				} catch (Exception e) {
					Log.e("bpsdk", operation + " failed: " + e);
				}
				final String result = answer;
				handler.post(new Runnable() {
					@Override
					public void run() {
						onAnswer(context, account, password, result);
					}
				});
			}
		});
	}

	private static void onAnswer(Context context, String account, String password, String answer) {
		// Starts as failure; only an answer that parses all the way through reaches code = 0.
		int code = 1;
		try {
			JSONObject object = new JSONObject(answer);
			// A null or unreadable answer, or one without result, throws and ends the login with
			// 1. A result other than 1 shows msg and returns, leaving the screen open and the
			// login unfinished.
			if (object.getInt("result") != 1) {
				BPToast.makeText(context, object.optString("msg"));
				return;
			}
			BPUserInfo info = BPUserInfo.getInstance();
			info.setUid(object.getString("uid"));
			info.setToken(object.getString("token"));
			info.setNickName(object.getString("nickname"));
			// Reached only after uid, token and nickname have all been read; if a field is
			// missing, the exception skips the save and the login ends with 1.
			BPAccountHelper.saveAccount(context, account, password);
			code = 0;
		} catch (Exception e) {
			Log.e("bpsdk", "login answer: " + e);
		}
		BPPlatformEntry.getInstance().finishLogin(code);
	}
}
