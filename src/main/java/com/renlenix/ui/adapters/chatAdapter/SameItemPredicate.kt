/*
 * Predicate matching messages whose uniqueId equals the target message's, usable wherever a lambda
 * is expected.
 */
package com.renlenix.ui.adapters.chatAdapter

import app.chat.message.ConversationMessage

internal class SameItemPredicate(
    private val target: ConversationMessage
) : (ConversationMessage) -> Boolean {
    override fun invoke(other: ConversationMessage): Boolean = other.uniqueId == target.uniqueId
}
