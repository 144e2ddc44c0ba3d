package com.renlenix.ui.views.preferences;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;

/**
 * A settings row holding one value of type T. The subclass builds the row's view in createView,
 * which runs once, the first time the view is needed, and follows value changes in onValueChanged.
 * setValue does not call the listener; a subclass tells it when the user picks a value.
 */
public abstract class BasePreference<T> extends FrameLayout {

    public interface PreferenceListener<T> {
        boolean onPreferenceChanged(T value);
    }

    private T value;
    private PreferenceListener<T> preferenceListener;
    private View contentView;

    public BasePreference(Context context) {
        this(context, null);
    }

    public BasePreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected abstract View createView(ViewGroup parent);

    /**
     * Not called for null.
     */
    protected abstract void onValueChanged(T value);

    private View ensureView() {
        if (contentView == null) {
            contentView = createView(this);
            addView(contentView);
        }
        return contentView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureView();
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
        ensureView();
        if (value != null) {
            onValueChanged(value);
        }
    }

    public PreferenceListener<T> getPreferenceListener() {
        return preferenceListener;
    }

    public void setPreferenceListener(PreferenceListener<T> listener) {
        this.preferenceListener = listener;
    }

    /**
     * For rows whose layout has a preferenceSummary text; others ignore it.
     */
    public void setSummary(CharSequence summary) {
        TextView summaryView = ensureView().findViewById(R.id.preferenceSummary);
        if (summaryView != null) {
            summaryView.setText(summary);
        }
    }

    /**
     * color is a color resource id.
     */
    public void setSummaryColor(int color) {
        TextView summaryView = ensureView().findViewById(R.id.preferenceSummary);
        if (summaryView != null) {
            summaryView.setTextColor(getResources().getColor(color));
        }
    }
}
