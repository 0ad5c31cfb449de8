/*
 * Keeps one static floating label on the activity's decor view. init replaces any earlier label
 * and adds the new one hidden; show and hide switch its visibility, and destroy removes it from
 * its parent. Each tap flips SdkAdapter's channel exit-dialog setting and rewrites the label from
 * the new value.
 */
package com.quicksdk.apiadapter.undefined.check;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quicksdk.apiadapter.undefined.SdkAdapter;

/**
 * A small floating button over the game activity. Tapping it switches whether the simulated channel
 * has an exit dialog of its own; its text shows the current choice.
 */
public class FloatView {
	/**
	 * Only one label exists at a time; being static, it belongs to the activity last passed to
	 * init.
	 */
	private static TextView view;

	public static void init(Activity activity) {
		// Removes any label left by an earlier init, so two never stack on the screen.
		destroy();
		view = new TextView(activity);
		// 8dp converted by screen density: at density 2.0 this gives 16 pixels.
		int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
		view.setPadding(pad, pad, pad, pad);
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(0xAA333333);
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Reads the current setting through a new SdkAdapter and stores its opposite, so
				// each tap switches it.
				SdkAdapter.setChannelHasExitDialog(!new SdkAdapter().isShowExitDialog());
				showChoice();
			}
		});
		showChoice();
		// Starts hidden, so show must be called before the label appears.
		view.setVisibility(View.GONE);
		// Added to the decor view, so the game's setContentView leaves it in place.
		((ViewGroup) activity.getWindow().getDecorView()).addView(view, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.RIGHT | Gravity.CENTER_VERTICAL));
	}

	private static void showChoice() {
		view.setText(new SdkAdapter().isShowExitDialog() ? "渠道退出框：有" : "渠道退出框：无");
	}

	public static void show() {
		if (view != null)
			view.setVisibility(View.VISIBLE);
	}

	public static void hide() {
		if (view != null)
			view.setVisibility(View.GONE);
	}

	public static void destroy() {
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null)
				parent.removeView(view);
			view = null;
		}
	}
}
