/*
 * Forwards radio-group check changes to a SegmentedControl. It restyles the segment texts first,
 * then passes the event on to the control's own listener, if one is set.
 */
package unnamed;

import android.widget.RadioGroup;

import com.quasarel.wifiinfoPro.gui.controls.SegmentedControl;

public final class SegmentedControlCheckListener implements RadioGroup.OnCheckedChangeListener {
	public final SegmentedControl control;

	public SegmentedControlCheckListener(SegmentedControl segmentedControl) {
		control = segmentedControl;
	}

	@Override
	public final void onCheckedChanged(RadioGroup radioGroup, int i) {
		radioGroup.getClass();

		control.updateTextStyles();
		if (control.checkedChangeListener != null) {
			control.checkedChangeListener.onCheckedChanged(radioGroup, i);
		}
	}
}
