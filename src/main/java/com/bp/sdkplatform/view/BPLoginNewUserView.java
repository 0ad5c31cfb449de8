/*
 * Shows the account and password fields with register and login buttons. Either button checks that
 * both fields are filled, then passes the account and the password's MD5 to
 * BPLoginViewsHelper.login: the register button sends "register" and any other click sends
 * "login".
 */
package com.bp.sdkplatform.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bp.sdkplatform.util.BPToast;
import com.bp.sdkplatform.util.MD5Utils;
import com.bp.sdkplatform.util.MResource;

/** Login screen 0, for a new user: account and password, register and login. */
public class BPLoginNewUserView extends LinearLayout implements View.OnClickListener {
	private EditText mAccount = null;
	private EditText mPassword = null;
	/**
	 * Kept as a field so onClick can tell the register button from the login button by identity.
	 */
	private View mRegister = null;

	public BPLoginNewUserView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(MResource.findLayout(context, "bp_login_new_user"), this);
		mAccount = (EditText) findViewById(MResource.findViewId(context, "et_account"));
		mPassword = (EditText) findViewById(MResource.findViewId(context, "et_password"));
		mRegister = findViewById(MResource.findViewId(context, "btn_register"));
		mRegister.setOnClickListener(this);
		findViewById(MResource.findViewId(context, "btn_login")).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String account = mAccount.getText().toString();
		String password = mPassword.getText().toString();
		// An empty account or password shows the bp_login_empty toast and sends nothing; a field
		// holding only spaces still passes this check.
		if ("".equals(account) || "".equals(password)) {
			BPToast.makeText(getContext(), getContext().getString(MResource.findString(getContext(), "bp_login_empty")));
			return;
		}
		// The password is hashed here, so login and the saved account only ever get the MD5 form.
		BPLoginViewsHelper.login(v == mRegister ? "register" : "login", account, MD5Utils.toMD5(password));
	}
}
