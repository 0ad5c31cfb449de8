/* Part of the BP server stand-in (see BPServer). */
package com.bp.server;

import java.util.Map;

class PayOps {

	static String answer(String path, Map<String, String> p) {
		return null;
	}
}
