/*
 * A user-centre screen that shows only the bind-mail title string.
 */
package com.bp.sdkplatform.view;

import android.content.Context;

public class BPPasswordBindMailView extends BPTitleView {
	public BPPasswordBindMailView(Context context) {
		super(context, "bp_centre_bind_mail");
	}
}
