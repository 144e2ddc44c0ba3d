/*
 * Reads and updates chat message rows, and the last-message status of conversations, through the
 * app's ContentResolver, using the URIs and column names from RenleNixContract. Each query closes
 * its cursor through use, and a null cursor leaves an empty result. Rows from the plain table path
 * are turned into ConversationMessage objects by fromCursorFull or fromCursorCompact, and rows
 * from the joined andContactsUri path by fromCursorWithMetadata. The summary methods return raw
 * column values in a map keyed by column name. The only shared state is the context; deleting a
 * chat's messages also resets that chat's unread counters through LocalContentRepository.
 */
package com.renlenix.database.reposositories

import android.content.ContentValues
import android.content.Context
import android.database.DatabaseUtils
import android.net.Uri
import com.renlenix.database.RenleNixContract
import com.renlenix.database.mappers.ConversationMessageMapper
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge
import com.renlenix.utils.Logger2
import app.chat.message.ConversationMessage

/**
 * Repository for ConversationMsgs table operations
 *
 */
class ConversationMsgsRepository(val context: Context) {

    /**
     * Get all conversation messages
     */
    suspend fun getAllConversationMessages(): List<ConversationMessage> {
        // The selection keeps every row whose chat code column is set. Rows where it is NULL are
        // dropped.
        val cursor = context.contentResolver.query(
            RenleNixContract.ConversationMsgs.baseUri,
            RenleNixContract.ConversationMsgs.projection, "tbRenleNixConversationMsgsChatSBCode IS NOT NULL", null, null
        )

        val mapper = ConversationMessageMapper()
        val messages = mutableListOf<ConversationMessage>()

        // moveToFirst returns false on an empty cursor, so the do-while body runs only when a row
        // is in place and never maps a missing row.
        cursor?.use {
            if (it.moveToFirst() && it.count > 0) {
                do {
                    messages.add(mapper.fromCursorFull(it))
                } while (it.moveToNext())
            }
        }

        return messages
    }

    /**
     * Search messages using LIKE query, newest first
     */
    suspend fun searchMessages(searchText: String): List<ConversationMessage> {
        // The search text is bound as an argument with a % on both sides, so it matches anywhere
        // in the message; any % or _ in the text still acts as a LIKE wildcard. No sort order is
        // passed because rows are ordered in memory below.
        val cursor = context.contentResolver.query(
            RenleNixContract.ConversationMsgs.baseUri,
            RenleNixContract.ConversationMsgs.projection,
            "tbRenleNixConversationMsgsMessage LIKE ?",
            arrayOf("%${searchText}%"),
            null
        )

        val mapper = ConversationMessageMapper()
        val messages = mutableListOf<ConversationMessage>()

        cursor?.use {
            if (it.moveToFirst() && it.count > 0) {
                do {
                    // rows whose column 7 holds 8 are skipped
                    if (it.getInt(7) != 8) {
                        // The compact mapper is used here, so results carry fewer fields than
                        // those from getAllConversationMessages.
                        messages.add(mapper.fromCursorCompact(it))
                    }
                } while (it.moveToNext())
            }
        }

        // Sorting ascending by createdDate and then reversing gives newest first: dates 5, 9, 7
        // sort to 5, 7, 9 and reverse to 9, 7, 5. With zero or one row, both steps leave the list
        // as it is.
        if (messages.size > 1) {
            messages.sortWith(compareBy<ConversationMessage> { it.createdDate })
        }
        messages.reverse()

        return messages
    }

