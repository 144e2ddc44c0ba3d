/*
 * Shows a received "joined the meeting room" bubble through BaseMessageViewHolder's bind flow. The
 * content hook reads the metadata_profile object from msgMetadata as a MeetingRoomJoin. It copies
 * the active user's picture id, sbCode and full name onto the message, then sets the fixed texts.
 * Tapping the bubble calls the listener's onMeetingRoomJoinClicked.
 */
package com.renlenix.ui.adapters.chatAdapter.viewHolders

import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import app.chat.message.ConversationMessage
import app.messages.MeetingRoomJoin
import com.renlenix.desktop.comms.buffers.JsonBuffer
import com.renlenix.spotbroslib.R
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import json.JsonReader

/**
 * ViewHolder for meeting room join messages.
 */
class JoinMeetingViewHolder(
    itemView: View,
    private val clickListener: ChatMessageAdapter.ChatMessageListener
) : BaseMessageViewHolder(itemView) {

    override fun bindIcon() {
        binding.iconMetadata.setImageDrawable(
            AppCompatResources.getDrawable(
                binding.iconMetadata.context,
                R.drawable.ic_icon_join_meeting_metadata
            )
        )
    }

    /**
     * The listener gets no argument, so it is not told which join entry was tapped.
     */
    override fun bindClickListener(message: ConversationMessage) {
        binding.bubbleMetadata.setOnClickListener {
            clickListener.onMeetingRoomJoinClicked()
        }
    }

    override fun bindMessageContent(message: ConversationMessage) {
        parseJoinMetadata(message)
    }

    private fun parseJoinMetadata(message: ConversationMessage) {
        try {
            val jsonReader = JsonReader(JsonBuffer(message.msgMetadata))
            val jsonObject = jsonReader.toMap()
            val metadataProfileObj = jsonObject["metadata_profile"]

            // The texts are set only when metadata_profile exists. Without it, or after any parse
            // exception, the row keeps the texts it showed before and the message fields stay
            // unchanged.
            if (metadataProfileObj != null) {
                val meetingRoomJoin = MeetingRoomJoin(JsonBuffer(metadataProfileObj.toString()))
                val activeUser = meetingRoomJoin.getActiveUser()
                message.imageProfile = activeUser.getProfilePicId()
                message.sbCode = activeUser.getSbCode()
                // Null name parts become empty strings. A first name with a null last name
                // therefore gives the first name followed by a trailing space.
                message.nameUser = (activeUser.getName() ?: "") + " " + (activeUser.getLastName() ?: "")

                binding.txtMetadata.text = binding.txtMetadata.context
                    .getString(R.string.txt_joins_meeting_room)
                binding.txtHelpMetadata.text = binding.txtHelpMetadata.context
                    .getString(R.string.txt_help_joins_meeting_room)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
