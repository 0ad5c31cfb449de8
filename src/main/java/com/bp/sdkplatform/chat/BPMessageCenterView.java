/*
 * A BPTitleView given the resource name bp_centre_message_center and nothing more.
 */
package com.bp.sdkplatform.chat;

import android.content.Context;

import com.bp.sdkplatform.view.BPTitleView;

public class BPMessageCenterView extends BPTitleView {
	public BPMessageCenterView(Context context) {
		super(context, "bp_centre_message_center");
	}
}
