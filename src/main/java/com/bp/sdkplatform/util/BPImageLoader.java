/*
 * Wraps the shared Universal Image Loader so callers need not initialise it first.
 */
package com.bp.sdkplatform.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BPImageLoader {
	/** Shows the image of uri in imageView; the loader is set up with its defaults on first use. */
	public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
		ImageLoader loader = ImageLoader.getInstance();
		// The first call initialises it with a default configuration built from that image view's
		// context.
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(imageView.getContext()));
		}
		loader.displayImage(uri, imageView, options);
	}
}
