/*
 * Title text view that re-measures itself with up to two lines at the medium text appearance size
 * when its single line gets ellipsized.
 */
package com.renlenix.views;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class DialogTitle extends TextView {
    private int getTextSizeInternal() {
        // A throwaway TextView is styled only to read the pixel size of the platform medium text
        // appearance.
        TextView view = new TextView(getContext());
        view.setTextAppearance(getContext(), android.R.style.TextAppearance_Medium);
        return (int) view.getTextSize();
    }
    
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Layout layout = getLayout();
        if (layout != null) {
            int lines = layout.getLineCount();
            // Only the last line is checked: a non-zero ellipsis count means text was cut, so a
            // second measure pass runs with the looser settings.
            if (lines > 0 && layout.getEllipsisCount(lines - 1) > 0) {
                setSingleLine(false);
                setMaxLines(2);
                setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) getTextSizeInternal());
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }
    
    public DialogTitle(Context context) {
        this(context, null);
    }
    
    public DialogTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public DialogTitle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