    /**
     * Get latest message summary for a conversation
     */
    fun getLastMessageSummary(conversationSBCode: String): Map<String, Any> {
        val projection = arrayOf(
            "tbRenleNixConversationMsgsMessage",
            "tbRenleNixConversationsExtraTwo",
            "tbRenleNixConversationMsgsCreatedDate"
        )
        val selectionArgs = arrayOf(conversationSBCode)
        // The LIMIT/OFFSET clause is passed in the sort-order slot so that it follows the ORDER
        // BY. The sort is ascending by date and the offset is the chat's row count minus one, so
        // the single row read is the newest. For example, with 5 messages the offset is 4, which
        // selects the fifth and latest row.
        val sortOrder = "tbRenleNixConversationMsgsCreatedDate LIMIT 1 OFFSET (SELECT Count(*) FROM tbRenleNixConversationMsgs WHERE tbRenleNixConversationMsgsChatSBCode = ${DatabaseUtils.sqlEscapeString(conversationSBCode)})-1"

        val cursor = context.contentResolver.query(
            RenleNixContract.ConversationMsgs.baseUri,
            projection,
            "tbRenleNixConversationMsgsChatSBCode = ?",
            selectionArgs,
            sortOrder
        )

        // If no row matches, the map is returned empty, so callers must handle missing keys.
        return HashMap<String, Any>().apply {
            cursor?.use {
                if (!it.isClosed && it.moveToFirst()) {
                    val messageCol = it.getColumnIndex("tbRenleNixConversationMsgsMessage")
                    put("tbRenleNixConversationMsgsMessage", it.getString(messageCol))

                    val extraTwoCol = it.getColumnIndex("tbRenleNixConversationsExtraTwo")
                    put("tbRenleNixConversationsExtraTwo", it.getString(extraTwoCol))

                    val createDateCol = it.getColumnIndex("tbRenleNixConversationMsgsCreatedDate")
                    put("tbRenleNixConversationMsgsCreatedDate", it.getLong(createDateCol))
                }
            }
        }
    }

    /**
     * Search messages through the chat message search URI
     *
     * @param filterText Search text
     * @param filterChatSBCode Chat SBCode put in front of the search text
     * @return List of matching ConversationMessage objects
     */
    fun searchConversationMessages(
        filterText: String,
        filterChatSBCode: String
    ): List<ConversationMessage> {
        val messages = mutableListOf<ConversationMessage>()
        try {
            // The chat code and the search text are joined with no separator and encoded as a
            // single path segment. Characters such as / or spaces in either one stay inside that
            // segment.
            val query = filterChatSBCode + filterText
            val searchUri = Uri.withAppendedPath(
                RenleNixContract.ChatMsgSearch.contentUri,
                Uri.encode(query)
            )
            // A null projection asks for every column the search URI exposes, which is what
            // fromCursorDirect reads.
            val cursor = context.contentResolver.query(searchUri, null, null, null, null)
            val mapper = ConversationMessageMapper()
            cursor?.use {
                if (it.moveToFirst() && it.count > 0) {
                    do {
                        messages.add(mapper.fromCursorDirect(it))
                    } while (it.moveToNext())
                }
            }

        } catch (e: Exception) {
            // Any failure, including one inside the mapper, is only printed. The caller gets the
            // rows added before the failure, possibly none.
            e.printStackTrace()
        }
        return messages
    }

    /**
     * Get first message summary for a conversation
     */
    fun getFirstMessageSummary(conversationSBCode: String): Map<String, Any> {
        // do a nested query
        val projection = arrayOf(
            "tbRenleNixConversationMsgsMessage",
            "tbRenleNixConversationsExtraTwo",
            "tbRenleNixConversationMsgsCreatedDate"
        )
        val selectionArgs = arrayOf(conversationSBCode)
        // This uses the same offset trick as getLastMessageSummary but sorts descending, so the
        // row read is the oldest. With 5 messages, offset 4 of the newest-first order is the
        // earliest message.
        val sortOrder = "tbRenleNixConversationMsgsCreatedDate DESC LIMIT 1 OFFSET (SELECT Count(*) FROM tbRenleNixConversationMsgs WHERE tbRenleNixConversationMsgsChatSBCode = ${DatabaseUtils.sqlEscapeString(conversationSBCode)})-1"

        val cursor = context.contentResolver.query(
            RenleNixContract.ConversationMsgs.baseUri,
            projection,
            "tbRenleNixConversationMsgsChatSBCode = ?",
            selectionArgs,
            sortOrder
        )

        // The map stays empty when the chat has no messages.
        val msg = HashMap<String, Any>()
        cursor?.use {
            if (!it.isClosed && it.moveToFirst()) {

                val messageIdx = it.getColumnIndex("tbRenleNixConversationMsgsMessage")
                val messageValue = it.getString(messageIdx)
                msg["tbRenleNixConversationMsgsMessage"] = messageValue

                val extraTwoIdx = it.getColumnIndex("tbRenleNixConversationsExtraTwo")
                val extraTwoValue = it.getString(extraTwoIdx)
                msg["tbRenleNixConversationsExtraTwo"] = extraTwoValue

                val createdDateIdx =
                    it.getColumnIndex("tbRenleNixConversationMsgsCreatedDate")
                val createdDateValue = it.getLong(createdDateIdx)
                msg["tbRenleNixConversationMsgsCreatedDate"] = createdDateValue
            }
        }
        return msg
    }

