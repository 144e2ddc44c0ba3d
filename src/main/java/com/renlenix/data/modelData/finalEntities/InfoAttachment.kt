/*
 * Attachment info with size defaulting to 0 and metadata to empty MediaDetails.
 */
package com.renlenix.data.modelData.finalEntities

import app.messages.MediaDetails

data class InfoAttachment(
  val identifier: String,
  val type: String,
  val size: Int? = 0,
  var revokeOwner: Boolean = false,
  val metadata: MediaDetails? = MediaDetails()
)
