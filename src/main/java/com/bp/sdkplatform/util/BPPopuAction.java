/*
 * The two answers a prompt from BPTradeUtils.showDialog reports through its action.
 */
package com.bp.sdkplatform.util;

public interface BPPopuAction {
	void actionSure();

	void actionCancle();
}
