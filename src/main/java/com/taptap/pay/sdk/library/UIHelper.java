/*
 * Holds the shared thread pool and main-thread Handler used by the license flow, plus one factory
 * for each TapAlertDialog type. Each show method builds a dialog for the given Activity with both
 * back-press cancel and outside-touch cancel disabled, and shows it immediately, so these methods
 * are meant to be called on the main thread. showChecking also returns its dialog so the caller
 * can dismiss it later.
 */
package com.taptap.pay.sdk.library;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class UIHelper {

    protected static ThreadPoolExecutor executor;

    /**
     * synchronized so concurrent first calls create only one pool; the cached pool starts threads
     * on demand and reuses idle ones.
     */
    public static synchronized void runAsyncThread(Runnable runnable) {

        if (executor == null) {
            executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
        }
        executor.execute(runnable);

    }

    /**
     * Bound to the main Looper, so Runnables posted here run on the UI thread no matter which
     * thread posts them.
     */
    protected static Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * Only this factory passes icon and title resources, because only the open type shows the
     * chooser that uses them.
     */
    public static void showChooser(final Activity activity,
                                   TapAlertDialog.OnDialogClickListener listener,
                                   TapIconTitle cnTapIconTitle,
                                   TapIconTitle globalTapIconTitle) {
        TapAlertDialog.Builder builder = new TapAlertDialog.Builder();
        builder.setContext(activity)
                .setOnAlertClickListener(listener)
                .setCanceledBackPress(false)
                .setCanceledOnTouchOutside(false)
                .setType(TapAlertDialog.TYPE_DIALOG_OPEN_TAPTAP)
                .setTapCNRes(cnTapIconTitle)
                .setTapGlobalRes(globalTapIconTitle)
                .build();
        TapAlertDialog dialog = builder.build();
        dialog.show();
    }

    public static void showNoLicensed(final Activity activity, TapAlertDialog.OnDialogClickListener listener) {
        TapAlertDialog.Builder builder = new TapAlertDialog.Builder();
        builder.setContext(activity)
                .setOnAlertClickListener(listener)
                .setCanceledBackPress(false)
                .setCanceledOnTouchOutside(false)
                .setType(TapAlertDialog.TYPE_DIALOG_LICENSE_NO)
                .build();
        TapAlertDialog dialog = builder.build();
        dialog.show();
    }

    public static void showNoInstalled(final Activity activity, TapAlertDialog.OnDialogClickListener listener) {
        TapAlertDialog.Builder builder = new TapAlertDialog.Builder();
        builder.setContext(activity)
                .setOnAlertClickListener(listener)
                .setCanceledBackPress(false)
                .setCanceledOnTouchOutside(false)
                .setType(TapAlertDialog.TYPE_DIALOG_DOWNLOAD_TAPTAP)
                .build();
        TapAlertDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * Unlike the other factories, returns the shown dialog, since a loading dialog has no button
     * and must be dismissed by its caller.
     */
    public static TapAlertDialog showChecking(final Activity activity, TapAlertDialog.OnDialogClickListener listener) {
        TapAlertDialog.Builder builder = new TapAlertDialog.Builder();
        builder.setContext(activity)
                .setOnAlertClickListener(listener)
                .setCanceledBackPress(false)
                .setCanceledOnTouchOutside(false)
                .setType(TapAlertDialog.TYPE_DIALOG_LOADING)
                .build();
        TapAlertDialog dialog = builder.build();
        dialog.show();
        return dialog;
    }

}
