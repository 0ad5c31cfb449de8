/*
 * Binds a list of BPDyn posts to list rows. Each row shows the poster's avatar, nickname,
 * formatted time, Base64-decoded text, a three-column photo grid, a follow button and an optional
 * voice length. Rows are recycled through a DynHolder kept in the view tag. For each row getView
 * builds a fresh BPDynImageAdapter that carries the photo click listener, and it wires the follow
 * button to the shared click listener with the poster's uid as its tag. Both listeners are read
 * when a row is bound, so set them before rows are drawn.
 */
package com.bp.sdkplatform.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bp.sdkplatform.chat.BPChatHelper;
import com.bp.sdkplatform.chat.BPImageOptions;
import com.bp.sdkplatform.dao.BPDyn;
import com.bp.sdkplatform.util.BPImageLoader;
import com.bp.sdkplatform.util.Base64;
import com.bp.sdkplatform.util.DateUtil;
import com.bp.sdkplatform.util.MResource;
import com.bp.sdkplatform.view.OptimizeGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

/**
 * 动态Adapter
 *
 */
public class BPDynAdapter extends BaseAdapter {
	private Context context = null;
	/**
	 * Backing list read by position. It is held by reference, so changes made to it appear after
	 * notifyDataSetChanged.
	 */
	private ArrayList<BPDyn> dynList = null;
	private DisplayImageOptions imageOptions = null;
	private BPPhotoListener photoListener = null;
	private View.OnClickListener addAttentionListener = null;

	public BPDynAdapter(Context context, ArrayList<BPDyn> dynList) {
		this.context = context;
		this.dynList = dynList;
		// 图片加载器
		imageOptions = BPImageOptions.initImageOptions(
				MResource.findDrawable(context, "bp_head_icon_default"), 360);
	}

	@Override
	public int getCount() {
		return dynList.size();
	}

	/**
	 * Returns the position itself, not the BPDyn, so callers of getItem get only the index.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DynHolder holder = null;
		// A new row inflates the layout once and caches its child views in a DynHolder. A recycled
		// row reuses the holder from its tag, so every view below must be reset on each bind.
		if (convertView == null) {
			holder = new DynHolder();
			convertView = LayoutInflater.from(context).inflate(
					MResource.findLayout(context, "bp_dyn_adapter_view"), null);
			holder.headImageView = (ImageView) convertView.findViewById(MResource.findViewId(context, "head_imageview"));
			holder.nickNameTextView = (TextView) convertView.findViewById(MResource.findViewId(context, "nickname_textview"));
			holder.timeTextView = (TextView) convertView.findViewById(MResource.findViewId(context, "time_textview"));
			holder.concernTextView = (TextView) convertView.findViewById(MResource.findViewId(context, "concern_textview"));
			holder.contentTextView = (TextView) convertView.findViewById(MResource.findViewId(context, "content_textview"));
			holder.gridView = (OptimizeGridView) convertView.findViewById(MResource.findViewId(context, "dynamic_gridview"));
			// Three columns, so five photos fill one row of three and a second row of two.
			holder.gridView.setNumColumns(3);
			holder.gridView.setIntercept(false);
			holder.dynVoiceTextView = (TextView) convertView.findViewById(MResource.findViewId(context, "f_dyn_voice_textview"));
			convertView.setTag(holder);
		} else {
			holder = (DynHolder) convertView.getTag();
		}
		
		BPDyn dyn = dynList.get(position);
		String uid = dyn.getUid();
		String userImage = dyn.getUserImage(); // 头像路径;
		String nickName = dyn.getNickName(); // 昵称;
		String createTime = dyn.getCreateTime(); // 创建时间;
		String relation = dyn.getRelation(); // 0-自己
		String conetnt = dyn.getContent(); // 动态内容;
		// Content arrives Base64-encoded and is decoded to text before it is shown.
		conetnt = Base64.decode2Str(conetnt);
		ArrayList<String> photoList = dyn.getPhotos(); // 动态图片列表;
		
		BPImageLoader.displayImage(userImage, holder.headImageView, imageOptions);
		holder.nickNameTextView.setText(nickName);
		String time = DateUtil.strToDateLongHour(createTime);
		holder.timeTextView.setText(time);
		holder.contentTextView.setText(conetnt);
		
		// gridview适配器
		BPDynImageAdapter imageAdapter = new BPDynImageAdapter(context, photoList);
		// Each bind gets a fresh image adapter holding this post's photos and the current photo
		// listener. A listener set later reaches only rows bound after that.
		imageAdapter.setPhotoListener(photoListener);
		holder.gridView.setAdapter(imageAdapter);
		
		// 如果该动态是自己的
		if ("0".equals(relation)) {
			// Relation "0" marks the user's own post. The button gets the followed background and
			// is disabled, so it cannot be clicked even if a listener is still attached from a
			// recycled row.
			holder.concernTextView.setBackgroundResource(MResource.findDrawable(context, "bp_coner_y"));
			holder.concernTextView.setEnabled(false);
		} else {
			holder.concernTextView.setBackgroundResource(MResource.findDrawable(context, "bp_concer_selector"));
			holder.concernTextView.setEnabled(true);
			// The poster's uid is stored as the tag so the shared follow listener can read, from
			// the clicked view, which user to follow.
			holder.concernTextView.setTag(uid);
			// 添加关注;
			holder.concernTextView.setOnClickListener(addAttentionListener);
		}

		// 获取动态声音
		String sound = dyn.getSound();
		// Both branches set visibility, so a recycled row never keeps the previous post's voice
		// bar. The sound value is kept as the view's tag.
		if (BPChatHelper.isNotNull(sound)) {
			holder.dynVoiceTextView.setVisibility(View.VISIBLE);
			String length = dyn.getSoundLength();
			// Shows the length followed by a double quote, e.g. a length of 12 displays as 12 and
			// a quote mark.
			holder.dynVoiceTextView.setText(length + "\"");
			holder.dynVoiceTextView.setTag(sound);
		} else {
			holder.dynVoiceTextView.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	/** 图片点击接口;*/
	public void setPhotoListener(BPPhotoListener photoListener) {
		this.photoListener = photoListener;
	}

	/** 添加关注点击事件;*/
	public void setAddAttentionListener(View.OnClickListener addAttentionListener) {
		this.addAttentionListener = addAttentionListener;
	}

	/**
	 * Per-row cache of child views, stored as the row's tag so findViewById runs only when a row
	 * is first inflated.
	 */
	class DynHolder {
		public ImageView headImageView = null; // 头像;
		public TextView nickNameTextView = null; // 动态昵称;
		public TextView timeTextView = null; // 动态时间;
		public TextView concernTextView = null; // 关注状态;
		public TextView contentTextView = null; // 动态内容;
		public OptimizeGridView gridView = null; // 动态图片;
		public TextView dynVoiceTextView = null; // 动态语音;
	}
	
}
