/*
 * Holds one record; id, type, timestamp and notified must be passed.
 */
package app.chat.message

data class NewsfeedItemsTableDefinition(
    val id: Int,
    var key: String? = null,
    var type: Int,
    var timestamp: Int,
    var payload: String? = null,
    var notified: Int
)
