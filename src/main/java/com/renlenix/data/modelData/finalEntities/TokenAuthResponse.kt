/*
 * Holds a token-authentication reply. The token sits in a nested object whose field is read from
 * the JSON key auth_token.
 */
package com.renlenix.data.modelData.finalEntities

import com.google.gson.annotations.SerializedName

data class TokenAuthResponse(
    val type: String,
    val command: String,
    val data: TokenAuthData,
    val tracker: String,
    val timestamp: String
) {
    /**
     * Prints under the name GetTokenAuthResponse rather than the class name.
     */
    override fun toString(): String =
        "GetTokenAuthResponse(type=$type, command=$command, data=$data, tracker=$tracker, timestamp=$timestamp)"

    data class TokenAuthData(
        @SerializedName("auth_token")
        val authToken: String
    ) {
        override fun toString(): String = "Data(authToken=$authToken)"
    }
}
