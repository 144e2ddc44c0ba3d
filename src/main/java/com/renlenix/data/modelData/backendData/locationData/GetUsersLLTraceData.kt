package com.renlenix.data.modelData.backendData.locationData

import app.error.ErrorData
import com.renlenix.data.modelData.finalEntities.InfoUserLLTrace

/** The location traces of several users, one per requested code in request order. */
data class GetUsersLLTraceData(
    val traces: List<InfoUserLLTrace?>?,
    val error: ErrorData? = null
)
