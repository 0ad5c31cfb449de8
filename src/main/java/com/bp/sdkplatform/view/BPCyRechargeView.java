/*
 * Runs the checkout screen: init inflates the layout, sets up the WebView and asks the server to
 * create a deal for the order, and the returned pmcId loads the server's pay page. Every server
 * call goes through ask, which adds the shared fields, sends on BPThreadPool and passes an answer
 * whose result is 1 back through mHandler. The hosting activity calls checkUrl to see whether the
 * page reached PAID_URL, and sendSuccessMsg or sendCancleMsg to report to the game's recharge
 * callback. After a weixin: payment it calls verifyWechatPayResult, which asks the server for the
 * deal's status.
 */
package com.bp.sdkplatform.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.bp.sdkplatform.callPackBeans.BPRechargeCallBack;
import com.bp.sdkplatform.constant.BPConstant;
import com.bp.sdkplatform.entry.BPPlatformEntry;
import com.bp.sdkplatform.payplatform.BPOrderInfo;
import com.bp.sdkplatform.util.BPBasicHttp;
import com.bp.sdkplatform.util.BPCallBackUtil;
import com.bp.sdkplatform.util.BPThreadPool;
import com.bp.sdkplatform.util.BPToast;
import com.bp.sdkplatform.util.BPUserInfo;
import com.bp.sdkplatform.util.DialogUtil;
import com.bp.sdkplatform.util.Log;
import com.bp.sdkplatform.util.MResource;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 收银台: a title bar with the back area, and the server's pay page for the order in a WebView.
 * The server makes a deal (pmcId) for the order first; its page ends on PAID_URL once paid.
 */
public class BPCyRechargeView extends RelativeLayout {

	private static final String TAG = "BPCyRechargeView";
	/**
	 * Matched as a prefix in checkUrl, so a paid URL that carries a query string still counts as
	 * paid.
	 */
	private static final String PAID_URL = BPConstant.BP_PATH_PAY + "/paid";

	private BPOrderInfo mOrderInfo;
	/**
	 * Null until the createDeal answer arrives; ask sends its current value with every request,
	 * including createDeal itself.
	 */
	private String mPmcId;
	private WebView mWebView;
	private DialogUtil mDialogUtil;
	/**
	 * Bound to the thread that builds the view, so the answers that ask posts run on that thread.
	 */
	private Handler mHandler = new Handler();

	public BPCyRechargeView(Context context) {
		super(context);
	}

	/** showLoading: a loading dialog while the server is asked. */
	public void init(BPOrderInfo orderInfo, boolean showLoading) {
		mOrderInfo = orderInfo;
		if (showLoading) {
			mDialogUtil = new DialogUtil();
		}
		// Inflating with this view as root attaches the layout's children directly to this
		// RelativeLayout.
		LayoutInflater.from(getContext()).inflate(MResource.findLayout(getContext(), "bp_cy_recharge_view"), this);
		mWebView = (WebView) findViewById(MResource.findViewId(getContext(), "currency_recharge_webview"));
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the WebView load ordinary links itself; only weixin: links
				// are handed to another app.
				if (!url.startsWith("weixin:")) {
					return false;
				}
				// 微信支付: the result is asked for when the page comes back (verifyWechatPayResult).
				try {
					getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					// Set only after startActivity returns; when no app takes the link, the
					// exception skips this line and the flag stays as it was.
					BPPlatformEntry.getInstance().setWechatPaying(true);
				} catch (Exception e) {
					Log.e(TAG, "no WeChat: " + e);
				}
				// True even when starting the app failed, so the WebView never tries to load the
				// weixin: URL itself.
				return true;
			}
		});

		// A mutable map, because ask adds the action, operation, pmcId, uid and token to it.
		Map<String, String> params = new HashMap<String, String>();
		params.put("payload", orderInfo.getPayload());
		params.put("sku", orderInfo.getSku());
		params.put("amount", orderInfo.getAmount());
		params.put("productName", orderInfo.getProductName());
		ask("createDeal", params, new Answer() {
			public void on(JSONObject json) {
				// optString gives an empty string when the answer has no pmcId, so the pay page is
				// then requested with an empty pmcId.
				mPmcId = json.optString("pmcId");
				mWebView.loadUrl(BPConstant.BP_PATH_PAY + "?action=pay&operation=payPage&pmcId=" + mPmcId);
			}
		});
	}

	/** Whether the pay page has reached the paid URL. */
	public boolean checkUrl() {
		String url = mWebView.getUrl();
		// getUrl is null before any page has loaded, which counts as not paid.
		return url != null && url.startsWith(PAID_URL);
	}

	public void sendSuccessMsg() {
		send(BPRechargeCallBack.PAY_SUCCESS);
	}

	public void sendCancleMsg() {
		send(BPRechargeCallBack.PAY_CANCEL);
	}

	public String getPmcId() {
		return mPmcId;
	}

	/** Asks the server for the deal after a WeChat payment: paid reports success and closes the page. */
	public void verifyWechatPayResult() {
		// The flag is cleared before the request is sent, whatever the server answers.
		BPPlatformEntry.getInstance().setWechatPaying(false);
		ask("queryDeal", new HashMap<String, String>(), new Answer() {
			public void on(JSONObject json) {
				// Status 1 reports success and closes the activity; any other status shows the
				// unpaid toast and leaves the page open.
				if (json.optInt("status") == 1) {
					sendSuccessMsg();
					((Activity) getContext()).finish();
				} else {
					toast("bp_cy_toast_unpaid");
				}
			}
		});
	}

	public DialogUtil getmDialogUtil() {
		return mDialogUtil;
	}

	private void send(int what) {
		BPRechargeCallBack callBack = BPCallBackUtil.getInstance().getRechargeCallBack();
		if (callBack != null) {
			// The message carries the result code as what and the order as obj; nothing is sent
			// when no recharge callback is registered.
			callBack.getHandler().obtainMessage(what, mOrderInfo).sendToTarget();
		}
	}

	private void toast(String name) {
		BPToast.makeText(getContext(), getContext().getString(MResource.findString(getContext(), name)));
	}

	private interface Answer {
		void on(JSONObject json);
	}

	// Sends a pay request off the main thread; a good answer (result 1) goes to answer on the main thread.
	private void ask(String operation, final Map<String, String> params, final Answer answer) {
		// These keys overwrite any caller entries with the same names.
		params.put("action", "pay");
		params.put("operation", operation);
		params.put("pmcId", mPmcId);
		params.put("uid", BPUserInfo.getInstance().getUid());
		params.put("token", BPUserInfo.getInstance().getToken());
		if (mDialogUtil != null) {
			mDialogUtil.showLoading(getContext());
		}
		BPThreadPool.add(new Runnable() {
			public void run() {
				// Stays null when the request throws or the reply is not JSON; the main-thread
				// step below then shows the network-error toast.
				JSONObject json = null;
				try {
					json = new JSONObject(BPBasicHttp.sendMsgToServer(BPConstant.BP_PATH_PAY, params));
				} catch (Exception e) {
					Log.e(TAG, "pay request failed: " + e);
				}
				final JSONObject result = json;
				mHandler.post(new Runnable() {
					public void run() {
						// The loading dialog is hidden before the answer runs, on success and on
						// failure alike.
						if (mDialogUtil != null) {
							mDialogUtil.hideLoading();
						}
						// Only result 1 reaches answer; a missing or other result shows the
						// network-error toast instead.
						if (result != null && result.optInt("result") == 1) {
							answer.on(result);
						} else {
							toast("bp_cy_toast_net_error");
						}
					}
				});
			}
		});
	}
}
