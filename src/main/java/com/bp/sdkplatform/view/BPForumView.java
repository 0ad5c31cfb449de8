/*
 * A user-centre screen that shows only the bp_centre_forum title string.
 */
package com.bp.sdkplatform.view;

import android.content.Context;

public class BPForumView extends BPTitleView {
	public BPForumView(Context context, int type) {
		super(context, "bp_centre_forum");
	}
}
