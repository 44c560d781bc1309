/*
 * Pairs an AppCompatTextView with a MultiTypeHolder built over that same view, so both always
 * refer to one widget.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatTextView;

public final class TextViewHelper {

    public final AppCompatTextView textView;

    public final MultiTypeHolder multiTypeHolder;

    public TextViewHelper(AppCompatTextView textView) {
        this.textView = textView;
        this.multiTypeHolder = new MultiTypeHolder(textView);
    }
}
