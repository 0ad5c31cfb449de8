/*
 * Robolectric tests for BPDynAdapter, which builds list rows from BPDyn items. setUp builds two
 * items: the first has a sound, relation "1" and four empty photo entries, and the second has no
 * sound, relation "0" and one photo. It also registers listeners that record what they receive in
 * heard. One test lays out a real ListView and checks the first row's texts, photo grid and click
 * callbacks; the other calls getView directly to check that a reused row is fully reset for its
 * new item.
 */
package com.bp.sdkplatform.activity;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bp.sdkplatform.dao.BPDyn;
import com.bp.sdkplatform.util.MResource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BPDynAdapterTest {
	private Activity a;
	private ListView list;
	private BPDynAdapter adapter;
	private final ArrayList<BPDyn> dyns = new ArrayList<BPDyn>();
	private final ArrayList<Object> heard = new ArrayList<Object>();

	/**
	 * Builds an item whose nickname is "nick" plus the uid; each photo string, even an empty one,
	 * becomes one grid cell, as the four-cell assertion below shows.
	 */
	private static BPDyn dyn(String uid, String relation, String sound, String... photos) {
		BPDyn d = new BPDyn();
		d.setUid(uid);
		d.setNickName("nick" + uid);
		d.setCreateTime("2024-05-01 08:30:15");
		d.setRelation(relation);
		d.setContent("5L2g5aW9"); // 你好
		d.setSound(sound);
		d.setSoundLength("12");
		d.setPhotos(new ArrayList<String>(Arrays.asList(photos)));
		return d;
	}

	/**
	 * Finds a row's TextView by its id name, which MResource resolves at run time.
	 */
	private TextView text(View row, String id) {
		return (TextView) row.findViewById(MResource.findViewId(a, id));
	}

	@Before
	public void setUp() {
		a = Robolectric.setupActivity(Activity.class);
		dyns.add(dyn("2002", "1", "s.amr", "", "", "", ""));
		dyns.add(dyn("1001", "0", null, ""));
		adapter = new BPDynAdapter(a, dyns);
		adapter.setAddAttentionListener(new View.OnClickListener() {
			public void onClick(View v) {
				heard.add(v.getTag());
			}
		});
		adapter.setPhotoListener(new BPPhotoListener() {
			public void onPhotoClickListener(ArrayList<String> photos, int photoId) {
				heard.add(photos);
				heard.add(photoId);
			}
		});
		list = new ListView(a);
		a.setContentView(list);
	}

	@Test
	public void listShowsDynamics() {
		list.setAdapter(adapter);
		// The list must be measured and laid out before getChildAt returns any rows; a 2000-pixel
		// height leaves room for the first row.
		list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		View row = list.getChildAt(0);
		assertEquals("nick2002", text(row, "nickname_textview").getText().toString());
		// The shown time is the stored create time with its seconds dropped.
		assertEquals("2024-05-01 08:30", text(row, "time_textview").getText().toString());
		assertEquals("你好", text(row, "content_textview").getText().toString());
		assertEquals("12\"", text(row, "f_dyn_voice_textview").getText().toString());
		GridView grid = (GridView) row.findViewById(MResource.findViewId(a, "dynamic_gridview"));
		// With three columns, the fourth of four photos wraps to a second grid row, which the top
		// comparison below checks.
		assertEquals(3, grid.getNumColumns());
		assertEquals(4, grid.getChildCount());
		assertTrue(grid.getChildAt(3).getTop() > grid.getChildAt(0).getTop());
		// The order matters: the concern click adds the tag "2002", then the photo click adds the
		// photo list and the index 3, giving the three-element list asserted next.
		text(row, "concern_textview").performClick();
		grid.getChildAt(3).findViewById(MResource.findViewId(a, "dyn_imageview")).performClick();
		assertEquals(Arrays.asList("2002", dyns.get(0).getPhotos(), 3), heard);
		// assertSame checks that the listener received the item's own list object, not an equal
		// copy.
		assertSame(dyns.get(0).getPhotos(), heard.get(1));
	}

	@Test
	public void recycledRowShowsItsNewDynamic() {
		View row = adapter.getView(0, null, list);
		TextView concern = text(row, "concern_textview");
		TextView voice = text(row, "f_dyn_voice_textview");
		assertTrue(concern.isEnabled());
		assertEquals(View.VISIBLE, voice.getVisibility());

		// Passing the row back as convertView must reuse it; the enabled state of the concern view
		// and the visibility of the voice view then switch with the item and switch back for the
		// first item again.
		assertSame(row, adapter.getView(1, row, list));
		assertEquals("nick1001", text(row, "nickname_textview").getText().toString());
		assertFalse(concern.isEnabled());
		assertEquals(View.GONE, voice.getVisibility());

		adapter.getView(0, row, list);
		assertTrue(concern.isEnabled());
		assertEquals(View.VISIBLE, voice.getVisibility());
		// The concern view's tag is reset to the shown item's uid, which is what the attention
		// listener receives.
		assertEquals("2002", concern.getTag());
	}
}
