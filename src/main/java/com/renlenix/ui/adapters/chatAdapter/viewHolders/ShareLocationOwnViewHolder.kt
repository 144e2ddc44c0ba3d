/*
 * Shows the user's own "started sharing location" entry in the own-message layout. The content
 * hook reads metadata_profile from msgMetadata as a SharingState, copies its user's picture id,
 * sbCode and full name onto the message, and then sets the fixed own texts. Tapping the bubble
 * sends the message's sbCode to the listener's showLocationSharingStopped, with true and an empty
 * name.
 */
package com.renlenix.ui.adapters.chatAdapter.viewHolders

import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import app.chat.message.ConversationMessage
import app.messages.SharingState
import com.renlenix.desktop.comms.buffers.JsonBuffer
import com.renlenix.spotbroslib.R
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import json.JsonReader

/**
 * ViewHolder for own share location messages.
 */
class ShareLocationOwnViewHolder(
    itemView: View,
    private val clickListener: ChatMessageAdapter.ChatMessageListener
) : OwnMessageMetadataViewHolder(itemView) {

    override fun bindIcon() {
        binding.iconMetadata.setImageDrawable(
            AppCompatResources.getDrawable(
                binding.iconMetadata.context,
                R.drawable.ic_icon_start_share_location_metadata
            )
        )
    }

    override fun bindClickListener(message: ConversationMessage) {
        binding.bubbleMessageMetadata.setOnClickListener {
            // sbCode is read when the tap happens, so it holds whatever parsing or extraction
            // stored on the message during bind.
            clickListener.showLocationSharingStopped(message.sbCode, true, "")
        }
    }

    override fun bindMessageContent(message: ConversationMessage) {
        parseMetadata(message)

        // These texts are set even when parsing fails, because they do not depend on the parsed
        // user.
        binding.txtMetadata.text = binding.txtMetadata.context
            .getString(R.string.txt_start_share_location_own)
        binding.txtHelpMetadata.text = binding.txtHelpMetadata.context
            .getString(R.string.txt_help_start_share_location)
    }

    private fun parseMetadata(message: ConversationMessage) {
        try {
            val jsonReader = JsonReader(JsonBuffer(message.msgMetadata))
            val jsonObject = jsonReader.toMap()
            val metadataProfileObj = jsonObject["metadata_profile"]

            if (metadataProfileObj != null) {
                val sharingState = SharingState(JsonBuffer(metadataProfileObj.toString()))
                val user = sharingState.getUser()
                message.imageProfile = user.getProfilePicId()
                message.sbCode = user.getSbCode()
                // Null name parts become empty strings, joined by one space.
                message.nameUser = (user.getName() ?: "") + " " + (user.getLastName() ?: "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
