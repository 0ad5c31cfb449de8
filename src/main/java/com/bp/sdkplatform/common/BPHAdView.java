package com.bp.sdkplatform.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bp.sdkplatform.dao.BPAd;

public class BPHAdView extends ImageView {
	public BPHAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAd(BPAd ad) {
	}
}
