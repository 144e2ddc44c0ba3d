package com.renlenix.data.modelData.backendData.locationData

import app.error.ErrorData
import com.renlenix.data.modelData.finalEntities.MarkerLocation
import com.renlenix.data.modelData.finalEntities.UserShareLocation

/** The users sharing their location with a chat and the chat's markers, or the error the server gave. */
data class GetUsersLLData(
    val locations: List<UserShareLocation>?,
    val markers: List<MarkerLocation>?,
    val error: ErrorData? = null
)
