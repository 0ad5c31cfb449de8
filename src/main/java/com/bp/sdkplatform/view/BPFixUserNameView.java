/*
 * A user-centre screen that shows only the fix-user-name title string.
 */
package com.bp.sdkplatform.view;

import android.content.Context;

public class BPFixUserNameView extends BPTitleView {
	public BPFixUserNameView(Context context) {
		super(context, "bp_centre_fix_user_name");
	}
}
