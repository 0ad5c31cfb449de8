package com.bp.sdkplatform.payplatform;

import android.os.Parcel;
import android.os.Parcelable;

public class BPOrderInfo implements Parcelable {
	public String getPayload() {
		return null;
	}

	public String getSku() {
		return null;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
	}
}
