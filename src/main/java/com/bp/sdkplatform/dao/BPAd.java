/*
 * Holds an ad's image URL and click URL, both null until set; BPHAdView reads the image on setAd
 * and the click URL on a tap.
 */
package com.bp.sdkplatform.dao;

/** A login ad: its image and the page it opens. */
public class BPAd {
	private String imageUrl = null;
	private String clickUrl = null;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getClickUrl() {
		return clickUrl;
	}

	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}
}
