/*
 * Drives UserAdapter's login flow under Robolectric against the BP server that BPServer.start runs
 * inside this JVM. setUp starts that server (only the first call has any effect), resets UserOps's
 * static switches, builds an Activity and installs login and logout notifiers that only record
 * what they receive into user, failed and out. Each test types into views of the latest dialog,
 * clicks its buttons and polls with await. The polling is needed because the server answers on its
 * own threads, and the adapter's callbacks run only when the main looper is idled. register is the
 * shared first step for tests that need a signed-in account.
 */
package com.quicksdk.apiadapter.undefined;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bp.sdkplatform.activity.BPLoginDialog;
import com.bp.sdkplatform.activity.BPPlatformActivity;
import com.bp.sdkplatform.util.MResource;
import com.bp.sdkplatform.view.BPLoginNewUserView;
import com.bp.sdkplatform.view.BPLoginOldUserView;
import com.bp.server.BPServer;
import com.bp.server.UserOps;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserAdapterLoginTest {
	static final String AD = "{'result':'1','horizontal':{'image':'h.png','url':'http://h'},"
			+ "'vertical':{'lImage':'l.png','lUrl':'http://l','rImage':'r.png','rUrl':'http://r'}}";
	/**
	 * Order matters: tests use indexes 0 and 1 for the two vertical views and index 2 for the
	 * horizontal one.
	 */
	static final String[] ADS = { "bp_v_left_ad_view", "bp_v_right_ad_view", "bp_h_ad_view" };
	Activity a;
	UserInfo user;
	String failed;
	boolean out;
	/**
	 * Unique per test instance because UserOps keeps accounts in a static map for the whole JVM.
	 * Reusing a name would get the already-registered answer instead of a new uid.
	 */
	String acc = "u" + System.nanoTime();

	@Before
	public void setUp() throws Exception {
		BPServer.start();
		// Both switches are static and would otherwise carry over from an earlier test; for
		// example, offline left true would leave every register unanswered.
		UserOps.loginAd = null;
		UserOps.offline = false;
		a = Robolectric.setupActivity(Activity.class);
		QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
			public void onSuccess(UserInfo u) { user = u; }
			public void onCancel() {}
			public void onFailed(String m, String t) { failed = m; }
		}).setLogoutNotifier(new LogoutNotifier() {
			public void onSuccess() { out = true; }
			public void onFailed(String m, String t) {}
		});
	}

	/**
	 * Only the most recently shown dialog is searched, and the id is resolved from its resource
	 * name through MResource at run time.
	 */
	View v(String id) {
		return ShadowDialog.getLatestDialog().findViewById(MResource.findViewId(a, id));
	}

	void type(String id, String s) {
		((TextView) v(id)).setText(s);
	}

	/**
	 * At most 500 rounds of 10 ms, about 5 s. Each round sleeps so server threads can answer, then
	 * runs what they posted to the main looper. The final assert fails the test on a timeout
	 * instead of returning quietly.
	 */
	void await(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Expects login to show a BPLoginDialog at once, before any server answer, since the latest
	 * dialog is taken right after the call.
	 */
	BPLoginDialog login() {
		UserAdapter.getInstance().login(a);
		return (BPLoginDialog) ShadowDialog.getLatestDialog();
	}

	View screen() {
		return BPLoginDialog.getViewFlipper().getCurrentView();
	}

	/**
	 * Leaves user holding the new account's UserInfo; a caller that needs to see a later login
	 * must clear it first.
	 */
	void register() throws Exception {
		login();
		type("et_account", acc);
		type("et_password", "pw");
		v("btn_register").performClick();
		await(() -> user != null);
	}

	@Test
	public void newUserRegisters() throws Exception {
		// An empty password is refused locally with a toast, before any request is sent; only
		// after the password is typed does the click reach the server. On success the dialog
		// closes and a pendant view is added to the activity, and clicking it starts
		// BPPlatformActivity.
		BPLoginDialog d = login();
		assertTrue(screen() instanceof BPLoginNewUserView);
		type("et_account", acc);
		v("btn_register").performClick();
		assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast());
		type("et_password", "pw");
		v("btn_register").performClick();
		await(() -> user != null);
		assertEquals(acc, user.getUserName());
		assertFalse(user.getUID().isEmpty() || user.getToken().isEmpty() || d.isShowing());
		a.findViewById(MResource.findViewId(a, "bp_pendant")).performClick();
		assertEquals(BPPlatformActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void refusalsKeepTheDialogAndNoAnswerFails() throws Exception {
		// After register, the next login opens on the returning-user view, so "other account" is
		// clicked first to reach the account form. A wrong password and a repeated register each
		// show the server's msg as a toast and leave the dialog open. With UserOps.offline set,
		// the login gets only the server's 404 answer; the adapter then reports onFailed with the
		// asserted message and closes the dialog.
		register();
		BPLoginDialog d = login();
		v("btn_other_account").performClick();
		type("et_account", acc);
		type("et_password", "bad");
		v("btn_login").performClick();
		await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		v("btn_register").performClick();
		await(() -> "该账号已被注册".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(d.isShowing());
		UserOps.offline = true;
		v("btn_login").performClick();
		await(() -> failed != null);
		assertEquals("登录失败:1", failed);
		assertFalse(d.isShowing());
	}

	@Test
	public void returningUserLogsInOnScreen7() throws Exception {
		// user is cleared so that await sees only the second login. That login opens on the
		// returning-user view showing the stored account. Switching to the new-user form and
		// pressing back twice returns to that view with the dialog still open. Its login button
		// then signs in again with the same uid.
		register();
		String uid = user.getUID();
		user = null;
		BPLoginDialog d = login();
		assertEquals(acc, ((TextView) v("tv_account")).getText().toString());
		v("btn_other_account").performClick();
		assertTrue(screen() instanceof BPLoginNewUserView);
		d.onBackPressed();
		d.onBackPressed();
		assertTrue(d.isShowing() && screen() instanceof BPLoginOldUserView);
		v("btn_old_login").performClick();
		await(() -> user != null);
		assertEquals(uid, user.getUID());
	}

	@Test
	public void logout() throws Exception {
		// Logout is checked without await: the notifier call, the cleared user info and the
		// removed pendant are all expected as soon as the call returns.
		register();
		UserAdapter.getInstance().logout(a);
		assertTrue(out);
		assertNull(UserAdapter.getInstance().getUserInfo(a));
		assertNull(a.findViewById(MResource.findViewId(a, "bp_pendant")));
	}

	@Test
	public void roleUpload() throws Exception {
		// Role upload runs in the background, so the test polls until UserOps holds this uid's
		// request params. Traced, the expected string is "s1"+"一区"+"r1"+"hero"+"9"+"1650000000",
		// so professionId must carry the role create time. A create time that is not a number
		// throws NumberFormatException from the call itself.
		register();
		final GameRoleInfo r = new GameRoleInfo();
		r.setServerID("s1");
		r.setServerName("一区");
		r.setGameRoleID("r1");
		r.setGameRoleName("hero");
		r.setGameRoleLevel("9");
		r.setRoleCreateTime("1650000000");
		UserAdapter.getInstance().setGameRoleInfo(a, r, true);
		await(() -> UserOps.lastRole(user.getUID()) != null);
		Map<String, String> got = UserOps.lastRole(user.getUID());
		assertEquals("s1一区r1hero91650000000", got.get("serverId") + got.get("serverName") + got.get("roleId")
				+ got.get("roleName") + got.get("roleLevel") + got.get("professionId"));
		r.setRoleCreateTime("yesterday");
		assertThrows(NumberFormatException.class, () -> UserAdapter.getInstance().setGameRoleInfo(a, r, true));
	}

	@Test
	public void loginAdPortrait() throws Exception {
		// The ad arrives after the dialog shows, so the test waits for the left view. In portrait
		// both vertical views are VISIBLE and the horizontal one is GONE.
		UserOps.loginAd = AD;
		login();
		await(() -> v(ADS[0]).isShown());
		assertEquals("" + View.VISIBLE + View.GONE, "" + v(ADS[1]).getVisibility() + v(ADS[2]).getVisibility());
		v(ADS[0]).performClick();
		assertEquals("http://l", shadowOf(a).getNextStartedActivity().getDataString());
		ShadowDialog.getLatestDialog().dismiss();
	}

	@Test
	@Config(qualifiers = "land")
	public void loginAdLandscape() throws Exception {
		// The land qualifier selects landscape resources, where the horizontal view shows and the
		// left vertical one stays GONE.
		UserOps.loginAd = AD;
		login();
		await(() -> v(ADS[2]).isShown());
		assertEquals(View.GONE, v(ADS[0]).getVisibility());
		ShadowDialog.getLatestDialog().dismiss();
	}

	@Test
	public void adAnswersWithoutAnAdShowNone() throws Exception {
		BPLoginDialog d = login();
		// The dialog's private handler is read by reflection so strings can be fed to it directly.
		// Each string is sent as message 38: a blank, a result "0", and AD with its horizontal key
		// renamed. After one idle, every ad view must still be GONE.
		Field f = BPLoginDialog.class.getDeclaredField("handler");
		f.setAccessible(true);
		for (String s : new String[] { " ", "{'result':'0'}", AD.replace("horizontal", "x") }) {
			((Handler) f.get(d)).obtainMessage(38, s).sendToTarget();
		}
		shadowOf(Looper.getMainLooper()).idle();
		for (String id : ADS) {
			assertEquals(View.GONE, v(id).getVisibility());
		}
		d.dismiss();
	}
}
