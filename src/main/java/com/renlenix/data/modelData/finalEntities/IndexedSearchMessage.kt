/*
 * Pairs a ConversationMessage with its Int position.
 */
package com.renlenix.data.modelData.finalEntities

import app.chat.message.ConversationMessage

data class IndexedSearchMessage(val position: Int, val message: ConversationMessage)
