package com.taptap.store;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.taptap.pay.sdk.library.BaseIabService;

/**
 * Stand-in for the store app's licence service, which is not here: the binder answering
 * BaseIabService's protocol. It always refuses the licence.
 */
public class LicenseServiceStandIn extends Binder {
	@Override
	protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		if (code != BaseIabService.TRANSACTION_CHECK_LICENSE) {
			return super.onTransact(code, data, reply, flags);
		}
		data.readString();
		reply.writeInt(0);
		return true;
	}
}
