/* Stand-in for the game SDK host, which is not here: the members the channel adapters call. */
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public interface IPayAdapter {
	void pay(Activity activity, String cpOrderId, String channelOrderId, OrderInfo orderInfo, GameRoleInfo roleInfo);
	void charge(Activity activity, OrderInfo charge, GameRoleInfo roleInfo);
	String getPayParams();
}
