/*
 * Part of the BP server stand-in (see BPServer): the pay requests (action "pay"). A deal is made
 * for each order the cashier opens; the stand-in never takes a payment, so a deal stays unpaid
 * (status 0) until cancelDeal makes it -1 (1 would be paid).
 */
package com.bp.server;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class PayOps {

	private static final Map<String, Map<String, String>> deals = new ConcurrentHashMap<String, Map<String, String>>();

	static String answer(String path, Map<String, String> p) {
		if (!"pay".equals(p.get("action"))) {
			return null;
		}
		String operation = p.get("operation");
		if ("createDeal".equals(operation)) {
			String pmcId = UUID.randomUUID().toString();
			p.put("status", "0");
			deals.put(pmcId, p);
			return "{\"result\":1,\"pmcId\":\"" + pmcId + "\"}";
		}
		Map<String, String> deal = deals.get(p.get("pmcId"));
		if (deal == null) {
			return "{\"result\":-1}";
		}
		if ("payPage".equals(operation)) {
			return "<html><body><p>" + deal.get("productName") + "</p><p>" + deal.get("amount")
					+ " 元</p><a href=\"weixin://pay?pmcId=" + p.get("pmcId") + "\">微信支付</a></body></html>";
		}
		if ("queryDeal".equals(operation)) {
			return "{\"result\":1,\"status\":" + deal.get("status") + "}";
		}
		if ("cancelDeal".equals(operation)) {
			deal.put("status", "-1");
			return "{\"result\":1}";
		}
		return null;
	}
}
