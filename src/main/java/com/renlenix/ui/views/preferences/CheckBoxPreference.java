/*
 * Shows a boolean setting as an inflated row with a checkbox. The XML defaultValue attribute
 * (false when absent) becomes the starting value. A tap anywhere on the row inverts the current
 * value. onValueChanged copies each value onto the box. getBoxPreferenceView returns null until
 * createView has run.
 */
package com.renlenix.ui.views.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.renlenix.spotbroslib.R;

public class CheckBoxPreference extends BasePreference<Boolean> {

    private CheckBox checkBox;
    private View preferenceView;

    public CheckBoxPreference(Context context) {
        this(context, null);
    }

    public CheckBoxPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The attributes are read against defStyle so that a style can supply defaultValue. The
        // array is recycled right after the single read because TypedArray objects are pooled.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CheckBoxPreference, defStyle, 0);

        boolean value = ta.getBoolean(R.styleable.CheckBoxPreference_defaultValue, false);
        ta.recycle();

        setValue(value);
    }

    @Override
    protected View createView(ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with attachToRoot false applies the parent's layout params but leaves adding
        // the row to the caller.
        preferenceView = inflater.inflate(R.layout.checkbox_preference_layout, parent, false);
        checkBox = (CheckBox) preferenceView.findViewById(R.id.checkBox);

        preferenceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click anywhere on the row inverts the checkbox's current state. The box then
                // follows the new value through onValueChanged, and the listener, if set, hears of
                // the user's pick.
                setValue(!checkBox.isChecked());
                if (getPreferenceListener() != null) {
                    getPreferenceListener().onPreferenceChanged(getValue());
                }
            }
        });

        return preferenceView;
    }

    /**
     * Copies the new value onto the box, which exists only after createView has inflated the row.
     */
    @Override
    protected void onValueChanged(Boolean value) {
        checkBox.setChecked(value);
    }

    public View getBoxPreferenceView() {
        return preferenceView;
    }
}
