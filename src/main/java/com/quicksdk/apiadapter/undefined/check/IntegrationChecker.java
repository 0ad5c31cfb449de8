/*
 * Collects, in one shared instance, the names of the lifecycle and SDK calls the game makes and
 * the arguments of its last pay. getProblems reports each required call not yet seen, checks the
 * last pay's order ID, amount and role, and appends CheckGameRoleInfo's problems. Names are only
 * ever added, so the report covers every call since the instance was created.
 */
package com.quicksdk.apiadapter.undefined.check;

import android.content.Context;
import android.text.TextUtils;

import com.quicksdk.apiadapter.undefined.CheckGameRoleInfo;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Records the calls the game forwards to the simulated channel and the last pay, and lists the
 * integration problems they show.
 */
public class IntegrationChecker {
	private static final IntegrationChecker instance = new IntegrationChecker();

	/** The calls a game makes before paying, each with what it is for. */
	private static final String[][] REQUIRED = { { "onApplicationInit", "Application初始化" },
			{ "init", "SDK初始化" }, { "onCreate", "Activity生命周期" }, { "onStart", "Activity生命周期" },
			{ "onResume", "Activity生命周期" } };

	/**
	 * Call names seen at least once; neither their order nor their count is kept.
	 */
	private final Set<String> calls = new HashSet<String>();
	private String cpOrderId;
	private OrderInfo orderInfo;
	private GameRoleInfo roleInfo;

	public static IntegrationChecker getInstance() {
		return instance;
	}

	public void onApplicationInit(Context context) {
		calls.add("onApplicationInit");
	}

	public void onCreate() {
		calls.add("onCreate");
	}

	public void onStart() {
		calls.add("onStart");
	}

	public void onResume() {
		calls.add("onResume");
	}

	public void onPause() {
		calls.add("onPause");
	}

	public void onStop() {
		calls.add("onStop");
	}

	public void onDestroy() {
		calls.add("onDestroy");
	}

	public void onInit() {
		calls.add("init");
	}

	public void onExit() {
		calls.add("exit");
	}

	/**
	 * Only the latest pay is kept, because each call overwrites the previous order and role.
	 */
	public void onPay(String cpOrderId, OrderInfo orderInfo, GameRoleInfo roleInfo) {
		calls.add("pay");
		this.cpOrderId = cpOrderId;
		this.orderInfo = orderInfo;
		this.roleInfo = roleInfo;
	}

	public List<String> getProblems() {
		List<String> problems = new ArrayList<String>();
		// For example, if only init and onCreate were recorded, three problems are listed:
		// onApplicationInit, onStart and onResume.
		for (String[] call : REQUIRED) {
			if (!calls.contains(call[0])) {
				problems.add("支付前未调用" + call[0] + "(" + call[1] + ")");
			}
		}
		// The pay fields are checked only after a pay has been recorded.
		if (calls.contains("pay")) {
			if (TextUtils.isEmpty(cpOrderId)) {
				problems.add("支付时cpOrderId(游戏订单号)为空");
			}
			if (orderInfo.getAmount() <= 0) {
				problems.add("支付时amount(金额)不大于0");
			}
			if (roleInfo == null) {
				problems.add("支付时roleInfo(角色信息)为空");
			}
		}
		// Role problems come last, after the call and pay problems.
		problems.addAll(CheckGameRoleInfo.getProblems());
		return problems;
	}
}
