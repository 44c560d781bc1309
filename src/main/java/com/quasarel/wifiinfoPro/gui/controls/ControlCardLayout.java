/*
 * Builds a rounded, vertically stacked card whose background drawable is recreated from the shared
 * palette each time applyPalette runs. The base class triggers that run after XML inflation and on
 * every setDarkMode call, and the card then hands off to the base styling.
 */
package com.quasarel.wifiinfoPro.gui.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.quasarel.wifiinfoPro.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.core.content.ContextCompat;
import unnamed.SchemeColors;

/**
 * A card-shaped {@link ControlGroupLayout}: vertical, with a rounded
 * background in the current palette and a stroke border whenever the
 * palette's stroke color is not fully transparent.
 */
public final class ControlCardLayout extends ControlGroupLayout {

    public ControlCardLayout(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Clipping to the outline lets the rounded background trim children at the corners.
        setClipToOutline(true);
    }

    /** Rebuilds the card background from the current palette, then applies the base styling. */
    @Override
    public final void applyPalette() {
        Context ctx = getContext();
        SchemeColors c = getPalette().colors;
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(ctx.getResources().getDimension(R.dimen.info_card_corner_radius));
        bg.setColor(ContextCompat.getColor(ctx, c.background));
        int strokeColor = ContextCompat.getColor(ctx, c.stroke);
        // A stroke is added only for a visible color: 0x00FFFFFF has alpha 0 and gives a
        // borderless card, while 0x80000000 gets a border as thick as the divider dimension.
        if (Color.alpha(strokeColor) != 0) {
            int sw = ctx.getResources().getDimensionPixelSize(R.dimen.info_divider_height);
            bg.setStroke(sw, strokeColor);
        }
        setBackground(bg);
        super.applyPalette();
    }

    public ControlCardLayout(@NotNull Context context) {
        this(context, null);
    }
}
