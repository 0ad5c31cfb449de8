package com.bp.sdkplatform.dao;

public class BPAd {
	public void setImageUrl(String imageUrl) {
	}

	public void setClickUrl(String clickUrl) {
	}
}
