/*
 * Pairs a name with an Int drawable and a selected flag.
 */
package com.renlenix.data.modelData.finalEntities

data class ImageMakeIconMarker(
  val name: String,
  val drawable: Int,
  var selected: Boolean = false
)
