package com.renlenix.ui.adapters.chatAdapter.viewHolders

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.chat.message.ConversationMessage
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.AttachmentAudioBinding
import com.renlenix.spotbroslib.databinding.ItemAttachmentCollageBinding
import com.renlenix.spotbroslib.databinding.ItemMessageReceivedV3Binding
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapterUtil

/**
 * A message from another user in the chat list: the sender's picture and name in group chats,
 * the text with mentions, the time, the forward mark, a picture or video preview and, for a voice
 * note, the audio controls.
 */
class ChatMessageAdapterReceivedMessageV2(
    itemView: View,
    private val listener: ChatMessageAdapter.ChatMessageListener,
    private val adapter: ChatMessageAdapter
) : RecyclerView.ViewHolder(itemView) {

    val binding: ItemMessageReceivedV3Binding = ItemMessageReceivedV3Binding.bind(itemView)

    /** The voice-note controls, inflated from their stub the first time a voice note is bound. */
    var audioBinding: AttachmentAudioBinding? = null

    /** The picture or video preview, inflated from its stub the first time one is bound. */
    private var collageBinding: ItemAttachmentCollageBinding? = null

    fun bindMessage(
        message: ConversationMessage,
        nextMessage: ConversationMessage?,
        previousMessage: ConversationMessage?,
        position: Int,
        chatSbcode: String,
        chatType: ChatMessageAdapter.ChatType,
        showSenderNames: Boolean,
        pendingText: String
    ) {
        val context = itemView.context
        val text = message.message ?: ""
        val withMentions = ChatMessageAdapterUtil.applyMentionSpans(text, message.mentions, context) ?: text
        binding.descriptionMessage.text = if (pendingText.isNotEmpty()) {
            ChatMessageAdapterUtil.highlightSearchText(withMentions.toString(), pendingText, ContextCompat.getColor(context, R.color.mention_user))
        } else withMentions
        binding.descriptionMessage.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        ChatMessageAdapterUtil.setMessageTime(binding.timeMessage, message.createdDate)
        binding.iconForwardMessage.visibility = if (message.isForwarded == 1) View.VISIBLE else View.GONE

        // In group chats a run of messages from one sender shows the name and picture once, on
        // its first message.
        val group = chatType == ChatMessageAdapter.ChatType.GROUP_CHAT || showSenderNames
        val firstOfRun = previousMessage == null || previousMessage.sbCode != message.sbCode
        if (group && firstOfRun) {
            binding.userName.visibility = View.VISIBLE
            binding.userName.text = message.nameUser
            binding.userName.setTextColor(ChatMessageAdapterUtil.getChatAvatarColor(message.sbCode ?: "", chatType))
            binding.userPictureProfile.visibility = View.VISIBLE
            ChatMessageAdapterUtil.loadSenderAvatar(binding.userPictureProfile, message, null)
        } else {
            binding.userName.visibility = View.GONE
            binding.userPictureProfile.visibility = if (group) View.INVISIBLE else View.GONE
        }
        bindAudio(message, position, chatSbcode)
        collageBinding = ChatMessageAdapterUtil.bindMediaPreview(message, binding.boxCollage, collageBinding)
        binding.bubbleMessageReceived.setOnClickListener { listener.onItemClick(message, position, this, false) }
        // A long press selects the message; on the sender's picture it opens the sender's options.
        binding.bubbleMessageReceived.setOnLongClickListener {
            listener.bindMessage(message, position, this, false)
            true
        }
        binding.userPictureProfile.setOnLongClickListener {
            listener.onItemLongClick(message)
            true
        }
    }

    private fun bindAudio(message: ConversationMessage, position: Int, chatSbcode: String) {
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
