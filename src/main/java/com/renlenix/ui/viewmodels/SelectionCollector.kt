/*
 * On every emission, null included, discards the value and asks the model to reload reactions for
 * the fixed message id.
 */
package com.renlenix.ui.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import app.message.data.LikeOrDislikeMessageData

class SelectionCollector(private  val model: SBMailViewModel, private val messageId: String) : FlowCollector<LikeOrDislikeMessageData?>
{
    override suspend fun emit(selection: LikeOrDislikeMessageData?)
    {
        model.getReactions(messageId)
    }
}
