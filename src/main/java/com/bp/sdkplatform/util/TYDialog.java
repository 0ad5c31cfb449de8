/*
 * A confirm/cancel message dialog whose layout and view ids are looked up by name through
 * MResource. onCreate inflates the layout and finds the views, so setData only works after the
 * dialog has been created, for example after show(). The succeed flag chooses between a
 * confirm-only layout and a confirm-plus-cancel layout. Either button dismisses the dialog, runs
 * the matching BPPopuAction callback if one is set, and then finishes the host Activity. setData
 * can also start a Timer that dismisses the dialog after a delay.
 */
package com.bp.sdkplatform.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bp.sdkplatform.R;

import java.util.Timer;
import java.util.TimerTask;

public class TYDialog extends Dialog {
	
	private Context mContext;
	private TextView mTitle;
	private TextView mContent;
	private TextView mSure;
	private TextView mCancel;
	BPPopuAction mAction;
	private View verticalLine;
	/**
	 * Read only in init() during onCreate, so changing it afterwards through setPaySucc does not
	 * change the visible buttons.
	 */
	boolean succeed = true;
	
	public TYDialog(Context context) {
		super(context);
		mContext = context;
	}
	
	public TYDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}
	public TYDialog(Context context, int theme, boolean succeed) {
		super(context, theme);
		mContext = context;
		this.succeed = succeed;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.findLayout(mContext, "ty_public_dialog"));		
		init();
		setListener();
	}
	
	private void init() {
		mTitle = (TextView) findViewById(MResource.findViewId(mContext, "ty_dialog_title"));
		mContent = (TextView) findViewById(MResource.findViewId(mContext, "ty_dialog_content"));
		mSure = (TextView) findViewById(MResource.findViewId(mContext, "ty_dialog_ensure"));
		mCancel = (TextView) findViewById(MResource.findViewId(mContext, "ty_dialog_cancel"));
		verticalLine = findViewById(MResource.findViewId(mContext, "ty_dialog_vertical_line"));
		// In success mode the cancel button and its divider are hidden, and the confirm button
		// gets the full-width selector background.
		if (succeed) {
			mCancel.setVisibility(View.GONE);
			verticalLine.setVisibility(View.GONE);
			mSure.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ty_tips_full_selector));
		}else {
			mCancel.setVisibility(View.VISIBLE);
			verticalLine.setVisibility(View.VISIBLE);
		}
	}

	public void setData(String content, BPPopuAction action, long time) {
		mContent.setText(content);
		mAction = action;
		// time is a delay in milliseconds for Timer.schedule, and -1 turns off auto-dismiss; for
		// example, 3000 dismisses the dialog three seconds after the call.
		if (time != -1) {
			final Timer timer = new Timer();
			timer.schedule(new TimerTask(){
				@Override
				public void run() {
					// Cancelling the timer inside its only task ends the Timer's background thread
					// once the task has fired.
					timer.cancel();
					TYDialog.this.dismiss();
				}				
			}, time);
		}
	}
	
	/**
	 * Same as the two-argument form, but also sets the title view.
	 */
	public void setData(String title, String content, BPPopuAction action, long time) {
		mTitle.setText(title);
		mContent.setText(content);
		mAction = action;
		if (time != -1) {
			final Timer timer = new Timer();
			timer.schedule(new TimerTask(){
				@Override
				public void run() {
					timer.cancel();
					TYDialog.this.dismiss();
				}				
			}, time);
		}
	}

	private void setListener() {
		mSure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Order is dismiss, then callback, then finish; mContext must be an Activity, or
				// the cast throws ClassCastException after the callback has already run.
				TYDialog.this.dismiss();
				if (mAction != null) {
					mAction.actionSure();
				}
				((Activity)mContext).finish();
			}
		});
		
		mCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TYDialog.this.dismiss();
				if (mAction != null) {
					mAction.actionCancle();
				}
				((Activity)mContext).finish();
			}
		});
	}
	
	/**
	 * Only has an effect if called before onCreate, because init() reads the flag once.
	 */
	public void setPaySucc(boolean succeed) {
		this.succeed = succeed;
	}
}
