/*
 * Lays children out in a grid of fixed-width columns, fitting as many columns as the width allows
 * and spreading the leftover width into the gaps between them. onMeasure works out each child's
 * left and top and stores them in its CategoryLayoutParams, and onLayout only places children at
 * those stored positions. onMeasure must therefore run before onLayout. A single row with fewer
 * children than columns is instead spread evenly across the whole width.
 */
package com.renlenix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.renlenix.spotbroslib.R;

public class SearchCategoriesLayout extends ViewGroup {
    private int columnWidth;
    private int horizontalSpacing;
    private int verticalSpacing;


    /**
     * left and top are written by onMeasure and read by onLayout; span is not read by this layout.
     */
    public static class CategoryLayoutParams extends MarginLayoutParams {
        private int left;
        private int top;
        public int span;

        public CategoryLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public CategoryLayoutParams(int width, int height) {
            super(width, height);
        }
    }

    private static class RowInfo {
        public int gapCount;
        public int itemCount;
        public int usedWidth;


        private RowInfo() {
        }
    }

    public SearchCategoriesLayout(Context context) {
        this(context, null);
    }

    public SearchCategoriesLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchCategoriesLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SearchCategoriesLayout, 0, 0);
        try {
            // When unset, the fallbacks are a horizontal spacing of 0, a column width of 1 and a
            // vertical spacing of 1, in pixels.
            this.horizontalSpacing = (int) a.getDimension(R.styleable.SearchCategoriesLayout_minHorizontalMargin, 0.0f);
            this.columnWidth = (int) a.getDimension(R.styleable.SearchCategoriesLayout_columnWidth, 1.0f);
            this.verticalSpacing = (int) a.getDimension(R.styleable.SearchCategoriesLayout_verticalSeparator, 1.0f);
        } finally {
            a.recycle();
        }
    }

    // Fits as many columns into a row as the available width allows
    private RowInfo computeRows(int containerWidth) {
        RowInfo rowInfo = new RowInfo();
        // A row always has at least one column, even when columnWidth is wider than the container.
        rowInfo.itemCount = 1;
        rowInfo.usedWidth = this.columnWidth;
        containerWidth -= getPaddingLeft() + getPaddingRight();
        while (rowInfo.usedWidth < containerWidth) {
            // For example, with a width of 1000, no padding, columnWidth 200 and spacing 20: 200,
            // 420, 640, 860, then 1080 exceeds 1000, giving 4 items, a usedWidth of 860 and 3
            // gaps.
            int nextWidth = rowInfo.usedWidth + this.columnWidth + this.horizontalSpacing;
            if (nextWidth > containerWidth) {
                break;
            }
            rowInfo.usedWidth = nextWidth;
            rowInfo.itemCount++;
        }
        rowInfo.gapCount = Math.max(0, rowInfo.itemCount - 1);
        return rowInfo;
    }

    protected CategoryLayoutParams generateDefaultLayoutParams() {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        return new CategoryLayoutParams(-1, -2);
    }

    public CategoryLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new CategoryLayoutParams(getContext(), attrs);
    }

    protected CategoryLayoutParams generateLayoutParams(LayoutParams lp) {
        // Only width and height carry over, so the margins start at zero.
        return new CategoryLayoutParams(lp.width, lp.height);
    }

    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof CategoryLayoutParams;
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            CategoryLayoutParams lp = (CategoryLayoutParams) child.getLayoutParams();
            // Every child gets exactly columnWidth, whatever its measured width.
            child.layout(lp.left, lp.top, lp.left + this.columnWidth, lp.top + child.getMeasuredHeight());
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int rowY = getPaddingTop();
        int childCount = getChildCount();
        RowInfo rowInfo = computeRows(widthSize);
        // Spread the leftover width evenly between the columns
        int horizontalGap = rowInfo.gapCount != 0 ? (int) ((float) (widthSize - getPaddingLeft() - getPaddingRight() - rowInfo.usedWidth) / rowInfo.gapCount) : 0;
        int visitedItems = 0;
        int rowCounter = 0;
        // With no children the loop never runs, so rowCounter stays 0 and the centering below is
        // skipped.
        while (visitedItems < childCount) {
            int maxHeight = 0;
            for (int i = visitedItems; i < rowInfo.itemCount + visitedItems && i < childCount; i++) {
                View child = getChildAt(i);
                CategoryLayoutParams lp = (CategoryLayoutParams) child.getLayoutParams();
                // Each child is measured with columnWidth as its requested width.
                child.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, this.columnWidth), getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin, lp.height));
                int measuredHeight = child.getMeasuredHeight();
                if (measuredHeight > maxHeight) {
                    maxHeight = measuredHeight;
                }
                // In the example the step is 200 + 20 + 46 = 266, giving lefts 0, 266, 532 and
                // 798, and the last column ends at 998.
                lp.left = getPaddingLeft() + ((this.columnWidth + this.horizontalSpacing + horizontalGap) * (i - visitedItems));
                lp.top = rowY;
            }
            rowCounter++;
            visitedItems += rowInfo.itemCount;
            // rowY ends one verticalSpacing past the last row, and that extra space is part of the
            // measured height.
            rowY += this.verticalSpacing + maxHeight;
        }
        // A single, not full row: center each child in an equal share of the width
        if (rowCounter == 1 && childCount < rowInfo.itemCount) {
            // childCount is at least 1 here because rowCounter is 1. For example, a width of 1000
            // with 2 children and columnWidth 200 gives cells of 500 and lefts 150 and 650.
            int cellWidth = (int) ((float) widthSize / childCount);
            for (int i = 0; i < childCount; i++) {
                ((CategoryLayoutParams) getChildAt(i).getLayoutParams()).left = i * cellWidth + cellWidth / 2 - this.columnWidth / 2;
            }
        }
        setMeasuredDimension(resolveSize(widthSize, widthMeasureSpec), resolveSize(rowY + getPaddingBottom(), heightMeasureSpec));
    }
}
