/*
 * Turns resource names into ids at run time, searching the package of the given context; each
 * finder only fixes the resource type (layout, id, string, drawable, style or anim).
 */
package com.bp.sdkplatform.util;

import android.content.Context;

/**
 * Finds the platform's resources by name in the package of the app that holds them.
 */
public class MResource {

	public static int findLayout(Context context, String name) {
		return find(context, name, "layout");
	}

	public static int findViewId(Context context, String name) {
		return find(context, name, "id");
	}

	public static int findString(Context context, String name) {
		return find(context, name, "string");
	}

	public static int findDrawable(Context context, String name) {
		return find(context, name, "drawable");
	}

	public static int findStyle(Context context, String name) {
		return find(context, name, "style");
	}

	public static int findAnim(Context context, String name) {
		return find(context, name, "anim");
	}

	/**
	 * getIdentifier returns 0 when no resource of that name and type exists, so a misspelt name
	 * gives 0 here rather than an exception.
	 */
	private static int find(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
