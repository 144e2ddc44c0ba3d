/*
 * Shows a call history list in a RecyclerView in which position 0 always renders a "create call
 * link" header, and every later position renders one call entry. The list comes from the
 * constructor, updateItems or clearItems. onBindViewHolder sends position 0 to bindCreateLinkRow
 * and every other position to bindItem, which runs the background, text, avatar, click and
 * direction binders in turn. Clicks are passed to CallsAdapterListener, header clicks through
 * headerListener and entry clicks through itemListener. setLastCheckCallLog sets the cut-off used
 * to highlight newer missed calls at the next bind.
 */
package com.renlenix.ui.adapters

import android.content.Context
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.renlenix.base.AppContainer
import com.renlenix.base.SignedUrls
import com.renlenix.database.UserSession
import com.renlenix.data.modelData.finalEntities.CallDirection
import com.renlenix.data.modelData.finalEntities.CallHistoryItem
import com.renlenix.data.volley.ImageSizes
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge
import com.renlenix.desktop.utils.DisplayFormatUtils
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ItemIncomingCallsBinding
import com.renlenix.utils.loadUrl
import com.vanniktech.emoji.EmojiTextView
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

class CallsAdapter(
    private val context: Context,
    listCalls: List<CallHistoryItem>,
    listener: CallsAdapterListener?
) : RecyclerView.Adapter<CallsAdapter.CallViewHolder>() {

    /**
     * Held by reference and replaced whole by updateItems and clearItems; the element at index 0
     * is never shown as a call.
     */
    private var calls: List<CallHistoryItem> = listCalls
    /**
     * Both listener fields start from the same constructor argument, but clearListener resets only
     * itemListener, so header clicks keep reaching this one.
     */
    private var headerListener: CallsAdapterListener? = listener
    private var itemListener: CallsAdapterListener? = listener
    /**
     * Compared as a string against item timestamps; while it is empty, every missed call with a
     * non-empty timestamp counts as newer and is highlighted.
     */
    private var lastCheckCallLog = ""

    /**
     * Returning the position gives each row its own view type, so RecyclerView only reuses a
     * holder for the same position.
     */
    override fun getItemViewType(position: Int): Int =
        position

    /**
     * notifyDataSetChanged rebinds every visible row, which also applies any lastCheckCallLog set
     * since the last bind.
     */
    fun updateItems(newItems: List<CallHistoryItem>) {
        calls = newItems
        notifyDataSetChanged()
    }

    fun clearItems() {
        calls = ArrayList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CallViewHolder =
        CallViewHolder(
            ItemIncomingCallsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun onBindViewHolder(holder: CallViewHolder, position: Int) {
        // Read for position 0 too, where it goes unused; an empty list never reaches here because
        // getItemCount is then 0.
        val item = calls[position]
        // The first row offers link creation/sharing.
        if (position == 0)
            bindCreateLinkRow(holder)
         else
            bindItem(item, holder, position)
    }

    override fun getItemCount(): Int = calls.size

    override fun getItemId(position: Int): Long =
        position.toLong()

    private fun bindItem(item: CallHistoryItem, holder: CallViewHolder, position: Int) {
        bindRowBackground(item, holder)
        bindCallInfo(holder, item)
        bindAvatar(holder.avatar, item)
        setActionClickListeners(
            holder.callButton,
            holder.videoButton,
            holder.avatar,
            holder.rootLayout,
            item,
            position
        )
        bindCallType(item, holder)
    }

    private fun bindCallType(item: CallHistoryItem, holder: CallViewHolder) {
        when (item.direction) {
            CallDirection.IncomingCall -> {
                holder.callIcon.setImageResource(R.drawable.ic_icon_phone_incoming_calls)
                holder.nameText.setTextColor(context.getColor(R.color.black))
                holder.callsInfoText.text = context.getString(R.string.incoming_calls)
            }
            CallDirection.OutgoingCall -> {
                holder.callIcon.setImageResource(R.drawable.ic_icon_phone_forwarded_calls)
                holder.nameText.setTextColor(context.getColor(R.color.black))
                holder.callsInfoText.text = context.getString(R.string.outgoing_calls)
            }
            CallDirection.MissedCall -> {
                holder.callIcon.setImageResource(R.drawable.ic_icon_phone_missed_calls)
                holder.nameText.setTextColor(context.getColor(R.color.info_red))
                holder.callsInfoText.text = context.getString(R.string.missed_calls)
            }
            else -> {}
        }
    }

    /**
     * String compareTo is lexicographic, so it follows time order only when both values have the
     * same digit count: "1700000000000" vs "1700000005000" is negative and a missed call is
     * tinted, while "999" vs "1000" is positive.
     */
    private fun bindRowBackground(item: CallHistoryItem, holder: CallViewHolder) = if (lastCheckCallLog.compareTo(item.timestamp) < 0
        && item.direction == CallDirection.MissedCall
    ) {
        holder.rootLayout.setBackgroundColor(context.getColor(R.color.background_unread_newsFeed))
    } else {
        holder.rootLayout.setBackgroundColor(context.getColor(R.color.white))
    }

    private fun bindCallInfo(holder: CallViewHolder, item: CallHistoryItem) {
        holder.nameText.text = item.firstName + " " + item.lastName
        // The timestamp is read as epoch milliseconds; a non-numeric string makes toLong throw
        // NumberFormatException.
        holder.dateText.text = formatCallTime(item.timestamp.toLong())
        // Header-only views stay hidden on call entries.
        holder.recentsText.visibility = View.GONE
        holder.lineCallsEmpty.visibility = View.GONE
    }

    private fun bindAvatar(avatarView: ImageView, item: CallHistoryItem) {
        val url = buildCallLink(item)
        val size = ImageSizes.sizeFor(7)
        // buildCallLink never returns null, so the elvis fallback only satisfies the String? check
        // of isNullOrEmpty.
        if (!DisplayFormatUtils.isNullOrEmpty(url)) {
            avatarView.loadUrl(url ?: "", size, true, context, null)
        }
    }

    /**
     * Builds the signed avatar URL, passing contactId twice. It signs with sbcode while
     * LegacyApiBridge reports a login and with hash otherwise, and it strips the auth parameters
     * when there is no current user code.
     */
    private fun buildCallLink(item: CallHistoryItem): String {
        val username = userDisplayName
        val displayName =
            (item.firstName + " " + item.lastName).trim()
        val signType =
            if (LegacyApiBridge.isLoggedIn()) SignedUrls.UrlSignType.sbcode else SignedUrls.UrlSignType.hash
        val link = SignedUrls.buildUrl(
            username, item.contactId, item.avatarKey,
            displayName, item.contactId, false, signType
        )
        return if (TextUtils.isEmpty(username)) SignedUrls.stripAuthParams(link) else link
    }

    /**
     * Evaluated anew on every read, so it follows login changes between binds.
     */
    private val userDisplayName: String
        get() {
            val currentUser = UserSession.getInstance()
            // Returns an empty string when there is no current user, or no code for the active
            // scheme.
            if (currentUser == null) return ""
            return (if (LegacyApiBridge.isLoggedIn()) currentUser.sbCode else currentUser.userId) ?: ""
        }

    /**
     * Formatters are created per call with the default locale and time zone: a time from today
     * gives "HH:mm" such as "09:05", one from the previous day gives the yesterday string, and
     * anything else gives zero-padded day/month/year.
     */
    private fun formatCallTime(time: Long): String {
        val dateFormat = SimpleDateFormat("dd/MM/yyyy")
        val timeFormat = SimpleDateFormat("HH:mm")
        return if (isToday(time)) timeFormat.format(time) else if (isYesterday(time)) context.getString(
            R.string.chat_date_yesterday
        ) else dateFormat.format(time)
    }


    private fun isToday(time: Long): Boolean =
        DateUtils.isToday(time)

    /**
     * Moves "tomorrow" back one calendar day from now and compares year, month and day;
     * Calendar.add rolls across month and year ends, so on the 1st of March it yields the last day
     * of February.
     */
    private fun isYesterday(time: Long): Boolean {
        val tomorrow = Calendar.getInstance()
        val thatDay = Calendar.getInstance()
        thatDay.timeInMillis = time
        tomorrow.add(Calendar.DAY_OF_MONTH, -1)
        return tomorrow[Calendar.YEAR] == thatDay[Calendar.YEAR]
                && tomorrow[Calendar.MONTH] == thatDay[Calendar.MONTH]
                && tomorrow[Calendar.DAY_OF_MONTH] == thatDay[Calendar.DAY_OF_MONTH]
    }

    /**
     * The header row reuses the call layout, hiding the call buttons, divider line, direction icon
     * and info text, and showing the share caption and an add icon instead.
     */
    private fun bindCreateLinkRow(holder: CallViewHolder) {
        holder.nameText.text = context.getString(R.string.create_call_link)
        holder.nameText.setTextColor(context.getColor(R.color.black))
        holder.callButton.visibility = View.GONE
        holder.videoButton.visibility = View.GONE
        holder.lineCalls.visibility = View.GONE

        holder.callButton.visibility = View.GONE
        holder.videoButton.visibility = View.GONE
        holder.separatorText.visibility = View.GONE
        holder.callsInfoText.visibility = View.GONE
        holder.callIcon.visibility = View.GONE
        // A size above 1 means at least one call entry follows, so the "recents" label is shown;
        // otherwise the empty-state line is shown instead.
        if (calls.size > 1) {
            holder.lineCallsEmpty.visibility = View.GONE
            holder.recentsText.visibility = View.VISIBLE
        } else {
            holder.recentsText.visibility = View.GONE
            holder.lineCallsEmpty.visibility = View.VISIBLE
        }
        holder.dateText.textSize = 12f
        holder.dateText.text = context.getString(R.string.share_link)
        holder.avatar.setImageResource(R.drawable.ic_icon_add_calls_fragment)
        setShareClickListeners(holder.avatar, holder.rootLayout)
    }

    /**
     * The icon and the whole row both open the header action.
     */
    private fun setShareClickListeners(share: ImageView, root: ConstraintLayout) {
        share.setOnClickListener { onShareClick(it) }
        root.setOnClickListener { onLayoutClick(it) }
    }

    /**
     * Each lambda captures the item and position of the latest bind.
     */
    private fun setActionClickListeners(
        call: ImageView,
        videocall: ImageView,
        avatar: ImageView,
        root: ConstraintLayout,
        item: CallHistoryItem,
        position: Int
    ) {
        call.setOnClickListener { onCallClick(item, it) }
        videocall.setOnClickListener { onVideoCallClick(item, it) }
        avatar.setOnClickListener { onCallRowClick(item, position, it) }
        // Tapping the row body starts a voice call, the same callback as the call button.
        root.setOnClickListener { onRowClick(item, it) }
    }

    private fun onShareClick(v: View?) {
        headerListener?.onHeaderClick()
    }
    private fun onLayoutClick(v: View?) {
        headerListener?.onHeaderClick()
    }
    private fun onCallClick(item: CallHistoryItem, v: View?) {
        itemListener?.onCallAction(item, AgendaAdapter.Companion.CallType.Call)
    }
    private fun onVideoCallClick(item: CallHistoryItem, v: View?) {
        itemListener?.onVideoAction(item, AgendaAdapter.Companion.CallType.VideoCall)
    }
    private fun onCallRowClick(item: CallHistoryItem, position: Int, v: View?){
        itemListener?.onRowAction(item,position)
    }
    private fun onRowClick(item: CallHistoryItem, v: View?) {
        itemListener?.onCallAction(item, AgendaAdapter.Companion.CallType.Call)
    }

    /**
     * Only entry clicks are silenced; header clicks still go to headerListener.
     */
    fun clearListener() {
        itemListener = null
    }

    /**
     * No notify is sent here, so the new cut-off only shows on rows bound afterwards, for example
     * after updateItems.
     */
    fun setLastCheckCallLog(lastCheckCallLog: String) {
        this.lastCheckCallLog = lastCheckCallLog
    }

    /**
     * Host callbacks: voice and video actions receive the tapped item with a call type,
     * onRowAction also receives the adapter position, and onHeaderClick serves the link row.
     */
    interface CallsAdapterListener {
        fun onCallAction(item: CallHistoryItem, callType: AgendaAdapter.Companion.CallType)
        fun onVideoAction(item: CallHistoryItem, callType: AgendaAdapter.Companion.CallType)
        fun onHeaderClick()
        fun onRowAction(item: CallHistoryItem, listPosition: Int)
    }

    /**
     * Keeps the binding's views in fields so each bind reaches them without repeated lookups.
     */
    inner class CallViewHolder(binding: ItemIncomingCallsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val avatar: ImageView = binding.contactImage
        val nameText: EmojiTextView = binding.contactNameText
        val callIcon: ImageView = binding.callsIcon
        val callsInfoText: TextView = binding.callsInfoText
        val callButton: ImageView = binding.callsIconImage
        val videoButton: ImageView = binding.videoCamIcon
        val recentsText: TextView = binding.recentsText
        val lineCalls: View = binding.callsLine
        val lineCallsEmpty: View = binding.callsLineEmpty
        val dateText: TextView = binding.dateText
        val separatorText: TextView = binding.separatorText
        val rootLayout: ConstraintLayout = binding.contentLayout
    }

}
