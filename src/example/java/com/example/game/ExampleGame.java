/*
 * Plays one full session on the test thread against the in-process server: setup builds the
 * activity so onCreate runs init, the login dialog is filled and submitted, then a role is
 * uploaded, a pay is answered and the game exits. Work done off the main thread reaches the test
 * only when the main looper is drained, so each wait goes through await, which sleeps and runs the
 * looper's queued tasks until a condition holds or about five seconds pass.
 */
package com.example.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bp.sdkplatform.util.MResource;
import com.bp.server.BPServer;
import com.bp.server.UserOps;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Plays the example game under Robolectric as a player would: init, login (filling the login
 * dialog), role upload, a pay answered "成功", and exit. The BP server stand-in runs in-process.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

	@Test
	public void play() throws Exception {
		BPServer.start();
		// setup drives the activity through create, start and resume, so the adapters exist and
		// init has run before login.
		final ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();

		game.user.login(game);
		// The dialog that login opened is read back as the latest one Robolectric recorded.
		Dialog login = ShadowDialog.getLatestDialog();
		// The name ends in the last five digits of the clock, e.g. 1234567 ms gives player34567,
		// so repeated runs rarely reuse an account.
		String account = "player" + System.currentTimeMillis() % 100000;
		((TextView) login.findViewById(MResource.findViewId(game, "et_account"))).setText(account);
		((TextView) login.findViewById(MResource.findViewId(game, "et_password"))).setText("secret");
		// Registering answers asynchronously; user info stays null until it completes.
		login.findViewById(MResource.findViewId(game, "btn_register")).performClick();
		await(() -> game.user.getUserInfo(game) != null);

		final GameRoleInfo role = new GameRoleInfo();
		role.setServerID("1");
		role.setServerName("一区");
		role.setGameRoleID("r100");
		role.setGameRoleName("勇者");
		role.setGameRoleLevel("10");
		role.setRoleCreateTime("1650000000");
		game.user.setGameRoleInfo(game, role, true);
		final String uid = game.user.getUserInfo(game).getUID();
		// The upload answers off the main thread, so the test polls the server until a role for
		// this uid arrives.
		await(() -> UserOps.lastRole(uid) != null);
		ExampleGameActivity.print("role: the server received " + UserOps.lastRole(uid).get("roleName")
				+ " level " + UserOps.lastRole(uid).get("roleLevel") + " on " + UserOps.lastRole(uid).get("serverName"));

		OrderInfo order = new OrderInfo();
		order.setCpOrderID("cp-" + System.currentTimeMillis());
		order.setGoodsName("60钻石");
		order.setAmount(6);
		order.setExtrasParams("extras");
		game.pay.pay(game, order.getCpOrderID(), null, order, role);
		// The channel's notices (confirm only) come before the pay dialog, whose buttons are 失败 and 成功.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A notice hides its negative button, so pressing positive closes it and idle lets the
		// next dialog open; the loop stops at the first dialog that shows both buttons.
		while (dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() != View.VISIBLE) {
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
			dialog = ShadowAlertDialog.getLatestAlertDialog();
		}
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// idle delivers the pay result to the notifier before exit runs.
		idle();

		game.sdk.exit(game);
	}

	/**
	 * Runs every task queued on the main looper so far; callbacks posted from worker threads only
	 * run here.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Up to 500 rounds of a 10 ms sleep plus idle, about five seconds; the check after the loop
	 * lets a result from the last round pass and otherwise fails the test.
	 */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
		if (!done.getAsBoolean())
			throw new AssertionError("no answer");
	}
}
