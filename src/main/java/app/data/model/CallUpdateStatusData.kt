/*
 * Holds an optional call profile for a call status update, null by default.
 */
package app.data.model

data class CallUpdateStatusData(val phoneCallProfile: PhoneCallProfileData? = null)
