/*
 * Colors a text view by one of three text roles from the light or dark scheme. The role is fixed
 * at construction from the first styled attribute, and setDarkMode recomputes the color from that
 * role on every call without keeping the scheme.
 */
package com.quasarel.wifiinfoPro.gui.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.core.content.ContextCompat;
import unnamed.ColorScheme;
import unnamed.ColorSchemes;
import unnamed.TextBreaker;
import unnamed.ThemeAttributes;
import unnamed.ThemeAware;

/**
 * An {@link AppCompatTextView} that colors its text from the current
 * {@link ColorScheme}.
 *
 * <p>The color role is read from XML: {@code 0} selects the primary text
 * color, {@code 2} the tertiary one and anything else (default {@code 1})
 * the secondary one. Secondary text is passed once through
 * {@link TextBreaker} when the view is created.
 */
public final class PaletteTextView extends AppCompatTextView implements ThemeAware {

    public final int colorRole;

    public PaletteTextView(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ThemeAttributes.alternateThemeAttrs);
        // The finally block returns the TypedArray even if reading the attribute throws.
        try {
            colorRole = a.getInt(0, 1);    // default: SECONDARY
        } finally {
            a.recycle();
        }
        // Secondary text gets its wrap points once through TextBreaker.
        if (colorRole == 1 && getText() != null && getText().length() != 0) {
            setText(TextBreaker.insertBreaks(getText().toString()));
        }
        // Start with the light palette.
        setDarkMode(false);
    }

    @Override
    public final void setDarkMode(boolean darkMode) {
        ColorScheme scheme = ColorSchemes.schemeFor(darkMode);
        int color;
        switch (colorRole) {
            case 0: color = scheme.colors.textPrimary; break;
            case 2: color = scheme.colors.textTertiary; break;
            default: color = scheme.colors.textSecondary; break;
        }
        // The scheme's color value is passed through ContextCompat.getColor with this view's
        // context before it becomes the text color.
        setTextColor(ContextCompat.getColor(getContext(), color));
    }

    public PaletteTextView(@NotNull Context context) {
        this(context, null);
    }
}
