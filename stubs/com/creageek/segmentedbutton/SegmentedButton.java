// Stand-in for com.creageek SegmentedButton (not served): a horizontal RadioGroup of segments.
package com.creageek.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

public class SegmentedButton extends RadioGroup {

	public SegmentedButton(Context context) {
		this(context, null);
	}

	public SegmentedButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}
}
