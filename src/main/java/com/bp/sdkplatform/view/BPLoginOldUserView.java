/*
 * Shows the account that BPAccountHelper stored and logs in again with it and the stored password
 * hash. The other-account button pushes screen 0 onto BPLoginViewsHelper's route, so back returns
 * to this screen.
 */
package com.bp.sdkplatform.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bp.sdkplatform.util.MResource;
import com.sdk.account.BPAccountHelper;

/** Login screen 7, for a returning user: logs in with the stored account, or goes to screen 0. */
public class BPLoginOldUserView extends LinearLayout {

	public BPLoginOldUserView(final Context context) {
		super(context);
		LayoutInflater.from(context).inflate(MResource.findLayout(context, "bp_login_old_user"), this);
		// Read once, when the screen is built; a later saveAccount changes neither the name shown
		// nor the account sent.
		final String account = BPAccountHelper.getAccount(context);
		((TextView) findViewById(MResource.findViewId(context, "tv_account"))).setText(account);
		findViewById(MResource.findViewId(context, "btn_old_login")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The stored password is already an MD5 hash, so it is sent as it is, without
				// hashing it again.
				BPLoginViewsHelper.login("login", account, BPAccountHelper.getPassword(context));
			}
		});
		findViewById(MResource.findViewId(context, "btn_other_account")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BPLoginViewsHelper.setDisplayedChild(BPLoginViewsHelper.view_new_user, true);
			}
		});
	}
}
