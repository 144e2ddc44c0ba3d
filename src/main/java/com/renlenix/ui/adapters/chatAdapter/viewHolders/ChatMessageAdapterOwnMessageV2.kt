package com.renlenix.ui.adapters.chatAdapter.viewHolders

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.chat.message.ConversationMessage
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.AttachmentAudioBinding
import com.renlenix.spotbroslib.databinding.ItemAttachmentCollageBinding
import com.renlenix.spotbroslib.databinding.MessageOwnItemBinding
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapterUtil

/**
 * A message of the own user in the chat list: its text with mentions, time, delivery status,
 * forward mark, a picture or video preview and, for a voice note, the audio controls.
 */
class ChatMessageAdapterOwnMessageV2(
    itemView: View,
    private val listener: ChatMessageAdapter.ChatMessageListener,
    private val adapter: ChatMessageAdapter
) : RecyclerView.ViewHolder(itemView) {

    companion object {
        /** The unique id the adapter reports as its placeholder row; empty while there is none. */
        var placeholder = ""
    }

    /** Delivery state of an own message, as ChatMessageAdapterUtil.getMessageStatus reads it. */
    enum class MessageStatus { Send, Received, Read, Error, Null }

    val binding: MessageOwnItemBinding = MessageOwnItemBinding.bind(itemView)

    /** The voice-note controls, inflated from their stub the first time a voice note is bound. */
    var audioBinding: AttachmentAudioBinding? = null

    /** The picture or video preview, inflated from its stub the first time one is bound. */
    private var collageBinding: ItemAttachmentCollageBinding? = null

    private var chatSbcode = ""

    fun bindMessage(
        message: ConversationMessage,
        nextMessage: ConversationMessage?,
        previousMessage: ConversationMessage?,
        position: Int,
        chatSbcode: String,
        chatType: ChatMessageAdapter.ChatType,
        itemCount: Int,
        showSenderNames: Boolean,
        pendingText: String
    ) {
        this.chatSbcode = chatSbcode
        val context = itemView.context
        val text = message.message ?: ""
        val withMentions = ChatMessageAdapterUtil.applyMentionSpans(text, message.mentions, context) ?: text
        binding.descriptionMessageLTV.text = if (pendingText.isNotEmpty()) {
            ChatMessageAdapterUtil.highlightSearchText(withMentions.toString(), pendingText, ContextCompat.getColor(context, R.color.mention_user))
        } else withMentions
        binding.descriptionMessageLTV.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        ChatMessageAdapterUtil.setMessageTime(binding.timeMessageTV, message.createdDate)
        binding.iconForwardMessage.visibility = if (message.isForwarded == 1) View.VISIBLE else View.GONE
        binding.userNameTV.visibility = if (showSenderNames) View.VISIBLE else View.GONE
        bindAudio(message, position)
        collageBinding = ChatMessageAdapterUtil.bindMediaPreview(message, binding.boxCollage, collageBinding)
        rebindStatus(message, position, itemCount)
        binding.bubbleMessageOwn.setOnClickListener { listener.onItemClick(message, position, this, false) }
        // A long press selects the message, which opens the selection bar (forward, copy, info).
        binding.bubbleMessageOwn.setOnLongClickListener {
            listener.bindMessage(message, position, this, false)
            true
        }
    }

    /** Redraws only the delivery mark; the adapter calls it for a MarkRead payload. */
    fun rebindStatus(message: ConversationMessage, position: Int, itemCount: Int) {
        val status = ChatMessageAdapterUtil.getMessageStatus(message, chatSbcode)
        val icon = binding.iconStatusMessage
        icon.setOnClickListener(null)
        icon.isClickable = false
        when (status) {
            MessageStatus.Send -> {
                icon.visibility = View.VISIBLE
                icon.setImageResource(R.drawable.ic_check)
                icon.alpha = 0.5f
            }
            MessageStatus.Received -> {
                icon.visibility = View.VISIBLE
                icon.setImageResource(R.drawable.ic_check)
                icon.alpha = 1f
            }
            MessageStatus.Read -> {
                icon.visibility = View.VISIBLE
                icon.setImageResource(R.drawable.ic_check_previous)
                icon.alpha = 1f
            }
            MessageStatus.Error -> {
                icon.visibility = View.VISIBLE
                icon.setImageResource(R.drawable.ic_check)
                icon.alpha = 0.2f
                icon.setOnClickListener {
                    listener.onMessageSendFailed(message.uniqueId ?: "", Pair(position, message))
                }
            }
            MessageStatus.Null -> icon.visibility = View.GONE
        }
    }

    private fun bindAudio(message: ConversationMessage, position: Int) {
        val shared = ChatMessageAdapterUtil.extractSharedAttachment(message)
        if (!shared.first || shared.third == null) {
            audioBinding?.root?.visibility = View.GONE
            return
        }
        val audio = audioBinding ?: AttachmentAudioBinding.bind(binding.boxAudio.inflate()).also { audioBinding = it }
        audio.root.visibility = View.VISIBLE
        ChatMessageAdapterUtil.bindAudioControls(audio, message, position, chatSbcode, listener, adapter)
    }
}
