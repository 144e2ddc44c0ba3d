/*
 * Mutable record of one forward: destination, message id, date, type and optional preview.
 */
package com.renlenix.data.modelData.finalEntities

data class MessageForward(
	var sbcodeDestination: String,
	var msgIdToForward: String,
	var date: Long,
	var previewText: String? = null,
	var messageType: Int
)