    /**
     * Get distinct chat SBCodes from all messages
     */
    suspend fun getDistinctChatSBCodes(): List<String> {
        // There is no selection, so every message row is read to collect the codes.
        val cursor = context.contentResolver.query(
            RenleNixContract.ConversationMsgs.baseUri,
            RenleNixContract.ConversationMsgs.projection, null, null, null, null
        )

        val sbCodes = mutableSetOf<String>()

        cursor?.use {
            if (it.moveToFirst() && it.count > 0) {
                do {
                    // Index 10 of projection must remain the chat code column. A null value
                    // there throws. The set drops duplicates and keeps the order each code was
                    // first seen.
                    sbCodes.add(it.getString(10)!!)
                } while (it.moveToNext())
            }
        }

        // The list follows the set's first-seen order, which is the provider's row order.
        return sbCodes.toList()
    }

    /**
     * Sets the unread-comments flag to 0 on every row whose message ID equals messageId and
     * returns how many rows changed, which is 0 when none match. The ID is inlined as an escaped
     * SQL literal, so no selection arguments are passed.
     */
    fun markCommentsRead(messageId: String): Int{
        Logger2.debug("messageId: $messageId"+", markReadComment")
        val contentV = ContentValues().apply {
            put("tbRenleNixConversationMsgsHasUnreadComments", 0)
        }
        val rowsUpdated = context.contentResolver.update(
            RenleNixContract.ConversationMsgs.baseUri,
            contentV,
            "tbRenleNixConversationMsgsMessageId=" + DatabaseUtils.sqlEscapeString(messageId),
            null
        )


        return rowsUpdated
    }

    /**
     * Get the messages with the given unique ID whose message ID is the one of
     * its latest entry, sorted by created date ascending.
     */
    suspend fun getLatestMessagesForChat(uniqueId: String): List<ConversationMessage> {
        // The ID is escaped once and reused in both the outer filter and the subquery.
        val escapedUniqueId = DatabaseUtils.sqlEscapeString(uniqueId)
        // The subquery picks the message ID of the newest row with this unique ID, and the outer
        // filter keeps every row with this unique ID that shares that message ID. For example,
        // rows (m1, 10), (m2, 20) and (m2, 15) yield the m2 rows, returned as 15 then 20.
        val selectionA = "tbRenleNixConversationMsgsUniqueId=${escapedUniqueId} " +
                "AND tbRenleNixConversationMsgsMessageId IN " +
                "(SELECT tbRenleNixConversationMsgsMessageId FROM tbRenleNixConversationMsgs " +
                "WHERE tbRenleNixConversationMsgsUniqueId=${escapedUniqueId} " +
                "ORDER BY tbRenleNixConversationMsgs.tbRenleNixConversationMsgsCreatedDate " +
                "DESC LIMIT 1)"

        // The unique ID is also appended to the joined URI's path, separately from its use in the
        // selection.
        val messageUri = Uri.withAppendedPath(
            RenleNixContract.ConversationMsgs.andContactsUri,
            uniqueId
        )

        val cursor = context.contentResolver.query(
            messageUri,
            RenleNixContract.ConversationMsgs.joinProjection,
            selectionA,
            null,
            "tbRenleNixConversationMsgs.tbRenleNixConversationMsgsCreatedDate ASC"
        )

        val mapper = ConversationMessageMapper()
        val messages = mutableListOf<ConversationMessage>()

        cursor?.use {
            if (it.moveToFirst() && it.count > 0) {
                do {
                    messages.add(mapper.fromCursorWithMetadata(it))
                } while (it.moveToNext())
            }
        }

        return messages
    }

    /**
     * Update conversation last message status
     */
    suspend fun updateConversationLastStatus(conversationSBCode: String, statusLastMsg: Int) : Boolean{
        // a status of -2 leaves the conversation untouched
        if (statusLastMsg != -2) {
            val values = ContentValues().apply {
                put("tbRenleNixConversationsStatusLastMsg", statusLastMsg)
            }

            // The update targets the Conversations table, not the message table, and matches the
            // conversation by its SB code.
            val rowsUpdated = context.contentResolver.update(
                RenleNixContract.Conversations.baseUri,
                values,
                "tbRenleNixConversationsSBCode = " + DatabaseUtils.sqlEscapeString(conversationSBCode),
                null
            )

            // Zero updated rows means no conversation has this code. This is reported as false,
            // like the -2 case, so callers cannot tell the two apart.
            if (rowsUpdated == 0) {
                Logger2.warn("Conversation doesn't exist")
                return false
            }

            return true
        }
        return false
    }

