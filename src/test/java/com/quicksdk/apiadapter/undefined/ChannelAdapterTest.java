/*
 * Robolectric tests for the undefined-channel adapter: SdkAdapter init and exit, the
 * ActivityAdapter lifecycle hooks, PayAdapter's dialogs, and the IntegrationChecker that lists
 * integration problems. The test class is itself the init, exit and pay notifier, and appends a
 * word per callback to heard, so each test asserts the full sequence of results. setUp resets
 * static state that otherwise carries across tests: the checker's recorded calls, the role
 * problems, the alert-dialog property, the exit-dialog flag and the login. Dialogs are read and
 * clicked through ShadowDialog, with the main looper idled after each click.
 */
package com.quicksdk.apiadapter.undefined;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.undefined.check.IntegrationChecker;
import com.quicksdk.entity.*;
import com.quicksdk.notifier.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class ChannelAdapterTest implements InitNotifier, ExitNotifier, PayNotifier {
	private static final String NO_ROLE = "未调用setGameRoleInfo上传角色信息";
	private final StringBuilder heard = new StringBuilder();
	private Activity activity;
	private final SdkAdapter sdk = new SdkAdapter();
	private final ActivityAdapter lifecycle = new ActivityAdapter();

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Static state as at a game's start: no call recorded, no role set, no exit dialog.
		Field calls = IntegrationChecker.class.getDeclaredField("calls");
		calls.setAccessible(true);
		((Set<?>) calls.get(IntegrationChecker.getInstance())).clear();
		// The list from getProblems is edited in place, going back to the single problem reported
		// before any role is set.
		List<String> roleProblems = CheckGameRoleInfo.getProblems();
		roleProblems.clear();
		roleProblems.add(NO_ROLE);
		System.clearProperty("quicksdk.show_alert_dialog");
		SdkAdapter.setChannelHasExitDialog(false);
		UserAdapter.getInstance().logoutSuccessed();
		QuickSDK.getInstance().setSdkAdapter(sdk).setInitNotifier(this).setExitNotifier(this).setPayNotifier(this);
	}

	/**
	 * Serves both InitNotifier and ExitNotifier because their methods share a signature, so
	 * success of init and of exit both append "ok;"; the two-string onFailed likewise serves both
	 * and appends "stay;".
	 */
	public void onSuccess() { // init or exit
		heard.append("ok;");
	}

	public void onFailed(String m, String t) {
		heard.append("stay;");
	}

	public void onSuccess(String sdkOrderID, String cpOrderID, String extras) {
		heard.append("paid;");
	}

	public void onCancel(String cpOrderID) {
		heard.append("cancel;");
	}

	public void onFailed(String cpOrderID, String m, String t) {
		heard.append("failed;");
	}

	@Test
	public void initMakesHiddenFloatView() {
		sdk.init(activity);
		assertEquals("ok;", heard.toString());
		// After init the float view exists as the window's last child but stays hidden.
		assertEquals(View.GONE, floatView().getVisibility());
	}

	@Test
	public void lifecycleReachesCheckerAndFloatView() {
		gameStarts();
		// With every lifecycle hook called, no missing "on..." call is reported.
		assertFalse(IntegrationChecker.getInstance().getProblems().toString().contains("未调用on"));
		TextView fv = floatView();
		assertEquals(View.GONE, fv.getVisibility());
		UserAdapter.getInstance().loginSuccessed(activity, "u1", "name", "token");
		lifecycle.onResume(activity);
		// The float view shows only while a user is logged in and the activity is resumed; pause
		// and stop hide it, and destroy removes it from the window.
		assertEquals(View.VISIBLE, fv.getVisibility());
		lifecycle.onPause(activity);
		assertEquals(View.GONE, fv.getVisibility());
		lifecycle.onResume(activity);
		lifecycle.onStop(activity);
		assertEquals(View.GONE, fv.getVisibility());
		lifecycle.onDestroy(activity);
		assertNull(fv.getParent());
	}

	@Test
	public void exitFollowsFloatViewChoice() {
		sdk.init(activity);
		// Each click flips whether the channel has its own exit dialog; the second init keeps the
		// setting, so the second click shows 无.
		floatView().performClick();
		assertTrue(texts(floatView()).contains("有"));
		sdk.exit(activity);
		click(AlertDialog.BUTTON_POSITIVE); // 退出
		sdk.exit(activity);
		click(AlertDialog.BUTTON_NEGATIVE); // 取消
		sdk.exit(activity);
		click(0); // back
		sdk.init(activity);
		floatView().performClick();
		assertTrue(texts(floatView()).contains("无"));
		sdk.exit(activity); // no dialog: succeeds at once
		// Trace: first init ok; confirm exit ok; cancel stay; back stay; second init ok; exit with
		// no dialog ok.
		assertEquals("ok;ok;stay;stay;ok;ok;", heard.toString());
	}

	@Test
	public void payWarnsOnceThenNoticeOnceThenDialog() {
		gameStarts();
		PayAdapter pay = new PayAdapter();
		// The first pay, with an empty order id and no role set, shows one warning naming the
		// no-role problem, cpOrderId and roleInfo, then a notice, then the pay dialog showing no
		// role, whose positive button reports paid.
		pay.pay(activity, "", null, order("", 6), null);
		assertTrue(shown().contains(NO_ROLE) && shown().contains("cpOrderId") && shown().contains("roleInfo"));
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(shown().contains("模拟"));
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(shown().contains("角色信息：无"));
		click(AlertDialog.BUTTON_POSITIVE); // 成功
		CheckGameRoleInfo.setGameRoleInfo(role());
		// With a role set, no warning comes again and the pay dialog names the role; the negative
		// button reports failure.
		pay.pay(activity, "cp2", null, order("cp2", 6), role());
		assertTrue(shown().contains("角色：name(r1)"));
		click(AlertDialog.BUTTON_NEGATIVE); // 失败
		System.setProperty("quicksdk.show_alert_dialog", "false");
		new PayAdapter().pay(activity, "", null, order("cp3", 6), role());
		// Back on the dialog reports cancel, which ends the expected sequence.
		click(0); // back
		assertEquals("ok;paid;failed;cancel;", heard.toString());
	}

	@Test
	public void skippedInitIsNamedInFirstPayWarning() {
		// Only onApplicationInit has run, so the first warning names init and onCreate as missing
		// but not onApplicationInit, along with the empty cpOrderId and the unset role.
		lifecycle.onApplicationInit(activity.getApplication());
		new PayAdapter().pay(activity, "", null, order("", 6), role());
		String w = shown();
		assertTrue(w, w.contains("init(SDK初始化)") && w.contains("onCreate") && w.contains("cpOrderId")
				&& w.contains(NO_ROLE) && !w.contains("onApplicationInit"));
	}

	@Test
	public void problemRules() {
		IntegrationChecker checker = IntegrationChecker.getInstance();
		checker.onPay("cp1", order("cp1", 0), role());
		List<String> problems = checker.getProblems();
		// Nothing has run and the amount is 0: five missing-call problems, one for the amount at
		// index 5, and the no-role one make 7.
		assertEquals(7, problems.size()); // five calls, amount, no role set
		assertTrue(problems.get(5).contains("amount"));
		CheckGameRoleInfo.setGameRoleInfo(new GameRoleInfo());
		// An empty GameRoleInfo gives one problem per unset field, five in all.
		assertEquals(5, CheckGameRoleInfo.getProblems().size()); // each empty field
		CheckGameRoleInfo.setGameRoleInfo(role());
		gameStarts();
		checker.onPay("cp1", order("cp1", 6), role());
		// After a full start, with a role set and a positive amount, no problems remain.
		assertTrue(checker.getProblems().isEmpty());
	}

	private void gameStarts() {
		lifecycle.onApplicationInit(activity.getApplication());
		sdk.init(activity);
		lifecycle.onCreate(activity);
		lifecycle.onStart(activity);
		lifecycle.onResume(activity);
	}

	private static OrderInfo order(String cpOrderId, double amount) {
		OrderInfo order = new OrderInfo();
		order.setCpOrderID(cpOrderId);
		order.setAmount(amount);
		return order;
	}

	private static GameRoleInfo role() {
		GameRoleInfo role = new GameRoleInfo();
		role.setServerID("s1");
		role.setServerName("一服");
		role.setGameRoleID("r1");
		role.setGameRoleName("name");
		role.setGameRoleLevel("9");
		return role;
	}

	private TextView floatView() {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		// The float view is taken as the decor view's last child, so it must be the most recently
		// added view.
		return (TextView) decor.getChildAt(decor.getChildCount() - 1);
	}

	private static AlertDialog latest() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Taps a button, or back for 0. */
	private static void click(int button) {
		// 0 is free to mean back because AlertDialog's button constants are negative.
		if (button == 0)
			latest().onBackPressed();
		else
			latest().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String shown() {
		return texts(latest().getWindow().getDecorView());
	}

	/**
	 * Joins the text of every TextView under view, depth first and one per line, so contains
	 * checks can match any label or message in a dialog.
	 */
	private static String texts(View view) {
		String all = view instanceof TextView ? ((TextView) view).getText() + "\n" : "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			all += texts(((ViewGroup) view).getChildAt(i));
		return all;
	}
}
