/*
 * A FrameLayout that inflates one dialog layout holding three alternative containers and shows one
 * of them according to a type code from TapAlertDialog. The containers are a two-button chooser, a
 * message with a single action button, and a loading indicator. The owner calls setType,
 * optionally calls setChooseRes to replace the chooser's icons and labels, and sets an
 * OnAlertViewClickListener. onClick matches the clicked view by identity and forwards to the
 * listener. What the install button does depends on the stored type, so setType must run before
 * its clicks mean anything.
 */
package com.taptap.pay.sdk.library;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TapAlertView extends FrameLayout implements
		View.OnClickListener{

	private FrameLayout mDialogRoot;
	private ImageView mCloseButton;
	private LinearLayout mChooseContainer;
	private LinearLayout mOpenTapCNButton;
	private LinearLayout mOpenTapGlobalButton;
	private ImageView mChooseCnIcon;
	private TextView mChooseCnTitle;
	private ImageView mChooseGlobalIcon;
	private TextView mChooseGlobalTitle;
	private LinearLayout mInstallContainer;
	private TextView mInstallMessage;
	private TextView mInstallButton;
	private LinearLayout mLoadingContainer;
	private OnAlertViewClickListener mOnAlertClickListener;
	/**
	 * Set by setType; while it is -1 the install button maps to no callback.
	 */
	private int mType = -1;
	
	/**
	 * All three constructors share init, so the view is built the same way whether it is created
	 * in code or inflated from XML.
	 */
	public TapAlertView(@NonNull Context context) {
		super(context);
		init(context);
	}

	public TapAlertView(@NonNull Context context,
			@Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TapAlertView(@NonNull Context context,
			@Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		// Inflated with attachToRoot false and added afterwards, so mRootView is the layout's own
		// root rather than this FrameLayout, and the lookups below search inside it.
		View mRootView = LayoutInflater.from(context).inflate(R.layout.layout_dialog, this, false);
		mDialogRoot = (FrameLayout) mRootView.findViewById(R.id.dialog_root);
		mCloseButton = (ImageView) mRootView.findViewById(R.id.dialog_close_button);
		mChooseContainer = (LinearLayout) mRootView.findViewById(R.id.dialog_choose_container);
		mOpenTapCNButton = (LinearLayout) mRootView.findViewById(R.id.dialog_open_cn_button);
		mOpenTapGlobalButton = (LinearLayout) mRootView.findViewById(R.id.dialog_open_global_button);
		mChooseCnIcon = (ImageView) mRootView.findViewById(R.id.dialog_choose_cn_iv);
		mChooseCnTitle = (TextView) mRootView.findViewById(R.id.dialog_choose_cn_tv);
		mChooseGlobalIcon = (ImageView) mRootView.findViewById(R.id.dialog_choose_global_iv);
		mChooseGlobalTitle = (TextView) mRootView.findViewById(R.id.dialog_choose_global_tv);
		mInstallContainer = (LinearLayout) mRootView.findViewById(R.id.dialog_install_container);
		mInstallMessage = (TextView) mRootView.findViewById(R.id.dialog_install_message);
		mInstallButton = (TextView) mRootView.findViewById(R.id.dialog_install_button);
		mLoadingContainer = (LinearLayout) mRootView.findViewById(R.id.dialog_loading_container);
		addView(mRootView);
	}
	
	/**
	 * Each matching branch sets the visibility of all three containers, so a later call with a
	 * different type switches cleanly; an unknown type changes no container. Click listeners are
	 * attached only for the buttons the chosen type shows, and listeners attached by an earlier
	 * call stay in place.
	 */
	public void setType(int type) {
		mType = type;
		
		if (mType == TapAlertDialog.TYPE_DIALOG_OPEN_TAPTAP) {
			mDialogRoot.setBackgroundResource(R.drawable.bg_dialog_open);
			mChooseContainer.setVisibility(View.VISIBLE);
			mInstallContainer.setVisibility(View.GONE);
			mLoadingContainer.setVisibility(View.GONE);
			mOpenTapCNButton.setOnClickListener(this);
			mOpenTapGlobalButton.setOnClickListener(this);
		}
		
		// The download and license types share the install container and differ only in message,
		// button text and, in onClick, which callback the button triggers.
		if (mType == TapAlertDialog.TYPE_DIALOG_DOWNLOAD_TAPTAP) {
			mChooseContainer.setVisibility(View.GONE);
			mInstallContainer.setVisibility(View.VISIBLE);
			mLoadingContainer.setVisibility(View.GONE);
			mInstallMessage.setText(R.string.taptap_alert_download_taptap);
			mInstallButton.setText(R.string.taptap_string_download_taptap);
			mInstallButton.setOnClickListener(this);
		}
		
		if (mType == TapAlertDialog.TYPE_DIALOG_LICENSE_NO) {
			mChooseContainer.setVisibility(View.GONE);
			mInstallContainer.setVisibility(View.VISIBLE);
			mLoadingContainer.setVisibility(View.GONE);
			mInstallMessage.setText(R.string.taptap_alert_license_no);
			mInstallButton.setText(R.string.taptap_string_open_taptap);
			mInstallButton.setOnClickListener(this);
		}
		
		// The loading type has no button and therefore produces no click callback.
		if (mType == TapAlertDialog.TYPE_DIALOG_LOADING) {
			mChooseContainer.setVisibility(View.GONE);
			mInstallContainer.setVisibility(View.GONE);
			mLoadingContainer.setVisibility(View.VISIBLE);
		}

		// Runs for every type, including unknown ones, so the close button is hidden after any
		// setType call.
		mCloseButton.setVisibility(View.GONE);
	}
	
	/**
	 * Either argument may be null; within each, the icon is applied only when present and the
	 * label only when non-empty, so missing parts keep whatever the layout defines.
	 */
	public void setChooseRes(TapIconTitle tapCN, TapIconTitle tapGlobal) {
		
		if (tapCN != null) {
			if (tapCN.getIconDrawable() != null) {
				mChooseCnIcon.setImageDrawable(tapCN.getIconDrawable());
			}
			if (!TextUtils.isEmpty(tapCN.getLabel())) {
				mChooseCnTitle.setText(tapCN.getLabel());
			}
		}
		
		if (tapGlobal != null) {
			if (tapGlobal.getIconDrawable() != null) {
				mChooseGlobalIcon.setImageDrawable(tapGlobal.getIconDrawable());
			}
			if (!TextUtils.isEmpty(tapGlobal.getLabel())) {
				mChooseGlobalTitle.setText(tapGlobal.getLabel());
			}
		}
	}
	
	public void setOnAlertClickListener(OnAlertViewClickListener listener) {
		mOnAlertClickListener = listener;
	}
	
	/**
	 * Compares the clicked view by identity against the stored views; every branch returns, so at
	 * most one callback fires per click, and nothing fires while no listener is set.
	 */
	@Override
	public void onClick(View view) {
		
		if (view == mCloseButton) {
			if (mOnAlertClickListener != null) {
				mOnAlertClickListener.onCancel();
			}
			return;
		}
		
		if (view == mOpenTapCNButton) {
			if (mOnAlertClickListener != null) {
				mOnAlertClickListener.onOpenTapTapCN();
			}
			return;
		}
		
		if (view == mOpenTapGlobalButton) {
			if (mOnAlertClickListener != null) {
				mOnAlertClickListener.onOpenTapTapGlobal();
			}
			return;
		}
		
		if (view == mInstallButton) {
			if (mOnAlertClickListener != null) {
				// For the install button, type 1 (download) calls onDownloadTapTap and type 2
				// (license) calls onNoLicense; any other stored type produces no callback.
				switch (mType) {
					case TapAlertDialog.TYPE_DIALOG_DOWNLOAD_TAPTAP:
						mOnAlertClickListener.onDownloadTapTap();
						break;
					case TapAlertDialog.TYPE_DIALOG_LICENSE_NO:
						mOnAlertClickListener.onNoLicense();
						break;
				}
			}
			return;
		}
		
	}

	/**
	 * Implemented by TapAlertDialog, which adds itself as the argument before passing each call
	 * on.
	 */
	public interface OnAlertViewClickListener {
		void onCancel();
		void onOpenTapTapCN();
		void onOpenTapTapGlobal();
		void onDownloadTapTap();
		void onNoLicense();
	}
}
