/*
 * A plain holder that pairs an id with a viewId, both public fields.
 */
package com.bp.sdkplatform.view;

public class ViewItem {
	public int id;
	public int viewId;
}
