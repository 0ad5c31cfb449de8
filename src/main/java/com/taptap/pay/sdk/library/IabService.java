/*
 * The operations a caller uses on one store app: connect before checkLicense, openTapTap to launch
 * it, destroy to release the connection, and icon and label for display.
 */
package com.taptap.pay.sdk.library;

import android.graphics.drawable.Drawable;

import com.taptap.pay.sdk.library.exceptions.TapTapBaseException;

public interface IabService {
	boolean connect() throws TapTapBaseException;

	boolean checkLicense();

	void openTapTap();

	void destroy();

	Drawable getIcon();

	String getLabel();
}
