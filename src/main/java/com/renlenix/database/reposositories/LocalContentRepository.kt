/*
 * Reads and writes conversation, news-feed and notification rows through the ContentResolver,
 * using the URIs and projections from RenleNixContract. Conversation lookups select rows by the SB
 * code column, and several readers take values by fixed position in the Conversations projection,
 * so those methods all depend on that projection's column order. When no row matches, the readers
 * return defaults instead of failing: 0, -1, false or an empty list. Writers change one column
 * through update, filtered by SB code. Active conversations are mapped into Conversation objects,
 * and news-feed payloads are decoded with MessageCodec.
 */
package com.renlenix.database.reposositories

import android.content.ContentValues
import android.content.Context
import android.text.TextUtils
import app.chat.message.ChatEntity
import app.message.MessageCodec
import app.messages.Command
import com.renlenix.base.AppContainer
import com.renlenix.data.modelData.finalEntities.Conversation
import com.renlenix.data.modelData.finalEntities.NewsFeedNotification
import com.renlenix.data.modelData.finalEntities.NotificationItem
import com.renlenix.database.ChatDatabase
import com.renlenix.database.RenleNixContract
import com.renlenix.database.mappers.ChatRecordMapper
import com.renlenix.desktop.comms.buffers.JsonBuffer
import com.renlenix.utils.AppLog
import mapping.ItemMappers

class LocalContentRepository(val context: Context) {

    var unreadCount = 0

    /**
     * Reads column 6 of the first matching conversation row and treats only the value 1 as
     * flagged. With no cursor or no row, it returns false. The cursor is closed on both paths that
     * read it.
     */
    private fun isConversationFlagged(chatSBCode: String): Boolean {
        val cursor = context.contentResolver.query(
            RenleNixContract.Conversations.baseUri,
            RenleNixContract.Conversations.projection,
            "tbRenleNixConversationsSBCode=?",
            arrayOf(chatSBCode),
            null
        )
        if (cursor != null) {
            if (!cursor.moveToFirst()) {
                if (!cursor.isClosed) {
                    cursor.close()
                }
                return false
            }
            val flagged = cursor.getInt(6)
            if (!cursor.isClosed) {
                cursor.close()
            }
            return flagged == 1
        }
        return false
    }

    /**
     * The loop visits every matching row and keeps the id of the last one, so duplicate SB codes
     * resolve to the final row in provider order. When there is no cursor or no match, id stays
     * null and the method returns -1.
     */
    suspend fun getConversationId(sbCode: String): Long {
        val query = context.contentResolver.query(
            RenleNixContract.Conversations.baseUri,
            RenleNixContract.Conversations.projection,
            "tbRenleNixConversationsSBCode=?",
            arrayOf(sbCode),
            null
        )
        var id: Long? = null
        if (query != null) {
            while (query.moveToNext()) {
                id = ChatRecordMapper.fromCursor(query).id.toLong()
            }
            query.close()
        }
        return id ?: -1
    }

    // Método para obtener la última fecha de un mensaje en una conversación
    suspend fun getLastMsgDate(sbCode: String): Long {
        // Takes column 3 of the first matching row. If the cursor is null or has no rows, the
        // result is 0L, so callers cannot tell a missing conversation from one whose stored date
        // is zero.
        val query = context.contentResolver.query(
            RenleNixContract.Conversations.baseUri,
            RenleNixContract.Conversations.projection,
            "tbRenleNixConversationsSBCode=?",
            arrayOf(sbCode),
            null
        )
        var lastMsgDate: Long = 0L
        if (query != null) {
            if (!query.moveToFirst()) {
                if (!query.isClosed) {
                    query.close()
                }
                return 0L
            }
            lastMsgDate = query.getLong(3)
            if (!query.isClosed) {
                query.close()
            }
        }
        return lastMsgDate
    }

    // Método para obtener la bandera de conversación
    fun getConversationFlag(chatSBCode: String): Int {
        var flag = 0
        // Column 5 of the first matching row is the flag. If nothing matches, the method returns
        // the initial 0.
        val query = context.contentResolver.query(
            RenleNixContract.Conversations.baseUri,
            RenleNixContract.Conversations.projection,
            "tbRenleNixConversationsSBCode=?",
            arrayOf(chatSBCode),
            null
        )

        if (query != null) {
            if (query.moveToFirst()) {
                flag = query.getInt(5) // Obtener la bandera de conversación
            }

            if (!query.isClosed) {
                query.close()
            }
        }
        return flag
    }

    // Método para obtener el número de mensajes no leídos por otros usuarios
    fun getNotOwnUnreadCount(sbcode: String): Int {
        var count = 0
        // Reads position 11 of the Conversations projection from the first matching row. A null
        // cursor or no match gives 0.
        val cursor = context.contentResolver.query(
            RenleNixContract.Conversations.baseUri,
            RenleNixContract.Conversations.projection,
            "tbRenleNixConversationsSBCode=?",
            arrayOf(sbcode),
            null
        )

        if (cursor != null && cursor.moveToFirst()) {
            count = cursor.getInt(11) // Índice correspondiente a mensajes no leídos por otros usuarios
        }

        if (cursor != null && !cursor.isClosed) {
            cursor.close()
        }
        return count
    }

