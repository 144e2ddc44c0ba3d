/*
 * Declares suspend operations on messages, such as sending, reading, reacting, watching, marking,
 * forwarding and deleting, plus typing notices and user pings. Every call except retryMessage
 * reports through a trailing ResultCallback.
 */
package api

import android.util.Pair
import com.renlenix.desktop.comms.base.SerializableModel
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord
import callback.ResultCallback

interface SyncApi {
    suspend fun notifyTyping(sbcode: String, callback: ResultCallback)
    suspend fun getMessageWatchers(messageId: String, callback: ResultCallback)
    suspend fun getMessage(messageId: String, callback: ResultCallback)
    suspend fun pingUser(user: String, callback: ResultCallback)
    suspend fun notifyStoppedTyping(sbcode: String, callback: ResultCallback)
    /**
     * messageIds, actions and offsets are three separate String lists in that order, so a swap
     * between them still compiles.
     */
    suspend fun markMessageAs(messageIds: List<String>, actions: List<String>, offsets: List<String>, callback: ResultCallback)
    /**
     * retryMessage takes only uniqueId and sbcode with no callback, so this interface gives its
     * caller no result for the retry.
     */
    suspend fun retryMessage(uniqueId: String, sbcode: String)
    suspend fun getMessageReactions(messageId: String, callback: ResultCallback)
    suspend fun dislikeMessage(messageId: String, callback: ResultCallback)
    suspend fun getMessageAudit(messageId: String, callback: ResultCallback)
    suspend fun getMessagesTill(sbcode: String, timestampFrom: String, messageNumber: Int, callback: ResultCallback)
    suspend fun likeMessage(messageId: String, callback: ResultCallback)
    suspend fun deleteMessages(ids: List<String>, callback: ResultCallback)
    /**
     * This uses android.util.Pair, not Kotlin's Pair, and msgIdToForward is keyed by Long.
     */
    suspend fun forwardMessage(forwardDestinations: List<Pair<String, Int>>, msgIdToForward: Map<Long, String>, callback: ResultCallback)
    /**
     * Unlike getMessagesTill, which needs only a start timestamp and a count, readMessages also
     * needs a direction and an end timestamp, all non-null.
     */
    suspend fun readMessages(sbcode: String, direction: String, timestampFrom: String, timestampTo: String, messageNumber: Int, callback: ResultCallback)
    suspend fun watchMessage(messageId: String, callback: ResultCallback)
    suspend fun unWatchMessage(messageId: String, callback: ResultCallback)
    /**
     * mentionsNameMap must be a HashMap, not just any Map, and metadata may be null.
     */
    suspend fun sendMessage(
        sbcode: String,
        text: String,
        attachments: List<AttachmentRecord>,
        uniqueId: String,
        date: Long,
        mentionsNameMap: HashMap<String, String>,
        metadata: SerializableModel?,
        callback: ResultCallback
    )
}
