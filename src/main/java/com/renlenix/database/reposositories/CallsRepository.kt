/*
 * Builds call history from a phone log stored as JSON in the generic cache table (type 2,
 * identifier "PHONE_LOG_ID"). queryGenericCache reads that row through the content resolver,
 * readPhoneLog parses it into a PhoneStatus, and mapCallLogs turns its records into
 * CallHistoryItem entries. Nothing is held between reads: each access to callHistory or
 * lastCallData queries the database and parses the JSON again. The STATE_ constants are the status
 * strings that mapCallLogs compares against.
 */
package com.renlenix.database.reposositories

import android.content.Context
import app.messages.CallRecord2
import app.messages.PhoneStatus
import com.renlenix.base.AppContainer
import com.renlenix.data.modelData.finalEntities.CallDirection
import com.renlenix.data.modelData.finalEntities.CallHistoryItem
import com.renlenix.database.RenleNixContract
import com.renlenix.database.UserSession
import com.renlenix.desktop.comms.buffers.JsonBuffer

/** Repositorio responsible for calls information. */
class CallsRepository(val context: Context) {

    /**
     * Gives null when there is no cache row or when parsing throws. The exception is printed and
     * not passed on.
     */
    private fun readPhoneLog(): PhoneStatus? {
        val cacheItem = queryGenericCache(2, "PHONE_LOG_ID") ?: return null
        return try {// parse the cached phone log
            PhoneStatus(JsonBuffer(cacheItem.data))
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * The type and identifier are bound as selection arguments. Only the first matching row is
     * read, and the cursor is closed afterwards. The result is null when there is no row or its
     * data is null. The timestamp stays 0 when no row is read.
     */
    private fun queryGenericCache(cacheType: Int, identifier: String): GenericCacheRepository.Companion.GenericCacheDataItem? {
        var result: GenericCacheRepository.Companion.GenericCacheDataItem? = null
        val selection = "tbGenericCacheType = ? AND tbGenericCacheIdentifier = ?"
        val selectionArgs = arrayOf(cacheType.toString(), identifier)
        val cursor = context.contentResolver.query(RenleNixContract.GenericCache.contentUri,
                RenleNixContract.GenericCache.projection, selection,
                selectionArgs, null)

        var data: String? = null
        var timestamp: Long = 0

        cursor?.let {
            if(it.moveToFirst()) {
                // Read the cached data and its timestamp
                val dataIndex = it.getColumnIndex("tbGenericCacheData")
                data = it.getString(dataIndex)
                val timestampIndex = it.getColumnIndex("tbGenericCacheTimestamp")
                timestamp = it.getLong(timestampIndex)
            }
            if(!it.isClosed)
                it.close()
        }

        data?.let {
            result = GenericCacheRepository.Companion.GenericCacheDataItem(cacheType, identifier, it, timestamp)
        }

        return result
    }

    /**
     * Each record becomes at most one item that shows the other party of the call. Records with a
     * null receiver are skipped.
     */
    private fun mapCallLogs(callLogs: List<CallRecord2>) : List<CallHistoryItem> {
        val callDetailsList: MutableList<CallHistoryItem> = mutableListOf()
        for (item in callLogs) {
            val caller = item.caller
            val receiver = item.receiver
            val state = item.status
            // A new UserSession is built for every record to get the current user id that each
            // party is compared against.
            val profileCache = UserSession(null)
            val myId = profileCache.userId
            val date = item.timestamp

            if (receiver != null) {
                caller.sbCode == myId || receiver.sbCode == myId

                val currentCaller: CallDirection
                val nickname: String?
                val lastName: String?
                val sbCode: String?
                val imageId: String?

                if (caller.sbCode==myId && receiver.sbCode!=myId) {
                    // Only when the current user called someone else is the receiver shown and the
                    // call marked outgoing. Every other case, including a call where both parties
                    // are the current user, shows the caller and takes the direction from the
                    // status: ABORTED or MISSED gives missed, SEARCHING gives outgoing, and
                    // everything else gives incoming.
                    sbCode = receiver.sbCode
                    nickname = receiver.name
                    lastName = receiver.lastName
                    imageId = receiver.profilePicId
                    currentCaller = CallDirection.OutgoingCall
                } else {
                    sbCode = caller.sbCode
                    nickname = caller.name
                    lastName = caller.lastName
                    imageId = caller.profilePicId
                    currentCaller = when (state) {
                        CallsRepository.STATE_ABORTED, CallsRepository.STATE_MISSED -> CallDirection.MissedCall
                        CallsRepository.STATE_ENDED, CallsRepository.STATE_IN_PROGRESS, CallsRepository.STATE_REJECTED, CallsRepository.STATE_RINGING -> CallDirection.IncomingCall
                        CallsRepository.STATE_SEARCHING -> CallDirection.OutgoingCall
                        else -> CallDirection.IncomingCall
                    }
                }

                // A record is dropped if any displayed field or the date is null. The relationship
                // field is always empty.
                if (sbCode != null && nickname != null && lastName != null && imageId != null && date != null) {
                    val callItemToAdd = CallHistoryItem(
                        contactId = sbCode,
                        direction = currentCaller,
                        firstName = nickname,
                        lastName = lastName,
                        relationship = "",
                        avatarKey = imageId,
                        timestamp = date
                    )

                    callDetailsList.add(callItemToAdd)
                }
            }
        }
        return callDetailsList
    }

    /**
     * Each read queries the database and parses the JSON again, and gives an empty list when no
     * phone log can be read.
     */
    val callHistory: List<CallHistoryItem>
        get() = mapCallLogs(
            readPhoneLog()?.phoneLog ?: listOf()
        )

    /**
     * The lastCheck value of the stored phone log, or null when none can be read.
     */
    val lastCallData: String?
        get() = readPhoneLog()?.lastCheck

    companion object {

        /**
         * These are matched exactly against CallRecord2.status. The in-progress value contains a
         * space.
         */
        const val STATE_SEARCHING = "SEARCHING"
        const val STATE_RINGING = "RINGING"
        const val STATE_MISSED = "MISSED"
        const val STATE_ABORTED = "ABORTED"
        const val STATE_IN_PROGRESS = "IN PROGRESS"
        const val STATE_ENDED = "ENDED"
        const val STATE_REJECTED = "REJECTED"

    }
}
