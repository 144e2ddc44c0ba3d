// Stand-in for the ListView of the Android-PullToRefresh fork the app uses (not served by any
// registry): a ListView that tells a listener when its size changes (for example when the keyboard
// opens) and again once the new size has been laid out.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ResizableListView extends ListView {

    public static final int STATE_SAME = 0;
    public static final int STATE_SHRUNK = 1;
    public static final int STATE_GROWN = 2;

    private OnResizeListener onResizeListener;

    public ResizableListView(Context context) {
        super(context);
    }

    public ResizableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnResizeListener(OnResizeListener listener) {
        this.onResizeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        final OnResizeListener listener = onResizeListener;
        if (listener != null) {
            int state = h < oldh ? STATE_SHRUNK : h > oldh ? STATE_GROWN : STATE_SAME;
            listener.onSizeChanged(w, h, oldw, oldh, state);
            post(listener::onResized);
        }
    }

    public interface OnResizeListener {
        /** state is STATE_SHRUNK, STATE_GROWN or STATE_SAME (by height). */
        void onSizeChanged(int w, int h, int oldw, int oldh, int state);

        /** Called after the new size has been laid out. */
        void onResized();
    }
}
