package com.bp.sdkplatform.view;

import android.content.Context;
import android.widget.ViewFlipper;

public class BPLoginViewsHelper {
	public static void init(ViewFlipper flipper, Context context) {
	}

	public static void setDisplayedChild(int screen, boolean anim) {
	}

	public static void showPrevious() {
	}
}