    // Método para obtener mensajes no leídos
    fun getUnreadMessages(sbcode: String): List<ChatEntity> {
        val cursor = context.contentResolver.query(
            RenleNixContract.Conversations.unreadNotOwnUri,
            arrayOf("tbRenleNixConversationsNotOwnUnreadMsgNum"),
            "tbRenleNixConversationsSBCode = ?",
            arrayOf(sbcode),
            null
        )

        val messages = mutableListOf<ChatEntity>()
        if (cursor != null && cursor.moveToFirst()) {
            val totalMessages = cursor.count
            val unreadMessages = cursor.getInt(0) // Campo de mensajes no leídos
        }
        cursor?.close()
        return messages
    }

    // Método para obtener conversaciones activas
    suspend fun getActiveConversations(): List<Conversation> {
        // The selection keeps two kinds of rows. The first is rows whose ExtraTwo is "C" and whose
        // InUse is "1". The second is rows whose ExtraTwo is "G" or "S", whatever their InUse
        // value. For example, a "C" row with InUse 0 is left out, while a "G" row with InUse 0 is
        // returned. The rows arrive newest first by last message date.
        val cursor = context.contentResolver.query(
            RenleNixContract.Conversations.baseUri,
            RenleNixContract.Conversations.projection,
            "(" + "tbRenleNixConversationsExtraTwo = ? AND tbRenleNixConversationsInUse = ?" + ") OR (" + "tbRenleNixConversationsExtraTwo IN (?,?)" + ")",
            arrayOf("C", "1", "G", "S"),
            "tbRenleNixConversationsLastMsgDate DESC"
        )

        val chatList = mutableListOf<ChatEntity>()

        // Every matching row is mapped into a ChatEntity before the cursor is closed, so the
        // conversion below works only on the in-memory list.
        cursor?.let {
            while (it.moveToNext()) {
                chatList.add(
                    ChatRecordMapper.fromCursor(it)
                )
            }
            it.close()
        }

        val conversationList = mutableListOf<Conversation>()
        // Each conversation is converted in turn, so the cursor's date order is kept; it is named
        // after its contact or group.
        val database = ChatDatabase(context.contentResolver, null)
        chatList.forEach { conversationList.add(ItemMappers.converter.convert(it).apply { name = database.getDisplayName(sBCode) }) }

        return conversationList
    }

