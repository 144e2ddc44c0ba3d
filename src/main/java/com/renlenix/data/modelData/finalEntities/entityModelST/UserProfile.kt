/*
 * Groups three integer user fields and compares, hashes, maps and prints instances by those three
 * alone; the userInfo map is carried but no method here reads it.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

data class UserProfile(
    var userEmail: Int,
    var userLocation: Int,
    var userPhoneKey: Int,
    val userInfo: HashMap<String, Any> = HashMap()
) {
    override fun equals(other: Any?): Boolean {
        if(this === other) return true

        if(other !is UserProfile) return false

        return (userEmail == other.userEmail) && (userLocation == other.userLocation) && (userPhoneKey == other.userPhoneKey)
    }

    @Throws(Exception::class)
    fun toMap(): HashMap<String, Any?> {
        var map = HashMap<String, Any?>()

        // Unlike CommentReference.toMap, no entry is ever skipped, since all three fields are
        // non-null Ints and the map always has three entries.
        map["userEmail"] = userEmail
        map["userLocation"] = userLocation
        map["userPhoneKey"] = userPhoneKey

        return map
    }

    override fun toString(): String {
        var show = ""
        show += "UserEmail : ${userEmail}"
        show += ", UserLocation : ${userLocation}"
        show += ", UserPhoneKey : ${userPhoneKey}"
        show += "\n"

        return show
    }

    override fun hashCode(): Int {
        return Objects.hash(userEmail, userLocation, userPhoneKey)
    }

}
