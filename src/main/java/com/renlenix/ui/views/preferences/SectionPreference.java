/*
 * A tappable section row that carries no value (typed Void), so onValueChanged does nothing. A tap
 * calls the SectionListener, if one is set. The listener is read when the click fires, so
 * setSectionListener may come before or after createView.
 */
package com.renlenix.ui.views.preferences;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlenix.spotbroslib.R;

public class SectionPreference extends BasePreference<Void> {

    /**
     * Kept apart from the base preference listener because a section has no value to report, only
     * the tap.
     */
    public interface SectionListener {
        public void onClicked();
    }

    private SectionListener listener;
    private View rootView;

    public SectionPreference(Context context) {
        this(context, null);
    }

    public SectionPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SectionPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onValueChanged(Void value) {

    }

    @Override
    protected View createView(ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        rootView = inflater.inflate(R.layout.section_preference_layout, parent, false);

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


    public void setSectionListener(SectionListener listener) {
        this.listener = listener;
    }
}
