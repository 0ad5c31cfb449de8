package com.quicksdk.apiadapter.undefined.check;

import android.content.Context;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.ArrayList;
import java.util.List;

public class IntegrationChecker {
	private static final IntegrationChecker instance = new IntegrationChecker();

	public static IntegrationChecker getInstance() {
		return instance;
	}

	public void onApplicationInit(Context context) {
	}

	public void onCreate() {
	}

	public void onStart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void onInit() {
	}

	public void onExit() {
	}

	public void onPay(String cpOrderId, OrderInfo orderInfo, GameRoleInfo roleInfo) {
	}

	public List<String> getProblems() {
		return new ArrayList<String>();
	}
}
