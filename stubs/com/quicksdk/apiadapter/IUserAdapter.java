/* Stand-in for the game SDK host, which is not here: the members the channel adapters call. */
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

public interface IUserAdapter {
	UserInfo getUserInfo(Activity activity);
	void login(Activity activity);
	void logout(Activity activity);
	void setGameRoleInfo(Activity activity, GameRoleInfo info, boolean login);
}
