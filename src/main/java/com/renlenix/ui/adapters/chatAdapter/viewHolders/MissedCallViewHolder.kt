/*
 * Shows a missed-call entry using the own-message layout from OwnMessageMetadataViewHolder. The
 * content hook reads the metadata_profile object from msgMetadata as a MeetMissedCall and copies
 * the active subject's picture id, sbCode and name onto the message. The base class then uses
 * those fields to choose between the "me" label and that name. The icon is a tinted phone
 * drawable, and a tap opens the missed-call dialog.
 */
package com.renlenix.ui.adapters.chatAdapter.viewHolders

import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import app.chat.message.ConversationMessage
import app.messages.MeetMissedCall
import com.renlenix.desktop.comms.buffers.JsonBuffer
import com.renlenix.spotbroslib.R
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import com.renlenix.utils.MapIconBuilder
import json.JsonReader

/**
 * ViewHolder for missed call messages.
 */
class MissedCallViewHolder(
    itemView: View,
    private val clickListener: ChatMessageAdapter.ChatMessageListener
) : OwnMessageMetadataViewHolder(itemView) {

    override fun bindIcon() {
        binding.iconMetadata.setImageDrawable(
            AppCompatResources.getDrawable(
                binding.iconMetadata.context,
                R.drawable.ic_icon_phone_forwarded_calls
            )
        )

        // MapIconBuilder applies the main theme color to the same drawable and sets it on the
        // view, replacing the untinted image set just above.
        MapIconBuilder.withContext(binding.iconMetadata.context)
            .withColorResource(R.color.main_theme_color)
            .withDrawableResource(R.drawable.ic_icon_phone_forwarded_calls)
            .tint2()
            .applyToImageView(binding.iconMetadata)
    }

    override fun bindClickListener(message: ConversationMessage) {
        binding.bubbleMessageMetadata.setOnClickListener {
            // The dialog is always opened with false, and the message itself is not passed.
            clickListener.showMissedCallDialog(false)
        }
    }

    override fun bindMessageContent(message: ConversationMessage) {
        parseMetadata(message)

        // These texts are set outside the parse, so they appear even when the metadata is missing
        // or fails to parse.
        binding.txtMetadata.text = binding.txtMetadata.context
            .getString(R.string.missed_call)
        binding.txtHelpMetadata.text = binding.txtHelpMetadata.context
            .getString(R.string.txt_help_missed_call)
    }

    private fun parseMetadata(message: ConversationMessage) {
        try {
            val jsonReader = JsonReader(JsonBuffer(message.msgMetadata))
            val jsonObject = jsonReader.toMap()
            val metadataProfileObj = jsonObject["metadata_profile"]

            // Exceptions are caught and printed, so bad metadata leaves the sender fields as they
            // were. The base class then falls back to extractProfilePicInfo when sbCode is still
            // null.
            if (metadataProfileObj != null) {
                val meetMissedCall = MeetMissedCall(JsonBuffer(metadataProfileObj.toString()))
                val activeSubject = meetMissedCall.getActiveSubject()
                message.imageProfile = activeSubject.getProfilePicId()
                message.sbCode = activeSubject.getSbCode()
                message.nameUser = (activeSubject.getName() ?: "") + " " + (activeSubject.getLastName() ?: "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
