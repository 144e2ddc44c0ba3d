/*
 * Shows drive search results in a RecyclerView as one fixed header row followed by one row per
 * Attachment3. The caller hands in results with setItems, which replaces the list and redraws
 * everything, and the query with setSearchText. Position 0 is always the header and positions 1..n
 * map to items[0..n-1]. Item rows choose their label, icon and preview from the file category,
 * load signed thumbnail URLs for images and videos, and pass row and details taps to the
 * DriveActionListener. The header shows its description box only when the result list is empty.
 */
package com.renlenix.ui.adapters.searchAnyThingAdapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.messages.Attachment3

import com.renlenix.database.UserSession
import com.renlenix.base.SignedUrls
import com.renlenix.base.ThemeUtils
import com.renlenix.application.RenleNixApplication
import com.renlenix.data.modelData.finalEntities.FileCategory
import com.renlenix.data.modelData.finalEntities.UserProfile
import com.renlenix.data.volley.ImageSizes
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge
import com.renlenix.desktop.utils.DisplayFormatUtils
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ItemContactHeaderBinding
import com.renlenix.spotbroslib.databinding.ItemDriveSearchBinding
import com.renlenix.ui.adapters.searchAnyThingAdapter.SearchItemViewHolders.Companion.DriveItemViewHolder
import com.renlenix.utils.CloudUtils
import com.renlenix.utils.UtilSearchAnyThing
import com.renlenix.utils.loadUrl
import com.renlenix.utils.SizeFormatter

import listeners.DriveActionListener

import java.util.ArrayList
import java.util.Locale

