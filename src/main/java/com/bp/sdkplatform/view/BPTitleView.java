/*
 * Base of the user-centre screens: a vertical LinearLayout whose first child is the title, read
 * from the string resource of that name and shown at 20sp. Subclasses add lines below it with
 * line.
 */
package com.bp.sdkplatform.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bp.sdkplatform.util.BPCommonUtil;
import com.bp.sdkplatform.util.MResource;

/**
 * A user centre screen that shows its title (the string of that name).
 */
public class BPTitleView extends LinearLayout {

	public BPTitleView(Context context, String title) {
		super(context);
		setOrientation(VERTICAL);
		TextView titleView = line(context, context.getString(MResource.findString(context, title)));
		titleView.setTextSize(20);
		addView(titleView);
	}

	static TextView line(Context context, CharSequence text) {
		TextView line = new TextView(context);
		line.setText(text);
		// 12dp converted to pixels and used on all four sides, so every line is spaced the same.
		int pad = BPCommonUtil.dip2px(context, 12);
		line.setPadding(pad, pad, pad, pad);
		return line;
	}
}
