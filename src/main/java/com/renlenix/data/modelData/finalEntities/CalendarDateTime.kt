package com.renlenix.data.modelData.finalEntities

/** A date and time as the pickers give it; month is zero-based, as in java.util.Calendar. */
data class CalendarDateTime(
    val year: Int,
    val month: Int,
    val day: Int,
    val hour: Int,
    val minute: Int,
    val second: Int,
    val millisecond: Int
)
