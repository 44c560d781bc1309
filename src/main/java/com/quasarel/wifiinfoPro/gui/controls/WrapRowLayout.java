/*
 * Places visible children into rows that wrap when full and stretches the spacing in each
 * multi-child row to fill the width. onMeasure measures children against the padded width, groups
 * them with wrapRows and sums the tallest child of each row; onLayout regroups with wrapRows from
 * the final bounds and positions each child. Rows are stacked with no vertical spacing.
 */
package com.quasarel.wifiinfoPro.gui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.quasarel.wifiinfoPro.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * A container that lays out its visible children in rows, starting a new
 * row whenever the next child would not fit into the available width.
 *
 * <p>Within a row that holds two or more children, the width left over is
 * spread evenly between them, so the row spans the usable width. Rows are
 * mirrored for right-to-left layouts and children are centred vertically
 * within their row.
 */
public final class WrapRowLayout extends ViewGroup {

    /**
     * Pixel gap assumed between neighbours when deciding whether a child still fits in a row;
     * onLayout computes the actual spacing from the leftover width.
     */
    public final int rowGap;

    public WrapRowLayout(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        rowGap = getResources().getDimensionPixelSize(R.dimen.control_row_gap);
    }

    /**
     * Partition visible children into rows using a greedy algorithm: fill the
     * current row until no more children fit, then start a new row.
     *
     * @param children  visible children in logical order
     * @param maxWidth  maximum row width available (already deflated by paddings)
     * @return list of rows; each row is a list of children in logical order
     */
    @NotNull
    public final ArrayList<List<View>> wrapRows(@NotNull ArrayList<View> children, int maxWidth) {
        ArrayList<List<View>> rows = new ArrayList<>();
        List<Integer> widths = new ArrayList<>();
        for (View child : children) widths.add(child.getMeasuredWidth());
        int rowStart = 0;
        int rowWidth = 0;
        for (int i = 0; i < widths.size(); i++) {
            int w = widths.get(i);
            int gap = (i == rowStart) ? 0 : rowGap;
            // Start a new row if this child would overflow, unless the row is empty.
            if (i > rowStart && rowWidth + gap + w > maxWidth) {
                rows.add(CollectionsKt.toList(children.subList(rowStart, i)));
                rowStart = i;
                rowWidth = w;
            } else {
                rowWidth += gap + w;
            }
        }
        // Empty input returns no rows; otherwise the last, still-open row is added here.
        if (widths.size() != 0) {
            rows.add(CollectionsKt.toList(children.subList(rowStart, widths.size())));
        }
        return rows;
    }

    /** Child views which participate in layout (skip {@link View#GONE} children). */
    @NotNull
    public final ArrayList<View> visibleChildren() {
        ArrayList<View> out = new ArrayList<>();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) out.add(child);
        }
        return out;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int usableWidth = width - getPaddingLeft() - getPaddingRight();
        // Padding wider than the view clamps usable width to zero, so wrapRows starts a new row
        // for each later child of positive width.
        if (usableWidth < 0) usableWidth = 0;
        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        int y = getPaddingTop();
        List<List<View>> rows = wrapRows(visibleChildren(), usableWidth);
        for (List<View> row : rows) {
            // Spread the row's leftover width evenly between its children.
            int rowWidth = 0;
            List<Integer> rowWidths = new ArrayList<>();
            for (View child : row) { rowWidths.add(child.getMeasuredWidth()); rowWidth += child.getMeasuredWidth(); }
            // Example: usableWidth 100 and children of 30, 30 and 31 give rowWidth 91 and gaps
            // (100-91)/2 = 4, so the row ends at 99 with the remainder on the trailing side; a
            // single child gets gap 0 and sits at the start edge.
            int gaps = rowWidths.size() < 2 ? 0 : (usableWidth - rowWidth) / (rowWidths.size() - 1);
            if (gaps < 0) gaps = 0;
            int rowHeight = 0;
            for (View child : row) rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            int x = 0;
            for (View child : row) {
                // In RTL the same x offset is measured from the right padding edge: width 120,
                // right padding 10, x 0 and a 40-pixel child give left 70.
                int childLeft = rtl ? (width - getPaddingRight() - x - child.getMeasuredWidth()) : (getPaddingLeft() + x);
                int childTop = y + (rowHeight - child.getMeasuredHeight()) / 2;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
                x += child.getMeasuredWidth() + gaps;
            }
            y += rowHeight;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        boolean unbounded = widthMode == MeasureSpec.UNSPECIFIED;
        int availableWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (availableWidth < 0) availableWidth = 0;
        int childWidthMeasureSpec = unbounded
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.AT_MOST);
        // Height is unconstrained so children report their natural height; their layout params are
        // not consulted.
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        ArrayList<View> visible = visibleChildren();
        for (View child : visible) {
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
        // Without a width limit the width becomes exactly one row's worth: three 40-pixel children
        // with rowGap 8 give 136, which wrapRows fits in a single row.
        if (unbounded) {
            int totalWidth = 0;
            for (View child : visible) totalWidth += child.getMeasuredWidth();
            availableWidth = totalWidth + rowGap * Math.max(0, visible.size() - 1);
        }
        List<List<View>> rows = wrapRows(visible, availableWidth);
        int totalHeight = 0;
        for (List<View> row : rows) {
            int rowHeight = 0;
            for (View child : row) rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            totalHeight += rowHeight;
        }
        // When bounded, the desired width is the whole offered width rather than the widest row,
        // so the layout fills what its parent allows.
        int desiredWidth = availableWidth + getPaddingLeft() + getPaddingRight();
        int desiredHeight = totalHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(View.resolveSize(desiredWidth, widthMeasureSpec),
                View.resolveSize(desiredHeight, heightMeasureSpec));
    }

    public WrapRowLayout(@NotNull Context context) {
        this(context, null);
    }
}
