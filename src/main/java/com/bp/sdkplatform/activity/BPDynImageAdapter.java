/*
 * Feeds a list of image paths to a grid, one ImageView per cell, and loads each image through
 * BPImageLoader with a default placeholder. Tapping a cell passes the whole list and the tapped
 * index to the BPPhotoListener, if one is set.
 */
package com.bp.sdkplatform.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bp.sdkplatform.chat.BPImageOptions;
import com.bp.sdkplatform.util.BPImageLoader;
import com.bp.sdkplatform.util.MResource;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

/**
 * 动态图片Adapter
 */
public class BPDynImageAdapter extends BaseAdapter {
	private Context context = null;
	/**
	 * Held by reference, so the click callback receives this same list object.
	 */
	private ArrayList<String> imageList = null;
	private DisplayImageOptions imageOptions = null;
	private BPPhotoListener photoListener = null;
	
	public BPDynImageAdapter(Context context, ArrayList<String> imageList) {
		this.context = context;
		this.imageList = imageList;

		imageOptions = BPImageOptions.initImageOptions(MResource.findDrawable(context, "bp_default_chat_pic"));
	}


	@Override
	public int getCount() {
		return imageList.size();
	}
	
	@Override
	public Object getItem(int position) {
		// Returns the index, not the image path.
		return position;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageHolder imageHolder = null;
		 
		// A recycled cell reuses the cached ImageView from its tag instead of inflating the layout
		// again.
		if (convertView == null) {
			imageHolder = new ImageHolder();
			convertView = LayoutInflater.from(context).inflate(MResource.findLayout(context, "bp_dyn_image_adapter_view"), null); 
			imageHolder.imageView = (ImageView) convertView.findViewById(MResource.findViewId(context, "dyn_imageview"));
			convertView.setTag(imageHolder);
		} else {
			imageHolder = (ImageHolder) convertView.getTag();
		}
		 
		String image = imageList.get(position);
		// 显示动态图片
		BPImageLoader.displayImage(image, imageHolder.imageView, imageOptions);
		
		
		// The listener is replaced on every bind, so a recycled cell reports its current position
		// and not the one it was first built for. With no listener set, a tap does nothing.
		imageHolder.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (photoListener != null) {
					photoListener.onPhotoClickListener(imageList, position);
				}
			}
		});
		 
		return convertView;
	}
	
	/** 图片点击接口;*/
	public void setPhotoListener(BPPhotoListener photoListener) {
		this.photoListener = photoListener;
	}
	
 	class ImageHolder {
		public ImageView imageView = null;
	}
	
}
