package com.bp.sdkplatform.activity;

import android.app.Activity;
import android.widget.ViewFlipper;

public class BPPlatformActivity extends Activity {
	public static ViewFlipper getViewFlipper() {
		return null;
	}
}
