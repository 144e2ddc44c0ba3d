/*
 * Mutable data class pairing a nullable message id with a watch status.
 */
package app.chat.message

data class WatchedMessagesTableDefinition(
        val id : Int,
        var messageId: String? = null,
        var watchStatus:Int
)