    suspend fun getNewsfeedItems(maxItems: Int): List<NewsFeedNotification> {
        // The LIMIT clause is added to the sort-order string. With maxItems = 20, the order reads
        // "tbRenleNixNewsfeedItemsTableTimestamp DESC LIMIT 20". Only rows whose type is one of
        // the ten listed values are returned.
        val query = context.contentResolver.query(
            RenleNixContract.NewsfeedItems.contentUri,
            RenleNixContract.NewsfeedItems.projection,
            "tbRenleNixNewsfeedItemsTableType=1 OR tbRenleNixNewsfeedItemsTableType=8 OR tbRenleNixNewsfeedItemsTableType=4 OR tbRenleNixNewsfeedItemsTableType=10 OR tbRenleNixNewsfeedItemsTableType=11 OR tbRenleNixNewsfeedItemsTableType=1000 OR tbRenleNixNewsfeedItemsTableType=6 OR tbRenleNixNewsfeedItemsTableType=12 OR tbRenleNixNewsfeedItemsTableType=13 OR tbRenleNixNewsfeedItemsTableType=14",
            null,
            "tbRenleNixNewsfeedItemsTableTimestamp DESC LIMIT $maxItems"
        )

        val newsFeedItems = mutableListOf<NewsFeedNotification>()

        query?.let {
            while (it.moveToNext()) {
                val type = it.getInt(2)
                val date = it.getLong(3)
                val senderName = it.getString(1)
                val pushMessage = it.getString(4)
                // Any nonzero value in column 5 counts as true.
                val good = it.getInt(5) != 0

                var notification: Any? = null
                // If decoding the stored push message fails, the item is still added, with a null
                // payload, so one bad row does not drop the rest of the feed.
                try {
                    notification = MessageCodec.parseMessage(pushMessage)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                newsFeedItems.add(NewsFeedNotification(type, date, senderName, notification, good))
            }
            it.close()
        }

        return newsFeedItems
    }

    fun getPendingNotifications(sortDateDescending: Boolean): List<NotificationItem> {
        // With a null sort order, the provider chooses the row order.
        val sortOrder: String? = if (sortDateDescending) {
            "tbRenleNixNotificationTableNotificationDate DESC"
        } else {
            null
        }

        // Consulta los elementos que tienen tbRenleNixNotificationTableNotifStatus = 0
        val cursor = context.contentResolver.query(
            RenleNixContract.Notifications.contentUri,
            RenleNixContract.Notifications.projection,
            "tbRenleNixNotificationTableNotifStatus=?", // Filtra por el estado de la notificación
            arrayOf(0.toString()),
            sortOrder // Orden en el que se devolverán los elementos
        )

        val updates = mutableListOf<NotificationItem>()
        // The account's own SB code is read once, before the loop, and each row's SB code is
        // compared against it.
        val ownSbCode = AppContainer.getInstance().getDatabase().getOwnSbCode()

        cursor?.let {
            while (it.moveToNext()) {
                val sbCode = it.getString(1)
                // The account's own rows are its activity flags (stored on sign-in), not requests.
                if (sbCode == ownSbCode) continue
                val item = it.getInt(2)
                // Null event and creation-date columns become empty strings. The other text fields
                // are passed on as read, nulls included.
                val notifEvent = it.getString(6) ?: ""
                val code1 = it.getString(9)
                val code2 = it.getString(10)
                val eventData = it.getString(4)
                val dateCreated = it.getString(5) ?: ""
                // The company-name column is found by name, not by fixed position like the other
                // columns.
                val contactName = it.getString(it.getColumnIndex("tbRenleNixNotificationTableCompanyName"))

                val notificationItem = NotificationItem(sbCode, item, notifEvent, code1, code2, eventData, dateCreated, contactName)
                updates.add(notificationItem)
            }
            it.close() // Asegúrate de cerrar el cursor después de usarlo
        }

        return updates
    }

    // Método para actualizar el estado del último mensaje
    suspend fun updateStatusLastMsg(unreadMsgs: Int, chatSBCode: String) {
        // The unreadMsgs argument is stored in the StatusLastMsg column. The row count returned by
        // update is ignored.
        val values = ContentValues().apply {
            put(
                "tbRenleNixConversationsStatusLastMsg",
                unreadMsgs
            )
        }
        context.contentResolver.update(
            RenleNixContract.Conversations.baseUri,
            values,
            "tbRenleNixConversationsSBCode = ?",
            arrayOf(chatSBCode)
        )
    }

    // Método para actualizar el uso de un chat
    suspend fun updateChatInUse(chatSBCode: String, value: Int, previewText: String): Int {

        AppLog.debug("chatSBCode:" + chatSBCode + ", value: " +value)

        // A non-empty previewText is written directly. Otherwise, a preview is built from the last
        // message summary. If that yields no text, or parsing throws, the preview column is left
        // out of the update and the stored preview stays as it is.
        val values = ContentValues().apply {
            if (!TextUtils.isEmpty(previewText)) {
                put("tbRenleNixConversationsPreviewText", previewText)
            } else {
                val messageSummary = ConversationMsgsRepository(context).getLastMessageSummary(chatSBCode)
                if (!messageSummary.isEmpty()) {
                    // The summary's ExtraTwo entry is cast to String before the try block, so a
                    // failed cast here is not caught by the handler below.
                    val messageType = messageSummary["tbRenleNixConversationsExtraTwo"] as String
                    try {
                        // The summary text is wrapped in a JsonBuffer to build a Command, and
                        // ChatDatabase turns that Command into display text. Any exception along
                        // the way is printed and swallowed.
                        val command = Command(JsonBuffer(messageType))
                        val notificationText = ChatDatabase.getMetadataMessageText(command)
                        if (!notificationText.isNullOrEmpty()) {
                            put("tbRenleNixConversationsPreviewText", notificationText)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // InUse is written on every path, so the method always sets InUse even when no preview
            // is produced.
            put("tbRenleNixConversationsInUse", value)
        }

        // Returns how many rows matched the SB code. A result of 0 means no conversation has that
        // code.
        return context.contentResolver.update(
            RenleNixContract.Conversations.baseUri,
            values,
            "tbRenleNixConversationsSBCode=?",
            arrayOf(chatSBCode)
        )
    }

    // Método para establecer el número de mensajes no leídos
    fun setUnreadMsgNum(chatSBCode: String, unreadMsgs: Int) {
        AppLog.debug("chatSBCode: " + chatSBCode+ ", unreadMsgs: " + unreadMsgs)
        // Overwrites the unread counter of every conversation row with this SB code. The value is
        // stored as given, with no range check.
        val values = ContentValues().apply {
            put(
                "tbRenleNixConversationsUnreadMsgNum",
                unreadMsgs
            )
        }
        context.contentResolver.update(
            RenleNixContract.Conversations.baseUri,
            values,
            "tbRenleNixConversationsSBCode = ?",
            arrayOf(chatSBCode)
        )
    }

    // Método para establecer el número de mensajes no leídos por otros usuarios
    fun setNotOwnUnreadMsgNum(chatSBCode: String, unreadMsgs: Int) {
        AppLog.debug("chatSBCode: " + chatSBCode+ ", unreadMsgs: " + unreadMsgs)
        // Stores the count of unread messages from other users, which getNotOwnUnreadCount later
        // reads back from projection position 11. The method gives no sign of whether any row
        // matched.
        val values = ContentValues().apply {
            put(
                "tbRenleNixConversationsNotOwnUnreadMsgNum",
                unreadMsgs
            )
        }
        context.contentResolver.update(
            RenleNixContract.Conversations.baseUri,
            values,
            "tbRenleNixConversationsSBCode = ?",
            arrayOf(chatSBCode)
        )
    }
}
