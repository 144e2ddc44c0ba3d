/*
 * Lays out a received metadata message inside a chat RecyclerView row: a bubble with the sender's
 * avatar, name, time, icon and text. Subclasses supply the icon, the content and the click
 * behavior through three abstract hooks, and bind calls them in a fixed order around the shared
 * steps. The content hook runs first because subclasses parse metadata into the message's sbCode,
 * imageProfile and nameUser, which the name, color and separator steps read afterward.
 * Neighbouring messages are passed in so that the bubble shape and the separators depend on
 * whether the same sender's run continues.
 */
package com.renlenix.ui.adapters.chatAdapter.viewHolders

import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import app.chat.message.ConversationMessage
import com.renlenix.data.volley.ImageSizes
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.MessageMetadataReceivedBinding
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapterUtil
import com.renlenix.utils.loadUrl

/**
 * Base ViewHolder for received metadata messages.
 */
abstract class BaseMessageViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Created once per holder from the inflated row; subclasses reach every view through this
     * binding.
     */
    val binding: MessageMetadataReceivedBinding =
        MessageMetadataReceivedBinding.bind(itemView)

    abstract fun bindIcon()
    abstract fun bindClickListener(message: ConversationMessage)
    abstract fun bindMessageContent(message: ConversationMessage)

    /**
     * Called for each position. previousMessage and nextMessage are null at the list edges. The
     * order matters: bindMessageContent must run before bindNameAndTime so the parsed sender
     * fields are already on the message. updateSeparators runs after the other steps and can
     * override the separator visibility set earlier.
     */
    fun bind(
        message: ConversationMessage,
        previousMessage: ConversationMessage?,
        nextMessage: ConversationMessage?,
        chatType: ChatMessageAdapter.ChatType
    ) {
        bindMessageContent(message)
        bindUserPicture(message)
        bindIcon()
        bindNameAndTime(message, chatType)
        updateSeparators(message, previousMessage, nextMessage)
        bindClickListener(message)
    }

    private fun bindUserPicture(message: ConversationMessage) {
        val imageUrl = ChatMessageAdapterUtil.getMessageText(message)
        // Uses size bucket 7 from ImageSizes. The picture is loaded only for a non-empty URL, so
        // when the URL is null or empty, a recycled row keeps the image it showed last.
        val targetSize = ImageSizes.getSize(7)
        if (imageUrl != null && imageUrl.isNotEmpty()) {
            binding.userPictureProfileIV.loadUrl(
                imageUrl,
                targetSize,
                true,
                binding.userPictureProfileIV.context,
                null
            )
        }
    }

    private fun bindNameAndTime(message: ConversationMessage, chatType: ChatMessageAdapter.ChatType) {
        // A null sbCode falls back to the empty string, so getChatAvatarColor always gets a key.
        // The color then depends on both the sender code and the chat type.
        binding.userNameTV.setTextColor(
            ChatMessageAdapterUtil.getChatAvatarColor(message.sbCode ?: "", chatType)
        )
        binding.userNameTV.text = message.nameUser
        ChatMessageAdapterUtil.setMessageTime(binding.timeMessageTV, message.createdDate)
    }

    /**
     * Picks the bubble style from the previous message and the bottom separator from the next one.
     * When a neighbour's sbCode is still null, it is filled in place from extractProfilePicInfo.
     * This changes those message objects, so later binds of them skip the extraction.
     */
    private fun updateSeparators(
        message: ConversationMessage,
        previousMessage: ConversationMessage?,
        nextMessage: ConversationMessage?
    ) {
        // Top separator vs previous message
        if (previousMessage != null) {
            if (previousMessage.sbCode == null) {
                val profileInfo = ChatMessageAdapterUtil.extractProfilePicInfo(previousMessage)
                previousMessage.sbCode = profileInfo.first
                previousMessage.imageProfile = profileInfo.second
                previousMessage.nameUser = profileInfo.third
            }

            // A different sender, or a deleted previous message, starts a new group with the
            // received bubble and a visible avatar. The same sender continues with the generic
            // bubble. Example: previous sbCode "A" and this sbCode "A", not deleted, gives the
            // generic bubble.
            if (previousMessage.sbCode != message.sbCode ||
                ChatMessageAdapterUtil.isMessageDeleted(previousMessage)
            ) {
                showReceivedBubble()
            } else {
                showGenericBubble()
            }
        } else {
            showReceivedBubble()
        }

        // Bottom separator vs next message
        if (nextMessage != null) {
            if (nextMessage.sbCode == null) {
                val profileInfo = ChatMessageAdapterUtil.extractProfilePicInfo(nextMessage)
                nextMessage.sbCode = profileInfo.first
                nextMessage.imageProfile = profileInfo.second
                nextMessage.nameUser = profileInfo.third
            }
            // This message's sbCode can still be null if its content hook did not set it, so it is
            // filled before the comparison.
            if (message.sbCode == null) {
                val profileInfo = ChatMessageAdapterUtil.extractProfilePicInfo(message)
                message.sbCode = profileInfo.first
                message.imageProfile = profileInfo.second
                message.nameUser = profileInfo.third
            }

            // An undeleted next message from the same sender shows the normal separator; anything
            // else shows the own separator. With no next message this block is skipped, and the
            // values from the bubble step stay.
            if (nextMessage.sbCode == message.sbCode &&
                !ChatMessageAdapterUtil.isMessageDeleted(nextMessage)
            ) {
                binding.separatorMessageOwn.visibility = View.GONE
                binding.separatorMessageNormal.visibility = View.VISIBLE
            } else {
                binding.separatorMessageOwn.visibility = View.VISIBLE
                binding.separatorMessageNormal.visibility = View.GONE
            }
        }
    }

    private fun showReceivedBubble() {
        val context = binding.bubbleMetadata.context
        binding.bubbleMetadata.background = AppCompatResources.getDrawable(
            context, R.drawable.bubble_received_v2
        )
        binding.userPictureProfileIV.visibility = View.VISIBLE
        binding.separatorMessageOwn.visibility = View.VISIBLE
        binding.separatorMessageNormal.visibility = View.GONE
        binding.separatorGenericPictureBubble.visibility = View.GONE
    }

    private fun showGenericBubble() {
        val context = binding.bubbleMetadata.context
        binding.bubbleMetadata.background = AppCompatResources.getDrawable(
            context, R.drawable.bubble_generic_v2
        )
        // INVISIBLE rather than GONE keeps the avatar's space, so a grouped bubble lines up with
        // the first bubble of its run.
        binding.userPictureProfileIV.visibility = View.INVISIBLE
        binding.separatorMessageOwn.visibility = View.GONE
        binding.separatorMessageNormal.visibility = View.VISIBLE
        binding.separatorGenericPictureBubble.visibility = View.VISIBLE
    }
}
