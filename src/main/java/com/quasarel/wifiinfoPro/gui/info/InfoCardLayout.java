/*
 * A vertical LinearLayout drawn as a rounded card whose fill, border and child text colours follow
 * the current theme. applyTheme builds the background and pushes the theme to every child; it runs
 * after inflation and on each setDarkTheme call. Each measure pass also decides which InfoRowView
 * rows draw a bottom divider, so that only the last visible row omits it.
 */
package com.quasarel.wifiinfoPro.gui.info;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quasarel.wifiinfoPro.R;

import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.InfoTheme;
import unnamed.ThemeAware;

public final class InfoCardLayout extends LinearLayout implements ThemeAware {

    public InfoCardLayout(@NonNull Context context) {
        this(context, null, 2, null);
    }

    public InfoCardLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    public InfoCardLayout(Context context, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs);
    }

    /**
     * The field is public and mutable, but assigning it directly restyles nothing. applyTheme must
     * run afterwards, as setDarkTheme does.
     */
    @NonNull
    public InfoTheme theme = InfoTheme.LIGHT;

    @Override
    public final void onFinishInflate() {
        // The theme is applied only after inflation, so that children declared in XML already
        // exist and are reached by the child loop in applyTheme.
        super.onFinishInflate();
        applyTheme();
    }

    @Override
    public final void setDarkTheme(boolean darkTheme) {
        theme = darkTheme ? InfoTheme.DARK : InfoTheme.LIGHT;
        applyTheme();
    }

    public final void applyTheme() {
        Context context = getContext();
        InfoTheme theme = this.theme;
        GradientDrawable background = new GradientDrawable();
        Resources resources = context.getResources();
        background.setCornerRadius(resources.getDimension(R.dimen.info_card_corner_radius));
        background.setColor(ContextCompat.getColor(context, theme.backgroundColor));
        int border = ContextCompat.getColor(context, theme.borderColor);
        // A fully transparent border colour skips setStroke, so a theme without a border draws no
        // outline.
        if (Color.alpha(border) != 0)
            background.setStroke(resources.getDimensionPixelSize(R.dimen.info_divider_height), border);
        setBackground(background);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // ThemeAware is checked first, so a TextView that also implements it, such as
            // InfoNoteView, restyles itself instead of getting the plain text colour. Views of any
            // other type are left untouched.
            if (child instanceof ThemeAware)
                ((ThemeAware) child).setDarkTheme(this.theme == InfoTheme.DARK);
            else if (child instanceof TextView)
                ((TextView) child).setTextColor(ContextCompat.getColor(getContext(), this.theme.textColor));
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // the last visible row draws no divider
        InfoRowView lastVisible = null;
        // The first pass finds the last InfoRowView that is not GONE; INVISIBLE rows still count.
        // If no row qualifies, lastVisible stays null and every row keeps its flag set, which is
        // harmless because none are shown.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof InfoRowView && ((InfoRowView) child).getVisibility() != View.GONE)
                lastVisible = (InfoRowView) child;
        }
        int childCount2 = getChildCount();
        for (int i2 = 0; i2 < childCount2; i2++) {
            View child2 = getChildAt(i2);
            if (child2 instanceof InfoRowView)
                ((InfoRowView) child2).setShowDivider(child2 != lastVisible);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
