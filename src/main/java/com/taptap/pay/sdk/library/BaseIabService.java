/*
 * Wraps one installed store app's licence service behind IabService. The constructor fails when
 * that package is missing. connect binds by action and package, then blocks until the
 * ServiceConnection callback hands over a binder. checkLicense then makes one raw binder
 * transaction with that binder, so connect must succeed first. destroy unbinds and clears the
 * binder, so a later connect binds again; a confirmed licence is also written to Settings, and
 * icon and label come from the ApplicationInfo looked up once at construction.
 */
package com.taptap.pay.sdk.library;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.taptap.pay.sdk.library.exceptions.TapTapBaseException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * One store app's licence service, the part the CN and global apps share. The protocol: transaction
 * TRANSACTION_CHECK_LICENSE carries the game's package name (a String); the reply is an int,
 * LICENSED when the store app holds a licence of the game.
 */
public abstract class BaseIabService implements IabService {

	public static final String PACKAGE_CN = "com.taptap";
	public static final String PACKAGE_GLOBAL = "com.taptap.global";
	public static final String ACTION_LICENSE_SERVICE = "com.taptap.licensing.LICENSE_SERVICE";
	/**
	 * The check uses the first user transaction code a binder allows, so the remote service must
	 * dispatch on the same value.
	 */
	public static final int TRANSACTION_CHECK_LICENSE = IBinder.FIRST_CALL_TRANSACTION;
	public static final int LICENSED = 1;
	/**
	 * Upper bound on how long connect blocks waiting for onServiceConnected; after it runs out,
	 * connect throws because the binder is still null.
	 */
	private static final long CONNECT_TIMEOUT_SECONDS = 5;

	private final Activity mActivity;
	private final String mPackageName;
	private final ApplicationInfo mAppInfo;
	/**
	 * Volatile because the connection callbacks write it on the main thread while connect reads it
	 * on the worker thread that waits.
	 */
	private volatile IBinder mBinder;
	/**
	 * A fresh latch for each connect attempt; onServiceConnected counts it down to release the
	 * waiting thread.
	 */
	private volatile CountDownLatch mConnected;
	/**
	 * Set only after bindService returns true, so destroy unbinds only a binding that was made.
	 */
	private boolean mBound;

	private final ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mBinder = service;
			mConnected.countDown();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Cleared when the store app's process goes away; the next connect then sees null and
			// binds again.
			mBinder = null;
		}
	};

	/**
	 * Throws NameNotFoundException when the store app is not installed.
	 */
	protected BaseIabService(Activity activity, String packageName) throws NameNotFoundException {
		mActivity = activity;
		mPackageName = packageName;
		mAppInfo = activity.getPackageManager().getApplicationInfo(packageName, 0);
	}

	/**
	 * Binds to the store app's licence service and waits for it; runs off the main thread, where
	 * the connection arrives.
	 */
	@Override
	public boolean connect() throws TapTapBaseException {
		// Already connected: reuse the binder instead of binding a second time.
		if (mBinder != null) {
			return true;
		}
		// Created before bindService so the callback always finds a latch to count down.
		mConnected = new CountDownLatch(1);
		Intent intent = new Intent(ACTION_LICENSE_SERVICE).setPackage(mPackageName);
		if (!mActivity.bindService(intent, mConnection, Context.BIND_AUTO_CREATE)) {
			throw new TapTapBaseException("cannot bind the licence service of " + mPackageName);
		}
		mBound = true;
		try {
			// The await result is ignored; the null test on the binder below decides, which covers
			// timeout and interrupt alike.
			mConnected.await(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			// Restores the interrupt flag so code further up the stack can still see it.
			Thread.currentThread().interrupt();
		}
		if (mBinder == null) {
			throw new TapTapBaseException("no licence service connected in " + mPackageName);
		}
		return true;
	}

	@Override
	public boolean checkLicense() {
		boolean licensed = false;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			// The request carries the calling game's own package name, not the store app's.
			data.writeString(mActivity.getPackageName());
			// True only when transact reports the call went through and the reply int equals
			// LICENSED; && skips reading the reply when transact returns false, and any other
			// value or a RemoteException leaves false.
			licensed = mBinder.transact(TRANSACTION_CHECK_LICENSE, data, reply, 0)
					&& reply.readInt() == LICENSED;
		} catch (RemoteException e) {
			e.printStackTrace();
		} finally {
			// Parcels taken from obtain go back to the pool on every path, success or exception.
			data.recycle();
			reply.recycle();
		}
		if (licensed) {
			Settings.setLicensed(mActivity);
		}
		return licensed;
	}

	@Override
	public void openTapTap() {
		// getLaunchIntentForPackage gives null when the package has no launcher activity, and then
		// nothing is started.
		Intent intent = mActivity.getPackageManager().getLaunchIntentForPackage(mPackageName);
		if (intent != null) {
			mActivity.startActivity(intent);
		}
	}

	@Override
	public void destroy() {
		if (mBound) {
			// The flag is cleared first, so a second destroy call does nothing.
			mBound = false;
			mBinder = null;
			mActivity.unbindService(mConnection);
		}
	}

	@Override
	public Drawable getIcon() {
		return mActivity.getPackageManager().getApplicationIcon(mAppInfo);
	}

	@Override
	public String getLabel() {
		return mActivity.getPackageManager().getApplicationLabel(mAppInfo).toString();
	}
}
