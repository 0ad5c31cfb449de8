/*
 * Behaves exactly as BPHAdView; only the class name differs, so layouts can name it for the side
 * ad.
 */
package com.bp.sdkplatform.common;

import android.content.Context;
import android.util.AttributeSet;

/** A login dialog's side ad (portrait); it works as the bottom one. */
public class BPVAdView extends BPHAdView {
	public BPVAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
