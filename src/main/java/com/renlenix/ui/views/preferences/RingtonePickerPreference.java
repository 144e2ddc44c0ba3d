/*
 * Offers a ringtone choice as a tappable row that holds the chosen Uri. Each tap dismisses any
 * picker still held, then builds a new one from the current value and the type string given to
 * setType. A selection stores the Uri and then tells the preference listener. The latest picker
 * handle is kept so that stopRingtone can halt its playback. setRingtoneUri sets a value from
 * outside and notifies the listener just as a pick does.
 */
package com.renlenix.ui.views.preferences;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlenix.spotbroslib.R;

import com.renlenix.ui.dialogs.RingtonePicker;

public class RingtonePickerPreference extends BasePreference<Uri> {

    /**
     * These constants are the strings meant for setType, which passes its string on to
     * RingtonePicker.createPicker.
     */
    public static final String CONTACT_TYPE = "contact";
    public static final String GROUP_TYPE = "group";
    public static final String OTHER_TYPE = "other";


    private RingtonePicker.RingtonePickerHandle picker;
    private View rootView;
    private String type;

    public RingtonePickerPreference(Context context) {
        this(context, null);
    }

    public RingtonePickerPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingtonePickerPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onValueChanged(Uri value) {
    }

    @Override
    protected View createView(ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        rootView = inflater.inflate(R.layout.ringtone_picker_preference_layout, parent, false);

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The earlier picker is dismissed before its handle is replaced, so two pickers
                // never stay open at once.
                if (picker != null) {
                    picker.dismiss();
                }
                picker = RingtonePicker.createPicker(getContext(), getValue(), type,
                                                      new RingtonePicker.OnRingtoneSelectedListener() {
                    @Override
                    public void onRingtoneSelected(Uri uri) {
                        // Qualified with the outer class because the call sits inside the
                        // anonymous listener. The value is set before the preference listener is
                        // told.
                        RingtonePickerPreference.this.setValue(uri);
                        if (getPreferenceListener() != null) {
                            getPreferenceListener().onPreferenceChanged(uri);
                        }
                    }
                });
                picker.show();
            }
        });

        return rootView;
    }

    /**
     * Does nothing if no picker has been created yet; otherwise it acts on the most recent one.
     */
    public void stopRingtone() {
        if (picker != null) {
            picker.stopRingtone();
        }
    }

    /**
     * Shows a stored ringtone: the value is set and the listener, if any, hears of it as of a pick.
     */
    public void setRingtoneUri(Uri uri) {
        setValue(uri);
        if (getPreferenceListener() != null) {
            getPreferenceListener().onPreferenceChanged(uri);
        }
    }

    public void setType(String type) {
        this.type = type;
    }
}