    /**
     * Update attachment list JSON for a message
     */
    fun updateAttachmentList(messageUniqueId: String, attachmentList: String, chatSBCode: String) : Boolean{
        // The attachment list string is stored exactly as given; nothing here parses or checks it.
        val contentV = ContentValues().apply {
            put("tbRenleNixConversationMsgsAttatchmentList", attachmentList)
        }

        // The chat code becomes a path segment of toNotifyUri, while the WHERE clause picks the
        // message by unique ID. The result is true when at least one row changed.
        val i =  context.contentResolver.update(
            Uri.withAppendedPath(
                RenleNixContract.ConversationMsgs.toNotifyUri, chatSBCode),
            contentV,
            "tbRenleNixConversationMsgsUniqueId=${DatabaseUtils.sqlEscapeString(messageUniqueId)}",
            null
        )

        return i > 0
    }

    /**
     * Update attachment preview data for a message
     */
    fun updateAttachmentPreview(messageUniqueId: String, previewData: String, chatSBCode: String) : Boolean{
        Logger2.debug("messageUniqueId: " + messageUniqueId+", previewData: "+previewData +", chatSBCod: " + chatSBCode)
        val contentV = ContentValues().apply {
            put("AttachmentPreviewData", previewData)
        }

        // This uses the same URI and selection as updateAttachmentList; only the column written
        // differs.
        val i =  context.contentResolver.update(
            Uri.withAppendedPath(
                RenleNixContract.ConversationMsgs.toNotifyUri, chatSBCode),
            contentV,
            "tbRenleNixConversationMsgsUniqueId=${DatabaseUtils.sqlEscapeString(messageUniqueId)}",
            null
        )

        return i > 0
    }

    /**
     * Get messages of a chat created at or after a given timestamp.
     *
     * @param chatSBCode The chat SBCode to filter messages
     * @param createdDate Starting timestamp; -666 loads the latest messages instead
     * @param limit Maximum number of latest messages loaded when createdDate is -666 (all if not positive)
     * @return List of ConversationMessage objects sorted by created date ascending
     */
    suspend fun getMessagesSince(
        chatSBCode: String,
        createdDate: Long,
        limit: Int
    ): List<ConversationMessage> {
        Logger2.debug("chatSBCode: $chatSBCode, fromDate: $createdDate, maxRows: $limit")
        var query : String
        // -666 switches from "everything since a date" to "the latest N messages", so a real
        // timestamp of -666 cannot be requested. In the date branch the bound is inclusive, so a
        // message created exactly at createdDate is returned.
        if (createdDate != -666L)
        {
            query =
                "tbRenleNixConversationMsgsChatSBCode=${DatabaseUtils.sqlEscapeString(chatSBCode)} AND tbRenleNixConversationMsgsCreatedDate >= ${createdDate}"
        }
        else {
            // The subquery text ends with the closing parenthesis, which pairs with the "IN ("
            // opened in the query below; the two must change together. With a limit of 20 it keeps
            // the 20 newest message IDs, and a limit of 0 or less drops the LIMIT so that all IDs
            // are kept.
            val subquery = "tbRenleNixConversationMsgsChatSBCode=" + DatabaseUtils.sqlEscapeString(chatSBCode) +
                    " ORDER BY tbRenleNixConversationMsgs.tbRenleNixConversationMsgsCreatedDate" +
                    " DESC" + if (limit > 0) " LIMIT ${limit})" else ")"

            query =
                "tbRenleNixConversationMsgsChatSBCode=${DatabaseUtils.sqlEscapeString(chatSBCode)} " +
                "AND tbRenleNixConversationMsgsMessageId IN (SELECT tbRenleNixConversationMsgsMessageId" +
                " FROM tbRenleNixConversationMsgs WHERE ${subquery}"
        }

        // Both branches query the joined path with the chat code appended and sort ascending, so
        // even the latest-N branch returns oldest first.
        val messageUri2 = Uri.withAppendedPath(RenleNixContract.ConversationMsgs.andContactsUri, chatSBCode)
        val cursor = context.contentResolver.query(
            messageUri2,
            RenleNixContract.ConversationMsgs.joinProjection,
            query,
            null,
            "tbRenleNixConversationMsgs" + "." + "tbRenleNixConversationMsgsCreatedDate ASC"
        )

        val mapper = ConversationMessageMapper()
        val messages = mutableListOf<ConversationMessage>()

        cursor?.use {
            if (it.moveToFirst() && it.count > 0) {
                do {
                    messages.add(mapper.fromCursorWithMetadata(it))
                } while (it.moveToNext())
            }
        }

        return messages
    }

