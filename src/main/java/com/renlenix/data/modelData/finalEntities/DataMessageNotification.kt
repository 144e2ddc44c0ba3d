/*
 * Bundles an unread count, a list of messages, chat info and an integer use case as immutable
 * values.
 */
package com.renlenix.data.modelData.finalEntities

import app.chat.message.ConversationMessage

data class DataMessageNotification(
    val numUnReadMessages: Int,
    val messages: List<ConversationMessage>,
    val info: ChatDataInfo,
    val useCase: Int
)
