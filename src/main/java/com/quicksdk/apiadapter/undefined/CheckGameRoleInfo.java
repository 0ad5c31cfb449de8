/*
 * Holds the problems found in the last role the game set. Each setGameRoleInfo call replaces the
 * list, adding one entry for each empty field among server ID, server name, role ID, role name and
 * level.
 */
package com.quicksdk.apiadapter.undefined;

import android.text.TextUtils;

import com.quicksdk.entity.GameRoleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the role the game last set. Each empty field is a problem that IntegrationChecker lists.
 */
public class CheckGameRoleInfo {

	/**
	 * Static and shared; getProblems returns this same list, not a copy.
	 */
	private static final List<String> problems = new ArrayList<String>();

	static {
		// Stands until the game sets its role for the first time.
		problems.add("未调用setGameRoleInfo上传角色信息");
	}

	public static void setGameRoleInfo(GameRoleInfo info) {
		// A role with all five fields set leaves the list empty, which also removes the first
		// entry added when the class loaded.
		problems.clear();
		check(info.getServerID(), "serverID(服务器ID)");
		check(info.getServerName(), "serverName(服务器名称)");
		check(info.getGameRoleID(), "gameRoleID(角色ID)");
		check(info.getGameRoleName(), "gameRoleName(角色名称)");
		check(info.getGameRoleLevel(), "gameRoleLevel(角色等级)");
	}

	private static void check(String value, String name) {
		if (TextUtils.isEmpty(value)) {
			problems.add("setGameRoleInfo时角色信息" + name + "为空");
		}
	}

	public static List<String> getProblems() {
		return problems;
	}
}
