package com.bp.sdkplatform.chat;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class BPImageOptions {
	public static DisplayImageOptions initImageOptions(int drawable) {
		return null;
	}

	public static DisplayImageOptions initImageOptions(int drawable, int round) {
		return null;
	}
}
