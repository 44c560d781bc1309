/*
 * A two-column row with a label on the start side and a value on the end side, an optional yes/no
 * icon before the value, and a divider line along the bottom edge. Text arrives through setLabel,
 * setValue or setBoolean. setValue and setBoolean both finish in updateIcon, which reads boolState
 * and the current theme. InfoCardLayout drives the divider through setShowDivider and the colours
 * through setDarkTheme.
 */
package com.quasarel.wifiinfoPro.gui.info;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quasarel.wifiinfoPro.R;

import androidx.core.content.ContextCompat;
import kotlin.text.CharsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.InfoTheme;
import unnamed.TextBreaker;
import unnamed.ThemeAttributes;
import unnamed.ThemeAware;

public final class InfoRowView extends ViewGroup implements ThemeAware {
    public final TextView labelView;
    public final TextView valueView;
    public final Paint dividerPaint;
    public final int iconSize;
    public final int columnGap;
    /**
     * Holds the value as given, without inserted zero-width spaces, or the yes/no string.
     * getValueText returns this field, not the displayed text.
     */
    public String valueText;
    public boolean showDivider;

    @NonNull
    public InfoTheme theme;

    /**
     * Null means a plain text value with no icon; true or false selects the yes or the no icon.
     */
    public Boolean boolState;

    public InfoRowView(@NonNull Context context) {
        this(context, null, 2, null);
    }

