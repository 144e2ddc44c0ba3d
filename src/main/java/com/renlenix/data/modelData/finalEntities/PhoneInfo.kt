/*
 * Pairs a Long id with a phone number held as a String.
 */
package com.renlenix.data.modelData.finalEntities

data class PhoneInfo(
    val id:Long,
    val number:String
)