internal class SearchOnlyDriveAdapter
internal constructor(
    private val context: Context,
    private val listenerDrive: DriveActionListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items: MutableList<Attachment3> = ArrayList()
    // Read only when the header is bound, to fill its description.
    private var searchText: String = ""

    companion object {
        /**
         * getItemViewType returns this for position 0 alone; every other position is an item row.
         */
        private const val TYPE_HEADER = 1
        private const val TYPE_ITEM = 2
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // Any view type other than TYPE_HEADER gets a drive row.
        return if (viewType == TYPE_HEADER) {
            val binding = ItemContactHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            HeaderDriveViewHolder(binding)
        } else {
            val binding = ItemDriveSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            DriveItemViewHolder(binding)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) TYPE_HEADER else TYPE_ITEM
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<Attachment3>) {
        // Clears and refills the same list object, so a list obtained earlier from getItems shows
        // the new contents; the full refresh also rebinds the header, which is how a new query or
        // a change to or from empty reaches it.
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    // Returns the backing list itself, not a copy.
    fun getItems(): List<Attachment3> {
        return items
    }

    fun setSearchText(search: String) {
        // Does not notify the adapter, so the header shows the new text only on its next bind;
        // call this before setItems or clearItems.
        searchText = search
    }

    override fun getItemCount(): Int {
        // +1 para o cabeçalho fixo
        return items.size + 1
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // Holders of any other type are left unbound.
        if (holder is HeaderDriveViewHolder) {
            bindHeader(holder)
        } else if (holder is DriveItemViewHolder) {
            bindItem(holder, position)
        }
    }

    // 👉 Faz o cabeçalho fixo
    private fun bindHeader(holder: RecyclerView.ViewHolder) {
        val headerDriveViewHolder = holder as HeaderDriveViewHolder

        headerDriveViewHolder.headerTitle.setTextColor(ThemeUtils.getColorPrimary(context))

        val text = context.getString(R.string.documents_txt)
        // The current searchText is formatted into the header description string.
        val description = context.getString(R.string.users_description_header, searchText)

        headerDriveViewHolder.headerTitle.visibility = View.VISIBLE
        headerDriveViewHolder.headerTitle.text = text
        headerDriveViewHolder.headerDescription.text = description

        // An empty result list shows the description box; any results hide it.
        if (items.isEmpty()) {
            headerDriveViewHolder.headerDescriptionBox.visibility = View.VISIBLE
        } else {
            headerDriveViewHolder.headerDescriptionBox.visibility = View.GONE
        }
    }

    // 👉 Ajusta o índice para considerar o cabeçalho
    private fun bindItem(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // For example, position 3 reads items[2]; the range check skips position 0 and positions
        // left over from an older, longer list.
        val itemIndex = position - 1 // Ajuste de índice devido ao cabeçalho

        if (itemIndex >= 0 && itemIndex < items.size) {
            val item = items[itemIndex]

            bindDriveItem(holder as DriveItemViewHolder, item)
        }
    }

    // region ITEM DRIVE
    private fun loadPreview(
        view: ImageView,
        contact: UserProfile,
    ) {
        val urlPreview = formatItemName(contact)
        val defaultImage = ImageSizes.getImageSize(7)

        if (!DisplayFormatUtils.isNullOrEmpty(urlPreview)) {
            view.loadUrl(urlPreview ?: "", defaultImage, true, RenleNixApplication.getAppContext(), null)
        }
    }

    private fun getUserDisplayName(): String {
        // With no session the name is empty; otherwise it is the sbcode when logged in through
        // LegacyApiBridge, else the session hash.
        val session = UserSession.getInstance()

        return if (session != null) {
            if (LegacyApiBridge.isLoggedIn()) {
                session.getSbcode() ?: ""
            } else {
                session.getHash() ?: ""
            }
        } else {
            ""
        }
    }

    private fun formatItemName(profile: UserProfile): String? {
        // Builds the profile picture URL from the profile's sbcode, picture id and full name,
        // signed by sbcode or by hash to match the login state.
        val username: String? = getUserDisplayName()

        // Remover espaços desnecessários do nome
        var profileUserName = profile.name?.trim()

        // Adicionar o sobrenome ao nome do usuário, se disponível
        if (profile.lastName != null) {
            profileUserName = profile.name + " " + profile.lastName
        }

        val sign: SignedUrls.UrlSignType =
            if (LegacyApiBridge.isLoggedIn()) SignedUrls.UrlSignType.sbcode else SignedUrls.UrlSignType.hash

        // Construção da URL do perfil
        val userURL =
            SignedUrls.buildUrl(
                username,
                profile.sbcode,
                profile.profilePicId,
                profileUserName,
                profile.sbcode,
                false,
                sign,
            )

        // With no display name there is nothing to authenticate with, so the auth parameters are
        // removed from the URL.
        return if (TextUtils.isEmpty(username)) {
            SignedUrls.stripAuthParams(userURL)
        } else {
            userURL
        }
    }

    private fun bindDriveItem(
        holder: DriveItemViewHolder,
        item: Attachment3,
    ) {
        // The collection name is shown with a leading slash, e.g. "Docs" becomes "/Docs".
        holder.nameCollection.text = "/${item.getCollection()}"

        holder.nameItem.text = item.getName()
        holder.sizeItem.text = SizeFormatter.formatBytes(item.getSize().toLong())

        // Reset first; the category branch below sets it again.
        holder.alphaIcon.setBackgroundColor(context.getColor(R.color.transparent_color))

        // The last part after a dot selects the icon: "report.final.pdf" gives "pdf", and a name
        // with no dot, such as "notes", is used whole; a null name leaves the icon null.
        val fileExtension = item.getName()?.split(".")
        val drawableExtension =
            fileExtension
                ?.get(fileExtension.size - 1)
                ?.let { CloudUtils.getExtensionIcon(context, it) }

        // Each branch sets the label, icon, background and play icon itself, so a recycled row
        // keeps nothing from the file it showed before.
        when (UtilSearchAnyThing.parseCategory(item.getCategory())) {
            FileCategory.File -> {
                holder.nameTypeItem.text =
                    context.getString(R.string.generic_cloud_iten_description).uppercase(Locale.ROOT)
                holder.iconType.setImageDrawable(drawableExtension)
                holder.iconType.setBackgroundColor(context.getColor(R.color.transparent_color))
                holder.alphaIcon.setBackgroundColor(context.getColor(R.color.transparent_color))
                holder.iconPlayVideo.visibility = View.GONE
            }

            FileCategory.Image -> {
                holder.nameTypeItem.text =
                    context.getString(R.string.generic_image_file_description).uppercase(Locale.ROOT)

                // The thumbnail URL is signed with the session's sbcode, credentials and hash; the
                // extension icon is passed to loadUrl as its default image.
                val itemPreviewImage =
                    SignedUrls.buildSignedUrl(
                        UserSession.getInstance().getSbcode(),
                        item.getThumbnail(),
                        UserSession.getInstance().getCredentials(),
                        UserSession.getInstance().getHash(),
                    )

                // Image and video rows get a black_alpha background behind the preview; the other
                // categories use transparent.
                holder.alphaIcon.setBackgroundColor(context.getColor(R.color.black_alpha))
                holder.iconType.setBackgroundColor(
                    holder.iconType.context.getColor(
                        R.color.black_alpha,
                    ),
                )
                holder.iconType.loadUrl(itemPreviewImage!!, drawableExtension, false, holder.iconType.context, null)
                holder.iconPlayVideo.visibility = View.GONE
            }

            FileCategory.Audio -> {
                holder.nameTypeItem.text =
                    context.getString(R.string.generic_audio_file_description).uppercase(Locale.ROOT)
                holder.iconType.setImageDrawable(drawableExtension)
                holder.iconType.setBackgroundColor(context.getColor(R.color.transparent_color))

                holder.alphaIcon.setBackgroundColor(context.getColor(R.color.transparent_color))
                holder.iconPlayVideo.visibility = View.GONE
            }

            FileCategory.Video -> {
                holder.nameTypeItem.text =
                    context.getString(R.string.generic_video_file_description).uppercase(Locale.ROOT)

                val itemPreviewVideo =
                    SignedUrls.buildSignedUrl(
                        UserSession.getInstance().getSbcode(),
                        item.getThumbnail(),
                        UserSession.getInstance().getCredentials(),
                        UserSession.getInstance().getHash(),
                    )

                holder.alphaIcon.setBackgroundColor(context.getColor(R.color.black_alpha))
                holder.iconType.setBackgroundColor(
                    holder.iconType.context.getColor(
                        R.color.black_alpha,
                    ),
                )
                holder.iconType.loadUrl(itemPreviewVideo!!, drawableExtension, false, holder.iconType.context, null)
                // Only video rows show the play icon.
                holder.iconPlayVideo.visibility = View.VISIBLE
            }

            FileCategory.Other -> {
                holder.nameTypeItem.text =
                    context.getString(R.string.generic_other_description).uppercase(Locale.ROOT)
                holder.iconType.setImageDrawable(drawableExtension)
                holder.iconType.setBackgroundColor(context.getColor(R.color.transparent_color))
                holder.alphaIcon.setBackgroundColor(context.getColor(R.color.transparent_color))
                holder.iconPlayVideo.visibility = View.GONE
            }
        }

        // Item clicks
        holder.boxItemDrive.setOnClickListener {
            listenerDrive.onItemClick(item, holder)
        }

        holder.moreDetailsItem.setOnClickListener {
            listenerDrive.onMoreDetailsClick(item, holder)
        }
    }
    // endregion

    inner class HeaderDriveViewHolder(itemView: ItemContactHeaderBinding) : RecyclerView.ViewHolder(itemView.root) {
        val headerTitle: TextView = itemView.tvContactHeader
        val headerDescription: TextView = itemView.tvContactHeaderDescription
        val headerDescriptionBox: LinearLayout = itemView.llContactHeaderDescription
    }
}
