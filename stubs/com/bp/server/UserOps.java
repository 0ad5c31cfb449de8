/*
 * Part of the BP server stand-in (see BPServer): register and login (accounts kept in memory), role
 * upload and the login ad. Tests read what it received and choose its answers through its public
 * members.
 */
package com.bp.server;

import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class UserOps {

	/** The login ad's answer; null answers result "0" (no ad). */
	public static volatile String loginAd = null;
	/** While true, register and login get no answer (as when the server is down). */
	public static volatile boolean offline = false;

	// account -> { password, uid }
	private static final Map<String, String[]> accounts = new ConcurrentHashMap<String, String[]>();
	private static final Map<String, Map<String, String>> roles = new ConcurrentHashMap<String, Map<String, String>>();
	private static final AtomicInteger lastUid = new AtomicInteger(10000);

	/** The last role uploaded for that uid (the request's params), or null. */
	public static Map<String, String> lastRole(String uid) {
		return roles.get(uid);
	}

	static String answer(String path, Map<String, String> p) {
		String operation = p.get("operation");
		String account = p.get("account");
		if (offline && ("register".equals(operation) || "login".equals(operation))) {
			return null;
		}
		if ("register".equals(operation)) {
			String uid = String.valueOf(lastUid.incrementAndGet());
			if (accounts.putIfAbsent(account, new String[] { p.get("password"), uid }) != null) {
				return "{\"result\":-2,\"msg\":\"该账号已被注册\"}";
			}
			return signIn(account, uid);
		}
		if ("login".equals(operation)) {
			String[] known = accounts.get(account);
			if (known == null || !known[0].equals(p.get("password"))) {
				return "{\"result\":-3,\"msg\":\"账号或密码错误\"}";
			}
			return signIn(account, known[1]);
		}
		if ("uploadRole".equals(operation)) {
			if (!BPServer.knows(p.get("uid"), p.get("token"))) {
				return "{\"result\":-15}";
			}
			roles.put(p.get("uid"), p);
			return "{\"result\":1}";
		}
		if ("loginAd".equals(operation)) {
			return loginAd == null ? "{\"result\":\"0\"}" : loginAd;
		}
		return null;
	}

	private static String signIn(String account, String uid) {
		String token = UUID.randomUUID().toString().replace("-", "");
		BPServer.tokens.put(uid, token);
		return "{\"result\":1,\"uid\":\"" + uid + "\",\"token\":\"" + token + "\",\"nickname\":"
				+ JSONObject.quote(account) + "}";
	}
}
