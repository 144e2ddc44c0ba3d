/*
 * A ScrollView that passes each new vertical scroll offset to one optional callback after the
 * default scroll handling has run. The horizontal offset and the previous offsets are not passed
 * on.
 */
package com.renlenix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    private OnScrollListener scrollListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // t is the new top scroll position in pixels.
            scrollListener.onScrolled(t);
        }
    }

    public void setCallback(OnScrollListener scrollListener) {
        // A new callback replaces the previous one, and null stops reporting.
        this.scrollListener = scrollListener;
    }

    public interface OnScrollListener {
        void onScrolled(int t);
    }
}
