package com.taptap.pay.sdk.library;

import android.graphics.drawable.Drawable;

public class TapIconTitle {
	public TapIconTitle(Drawable icon, String label) {
	}

	public Drawable getIconDrawable() {
		return null;
	}

	public String getLabel() {
		return null;
	}
}
