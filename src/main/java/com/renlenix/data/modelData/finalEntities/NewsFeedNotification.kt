/*
 * Immutable feed notification record; nfItem is typed Any?, so readers must cast it.
 */
package com.renlenix.data.modelData.finalEntities

data class NewsFeedNotification(
	val type: Int,
	val timestamp: Long,
	val key: String,
	val nfItem: Any?,
	val unread : Boolean
)
