/*
 * Shows note text preceded by an info icon, with the text and the icon both tinted in the theme's
 * label colour. The constructor applies the light theme, and a parent switches it through
 * ThemeAware.
 */
package com.quasarel.wifiinfoPro.gui.info;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.quasarel.wifiinfoPro.R;

import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.InfoTheme;
import unnamed.ThemeAware;

public final class InfoNoteView extends AppCompatTextView implements ThemeAware {

    /**
     * Field initializers run before the constructor body, so iconSize is already set when the
     * constructor calls setDarkTheme.
     */
    public final int iconSize = getResources().getDimensionPixelSize(R.dimen.info_row_icon_size);

    public InfoNoteView(@NonNull Context context) {
        this(context, null, 2, null);
    }

    public InfoNoteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.info_row_icon_padding));
        setDarkTheme(false);
    }

    public InfoNoteView(Context context, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs);
    }

    @Override
    public final void setDarkTheme(boolean darkTheme) {
        Context context = getContext();
        int labelColor = ContextCompat.getColor(context, (darkTheme ? InfoTheme.DARK : InfoTheme.LIGHT).labelColor);
        setTextColor(labelColor);
        Drawable icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_info_note);
        // mutate keeps the tint from changing other users of the same drawable.
        if (icon != null)
            icon = icon.mutate();
        if (icon != null) {
            // Bounds are set by hand because setCompoundDrawablesRelative draws the drawable at
            // its current bounds rather than at its intrinsic size.
            icon.setBounds(0, 0, this.iconSize, this.iconSize);
            icon.setTint(labelColor);
        }
        setCompoundDrawablesRelative(icon, null, null, null);
    }

}
