/*
 * Builds Universal Image Loader display options in which one drawable stands for the loading,
 * empty-uri and failed states, optionally drawn with rounded corners.
 */
package com.bp.sdkplatform.chat;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class BPImageOptions {
	/** The drawable shows while loading, for an empty uri and on failure. */
	public static DisplayImageOptions initImageOptions(int drawable) {
		return builder(drawable).build();
	}

	/** The same, the image drawn with corners of radius round (px). */
	public static DisplayImageOptions initImageOptions(int drawable, int round) {
		return builder(drawable).displayer(new RoundedBitmapDisplayer(round)).build();
	}

	/**
	 * Both variants start here, so the three placeholder states always share one drawable.
	 */
	private static DisplayImageOptions.Builder builder(int drawable) {
		return new DisplayImageOptions.Builder().showImageOnLoading(drawable)
				.showImageForEmptyUri(drawable).showImageOnFail(drawable);
	}
}
