package com.renlenix.data.modelData.finalEntities

/** One place an address search found: its text, position and the parts the address list shows. */
data class Address(
    val address: String,
    val latitude: Double,
    val longitude: Double,
    val city: String,
    val postalCode: String,
    val region: String,
    val shortLabel: String,
    val houseNumber: String
)

/**
 * The addresses of a server reply as the app's Address records. The reply gives no distance, so
 * the short label is empty; the country goes where the list shows it, "N/A" when unknown.
 */
fun List<app.messages.Address2>?.toAddressLocations(): List<Address> {
    return this.orEmpty().map {
        Address(
            it.fullAddress ?: "",
            it.latitude?.toDoubleOrNull() ?: 0.0,
            it.longitude?.toDoubleOrNull() ?: 0.0,
            it.city ?: "",
            it.postalCode ?: "",
            it.state ?: "",
            "",
            it.country ?: "N/A"
        )
    }
}
