/*
 * Plain holder for one dynamic: author, time, relation, text, photos and a sound, all as strings;
 * it checks and converts nothing, so callers decide how each value is read.
 */
package com.bp.sdkplatform.dao;

import java.util.ArrayList;

/**
 * 动态: one dynamic of the dynamics list.
 */
public class BPDyn {
	private String uid;
	private String userImage; // 头像路径
	private String nickName;
	private String createTime;
	private String relation; // 0-自己
	/**
	 * Base64.decode2Str turns Base64 text of this kind into its UTF-8 text.
	 */
	private String content; // Base64
	/**
	 * Starts as an empty list, so getPhotos is never null unless setPhotos is given null; the list
	 * itself is returned, so a caller's changes show here.
	 */
	private ArrayList<String> photos = new ArrayList<String>();
	private String sound;
	/**
	 * Kept as text; no unit is fixed here.
	 */
	private String soundLength;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUserImage() {
		return userImage;
	}

	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public ArrayList<String> getPhotos() {
		return photos;
	}

	public void setPhotos(ArrayList<String> photos) {
		this.photos = photos;
	}

	public String getSound() {
		return sound;
	}

	public void setSound(String sound) {
		this.sound = sound;
	}

	public String getSoundLength() {
		return soundLength;
	}

	public void setSoundLength(String soundLength) {
		this.soundLength = soundLength;
	}
}
