/*
 * Shows the items of one cloud drive collection, or of one sbcode group, in a searchable list that
 * can be filtered by type, and runs actions on them: play, open, download, share, rename, delete,
 * add to another collection and upload new files. Most work goes to CollectionDriveViewModel, and
 * its LiveData results come back through the observe methods registered once in onSetupContent;
 * server sync and error replies also arrive as EventBus events in onEvent. Selection lives in
 * selectedItems and hasSelection and decides which custom action bar setActionBarView installs.
 * Results from the editor, picker, scanner and share activities return through onActivityResult,
 * keyed by the request codes in the companion.
 */
package com.renlenix.ui.activities

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.URLUtil
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.menu.MenuBuilder
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.collection.data.CloudAttachmentActionData
import app.collection.data.PrepareAttachmentUploadToCloudData
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.common.eventbus.Subscribe
import com.renlenix.application.PermissionUtils
import com.renlenix.application.RenleNixApplication
import com.renlenix.base.AppContainer
import com.renlenix.base.BaseDialogs
import com.renlenix.base.ThemeUtils
import com.renlenix.data.DriveRepositoryProvider
import com.renlenix.data.download.FileDownloader
import com.renlenix.data.filesystem.AppStorage
import com.renlenix.data.modelData.finalEntities.FileCategory
import com.renlenix.data.modelData.finalEntities.ItemCollectionDrive
import com.renlenix.data.modelData.finalEntities.RequestErrorApiEvent
import com.renlenix.database.AppSettings
import com.renlenix.desktop.comms.base.BaseEvent
import com.renlenix.desktop.comms.buffers.JsonBuffer
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord
import com.renlenix.desktop.comms.v2API.generated.events.CloudCollectionActionErrorDefaultR
import com.renlenix.desktop.comms.v2API.generated.events.SyncCloudOkDefaultR
import com.renlenix.domain.useCase.drive.RenameAttachmentToCollectionFromCloudUseCase
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.CollectionDriveBinding
import com.renlenix.spotbroslib.databinding.DialogFilterDriveBinding
import com.renlenix.ui.activities.audio.AudioPlayer
import com.renlenix.ui.activities.video.VideoPlayerController
import com.renlenix.ui.adapters.ItemsDriveAdapter
import com.renlenix.ui.fragments.main.drive.DriveFragment
import com.renlenix.ui.viewmodels.CollectionDriveViewModel
import com.renlenix.utils.ActivityOrFragmentsUtils
import com.renlenix.utils.AppLog
import com.renlenix.utils.DialogUtils
import com.renlenix.utils.FileUtils
import com.renlenix.utils.MapIconBuilder
import com.renlenix.utils.SizeFormatter
import com.renlenix.utils.StringUtils2
import com.renlenix.utils.UtilSearchAnyThing
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumFile
import com.yanzhenjie.album.api.widget.Widget
import messages.PayloadFormatter
import dagger.hilt.android.AndroidEntryPoint
import com.renlenix.utils.AttachmentCounts
import app.attachments.AttachmentList
import attachments.data.UploadAttachmentData
import java.io.File
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Hosts the list and also receives row events from ItemsDriveAdapter and progress and status
 * callbacks from FileDownloader, so those flows end in the listener overrides below.
 */
