package com.taptap.pay.sdk.library;

import android.app.Activity;
import android.graphics.drawable.Drawable;

public class CNIabService implements IabService {
	public CNIabService(Activity activity) throws Exception {
		throw new Exception("not installed");
	}

	public boolean connect() {
		return false;
	}

	public boolean checkLicense() {
		return false;
	}

	public void openTapTap() {
	}

	public void destroy() {
	}

	public Drawable getIcon() {
		return null;
	}

	public String getLabel() {
		return null;
	}
}
