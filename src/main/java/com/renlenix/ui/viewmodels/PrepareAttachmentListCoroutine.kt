/*
 * Resolves the attachments of a message state against the cache and fetches any missing entry
 * through SBMailViewModel. It then posts the non-text attachments, followed by a comment state, to
 * the model's list items. Types 5 to 8 get a cached or fetched value written into their tags'
 * imageUrl. Type 9 appends its cached or fetched value to state.text.
 */
package com.renlenix.ui.viewmodels

import com.renlenix.application.RenleNixApplication
import com.renlenix.database.reposositories.GenericCacheRepository
import app.message.data.MessageProfileData

class PrepareAttachmentListCoroutine(
    private val state: MessageProfileData,
    private val model: SBMailViewModel,
    private val attachmentIds: List<String>
) {
    suspend fun prepareListAttachmentForAdapter() {
        val context = RenleNixApplication.getAppContext()!!
        val cache = GenericCacheRepository(context)

        val attachments = state.attachments
        // Without an attachment list nothing is posted, so the model's list items keep their
        // previous value.
        if (attachments == null) {
            return
        }

        val finalList = mutableListOf<Any>()
        val newAttachmentsList = attachments.toMutableList()

        for (item in newAttachmentsList) {
            // Items with a null type are skipped here but still reach the posted list.
            val type = item.type ?: continue
            when (type) {

                "5",
                "6",
                "7",
                "8" -> {
                    val id = item.identifier ?: ""
                    val uri = cache.getString(id)
                    // An item without tags is passed over before any fetch is made.
                    val tags = item.tags ?: continue

                    if (uri != null) {
                        tags.imageUrl = uri
                    } else {
                        // Not cached: fetch it
                        val filePath = SBMailViewModel.fetchAndCacheUrlFor(model, item)
                        tags.imageUrl = filePath
                    }
                }

                "9" -> {
                    val id = item.identifier ?: ""
                    val text = cache.getString(id)
                    val oldText = state.text
                    if (text != null) {
                        // The text is appended rather than replaced, so several type 9 entries are
                        // joined in list order.
                        state.text = (oldText + text)
                    } else {
                        // Not cached: fetch it
                        val filePath = SBMailViewModel.fetchAndCacheUrlFor(model, item)
                        state.text = (oldText + filePath)
                    }
                }

                else -> {}
            }
        }

        // Only the last element is checked. The marker is removed from the copy, newAttachmentsList,
        // so it does not reach the list built below.
        if (newAttachmentsList.isNotEmpty() && attachments[attachments.size - 1].type == "100")
            newAttachmentsList.removeAt(newAttachmentsList.size - 1)


        // A missing comment count, watcher list or liker map defaults to 0, an empty list or an
        // empty map.
        val comment = model.buildCommentState(
            state.commentNum ?: 0,
            attachmentIds,
            state.watchers ?: listOf(),
            state.likers ?: hashMapOf()
        )

        // Type 9 entries are needed only for their text, so they are left out of the posted items.
        val convoItems = newAttachmentsList.filter {
            it.type != "9" }

        finalList.addAll(convoItems)
        // The comment state always comes last, after the attachments in their original order.
        finalList.add(comment)
        // postValue can be called off the main thread, and LiveData delivers the value on the main
        // thread.
        SBMailViewModel.getListItems(model).postValue(finalList)
    }
}
