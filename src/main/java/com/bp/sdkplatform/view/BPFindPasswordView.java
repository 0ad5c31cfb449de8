/*
 * A user-centre screen that shows only the find-password title string.
 */
package com.bp.sdkplatform.view;

import android.content.Context;

public class BPFindPasswordView extends BPTitleView {
	public BPFindPasswordView(Context context) {
		super(context, "bp_centre_find_password");
	}
}
