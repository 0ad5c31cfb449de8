/*
 * A user-centre screen that shows only the bind-phone title string.
 */
package com.bp.sdkplatform.view;

import android.content.Context;

public class TYPasswordBindPhoneView extends BPTitleView {
	public TYPasswordBindPhoneView(Context context) {
		super(context, "bp_centre_bind_phone");
	}
}
