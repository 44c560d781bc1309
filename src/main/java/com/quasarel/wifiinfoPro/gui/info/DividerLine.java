/*
 * A plain View whose only content is a background colour that follows the theme. The constructor
 * starts it in the light state, and a parent can switch it to dark through ThemeAware.
 */
package com.quasarel.wifiinfoPro.gui.info;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quasarel.wifiinfoPro.R;

import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ThemeAware;

public final class DividerLine extends View implements ThemeAware {

    public DividerLine(@NonNull Context context) {
        this(context, null, 2, null);
    }

    public DividerLine(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setDarkTheme(false);
    }

    /**
     * Bit 2 of mask replaces attrs with null, so the one-argument constructor's call with mask 2
     * reaches the two-argument constructor without attributes.
     */
    public DividerLine(Context context, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs);
    }

    @Override
    public final void setDarkTheme(boolean darkTheme) {
        setBackgroundColor(ContextCompat.getColor(getContext(),
                darkTheme ? R.color.info_divider_dark : R.color.black));
    }

}
