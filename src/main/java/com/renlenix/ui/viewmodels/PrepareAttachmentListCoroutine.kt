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

        val attachments = state.getAttachmentsValue()
        // With no attachments, the list items are left as they were.
        if (attachments == null) {
            return
        }

        val finalList = mutableListOf<Any>()
        val newAttachmentsList = attachments.toMutableList()

        for (item in newAttachmentsList) {
            // Items with no type are skipped here but still reach the final list, since the filter
            // below keeps them.
            val type = item.typeValue ?: continue
            when (type) {

                "5",
                "6",
                "7",
                "8" -> {
                    val id = item.identifierValue ?: ""
                    val uri = cache.getString(id)
                    // Without tags, the item gets no preview URL and no fetch is made.
                    val tags = item.tagsValue ?: continue

                    if (uri != null) {
                        tags.setPreviewUrl(uri)
                    } else {
                        // Not cached: fetch it
                        val filePath = SBMailViewModel.fetchAndCacheUrlFor(model, item)
                        tags.setPreviewUrl(filePath)
                    }
                }

                "9" -> {
                    val id = item.identifierValue ?: ""
                    val text = cache.getString(id)
                    val oldText = state.getTextValue()
                    if (text != null) {
                        // Text is appended, not replaced, so type 9 items are joined into the
                        // state text in list order.
                        state.setText((oldText + text))
                    } else {
                        // Not cached: fetch it
                        val filePath = SBMailViewModel.fetchAndCacheUrlFor(model, item)
                        state.setText((oldText + filePath))
                    }
                }

                else -> {}
            }
        }

        // Only the last element is checked. newAttachmentsList is a copy taken earlier, so this
        // removal does not change the list built below.
        if (newAttachmentsList.isNotEmpty() && attachments[attachments.size - 1].typeValue == "100")
            attachments.removeAt(attachments.size - 1)


        val comment = model.buildCommentState(
            state.getCommentNumValue() ?: 0,
            attachmentIds,
            state.getWatchersValue() ?: listOf(),
            state.getLikersValue() ?: hashMapOf()
        )

        // Type 9 items are dropped because their text was merged into the state. The comment state
        // is always the last item.
        val convoItems = newAttachmentsList.filter {
            it.typeValue != "9" }

        finalList += convoItems
        finalList.add(comment)
        SBMailViewModel.getListItems(model).value = finalList
    }
}
