/*
 * Stores and reads string payloads in a cache table exposed through the app's content provider,
 * keyed by a type code plus an identifier. Messages are serialized to JSON through JsonBuffer and
 * saved under TYPE_MESSAGE with their message id, and plain strings are saved under TYPE_STRING.
 * Both go through saveItem, which inserts a new row or updates the existing one. Reads go through
 * loadCacheItem, which returns the first matching row, and the save methods report failure as
 * false instead of throwing.
 */
package com.renlenix.database.reposositories

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import app.messages.Comment
import com.renlenix.database.RenleNixContract
import com.renlenix.database.reposositories.GenericCacheRepository.Companion.GenericCacheDataItem
import com.renlenix.desktop.comms.buffers.JsonBuffer
import com.renlenix.utils.Logger2

class GenericCacheRepository(val context: Context) {
    companion object {
        const val TYPE_MESSAGE = 0
        const val TYPE_STRING = 1
        const val TYPE_RESERVED_2 = 2
        const val TYPE_RESERVED_3 = 3
        /**
         * One cache row; the type keeps namespaces apart, so the same identifier saved as a
         * message and as a string occupies two rows.
         */
        data class GenericCacheDataItem(val type: Int, val identifier: String, val data: String, val timestamp: Long)
    }
    /**
     * Returns null when the query yields no cursor, no row, or a row whose data column is null;
     * only the first matching row is read.
     */
    private fun loadCacheItem(type: Int, identifier: String): GenericCacheDataItem? {
        val projection = RenleNixContract.GenericCache.projection
        val selection = "tbGenericCacheType = ? AND tbGenericCacheIdentifier = ?"
        val selectionArgs = arrayOf(type.toString(), identifier)
        val cursor: Cursor? = context.contentResolver.query(
            RenleNixContract.GenericCache.contentUri,
            projection,
            selection,
            selectionArgs,
            null
        )
        if (cursor == null) {
            return null
        }
        var genericCacheDataItem: GenericCacheDataItem? = null
        var data: String? = null
        var timestamp: Long = 0
        if(cursor.moveToFirst()) {
            data = cursor.getString(cursor.getColumnIndex("tbGenericCacheData"))
            timestamp = cursor.getLong(cursor.getColumnIndex("tbGenericCacheTimestamp"))
        }
        if(!cursor.isClosed) {
            cursor.close()
        }
        if(data != null) {
            genericCacheDataItem = GenericCacheDataItem(type,identifier, data, timestamp)
        }
        return genericCacheDataItem
    }
    fun saveMessage(message: Comment?): Boolean {
        if(message == null) {
            return false
        }
        var ret = false
        try {
            val type = TYPE_MESSAGE
            val idendtifier = message.messageId
            val data = message.serialize(JsonBuffer())
            val timestamp = System.currentTimeMillis()
            // A null message id or serialized payload throws at these assertions, is caught below,
            // and the method returns false.
            ret = saveItem(type,idendtifier!!,data!!,timestamp)
        } catch(ex : Exception) {
            ex.printStackTrace()
        }
        return ret
    }
    fun saveString(identifier: String?, data: String?): Boolean {
        if(identifier == null || data == null) {
            return false
        }
        var ret = false
        try {
            val type = TYPE_STRING
            val timestamp = System.currentTimeMillis()
            ret = saveItem(type,identifier,data,timestamp)
        } catch(ex : Exception) {
            ex.printStackTrace()
        }
        return ret
    }
    /**
     * Returns null when nothing is cached under this id.
     */
    fun getMessage(messageId: String): Comment? {
        val item = loadCacheItem(TYPE_MESSAGE,messageId)
        if(item == null) {
            return null
        }
        var message: Comment? = null
        try {
            val buffer = JsonBuffer(item.data)
            // Returns null when the stored data does not parse as a Comment. The exception is
            // only printed.
            message = Comment(buffer)
        } catch(ex : Exception) {
            ex.printStackTrace()
        }
        return message
    }
    fun getString(identifier: String): String? {
        val item = loadCacheItem(TYPE_STRING,identifier)
        if(item != null) {
            return item.data
        }
        return null
    }
    /**
     * Works as an upsert: hasItem runs a query first, then the row is inserted when absent or
     * updated in place by type and identifier. Success means a non-null insert URI or at least one
     * updated row; a thrown exception is printed and gives false. The full payload is written to
     * the debug log.
     */
    fun saveItem(type: Int, identifier: String, data: String, timestamp: Long): Boolean {
        Logger2.debug("type: " + type + ", identifier: " + identifier + ", timestamp: " + timestamp + ", data: " + data)
        var ret = false
        try {
            val contentValues = ContentValues().apply {
                put("tbGenericCacheType", type)
                put("tbGenericCacheIdentifier", identifier)
                put("tbGenericCacheData", data)
                put("tbGenericCacheTimestamp", timestamp)
            }
            var optURI: Uri? = null
            if (!hasItem(type, identifier)) {
                val echoUri = context.contentResolver.insert(
                    RenleNixContract.GenericCache.contentUri,
                    contentValues
                )
                optURI = echoUri
            } else {
                val selection = "tbGenericCacheType = ? AND tbGenericCacheIdentifier = ?"
                val selectionArgs = arrayOf(type.toString(), identifier)
                val rows = context.contentResolver.update(
                    RenleNixContract.GenericCache.contentUri,
                    contentValues,
                    selection,
                    selectionArgs
                )
                if (rows > 0) {
                    // The URI only marks success here; it is not returned.
                    optURI = RenleNixContract.GenericCache.contentUri
                }
            }
            ret = optURI != null
        } catch(ex : Exception) {
            ex.printStackTrace()
        }
        return ret
    }
    /**
     * Shares loadCacheItem's rule, so a row with null data counts as absent.
     */
    private fun hasItem(type: Int, identifier: String): Boolean {
        val echo = loadCacheItem(type, identifier)
        return echo != null
    }
}
