/*
 * Ties the shared licence logic to PACKAGE_CN; construction throws NameNotFoundException when that
 * package is absent.
 */
package com.taptap.pay.sdk.library;

import android.app.Activity;
import android.content.pm.PackageManager.NameNotFoundException;

/**
 * The licence service of the store's CN app.
 */
public class CNIabService extends BaseIabService {
	public CNIabService(Activity activity) throws NameNotFoundException {
		super(activity, PACKAGE_CN);
	}
}
