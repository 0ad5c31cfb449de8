/*
 * Binds one BPAd at a time: setAd starts loading its image with default options and replaces any
 * earlier click listener.
 */
package com.bp.sdkplatform.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bp.sdkplatform.dao.BPAd;
import com.bp.sdkplatform.util.BPImageLoader;

/** The login dialog's bottom ad: shows the ad's image and opens its click URL when tapped. */
public class BPHAdView extends ImageView {
	public BPHAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * ad must not be null; the click URL is read at tap time, so changing it on the same BPAd
	 * later still takes effect.
	 */
	public void setAd(final BPAd ad) {
		BPImageLoader.displayImage(ad.getImageUrl(), this, null);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no app to handle the URL, startActivity throws ActivityNotFoundException.
				getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getClickUrl())));
			}
		});
	}
}
