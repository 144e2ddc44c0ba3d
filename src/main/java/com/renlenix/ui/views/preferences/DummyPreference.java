/*
 * A tappable row that holds a String value but shows nothing of it: onValueChanged is empty. A tap
 * only forwards to the DummyPreferenceListener, if one is set. The click handler reads the
 * listener field when it fires, so the listener may be set before or after createView.
 * setTitleColor looks up the title inside the inflated row, so createView must have run first.
 */
package com.renlenix.ui.views.preferences;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlenix.spotbroslib.R;

public class DummyPreference extends BasePreference<String> {

    private View rootView;
    private DummyPreferenceListener listener;

    /**
     * Extends the base preference listener, so one object can serve as both the value listener and
     * the tap listener.
     */
    public interface DummyPreferenceListener extends BasePreference.PreferenceListener<String> {
        public void onClicked();
    }

    public DummyPreference(Context context) {
        this(context, null);
    }

    public DummyPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DummyPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onValueChanged(String value) {

    }

    @Override
    protected View createView(ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        rootView = inflater.inflate(R.layout.dummy_preference_layout, parent, false);

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClicked();
                }
            }
        });

        return rootView;
    }

    public void setDummyPreferenceListener(DummyPreferenceListener listener) {
        this.listener = listener;
    }

    public void setTitleColor(int color) {
        TextView titleTextView = (TextView)rootView.findViewById(R.id.preferenceTitle);
        // color is a color resource id, resolved through getResources, not a packed ARGB value.
        titleTextView.setTextColor(getResources().getColor(color));
    }
}
