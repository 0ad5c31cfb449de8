/*
 * A user-centre screen that shows only the account-manager title string.
 */
package com.bp.sdkplatform.view;

import android.content.Context;

public class TYAccManagerView extends BPTitleView {
	public TYAccManagerView(Context context) {
		super(context, "bp_centre_acc_manager");
	}
}
