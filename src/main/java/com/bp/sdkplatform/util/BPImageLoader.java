package com.bp.sdkplatform.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class BPImageLoader {
	public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
	}
}
