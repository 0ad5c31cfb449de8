/*
 * Immutable order data passed to pay pages inside an intent; writeToParcel and CREATOR must use
 * the same field order, payload, sku, amount, productName, or values arrive swapped. toString
 * lists all four for logs.
 */
package com.bp.sdkplatform.payplatform;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单信息: the game's order (payload), the store's product id (sku), the amount in yuan and the
 * product name. The game puts it in the pay page's intent as "orderInfo".
 */
public class BPOrderInfo implements Parcelable {

	private String payload;
	private String sku;
	private String amount;
	private String productName;

	public BPOrderInfo(String payload, String sku, String amount, String productName) {
		this.payload = payload;
		this.sku = sku;
		this.amount = amount;
		this.productName = productName;
	}

	public String getPayload() {
		return payload;
	}

	public String getSku() {
		return sku;
	}

	/**
	 * The amount stays as the text given; nothing here parses it.
	 */
	public String getAmount() {
		return amount;
	}

	public String getProductName() {
		return productName;
	}

	@Override
	public String toString() {
		return "BPOrderInfo[payload=" + payload + ", sku=" + sku + ", amount=" + amount + ", productName="
				+ productName + "]";
	}

	/**
	 * No file descriptors are written, so the flags are 0.
	 */
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(payload);
		dest.writeString(sku);
		dest.writeString(amount);
		dest.writeString(productName);
	}

	public static final Parcelable.Creator<BPOrderInfo> CREATOR = new Parcelable.Creator<BPOrderInfo>() {
		public BPOrderInfo createFromParcel(Parcel in) {
			// Java evaluates arguments left to right, so the four reads follow the write order.
			return new BPOrderInfo(in.readString(), in.readString(), in.readString(), in.readString());
		}

		public BPOrderInfo[] newArray(int size) {
			return new BPOrderInfo[size];
		}
	};
}
