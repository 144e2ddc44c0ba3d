/*
 * Pairs a string code with a mutable set of map points and a list of strings for each point.
 */
package com.renlenix.data.modelData.finalEntities

import com.google.android.gms.maps.model.LatLng
import java.util.HashMap

data class InfoUserLLTrace(
    val userSbcode: String,
    var listLatLng: MutableSet<LatLng>,
    val mapInfoCoordinate: HashMap<LatLng, MutableList<String>>)