    public InfoRowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TextView labelTextView = new TextView(getContext());
        labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextView.getResources().getDimension(R.dimen.info_row_text_size));
        labelTextView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        this.labelView = labelTextView;

        TextView valueTextView = new TextView(getContext());
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextView.getResources().getDimension(R.dimen.info_row_text_size));
        valueTextView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        valueTextView.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NORMAL);
        valueTextView.setCompoundDrawablePadding(valueTextView.getResources().getDimensionPixelSize(R.dimen.info_row_icon_padding));
        this.valueView = valueTextView;

        Paint linePaint = new Paint();
        linePaint.setStrokeWidth(getResources().getDimension(R.dimen.info_divider_height));
        this.dividerPaint = linePaint;

        this.iconSize = getResources().getDimensionPixelSize(R.dimen.info_row_icon_size);
        this.columnGap = getResources().getDimensionPixelSize(R.dimen.info_row_column_gap);
        this.theme = InfoTheme.LIGHT;
        this.valueText = "";
        this.showDivider = true;

        // ViewGroup skips onDraw by default; without this call the divider would never be drawn.
        setWillNotDraw(false);
        setScreenReaderFocusable(true);
        int rowPadding = getResources().getDimensionPixelSize(R.dimen.info_row_padding_vertical);
        setPadding(0, rowPadding, 0, rowPadding);

        addView(this.labelView);
        addView(this.valueView);

        // Only index 0 of the styled attributes is read, as the label. The array is recycled in
        // finally even if setLabel throws.
        TypedArray themeAttrs = context.obtainStyledAttributes(attrs, ThemeAttributes.themeAttrs);
        try {
            CharSequence label = themeAttrs.getString(0);
            if (label != null)
                setLabel(label);
        } finally {
            themeAttrs.recycle();
        }
        // Runs last, after both child views and the paint exist, because applyTheme styles all
        // three.
        applyTheme();
    }

    public InfoRowView(Context context, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs);
    }

    @Override
    public final void setDarkTheme(boolean darkTheme) {
        theme = darkTheme ? InfoTheme.DARK : InfoTheme.LIGHT;
        applyTheme();
    }

    /**
     * All colours come from the current theme. updateIcon is rerun because the icon tint also
     * depends on the theme.
     */
    public final void applyTheme() {
        this.labelView.setTextColor(ContextCompat.getColor(getContext(), this.theme.labelColor));
        this.valueView.setTextColor(ContextCompat.getColor(getContext(), this.theme.valueColor));
        this.dividerPaint.setColor(ContextCompat.getColor(getContext(), this.theme.dividerColor));
        updateIcon();
        invalidate();
    }

    public final void updateIcon() {
        Boolean boolState = this.boolState;
        if (boolState == null) {
            this.valueView.setCompoundDrawablesRelative(null, null, null, null);
            return;
        }
        int resId = boolState.booleanValue() ? R.drawable.ic_info_yes : R.drawable.ic_info_no;
        Drawable icon = ContextCompat.getDrawable(getContext(), resId);
        // The drawable is mutated before tinting so this row's colour does not change the same
        // drawable elsewhere. Its bounds are set explicitly because relative compound drawables
        // use the drawable's current bounds.
        if (icon != null)
            icon = icon.mutate();
        if (icon != null) {
            icon.setBounds(0, 0, this.iconSize, this.iconSize);
            icon.setTint(ContextCompat.getColor(getContext(), boolState.booleanValue() ? this.theme.yesColor : this.theme.noColor));
        }
        this.valueView.setCompoundDrawablesRelative(icon, null, null, null);
    }

    public final void setLabel(@NonNull CharSequence charSequence) {
        this.labelView.setText(TextBreaker.insertBreaks(charSequence.toString()));
    }

    @NonNull
    public final CharSequence getLabelText() {
        return this.labelView.getText();
    }

    public final void setValue(@NonNull CharSequence charSequence) {
        // Clearing boolState first makes updateIcon remove any yes/no icon left by an earlier
        // setBoolean.
        this.boolState = null;
        String valueString = charSequence.toString();
        this.valueText = valueString;
        if (valueString.length() != 0) {
            StringBuilder builder = new StringBuilder(valueString.length() / 2 + valueString.length());
            for (int index = 0; index < valueString.length(); index++) {
                // A break character followed by a non-whitespace character gets a zero-width space
                // after it. One at the very end or before whitespace does not, since whitespace
                // already allows a wrap.
                char ch = valueString.charAt(index);
                builder.append(ch);
                // a zero-width space after a break character lets long values wrap there
                if (index != valueString.length() - 1 && TextBreaker.breakChars.contains(ch)
                        && !CharsKt.isWhitespace(valueString.charAt(index + 1)))
                    builder.append('\u200b');
            }
            valueString = builder.toString();
        }
        this.valueView.setText(valueString);
        updateIcon();
    }

    public final void setBoolean(boolean value) {
        // Setting boolState before updateIcon is what makes the icon appear; the text comes from
        // the yes/no string resources.
        this.boolState = value;
        String text = getContext().getString(value ? R.string.yes : R.string.no);
        this.valueText = text;
        this.valueView.setText(text);
        updateIcon();
    }

    @NonNull
    public final String getValueText() {
        return this.valueText;
    }

    public final boolean getShowDivider() {
        return this.showDivider;
    }

    /**
     * Returns early when nothing changed, because InfoCardLayout calls this on every measure and
     * would otherwise keep invalidating the row.
     */
    public final void setShowDivider(boolean showDivider) {
        if (this.showDivider == showDivider)
            return;
        this.showDivider = showDivider;
        invalidate();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The value gets at most 62% of the width inside padding, measured AT_MOST with
        // unspecified height. The label gets exactly what is left minus columnGap. Example: with
        // 1000 available and columnGap 16, a value measuring 300 leaves the label 684, while a
        // long value capped at 620 leaves 364.
        int available = (View.MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft()) - getPaddingRight();
        if (available < 0)
            available = 0;
        int maxValueWidth = (int) (available * 0.62f);
        this.valueView.measure(View.MeasureSpec.makeMeasureSpec(maxValueWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int labelWidth = available - this.valueView.getMeasuredWidth() - this.columnGap;
        if (labelWidth < 0)
            labelWidth = 0;
        this.labelView.measure(View.MeasureSpec.makeMeasureSpec(labelWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Row height is the taller column plus vertical padding, reconciled with the parent's spec
        // by resolveSize. The width always takes the spec size.
        int rowHeight = Math.max(this.labelView.getMeasuredHeight(), this.valueView.getMeasuredHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), resolveSize(rowHeight, heightMeasureSpec));
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        int height = (b - t) - getPaddingTop() - getPaddingBottom();
        // In right-to-left layout the label is anchored to the right edge and the value to the
        // left. Example: with width 400, no horizontal padding and a label 200 wide, labelLeft is
        // 400, so the label spans 200 to 400 and the value starts at 0.
        boolean isRtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int labelLeft = isRtl ? (r - l) - getPaddingRight() : getPaddingLeft();
        int valueRight = isRtl ? getPaddingLeft() : (r - l) - getPaddingRight();
        int labelLeft2 = isRtl ? labelLeft - this.labelView.getMeasuredWidth() : labelLeft;
        // Each column is centred vertically in the height inside padding. With a height of 40 and
        // a 20-pixel label, the label top is the top padding plus 10.
        int labelTop = top + ((height - this.labelView.getMeasuredHeight()) / 2);
        this.labelView.layout(labelLeft2, labelTop, labelLeft2 + this.labelView.getMeasuredWidth(), labelTop + this.labelView.getMeasuredHeight());
        int valueRight2 = isRtl ? valueRight : valueRight - this.valueView.getMeasuredWidth();
        int valueTop = top + ((height - this.valueView.getMeasuredHeight()) / 2);
        this.valueView.layout(valueRight2, valueTop, valueRight2 + this.valueView.getMeasuredWidth(), valueTop + this.valueView.getMeasuredHeight());
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (!this.showDivider)
            return;
        // Offsetting by half the stroke width keeps the whole line inside the view. With height 48
        // and stroke 2, the line is drawn at y 47 across the full width, ignoring padding.
        float y = getHeight() - (this.dividerPaint.getStrokeWidth() / 2.0f);
        canvas.drawLine(0.0f, y, getWidth(), y, this.dividerPaint);
    }
}