@AndroidEntryPoint
class CollectionDriveActivity :CollectionDriveActivityBase(), ItemsDriveAdapter.ItemActionListener,
    FileDownloader.DownloadListener {

    /**
     * Set in onSetupContent and cleared in onDestroy; b unwraps it with !!, so any use of b after
     * onDestroy throws a NullPointerException.
     */
    private var binding: CollectionDriveBinding? = null
    private val b: CollectionDriveBinding get() = binding!!
    internal lateinit var viewModel: CollectionDriveViewModel
    /**
     * Read once at setup; its isDownloadButton() decides whether single and multiple downloads run
     * and whether the share-to-other-apps option is offered.
     */
    private lateinit var companyPolicy: PayloadFormatter
    /**
     * Collection being shown, read from the intent. It is the target of rename,
     * delete-from-this-collection, delete-collection and add-after-upload, and the values default
     * and uploads, in any case, turn off the collection menu and some delete options.
     */
    private var collectionName: String? = null
    private var elementCollection: Boolean = false
    /**
     * When true the screen only picks attachments: a tap toggles selection instead of opening the
     * item, the upload button is hidden, and the finish button returns the picked items to the
     * caller.
     */
    private var onlySelectedMode: Boolean = false
    /**
     * When true the list is loaded with loadCloudBySbcode, the adapter pages through onNextPage,
     * type filters query the server, and the collection menu and upload button stay hidden.
     */
    private var sbcodeGroupMode: Boolean = false
    private var sbcodeGroup: String? = null
    private var adapter: ItemsDriveAdapter? = null
    /**
     * filterActive and filterType are set together in applyTypeFilter and cleared together in
     * onFilterClick and onClearFilterClick; the search watcher and paging read them to keep the
     * type filter applied.
     */
    private var filterActive = false
    private var filterType: FileCategory? = null
    /**
     * Last non-empty list delivered by observeFiles.
     */
    private var files: List<ItemCollectionDrive> = mutableListOf()
    /**
     * True while at least one row is checked; it hides the delete-collection menu item and
     * disables row actions in the adapter.
     */
    private var hasSelection = false
    private var menu: Menu? = null
    private var videoPlayer: VideoPlayerController? = null
    private var audioPlayer: AudioPlayer? = null
    /**
     * Filled by onShareInboxClick just before the contact picker starts and read again in the
     * REQUEST_CONTACT_PICKER result to build the payload sent to the chosen recipients.
     */
    private var attachments: ArrayList<AttachmentRecord>? = null
    /**
     * Row that shows download progress text. Only one is kept, so with several downloads running,
     * progress and completion text go to the row of the most recent start, or nowhere when it is
     * null, as in multi-item downloads.
     */
    private var downloadHolder: ItemsDriveAdapter.ViewHolder? = null
    /**
     * Set by downloadAndOpenFile so that the next Finished status opens the downloaded file;
     * cleared right after that open.
     */
    private var pendingShareAfterDownload = false
    /**
     * Items waiting for their first file to finish downloading before shareToOtherApps is called
     * again with them from onStatusChanged.
     */
    private var pendingShareItems: List<ItemCollectionDrive>? = null
    /**
     * Selected rows keyed by attachmentKey, so an item checked twice is stored once and an item
     * without a key is never stored. Its size drives the action bar counters, the toasts and the
     * delete dialog title.
     */
    private var selectedItems: HashMap<String, ItemCollectionDrive> = HashMap()
    /**
     * Collection names offered in the add-to-collection dialog; defaultCollectionNames holds the
     * other half of the pair from observeCollectionNames.
     */
    private var existingCollectionNames: List<String> = mutableListOf()
    private var defaultCollectionNames: List<String> = mutableListOf()

    /**
     * Paging callback from the adapter, which pages only when load-more is on, and observeFiles
     * turns that on only in sbcode mode. The next page is requested with the current group, the
     * active type filter and the adapter's inclusionTime, and observeMoreFiles appends the answer.
     */
    override fun onNextPage(inclusionTime: String) {
        AppLog.d("VL3X: onGetMoreFileOnModeSBcode")
        viewModel.addInclusionToCollection(sbcodeGroup, filterType, inclusionTime)
    }

    companion object {
        /**
         * Actions offered on a single row and dispatched in onItemActionSelected; Disable only
         * shows a toast and drops the stored selected file.
         */
        enum class ItemAction { ShareFiles, DownloadFile, RenameFile, DeleteFile, Disable }

        /**
         * Request codes for startActivityForResult. The new-collection editor uses the literal 2
         * in onNewCollectionClick and onActivityResult, so these values must stay different from
         * it.
         */
        private const val REQUEST_RENAME_COLLECTION = 0
        private const val REQUEST_RENAME_FILE = 1
        private const val REQUEST_CONTACT_PICKER = 3
        private const val REQUEST_PICK_DOCUMENT = 4
        private const val REQUEST_SCANNER = 5

        /**
         * REQUEST_REFRESH and REQUEST_SHARE_FILE share one cleanup branch in onActivityResult,
         * which runs for both OK and non-OK results.
         */
        private const val REQUEST_REFRESH = 21
        const val REQUEST_SHARE_FILE = 12359
        /**
         * Action string passed to performAction to add the current selection to a named
         * collection; observeUiState compares against the same string to finish that flow.
         */
        const val ACTION_ADD_TO_ELEMENT_EXIST_COLLECTION = "ADD_TO_ELEMENT_EXIST_COLLECTION"
    }

    /**
     * Order matters: the binding must exist before setContentView, the view model before the
     * observers, and readIntentExtras must run before the action bar and init, because the title,
     * the mode flags and the initial load all come from the extras. The EventBus registration made
     * here is undone in onDestroy.
     */
    override fun onSetupContent(savedInstanceState: Bundle?) {
        binding = CollectionDriveBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this)[CollectionDriveViewModel::class.java]
        companyPolicy = AppSettings.getCompanyPolicy()
        AppContainer.getInstance().getEventBus().register(this)
        setContentView(b.root)
        readIntentExtras()
        setActionBarView { createDefaultActionBar() }
        setupStatusBar()
        observeViewModel()
        init()
    }

    /**
     * Receives events from the Guava EventBus registered in onSetupContent. Events are told apart
     * only by their numeric eventType and then cast to the matching class, and any other type is
     * ignored. A sync reply is stored and the collection names are reloaded; a cloud collection
     * error is passed on to the view model as a RequestErrorApiEvent.
     */
    @Subscribe
    fun onEvent(event: BaseEvent) {
        when (event.eventType) {
            536871178 -> {
                val data = event as SyncCloudOkDefaultR
                viewModel.saveSyncResponse(data)
                viewModel.loadAllCollections()
            }

            536871179 -> {
                val errorEvent = event as CloudCollectionActionErrorDefaultR
                val message = errorEvent.data.message
                val code = errorEvent.data.code
                val payload = errorEvent.data.payload
                // The requestEvent given here is not one of the two values that observeErrors
                // turns into a dialog, so through that observer this error only hides the progress
                // dialog.
                viewModel.setError(RequestErrorApiEvent(code, message!!, payload, 536871182))
            }
        }
    }

    /**
     * Checkbox callback from the adapter. It adds or removes the item in selectedItems, rebuilds
     * the action bar for the current mode so the counter shows the new size, and refreshes the
     * menu.
     */
    override fun onItemChecked(item: ItemCollectionDrive, isSelected: Boolean) {
        stopVideoPlayback()
        if (isSelected) {
            item.attachmentKey?.let { key ->
                selectedItems[key] = item
            }
            // hasSelection is set only when an item is checked; unchecking leaves it true until
            // the map is empty and clearSelection resets it.
            hasSelection = true
            if (onlySelectedMode)
                setActionBarView { createOnlySelectedActionBar() }
            else
                setActionBarView { createSelectionActionBar() }
            // Runs menu preparation again with the stored menu so the delete-collection item hides
            // as soon as a selection exists.
            onPrepareOptionsMenu(menu)
        } else {
            item.attachmentKey?.let { key ->
                selectedItems.remove(key)
            }
            if (onlySelectedMode)
                setActionBarView { createOnlySelectedActionBar() }
            else
                setActionBarView { createSelectionActionBar() }
            onPrepareOptionsMenu(menu)
        }
        // Example: checking an item whose attachmentKey is null stores nothing, so the map is
        // still empty, clearSelection resets hasSelection to false and the next line enables row
        // actions again.
        if (selectedItems.isEmpty()) {
            clearSelection()
        }

        // Row actions stay disabled while anything is selected, so single-item actions can't be
        // started during a multi-selection.
        adapter?.setActionsDisabled(hasSelection)
    }

    /**
     * Any running video is stopped first. In select-only mode a tap toggles selection; otherwise
     * the item opens according to its category, and categories other than the five listed do
     * nothing.
     */
    override fun onItemClicked(file: ItemCollectionDrive, holder: ItemsDriveAdapter.ViewHolder) {
        stopVideoPlayback()
        if (onlySelectedMode) toggleItemSelection(file, holder)
        else {
            when (file.itemType) {
                FileCategory.Audio -> openAudio(file)
                FileCategory.File -> openFile(file, holder)
                FileCategory.Image -> openImage(file)
                FileCategory.Video -> openVideo(file, holder)
                FileCategory.Other -> showToast("ERROR, unknown file ")
                else -> Unit
            }
        }
    }

    /**
     * Non-OK results are ignored except for the refresh and share codes, whose temp cleanup and
     * selection reset run in both cases.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQUEST_RENAME_COLLECTION -> {
                    val newName = data?.getStringExtra("NEWNAME") ?: return
                    // The rename use case without an item renames the collection itself.
                    lifecycleScope.launch {
                        // The use case returns a flow, and first() waits for its first result
                        // inside lifecycleScope, so the name and title change only after the
                        // server has answered.
                        val result = RenameAttachmentToCollectionFromCloudUseCase(DriveRepositoryProvider.provide())
                            .renameAttachmentToCloud(collectionName ?: "", "", newName).first()
                        if (result.isSuccess) {
                            // collectionName is updated before the bar is rebuilt because
                            // createDefaultActionBar reads it for the title.
                            collectionName = newName
                            setActionBarView { createDefaultActionBar() }
                            showToast(getString(R.string.collection_renamed))
                        } else showErrorMessage(result.errorData?.messageText ?: "")
                    }
                }

                REQUEST_RENAME_FILE -> {
                    if (data != null) {
                        val newName = data.getStringExtra("NEWNAME")
                        // Only the new name and the collection are passed; the file being renamed
                        // is the one onItemActionSelected stored in the view model, and
                        // observeRename updates its row when the rename succeeds.
                        viewModel.performAction(collectionName, newName, "REN_ITEM")
                    }
                }

                // Result of the new-collection editor started with request code 2. The entered
                // name becomes the target of an add-to-collection of the current selection, which
                // observeUiState finishes.
                2 -> {
                    if (data != null) {
                        if (ActivityOrFragmentsUtils.hasNetworkConnection(this)) {
                            showProgressDialog(getString(R.string.text_subscribing_app), true)
                            val newName = data.getStringExtra("NEWNAME")
                            viewModel.performAction(newName, null, ACTION_ADD_TO_ELEMENT_EXIST_COLLECTION)
                        } else {
                            showNoConnectionDialog()
                        }
                    }
                }

                REQUEST_CONTACT_PICKER -> {
                    // The selection is cleared before sending because the items were already
                    // captured in attachments by onShareInboxClick.
                    adapter?.deselectItems(selectedItems)
                    clearSelection()
                    adapter?.setActionsDisabled(hasSelection)

                    val activity = this
                    val contacts = ArrayList<String>()
                    val groups = ArrayList<String>()
                    val spots = ArrayList<String>()
                    var contactNames: List<String> = ArrayList()
                    var groupNames: List<String> = ArrayList()
                    var spotNames: List<String> = ArrayList()
                    val attachmentsJson = AttachmentCounts.serialize(attachments)

                    // Names are read when the callback runs, after they are filled in below
                    val check = SizeFormatter.ResultCallback { index, flag ->
                        onAttachmentsSent(contacts, groups, spots, activity, contactNames, groupNames, spotNames, index, flag)
                    }
                    if (data != null) {
                        val json = data.getStringArrayListExtra("sbcodeList")
                        // The returned sbcodes are sorted into contact, group and spot lists, and
                        // the display names for each list are looked up for the open-chat dialog
                        // in onAttachmentsSent.
                        viewModel.splitSelectedSbcodes(json ?: arrayListOf(), contacts, groups, spots)

                        contactNames = viewModel.getNamesFromSbcodes(contacts)
                        groupNames = viewModel.getNamesFromSbcodes(groups)
                        spotNames = viewModel.getNamesFromSbcodes(spots)

                        // Only the first send that actually runs gets true. Example: no contacts,
                        // two groups and one spot give sendAttachmentMessage true and
                        // sendPreviewMessage false.
                        var isFirstCheck = true
                        if (contacts.isNotEmpty()) {
                            SizeFormatter.sendPlainMessage(
                                attachmentsJson,
                                attachments,
                                null,
                                check,
                                isFirstCheck,
                                *StringUtils2.toStringArray(contacts)
                            )
                            isFirstCheck = false
                        }
                        if (groups.isNotEmpty()) {
                            SizeFormatter.sendAttachmentMessage(
                                attachmentsJson,
                                attachments,
                                null,
                                check,
                                isFirstCheck,
                                *StringUtils2.toStringArray(groups),
                            )
                            isFirstCheck = false
                        }
                        if (spots.isNotEmpty()) {
                            SizeFormatter.sendPreviewMessage(
                                attachmentsJson,
                                attachments,
                                null,
                                check,
                                isFirstCheck,
                                *StringUtils2.toStringArray(spots)
                            )
                        }
                    }
                }

                REQUEST_PICK_DOCUMENT -> {
                    if (data != null) {
                        data.data?.let { uri ->
                            runWithProgress(getString(R.string.uploading)) {
                                viewModel.uploadFromUri(uri, false)
                            }
                        }
                    }
                }

                REQUEST_SCANNER -> {
                    if (data != null) {
                        // The scanner returns its PDF as a Uri string under the extra key uri PDF;
                        // it is wrapped in a one-element list because the upload call takes a
                        // list.
                        data.getStringExtra("uri PDF")?.let { uristr ->
                            val news = ArrayList<Uri>()
                            val uri = Uri.parse(uristr)
                            news.add(uri)
                            runWithProgress(getString(R.string.uploading)) {
                                viewModel.prepareAndUploadListFile(news)
                            }
                        }
                    }
                }

                REQUEST_REFRESH, REQUEST_SHARE_FILE -> {
                    // With restricted file access on, the external temp directory is deleted once
                    // the other app returns, and the selection that led to the share is dropped.
                    if (getAppContainer().getSettings().isRestrictedFileAccess()) {
                        FileUtils.deleteDirectory(AppStorage.getExternalTmpDir())
                    }
                    adapter?.deselectItems(selectedItems)
                    adapter?.setActionsDisabled(hasSelection)
                    clearSelection()
                }
            }
        } else {
            // Same cleanup when the user backs out of the share or refresh activity without an OK
            // result.
            if (requestCode == REQUEST_REFRESH || requestCode == REQUEST_SHARE_FILE) {
                if (getAppContainer().getSettings().isRestrictedFileAccess()) {
                    FileUtils.deleteDirectory(AppStorage.getExternalTmpDir())
                }
                adapter?.deselectItems(selectedItems)
                clearSelection()
                adapter?.setActionsDisabled(hasSelection)

            }
        }
    }

    /**
     * Back undoes one layer at a time in this order: stop a playing video, leave video fullscreen,
     * close the audio bar, clear the selection. Only when none applies does the screen close, and
     * in select-only mode it returns RESULT_CANCELED to the caller.
     */
    override fun onBackPressed() {
        if (videoPlayer?.isPlaying() == true) {
            videoPlayer?.stopPlayback()
        } else if (videoPlayer?.isFullscreen() == true) {
            videoPlayer?.exitFullscreen(false)
        } else if (b.audioReproductor.playerLayout.visibility == View.VISIBLE) {
            // Unlocks the row clicks that were locked when audio started, shows the upload button
            // again and releases the player.
            adapter?.setClicksLocked(false)
            audioPlayer?.pause()
            b.btnUploadFile.visibility = View.VISIBLE
            b.audioReproductor.playerLayout.visibility = View.GONE
            audioPlayer?.releasePlayer()
        } else if (hasSelection) {
            hasSelection = false
            adapter?.deselectItems(selectedItems)
            adapter?.setActionsDisabled(hasSelection)
            clearSelection()

        } else {
            if (onlySelectedMode) {
                setResult(RESULT_CANCELED)
                finish()
            } else {
                overridePendingTransition(R.anim.from_left_in, R.anim.from_right_out)
                this@CollectionDriveActivity.finish()
                super.onBackPressed()
            }
        }
    }

    /**
     * The rename and delete menu appears only for a named collection in normal mode; default and
     * uploads, compared case-insensitively, get no menu. A null name passes the check because null
     * is not equal to either string.
     */
    @SuppressLint("RestrictedApi")
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (!onlySelectedMode && !sbcodeGroupMode
            && collectionName?.lowercase() != "default"
            && collectionName?.lowercase() != "uploads"
        ) {
            menuInflater.inflate(R.menu.collection_drive_menu, menu)
            // MenuBuilder is a restricted AppCompat class, hence the lint suppression;
            // setOptionalIconsVisible shows icons next to the overflow items.
            if (menu is MenuBuilder) menu.setOptionalIconsVisible(true)
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The audio player is released before super. The binding is cleared after super, so nothing
     * may read b afterwards, and the EventBus registration from onSetupContent is removed.
     */
    override fun onDestroy() {
        audioPlayer?.releasePlayer()
        audioPlayer = null
        super.onDestroy()
        binding = null
        getAppContainer().getEventBus().unregister(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.btn_edit_collection) renameCollection()
        else if (item.itemId == R.id.btn_delete_collection) showDeleteCollectionDialog()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Pauses whichever player is active: audio when its bar is visible, otherwise a video only if
     * it is playing.
     */
    override fun onPause() {
        super.onPause()
        if (b.audioReproductor.playerLayout.visibility == View.VISIBLE) audioPlayer?.pause()
        else if (videoPlayer?.isPlaying() == true) videoPlayer?.pausePlayer()
    }

    /**
     * Also called directly by the selection code with the stored menu, which is still null before
     * the system first prepares it; then only the null is stored.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.findItem(R.id.btn_delete_collection)?.isVisible = !hasSelection
        this.menu = menu
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * The upload button shows only in normal mode and only while neither the audio bar nor a
     * playing video covers the screen.
     */
    override fun onResume() {
        super.onResume()
        if (!onlySelectedMode && !sbcodeGroupMode) {
            if (b.audioReproductor.playerLayout.visibility != View.VISIBLE
                && videoPlayer?.isPlaying() != true
            ) {
                b.btnUploadFile.visibility = View.VISIBLE
            } else {
                b.btnUploadFile.visibility = View.GONE
            }
        } else {
            b.btnUploadFile.visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onProgress(percent: Int) {
        downloadHolder?.getBinding()?.setText("$percent%")
    }

    /**
     * Finished settles two pending cases: a share waiting for its file, and an open-after-download
     * started by downloadAndOpenFile. Canceled, failed and no-space only show a toast, and other
     * statuses are ignored.
     */
    override fun onStatusChanged(status: FileDownloader.DownloadStatus, path: String?) {
        when (status) {
            FileDownloader.DownloadStatus.Finished -> {
                pendingShareItems?.let { items ->
                    if (File(viewModel.buildRenamedFilePath(items[0])).exists()) {
                        pendingShareItems = null
                        shareToOtherApps(items)
                    }
                }
                downloadHolder?.let { holder ->
                    holder.getBinding().setText(getString(R.string.download_completed))
                    // The open-after-download flag is acted on only when a holder is stored, which
                    // downloadAndOpenFile does when it starts a download.
                    if (pendingShareAfterDownload) {
                        path?.let { UtilSearchAnyThing.openFile(it, this) }
                        pendingShareAfterDownload = false
                    }
                }
            }

            FileDownloader.DownloadStatus.Canceled -> showToast(getString(R.string.download_canceled))
            FileDownloader.DownloadStatus.Failed -> showToast(getString(R.string.download_failure))
            FileDownloader.DownloadStatus.NoDiskSpace -> showToast(getString(R.string.download_memory_size))
            else -> Unit
        }
    }

    /**
     * The row's file and position are stored in the view model first, because rename and delete
     * results in observeRename and observeDeleteItems act on that stored pair and reset it to null
     * afterwards.
     */
    override fun onItemActionSelected(file: ItemCollectionDrive, type: ItemAction, position: Int) {
        stopVideoPlayback()
        viewModel.setSelectedFile(file, position)
        when (type) {
            // A single-item share passes true, so the other-apps option stays visible unless the
            // company policy hides it.
            ItemAction.ShareFiles -> showShareDialog(arrayListOf(file), true)
            ItemAction.DownloadFile -> {
                if (companyPolicy.isDownloadButton()) {
                    downloadWithPermission(file, null)
                } else {
                    showToast(getString(R.string.biometric_disabled_choose_option))
                }
            }

            ItemAction.RenameFile -> renameFile(file)
            ItemAction.DeleteFile -> showDeleteFilesDialog(file, false)
            ItemAction.Disable -> {
                showToast(getString(R.string.text_disable_more_option_selected_item))
                viewModel.setSelectedFile(null, null)
            }
        }
    }

    /**
     * Every keystroke pushes the query, the filter flag and the selected type into the adapter
     * before filtering, so text search and type filter combine. The box is dimmed to half alpha
     * when it is empty and shown at full alpha while text changes.
     */
    private fun setupSearch() {
        b.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(input: Editable?) {
                if (b.searchEditText.text.toString().isEmpty()) {
                    b.searchEditText.alpha = 0.5f
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                b.searchEditText.alpha = 1.0f
                adapter?.setSearchQuery(s.toString())
                adapter?.setTypeFilterActive(filterActive)
                filterType?.let { adapter?.setSelectedType(it) }
                adapter?.filter?.filter(s)
            }

        })
    }

    @SuppressLint("InflateParams")
    internal fun createSelectionActionBar(): View {
        val customView = layoutInflater.inflate(R.layout.activity_select_item_collection_drive_action_bar, null)
        val itemCounter = customView.findViewById<TextView>(R.id.items_counter)
        val conShare = customView.findViewById<ConstraintLayout>(R.id.constrain_collection)
        val conAddCollection = customView.findViewById<ConstraintLayout>(R.id.constrain_shareItem)
        val conDownload = customView.findViewById<ConstraintLayout>(R.id.constrain_downloadItem)
        val conDelete = customView.findViewById<ConstraintLayout>(R.id.constrain_deleteItem)
        val closeIcon = customView.findViewById<ImageView>(R.id.deleteItem)
        val disableSelected = customView.findViewById<ImageView>(R.id.items_close)
        // The delete button is hidden for sbcode groups.
        if (sbcodeGroupMode) closeIcon.visibility = View.GONE

        MapIconBuilder.withContext(this).withColorResource(R.color.white)
            .withDrawableResource(R.drawable.ic_delete_collection_drive).tint2().applyToImageView(closeIcon)
        itemCounter.text = selectedItems.size.toString()
        viewModel.setSelectedItems(selectedItems)
        // Going by the ids and the pairing in setupSelectionActions, constrain_collection opens
        // the add-to-collection dialog and constrain_shareItem opens the share dialog, whatever
        // the local names say; items_close clears the selection.
        setupSelectionActions(
            conShare,
            conAddCollection,
            conDownload,
            conDelete,
            disableSelected
        )
        return customView
    }

    @SuppressLint("InflateParams")
    internal fun createOnlySelectedActionBar(): View {
        val customView = layoutInflater.inflate(R.layout.action_bar_mode_selected_only_drive, null)
        val itemCounter = customView.findViewById<TextView>(R.id.items_counter)
        val actionFinishWithItem = customView.findViewById<ImageView>(R.id.actionFinish)
        val disableSelected = customView.findViewById<ImageView>(R.id.items_close)
        itemCounter.text = selectedItems.size.toString()
        viewModel.setSelectedItems(selectedItems)
        disableSelected.setOnClickListener { onCloseOnlySelectedClick(this) }
        actionFinishWithItem.setOnClickListener { onFinishSelectionClick(this) }
        return customView
    }

    @SuppressLint("InflateParams")
    private fun showUploadOptionsDialog() {
        val dialogView = layoutInflater.inflate(R.layout.popup_uploads, null)
        if (dialogView != null) {
            val gallery = dialogView.findViewById<LinearLayout>(R.id.llPhotoGallery)
            val video = dialogView.findViewById<LinearLayout>(R.id.llVideoGallery)
            val fileExplorer = dialogView.findViewById<LinearLayout>(R.id.llFileExplorer)
            val documentScan = dialogView.findViewById<LinearLayout>(R.id.llDocumentScanner)
            val builder = androidx.appcompat.app.AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
            builder.setView(dialogView)
            val dialogBuilder = builder.create()
            setupUploadOptions(
                gallery,
                video,
                fileExplorer,
                documentScan,
                dialogBuilder
            )
            dialogBuilder.show()
        }
    }

    private fun setupUploadOptions(
        gallery: LinearLayout,
        video: LinearLayout,
        fileExplorer: LinearLayout,
        documentScan: LinearLayout,
        dialogBuilder: androidx.appcompat.app.AlertDialog
    ) {
        val activity = this
        gallery.setOnClickListener { onPhotoGalleryClick(activity, dialogBuilder) }
        video.setOnClickListener { onVideoGalleryClick(activity, dialogBuilder) }
        fileExplorer.setOnClickListener { onFileExplorerClick(activity, dialogBuilder) }
        documentScan.setOnClickListener { onDocumentScannerClick(activity, dialogBuilder) }
    }

    /**
     * Loading starts only when a collection name is known, and in sbcode mode the name is required
     * too, even though the items are fetched by sbcodeGroup. Row views appear later, when
     * observeFiles installs an adapter.
     */
    private fun init() {
        val nn = collectionName
        if (!sbcodeGroupMode) {
            if (!nn.isNullOrEmpty()) {
                viewModel.loadCollectionItems(nn)
                viewModel.loadAllCollections()
            }
        } else {
            if (!nn.isNullOrEmpty()) {
                viewModel.loadCloudBySbcode(sbcodeGroup)
                viewModel.loadAllCollections()
            }
        }

        b.btnUploadFile.setOnClickListener { onUploadClick() }

        setupSearch()
        b.ivFilteredItems.setOnClickListener { onFilterIconClick(this) }
        b.removeFilter.setOnClickListener { onClearFilterClick() }
        setupRecyclerView()

        if (onlySelectedMode) b.btnUploadFile.visibility = View.GONE

        b.boxEditText.setBackgroundColor(ThemeUtils.getColorPrimary(this))
        b.searchEditText.setHintTextColor(ThemeUtils.getColorPrimary(this))

        MapIconBuilder.withContext(this)
            .withColor2(ThemeUtils.getColorPrimary(this))
            .withDrawableResource(R.drawable.ic_find)
            .tint2().applyToImageView(b.ivSearch)

        MapIconBuilder.withContext(this)
            .withColor2(ThemeUtils.getColorPrimary(this))
            .withDrawableResource(R.drawable.ic_filter_off_collection_drive)
            .tint2().applyToImageView(b.ivFilteredItems)
    }

    /**
     * Downloads into the view model's cache path. A null or invalid cloud URL does nothing at all;
     * otherwise the toast is shown, the download starts and the row, if any, is stored to receive
     * progress.
     */
    private fun downloadFile(item: ItemCollectionDrive, holder: ItemsDriveAdapter.ViewHolder?) {
        val filePath = viewModel.getCachedFilePath(item)
        val downloadUrl = viewModel.buildCloudUrl(item.attachmentKey)

        if (downloadUrl != null && URLUtil.isValidUrl(downloadUrl)) {
            val downloader = FileDownloader.getInstance()
            showToast(getString(R.string.starting_download))
                .also {
                    downloader.startDownload(downloadUrl, filePath, this@CollectionDriveActivity)
                }
            downloadHolder = holder
            holder?.getBinding()?.setText(getString(R.string.starting_download))
        }
    }

    private fun downloadWithPermission(file: ItemCollectionDrive, holder: ItemsDriveAdapter.ViewHolder?) {
        // Below Android 13 (TIRAMISU) the legacy storage permission is requested, from 13 on the
        // read-media one; the download starts only from the granted callback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            PermissionUtils.requestStorage(this, object : PermissionUtils.StorageCallback() {
                override fun onGranted() {
                    downloadFile(file, holder)
                }
            })
        } else {
            PermissionUtils.requestReadMedia(this, object : PermissionUtils.ReadMediaCallback() {
                override fun onGranted() {
                    downloadFile(file, holder)
                }
            })
        }
    }

    /**
     * Looks under the app's external Files folder for a name built from the sanitized display name
     * and the attachment key. An existing copy opens at once; otherwise it is downloaded to that
     * same path and opened when it finishes.
     */
    private fun openOrDownloadFile(file: ItemCollectionDrive, holder: ItemsDriveAdapter.ViewHolder) {
        val name = FileUtils.sanitizeFileName(file.displayName)
        val encrypted = if (name != null) FileUtils.buildFileName(name, file.attachmentKey) else null
        val targetFile = File(getExternalFilesDir(null), "Files/$encrypted")

        if (FileUtils.fileExists(targetFile.absolutePath)) {
            UtilSearchAnyThing.openFile(targetFile.absolutePath, this)
        } else {
            downloadAndOpenFile(file, holder)
        }
    }

    /**
     * Unlike downloadFile, the target is the same Files path that openOrDownloadFile checks, and
     * the download uses an authenticated URL and startExternalDownload, so a later tap finds the
     * local copy and opens it directly.
     */
    private fun downloadAndOpenFile(file: ItemCollectionDrive, holder: ItemsDriveAdapter.ViewHolder) {
        pendingShareAfterDownload = true
        val externalFilesDir = getExternalFilesDir(null)
        val name = FileUtils.sanitizeFileName(file.displayName)
        val fileName = if (name != null) FileUtils.buildFileName(name, file.attachmentKey) else null
        val targetFile = File(externalFilesDir, "Files/$fileName")
        val downloadUrl = UtilSearchAnyThing.buildAuthenticatedUrl(file.attachmentKey)
        if (downloadUrl != null && URLUtil.isValidUrl(downloadUrl)) {
            val downloader = FileDownloader.getInstance()
            downloader.startExternalDownload(downloadUrl, targetFile.absolutePath, this)
            downloadHolder = holder
            holder.getBinding().setText(getString(R.string.starting_download))
        }
    }

    private fun pickImages() {
        if (ChatActivityV2.isSystemPickerEnabled()) {
            val intent = Intent(Intent.ACTION_PICK)
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            // The picked item comes back as REQUEST_PICK_DOCUMENT does and is uploaded by its type.
            startActivityForResult(intent, REQUEST_PICK_DOCUMENT)
        } else {
            openImageGallery()
        }
    }

    /**
     * Same flow as pickImages for videos; with the system picker off, the Album gallery is used
     * and its results arrive in onVideosPicked instead of onActivityResult.
     */
    private fun pickVideos() {
        if (ChatActivityV2.isSystemPickerEnabled()) {
            val intent = Intent(Intent.ACTION_PICK)
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*")
            startActivityForResult(intent, REQUEST_PICK_DOCUMENT)
        } else {
            openVideoGallery()
        }
    }

    /**
     * Only the first item of the list is shared, as one ACTION_SEND stream with a FileProvider
     * Uri; the share dialog hides this option when more than one item is selected.
     */
    private fun shareToOtherApps(selectedItems: List<ItemCollectionDrive>) {
        if (selectedItems.isNotEmpty()) {
            val item = selectedItems[0]
            val path = viewModel.buildRenamedFilePath(item)

            // A missing local file starts a download to the share path, and the share intent is
            // built once that download finishes.
            if (!path.isBlank() && !File(path).exists()) {
                val url = viewModel.buildCloudUrl(item.attachmentKey)
                if (url != null && URLUtil.isValidUrl(url)) {
                    pendingShareItems = selectedItems
                    FileDownloader.getInstance().startDownload(url, path, this@CollectionDriveActivity)
                    return
                }
            }

            val fileUri = FileProvider.getUriForFile(
                this@CollectionDriveActivity,
                getString(R.string.file_provider_authority),
                File(path)
            )
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = item.contentType
                putExtra(Intent.EXTRA_STREAM, fileUri)
            }
            // queryIntentActivities checks that some app can take the share before it is launched,
            // otherwise a toast is shown. The result comes back under REQUEST_SHARE_FILE for temp
            // cleanup and selection reset.
            val activities = packageManager.queryIntentActivities(shareIntent, 0)
            if (activities.isNotEmpty()) {
                startActivityForResult(shareIntent, REQUEST_SHARE_FILE)
            } else {
                BaseDialogs.showToast(RenleNixApplication.appContext, R.string.could_not_find_application, false)
            }
        }
    }

    /**
     * Wraps the local file in a FileProvider Uri, under the authority from resources, before
     * handing it to the player.
     */
    private fun playVideoFile(path: String?, holder: ItemsDriveAdapter.ViewHolder) {
        val videoUri = FileProvider.getUriForFile(
            this@CollectionDriveActivity,
            getString(R.string.file_provider_authority),
            File(path ?: "")
        )
        playVideo(holder, videoUri)
    }

    /**
     * Any existing controller is stopped before it is replaced, so only one row plays at a time.
     */
    private fun playVideo(holder: ItemsDriveAdapter.ViewHolder, videoUri: Uri) {
        if (videoPlayer != null) {
            videoPlayer?.stopPlayback()
            videoPlayer = VideoPlayerController(this, holder, videoUri.toString())
        } else {
            videoPlayer = VideoPlayerController(this, holder, videoUri.toString())
        }
        videoPlayer?.startPlayer()
    }

    /**
     * Row clicks are locked while the audio bar is open; onBackPressed, which the bar's close
     * button also calls, unlocks them.
     */
    private fun playAudioFile(path: String?, item: ItemCollectionDrive) {
        val audioUri = FileProvider.getUriForFile(
            this@CollectionDriveActivity,
            getString(R.string.file_provider_authority),
            File(path ?: "")
        )
        playAudio(item, audioUri)
        adapter?.setClicksLocked(true)
    }

    /**
     * A local copy from resolveLocalPath is played after the permission grant; without one, the
     * cloud URL is streamed right away with no permission request. Items with an empty key play
     * nothing, but the close button is wired in every case.
     */
    private fun openAudio(item: ItemCollectionDrive) {
        if (!TextUtils.isEmpty(item.attachmentKey)) {
            val encryptedFilePath = viewModel.resolveLocalPath(item)
            try {
                if (encryptedFilePath != null) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
                        PermissionUtils.requestStorage(this, object : PermissionUtils.StorageCallback() {
                            override fun onGranted() {
                                playAudioFile(encryptedFilePath, item)
                            }
                        })
                    else
                        PermissionUtils.requestReadAudio(this, object : PermissionUtils.ReadAudioCallback() {
                            override fun onGranted() {
                                playAudioFile(encryptedFilePath, item)
                            }
                        })
                } else {
                    val downloadUrl = viewModel.buildCloudUrl(item.attachmentKey)
                    val audioUri = Uri.parse(downloadUrl)
                    playAudio(item, audioUri)
                    adapter?.setClicksLocked(true)
                }
            } catch (error: ActivityNotFoundException) {
                BaseDialogs(this).showMessage(getString(R.string.audio_application_not_found))
            }
        }
        b.audioReproductor.closeAudio.setOnClickListener { onBackPressed() }
    }

    /**
     * Permission first, by Android version, and the open-or-download decision only after it is
     * granted.
     */
    private fun openFile(file: ItemCollectionDrive, holder: ItemsDriveAdapter.ViewHolder) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            PermissionUtils.requestStorage(this, object : PermissionUtils.StorageCallback() {
                override fun onGranted() {
                    openOrDownloadFile(file, holder)
                }
            })
        } else {
            PermissionUtils.requestReadMedia(this, object : PermissionUtils.ReadMediaCallback() {
                override fun onGranted() {
                    openOrDownloadFile(file, holder)
                }
            })
        }
    }

    /**
     * Builds a gallery from the adapter's current items. The view model returns URLs, names and
     * the tapped item's position, and the pager opens at that position. The casts need both lists
     * to be ArrayLists at runtime.
     */
    private fun openImage(item: ItemCollectionDrive) {
        val images = viewModel.buildImageGalleryData(adapter?.getItems(), item)
        val intent = Intent(this@CollectionDriveActivity, ImageViewerPagerActivity::class.java).apply {
            putStringArrayListExtra("IMAGES_URL", images.first as ArrayList<String>)
            putStringArrayListExtra("IMAGES_NAMES", images.second as ArrayList<String>)
            putExtra("IMAGE_POSITION", images.third.toInt())
            putExtra("RESTRICTED_FILE_ACCESS", getAppContainer().getSettings().isRestrictedFileAccess())
            putExtra("IMAGES_SIZE", item.sizeText)
            putExtra("OWN_CLOUD", true)
        }
        startActivity(intent)
    }

    /**
     * Same local-or-stream choice as openAudio, but playback happens inside the tapped row and row
     * clicks are not locked.
     */
    private fun openVideo(item: ItemCollectionDrive, holder: ItemsDriveAdapter.ViewHolder) {
        if (!TextUtils.isEmpty(item.attachmentKey)) {
            val encryptedFilePath = viewModel.resolveLocalPath(item)
            try {
                if (encryptedFilePath != null) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
                        PermissionUtils.requestStorage(this, object : PermissionUtils.StorageCallback() {
                            override fun onGranted() {
                                playVideoFile(encryptedFilePath, holder)
                            }
                        })
                    else
                        PermissionUtils.requestReadMedia(this, object : PermissionUtils.ReadMediaCallback() {
                            override fun onGranted() {
                                playVideoFile(encryptedFilePath, holder)
                            }
                        })
                } else {
                    val attachmentUrl = viewModel.buildCloudUrl(item.attachmentKey)
                    val videoUri = Uri.parse(attachmentUrl)
                    playVideo(holder, videoUri)
                }
            } catch (error: ActivityNotFoundException) {
                BaseDialogs(this).showMessage(RenleNixApplication.appContext.resources.getString(R.string.video_application_not_found))
            }
        }
    }

    fun getUploadButton(): FloatingActionButton = b.btnUploadFile

    /**
     * Colors the status bar with the theme's primary color and applies insets through the shared
     * helper.
     */
    private fun setupStatusBar() {
        val screenBase = window
        ActivityOrFragmentsUtils.applyStatusBarColorWithInsets(
            screenBase, this,
            ThemeUtils.getColorPrimary(this),
            R.color.white)
    }

    /**
     * Registered once from onSetupContent; each observer is bound to this activity's lifecycle.
     */
    private fun observeViewModel() {
        observeFiles()
        observeCollectionNames()
        observeRename()
        observeDeleteItems()
        observeAddToCollection()
        observeDeleteCollection()
        observeCollectionReload()
        observeErrors()
        observeMoreFiles()
        observeFilteredFiles()
        observeUiState()
    }

    /**
     * Returns the picked items as five parallel string lists: index i in every list describes the
     * same attachment. The order is the HashMap's iteration order, not the order of picking.
     */
    private fun onFinishSelectionClick(activity: CollectionDriveActivity) {
        val attachId = ArrayList<String>()
        val attachType = ArrayList<String>()
        val attachThumbnail = ArrayList<String>()
        val attachName = ArrayList<String>()
        val attachMime = ArrayList<String>()

        for ((_, attach) in activity.selectedItems) {
            attachId.add(attach.attachmentKey ?: "")
            // The category becomes a fixed string; any category outside the five gives an empty
            // string so the lists stay the same length.
            val typeStr = when (attach.itemType) {
                FileCategory.Audio -> "Audio"
                FileCategory.File -> "File"
                FileCategory.Image -> "Image"
                FileCategory.Video -> "Video"
                FileCategory.Other -> "Other"
                else -> ""
            }
            attachType.add(typeStr)
            attachThumbnail.add(attach.thumbnailUrl.orEmpty())
            attachName.add(attach.displayName.orEmpty())
            attachMime.add(attach.contentType)
        }

        val resultIntent = Intent().apply {
            putStringArrayListExtra("ATTACHMENTS_ID", attachId)
            putStringArrayListExtra("ATTACHMENTS_TYPES", attachType)
            putStringArrayListExtra("ATTACHMENTS_THUMBNAIL", attachThumbnail)
            putStringArrayListExtra("ATTACHMENTS_NAME", attachName)
            putStringArrayListExtra("ATTACHMENTS_MIMETYPE", attachMime)
        }

        activity.setResult(RESULT_OK, resultIntent)
        activity.finish()
    }

    /**
     * Unchecks the rows in the adapter before clearSelection empties the map, since deselectItems
     * needs the keys.
     */
    private fun onCloseOnlySelectedClick(activity: CollectionDriveActivity) {
        activity.adapter?.deselectItems(activity.selectedItems)
        activity.clearSelection()
    }

    /**
     * A true value shows the singular or plural toast by selection size, unchecks the rows, resets
     * the selection and hides progress; false starts a synchronization instead.
     */
    private fun observeAddToCollection() {
        viewModel.getRefreshLiveData().observe(this) { success ->
            if (success) {
                if (selectedItems.size > 1) {
                    showToast(getString(R.string.addToCollectionItemOK_p))
                } else {
                    showToast(getString(R.string.addToCollectionItemOK))
                }
                adapter?.deselectItems(selectedItems)
                clearSelection()
                adapter?.setActionsDisabled(hasSelection)

                hideProgressDialog()
            } else {
                viewModel.runSynchronization()
            }
        }
        // Runs once at setup, right after the observer is registered, not on each emission.
        viewModel.setSelectedItems(null)
    }

    /**
     * Does anything only while a type filter is active: it clears the filter, restores the list
     * through refreshList and resets the filter icon and banner.
     */
    private fun onClearFilterClick() {
        when {
            filterActive -> {
                filterActive = false
                filterType = null
                adapter?.setSelectedType(null)
                refreshList()
                b.ivFilteredItems.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_filter_off_collection_drive,applicationContext.theme))
                MapIconBuilder.withContext(this).withColor2(ThemeUtils.getColorPrimary(this)).withDrawableResource(R.drawable.ic_filter_off_collection_drive).tint2().applyToImageView(b.ivFilteredItems)
                b.llFilteredAplicated.visibility = View.GONE
            }
        }
    }

    /**
     * Result callback of the SizeFormatter sends; the index and flag are not used. With exactly
     * one recipient in total the user can open that chat, with type 0 for a contact, 1 for a group
     * and 2 for a spot; with more, only a toast appears. Example: contacts [a] with no groups or
     * spots calls showOpenChatDialog(contactNames[0], a, 0).
     */
    private fun onAttachmentsSent(
        contacts: MutableList<String>,
        groups: MutableList<String>,
        spots: MutableList<String>,
        activity: CollectionDriveActivity,
        contactNames: List<String>,
        groupNames: List<String>,
        spotNames: List<String>,
        sumTime: Int,
        isClick: Boolean
    ) {
        when {
            contacts.size + groups.size + spots.size == 1 -> {
                when {
                    contacts.size == 1 -> activity.showOpenChatDialog(contactNames[0], contacts[0], 0)
                    groups.size == 1 -> activity.showOpenChatDialog(groupNames[0], groups[0], 1)
                    spots.size == 1 -> activity.showOpenChatDialog(spotNames[0], spots[0], 2)
                }
            }

            else -> {
                activity.showToast(activity.getString(R.string.send))
            }
        }
    }

    /**
     * Unchecks the rows first, while selectedItems still holds the keys, then enables row actions
     * and resets the bar.
     */
    private fun onCloseSelectionClick(view: View) {
        adapter?.deselectItems(selectedItems)
        hasSelection = false
        adapter?.setActionsDisabled(hasSelection)

        clearSelection()
    }

    private fun onUploadClick() {
        showUploadOptionsDialog()
    }

    private fun onFilterIconClick(activity: CollectionDriveActivity) {
        activity.onFilterClick()
    }

    /**
     * The filter icon toggles: with a filter active it clears it like onClearFilterClick,
     * otherwise it opens the type chooser.
     */
    private fun onFilterClick() {
        if (filterActive) {
            filterActive = false
            filterType = null
            adapter?.let { it.setItems(it.getItems()) }
            adapter?.setSelectedType(null)
            b.ivFilteredItems.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_filter_off_collection_drive, applicationContext.theme))
            MapIconBuilder.withContext(this).withColor2(ThemeUtils.getColorPrimary(this)).withDrawableResource(R.drawable.ic_filter_off_collection_drive).tint2().applyToImageView(b.ivFilteredItems)
            b.llFilteredAplicated.visibility = View.GONE
            refreshList()
        } else {
            showFilterDialog()
        }
    }

    /**
     * The search text is captured when the dialog opens and handed to applyFilterUi after the
     * chosen type is applied.
     */
    private fun showFilterDialog() {
        val dialogBinding = DialogFilterDriveBinding.inflate(layoutInflater)
        val builder = AlertDialog.Builder(this, R.style.AlertDialogCornerRodious6)
        builder.setView(dialogBinding.root)
        val dialog = builder.create()
        val text = b.searchEditText.text
        dialogBinding.boxAudio.setOnClickListener {
            applyTypeFilter(FileCategory.Audio)
            applyFilterUi(text)
            dialog.dismiss()
        }
        dialogBinding.boxFiles.setOnClickListener {
            applyTypeFilter(FileCategory.File)
            applyFilterUi(text)
            dialog.dismiss()
        }
        dialogBinding.boxImages.setOnClickListener {
            applyTypeFilter(FileCategory.Image)
            applyFilterUi(text)
            dialog.dismiss()
        }
        dialogBinding.boxVideos.setOnClickListener {
            applyTypeFilter(FileCategory.Video)
            applyFilterUi(text)
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Sets the banner label and filterType for the chosen category. In sbcode mode the list is
     * emptied and reloaded from the server for that category, and observeFilteredFiles fills it
     * and hides the progress bar; otherwise the adapter's current items are filtered locally.
     */
    private fun applyTypeFilter(type: FileCategory) {
        when (type) {
            FileCategory.Audio -> {
                b.txtFiltered.text = getString(R.string.audio_filtered_collection_drive)
                filterType = FileCategory.Audio
            }

            FileCategory.File -> {
                b.txtFiltered.text = getString(R.string.file_filtered_collection_drive)
                filterType = FileCategory.File
            }

            FileCategory.Image -> {
                b.txtFiltered.text = getString(R.string.image_filtered_collection_drive)
                filterType = FileCategory.Image
            }

            FileCategory.Video -> {
                b.txtFiltered.text = getString(R.string.video_filtered_collection_drive)
                filterType = FileCategory.Video
            }

            else -> Unit
        }
        if (sbcodeGroupMode) {
            viewModel.loadCloudBySbcodeAndCategory(sbcodeGroup, type)
            b.progressBar.visibility = View.VISIBLE
            adapter?.setItems(emptyList())
        } else {
            val filteredItems = viewModel.filterByType(type, adapter?.getItems())
            adapter?.setItems(filteredItems)
        }
        adapter?.setSelectedType(type)
        filterActive = true
    }

    /**
     * Turns off the type filter in the adapter and either resets the list, when the search box is
     * empty, or reruns the text search, then scrolls to the top.
     */
    private fun refreshList() {
        adapter?.setTypeFilterActive(false)
        val query: CharSequence = b.searchEditText.text.toString()
        if (query.isEmpty()) {
            adapter?.let { it.setItems(it.getItems()) }
        } else {
            adapter?.searchFilter?.filter(query)
        }
        b.rvItemsCollection.smoothScrollToPosition(0)
    }

    /**
     * Every non-empty list builds a fresh ItemsDriveAdapter, so filter state held by the old
     * adapter is dropped; paging is enabled only in sbcode mode. An empty list shows the
     * explanation view instead, and null emissions are ignored.
     */
    private fun observeFiles() {
        viewModel.getFilesLiveData().observe(this) { files ->
            if (files != null) {
                if (files.isNotEmpty()) {
                    b.progressBar.visibility = View.GONE
                    b.rvItemsCollection.visibility = View.VISIBLE
                    b.llExplainText.visibility = View.GONE
                    this@CollectionDriveActivity.files = files
                    adapter = ItemsDriveAdapter(this@CollectionDriveActivity, files, this@CollectionDriveActivity, onlySelectedMode)
                    adapter?.setLoadMoreEnabled(sbcodeGroupMode)
                    b.rvItemsCollection.adapter = adapter
                } else {
                    b.progressBar.visibility = View.GONE
                    b.llExplainText.visibility = View.VISIBLE
                    b.rvItemsCollection.visibility = View.GONE
                }

                // If a selection is still held when a list arrives, the add-to-collection success
                // toast is shown and the selection dropped.
                if (selectedItems.isNotEmpty()) {
                    if (selectedItems.size > 1) {
                        showToast(getString(R.string.addToCollectionItemOK_p))
                    } else {
                        showToast(getString(R.string.addToCollectionItemOK))
                    }
                    clearSelection()
                }
            }
        }
    }

    /**
     * True removes the single file stored by onItemActionSelected; false removes all selected rows
     * and shows the empty view when none are left. Either way the selection and the stored file
     * are reset and the progress dialog hidden.
     */
    private fun observeDeleteItems() {
        viewModel.getLoadingLiveData().observe(this) { isOkReq ->
            if (isOkReq) {
                adapter?.removeItem(viewModel.getSelectedFileWithIndex())
            } else {
                adapter?.removeItems(selectedItems)
                clearSelection()
                if (adapter?.itemCount == 0)  {
                    b.llExplainText.visibility = View.VISIBLE
                } else {
                    b.llExplainText.visibility = View.GONE
                }
            }
            hasSelection = false
            adapter?.setActionsDisabled(hasSelection)

            viewModel.setSelectedFile(null, null)
            hideProgressDialog()
        }
    }

    /**
     * Without extras every field keeps its default: normal mode and no name, so init loads
     * nothing.
     */
    private fun readIntentExtras() {
        val extras = intent.extras
        if (extras != null) {
            // Bundle.getString returns the hint string when the key is absent or maps to null, so
            // the name is never null once extras exist.
            collectionName = extras.getString("NAME_COLLECTION", getString(R.string.title_new_name_collection_hint)).toString()
            elementCollection = extras.getBoolean("ELEMENT_COLLECTION", false)
            onlySelectedMode = extras.getBoolean("ONLY_SELECTED_MODE", false)
            sbcodeGroupMode = extras.getBoolean("MODE_SBCODE_GROUP", false)
            sbcodeGroup = extras.getString("SBCODE_GROUP", null)
        }
    }

    @SuppressLint("InflateParams")
    internal fun createDefaultActionBar(): View {
        val actionBarView = layoutInflater.inflate(R.layout.view_action_bar, null)
        actionBarView.findViewById<TextView>(R.id.title).also {
            if (collectionName != null) it.text = collectionName
        }
        actionBarView.findViewById<ImageButton>(R.id.ib_backpressed).also {
            it.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.arrow_back_24))
            it.visibility = View.VISIBLE
            it.setOnClickListener { _ ->
                onBackPressed()
           }
        }
        actionBarView.findViewById<ImageButton>(R.id.ib_action).also {
            it.visibility = View.GONE
        }
        return actionBarView
    }

    /**
     * Only the layout manager is set here; the adapter is installed by observeFiles when data
     * arrives.
     */
    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(RenleNixApplication.appContext, LinearLayoutManager.VERTICAL, false)
        b.rvItemsCollection.layoutManager = layoutManager
    }

    /**
     * Select-only counterpart of onItemChecked: besides the map and the bar, it also sets the row
     * checkbox and item.isSelected itself, since the tap came from the row and not from the
     * checkbox.
     */
    private fun toggleItemSelection(item: ItemCollectionDrive, holder: ItemsDriveAdapter.ViewHolder) {
        if (!item.isSelected) {
            item.attachmentKey?.let { key ->
                selectedItems[key] = item
            }
            hasSelection = true
            if (onlySelectedMode)
                setActionBarView { createOnlySelectedActionBar() }
            else
                setActionBarView { createSelectionActionBar() }
            holder.checkBox.isChecked = true
            item.isSelected = true
            onPrepareOptionsMenu(menu)

        } else {
            item.attachmentKey?.let { key -> selectedItems.remove(key) }
            if (onlySelectedMode) setActionBarView { createOnlySelectedActionBar() }
            else setActionBarView { createSelectionActionBar() }
            onPrepareOptionsMenu(menu)
            item.isSelected = false
            holder.checkBox.isChecked = false
        }
        if (selectedItems.isEmpty()) {
            clearSelection()
        }
    }

    /**
     * createView is called only when an action bar exists. Home-as-up is turned off because each
     * custom bar has its own back or close control.
     */
    private fun setActionBarView(createView: () -> View) {
        val supportActionBar = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setCustomView(createView())
            supportActionBar.setDisplayHomeAsUpEnabled(false)
            supportActionBar.setDisplayShowCustomEnabled(true)
            supportActionBar.show()
        }
    }

    /**
     * Resets only the activity side and the bar; callers that need rows unchecked call
     * adapter.deselectItems first, while the map still holds the keys.
     */
    private fun clearSelection() {
        selectedItems.clear()
        hasSelection = false
        setActionBarView { createDefaultActionBar() }
        onPrepareOptionsMenu(menu)
    }

    /**
     * On success the drive list is told which collection was removed and this screen closes.
     */
    private fun observeDeleteCollection() {
        viewModel.getProgressVisibleLiveData().observe(this) { deleteCollectionSuccess ->
            if (deleteCollectionSuccess) {
                hideProgressDialog()
                DriveFragment.notifyCollectionDeleted(collectionName)
                finish()
            }
        }
    }

    /**
     * Reloads the items of the current collection after an add completes, which needs a non-null
     * collectionName.
     */
    private fun observeCollectionReload() {
        viewModel.getEmptyStateLiveData().observe(this) { isAdded ->
            if (isAdded) {
                hideProgressDialog()
                viewModel.loadCollectionItems(collectionName!!)
            }
        }
    }

    private fun playAudio(item: ItemCollectionDrive, audioUri: Uri) {
        audioPlayer = AudioPlayer(this, audioUri, b.audioReproductor.playerLayout)
        // The player bar shows while the audio plays; going back hides it.
        b.audioReproductor.playerLayout.visibility = View.VISIBLE
        audioPlayer?.init2()
        audioPlayer?.play()
    }

    /**
     * Opens the generic editor with the current name; the answer arrives as the NEWNAME extra
     * under REQUEST_RENAME_COLLECTION.
     */
    private fun renameCollection() {
        startActivityForResult(Intent(this, EditProfileValuesGenericActivity::class.java).apply {
            putExtra("TYPE", EditMyProfileActivity.EditType.RenameCollection)
            putExtra("GENERIC_TEXT_EDIT", collectionName ?: "")
        }, REQUEST_RENAME_COLLECTION)
    }

    /**
     * The editor opens only with a network connection, since its result is sent to the server at
     * once.
     */
    private fun renameFile(item: ItemCollectionDrive) {
        val intent = Intent(this, EditProfileValuesGenericActivity::class.java)
        intent.putExtra("TYPE", EditMyProfileActivity.EditType.RenameFiles)
        intent.putExtra("GENERIC_TEXT_EDIT", item.displayName)
        if (ActivityOrFragmentsUtils.hasNetworkConnection(this)) {
            startActivityForResult(intent, REQUEST_RENAME_FILE)
        } else {
            showNoConnectionDialog()
        }
    }

    /**
     * Permission by Android version, then the picker; below 13 the storage permission covers the
     * gallery.
     */
    private fun requestImages() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
            PermissionUtils.requestStorage(this, object : PermissionUtils.StorageCallback() {
                override fun onGranted() {
                    pickImages()
                }
            })
        else
            PermissionUtils.requestMediaImages(this, object : PermissionUtils.MediaImageCallback() {
                override fun onGranted() {
                    pickImages()
                }
            })
    }

    private fun requestVideos() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
            PermissionUtils.requestStorage(this, object : PermissionUtils.StorageCallback() {
                override fun onGranted() {
                    pickVideos()
                }
            })
        else
            PermissionUtils.requestReadMedia(this, object : PermissionUtils.ReadMediaCallback() {
                override fun onGranted() {
                    pickVideos()
                }
            })
    }

    /**
     * Each listener passes this activity to a handler that works on its fields.
     */
    private fun setupSelectionActions(
        shareCollection: ConstraintLayout,
        addToCollection: ConstraintLayout,
        mDownload: ConstraintLayout,
        mDelete: ConstraintLayout,
        disableSelected: ImageView
    ) {
        shareCollection.setOnClickListener { onAddToCollectionClick(this) }
        addToCollection.setOnClickListener { onShareSelectedClick(this) }
        mDownload.setOnClickListener { onDownloadSelectedClick(this) }
        mDelete.setOnClickListener { onDeleteSelectedClick(this) }
        disableSelected.setOnClickListener { view -> onCloseSelectionClick(view) }
    }

    private fun onAddToCollectionClick(activity: CollectionDriveActivity) {
        activity.showAddToCollectionDialog()
    }

    /**
     * A multi-selection share passes false, so showShareDialog hides the other-apps option when
     * more than one item is selected.
     */
    private fun onShareSelectedClick(activity: CollectionDriveActivity) {
        activity.showShareDialog(activity.viewModel.selectedItemsToList(activity.selectedItems), false)
    }

    /**
     * Starts one download per selected item, each with its own permission request and no row for
     * progress, then toasts the count and drops the selection. Example: three selected items give
     * three downloads and a toast with the number 3.
     */
    private fun onDownloadSelectedClick(activity: CollectionDriveActivity) {
        if (activity.companyPolicy.isDownloadButton()) {
            for ((_, item) in activity.selectedItems) { activity.downloadWithPermission(item, null) }
            activity.showToast(activity.getString(R.string.text_init_multiple_download, activity.selectedItems.size))
            activity.adapter?.deselectItems(activity.selectedItems)
            activity.clearSelection()
        } else {
            activity.showToast(activity.getString(R.string.biometric_disabled_choose_option))
        }
    }

    private fun onDeleteSelectedClick(activity: CollectionDriveActivity) {
        activity.showDeleteFilesDialog(null, true)
    }

    /**
     * Starts the new-collection editor with request code 2; onActivityResult then adds the
     * selection to the new name.
     */
    private fun onNewCollectionClick(activity: CollectionDriveActivity, dialogBuilder: androidx.appcompat.app.AlertDialog?) {
        val intent = Intent(activity, EditProfileValuesGenericActivity::class.java)
        intent.putExtra("TYPE", EditMyProfileActivity.EditType.NewCollection)
        intent.putExtra("GENERIC_TEXT_EDIT", "")
        activity.startActivityForResult(intent, 2)
        dialogBuilder?.dismiss()
    }

    /**
     * Adds the selection to an existing collection; observeUiState hides the progress dialog and
     * shows the toast when the server answers.
     */
    private fun onCollectionChosen(activity: CollectionDriveActivity, collectionToSelect: String, dialogBuilder: androidx.appcompat.app.AlertDialog?) {
        if (ActivityOrFragmentsUtils.hasNetworkConnection(activity)) {
            activity.showProgressDialog(activity.getString(R.string.text_subscribing_app), true)
            activity.viewModel.performAction(
                collectionToSelect, null,
                ACTION_ADD_TO_ELEMENT_EXIST_COLLECTION
            )
        } else {
            activity.showNoConnectionDialog()
        }
        dialogBuilder?.dismiss()
    }

    /**
     * Appends each non-empty page requested by onNextPage to the adapter that is already shown.
     */
    private fun observeMoreFiles() {
        viewModel.getImagesLiveData().observe(this) { files ->
            if (files != null) {
                if (files.isNotEmpty()) {
                    adapter?.addItems(files)
                }
            }
        }
    }

    /**
     * Updates only the renamed row, then drops the stored selected file whether the rename
     * succeeded or not.
     */
    private fun observeRename() {
        viewModel.getSuccessLiveData().observe(this) { checkSelectedItemState ->
            if (checkSelectedItemState) {
                adapter?.updateItem(viewModel.getSelectedFileWithIndex())
            }
            viewModel.setSelectedFile(null, null)
        }
    }

    /**
     * Permission by Android version before sharing; the share starts only from the granted
     * callback.
     */
    private fun shareWithPermission(selectedItems: List<ItemCollectionDrive>) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
            PermissionUtils.requestStorage(this, object : PermissionUtils.StorageCallback() {
                override fun onGranted() {
                    shareToOtherApps(selectedItems)
                }
            })
        else
            PermissionUtils.requestReadMedia(this, object : PermissionUtils.ReadMediaCallback() {
                override fun onGranted() {
                    shareToOtherApps(selectedItems)
                }
            })
    }

    /**
     * A null collection asks for removal from every collection, while
     * onDeleteFromCollectionConfirmed passes the current one; both act on the view model's stored
     * selection.
     */
    private fun onDeleteFromAllCollectionsConfirmed(activity: CollectionDriveActivity, dialog: DialogInterface, which: Int) {
        if (ActivityOrFragmentsUtils.hasNetworkConnection(activity)) {
            activity.showProgressDialog(activity.getString(R.string.text_unsubscribing_app), true)
            activity.viewModel.performAction(null, null, "DEL_ITEM")
        } else {
            activity.showNoConnectionDialog()
        }
    }

    private fun onDeleteFromCollectionConfirmed(activity: CollectionDriveActivity, dialog: DialogInterface, which: Int) {
        if (ActivityOrFragmentsUtils.hasNetworkConnection(activity)) {
            activity.showProgressDialog(activity.getString(R.string.text_unsubscribing_app), true)
            activity.viewModel.performAction(activity.collectionName, null, "DEL_ITEM")
        } else {
            activity.showNoConnectionDialog()
        }
    }

    /**
     * Album returns file paths, parsed into Uris for the list upload.
     */
    private fun onVideosPicked(value: ArrayList<AlbumFile>) {
        val files = ArrayList<Uri>()
        for (value in value) {
            val uri = Uri.parse(value.path)
            files.add(uri)
        }
        runWithProgress(getString(R.string.uploading)) {
            viewModel.prepareAndUploadListVideo(files, false)
        }
    }

    private fun onImagesPicked(value: ArrayList<AlbumFile>) {
        val files = ArrayList<Uri>()
        for (value in value) {
            val uri = Uri.parse(value.path)
            files.add(uri)
        }
        runWithProgress(getString(R.string.uploading)) {
            viewModel.prepareAndUploadListImage(files, false)
        }
    }

    /**
     * Network check first; without a connection the action never runs and the no-connection dialog
     * appears. The progress dialog is made non-cancelable so the upload can't be dismissed
     * halfway.
     */
    private fun runWithProgress(message: String, action: () -> Unit) {
        if (ActivityOrFragmentsUtils.hasNetworkConnection(this)) {
            showProgressDialog(message, true)
            getProgressDialog().setCancelable(false)
            action()
        } else {
            showNoConnectionDialog()
        }
    }

    /**
     * Uploads the attachments that passed preparation; with none left the progress dialog is
     * simply hidden.
     */
    private fun uploadPreparedAttachments(prepareData: PrepareAttachmentUploadToCloudData) {
        if (prepareData.listAttachments.isNotEmpty()) {
            viewModel.uploadAttachments(prepareData.listAttachments, prepareData.typeAttachment)
        } else {
            hideProgressDialog()
        }
    }

    /**
     * The first two steps of onBackPressed, run before every item interaction so a video never
     * keeps playing behind another action.
     */
    private fun stopVideoPlayback() {
        if (videoPlayer?.isPlaying() == true) {
            videoPlayer?.stopPlayback()
        } else if (videoPlayer?.isFullscreen() == true) {
            videoPlayer?.exitFullscreen(false)
        }
    }

    /**
     * Asks before deleting the whole collection; only the positive button acts, and cancel just
     * closes.
     */
    private fun showDeleteCollectionDialog() {
        val activity = this
        androidx.appcompat.app.AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
            .setTitle(R.string.title_delete_collection)
            .setMessage(R.string.msg_delete_collection)
            .setPositiveButton(R.string.dlg_continue_button) { dialog, which ->
                onDeleteCollectionConfirmed(activity, dialog, which)
            }
            .setNeutralButton(R.string.btn_cancel) { _, _ -> }
            .show()
    }

    /**
     * Shows a progress dialog with no message; observeDeleteCollection closes the screen on
     * success.
     */
    private fun onDeleteCollectionConfirmed(activity: CollectionDriveActivity, dialog: DialogInterface, which: Int) {
        if (ActivityOrFragmentsUtils.hasNetworkConnection(activity)) {
            activity.showProgressDialog(null, false)
            activity.viewModel.performAction(activity.collectionName, null, "DEL_COLLECTION")
        } else {
            activity.showNoConnectionDialog()
        }
    }

    /**
     * The title shows the selection count or the item name. The this-collection-only option is
     * left out for the default collection, so there only delete-from-all-collections and cancel
     * remain.
     */
    private fun showDeleteFilesDialog(item: ItemCollectionDrive?, multiple: Boolean) {
        val title = if (multiple) {
            getString(R.string.title_delete_multiple_file, selectedItems.size)
        } else {
            getString(R.string.title_delete_file, item?.displayName)
        }
        val builder = androidx.appcompat.app.AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
        builder.setTitle(title)
        val activity = this
        if (collectionName?.lowercase() != "default") {
            builder.setPositiveButton(R.string.text_delete_file_from_this_collection_only) { dialog, which ->
                onDeleteFromCollectionConfirmed(activity, dialog, which)
            }
        }
        builder.setNeutralButton(getString(R.string.btn_cancel).uppercase(Locale.getDefault()), null)
        builder.setNegativeButton(R.string.text_delete_file_from_all_collection) { dialog, which ->
            onDeleteFromAllCollectionsConfirmed(activity, dialog, which)
        }
        builder.show()
    }

    @SuppressLint("InflateParams")
    private fun showAddToCollectionDialog() {
        // Lists existing collections, skipping default and uploads. Example: an entry Photos (12)
        // is shown as is, but the text before the first parenthesis, Photos, is compared and sent
        // as the target name.
        val popupContent = layoutInflater.inflate(R.layout.popup_add_to_collection_drive, null)
        if (popupContent != null) {
            val generalView = popupContent.findViewById<LinearLayout>(R.id.llGeneral)
            val addNewCollectionView = popupContent.findViewById<LinearLayout>(R.id.newCollection)
            val builder = androidx.appcompat.app.AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
            var popUpCollectionWindow: androidx.appcompat.app.AlertDialog? = null

            for (name in existingCollectionNames) {
                val elementView = layoutInflater.inflate(R.layout.layout_generic_add_collection, null)
                elementView.findViewById<TextView>(R.id.nameColletion).text = name
                val only = name.split("(")[0].trim()
                if (only.lowercase() != "default" && only.lowercase() != "uploads") {
                    generalView.addView(elementView)
                    // The listener reads popUpCollectionWindow when clicked, and by then it holds
                    // the created dialog, so choosing an entry closes it.
                    elementView.setOnClickListener { onCollectionChosen(this@CollectionDriveActivity, only, popUpCollectionWindow) }
                }
            }

            addNewCollectionView.setOnClickListener { onNewCollectionClick(this@CollectionDriveActivity, popUpCollectionWindow) }

            builder.setView(popupContent)
            popUpCollectionWindow = builder.create().also {
                    it.dismiss()
                }
            popUpCollectionWindow?.show()
        }
    }

    /**
     * Writing the captured text back into the box notifies the TextWatcher from setupSearch, which
     * applies the search again together with the new type, and the cursor moves to the end. The
     * banner and filter-on icon show the filter.
     */
    private fun applyFilterUi(editable: Editable?) {
        if (editable != null && editable.isNotEmpty()) {
            b.searchEditText.text = editable
            b.searchEditText.setSelection(editable.toString().length, editable.toString().length)
        }
        b.llFilteredAplicated.visibility = View.VISIBLE
        b.ivFilteredItems.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_filter_on_collection_drive, applicationContext.theme))
        MapIconBuilder.withContext(this).withColor2(ThemeUtils.getColorPrimary(this)).withDrawableResource(R.drawable.ic_filter_on_collection_drive).tint2().applyToImageView(b.ivFilteredItems)
    }

    private fun onPhotoGalleryClick(activity: CollectionDriveActivity, dialogBuilder: androidx.appcompat.app.AlertDialog) {
        activity.requestImages()
        dialogBuilder.dismiss()
    }

    private fun onVideoGalleryClick(activity: CollectionDriveActivity, dialogBuilder: androidx.appcompat.app.AlertDialog) {
        activity.requestVideos()
        dialogBuilder.dismiss()
    }

    /**
     * Asks for the storage permission on every Android version before opening the system file
     * chooser.
     */
    private fun onFileExplorerClick(activity: CollectionDriveActivity, dialogBuilder: androidx.appcompat.app.AlertDialog) {
        PermissionUtils.requestStorage(activity, object : PermissionUtils.StorageCallback() {
            override fun onGranted() {
                activity.openFilePicker()
            }
        })
        dialogBuilder.dismiss()
    }

    private fun onDocumentScannerClick(activity: CollectionDriveActivity, dialogBuilder: androidx.appcompat.app.AlertDialog) {
        activity.startActivityForResult(Intent(activity, ScannerActivity::class.java), REQUEST_SCANNER)
        dialogBuilder.dismiss()
    }

    /**
     * Replaces the list with the server answer for a type filter in sbcode mode and hides the
     * progress bar started in applyTypeFilter.
     */
    private fun observeFilteredFiles() {
        viewModel.getVideosLiveData().observe(this) { files ->
            if (files != null) {
                adapter?.setItems(files)
                b.progressBar.visibility = View.GONE
            }
        }
    }

    /**
     * For the too-large-without-Wi-Fi case the user may upload the rejected attachments anyway;
     * the message is plural when more than one is listed. Any other non-empty error shows a toast.
     * observeUiState then still uploads the attachments that passed, so both can run.
     */
    private fun handlePrepareError(prepareData: PrepareAttachmentUploadToCloudData) {
        val errorMessage = prepareData.msgError
        if (errorMessage != null) {
            if (errorMessage.contains("ExceedsMaxLengthWithoutWifiAndIsConnectedNoWifi")) {
                if (prepareData.listAttachmentsError.isNotEmpty()) {
                    val attachmentList = prepareData.listAttachmentsError
                    val errorMessageDialog = if (attachmentList.isNotEmpty() && attachmentList.size > 1)
                        getString(R.string.dlg_upload_attachments_heavy_file_msg)
                    else
                        getString(R.string.dlg_upload_attachment_heavy_file_msg)
                    val activity = this
                    AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
                        .setMessage(errorMessageDialog)
                        .setPositiveButton(R.string.text_yes) { dialog, _ ->
                            dialog.dismiss()
                            activity.runWithProgress(activity.getString(R.string.uploading)) {
                                activity.viewModel.uploadAttachments(attachmentList, prepareData.typeAttachment)
                            }
                        }.setNeutralButton(R.string.dlg_interrupt_preparing_att_cancel) { dialog, _ -> dialog.dismiss() }.show()
                }
            } else if (errorMessage.isNotEmpty()) {
                showToast(getString(R.string.could_not_add_to_cloud))
            }
        }
    }

    @SuppressLint("InflateParams")
    private fun showShareDialog(itemCollectionDrives: List<ItemCollectionDrive>, isSingleShare: Boolean) {
        val dialogView = layoutInflater.inflate(R.layout.popup_share_files, null)
        if (dialogView != null) {
            dialogView.findViewById<TextView>(R.id.titlePopUP).setText(getString(R.string.cloud_text_more_details_title))
            val shareIxnolin = dialogView.findViewById<LinearLayout>(R.id.llShareIxnolin)
            val shareOtherApps = dialogView.findViewById<LinearLayout>(R.id.llShareOtherApps)
            val builder = androidx.appcompat.app.AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)

            if (!isSingleShare) {
                if (selectedItems.size > 1) shareOtherApps.visibility = View.GONE
                else shareOtherApps.visibility = View.VISIBLE
            }
            if (!companyPolicy.isDownloadButton()) shareOtherApps.visibility = View.GONE

            builder.setView(dialogView)
            val dialogBuilder = builder.create()
            setupShareOptions(shareIxnolin, shareOtherApps, dialogBuilder, itemCollectionDrives)
            dialogBuilder.show()
        }
    }

    fun setVideoPlayer(player: VideoPlayerController) {
        videoPlayer = player
    }

    /**
     * Type 0 shows the contact message and opens a C chat; types 1 and 2 both show the spot
     * message and open a G chat.
     */
    private fun showOpenChatDialog(name: String, sbcode: String, type: Int) {
        val builder = AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
        val msg = if (type == 0) getString(R.string.dlg_see_msg_unicast, name)
        else getString(R.string.dlg_see_msg_spot, name)
        builder.setMessage(msg).setPositiveButton(android.R.string.ok) { dialog, _ ->
            when (type) {
                0 -> openChat(sbcode, "C")
                1, 2 -> openChat(sbcode, "G")
            }
            dialog?.dismiss()
        }.setNeutralButton(android.R.string.cancel) { dialog, _ -> dialog?.dismiss() }.show()
    }

    /**
     * The flag in AppSettings marks that the chat is opened from the drive; CLEAR_TOP with
     * SINGLE_TOP reuses an existing chat activity, and this screen finishes.
     */
    private fun openChat(sbcode: String, chatType: String) {
        AppSettings.setGoToChatFromDrive(true)
        val intent = Intent(this, ChatActivityV2::class.java)
        intent.putExtra("sbcode", sbcode)
        intent.putExtra("chatType", chatType)
        intent.putExtra("goingForShareDrive", true)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
        finish()
    }

    private fun setupShareOptions(shareInbox: LinearLayout, shareOtherApps: LinearLayout, dialogBuilder: androidx.appcompat.app.AlertDialog, files: List<ItemCollectionDrive>) {
        val activity = this
        shareInbox.setOnClickListener { onShareInboxClick(dialogBuilder, activity, files) }
        shareOtherApps.setOnClickListener { onShareOtherAppsClick(dialogBuilder, activity, files) }
    }

    /**
     * Each attachment is serialized to a JSON string for the picker; one that fails is logged and
     * left out. The picker starts only when the conversion returns a list, and its answer comes
     * back under REQUEST_CONTACT_PICKER.
     */
    private fun onShareInboxClick(dialog: androidx.appcompat.app.AlertDialog, activity: CollectionDriveActivity, files: List<ItemCollectionDrive>) {
        dialog.dismiss()
        val intent = Intent("com.renlenix.actions.ACTION_GET_SBCODE_LIST", null, activity, ContactPickerActivity::class.java)
        activity.attachments = AttachmentList.fromModelEntities(files as ArrayList<ItemCollectionDrive>)

        val ids = ArrayList<String>()
        val records = activity.attachments
        if (records != null) {
            records.forEach { value ->
                try {
                    val json = value.serialize(JsonBuffer())
                    ids.add(json)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            intent.putStringArrayListExtra("com.renlenix.spotbroslib.INPUT_ATTACHMENT_LIST", ids)
            activity.startActivityForResult(intent, REQUEST_CONTACT_PICKER)
        }
    }

    private fun onShareOtherAppsClick(dialogBuilder: androidx.appcompat.app.AlertDialog, activity: CollectionDriveActivity, files: List<ItemCollectionDrive>) {
        dialogBuilder.dismiss()
        activity.shareWithPermission(files)
    }

    /**
     * Dispatches on the numeric request code of the UI state. Preparation results go through error
     * handling and then upload, an upload result adds the uploaded ids to this collection, and a
     * cloud action result either starts a sync or finishes an add-to-collection. Other codes are
     * ignored.
     */
    private fun observeUiState() {
        viewModel.uiState.observe(this) { data ->
            when (data.requestCode) {
                536870947 -> {
                    val cloudAttachmentResult = data.data
                    if (cloudAttachmentResult != null && cloudAttachmentResult is CloudAttachmentActionData) {
                        val requestEventValue = cloudAttachmentResult.action
                        if (requestEventValue == "ADD_ITEM")
                            viewModel.runSynchronization()
                        else if (requestEventValue == ACTION_ADD_TO_ELEMENT_EXIST_COLLECTION) {
                            hideProgressDialog()
                            if (selectedItems.isNotEmpty()) {
                                if (selectedItems.size > 1) {
                                    showToast(getString(R.string.addToCollectionItemOK_p))
                                } else {
                                    showToast(getString(R.string.addToCollectionItemOK))
                                }
                                this@CollectionDriveActivity.clearSelection()
                                adapter?.clearAllSelections()
                            }
                        }
                    }
                }
                20, 22, 23, 24 -> {
                    val preparedAttachment = data.data
                    if (preparedAttachment is PrepareAttachmentUploadToCloudData) {
                        handlePrepareError(preparedAttachment)
                        uploadPreparedAttachments(preparedAttachment)
                    }
                }
                21 -> {
                    val uploadAttachmentResult = data.data
                    if (uploadAttachmentResult != null && uploadAttachmentResult is UploadAttachmentData) {
                        if (uploadAttachmentResult.isError) {
                            hideProgressDialog()
                            showToast(getString(R.string.could_not_add_to_cloud))
                        } else {
                            updateProgressDialogMessage(getString(R.string.add_attachment_to_collection))
                            addUploadedAttachmentsToCollection(uploadAttachmentResult)
                        }
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Nothing is added when collectionName is null.
     */
    private fun addUploadedAttachmentsToCollection(uploadAttachmentResult: UploadAttachmentData) {
        collectionName?.let {
            viewModel.addAttachmentsToCollection(uploadAttachmentResult.attachmentsIds, uploadAttachmentResult.typeAttachment, it, false)
        }
    }

    /**
     * Album picker for up to 10 videos in three columns without the camera; cancel does nothing
     * and results go to onVideosPicked.
     */
    private fun openVideoGallery() {
        val widget = Widget.newLightBuilder(this).title(R.string.gallery)
            .statusBarColor(ThemeUtils.getColorPrimary(this))
            .toolBarColor(ThemeUtils.getColorPrimary(this))
            .mediaItemCheckSelector(Color.WHITE, Color.WHITE)
            .build()
        Album.video(this).multipleChoice().camera(false).columnCount(3).selectCount(10).onResult { files -> onVideosPicked(files) }.onCancel { }.widget(widget).start()
    }

    /**
     * The pair's second list feeds the add-to-collection dialog; a null list becomes empty so the
     * dialog shows no entries.
     */
    private fun observeCollectionNames() {
        viewModel.getSelectedNamesLiveData().observe(this) { collectionsNames ->
            if (collectionsNames != null) {
                existingCollectionNames = collectionsNames.second ?: arrayListOf()
                defaultCollectionNames = collectionsNames.first ?: arrayListOf()
            }
        }
    }

    private fun openImageGallery() {
        val widget = Widget.newLightBuilder(this).title(R.string.gallery)
            .statusBarColor(ThemeUtils.getColorPrimary(this))
            .toolBarColor(ThemeUtils.getColorPrimary(this))
            .mediaItemCheckSelector(Color.WHITE, Color.WHITE)
            .build()
        Album.image(this).multipleChoice().camera(false).columnCount(3).selectCount(10).onResult { files -> onImagesPicked(files) }.onCancel { }.widget(widget).start()
    }

    /**
     * Opens the system chooser for any openable file type; the result comes back under
     * REQUEST_PICK_DOCUMENT.
     */
    fun openFilePicker() {
        val getIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "*/*"
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        startActivityForResult(Intent.createChooser(getIntent, null), REQUEST_PICK_DOCUMENT)
    }

    /**
     * Every emission hides the progress dialog, but a dialog with the mapped API message appears
     * only for the two requestEvent values checked below.
     */
    private fun observeErrors() {
        viewModel.getErrorLiveData().observe(this) { data ->
            hideProgressDialog()
            if (data != null) {
                val codeValue = data.code
                val serverMessage = data.serverMessage
                val payload = data.payload
                val requestEventValue = data.requestEvent
                if (requestEventValue == 536870949 || requestEventValue == 536871119) {
                    val manageApiErrorMessage = DialogUtils.getApiErrorMessage(this, codeValue, serverMessage, payload)
                    DialogUtils.showErrorDialog(this, manageApiErrorMessage, null, false)
                }
            }
        }
    }
}
