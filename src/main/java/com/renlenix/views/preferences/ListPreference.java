/*
 * Lets the user pick one string from a list shown in a dialog. Entries, values, title, message and
 * a default index come from XML attributes or the setters. Each tap on the inflated row builds a
 * fresh dialog from the current fields. A pick turns the chosen position into a value: the element
 * of values, or the position as text when values is null. selectedIndex records that position so
 * the dialog opens with it checked. With multiChoice on, tapping an item only checks it and the OK
 * button commits; otherwise the tap itself commits and closes the dialog.
 */
package com.renlenix.views.preferences;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.renlenix.spotbroslib.R;
import com.renlenix.utils.StringUtils;
import com.renlenix.utils.ViewUtils;

public class ListPreference extends BasePreference<String> {

    private String listTitle;
    private String listMessage;
    private String[] entries;
    private String[] values;
    /**
     * Position of the current pick in entries and values; -1 means nothing is picked, matching
     * what ListView reports when no row is checked.
     */
    private int selectedIndex = -1;
    /**
     * When true, tapping an item only checks it and the OK button commits. The list still allows
     * one check at a time.
     */
    private boolean multiChoice;
    private View.OnClickListener clickListener;
    private View rootView;

    public ListPreference(Context context) {
        this(context, null);
    }

    public ListPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListPreference(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ListPreference, defStyle, 0);

        CharSequence[] entries = ta.getTextArray(R.styleable.ListPreference_listEntries);
        CharSequence[] values = ta.getTextArray(R.styleable.ListPreference_listValues);
        // The default is an index into the list, not a value; when the attribute is absent it is
        // -1, which means no selection.
        int defaultValue = ta.getInt(R.styleable.ListPreference_defaultValue, -1);

        this.entries = StringUtils.toStringArray(entries);
        this.values = StringUtils.toStringArray(values);
        this.listTitle = ta.getString(R.styleable.ListPreference_listTitle);
        this.listMessage = ta.getString(R.styleable.ListPreference_listMessage);
        this.selectedIndex = defaultValue;

        ta.recycle();

    }

    @Override
    protected View createView(ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        rootView = inflater.inflate(R.layout.list_preference_layout, parent, false);

        // Kept in a field so that getClickListener can hand the same dialog-opening action to
        // other views.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LayoutInflater inflater =
                        (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with a null parent because the dialog supplies the container that will
                // hold it.
                View dialogView = inflater.inflate(R.layout.list_preference_dialog, null);
                final ListView listView = (ListView) dialogView.findViewById(R.id.listView);
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

                TextView listMessageTextView = (TextView) dialogView.findViewById(R.id.listMessageTextView);
                // With no message, both the text and its separator are hidden, so the list sits
                // directly under the title.
                if (listMessage == null) {
                    dialogView.findViewById(R.id.listMessageSeparator).setVisibility(View.GONE);
                    listMessageTextView.setVisibility(View.GONE);
                } else {
                    listMessageTextView.setText(listMessage);
                }
                // Rows show entries, but a picked position indexes values, so values needs at
                // least as many elements as entries and the two arrays must line up.
                ListAdapter adapter = new ArrayAdapter<String>(getContext(),
                        R.layout.select_dialog_singlechoice_holo,
                        R.id.text1, entries) {

                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View v = super.getDropDownView(position, convertView, parent);
                        // Font and theme are applied only to newly inflated rows; a recycled
                        // convertView comes back already styled.
                        if (convertView == null) {
                            ViewUtils.applyFont(v);
                            ViewUtils.applyTheme(v);
                        }
                        return v;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View v = super.getView(position, convertView, parent);

                        if (convertView == null) {
                            ViewUtils.applyFont(v);
                            ViewUtils.applyTheme(v);
                        }
                        return v;
                    }
                };
                listView.setAdapter(adapter);
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setView(dialogView).setTitle(listTitle);

                // Only multi-choice mode gets OK and Cancel buttons; Cancel does nothing beyond
                // closing the dialog.
                if (multiChoice) {
                    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Reads the checked row when OK is pressed; -1 (nothing checked)
                            // leaves the value alone. Example: with values {"a","b"} and row 1
                            // checked the new value is "b"; with values null it is "1".
                            selectedIndex = listView.getCheckedItemPosition();
                            if (selectedIndex != -1) {
                                String newValue;
                                if (values == null) {
                                    newValue = Integer.toString(selectedIndex);
                                } else {
                                    newValue = values[selectedIndex];
                                }
                                // newValue is never null here, so equals is called on it; setValue
                                // runs only when the value actually differs.
                                if (!newValue.equals(getValue())) {
                                    setValue(newValue);
                                }
                            }
                        }
                    }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                }
                // Built before the item listener is attached so that the listener can dismiss this
                // dialog.
                final AlertDialog dialog = builder.create();

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // In multi-choice mode the tap only moves the check, and the OK handler
                        // commits. In single mode the tap commits and closes the dialog.
                        if (multiChoice) {
                            return;
                        }
                        selectedIndex = position;
                        String newValue;
                        if (values == null) {
                            newValue = Integer.toString(position);
                        } else {
                            newValue = values[position];
                        }

                        if (!newValue.equals(getValue())) {
                            setValue(newValue);
                        }
                        dialog.dismiss();
                    }
                });

                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        // Checked once the dialog is showing, so the list opens with the current
                        // pick marked.
                        listView.setItemChecked(selectedIndex, true);
                    }
                });

                dialog.show();
            }
        };


        // The same listener object stays in clickListener for reuse elsewhere.
        rootView.setOnClickListener(clickListener);

        return rootView;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public String[] getEntries() {
        return entries;
    }

    public View getListPreference() {
        return rootView;
    }

    public String[] getValues() {
        return values;
    }

    public void setMultiChoice(boolean multiChoice) {
        this.multiChoice = multiChoice;
    }

    @Override
    protected void onValueChanged(String value) {
        // A null values array or a null value leaves selectedIndex as it is. A value not found in
        // values keeps the previous selectedIndex.
        if (values == null || value == null) {
            return;
        }
        // A linear search in which the first match wins if values holds duplicates. Example:
        // values {"x","y"} and value "y" set selectedIndex to 1.
        for (int i = 0; i < values.length; i++) {
            if (value.equals(values[i])) {
                selectedIndex = i;
                break;
            }
        }
    }

    /**
     * Unlike setValues, this keeps the current value and selectedIndex.
     */
    public void setEntries(String[] entries) {
        this.entries = entries;
    }

    public void setListMessage(String listMessage) {
        this.listMessage = listMessage;
    }

    public void setListTitle(String listTitle) {
        this.listTitle = listTitle;
    }

    /**
     * New values make the old value and position meaningless, so both are cleared. selectedIndex
     * is reset to -1 here because onValueChanged leaves it alone for a null value.
     */
    public void setValues(String[] values) {
        this.values = values;
        setValue(null);
        selectedIndex = -1;
    }
}
