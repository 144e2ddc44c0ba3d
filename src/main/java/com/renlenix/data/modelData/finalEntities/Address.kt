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
