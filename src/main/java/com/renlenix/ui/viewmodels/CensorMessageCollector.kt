/*
 * Collects nullable DeleteMessageData and sets the view model's progressState to the pair (17,
 * true) when any of its reaction pairs has 17 as its first value; null emissions are ignored.
 */
package com.renlenix.ui.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import com.renlenix.data.modelData.backendData.messageData.DeleteMessageData

internal class CensorMessageCollector(private val model: ChatV2ViewModel) : FlowCollector<DeleteMessageData?> {
    override suspend fun emit(msgInfo: DeleteMessageData?) {

        if (msgInfo != null) {
            val reactionPairs: List<Pair<Int?, String>> =
                msgInfo.reactionPairs()
            var newRepliesCount = 0

            for (pair in reactionPairs) {
                if (pair.first != null && pair.first == 17) {
                    newRepliesCount++
                }
            }

            // A count of zero leaves progressState untouched, so its earlier value stays.
            if (newRepliesCount > 0) {
                model.progressState.value = kotlin.Pair(17, true)
            }
        }

    }
}