    /**
     * Get message by raw message ID
     */
    suspend fun getMessageByRawId(rawMessageID: String): ConversationMessage {
        val selection = "tbRenleNixConversationMsgsRawMessageId=${DatabaseUtils.sqlEscapeString(rawMessageID)}"

        val cursor = context.contentResolver.query(
            RenleNixContract.ConversationMsgs.baseUri,
            RenleNixContract.ConversationMsgs.projection,
            selection,
            null,
            null
        )

        // An empty ConversationMessage is returned when nothing matches, never null, so callers
        // must check its fields.
        var conversationMessage = ConversationMessage()

        cursor?.use {
            // Only the first matching row is mapped; any further rows with the same raw ID are
            // ignored.
            if (it.moveToFirst()) {
                val mapper = ConversationMessageMapper()
                conversationMessage = mapper.fromCursorFull(it)
            }
        }

        return conversationMessage
    }

    /**
     * Get single message by unique ID
     */
    fun getMessageByUniqueId(uniqueId: String): ConversationMessage {
        val selection = "tbRenleNixConversationMsgsUniqueId=${DatabaseUtils.sqlEscapeString(uniqueId)}"

        // The joined column list is read through the joined path, as the chat's pages are.
        val cursor = context.contentResolver.query(
            RenleNixContract.ConversationMsgs.andContactsUri,
            RenleNixContract.ConversationMsgs.joinProjection,
            selection,
            null,
            null
        )

        // As in getMessageByRawId, a miss yields an empty ConversationMessage rather than null.
        var conversationMessage = ConversationMessage()

        cursor?.use {
            if (it.moveToFirst()) {
                val mapper = ConversationMessageMapper()
                conversationMessage = mapper.fromCursorWithMetadata(it)
            }
        }

        return conversationMessage
    }

    /**
     * Deletes every message of the chat through the chat-specific toNotifyUri path and returns the
     * number of rows deleted. It then sets both unread counters of the chat to 0, even when no row
     * was deleted.
     */
    suspend fun deleteConversationMessagesBySBCode(chatSBCode: String): Int {
        // Create the URI for notifying a specific chat
        val toNotifyUri = Uri.withAppendedPath(
            RenleNixContract.ConversationMsgs.toNotifyUri,
            chatSBCode
        )
        // Create the selection criteria
        val selection = "tbRenleNixConversationMsgsChatSBCode=${DatabaseUtils.sqlEscapeString(chatSBCode)}"


        // Delete the chat's messages
        val rowsUpdated = context.contentResolver.delete(
            toNotifyUri,
            selection,
            null
        )
        // Reset the chat's unread counters
        deleteRemoteMessages(chatSBCode, 0)
        purgeRemoteMessages(chatSBCode,0)
        return rowsUpdated
    }

    /**
     * This writes count as the chat's unread message number through a new LocalContentRepository,
     * but only while LegacyApiBridge reports a login; otherwise the counter is left unchanged.
     */
    private suspend fun deleteRemoteMessages(chatSBCode: String, count: Int)
    {
        if(LegacyApiBridge.isLoggedIn())
        {
            val localContentRepository = LocalContentRepository(context)
            localContentRepository.setUnreadMsgNum(chatSBCode, count)
        }
    }

    /**
     * This uses the same login gate as deleteRemoteMessages, but writes the count through
     * setNotOwnUnreadMsgNum instead.
     */
    private suspend fun purgeRemoteMessages(chatSBCode: String, count: Int)
    {
        if(LegacyApiBridge.isLoggedIn())
        {
            val localContentRepository = LocalContentRepository(context)
            localContentRepository.setNotOwnUnreadMsgNum(chatSBCode, count)
        }
    }
}
