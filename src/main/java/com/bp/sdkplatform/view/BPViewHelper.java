/*
 * Drives one shared ViewFlipper as a stack-based page navigator. Logical view ids (0–31) map
 * through mArrayID to flipper child indices, and createView builds each view the first time it is
 * visited. showNext pushes a route entry and flips forward; showPrevious pops it and flips back,
 * recreating a missing child at its old index. All state is static, and cleanUp resets the mapping
 * and back stack without removing flipper children.
 */
package com.bp.sdkplatform.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ViewFlipper;

import com.bp.sdkplatform.activity.BPPlatformActivity;
import com.bp.sdkplatform.chat.BPMessageCenterView;
import com.bp.sdkplatform.util.Log;
import com.bp.sdkplatform.util.MResource;

import java.util.ArrayList;

public class BPViewHelper {
	/**
	 * Capacity of mArrayID, so valid view ids run from 0 to 31; getView and showNext reject
	 * anything outside that range.
	 */
	private final static int max_length = 32;
	
	public final static int view_platform = 0;
	public final static int view_hero_rank = 1;
	public final static int view_user_info = 2;
	public final static int view_acc_manager = 3;
	public final static int view_acc_bind = 4;
	public final static int view_pw_bind = 5;
	public final static int view_pw_bind_phone =6;
	public final static int view_pw_bind_mail =7;
	public final static int view_fix_password =8;
	public final static int view_set_pay_pw =9;
	public final static int view_find_password =10;
	public final static int view_acc_bind_sina =11;
	public final static int view_acc_bind_qq =12;
	public final static int view_fix_pay_pwd =13;
	public final static int view_nearby_person =14;
	public final static int view_bug_list =15;
	public final static int view_bug_detail =16;
	public final static int view_bug_submit =17;
	public final static int view_pay_center =18;
	public final static int view_pay_detail =19;
	public final static int view_pay_introduce =20;
	public final static int view_pay_recharge =21;
	public final static int view_gift_center =22;
	public final static int view_gift_detail =23;
	public final static int view_register_by_third = 24;
	public final static int view_share = 25;
	public final static int view_forum = 26;
	public final static int view_strategy = 27;
	public final static int view_trends = 28;
	public final static int view_message_center = 29;
	public final static int view_fix_user_name = 30;
	public final static int view_guest_to_normal = 31;
	
	
	
	/**
	 * Back stack of visited pages; the last entry is the page on screen, and the same view id can
	 * appear more than once if it is pushed again after other pages.
	 */
	static ArrayList<ViewItem> mRouteList = new ArrayList<ViewItem>();
	/**
	 * Maps a view id to its flipper child index; -1 means the view has not been created yet.
	 */
	private static int[] mArrayID;
	public static int currentId = -1;
	/**
	 * When true, backing out of the last page finishes the hosting activity instead of doing
	 * nothing.
	 */
	public static boolean isOutSNS = false; // 是否是第三方SNS进来的
	public static ViewFlipper viewFlipper;
	static{
		// Runs once when the class is first used, so BPPlatformActivity must already provide its
		// flipper at that point.
		viewFlipper=BPPlatformActivity.getViewFlipper();
		cleanUp();
	}
	
	/**
	 * Resets only the bookkeeping: existing flipper children stay, but with every mapping at -1
	 * the next showNext for a view appends a fresh instance.
	 */
	public static void cleanUp(){
		mRouteList.clear();
		currentId = -1;
		mArrayID = new int[max_length];
		for ( int i = 0; i < max_length; ++i ){
			mArrayID[i] = -1;
		}
	}
	
	
	private static void setLeftAnim(ViewFlipper vf,Context c){
		vf.setInAnimation(c,
				MResource.findAnim(c, "bp_push_left_in"));
		vf.setOutAnimation(c,
				MResource.findAnim(c, "bp_push_left_out"));
	}
	
	private static void setRightAnim(ViewFlipper vf,Context c){
		vf.setInAnimation(c,
				MResource.findAnim(c, "bp_push_right_in"));
		vf.setOutAnimation(c,
				MResource.findAnim(c, "bp_push_right_out"));
	}
	
	private static void setBottomShowAnim(ViewFlipper vf,Context c){
		vf.setInAnimation(c,
				MResource.findAnim(c, "bp_slide_in_from_bottom"));
	}
	
	public static View getView( int viewId ){
		// Returns null for out-of-range ids, for views never created, and for recorded indices
		// whose child is no longer in the flipper.
		if( viewId > max_length - 1 || viewId < 0 || mArrayID[viewId] == -1 
				|| ( mArrayID[viewId] != -1 && viewFlipper.getChildAt(mArrayID[viewId]) == null ) )
			return null;
		return viewFlipper.getChildAt( mArrayID[viewId] );
	}

	public static Boolean showPrevious( Context c ){
		
    	
		final int size = mRouteList.size();
		// With fewer than two entries there is nothing to go back to, so only the third-party SNS
		// entry path closes the activity here.
		if ( size < 2 ) {
			if ( isOutSNS ){
				((Activity)c).finish();
				((Activity)c).overridePendingTransition(0, MResource.findAnim(c, "bp_slide_out_to_bottom"));
			}
			return false;	
		}
		
		// The second-to-last entry is the page to return to; e.g. the stack [view 0 at child 0,
		// view 2 at child 1] gives view 0.
		ViewItem lastItem = mRouteList.get( size - 2 );
		if ( currentId == lastItem.viewId ){
			return true;
		}
		
		
		// User info leaves with the right push, mirroring the left push that showNext uses to open
		// it; other pages slide down over an unchanged page.
		if(view_user_info==currentId){
			setRightAnim(viewFlipper,c);
		}else{
			viewFlipper.setInAnimation(c,
					MResource.findAnim(c, "bp_no_change_animation"));
			viewFlipper.setOutAnimation(c,
					MResource.findAnim(c, "bp_slide_out_to_bottom"));
		}
		
		
		currentId =lastItem.viewId;
		View pNewView = viewFlipper.getChildAt(lastItem.id);
		// Recreates a child that has vanished at its old index, so the mArrayID entries stay
		// valid.
		if(pNewView == null){
			pNewView = createView(lastItem.viewId, c);
			viewFlipper.addView(pNewView, lastItem.id);
		}
		mRouteList.remove( size - 1 );
				
		viewFlipper.setDisplayedChild( lastItem.id );
		
		return true;
	}
	
