package listeners

import app.chat.message.ConversationMessage

/**
 * Receives the tap on a message found by a search; [isGroup] tells whether its chat is a group.
 */
interface ChatItemListener {
    fun onChatClick(item: ConversationMessage, isGroup: Boolean)
}
