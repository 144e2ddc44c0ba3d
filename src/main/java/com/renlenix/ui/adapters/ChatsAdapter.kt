package com.renlenix.ui.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renlenix.base.AppContainer
import com.renlenix.base.SignedUrls
import com.renlenix.database.UserSession
import com.renlenix.data.modelData.finalEntities.Conversation
import com.renlenix.data.volley.ImageSizes
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge
import com.renlenix.spotbroslib.R
import com.renlenix.utils.UtilSearchAnyThing
import com.renlenix.utils.loadUrl

/**
 * The chats list of the Chats tab (ChatsFragmentV2): one row per conversation with its picture,
 * name, last message (or who is typing), the date of the last message and the unread count.
 */
class ChatsAdapter(
    private val context: Context,
    private var listener: ItemClickListener?
) : RecyclerView.Adapter<ChatsAdapter.ChatViewHolder>() {

    interface ItemClickListener {
        fun onInfoClick(item: Conversation)
        fun onItemClick(item: Conversation, position: Int)
        fun onItemLongClick(item: Conversation, position: Int)
        fun openSearch()
    }

    /** The kind of the last message's attachments, first non-empty kind first. */
    enum class AttachmentType { Image, Video, Map, Audio, File, Link, Nattachments, Contact }

    private val conversations = ArrayList<Conversation>()

    /** Who is typing, by chat sbcode. */
    private val typing = HashMap<String, String>()

    @SuppressLint("NotifyDataSetChanged")
    fun setConversations(list: List<Conversation>) {
        conversations.clear()
        conversations.addAll(list)
        notifyDataSetChanged()
    }

    fun getConversations(): List<Conversation> = ArrayList(conversations)

    fun removeAt(position: Int) {
        if (position < 0 || position >= conversations.size) return
        conversations.removeAt(position)
        notifyItemRemoved(position)
    }

    /** A typing event: the chat sbcode, then the name of who types. */
    fun setTyping(event: List<String>) {
        val sbCode = event.getOrNull(0) ?: return
        typing[sbCode] = event.getOrNull(1) ?: ""
        notifyChat(sbCode)
    }

    fun clearTyping(sbCode: String) {
        if (typing.remove(sbCode) != null) notifyChat(sbCode)
    }

    private fun notifyChat(sbCode: String) {
        val position = conversations.indexOfFirst { it.sBCode == sbCode }
        if (position >= 0) notifyItemChanged(position)
    }

    /** The list goes away with its fragment: no more clicks reach it. */
    fun release() {
        listener = null
    }

    override fun getItemCount(): Int = conversations.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder =
        ChatViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_conversation, parent, false))

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        val chat = conversations[position]
        holder.name.text = chat.name
        val typingName = typing[chat.sBCode]
        holder.preview.text = when {
            typingName == null -> chat.previewText
            typingName.isEmpty() -> context.getString(R.string.user_is_typing_contact)
            else -> context.getString(R.string.user_is_typing, typingName)
        }
        holder.date.text = if (chat.lastMsgDate > 0) UtilSearchAnyThing.formatChatDate(chat.lastMsgDate, context) else ""
        holder.unread.text = if (chat.unreadMsgNum > 0) chat.unreadMsgNum.toString() else ""
        holder.unread.visibility = if (chat.unreadMsgNum > 0) View.VISIBLE else View.GONE
        // A chat with no picture yet has no url and loads nothing, as the chat's sender avatars do.
        avatarUrl(chat)?.let { holder.picture.loadUrl(it, ImageSizes.getUserPlaceholder(), false, context, null) }

        holder.itemView.setOnClickListener { listener?.onItemClick(chat, holder.bindingAdapterPosition) }
        holder.itemView.setOnLongClickListener {
            listener?.onItemLongClick(chat, holder.bindingAdapterPosition)
            true
        }
        holder.picture.setOnClickListener { listener?.onInfoClick(chat) }
    }

    /** The chat's picture, signed as the contacts' pictures are. */
    private fun avatarUrl(chat: Conversation): String? {
        val session = UserSession.getInstance()
        val me = (if (LegacyApiBridge.isLoggedIn()) session.userId else session.sbcode) ?: ""
        val signType = if (LegacyApiBridge.isLoggedIn()) SignedUrls.UrlSignType.sbcode else SignedUrls.UrlSignType.hash
        val url = SignedUrls.buildUrl(me, chat.sBCode, chat.profilePic, chat.name ?: "", chat.sBCode, false, signType)
        return if (TextUtils.isEmpty(me)) SignedUrls.stripAuthParams(url) else url
    }

    class ChatViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val picture: ImageView = view.findViewById(R.id.chat_picture)
        val name: TextView = view.findViewById(R.id.chat_name)
        val preview: TextView = view.findViewById(R.id.chat_preview)
        val date: TextView = view.findViewById(R.id.chat_date)
        val unread: TextView = view.findViewById(R.id.chat_unread)
    }
}
