/*
 * Keeps a LinearLayout's colors in step with a light or dark ColorScheme. setDarkMode picks the
 * scheme and stores it in palette, and both it and onFinishInflate funnel into applyPalette, which
 * subclasses extend. A layout created in code rather than inflated keeps the light default
 * unapplied until setDarkMode is first called.
 */
package com.quasarel.wifiinfoPro.gui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.ColorScheme;
import unnamed.ColorSchemes;
import unnamed.PaletteUtils;
import unnamed.ThemeAware;

/**
 * A {@link LinearLayout} that re-applies its {@link ColorScheme} through
 * {@link PaletteUtils#applyTo} whenever {@link #setDarkMode} is called or the
 * layout is inflated.
 *
 * <p>Subclasses may override {@link #applyPalette()} to add their own
 * background drawable logic ({@link ControlCardLayout} does this).
 */
public class ControlGroupLayout extends LinearLayout implements ThemeAware {

    /**
     * Starts light and is replaced only by setDarkMode; getPalette hands this value to subclasses.
     */
    @NotNull public ColorScheme palette = ColorScheme.LIGHT;

    public ControlGroupLayout(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void setDarkMode(boolean darkMode) {
        palette = ColorSchemes.schemeFor(darkMode);
        applyPalette();
    }

    /**
     * Override point for a subclass. Default implementation hands the
     * current palette to {@link PaletteUtils#applyTo}.
     */
    public void applyPalette() {
        PaletteUtils.applyTo(this, palette);
    }

    @NotNull
    public final ColorScheme getPalette() { return palette; }

    @Override
    public final void onFinishInflate() {
        // The super call runs first so inflation has completed before applyPalette runs.
        super.onFinishInflate();
        applyPalette();
    }

    public ControlGroupLayout(@NotNull Context context) {
        this(context, null);
    }
}
