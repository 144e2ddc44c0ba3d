/*
 * Shows a drive collection's items as RecyclerView rows, with name search, an optional type
 * filter, selection checkboxes, a per-row action dialog and paged loading. Two lists hold the
 * items: allItems is the full set the filter searches, and visibleItems is what getItemCount and
 * onBindViewHolder show. Both start as separate copies of the constructor list but share the same
 * item objects. Row taps, checkbox changes, menu actions and next-page requests all leave through
 * ItemActionListener. Setters from the owner switch modes such as clicksLocked, actionsDisabled
 * and loadMoreEnabled, which the click handlers and binding read. A filter pass reads a copy of
 * allItems on a background thread and then rebuilds visibleItems on the UI thread.
 */
package com.renlenix.ui.adapters

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renlenix.base.AppContainer
import com.renlenix.base.SignedUrls
import com.renlenix.data.modelData.finalEntities.FileCategory
import com.renlenix.data.modelData.finalEntities.ItemCollectionDrive
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.FilterDriveBinding
import com.renlenix.ui.activities.CollectionDriveActivity
import com.renlenix.ui.views.SimpleSearchView
import com.renlenix.utils.ActivityOrFragmentsUtils
import com.renlenix.utils.CloudUtils
import com.renlenix.utils.SizeFormatter
import com.renlenix.utils.loadUrl
import kotlin.streams.toList
import org.apache.commons.lang3.StringUtils
import java.util.Locale

/**
 * The context supplies strings, colors and extension icons during binding. When hideDetailsButton
 * is true, every bound row hides its menu button, so the action dialog cannot be opened.
 */
