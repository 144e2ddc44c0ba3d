package com.renlenix.data.modelData.finalEntities

/**
 * One row of the calls list: the other party of a call, which way the call went and when.
 * timestamp is the call's time in milliseconds, as text.
 */
data class CallHistoryItem(
    val contactId: String,
    val direction: CallDirection,
    val firstName: String,
    val lastName: String,
    val relationship: String,
    val avatarKey: String,
    val timestamp: String
)
