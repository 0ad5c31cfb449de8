package com.bp.sdkplatform.activity;

import java.util.ArrayList;

/**
 * 图片点击
 *
 */
public interface BPPhotoListener {
	
	/**
	 * 点击图片时返回的数据
	 * @param phontos 图片集合
	 * @param photoId 点击时的ID
	 */
	void onPhotoClickListener(ArrayList<String> phontos, int photoId);
	
}
