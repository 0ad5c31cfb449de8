/*
 * Wraps an Android Dialog that hosts a TapAlertView and forwards the view's button callbacks to a
 * caller-supplied OnDialogClickListener. Callers set the context, type, icon/title resources and
 * cancel behaviour on a Builder, call build, and then call show. show creates the Dialog, installs
 * the key handling, shows it and only then attaches the view. The view reports clicks to this
 * object, which passes itself to the listener so the listener can call dismiss. mDialog is
 * assigned only in show, so calling dismiss before show does nothing.
 */
package com.taptap.pay.sdk.library;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

public class TapAlertDialog implements
		TapAlertView.OnAlertViewClickListener{
	
	/**
	 * Dialog types, passed to TapAlertView.setType to pick which container is visible; show
	 * refuses any other value, including the default -1.
	 */
	public static final int TYPE_DIALOG_OPEN_TAPTAP = 0;
	public static final int TYPE_DIALOG_DOWNLOAD_TAPTAP = 1;
	public static final int TYPE_DIALOG_LICENSE_NO = 2;
	public static final int TYPE_DIALOG_LOADING = 3;
	private Context mContext;
	private int mType = -1;
	private TapIconTitle mTapCNRes = null;
	private TapIconTitle mTapGlobalRes = null;
	private boolean mCanceledOnTouchOutside = false;
	/**
	 * When false (the default), show installs a key listener that consumes Back and Escape and
	 * hands them to the host Activity instead of cancelling the dialog.
	 */
	private boolean mCanceledBackPress = false;
	private OnDialogClickListener mOnDialogClickListener;
	private TapAlertView mAlertView;
	/**
	 * Created in show and null until then.
	 */
	private Dialog mDialog;
	
	/**
	 * Copies every Builder field, so later changes to the Builder do not affect this instance.
	 */
	public TapAlertDialog(Builder builder) {
		mContext = builder.mContext;
		mType = builder.mType;
		mTapCNRes = builder.mTapCNRes;
		mTapGlobalRes = builder.mTapGlobalRes;
		mCanceledOnTouchOutside = builder.mCanceledOnTouchOutside;
		mCanceledBackPress = builder.mCanceledBackPress;
		this.mOnDialogClickListener = builder.mOnDialogClickListener;
	}
 
	/**
	 * Each setter returns this so calls can be chained; unset fields keep their defaults, so a
	 * Builder with no type produces a dialog whose show does nothing.
	 */
	public static class Builder {
		
		private Context mContext;
		private int mType = -1;
		private TapIconTitle mTapCNRes = null;
		private TapIconTitle mTapGlobalRes = null;
		private boolean mCanceledOnTouchOutside = false;
		private boolean mCanceledBackPress = false;
		private OnDialogClickListener mOnDialogClickListener;
		
		public Builder setContext(Context context) {
			mContext = context;
			return this;
		}
		
		public Builder setType(int type) {
			mType = type;
			return this;
		}
		
		public Builder setTapCNRes(TapIconTitle res) {
			mTapCNRes = res;
			return this;
		}
		
		public Builder setTapGlobalRes(TapIconTitle res) {
			mTapGlobalRes = res;
			return this;
		}
		
		public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
			mCanceledOnTouchOutside = canceledOnTouchOutside;
			return this;
		}
		
		public Builder setCanceledBackPress(boolean canceledBackPress) {
			mCanceledBackPress = canceledBackPress;
			return this;
		}
		
		public Builder setOnAlertClickListener(OnDialogClickListener listener) {
			mOnDialogClickListener = listener;
			return this;
		}
		
		public TapAlertDialog build() {
			
			return new TapAlertDialog(this);
		}
	}
	
	/**
	 * Returns without showing when the context is null, is an Activity that is finishing, or the
	 * type is not one of the four constants.
	 */
	public void show() {
		if (mContext == null) {
			return;
		} else if ((mContext instanceof Activity)) {
			if (((Activity) mContext).isFinishing()) {
				return;
			}
		}
		
		switch (mType) {
		case TYPE_DIALOG_OPEN_TAPTAP:
		case TYPE_DIALOG_DOWNLOAD_TAPTAP:
		case TYPE_DIALOG_LICENSE_NO:
		case TYPE_DIALOG_LOADING:
			break;
		default:
			return;
		}
		
		// requestFeature must run before any content is added; that holds because setContentView
		// is called only after show, which is what triggers this onCreate.
		mDialog = new Dialog(mContext, 0) {
			@Override
			protected void onCreate(final Bundle savedInstanceState) {
				getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			}
		};
		
		mDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
		
		if (!mCanceledBackPress) {
			mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface arg0, int keyCode,
						KeyEvent msg) {
					// Only the key-up of Back or Escape is consumed, by returning true; the host
					// Activity's onBackPressed is then posted to the main thread, so the host
					// handles Back while the dialog stays open.
					if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
						if (msg.getAction() == KeyEvent.ACTION_UP) {
							UIHelper.sHandler.post(new Runnable() {
								@Override
								public void run() {
									// The dialog's context may be a wrapper around the Activity,
									// so scanActivity unwraps it.
									Activity activity = scanActivity(mDialog.getContext());
									if (activity != null) {
										activity.onBackPressed();
									}
								}
							});
							return true;
						}
					}
					return false;
				}
				
			});
		}
		
		// The view is attached after show so that the onCreate above has already removed the
		// title; the transparent window background leaves the view's own background to define the
		// visible shape.
		mDialog.show();
		mAlertView = new TapAlertView(mContext);
		mAlertView.setOnAlertClickListener(this);
		mAlertView.setType(mType);
		mAlertView.setChooseRes(mTapCNRes, mTapGlobalRes);
		mDialog.setContentView(mAlertView);
		mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	}
	
	/**
	 * Recursively walks ContextWrapper base contexts until it finds an Activity; returns null for
	 * a null context or for a chain that ends in a context that is not a wrapper.
	 */
	Activity scanActivity(Context context) {
		if (context == null) {
			return null;
		}
		if (context instanceof Activity) {
			return (Activity) context;
		}
		if (context instanceof ContextWrapper) {
			ContextWrapper wrapper = (ContextWrapper) context;
			return scanActivity(wrapper.getBaseContext());
		}
		return null;
	}
	
	public void dismiss() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	/**
	 * Only the cancel path dismisses the dialog itself; the other callbacks leave dismissal to the
	 * listener, which receives this dialog for that purpose.
	 */
	@Override
	public void onCancel() {
		if (mOnDialogClickListener != null) {
			mOnDialogClickListener.onCancel();
		}
		this.dismiss();
	}

	@Override
	public void onOpenTapTapCN() {
		if (mOnDialogClickListener != null) {
			mOnDialogClickListener.onOpenTapTapCN(this);
		}
	}

	@Override
	public void onOpenTapTapGlobal() {
		if (mOnDialogClickListener != null) {
			mOnDialogClickListener.onOpenTapTapGlobal(this);
		}
	}
	@Override
	public void onDownloadTapTap() {
		if (mOnDialogClickListener != null) {
			mOnDialogClickListener.onDownloadTapTap(this);
		}
	}
	@Override
	public void onNoLicense() {
		if (mOnDialogClickListener != null) {
			mOnDialogClickListener.onNoLicense(this);
		}
	}
	
	/**
	 * Callbacks that receive the dialog can dismiss it; onCancel gets no argument because the
	 * dialog dismisses itself after the callback returns.
	 */
	public interface OnDialogClickListener {
		void onCancel();
		void onOpenTapTapCN(TapAlertDialog dialog);
		void onOpenTapTapGlobal(TapAlertDialog dialog);
		void onDownloadTapTap(TapAlertDialog dialog);
		void onNoLicense(TapAlertDialog dialog);
	}

}
