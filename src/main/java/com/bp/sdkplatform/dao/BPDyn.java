package com.bp.sdkplatform.dao;

import java.util.ArrayList;

public class BPDyn {
	public String getUid() {
		return null;
	}

	public String getUserImage() {
		return null;
	}

	public String getNickName() {
		return null;
	}

	public String getCreateTime() {
		return null;
	}

	public String getRelation() {
		return null;
	}

	public String getContent() {
		return null;
	}

	public ArrayList<String> getPhotos() {
		return null;
	}

	public String getSound() {
		return null;
	}

	public String getSoundLength() {
		return null;
	}
}
