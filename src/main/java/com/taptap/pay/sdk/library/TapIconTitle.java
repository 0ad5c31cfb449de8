/*
 * Holds a store app's icon and label for display; both are set once in the constructor and are
 * only read afterwards.
 */
package com.taptap.pay.sdk.library;

import android.graphics.drawable.Drawable;

/**
 * The icon and label of one store app, as the chooser shows them.
 */
public class TapIconTitle {
	private Drawable mIcon;
	private String mLabel;

	public TapIconTitle(Drawable icon, String label) {
		mIcon = icon;
		mLabel = label;
	}

	public Drawable getIconDrawable() {
		return mIcon;
	}

	public String getLabel() {
		return mLabel;
	}
}
