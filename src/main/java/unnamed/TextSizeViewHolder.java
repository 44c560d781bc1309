/*
 * Wraps an AppCompatTextView and passes every setTextSize call, with its unit and size unchanged,
 * to AppCompatTextView.b for that view.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatTextView;

public final class TextSizeViewHolder extends IpMatch {
	public final AppCompatTextView textView;

	public TextSizeViewHolder(final AppCompatTextView _TextView) {
		super(_TextView);

		this.textView = _TextView;
	}

	@Override
	public final void setTextSize(final int _Unit, final float _Size) {
		AppCompatTextView.b(this.textView, _Unit, _Size);
	}
}
