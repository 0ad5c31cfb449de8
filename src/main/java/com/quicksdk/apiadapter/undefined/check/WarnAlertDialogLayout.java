/*
 * A padded vertical layout with a fixed heading and a text view below it; setProblems fills that
 * view with the problems, one to a line.
 */
package com.quicksdk.apiadapter.undefined.check;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** The integration problems found, one a line, under a heading. */
public class WarnAlertDialogLayout extends LinearLayout {
	private final TextView problemsView;

	public WarnAlertDialogLayout(Activity activity) {
		super(activity);
		setOrientation(VERTICAL);
		int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);
		TextView title = new TextView(activity);
		title.setText("接入检查发现以下问题，请修改后再测试：");
		addView(title);
		problemsView = new TextView(activity);
		// Half the side padding above the list separates it from the heading.
		problemsView.setPadding(0, pad / 2, 0, 0);
		addView(problemsView);
	}

	public void setProblems(List<String> problems) {
		// An empty list leaves the text blank; two problems show as two lines.
		problemsView.setText(TextUtils.join("\n", problems));
	}
}
