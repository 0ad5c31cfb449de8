/*
 * Shows the login dialog: a ViewFlipper of login pages driven by BPLoginViewsHelper. It opens on
 * the new-user page when no saved account exists and on the old-user page otherwise. After the
 * views are found, initData asks BPHttpAction for login ads, passing this dialog's main-thread
 * handler. The reply is parsed and shown in the bottom banner in landscape, or in the left and
 * right side views in portrait. The flipper is kept in a static field so other code can reach the
 * pages through getViewFlipper.
 */
package com.bp.sdkplatform.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ViewFlipper;

import com.bp.sdkplatform.common.BPHAdView;
import com.bp.sdkplatform.common.BPVAdView;
import com.bp.sdkplatform.dao.BPAd;
import com.bp.sdkplatform.util.BPHttpAction;
import com.bp.sdkplatform.util.MResource;
import com.bp.sdkplatform.view.BPLoginViewsHelper;
import com.sdk.account.BPAccountHelper;

import org.json.JSONObject;

public class BPLoginDialog extends Dialog {

	private Context mContext = null;
	/**
	 * Static, so it holds the flipper of the most recently created dialog and stays null until a
	 * dialog has run onCreate.
	 */
	private static ViewFlipper mViewFlipper = null;

	private Boolean isfirst;

	private BPVAdView leftAdView = null;
	private BPVAdView rightAdView = null;
	private BPHAdView bottomHadView = null;

	/**
	 * Read once in onCreate. Ad placement follows this value and does not change if the screen
	 * rotates later.
	 */
	private int orentation = 0;

	/**
	 * Bound to the main looper so ad views are updated on the UI thread, whatever thread sends the
	 * message. Only what 38 is handled. String.valueOf turns a null obj into the text null, which
	 * fails JSON parsing and is caught.
	 */
	Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 38:
				// 处理Ad广告
				String adResult = String.valueOf(msg.obj);
				parseLoginAdResult(adResult);
				break;

			default:
				break;
			}
		};
	};
	

	public BPLoginDialog(Context context) {
		super(context);
		mContext = context;
	}
	
	public BPLoginDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	public static ViewFlipper getViewFlipper() {
		return mViewFlipper;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.findLayout(mContext, "bp_activity_login"));

		mViewFlipper = (ViewFlipper)findViewById(MResource.findViewId(mContext, "viewflipper"));
		BPLoginViewsHelper.init(mViewFlipper, mContext);
		
		//横竖屏判断
		orentation = mContext.getResources().getConfiguration().orientation;
		
		//初始化，智能布局
		initViews();
		
		setCanceledOnTouchOutside(false);
		
		//判断第一次进入游戏
		SharedPreferences sharedPreferences= mContext.getSharedPreferences("sharpandroid",   
			    Activity.MODE_PRIVATE); 
        // Read from the sharpandroid preferences with a default of true. Only the new-user branch
        // writes it back, as false.
        isfirst=sharedPreferences.getBoolean("isfirst", true);
		
		if(BPAccountHelper.isAccountEmpty(mContext))//new user
    	{	
			BPLoginViewsHelper.setDisplayedChild(BPLoginViewsHelper.view_new_user, true);
			
    		SharedPreferences.Editor editor = sharedPreferences.edit();  
            editor.putBoolean("isfirst", false);  
            editor.commit();  		
    	}
    	else//old user
    	{
    		BPLoginViewsHelper.setDisplayedChild(BPLoginViewsHelper.view_old_user, true);
    	}

		// Runs last, so the ad views found by initViews exist before any ad reply can be applied
		// to them.
		initData();
	}
	
	//初始化 智能布局广告
	private void initViews() {
        leftAdView = (BPVAdView) findViewById(MResource.findViewId(mContext, "bp_v_left_ad_view"));
        rightAdView = (BPVAdView) findViewById(MResource.findViewId(mContext, "bp_v_right_ad_view"));
        bottomHadView = (BPHAdView) findViewById(MResource.findViewId(mContext, "bp_h_ad_view"));
        
	}
	
	private void initData(){
		BPHttpAction.getLoginAd(handler);
	}
	
	private void parseLoginAdResult(String adResult) {
		if (adResult != null && !"".equals(adResult.trim())) {
			try {
				JSONObject jsonObject = new JSONObject(adResult);
				// Ads are applied only when result is the string 1. A missing horizontal or
				// vertical object, or a missing key, throws JSONException; the catch below absorbs
				// it and no ad is shown.
				if (!jsonObject.isNull("result")) {
					String result = jsonObject.getString("result");
					if ("1".equals(result)) {
						JSONObject hJsonObject = jsonObject.getJSONObject("horizontal");
						String hImage = hJsonObject.getString("image");
						String hUrl = hJsonObject.getString("url");
						
						JSONObject vJsonObject = jsonObject.getJSONObject("vertical");
						String lImage = vJsonObject.getString("lImage");
						String lUrl = vJsonObject.getString("lUrl");
						String rImage = vJsonObject.getString("rImage");
						String rUrl = vJsonObject.getString("rUrl");
						
						BPAd hBpAd = new BPAd();
						hBpAd.setImageUrl(hImage);
				        hBpAd.setClickUrl(hUrl);
				        
				        BPAd vrBpAd = new BPAd();
				        vrBpAd.setImageUrl(rImage);
				        vrBpAd.setClickUrl(rUrl);
				        
				        BPAd vlBpAd = new BPAd();
				        vlBpAd.setImageUrl(lImage);
				        vlBpAd.setClickUrl(lUrl);
				        
						// All three ads are built, but only those matching the orientation are
						// shown, and each only when its image is non-empty. For example, in
						// portrait an empty lImage with a set rImage shows just the right view.
						if (orentation == Configuration.ORIENTATION_LANDSCAPE) {
							// 横屏
							if(hImage!=null && !"".equals(hImage)){
							    bottomHadView.setVisibility(View.VISIBLE);
								bottomHadView.setAd(hBpAd);
							}
						} else {
							// 竖屏
							if(lImage!=null && !"".equals(lImage)){
								leftAdView.setVisibility(View.VISIBLE);
								leftAdView.setAd(vlBpAd);
							}
							if(rImage!=null && !"".equals(rImage)){
							    rightAdView.setVisibility(View.VISIBLE);
								rightAdView.setAd(vrBpAd);
							}
						}
								
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
    public void onBackPressed() {
        // Back steps the flipper to its previous page instead of dismissing the dialog, since
        // super is not called.
        BPLoginViewsHelper.showPrevious();
    }

}
