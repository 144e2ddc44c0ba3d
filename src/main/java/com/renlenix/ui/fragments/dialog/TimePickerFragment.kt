package com.renlenix.ui.fragments.dialog

import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.format.DateFormat
import android.widget.TimePicker
import androidx.fragment.app.DialogFragment
import java.util.Calendar

class TimePickerFragment(private val listener: OnTimeSelectedListener?) : DialogFragment(),
    TimePickerDialog.OnTimeSetListener {

    // The system re-creates the fragment with this after a rotation or a process restore. The
    // listener cannot be restored, so onCreateDialog closes that picker.
    constructor() : this(null)

    interface OnTimeSelectedListener {
        fun onTimeSelected(hour: Int, minute: Int)
    }

    /**
     * The picker opens at the current time and follows the device's 12/24-hour setting.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (listener == null) dismiss()
        // Use the current time as the default values for the picker
        val calendar = Calendar.getInstance()
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]

        // Create a new instance of TimePickerDialog and return it
        return TimePickerDialog(
            activity,
            this,  // The listener for when the time is set
            hour,
            minute,
            DateFormat.is24HourFormat(
                activity
            )
        )
    }

    /**
     * hourOfDay is always 0–23, even when the dialog shows a 12-hour clock with AM/PM.
     */
    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
        listener?.onTimeSelected(hourOfDay, minute)
    }
}
