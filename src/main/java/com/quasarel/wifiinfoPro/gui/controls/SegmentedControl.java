/*
 * Styles a horizontal RadioGroup as a segmented control from the light or dark scheme. The
 * constructor installs an internal check listener on the RadioGroup, and
 * setOnCheckedChangeListener only records the caller's listener in checkedChangeListener.
 * onFinishInflate first sizes and centres each RadioButton, then applyPalette rebuilds the outer
 * background, the dividers and each button's state-dependent text color and background, and
 * finally updates bold weights. setDarkMode swaps the scheme and repeats applyPalette.
 */
package com.quasarel.wifiinfoPro.gui.controls;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quasarel.wifiinfoPro.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.core.content.ContextCompat;
import unnamed.ColorScheme;
import unnamed.ColorSchemes;
import unnamed.SegmentedControlCheckListener;
import unnamed.ThemeAware;

/**
 * A {@link RadioGroup} styled as a segmented control: it colors its
 * background, dividers, stroke and {@link RadioButton} children from the
 * {@link ColorScheme} palette like the other {@code Control*} widgets.
 */
public final class SegmentedControl extends RadioGroup implements ThemeAware {

    public static final int INITIAL_CHECKED = 0;

    @NotNull public ColorScheme palette = ColorScheme.LIGHT;
    /**
     * Corner radius in pixels as a float, while dividerHeight is rounded to whole pixels and
     * serves as both the stroke width and the divider width.
     */
    public final float cornerRadius;
    public final int dividerHeight;
    @Nullable public OnCheckedChangeListener checkedChangeListener;

    public SegmentedControl(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        cornerRadius = getResources().getDimension(R.dimen.segmented_corner_radius);
        dividerHeight = getResources().getDimensionPixelSize(R.dimen.info_divider_height);
        setShowDividers(SHOW_DIVIDER_MIDDLE);
        setClipToOutline(true);
        // The internal listener is installed here; setOnCheckedChangeListener only stores the caller's listener.
        super.setOnCheckedChangeListener(new SegmentedControlCheckListener(this));
    }

    @Override
    public final void setDarkMode(boolean darkMode) {
        palette = ColorSchemes.schemeFor(darkMode);
        applyPalette();
    }

    public final void applyPalette() {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(cornerRadius);
        bg.setStroke(dividerHeight, ContextCompat.getColor(getContext(), palette.border));
        setBackground(bg);
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(ContextCompat.getColor(getContext(), palette.colors.divider));
        // Intrinsic width is dividerHeight and height 0; in a horizontal LinearLayout the divider
        // is drawn as a vertical strip with that width and the layout's own height, so no height
        // is needed.
        divider.setSize(dividerHeight, 0);
        setDividerDrawable(divider);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RadioButton) {
                RadioButton rb = (RadioButton) child;
                // The empty state set matches every state, so it must come after state_checked: a
                // ColorStateList picks the first matching entry, and reversing the order would
                // show the tertiary color even on the checked segment.
                int[][] states = { {android.R.attr.state_checked}, {} };
                int[] colors = {
                    ContextCompat.getColor(getContext(), palette.textChecked),
                    ContextCompat.getColor(getContext(), palette.colors.textTertiary),
                };
                rb.setTextColor(new ColorStateList(states, colors));
                StateListDrawable btnBg = new StateListDrawable();
                btnBg.addState(new int[]{android.R.attr.state_checked},
                        new ColorDrawable(ContextCompat.getColor(getContext(), palette.checkedBackground)));
                // Added last for the same reason: StateListDrawable uses the first matching state,
                // so unchecked buttons fall through to transparent.
                btnBg.addState(new int[0],
                        new ColorDrawable(Color.TRANSPARENT));
                rb.setBackground(btnBg);
            }
        }
        // Bold weights are refreshed here; a later check change keeps the old weights until
        // updateTextStyles runs again.
        updateTextStyles();
    }

    /** Shows the checked segment in bold and the others in normal weight. */
    public final void updateTextStyles() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RadioButton) {
                RadioButton btn = (RadioButton) child;
                btn.setTypeface(null, btn.isChecked() ? Typeface.BOLD : Typeface.NORMAL);
            }
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RadioButton) {
                RadioButton rb = (RadioButton) child;
                // Removing the button drawable hides the radio circle, leaving only the centred
                // text and the state background.
                rb.setButtonDrawable(null);
                rb.setGravity(Gravity.CENTER);
                rb.setMinHeight(getResources().getDimensionPixelSize(R.dimen.segmented_min_height));
                // getDimension already returns pixels, so COMPLEX_UNIT_PX stops the size from
                // being scaled a second time.
                rb.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimension(R.dimen.info_row_text_size));
            }
        }
        // Only buttons present at inflation get this sizing, while applyPalette restyles every
        // RadioButton child present whenever it runs.
        applyPalette();
    }

    @Override
    public void setOnCheckedChangeListener(@Nullable OnCheckedChangeListener listener) {
        // Passing null clears the stored listener.
        this.checkedChangeListener = listener;
    }

    public SegmentedControl(@NotNull Context context) {
        this(context, null);
    }
}
