/*
 * Shows another user's "started sharing location" entry in the received bubble layout from
 * BaseMessageViewHolder. The content hook reads metadata_profile from msgMetadata as a
 * SharingState. It copies the user's picture id, sbCode and full name onto the message before the
 * base class builds the header and the grouping. A tap calls showLocationSharingStopped with that
 * sbCode, false and the name.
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
 * ViewHolder for received share location messages.
 */
class ShareLocationReceivedViewHolder(
    itemView: View,
    private val clickListener: ChatMessageAdapter.ChatMessageListener
) : BaseMessageViewHolder(itemView) {

    override fun bindIcon() {
        binding.iconMetadata.setImageDrawable(
            AppCompatResources.getDrawable(
                binding.iconMetadata.context,
                R.drawable.ic_icon_start_share_location_metadata
            )
        )
    }

    override fun bindClickListener(message: ConversationMessage) {
        binding.bubbleMetadata.setOnClickListener {
            // These values are read when the tap happens, after bind has filled them. A null
            // nameUser is sent as an empty string.
            clickListener.showLocationSharingStopped(message.sbCode, false, message.nameUser ?: "")
        }
    }

    override fun bindMessageContent(message: ConversationMessage) {
        parseMetadata(message)
    }

    private fun parseMetadata(message: ConversationMessage) {
        try {
            val jsonReader = JsonReader(JsonBuffer(message.msgMetadata))
            val jsonObject = jsonReader.toMap()
            val metadataProfileObj = jsonObject["metadata_profile"]

            // The received texts are set only when metadata_profile is present. A missing profile
            // or a parse exception leaves the row's earlier texts in place.
            if (metadataProfileObj != null) {
                val sharingState = SharingState(JsonBuffer(metadataProfileObj.toString()))
                val user = sharingState.getUser()
                message.imageProfile = user.getProfilePicId()
                message.sbCode = user.getSbCode()
                // A null first or last name becomes an empty part, so the result can have a
                // leading or trailing space.
                message.nameUser = (user.getName() ?: "") + " " + (user.getLastName() ?: "")

                binding.txtMetadata.text = binding.txtMetadata.context
                    .getString(R.string.txt_start_share_location_received)
                binding.txtHelpMetadata.text = binding.txtHelpMetadata.context
                    .getString(R.string.txt_help_start_share_location)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
