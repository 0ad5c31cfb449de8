/* Stand-in for the game SDK host, which is not here: the members the channel adapters call. */
package com.quicksdk;

import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

public class QuickSDK {

	private static final QuickSDK instance = new QuickSDK();

	private ISdkAdapter sdkAdapter;
	private InitNotifier initNotifier;
	private LoginNotifier loginNotifier;
	private LogoutNotifier logoutNotifier;
	private SwitchAccountNotifier switchAccountNotifier;
	private PayNotifier payNotifier;
	private ExitNotifier exitNotifier;

	public static QuickSDK getInstance() {
		return instance;
	}

	/** The channel's SDK adapter, which answers whether the channel has an exit dialog. */
	public QuickSDK setSdkAdapter(ISdkAdapter sdkAdapter) {
		this.sdkAdapter = sdkAdapter;
		return this;
	}

	public boolean isShowExitDialog() {
		return sdkAdapter != null && sdkAdapter.isShowExitDialog();
	}

	public InitNotifier getInitNotifier() {
		return initNotifier;
	}

	public QuickSDK setInitNotifier(InitNotifier initNotifier) {
		this.initNotifier = initNotifier;
		return this;
	}

	public LoginNotifier getLoginNotifier() {
		return loginNotifier;
	}

	public QuickSDK setLoginNotifier(LoginNotifier loginNotifier) {
		this.loginNotifier = loginNotifier;
		return this;
	}

	public LogoutNotifier getLogoutNotifier() {
		return logoutNotifier;
	}

	public QuickSDK setLogoutNotifier(LogoutNotifier logoutNotifier) {
		this.logoutNotifier = logoutNotifier;
		return this;
	}

	public SwitchAccountNotifier getSwitchAccountNotifier() {
		return switchAccountNotifier;
	}

	public QuickSDK setSwitchAccountNotifier(SwitchAccountNotifier switchAccountNotifier) {
		this.switchAccountNotifier = switchAccountNotifier;
		return this;
	}

	public PayNotifier getPayNotifier() {
		return payNotifier;
	}

	public QuickSDK setPayNotifier(PayNotifier payNotifier) {
		this.payNotifier = payNotifier;
		return this;
	}

	public ExitNotifier getExitNotifier() {
		return exitNotifier;
	}

	public QuickSDK setExitNotifier(ExitNotifier exitNotifier) {
		this.exitNotifier = exitNotifier;
		return this;
	}
}
