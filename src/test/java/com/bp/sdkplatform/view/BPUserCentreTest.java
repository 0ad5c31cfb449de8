/*
 * Tests page navigation in BPPlatformActivity's ViewFlipper, whose pages BPViewHelper creates and
 * tracks by id. The first test logs a user in through BPUserInfo, opens the account and password
 * screens from the user info page, and backs out of each. It runs twice to check that a second
 * activity starts again on the user info page. The second test pins down BPViewHelper's rules for
 * repeated, unknown and out-of-range ids.
 */
package com.bp.sdkplatform.view;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.ViewFlipper;

import com.bp.sdkplatform.activity.BPPlatformActivity;
import com.bp.sdkplatform.util.BPUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BPUserCentreTest {

	/**
	 * Returns the first view whose text contains the given string; when nothing matches, get(0)
	 * throws, which doubles as the assertion that the text is shown.
	 */
	private static View find(View root, String text) {
		ArrayList<View> found = new ArrayList<View>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return found.get(0);
	}

	@Test
	public void userCentreOpensScreensAndGoesBack() {
		BPUserInfo.getInstance().setUid("1001");
		BPUserInfo.getInstance().setNickName("小明");
		BPUserInfo.getInstance().setToken("t1");
		for (int round = 0; round < 2; round++) {
			BPPlatformActivity a = Robolectric.buildActivity(BPPlatformActivity.class).setup().get();
			ViewFlipper vf = BPPlatformActivity.getViewFlipper();
			View info = vf.getCurrentView();
			assertTrue(info instanceof BPUserInfoView);
			find(info, "小明");
			find(info, "1001");
			find(info, "账号管理").performClick();
			assertTrue(vf.getCurrentView() instanceof TYAccManagerView);
			a.onBackPressed();
			assertSame(info, vf.getCurrentView());
			find(info, "修改密码").performClick();
			assertTrue(vf.getCurrentView() instanceof BPFixPasswordView);
			a.onBackPressed();
			assertSame(info, vf.getCurrentView());
			// Back from a sub-page returns to the user info page without finishing; back on the
			// user info page finishes the activity.
			assertFalse(a.isFinishing());
			a.onBackPressed();
			assertTrue(a.isFinishing());
		}
	}

	@Test
	public void routeRules() {
		BPPlatformActivity a = Robolectric.buildActivity(BPPlatformActivity.class).setup().get();
		ViewFlipper vf = BPPlatformActivity.getViewFlipper();
		View info = BPViewHelper.getView(BPViewHelper.view_user_info);
		assertSame(info, vf.getCurrentView());
		BPViewHelper.showNext(BPViewHelper.view_user_info, a);
		// Showing the page that is already current adds no child.
		assertEquals(1, vf.getChildCount());
		// A page not shown yet gives null, and so do ids outside the known range, such as -1 and
		// 32.
		assertNull(BPViewHelper.getView(BPViewHelper.view_forum));
		assertNull(BPViewHelper.getView(-1));
		assertNull(BPViewHelper.getView(32));

		BPViewHelper.showNext(BPViewHelper.view_forum, a);
		View forum = vf.getCurrentView();
		assertSame(forum, BPViewHelper.getView(BPViewHelper.view_forum));
		assertTrue(BPViewHelper.showPrevious(a));
		// Showing forum again reuses the same view instance rather than building a new one.
		BPViewHelper.showNext(BPViewHelper.view_forum, a);
		assertSame(forum, vf.getCurrentView());
		// Neither call adds a page or changes the current one, so the flipper still holds two
		// children with forum current.
		BPViewHelper.showNext(32, a);
		BPViewHelper.showNext(BPViewHelper.view_platform, a);
		assertEquals(2, vf.getChildCount());
		assertSame(forum, vf.getCurrentView());

		assertTrue(BPViewHelper.showPrevious(a));
		assertSame(info, vf.getCurrentView());
		// On the first page showPrevious returns false and leaves the activity running.
		assertFalse(BPViewHelper.showPrevious(a));
		assertFalse(a.isFinishing());
	}
}