class ItemsDriveAdapter(
    private val context: Context,
    private val list: List<ItemCollectionDrive>,
    private val onClickItemCollection: ItemActionListener,
    private val hideDetailsButton: Boolean
) : RecyclerView.Adapter<ItemsDriveAdapter.ViewHolder>(), SimpleSearchView.SearchCallbacks,
    Filterable {

    companion object {
        enum class ItemAction {
            ShareFile, DownloadFile, RenameFile, DeleteFile
        }
    }

    /**
     * typeFilterActive and selectedType are read only by matchesTypeFilter and the load-more
     * check, so changing them has no visible effect until the filter runs again or rows are
     * rebound.
     */
    private var typeFilterActive: Boolean = false
    private var selectedType: FileCategory? = null
    private var actionsDisabled: Boolean = false
    private var loadMoreEnabled: Boolean = false
    private var clicksLocked = false
    /**
     * allItems and visibleItems are distinct ArrayLists that hold the same item objects, so a
     * selection flag set through one list is also seen through the other.
     */
    private val allItems = ArrayList(list)
    private val visibleItems = ArrayList(list)
    private var searchQuery = ""
    /**
     * Filter runs performFiltering on a worker thread and publishResults on the UI thread. For
     * that reason only the first touches allItems, and it does so under a lock.
     */
    var searchFilter: Filter

    init {
        searchFilter = object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // With a null constraint, the results are returned with null values, so
                // publishResults clears the visible list and adds nothing back.
                val src = constraint?.toString() ?: return FilterResults()
                // Both the query and each name are lowercased and then stripped of accents, so the
                // match ignores case and accents. For example, the query "CAFE" becomes "cafe",
                // which is found in "Café.JPG" normalized to "café.jpg" then "cafe.jpg".
                val contraintLowerCaseNormalized = StringUtils.stripAccents(
                    src.lowercase(Locale.getDefault())
                )

                // Faz o filtro completo (texto + tipo)
                val fullFiltered = synchronized(allItems) { ArrayList(allItems) }.parallelStream().filter { item ->
                    val name = StringUtils.stripAccents(
                        item.displayName?.lowercase(Locale.getDefault())
                    )
                    // A null displayName counts as an empty name. It then matches only an empty
                    // query, since every string contains "".
                    val matchesText = (name ?: "").contains(contraintLowerCaseNormalized)

                    // Integra matchesTypeFilter aqui
                    matchesTypeFilter(item, matchesText)
                }.toList()

                // The stream is ordered, so the filtered list keeps the same order as allItems
                // even though it is built in parallel.
                return FilterResults().apply {
                    values = fullFiltered
                }
            }

            // This runs on the UI thread and replaces visibleItems in place. allItems is left
            // untouched, so a later filter with a different query can bring hidden items back.
            override fun publishResults(constraint: CharSequence?, results: FilterResults) {
                @Suppress("UNCHECKED_CAST")
                val filtered = results.values as List<ItemCollectionDrive>?
                val oldItems = allItems.getOrNull(0)
                // Atualiza a lista visível com base nos resultados do filtro
                visibleItems.clear()
                if (filtered != null) {
                    if (filtered.isEmpty())
                        visibleItems.addAll(visibleItems)
                    else
                        visibleItems.addAll(filtered)

                }

                // A full refresh is used because the visible list may have changed in any way, not
                // at known positions.
                notifyDataSetChanged()
            }
        }
    }

    // ---------------------------------------------------------------------
    //                              Action
    // ---------------------------------------------------------------------

    interface ItemActionListener {
        /**
         * The action type comes from CollectionDriveActivity's enum, not from the ItemAction enum
         * declared in this adapter's companion.
         */
        fun onItemActionSelected(
            item: ItemCollectionDrive,
            action: CollectionDriveActivity.Companion.ItemAction,
            adapterPosition: Int
        )

        fun onItemClicked(item: ItemCollectionDrive, viewHolder: ViewHolder)
        fun onItemChecked(item: ItemCollectionDrive, checked: Boolean)
        /**
         * Receives the inclusionDate of the last item in the list used for the load-more check, so
         * the owner can request the page that follows it.
         */
        fun onNextPage(lastItemData: String)
    }

    /**
     * The row and the thumbnail both send the same onItemClicked call. Both are ignored while
     * clicksLocked is set.
     */
    private fun onRowClick(item: ItemCollectionDrive, viewHolder: ViewHolder, view: View?) {
        // Clique na linha toda
        if (!clicksLocked) {
            onClickItemCollection.onItemClicked(item, viewHolder)
        }
    }

    private fun onThumbnailClick(item: ItemCollectionDrive, viewHolder: ViewHolder, view: View?) {
        // Clique no ícone/thumbnail
        if (!clicksLocked) {
            onClickItemCollection.onItemClicked(item, viewHolder)
        }
    }

    /**
     * The checkbox has already toggled itself when this runs. That new state is copied into the
     * item before the listener is told.
     */
    private fun onCheckboxClick(item: ItemCollectionDrive, viewHolder: ViewHolder, view: View?) {
        if (!clicksLocked) {
            item.isSelected = viewHolder.checkBox.isChecked
            onClickItemCollection.onItemChecked(item, viewHolder.checkBox.isChecked)
        } else {
            // While clicks are locked, the box is forced back to unchecked and item.isSelected is
            // left as it was, so a later rebind shows the item's stored state.
            viewHolder.checkBox.isChecked = false
        }
    }

    /**
     * Case trace: with the type filter active and selectedType null, only items whose itemType is
     * also null can pass.
     */
    private fun matchesTypeFilter(item: ItemCollectionDrive, matchesText: Boolean): Boolean {
        // Esta função decide se o item casa com o filtro de tipo (selectedType).
        // typeFilterActive define se o filtro está ligado ou não,
        // e selectedType é o tipo que queremos acompanhar (Image, Video, File...).

        if (typeFilterActive) {
            // Se o filtro de tipo está ativo, compara o tipo do item com o filtro atual.
            // Se forem iguais, mantemos o resultado do filtro de texto (matchesText).
            // Se forem diferentes, este item não casa e retorna false.
            return item.itemType == selectedType && matchesText
        } else {
            // Se o filtro de tipo NÃO está ativo, o resultado final depende só da busca por nome.
            return matchesText
        }
    }

    /**
     * The menu opens only when clicks are not locked. When actions are disabled, no dialog appears
     * and the owner gets a Disable action for the row instead.
     */
    private fun showItemMenu(
        holder: ViewHolder,
        item: ItemCollectionDrive,
        position: Int,
        view: View
    ) {
        if (!clicksLocked) {
            if (!actionsDisabled) {

                // The dialog is inflated with the row icon's context, which is the context of the
                // view that was tapped.
                val binding = FilterDriveBinding.inflate(LayoutInflater.from(holder.alphaIcon.context))
                val builder = AlertDialog.Builder(
                    holder.alphaIcon.context, R.style.AlertDialogCornerRodious6
                )
                builder.setView(binding.root)
                val alert = builder.create()

                // In paged mode, rename and delete are hidden, leaving only download and share.
                if (loadMoreEnabled) {
                    binding.boxRename.visibility = View.GONE
                    binding.boxDelete.visibility = View.GONE
                }

                // Download, share and rename report the position captured when the row was bound.
                // Delete reads holder.adapterPosition when it is clicked.
                binding.boxDownload.setOnClickListener { view1 ->
                    downloadItem(
                        item,
                        position,
                        alert,
                        view1
                    )
                }
                binding.boxShareFile.setOnClickListener { view1 ->
                    shareFile(
                        item,
                        position,
                        alert,
                        view1
                    )
                }
                binding.boxRename.setOnClickListener { view1 -> renameItem(item, position, alert, view1) }
                binding.boxDelete.setOnClickListener { view1 ->
                    deleteItem(
                        item,
                        holder,
                        alert,
                        view1
                    )
                }

                // Each option handler reports its action and then dismisses the dialog. The
                // adapter itself changes no data here.
                alert.show()

            } else {
                onClickItemCollection.onItemActionSelected(
                    item,
                    CollectionDriveActivity.Companion.ItemAction.Disable,
                    holder.adapterPosition
                )
            }
        }
    }

    private fun shareFile(item: ItemCollectionDrive, position: Int, alert: AlertDialog, view1: View?) {
        onClickItemCollection.onItemActionSelected(
            item,
            CollectionDriveActivity.Companion.ItemAction.ShareFiles,
            position
        )
        alert.dismiss()
    }

    private fun renameItem(
        item: ItemCollectionDrive,
        position: Int,
        alert: AlertDialog,
        view1: View?
    ) {
        onClickItemCollection.onItemActionSelected(
            item,
            CollectionDriveActivity.Companion.ItemAction.RenameFile,
            position
        )
        alert.dismiss()
    }

    private fun deleteItem(
        item: ItemCollectionDrive,
        holder: ViewHolder,
        alert: AlertDialog,
        view1: View?
    ) {
        // adapterPosition can be NO_POSITION (-1) if the row is no longer laid out. removeItem
        // handles an out-of-range index by searching for the item by attachmentKey.
        onClickItemCollection.onItemActionSelected(
            item,
            CollectionDriveActivity.Companion.ItemAction.DeleteFile,
            holder.adapterPosition
        )
        alert.dismiss()
    }

    private fun downloadItem(
        item: ItemCollectionDrive,
        position: Int,
        alert: AlertDialog,
        view1: View?
    ) {
        onClickItemCollection.onItemActionSelected(
            item,
            CollectionDriveActivity.Companion.ItemAction.DownloadFile,
            position
        )
        alert.dismiss()
    }

    // ---------------------------------------------------------------------
    //                              Utils
    // ---------------------------------------------------------------------

    @SuppressLint("NotifyDataSetChanged")
    fun clearAllSelections() {
        // Clears the flag through both lists. They share objects, but allItems also holds items
        // that the filter has hidden.
        visibleItems.parallelStream().forEach { inc: ItemCollectionDrive ->
            inc.isSelected = false
        }
        allItems.parallelStream().forEach { inc: ItemCollectionDrive ->
            inc.isSelected = false
        }
        notifyDataSetChanged()
    }

    /**
     * Replaces only the displayed rows. allItems is kept, so the next filter pass searches the
     * earlier full set, not newList.
     */
    fun setItems(newList: List<ItemCollectionDrive>) {
        visibleItems.clear()
        visibleItems.addAll(newList)
        notifyDataSetChanged()
    }

    /**
     * New items are appended to both lists without re-applying the current query or type, so they
     * show even if they would not match.
     */
    fun addItems(newList: List<ItemCollectionDrive>) {
        // atualiza a fonte completa
        synchronized(allItems) { allItems.addAll(newList) }

        // atualiza a lista que está sendo exibida
        visibleItems.addAll(newList)

        notifyDataSetChanged()
    }


    /**
     * hasItems and hide are SimpleSearchView callbacks. Both work on the visible list only, and
     * hiding keeps allItems so the rows can be restored by filtering.
     */
    override fun hasItems(): Boolean {
        return visibleItems.isNotEmpty()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun hide() {
        if (hasItems()) {
            visibleItems.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * Items are found by equality in the visible list and the map keys are ignored. Selected items
     * that are currently filtered out are skipped and keep their flag.
     */
    fun deselectItems(itemsSelected: HashMap<String, ItemCollectionDrive>) {
        for ((_, value) in itemsSelected) {
            val pos = visibleItems.indexOf(value)
            if (pos >= 0 && pos < visibleItems.size) {
                visibleItems[pos].isSelected = false
                notifyItemChanged(pos)
            }
        }
    }


    /**
     * The given index is trusted when it lies in range. For example, with 5 visible items and
     * index 7, the item is found by attachmentKey instead. If nothing matches, position ends as -1
     * and nothing is removed.
     */
    fun removeItem(pair: Pair<Int, ItemCollectionDrive>?) {
        pair?.let {
            val itemCollectionDriveSelected = it.second
            var position = it.first

            if (position > visibleItems.size - 1 || position < 0) {
                val listItemToRemove = visibleItems.parallelStream().filter {
                    itemCollectionDriveSelected.attachmentKey == it.attachmentKey
                }.toList()

                position = listItemToRemove.firstOrNull()?.let { found -> visibleItems.indexOf(found) } ?: -1
            }

            if (position in visibleItems.indices) {
                val removed = visibleItems.removeAt(position)
                // The same object is removed from allItems so a later filter cannot bring it back.
                // The removal is reported for its single position only.
                allItems.remove(removed)
                notifyItemRemoved(position)
            }
        }
    }

    /**
     * A full refresh is used because the removed items may be at scattered positions, and each
     * removal shifts the ones after it.
     */
    fun removeItems(itemsSelected: HashMap<String, ItemCollectionDrive>) {
        for ((_, value) in itemsSelected) {
            visibleItems.remove(value)
            allItems.remove(value)
        }
        notifyDataSetChanged()
    }

    /**
     * The index must be valid in the visible list, or the assignment throws IndexOutOfBoundsException.
     */
    fun updateItem(pair: Pair<Int, ItemCollectionDrive>?) {
        pair?.let {
            // set returns the replaced item. That old object is then located in allItems by
            // equality so the full list gets the same replacement.
            val old = visibleItems.set(it.first, it.second)
            val fullIndex = allItems.indexOf(old)
            if (fullIndex >= 0) allItems[fullIndex] = it.second
            notifyItemChanged(it.first)
        }
    }

    // ---------------------------------------------------------------------
    //                              Holder
    // ---------------------------------------------------------------------

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each view is looked up once per holder and reused for every item that this holder later
         * binds.
         */
        var checkBox = itemView.findViewById<CheckBox>(R.id.check_box_item)
        var iconType: ImageView = itemView.findViewById(R.id.icon_type_item)
        var nameText: TextView = itemView.findViewById(R.id.name_item)
        var nameTypeText = itemView.findViewById<TextView>(R.id.name_type_item)
        var sizeText = itemView.findViewById<TextView>(R.id.size_item)
        var itemLayout = itemView.findViewById<LinearLayout>(R.id.ll_item)
        var moreDetailsButton = itemView.findViewById<ImageView>(R.id.more_details_item)
        var playIcon = itemView.findViewById<ImageView>(R.id.iconPlayVideo)
        var alphaIcon = itemView.findViewById<ImageView>(R.id.alphaIcon)
        var loadingBar = itemView.findViewById<ProgressBar>(R.id.loadingVideo)

        /** The row's status text: the size, or a download's progress while one runs. */
        fun getBinding(): TextView = sizeText
    }

    // ---------------------------------------------------------------------
    //                              Override
    // ---------------------------------------------------------------------

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Binding reads visibleItems, matching getItemCount, so position always refers to the
        // shown list.
        val item = visibleItems[position]

        val context = context

        // The extension is the text after the last dot. For "report.final.pdf" it is "pdf", while
        // a name with no dot, such as "README", yields the whole name. A null displayName gives no
        // icon.
        val nameParts = item.displayName?.split(".")
        val extension = nameParts?.last()
        var iconDrawable: Drawable? = null

        if (extension != null) {
            iconDrawable = CloudUtils.getExtensionIcon(context, extension)
        }

        holder.checkBox.buttonTintList = ActivityOrFragmentsUtils.createDefaultColorStateList(context)

        if (hideDetailsButton) {
            holder.moreDetailsButton.visibility = View.GONE
        } else {
            holder.moreDetailsButton.visibility = View.VISIBLE
        }

        // Audio, Other and File rows show the extension icon on a transparent background. Image
        // and Video load a signed thumbnail over black_alpha, and only Video shows the play icon.
        // Each branch sets every view it uses because holders are recycled.
        when (item.itemType) {
            FileCategory.Audio -> {
                holder.nameTypeText.text =
                    context.getString(R.string.generic_audio_file_description).uppercase()
                holder.playIcon.visibility = View.GONE
                holder.iconType.setImageDrawable(iconDrawable)
                holder.iconType.scaleType = ImageView.ScaleType.FIT_CENTER
                holder.iconType.setBackgroundColor(holder.iconType.context.getColor(R.color.transparent_color))
                holder.alphaIcon.setBackgroundColor(context.getColor(R.color.transparent_color))
                holder.loadingBar.visibility = View.GONE
            }

            FileCategory.Other -> {
                holder.nameTypeText.text =
                    context.getString(R.string.generic_other_description).uppercase()
                holder.playIcon.visibility = View.GONE
                holder.iconType.setImageDrawable(iconDrawable)
                holder.iconType.scaleType = ImageView.ScaleType.FIT_CENTER
                holder.iconType.setBackgroundColor(holder.iconType.context.getColor(R.color.transparent_color))
                holder.alphaIcon.setBackgroundColor(context.getColor(R.color.transparent_color))
                holder.loadingBar.visibility = View.GONE
            }

            FileCategory.File -> {
                holder.nameTypeText.text =
                    context.getString(R.string.generic_cloud_iten_description).uppercase()
                holder.playIcon.visibility = View.GONE
                holder.iconType.setImageDrawable(iconDrawable)
                holder.iconType.scaleType = ImageView.ScaleType.FIT_CENTER
                holder.iconType.setBackgroundColor(holder.iconType.context.getColor(R.color.transparent_color))
                holder.alphaIcon.setBackgroundColor(context.getColor(R.color.transparent_color))
                holder.loadingBar.visibility = View.GONE
            }

            FileCategory.Image -> {
                // The thumbnail URL is signed with the session, credentials and key of the shared
                // API client. The !! means a null signed URL throws during binding.
                val urlSigned = SignedUrls.buildSignedUrl(
                    AppContainer.getInstance().getApiClient().sessionId,
                    item.thumbnailUrl,
                    AppContainer.getInstance().getApiClient().credentials,
                    AppContainer.getInstance().getApiClient().apiKey
                )

                // The extension icon serves as the placeholder while the thumbnail loads.
                holder.iconType.loadUrl(
                    url = urlSigned!!,
                    placeholder = iconDrawable,
                    loadAnimation = false,
                    context = context,
                    null
                )

                holder.nameTypeText.text =
                    context.getString(R.string.generic_image_file_description).uppercase()

                holder.iconType.scaleType = ImageView.ScaleType.CENTER_CROP
                holder.iconType.setBackgroundColor(holder.iconType.context.getColor(R.color.black_alpha))

                holder.playIcon.visibility = View.GONE
                holder.alphaIcon.setBackgroundColor(context.getColor(R.color.black_alpha))
                holder.loadingBar.visibility = View.GONE
            }

            FileCategory.Video -> {
                val urlSigned = SignedUrls.buildSignedUrl(
                    AppContainer.getInstance().getApiClient().sessionId,
                    item.thumbnailUrl,
                    AppContainer.getInstance().getApiClient().credentials,
                    AppContainer.getInstance().getApiClient().apiKey
                )

                holder.iconType.loadUrl(
                    url = urlSigned!!,
                    placeholder = iconDrawable,
                    loadAnimation = false,
                    context = context,
                    null
                )

                holder.nameTypeText.text =
                    context.getString(R.string.generic_video_file_description).uppercase()

                holder.playIcon.visibility = View.VISIBLE
                holder.iconType.scaleType = ImageView.ScaleType.CENTER_CROP
                holder.iconType.setBackgroundColor(holder.iconType.context.getColor(R.color.black_alpha))

                holder.alphaIcon.setBackgroundColor(context.getColor(R.color.black_alpha))
                holder.loadingBar.visibility = View.GONE
            }

            else -> {

            }
        }

        // A row click, a thumbnail click and a checkbox click each capture this bind's item, so
        // the listeners are reattached on every bind to follow recycling.
        holder.nameText.text = item.displayName
        holder.sizeText.text = SizeFormatter.formatBytes(item.sizeText.toLong())
        holder.itemLayout.setOnClickListener { view -> onRowClick(item, holder, view) }

        // Clique no ícone / thumbnail
        holder.alphaIcon.setOnClickListener { view -> onThumbnailClick(item, holder, view) }

        // Clique em mais detalhes – abre menu de ações
        bindDetailsClick(holder, item, position)

        // The checked state is set before the click listener is attached. Setting isChecked in
        // code does not fire a click listener anyway.
        holder.checkBox.isChecked = item.isSelected
        holder.checkBox.setOnClickListener { view ->
            onCheckboxClick(
                item,
                holder,
                view
            )
        }

        // Evento de carregar mais itens nesse modo de carregamento dinâmico.
        // Com tipo selecionado usa a lista visível; sem tipo selecionado usa a lista completa.
        // Pede a próxima página ao chegar na metade de uma lista com mais de 10 itens.
        if (loadMoreEnabled) {
            // Example: with 30 items in the chosen list, binding position 15 calls onNextPage with
            // the inclusionDate of item 29. A list of 10 or fewer items never triggers it, and a
            // rebind of that same position asks again.
            val listRef = if (selectedType == null) allItems else visibleItems
            val secondHalfPosition = listRef.size / 2
            if (position == secondHalfPosition && listRef.size > 10) {
                onClickItemCollection.onNextPage(listRef[listRef.size - 1].inclusionDate)
            }
        }
    }

    private fun bindDetailsClick(
        holder: ViewHolder,
        item: ItemCollectionDrive,
        position: Int
    ) {
        holder.moreDetailsButton.setOnClickListener { view ->
            showItemMenu(
                holder,
                item,
                position,
                view
            )
        }
    }

    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_file_collection_drive, parent, false)
        return ViewHolder(view)
    }

    fun setActionsDisabled(actionsDisabled: Boolean) {
        this.actionsDisabled = actionsDisabled
    }

    fun setLoadMoreEnabled(loadMoreEnabled: Boolean) {
        this.loadMoreEnabled = loadMoreEnabled
    }

    /**
     * Returns the adapter's own full list, not a copy, so it reflects every later add and removal.
     */
    fun getItems(): List<ItemCollectionDrive> {
        return allItems
    }

    /**
     * The stored query is not read anywhere else in this adapter. Filtering uses the constraint
     * passed to searchFilter.
     */
    fun setSearchQuery(search: String) {
        this.searchQuery = search
    }

    fun setSelectedType(selectedType: FileCategory?) {
        this.selectedType = selectedType
    }

    fun setClicksLocked(clicksLocked: Boolean) {
        this.clicksLocked = clicksLocked
    }

    /**
     * Only takes effect on the next filter pass, through matchesTypeFilter.
     */
    fun setTypeFilterActive(typeFilterActive: Boolean) {
        this.typeFilterActive = typeFilterActive
    }

    /**
     * Counts only the shown rows, which after filtering or hide can be fewer than getItems().size.
     */
    override fun getItemCount(): Int {
        return visibleItems.size
    }

    override fun onSearch(query: String?) {
        TODO("Not yet implemented")
    }

    override fun getFilter(): Filter? {
        return searchFilter;
    }
}
