/*
 * Hosts the user centre as one ViewFlipper that BPViewHelper fills and navigates; back steps
 * through its screens and closes the activity when there is none left to return to.
 */
package com.bp.sdkplatform.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ViewFlipper;

import com.bp.sdkplatform.entry.BPPlatformEntry;
import com.bp.sdkplatform.view.BPViewHelper;

/**
 * 用户中心: the screens of BPViewHelper in one flipper, opening on the user info screen.
 */
public class BPPlatformActivity extends Activity {
	/**
	 * Static so BPPlatformEntry.BPPlatformExit can find and finish an open centre; it keeps the
	 * last flipper after the activity ends.
	 */
	private static ViewFlipper viewFlipper;

	public static ViewFlipper getViewFlipper() {
		return viewFlipper;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Applies the orientation saved at login before any view is added.
		BPPlatformEntry.getInstance().initScreenOrientation(this);
		viewFlipper = new ViewFlipper(this);
		setContentView(viewFlipper);
		// BPViewHelper must hold the new flipper before cleanUp and showNext act on it.
		BPViewHelper.viewFlipper = viewFlipper;
		BPViewHelper.cleanUp();
		BPViewHelper.showNext(BPViewHelper.view_user_info, this);
	}

	@Override
	public void onBackPressed() {
		if (!BPViewHelper.showPrevious(this)) {
			finish();
		}
	}
}
