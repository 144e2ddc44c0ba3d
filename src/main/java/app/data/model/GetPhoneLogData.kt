/*
 * Holds call profiles plus last-check and last-update strings; the list defaults to empty but may
 * be null.
 */
package app.data.model

import app.error.ErrorData

data class GetPhoneLogData(
    val listPhoneCallProfile: List<PhoneCallProfileData>? = emptyList(),
    val lastCheck: String,
    val lastUpdate: String,
    val errorData: ErrorData? = null
)
