/*
 * A user-centre screen that shows only the fix-password title string.
 */
package com.bp.sdkplatform.view;

import android.content.Context;

public class BPFixPasswordView extends BPTitleView {
	public BPFixPasswordView(Context context) {
		super(context, "bp_centre_fix_password");
	}
}
