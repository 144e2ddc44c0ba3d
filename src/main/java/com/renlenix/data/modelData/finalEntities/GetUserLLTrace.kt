/*
 * Converts a TraceMessage's trace entries into LatLng points kept under the same keys.
 */
package com.renlenix.data.modelData.finalEntities

import app.messages.TraceMessage
import com.google.android.gms.maps.model.LatLng
import java.util.HashMap

fun toGetUserLLTrace(data: TraceMessage): GetUserLLTrace {
    val trace= hashMapOf<String, LatLng>()
    data.trace.forEach{ (key, value) ->
        trace[key] = LatLng(value.latitude.toDouble(), value.longitude.toDouble())
    }
    return GetUserLLTrace(
        trace = trace
    )
}

data class GetUserLLTrace(
    val trace: HashMap<String, LatLng>
)
