/*
 * Downloads older message history for each cached conversation in the background, one conversation
 * and one page at a time. doWork calls startDownload, which builds a queue of conversations not
 * yet marked as synchronized and requests the first page of the queue's head. Each page arrives
 * through onResponse. There it is added to per-conversation counts and lists, and then either the
 * next older page is requested or finishConversation marks the head as done and starts the next
 * one. When the queue is empty, cleanupExternalFiles removes old files, and the shared cancelled
 * flag stops any further requests.
 */
package com.renlenix.service

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.messages.Comment
import com.renlenix.api.core.BackendListener
import com.renlenix.base.AppContainer
import com.renlenix.data.DataModule
import com.renlenix.data.common.EventCodes
import com.renlenix.database.AppSettings
import com.renlenix.database.reposositories.AgendaCacheRepository
import com.renlenix.database.reposositories.ConversationMsgsRepository
import com.renlenix.desktop.comms.base.BaseEvent
import com.renlenix.desktop.comms.base.EventWithRequest
import com.renlenix.desktop.comms.v2API.generated.events.ReadMessagesOkDefaultR
import com.renlenix.utils.TaskProgressData
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DownloadMessagesWorkManager(
    private val context: Context,
    parameters: WorkerParameters
) : BackendListener, CoroutineWorker(context, parameters) {

    /**
     * Responses are handled in this scope, not in the worker's own context, so they keep being
     * processed after doWork has returned.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    private lateinit var conversationMsgsRepository: ConversationMsgsRepository
    /**
     * The head of this queue is always the conversation currently being downloaded, and
     * finishConversation relies on that.
     */
    private var pendingConversations: MutableList<String>? = null
    /**
     * Counts are set to 0 in startDownload and removed in finishConversation, and they feed the
     * 1000-message cap in onResponse.
     */
    private var messageCounts = hashMapOf<String, Int>()
    private var pendingMessages = hashMapOf<String, List<Comment>>()

    override fun onProgress(data: TaskProgressData?) {
    }

    /**
     * The flag lives in the companion object, so it also makes downloadConversation stop for any
     * later instance until setCancelled(false) is called.
     */
    private fun cancelWork() {
        cancelled = true
        WorkManager.getInstance(context).cancelWorkById(id)
        AppSettings.setDownloadedMessagesUuid(null)
    }

    /**
     * The finished conversation is marked true and persisted before it is removed from the queue,
     * so a later loadConversations skips it. The next one starts with a null minDate, meaning from
     * its earliest stored message.
     */
    private fun finishConversation(pending: MutableList<String>, saved: HashMap<String, Boolean>) {
        val sbcode = pending[0]
        saved[sbcode] = true
        AppSettings.setConversationsForSynchronized(saved)
        messageCounts.remove(sbcode)
        pending.removeAt(0)
        if (pending.isNotEmpty()) {
            downloadConversation(pending[0], null)
        } else {
            cleanupExternalFiles()
        }
    }

    /**
     * This runs only once the queue is empty or was empty from the start, and any error cancels
     * the work.
     */
    private fun cleanupExternalFiles() {
        try {
            val externalFilesDir = context.getExternalFilesDir(null)
            if (externalFilesDir != null && externalFilesDir.exists()) {
                val currentTimeMillis = System.currentTimeMillis()
                deleteStaleFiles(externalFilesDir, currentTimeMillis)
            }
        } catch (e: Exception) {
            cancelWork()
        }
    }

    /**
     * Recurses through directories and deletes only plain files last modified more than 3,600,000
     * ms ago, leaving directories in place. For example, a file modified 90 minutes ago gives
     * 5,400,000 > 3,600,000 and is deleted. An error on one child is printed and does not stop its
     * siblings.
     */
    private fun deleteStaleFiles(dir: File, currentTimeMillis: Long) {
        if (dir.isDirectory) {
            dir.listFiles()?.forEach { child ->
                try {
                    deleteStaleFiles(child, currentTimeMillis)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else if (currentTimeMillis - dir.lastModified() > 60 * 60 * 1000) {
            dir.delete()
        }
    }

    /**
     * Only the first conversation is requested here, and the rest are chained from onResponse.
     */
    private fun startDownload() {
        loadConversations()
        if (pendingConversations.isNullOrEmpty()) {
            cleanupExternalFiles()
        } else {
            pendingConversations!!.forEach {
                messageCounts[it] = 0
            }
        }

        if (!pendingConversations.isNullOrEmpty()) {
            downloadConversation(pendingConversations!![0], null)
        }
    }

    /**
     * Registering this worker as "observer" routes the reply to onResponse. The page size of 250
     * must match the full-page check there.
     */
    private fun requestMessages(sbcode: String, minDate: Long) {
        val observers: HashMap<String, Any> = HashMap()
        observers.put("observer", this)

        DataModule.module.serviceApiClient().syncApi
            .readMessages(
                sbcode,
                "BACK",
                minDate.toString(),
                null,
                250,
                observers
            )
    }

    /**
     * A null minDate means start from the oldest stored message. If the conversation has no stored
     * messages, there is nothing to page back from, so it is finished at once, which moves on to
     * the next one. An empty code or the cancelled flag does nothing, and the chain stops there.
     */
    private fun downloadConversation(sbcode: String, minDate: Long?) {
        if (sbcode.isNotEmpty() && !cancelled) {
            try {
                val summary = conversationMsgsRepository.getFirstMessageSummary(sbcode)
                if (minDate == null) {
                    if (summary.isNotEmpty()) {
                        // Any failed lookup or cast lands in the catch below and cancels the work.
                        val date = summary["tbRenleNixConversationMsgsCreatedDate"] as Long
                        requestMessages(sbcode, date)
                    } else {
                        val saved = AppSettings.getConversationsForSynchronized()
                        val pending = pendingConversations
                        if (pending != null) {
                            finishConversation(pending, saved!!)
                        }
                    }
                } else {
                    requestMessages(sbcode, minDate)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                cancelWork()
            }
        }
    }

    /**
     * Adds the page size to the conversation's count and appends the page to its list. For
     * example, two full pages give a count of 500 and a merged list of 500 messages.
     */
    private fun handleMessagesResponse(event: ReadMessagesOkDefaultR) {
        val sbcode = event.request.sbCode
        if (pendingMessages.containsKey(sbcode)) {
            val count = messageCounts[sbcode] ?: 0
            messageCounts[sbcode] = count + event.data.messages.size

            //aquí se van coleccionando los mensajes si la cantidad de msjs es mayor de 250
            val messages = pendingMessages[sbcode]
            val finalList = mutableListOf<Comment>()
            if (messages != null) {
                finalList.addAll(messages.toMutableList())
            }
            finalList.addAll(event.data.messages)
            pendingMessages[sbcode] = finalList

        } else {

            //aquí llegan los mensajes en caso de que sea la primera vez que se descargan
            val count = messageCounts[sbcode] ?: 0
            messageCounts[sbcode] = count + event.data.messages.size
            pendingMessages[sbcode] = event.data.messages
        }
    }

    /**
     * Example: keys [a, b, c] with saved {a: true, b: false} give the queue [b, c], and saved
     * becomes {a: true, b: false, c: false}, which is persisted.
     */
    private fun loadConversations() {
        conversationMsgsRepository = ConversationMsgsRepository(context)
        val cacheDao = AppContainer.getInstance().database.getContactGroupCache()!!
        val cacheDataRepository = AgendaCacheRepository(cacheDao)
        pendingConversations = cacheDataRepository.getAllCacheKeys() as MutableList<String>
        val saved = AppSettings.getConversationsForSynchronized()
        val copy = mutableListOf<String>()
        pendingConversations?.forEach {
            if (saved!!.contains(it)) {
                if (!saved[it]!!) {
                    copy.add(it)
                }
            } else {
                saved[it] = false
                copy.add(it)
            }
        }
        AppSettings.setConversationsForSynchronized(saved)
        pendingConversations = copy
    }

    // Function to be executed in the work
    override suspend fun doWork(): Result {
        // Returns once the first page has been requested. Later pages and the following
        // conversations are driven by onResponse on scope, after this result has been
        // reported.
        return withContext(Dispatchers.IO) {
            try {
                startDownload()
                Result.success()
            } catch (e: Exception) {
                e.printStackTrace()
                Result.failure()
            }
        }
    }

    override fun onResponse(eventBackendNew: BaseEvent) {
        // Each response runs in its own coroutine on scope.
        scope.launch {
            when (eventBackendNew.eventType) {
                // Page of conversation messages received
                536871011 -> {
                    try {
                        val event = eventBackendNew as ReadMessagesOkDefaultR
                        val saved = AppSettings.getConversationsForSynchronized()

                        //Validate if messages size is less than 250
                        if (event.data.messages.size != 250) {
                            handleMessagesResponse(event)
                            pendingConversations?.let { finishConversation(it, saved!!) }
                        } else {
                            //validate if is trying to read more than 1000 messages
                            val sbcode = event.request.sbCode
                            // The count is checked before the current page is added. With full
                            // pages, the counts seen here are 0, 250, 500, 750 and 1000, so the
                            // fifth page still gets stored and the conversation ends at 1250
                            // messages.
                            val messageCount = messageCounts.get(sbcode) ?: 0
                            if (messageCount >= 1000) {
                                handleMessagesResponse(event)
                                pendingConversations?.let { finishConversation(it, saved!!) }
                            } else {
                                handleMessagesResponse(event)
                                val data = event.data
                                val messages = data.messages
                                // The date of the page's last message becomes the next request's
                                // minDate.
                                val lastMessageDate = messages[messages.size - 1].date
                                downloadConversation(
                                    sbcode,
                                    lastMessageDate.toLong()
                                )
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        cancelWork()
                    }
                }
                // This event type cancels the whole work.
                536871012 -> {
                    cancelWork()
                }
                else -> {}
            }
        }
    }

    override fun onRequestFailed(eventType: EventCodes.EventType?, code: Int, failEvent: EventWithRequest) {
    }

    override fun onApiEvent(apiEvent: BaseEvent) {
    }

    companion object {
        /**
         * This flag is shared by every instance of the worker, and cancelWork sets it.
         */
        private var cancelled = false

        const val WORK_NAME = "DOWNLOADED_MESSAGES"

        fun isCancelled(): Boolean {
            return cancelled
        }

        fun setCancelled(cancelled: Boolean) {
            DownloadMessagesWorkManager.cancelled = cancelled
        }
    }
}
