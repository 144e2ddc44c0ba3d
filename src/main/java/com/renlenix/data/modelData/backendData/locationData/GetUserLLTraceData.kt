package com.renlenix.data.modelData.backendData.locationData

import app.error.ErrorData
import com.renlenix.data.modelData.finalEntities.InfoUserLLTrace

/** The location trace of one user, grouped by date. */
data class GetUserLLTraceData(
    val trace: InfoUserLLTrace?,
    val error: ErrorData? = null
)
