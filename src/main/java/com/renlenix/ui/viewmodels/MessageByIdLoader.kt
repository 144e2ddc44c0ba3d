/*
 * Reads a message from the local cache, converts it to MessageProfileData and posts it to
 * selectedMessage with a creator entry prepended.
 */
package com.renlenix.ui.viewmodels

import app.message.data.MessageProfileData
import attachments.data.AttachmentData
import com.renlenix.application.RenleNixApplication
import com.renlenix.database.reposositories.GenericCacheRepository

fun MessageByIdLoader(messageId: String, viewModel: SBMailViewModel) {
    val appContext = RenleNixApplication.getAppContext()

    // The application context must be available; a cache miss falls back to an empty
    // MessageProfileData below.
    val messageCache = GenericCacheRepository(appContext!!).getMessage(     messageId)

    val profileData = messageCache
        ?.let { MessageProfileData().fromMessage(it) }
        ?: MessageProfileData()

    // Prepend an entry of type "99" carrying the message creator and date
    val profileModel = AttachmentData()
    profileModel.user = profileData.creator
    profileModel.type = "99"
    profileModel.identifier = profileData.date

    // Index 0 puts the creator entry ahead of every real attachment; a null attachments list gets
    // nothing added.
    profileData.attachments?.add(0, profileModel)

    // postValue allows this to run on the IO dispatcher.
    viewModel.selectedMessage.postValue(profileData)
}
