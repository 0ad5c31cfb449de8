/*
 * A user-centre screen that shows only the guest-to-normal title string.
 */
package com.bp.sdkplatform.view;

import android.content.Context;

public class BPGuestToNormalView extends BPTitleView {
	public BPGuestToNormalView(Context context) {
		super(context, "bp_centre_guest_to_normal");
	}
}
