package com.bp.sdkplatform.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bp.sdkplatform.dao.BPAd;

public class BPVAdView extends ImageView {
	public BPVAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAd(BPAd ad) {
	}
}