	public static void showNext( int viewId, Context c) {
		
		if ( currentId == viewId ){
			return;
		}
		
		
		if ( viewId > max_length - 1 || viewId < 0 )
			return;
		
		// Creates the view lazily. A recorded index with a missing child is refilled in place;
		// otherwise the view is appended, and its index is the child count before adding (e.g. 3
		// existing children gives index 3).
		if ( mArrayID[viewId] == -1 || ( mArrayID[viewId] != -1 && viewFlipper.getChildAt(mArrayID[viewId]) == null ) ){
			View pView = createView(viewId, c);
			// createView returns null for ids it does not handle, and the call then changes no
			// state.
			if( pView == null )
				return;
			if ( mArrayID[viewId] != -1 ){
				viewFlipper.addView( pView, mArrayID[viewId] );
			}
			else{
				int i = viewFlipper.getChildCount();
				viewFlipper.addView(pView);
				mArrayID[viewId] = i ;
			}
		}else if(viewId==BPViewHelper.view_bug_submit){
			Log.d("111", "bugView resetData");
						
		}
		
		currentId = viewId;
		// Every successful call pushes an entry, even for a view already further down the stack.
		ViewItem item = new ViewItem();
		item.id = mArrayID[viewId];
		item.viewId = viewId;
		mRouteList.add( item );
		if(view_user_info==viewId){
			setLeftAnim(viewFlipper,c);
		}else{
			viewFlipper.setInAnimation(c,
					MResource.findAnim(c, "bp_slide_in_from_bottom"));
			
			viewFlipper.setOutAnimation(c,
					MResource.findAnim(c, "bp_no_change_animation"));
			
		}
		
		viewFlipper.setDisplayedChild( mArrayID[viewId]);

	}
	
	
	//切换页面，可选择是否播放动画
	public static void showNext( int viewId, Context c, boolean animNeeded ) {
		// Follows the same flow as the two-argument showNext, but the only animation choice is the
		// left push when animNeeded is true; otherwise the flipper keeps whatever in and out
		// animations were last set.
		if ( currentId == viewId ){
			return;
		}
		if ( viewId > max_length - 1 || viewId < 0 )
			return;
		if ( mArrayID[viewId] == -1 || ( mArrayID[viewId] != -1 && viewFlipper.getChildAt(mArrayID[viewId]) == null ) ){
			View pView = createView(viewId, c);
			if( pView == null )
				return;
			if ( mArrayID[viewId] != -1 ){
				viewFlipper.addView( pView, mArrayID[viewId] );
			}
			else{
				int i = viewFlipper.getChildCount();
				viewFlipper.addView(pView);
				mArrayID[viewId] = i ;
			}
		}
		
		currentId = viewId;
		ViewItem item = new ViewItem();
		item.id = mArrayID[viewId];
		item.viewId = viewId;
		mRouteList.add( item );
		
		if( animNeeded )
			setLeftAnim(viewFlipper, c);
		
		viewFlipper.setDisplayedChild( mArrayID[viewId]);
		
	}
	
	/**
	 * Builds a new page for a view id; ids without a case here, such as view_platform or
	 * view_pay_center, return null. The forum-style cases cast c to Activity and read its
	 * forum_type intent extra, which defaults to 0.
	 */
	public static View createView( int viewId, Context c ){
		View pView = null;
		switch ( viewId ){
		case BPViewHelper.view_user_info:{
			pView = new BPUserInfoView( c );		
		}
			break;
		case BPViewHelper.view_acc_manager:{
			pView = new TYAccManagerView( c );				
		}
			break;
		
		case BPViewHelper.view_pw_bind_phone:{
			pView = new TYPasswordBindPhoneView( c );
		}
			break;
		case BPViewHelper.view_pw_bind_mail:{
			pView = new BPPasswordBindMailView( c );
		}
			break;
		case BPViewHelper.view_fix_password:{
			pView = new BPFixPasswordView( c );
		}
			break;
		case view_find_password:{
			pView = new BPFindPasswordView( c );
		}		
			break;
		case view_forum:{
			int type = ( (Activity) c ).getIntent().getIntExtra("forum_type", 0);
			Log.d("111", "forum type = "+type);
			pView = new BPForumView( c, type );
		}
			break;
		case view_strategy:{
			int type = ( (Activity) c ).getIntent().getIntExtra("forum_type", 0);
			pView = new BPForumView( c, type );
		}
			break;
			
		case view_trends:{
			int type = ( (Activity) c ).getIntent().getIntExtra("forum_type", 0);
			pView = new BPForumView( c, type );
		}
			break;
			
		case view_message_center:{
			pView = new BPMessageCenterView( c );
		}
			break;
		case view_fix_user_name:{
			pView = new BPFixUserNameView( c );
		}			
			break;
		case view_guest_to_normal:{
			pView = new BPGuestToNormalView( c );
		}
			break;
		default:
			break;
		}
		return pView;
	}
}
