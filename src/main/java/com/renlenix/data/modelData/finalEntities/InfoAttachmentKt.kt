/*
 * Maps an InfoAttachment onto AttachmentData, filling three slots with an empty string and nulls.
 */
package com.renlenix.data.modelData.finalEntities

import app.messages.MediaDetails
import attachments.data.AttachmentData
import attachments.data.AttachmentMetadataData

fun InfoAttachment.toMessage() : AttachmentData = AttachmentData(
  identifier,
  size,
  type,
  "",
  null,
  null,
  AttachmentMetadataData().fromDto(metadata ?: MediaDetails()),
  revokeOwner
)
