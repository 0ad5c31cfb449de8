/*
 * Runs a license check for a host Activity against up to two IabService implementations, one CN
 * and one global, and shows dialogs when neither service can be created or the check fails. check
 * obtains the singleton and calls _check, which builds both services and, unless Settings already
 * records a license, checks them on a background executor thread through checkLicense. When both
 * services exist and both checks fail, a chooser opens, and its callbacks rerun checkLicense for
 * the chosen service in non-silent mode. When only one service exists, that one is checked
 * non-silently. The services and the Activity are held in fields that each check call overwrites.
 */
package com.taptap.pay.sdk.library;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.taptap.pay.sdk.library.exceptions.TapTapBaseException;

public class TapTapLicense {

    public final static String ACTION_PAY_CHANGE = "com.taptap.vending.billing.PURCHASES_UPDATED";

    private volatile static TapTapLicense instance = null;
    private static IabService cnIabService;
    private static IabService globalIabService;
    /**
     * Set by _check and read by the dialog callbacks, which run later and have no Activity of
     * their own.
     */
    private Activity gameMainAct;
    public static boolean debugMode = true;

    /**
     * Shared by every dialog this class shows. The open callbacks dismiss the chooser and then
     * rerun checkLicense off the main thread with isCheckLicense false, so a failure there leads
     * into the manual-check flow.
     */
    private TapAlertDialog.OnDialogClickListener alertDialogClickListener = new TapAlertDialog.OnDialogClickListener() {
        @Override
        public void onCancel() {
        }

        @Override
        public void onOpenTapTapCN(TapAlertDialog dialog) {
            dialog.dismiss();
            if (cnIabService != null) {
                UIHelper.runAsyncThread(new Runnable() {
                    @Override
                    public void run() {
                        checkLicense(gameMainAct, cnIabService, false);
                    }
                });
            }
        }

        @Override
        public void onOpenTapTapGlobal(TapAlertDialog dialog) {
            dialog.dismiss();
            UIHelper.runAsyncThread(new Runnable() {
                @Override
                public void run() {
                    checkLicense(gameMainAct, globalIabService, false);
                }
            });
        }

        @Override
        public void onDownloadTapTap(TapAlertDialog dialog) {
            // Any failure to start the view Intent, such as no Activity able to handle it, is
            // printed and swallowed, so this click does not crash the host.
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("https://www.taptap.com/mobile");
                intent.setData(content_url);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                gameMainAct.startActivity(intent);

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNoLicense(TapAlertDialog dialog) {

        }
    };

    public static TapTapLicense getInstance() {
        if (instance == null) {
            instance = new TapTapLicense();
        }
        return instance;
    }

    public static void check(final Activity activity) {
        TapTapLicense.getInstance()._check(activity);
    }

    private TapTapLicense() {

    }

    /**
     * Each service constructor is guarded separately; one that throws leaves its static field
     * unchanged, which on the first call is null and marks that service as unavailable for the
     * checks below.
     */
    private void _check(final Activity activity) {
        gameMainAct = activity;
        try {
            cnIabService = new CNIabService(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            globalIabService = new GlobalIabService(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 如果未 安装 TapTap
        if (cnIabService == null && globalIabService == null) {
            UIHelper.showNoInstalled(activity, this.alertDialogClickListener);
            return;
        }

        // 如果游戏是使用 license 检测的，并且已经通过 license 检测了，就不需要重新检测。
        if (!Settings.getLicensed(activity)) {
            // 安装了国内版和国际版
            // 显示选择
            if (cnIabService != null && globalIabService != null) {
                UIHelper.runAsyncThread(new Runnable() {
                    @Override
                    public void run() {

                        // Both checks are silent (isCheckLicense true), so a failure does not
                        // start the manual flow; the global service is tried only if the CN check
                        // fails.
                        boolean ret = checkLicense(activity, cnIabService, true);
                        if (!ret) {
                            ret = checkLicense(activity, globalIabService, true);
                        }

                        int status = 0;
                        if (ret) {
                            status = 1;
                        }

                        // Icons and labels are read on this worker thread, and the chooser is
                        // posted to the main thread because the dialog is created and shown there.
                        final TapIconTitle cnRes = new TapIconTitle(cnIabService.getIcon(), cnIabService.getLabel());
                        final TapIconTitle globalRes = new TapIconTitle(globalIabService.getIcon(), globalIabService.getLabel());
                        // 如果是无权限的 TapTap 显示选择 TapTap 的对话框。
                        if (status == 0) {
                            UIHelper.sHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    UIHelper.showChooser(activity, alertDialogClickListener, cnRes, globalRes);
                                }
                            });
                        }
                    }
                });
            } else {
                // 如果仅仅是安装了一个 TapTap，则只要调起自动检测就可以。
                if (cnIabService != null) {
                    UIHelper.runAsyncThread(new Runnable() {
                        @Override
                        public void run() {
                            checkLicense(activity, cnIabService, false);
                        }
                    });
                } else if (globalIabService != null) {
                    UIHelper.runAsyncThread(new Runnable() {
                        @Override
                        public void run() {
                            checkLicense(activity, globalIabService, false);
                        }
                    });
                }
            }
        }

    }

    /**
     * Connects and then asks the service for the license; an exception from either step counts as
     * not licensed. With isCheckLicense true the result is only returned. With false, a failure
     * posts openTapTap and a CheckLicenseManager dialog to the main thread. On success the service
     * is destroyed. Every caller in this class runs this method on the executor thread.
     */
    protected boolean checkLicense(final Activity activity,
                                   final IabService iabService,
                                   final boolean isCheckLicense) {
        boolean ret = false;
        boolean bind = false;
        try {
            bind = iabService.connect();
        } catch (TapTapBaseException e) {
            e.printStackTrace();
        }

        // 绑定 service 成功后
        if (bind) {
            try {
                boolean checked = iabService.checkLicense();
                if (checked) {
                    ret = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 如果未付费,手动检测
        if (!ret && !isCheckLicense) {
            UIHelper.sHandler.post(new Runnable() {
                @Override
                public void run() {
                    iabService.openTapTap();
                    new CheckLicenseManager(iabService, activity).show();
                }
            });
        }
        // 如果已经付费
        else if (ret) {
            try {
                iabService.destroy();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

}
