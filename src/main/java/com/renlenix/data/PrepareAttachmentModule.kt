package com.renlenix.data

import api.EntityApi
import com.renlenix.data.prepareAttachmentForMessage.AttachmentPreparer
import com.renlenix.data.prepareAttachmentForMessage.audio.PrepareAudioForMessage
import com.renlenix.data.prepareAttachmentForMessage.audio.PrepareAudioTask
import com.renlenix.data.prepareAttachmentForMessage.file.PrepareFileForMessage
import com.renlenix.data.prepareAttachmentForMessage.file.PrepareFileTask
import com.renlenix.data.prepareAttachmentForMessage.location.LocationAttachmentPreparer
import com.renlenix.data.prepareAttachmentForMessage.picture.PreparePictureForMessage
import com.renlenix.data.prepareAttachmentForMessage.picture.PreparePictureTaskV3
import com.renlenix.data.prepareAttachmentForMessage.video.PrepareVideoForMessage
import com.renlenix.data.prepareAttachmentForMessage.video.PrepareVideoTask
import com.renlenix.data.prepareAttachmentForMessage.videoPicture.PrepareVideoAndPictureTaskV2
import com.renlenix.data.prepareAttachmentForMessage.youtube.PrepareLinkYoutubeTask

/**
 * Provides the EntityApi that prepares an attachment before it is sent: an AttachmentPreparer
 * with a preparer for each kind of attachment, new on every call.
 */
class PrepareAttachmentModule {

    fun entityApi(): EntityApi = AttachmentPreparer(
        PrepareVideoAndPictureTaskV2(
            PreparePictureTaskV3(PreparePictureForMessage()),
            PrepareVideoTask(PrepareVideoForMessage())
        ),
        PrepareFileTask(PrepareFileForMessage()),
        PrepareAudioTask(PrepareAudioForMessage()),
        LocationAttachmentPreparer(),
        PrepareLinkYoutubeTask()
    )

    companion object {
        @JvmField
        val module = PrepareAttachmentModule()
    }
}
