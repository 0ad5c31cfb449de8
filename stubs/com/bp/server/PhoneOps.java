/*
 * Part of the BP server stand-in (see BPServer): the bind-phone requests. Each code it sends is
 * kept for its phone until that phone is bound; it goes to the phone alone, never into the answer,
 * and the server checks it at binding.
 */
package com.bp.server;

import com.bp.sdkplatform.util.MD5Utils;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class PhoneOps {

	private static final Map<String, String> codes = new ConcurrentHashMap<String, String>();
	private static final SecureRandom random = new SecureRandom();

	static String answer(String path, Map<String, String> p) {
		String operation = p.get("operation");
		if ("sendVCode".equals(operation)) {
			if (!BPServer.knows(p.get("uid"), p.get("token"))) {
				return "{\"result\":-15}";
			}
			if (!signed(p, p.get("type"), p.get("val"))) {
				return "{\"result\":-1}";
			}
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(p.get("val"), code);
			return "{\"result\":1}";
		}
		if ("verifyPhoneBound".equals(operation)) {
			if (!BPServer.knows(p.get("uid"), p.get("token"))) {
				return "{\"result\":-15}";
			}
			if (!signed(p, p.get("vcode"), p.get("phone"))) {
				return "{\"result\":-1}";
			}
			if (p.get("vcode") == null || !p.get("vcode").equals(codes.get(p.get("phone")))) {
				return "{\"result\":-25}";
			}
			codes.remove(p.get("phone"));
			return "{\"result\":1}";
		}
		return null;
	}

	/** The sign is the MD5 of uid;token;first;second;rtime; as the platform makes it. */
	private static boolean signed(Map<String, String> p, String first, String second) {
		String sign = MD5Utils.toMD5(p.get("uid") + ";" + p.get("token") + ";" + first + ";" + second + ";"
				+ p.get("rtime") + ";");
		return sign.equals(p.get("sign"));
	}
}
