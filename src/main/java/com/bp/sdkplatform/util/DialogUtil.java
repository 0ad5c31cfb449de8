package com.bp.sdkplatform.util;

public class DialogUtil {
	public void hideLoading() {
	}
}
