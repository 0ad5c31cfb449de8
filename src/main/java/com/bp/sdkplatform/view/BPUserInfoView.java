/*
 * Builds the user-centre home: the title, then nickname and uid lines filled from BPUserInfo, then
 * a scrolling list with one row per VIEW_IDS entry, each opening its screen through
 * BPViewHelper.showNext.
 */
package com.bp.sdkplatform.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bp.sdkplatform.util.BPUserInfo;
import com.bp.sdkplatform.util.MResource;

/**
 * 个人中心: the user's nickname and uid, and a row opening each other screen of the centre.
 */
public class BPUserInfoView extends BPTitleView {
	/**
	 * Runs parallel to TITLES: row i shows TITLES[i] and opens VIEW_IDS[i], so both arrays must
	 * keep the same length and order.
	 */
	private static final int[] VIEW_IDS = { BPViewHelper.view_acc_manager, BPViewHelper.view_pw_bind_phone,
			BPViewHelper.view_pw_bind_mail, BPViewHelper.view_fix_password, BPViewHelper.view_find_password,
			BPViewHelper.view_forum, BPViewHelper.view_strategy, BPViewHelper.view_trends,
			BPViewHelper.view_message_center, BPViewHelper.view_fix_user_name, BPViewHelper.view_guest_to_normal };
	private static final String[] TITLES = { "bp_centre_acc_manager", "bp_centre_bind_phone",
			"bp_centre_bind_mail", "bp_centre_fix_password", "bp_centre_find_password", "bp_centre_forum",
			"bp_centre_strategy", "bp_centre_trends", "bp_centre_message_center", "bp_centre_fix_user_name",
			"bp_centre_guest_to_normal" };

	public BPUserInfoView(final Context context) {
		super(context, "bp_centre_user_info");
		BPUserInfo user = BPUserInfo.getInstance();
		// The nickname string is used as a format with the nickname as its argument; it is read
		// once, so later changes to BPUserInfo do not show here.
		addView(line(context, context.getString(MResource.findString(context, "bp_centre_nickname"), user.getNickName())));
		addView(line(context, context.getString(MResource.findString(context, "bp_centre_uid"), user.getUid())));
		LinearLayout rows = new LinearLayout(context);
		rows.setOrientation(VERTICAL);
		for (int i = 0; i < VIEW_IDS.length; i++) {
			// Copied to a final local, so each row's listener keeps its own screen id.
			final int viewId = VIEW_IDS[i];
			TextView row = line(context, context.getString(MResource.findString(context, TITLES[i])));
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BPViewHelper.showNext(viewId, context);
				}
			});
			rows.addView(row);
		}
		// Only the rows scroll; the title, nickname and uid stay fixed above them.
		ScrollView scroll = new ScrollView(context);
		scroll.addView(rows);
		addView(scroll);
	}
}
