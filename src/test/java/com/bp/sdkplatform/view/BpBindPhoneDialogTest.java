/*
 * Tests BpBindPhoneDialog, which asks the server to send a verification code to a phone and then
 * binds the phone to the logged-in account. Before each test, logIn registers a fresh account on
 * the in-process BPServer and stores its uid and token in BPUserInfo. Each listener callback
 * appends a word to events, so one string records both order and codes. await drives the main
 * looper until background replies have been handled, and answerBranches feeds raw replies to the
 * dialog's handler to reach each error branch.
 */
package com.bp.sdkplatform.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bp.sdkplatform.constant.BPConstant;
import com.bp.sdkplatform.util.BPBasicHttp;
import com.bp.sdkplatform.util.BPUserInfo;
import com.bp.sdkplatform.util.MResource;
import com.bp.server.BPServer;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BpBindPhoneDialogTest {
	Activity a;
	String events = "";

	@Before
	public void logIn() throws Exception {
		BPServer.start();
		HashMap<String, String> p = new HashMap<String, String>();
		p.put("action", "user");
		p.put("operation", "register");
		// The nanoTime suffix gives each test its own account, so repeated registrations don't
		// collide.
		p.put("account", "p" + System.nanoTime());
		p.put("password", "pw");
		JSONObject user = new JSONObject(BPBasicHttp.sendMsgToServer(BPConstant.BP_PATH_APP_CONTENT, p));
		BPUserInfo.getInstance().setUid(user.getString("uid"));
		BPUserInfo.getInstance().setToken(user.getString("token"));
		a = Robolectric.setupActivity(Activity.class);
	}

	BpBindPhoneDialog open() {
		BpBindPhoneDialog d = new BpBindPhoneDialog(a, new BpPhoneVerifyListener() {
			public void onVerifyPhoneSucceed() { events += " bound"; }
			public void onVerifyPhoneFailed(int code) { events += " bindFailed" + code; }
			public void onGetVerifycodeSucceed() { events += " sent"; }
			public void onGetVerifycodeFailed(int code) { events += " sendFailed" + code; }
		});
		d.show();
		return d;
	}

	<T extends View> T v(BpBindPhoneDialog d, String id) {
		return d.findViewById(MResource.findViewId(a, id));
	}

	/**
	 * Sets both fields every time; an empty code is used where only the phone matters.
	 */
	void fill(BpBindPhoneDialog d, String phone, String code) {
		((TextView) v(d, "et_phone")).setText(phone);
		((TextView) v(d, "et_verify_code_input")).setText(code);
	}

	/**
	 * Polls up to 500 times at 10 ms, running main-looper tasks between tries, then asserts the
	 * condition.
	 */
	void await(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	void awaitToast(String text) throws Exception {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void shortPhoneIsRefused() throws Exception {
		BpBindPhoneDialog d = open();
		// Ten digits is refused locally with a toast, before any listener call.
		fill(d, "1380013800", "");
		v(d, "iv_get_verify_code").performClick();
		awaitToast("请输入正确的手机号码");
		assertEquals("", events);
	}

	@Test
	public void codeThenBind() throws Exception {
		BpBindPhoneDialog d = open();
		fill(d, "13800138000", "");
		v(d, "iv_get_verify_code").performClick();
		// After a successful send the button text shows a countdown, and a second click during it
		// is refused with a toast.
		await(() -> events.equals(" sent"));
		assertTrue(((TextView) v(d, "tv_get_verify_code_text")).getText().toString().endsWith("秒后重新获取"));
		v(d, "iv_get_verify_code").performClick();
		awaitToast("请等待倒计时结束后再次获取验证码");

		// The code goes to the phone alone: the dialog never holds it, the server checks it.
		Field held = BpBindPhoneDialog.class.getDeclaredField("serverVerifyCode");
		held.setAccessible(true);
		// serverVerifyCode stays null, so the dialog keeps no copy of the sent code.
		assertNull(held.get(d));
		fill(d, "13800138000", "wrong");
		v(d, "btn_bind").performClick();
		awaitToast("验证码不正确，请检查输入");
		// A wrong code fails with -25, and the dialog stays open.
		assertEquals(" sent bindFailed-25", events);

		// PhoneOps.codes is read by reflection for the code the server sent to this phone, so the
		// next bind uses the right one.
		Field sms = Class.forName("com.bp.server.PhoneOps").getDeclaredField("codes");
		sms.setAccessible(true);
		fill(d, "13800138000", ((Map<?, ?>) sms.get(null)).get("13800138000").toString());
		v(d, "btn_bind").performClick();
		await(() -> events.equals(" sent bindFailed-25 bound"));
		// A successful bind closes the dialog.
		assertFalse(d.isShowing());
	}

	@Test
	public void serverRefusals() throws Exception {
		// A code the server did not send to that phone.
		BpBindPhoneDialog d = open();
		// No code was ever requested for this phone, so the server answers -25, as it does for a
		// wrong code.
		fill(d, "13900139000", "123");
		v(d, "btn_bind").performClick();
		await(() -> events.equals(" bindFailed-25"));
		assertTrue(d.isShowing());
		// A token the server does not know.
		BPUserInfo.getInstance().setToken("expired");
		v(d, "btn_bind").performClick();
		await(() -> events.endsWith(" bindFailed-15"));
		awaitToast("Token已过期，请重新登陆");
		v(d, "iv_get_verify_code").performClick();
		await(() -> events.endsWith(" sendFailed-15"));
	}

	@Test
	public void answerBranches() throws Exception {
		BpBindPhoneDialog d = open();
		// Each row gives the handler message what (0 reaches the send callbacks, 1 the bind
		// callbacks), the raw reply, the expected events and the expected toast or null; replies
		// that don't parse give code 0 and no toast.
		String[][] cases = { { "0", "{result:-3}", " sendFailed-3", "获取验证码失败,请重试" },
				{ "0", "oops", " sendFailed0", null },
				{ "1", "{result:-30}", " bindFailed-30", "手机号不正确，请检查输入" },
				{ "1", "{result:-2}", " bindFailed-2", "手机号验证失败，请稍候重试" },
				{ "1", "oops", " bindFailed0", null } };
		for (String[] c : cases) {
			events = "";
			// Reset so a toast from an earlier row can't meet a null expectation.
			ShadowToast.reset();
			d.handler.obtainMessage(Integer.parseInt(c[0]), c[1]).sendToTarget();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(c[2], events);
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
	}
}
