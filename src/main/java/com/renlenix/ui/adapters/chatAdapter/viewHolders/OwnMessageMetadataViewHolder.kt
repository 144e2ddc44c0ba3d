/*
 * Lays out a metadata message in the own-side bubble of a chat row, with a name label, time, icon
 * and text. Subclasses fill in the content, icon and click behavior through three abstract hooks
 * that bind calls in a fixed order. After the content hook, an sbCode that is still null is filled
 * from extractProfilePicInfo, so the header and separator steps can read sender fields that the
 * hook did not set. The previous and next messages decide whether this bubble starts a new group
 * or continues the same sender's run.
 */
package com.renlenix.ui.adapters.chatAdapter.viewHolders

import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import app.chat.message.ConversationMessage
import com.renlenix.database.UserSession
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ItemMessageMetadataAllTypesOwnBinding
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapterUtil

/**
 * Base ViewHolder for own metadata messages.
 */
abstract class OwnMessageMetadataViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Bound once from the row view; subclasses use it for their icon, texts and click target.
     */
    val binding: ItemMessageMetadataAllTypesOwnBinding =
        ItemMessageMetadataAllTypesOwnBinding.bind(itemView)

    abstract fun bindIcon()
    abstract fun bindClickListener(message: ConversationMessage)
    abstract fun bindMessageContent(message: ConversationMessage)

    fun bind(
        message: ConversationMessage,
        previousMessage: ConversationMessage?,
        nextMessage: ConversationMessage?,
        chatType: ChatMessageAdapter.ChatType
    ) {
        bindMessageContent(message)
        // Runs after bindMessageContent so parsed metadata takes priority. Extraction fills only a
        // message whose content hook left sbCode null.
        if (message.sbCode == null) {
            val profileInfo = ChatMessageAdapterUtil.extractProfilePicInfo(message)
            message.sbCode = profileInfo.first
            message.imageProfile = profileInfo.second
            message.nameUser = profileInfo.third
        }
        bindIcon()
        bindOwnHeader(message)
        updateSeparators(message, previousMessage, nextMessage)
        bindClickListener(message)
    }

    /**
     * Neighbours with a null sbCode are filled in place from extractProfilePicInfo. The
     * comparisons then use real sender codes, and later binds of those messages reuse the stored
     * values.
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

            // A change of sender, or a deleted previous message, starts a group with the own
            // bubble; the same sender continues with the generic bubble. Example: previous sbCode
            // "B" and this sbCode "C" gives the own bubble.
            if (previousMessage.sbCode != message.sbCode ||
                ChatMessageAdapterUtil.isMessageDeleted(previousMessage)
            ) {
                showOwnBubble()
            } else {
                showGenericBubble()
            }
        } else {
            showOwnBubble()
        }

        // Bottom separator vs next message
        if (nextMessage != null) {
            if (nextMessage.sbCode == null) {
                val profileInfo = ChatMessageAdapterUtil.extractProfilePicInfo(nextMessage)
                nextMessage.sbCode = profileInfo.first
                nextMessage.imageProfile = profileInfo.second
                nextMessage.nameUser = profileInfo.third
            }
            if (message.sbCode == null) {
                val profileInfo = ChatMessageAdapterUtil.extractProfilePicInfo(message)
                message.sbCode = profileInfo.first
                message.imageProfile = profileInfo.second
                message.nameUser = profileInfo.third
            }

            // Only an undeleted next message from the same sender shows the normal separator;
            // anything else shows the own separator. With no next message, the values set by the
            // bubble step remain.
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

    /**
     * Own messages show the localized "me" label; another user's (a missed call from them) nameUser.
     */
    private fun bindOwnHeader(message: ConversationMessage) {
        // A null sbCode counts as own, and so does a match with the session user's code. Example:
        // session "X" with message "X" shows the me label, while message "Y" shows nameUser, which
        // can be null.
        val own = message.sbCode == null || message.sbCode == UserSession.getInstance().getSbCode()
        binding.userNameTV.text = if (own) binding.userNameTV.context.getString(
            R.string.text_chat_me
        ) else message.nameUser
        ChatMessageAdapterUtil.setMessageTime(binding.timeMessageTV, message.createdDate)
    }

    private fun showOwnBubble() {
        val context = binding.bubbleMessageMetadata.context
        binding.bubbleMessageMetadata.background = AppCompatResources.getDrawable(
            context, R.drawable.bubble_own_v2
        )
        binding.separatorMessageOwn.visibility = View.VISIBLE
        binding.separatorMessageNormal.visibility = View.GONE
        binding.separatorGenericPictureBubble.visibility = View.GONE
    }

    private fun showGenericBubble() {
        val context = binding.bubbleMessageMetadata.context
        binding.bubbleMessageMetadata.background = AppCompatResources.getDrawable(
            context, R.drawable.bubble_generic_v2
        )
        binding.separatorMessageOwn.visibility = View.GONE
        binding.separatorMessageNormal.visibility = View.VISIBLE
        binding.separatorGenericPictureBubble.visibility = View.VISIBLE
    }
}
