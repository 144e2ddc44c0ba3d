/*
 * Pairs an optional call profile with an expired flag that has no default.
 */
package app.data.model

data class GetPhoneCallData(
    val phoneCallProfileData: PhoneCallProfileData? = null,
    val expired: Boolean)
