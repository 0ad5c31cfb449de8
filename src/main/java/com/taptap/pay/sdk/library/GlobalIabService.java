/*
 * Ties the shared licence logic to PACKAGE_GLOBAL; construction throws NameNotFoundException when
 * that package is absent.
 */
package com.taptap.pay.sdk.library;

import android.app.Activity;
import android.content.pm.PackageManager.NameNotFoundException;

/**
 * The licence service of the store's global app.
 */
public class GlobalIabService extends BaseIabService {
	public GlobalIabService(Activity activity) throws NameNotFoundException {
		super(activity, PACKAGE_GLOBAL);
	}
}
