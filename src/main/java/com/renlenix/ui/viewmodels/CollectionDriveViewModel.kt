/*
 * Backs a drive collection screen: it holds the current selection, either one file with its list
 * index or a multi-item list, and exposes LiveData streams that its own methods and the injected
 * use cases fill. Rename and delete are suspend calls that collect a use-case flow with a
 * collector object given this view model, so they finish only when that flow completes. Upload,
 * load and add entry points launch in viewModelScope, mostly on Dispatchers.IO, and return at
 * once. Rename, delete and addSelectedToCollection send nothing until setSelectedFile,
 * setSelectedFileWithIndex, setSelectedItems or setSelectedItemsList has stored a selection.
 * saveSyncResponse merges a sync response into local drive storage and then records the next sync
 * time.
 */
package com.renlenix.ui.viewmodels

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renlenix.application.RenleNixApplication
import com.renlenix.base.AppContainer
import com.renlenix.base.SignedUrls
import com.renlenix.data.filesystem.AppStorage
import com.renlenix.data.filesystem.MimeTypes
import com.renlenix.data.modelData.finalEntities.FileCategory
import com.renlenix.data.modelData.finalEntities.ItemCollectionDrive
import com.renlenix.data.modelData.finalEntities.RequestErrorApiEvent
import com.renlenix.data.uploadCloud.audio.PrepareAudioUploadToCloud
import com.renlenix.data.uploadCloud.file.PrepareFileUploadToCloud
import com.renlenix.data.uploadCloud.image.PrepareImageUploadToCloud
import com.renlenix.data.uploadCloud.video.VideoUploadBatch
import com.renlenix.database.AppSettings
import com.renlenix.database.reposositories.DriveRepository
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord
import com.renlenix.desktop.comms.v2API.generated.events.SyncCloudOkDefaultR
import com.renlenix.domain.useCase.attachment.UploadAttachmentUseCase
import com.renlenix.domain.useCase.drive.AddAttachmentToCollectionFromCloudUseCase
import com.renlenix.domain.useCase.drive.DeleteCollectionFromCloudUseCase
import com.renlenix.domain.useCase.drive.RemoveAttachmentToCollectionFromCloudUseCase
import com.renlenix.domain.useCase.drive.RenameAttachmentToCollectionFromCloudUseCase
import com.renlenix.domain.useCase.group.GetGroupCloudBySbcodeAndCategoryUseCase
import com.renlenix.domain.useCase.group.GetGroupCloudBySbcodeUseCase
import com.renlenix.utils.CloudUtils
import com.renlenix.utils.FileUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import app.error.ErrorData
import events.UiEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.commons.io.FilenameUtils
import java.io.File
import java.util.Locale
import javax.inject.Inject

@HiltViewModel
class CollectionDriveViewModel @Inject constructor(
    val prepareImageUploadToCloud: PrepareImageUploadToCloud,
    val prepareVideoUploadToCloud: VideoUploadBatch,
    val prepareAudioUploadToCloud: PrepareAudioUploadToCloud,
    val prepareFileUploadToCloud: PrepareFileUploadToCloud,
    val uploadAttachmentUseCase: UploadAttachmentUseCase,
    val addAttachmentToCollectionFromCloudUseCase: AddAttachmentToCollectionFromCloudUseCase,
    val getGroupCloudBySbcodeUseCase: GetGroupCloudBySbcodeUseCase,
    val getGroupCloudBySbcodeAndCategoryUseCase: GetGroupCloudBySbcodeAndCategoryUseCase,
    private val renameAttachmentToCollectionFromCloudUseCase: RenameAttachmentToCollectionFromCloudUseCase,
    private val removeAttachmentToCollectionFromCloudUseCase: RemoveAttachmentToCollectionFromCloudUseCase,
    private val deleteCollectionFromCloudUseCase: DeleteCollectionFromCloudUseCase
) : ViewModel() {

    /**
     * Internal visibility lets code in the same module set UI events directly, while other callers
     * see only the read-only uiState below.
     */
    internal var _uiState = MutableLiveData<UiEvent>()
    val uiState: LiveData<UiEvent> = _uiState

    /**
     * Single selection. While non-null it takes priority in deleteAttachments, even if
     * selectedItems is also set, and renameAttachment needs it.
     */
    private var selectedFileWithIndex: Pair<Int, ItemCollectionDrive>? = null
    /**
     * Multi-selection used by addSelectedToCollection and by the multi-key branch of
     * deleteAttachments.
     */
    private var selectedItems: List<ItemCollectionDrive>? = null
    /**
     * Only stored and returned through its setter and getter; saveSyncResponse builds its own
     * local DriveRepository instead of using this field.
     */
    private var cacheRepository: DriveRepository? = null

    private val _state = MutableLiveData<List<ItemCollectionDrive>>()
    private val _selectedNames = MutableLiveData<Pair<List<String>, List<String>>>()
    private val _loading = MutableLiveData<Boolean>()
    private val _progressVisible = MutableLiveData<Boolean>()
    private val _success = MutableLiveData<Boolean>()
    private val _failure = MutableLiveData<Boolean>()
    private val _error = MutableLiveData<RequestErrorApiEvent>()
    private val _isEmpty = MutableLiveData<Boolean>()
    private val _listImages = MutableLiveData<List<ItemCollectionDrive>>()
    private val _listVideos = MutableLiveData<List<ItemCollectionDrive>>()

    /**
     * Returns without any request when there is no single selection or its key is null. A null
     * spotIdentifier or newName is sent as an empty string, and the call suspends until the rename
     * flow completes.
     */
    suspend fun renameAttachment(newName: String?, spotIdentifier: String?) {
        val attach = selectedFileWithIndex?.second ?: return
        val key = attach.attachmentKey ?: return
        renameAttachmentToCollectionFromCloudUseCase.renameAttachmentToCloud(spotIdentifier ?: "", key, newName ?: "")
            .collect(DriveStatusCollector(this, newName ?: ""))
    }

    /**
     * Every selected item yields one entry, with a null key becoming an empty string, so the key
     * list has as many entries as the selection. It is sent with no command type and
     * cleanBeforeInsert set to true.
     */
    fun addSelectedToCollection(spotIdentifier: String?) {
        val items = selectedItems ?: return
        val selectedNamesAttachments: MutableList<String> = ArrayList()
        for (item in items) {
            selectedNamesAttachments.add(item.attachmentKey ?: "")
        }
        addAttachmentsToCollection(selectedNamesAttachments, null, spotIdentifier, true)
    }

    /**
     * The single selection wins. With a single file whose key is "k1", only ["k1"] is removed and
     * BusyTrueCollector receives the result. With no single selection, every selected item's key
     * is removed and BusyFalseCollector receives it.
     */
    suspend fun deleteAttachments(spotIdentifier: String?) {
        val selected = selectedFileWithIndex
        if (selected == null) {
            val selectedList = selectedItems ?: return
            val selectedNamesAttachments: MutableList<String> = ArrayList()
            for (deleteItem in selectedList) {
                selectedNamesAttachments.add(deleteItem.attachmentKey ?: "")
            }
            removeAttachmentToCollectionFromCloudUseCase.removeAttachmentToCollectionFromCloud(selectedNamesAttachments, spotIdentifier)
                .collect(BusyFalseCollector(this))
        } else {
            // A null key on the single selection ends the call; it does not fall back to the
            // multi-selection list.
            val keyToDelete = selected.second.attachmentKey ?: return
            val toDelete = listOf(keyToDelete)
            removeAttachmentToCollectionFromCloudUseCase.removeAttachmentToCollectionFromCloud(toDelete, spotIdentifier)
                .collect(BusyTrueCollector(this))
        }
    }

    suspend fun deleteCollection(spotIdentifier: String?) {
        // A null identifier ends the call before any request.
        spotIdentifier ?: return
        deleteCollectionFromCloudUseCase.deleteCollectionFromCloud(spotIdentifier)
            .collect(BusyResultCollector(this))
    }

    fun onRequestFailure(failure: ErrorData) {
        // A null message is replaced by an empty string. Code and payload are passed through
        // as they are.
        val message = failure.messageText ?: ""
        val code = failure.codeValue
        val description = failure.payloadData
        val error = RequestErrorApiEvent(code = code, serverMessage = message, payload = description)
        // postValue allows calls from background threads. The value reaches observers on the main
        // thread, and if several posts happen before that dispatch, only the last one is
        // delivered.
        _error.postValue(error)
    }

    /**
     * Both arguments must be non-null to store a selection; a file with a null index clears it.
     */
    fun setSelectedFile(file: ItemCollectionDrive?, index: Int?) {
        selectedFileWithIndex = if (file != null && index != null) Pair(index, file) else null
    }

    /**
     * A null map clears the selection. Otherwise the values are copied into a new list in HashMap
     * iteration order, and the keys are dropped.
     */
    fun setSelectedItems(itemsSelected: HashMap<String, ItemCollectionDrive>?) {
        selectedItems = itemsSelected?.let { selectedItemsToList(it) }
    }

    /**
     * Appends into the three caller-owned lists rather than returning new ones. Contacts are
     * checked first, so a code present in both caches goes only to contacts, and a code found in
     * neither cache is dropped. A group counts as public only when publicFlag equals "1"; any
     * other value, including null, makes it private.
     */
    fun splitSelectedSbcodes(
        selectedSBCodes: List<String>,
        selectedContactSbcodes: MutableList<String>,
        selectedPrivateSpotSbcodes: MutableList<String>,
        selectedPublicSpotSbcodes: MutableList<String>
    ) {
        val contacts = AppContainer.getInstance().cache.allMyFriends
        val groups = AppContainer.getInstance().cache.existingGroupSpotCacheSet
        for (selectedSBCode in selectedSBCodes) {
            if (contacts.containsKey(selectedSBCode)) {
                selectedContactSbcodes.add(selectedSBCode)
            } else if (groups.containsKey(selectedSBCode)) {
                val groupCacheData = groups[selectedSBCode]
                if ("1" == groupCacheData!!.publicFlag) {
                    selectedPublicSpotSbcodes.add(selectedSBCode)
                } else {
                    selectedPrivateSpotSbcodes.add(selectedSBCode)
                }
            }
        }
    }

    /**
     * Fire-and-forget: the work runs on Dispatchers.IO inside viewModelScope, so it is cancelled
     * when the view model is cleared. The video, audio and file variants below follow the same
     * pattern.
     */
    fun prepareAndUploadListImage(
        listAttachment: List<Uri>,
        isNeedReduceAndRender: Boolean
    ) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                prepareAndUploadImageContinuation(listAttachment, isNeedReduceAndRender)
            }
        }
    }

    fun prepareAndUploadListVideo(listAttachment: List<Uri>, isNeedReduce: Boolean) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                prepareAndUploadVideoContinuation(listAttachment, isNeedReduce)
            }
        }
    }

    fun prepareAndUploadListAudio(listAttachment: List<Uri>, isNeedReduceAndRender: Boolean) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                PrepareUploadCoroutine(this@CollectionDriveViewModel, listAttachment, isNeedReduceAndRender)()
            }
        }
    }

    fun prepareAndUploadListFile(listAttachment: List<Uri>) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                prepareAndUploadFileContinuation(listAttachment)
            }
        }
    }

    /**
     * Runs on the calling thread and performs storage reads and writes, so it should not be called
     * on the main thread. Collections are always replaced by the response's collections.
     * storageGrantedMb is passed in the version position of saveDriveData and storageUsedMb in the
     * last position.
     */
    fun saveSyncResponse(response: SyncCloudOkDefaultR) {
        val newActivityValue = response.data.storageUsedMb
        val version = response.data.storageGrantedMb
        val changedIds = response.data.updatedPages
        val app = RenleNixApplication.getAppContext()
        val cacheRepository = DriveRepository(app)
        val newCollections = response.data.collections
        val oldData = cacheRepository.loadDriveData()
        val newCollectionsJson = CloudUtils.collectionsToJson(newCollections)
        val newPagesJson: String
        // With no updated page IDs, the response's cloudPages are never read and the stored pages
        // are written back unchanged. Otherwise only the listed IDs are merged from the new pages
        // into the old ones.
        if (changedIds.size > 0) {
            val newPages = response.data.cloudPages
            val oldPages = oldData.pagesValue
            val mergedPages = CloudUtils.mergeUpdatedPages(oldPages, newPages, changedIds)
            newPagesJson = CloudUtils.pagesToJson(mergedPages)
        } else {
            val pages = oldData.pagesValue
            newPagesJson = CloudUtils.pagesToJson(pages)
        }
        // The data is saved before the sync time is recorded, so if saving throws, the last sync
        // time is not advanced.
        cacheRepository.saveDriveData(newPagesJson, newCollectionsJson, version, newActivityValue)
        val nextRequest = response.data.newSyncTime
        AppSettings.setLastSyncCloud(nextRequest)
    }

    fun filterByType(type: FileCategory, listToFilter: List<ItemCollectionDrive>?): ArrayList<ItemCollectionDrive> {
        viewModelScope.launch {
        }
        // Produces a new list of the items whose type equals the given one; a null input gives an
        // empty list.
        val listFiltered = ArrayList<ItemCollectionDrive>()
        if (listToFilter != null) {
            for (item in listToFilter) {
                if (item.itemType == type) {
                    listFiltered.add(item)
                }
            }
        }
        // Newest inclusionDate comes first. The sort is stable, so items with equal dates keep
        // their input order.
        listFiltered.sortWith(compareByDescending { it.inclusionDate })
        return listFiltered
    }

    /**
     * A null key returns null without signing. Otherwise the session ID, credentials and API key
     * are read from the shared API client on every call.
     */
    fun buildCloudUrl(key: String?): String? {
        val client = AppContainer.getInstance().apiClient
        return if (key == null) null else SignedUrls.buildSignedUrl(
            client.getSessionId(), key,
            client.getCredentials(), client.getApiKey()
        )
    }

    /**
     * The key is hashed in halves and then hashed again to form the file name. The temp-dir copy
     * is listed first, so it is preferred over the per-type directory. For the Other category the
     * second candidate is an empty string.
     */
    fun resolveLocalPath(file: ItemCollectionDrive): String? {
        val hashed: String = AppStorage.hashNameInHalves(file.attachmentKey)
        val pathFiles = File(AppStorage.getExternalTmpDir(), AppStorage.hashName(hashed)).getAbsolutePath()
        val nameFile = when (file.itemType) {
            FileCategory.Video -> File(AppStorage.getVideosDir(), AppStorage.hashName(hashed)).getAbsolutePath()
            FileCategory.Audio -> File(AppStorage.getAudiosDir(), AppStorage.hashName(hashed)).getAbsolutePath()
            FileCategory.Image -> File(AppStorage.getImagesDir(), AppStorage.hashName(hashed)).getAbsolutePath()
            FileCategory.File -> File(AppStorage.getFilesDir(), AppStorage.hashName(hashed)).getAbsolutePath()
            else -> ""
        }
        return AppStorage.firstExistingFile(arrayOf(pathFiles, nameFile))
    }

    fun selectedItemsToList(itemsSelected: HashMap<String, ItemCollectionDrive>): ArrayList<ItemCollectionDrive> {
        val finalList = ArrayList<ItemCollectionDrive>()
        for (entry in itemsSelected.entries) {
            finalList.add(entry.value)
        }
        return finalList
    }

    /**
     * Only Image items count. Each one adds a URL, with an empty string for a null key, but a name
     * only when displayName is non-null, so the name list can be shorter than the URL list. pos is
     * the index among images only: for [File, Image A, Image B] with B selected, there are 2 URLs
     * and pos is 1. Null items or no match gives pos 0.
     */
    fun buildImageGalleryData(
        items: List<ItemCollectionDrive>?,
        fileSelected: ItemCollectionDrive
    ): Triple<List<String>, List<String>, Int> {
        var idx = 0
        val listUrl = ArrayList<String>()
        val listName = ArrayList<String>()
        var pos = 0
        items?.forEachIndexed { _, item ->
            if (item.itemType === FileCategory.Image) {
                listUrl.add(buildCloudUrl(item.attachmentKey) ?: "")
                item.displayName?.let { listName.add(it) }
                // If several images share the selected key, the last match sets pos.
                if (fileSelected.attachmentKey == item.attachmentKey) pos = idx
                idx++
            }
        }
        return Triple(listUrl, listName, pos)
    }

    /**
     * The output follows the input order. Contacts are checked before groups, and unknown codes
     * are skipped, so the result can be shorter than the input.
     */
    fun getNamesFromSbcodes(selectedSbcodes: List<String>): List<String> {
        val selectedNames = ArrayList<String>()
        val aux = AppContainer.getInstance().cache
        val contatcs = aux.allMyFriends
        val groups = aux.existingGroupSpotCacheSet
        for (sbcode in selectedSbcodes) {
            if (contatcs.containsKey(sbcode)) {
                val contact = contatcs[sbcode]
                selectedNames.add(contact!!.fullName)
            } else if (groups.containsKey(sbcode)) {
                val group = groups[sbcode]
                selectedNames.add(group!!.name)
            }
        }
        return selectedNames
    }

    /**
     * Uses the sanitized display name, not the hashed key used by resolveLocalPath, inside the
     * per-type directory. A null sanitized name yields the directory path itself. Any exception is
     * printed and an empty string is returned.
     */
    fun getCachedFilePath(fileItem: ItemCollectionDrive): String {
        var textPathCloud = ""
        val newNameToItem = FileUtils.sanitizeFileName(fileItem.displayName)
        try {
            textPathCloud = when (fileItem.itemType) {
                FileCategory.Video -> File(
                    AppStorage.getVideosDir(),
                    newNameToItem ?: ""
                ).absolutePath
                FileCategory.Audio -> File(
                    AppStorage.getAudiosDir(),
                    newNameToItem ?: ""
                ).absolutePath
                FileCategory.Image -> File(
                    AppStorage.getImagesDir(),
                    newNameToItem ?: ""
                ).absolutePath
                FileCategory.Other, FileCategory.File -> File(
                    AppStorage.getFilesDir(),
                    newNameToItem ?: ""
                ).absolutePath
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return textPathCloud
    }

    /**
     * Builds a temp-dir path with the attachment key inserted before the extension. For example,
     * with the display name "report.pdf" unchanged by sanitizing and the key "abc", the result is
     * "<tmp>/report_abc.pdf". An exception is printed and the result is an empty string.
     */
    fun buildRenamedFilePath(fileItem: ItemCollectionDrive): String {
        var textPathCloud = ""
        try {
            val fileReference = File(AppStorage.getExternalTmpDir(), FileUtils.sanitizeFileName(fileItem.displayName) ?: "")
            textPathCloud = fileReference.absolutePath
            val path = FilenameUtils.removeExtension(textPathCloud)
            val extension = FilenameUtils.getExtension(textPathCloud)
            textPathCloud = path + "_" + fileItem.attachmentKey + "." + extension
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return textPathCloud
    }

    fun uploadFromUri(src: Uri, isNeedReduceAndRender: Boolean) {
        // The MIME type is guessed from the Uri. An unknown type becomes an empty
        // string and falls through to the generic file upload.
        val mimeType = MimeTypes.getMimeTypeFromUri(src) ?: ""
        // Matching uses the lowercased prefix, so a type such as "Image/PNG" still takes the image
        // path.
        val mimeTypeLow = mimeType.lowercase(Locale.ROOT)
        val listAttachment = ArrayList<Uri>()
        listAttachment.add(src)

        when {
            mimeTypeLow.startsWith("image") -> prepareAndUploadListImage(listAttachment, isNeedReduceAndRender)
            // The video path receives the flag as its reduce-only option, and the generic file
            // path ignores the flag.
            mimeTypeLow.startsWith("video") -> prepareAndUploadListVideo(listAttachment, isNeedReduceAndRender)
            mimeTypeLow.startsWith("audio") -> prepareAndUploadListAudio(listAttachment, isNeedReduceAndRender)
            else -> prepareAndUploadListFile(listAttachment)
        }
    }

    fun setCacheRepository(cacheRepository: DriveRepository?) {
        this.cacheRepository = cacheRepository
    }

    fun setSelectedFileWithIndex(selectedFileWithIndex: Pair<Int, ItemCollectionDrive>?) {
        this.selectedFileWithIndex = selectedFileWithIndex
    }

    /**
     * Returns at once; the sync work runs on Dispatchers.IO and is cancelled with the view model.
     */
    fun runSynchronization() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                syncDelayContinuation()
            }
        }
    }

    /**
     * A null identifier is sent as an empty string. The call returns immediately, and the work
     * runs on Dispatchers.IO.
     */
    fun addAttachmentsToCollection(
        listAttachmentIDs: List<String>,
        commandType: Int?,
        identifier: String?,
        cleanBeforeInsert: Boolean
    ) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                AddAttachmentToCollectionCoroutine(this@CollectionDriveViewModel, listAttachmentIDs, commandType, identifier ?: "", cleanBeforeInsert)()
            }
        }
    }

    fun uploadAttachments(listAttachment: List<AttachmentRecord>, commandType: Int) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                uploadAttachmentContinuation(listAttachment, commandType)
            }
        }
    }

    /** Executa a ação remota solicitada pela operação. */
    fun performAction(identifierSbcode: String?, param: String?, action: String) {
        // Unlike the upload and load methods, this launch does not switch to Dispatchers.IO, so
        // the launcher starts on viewModelScope's main dispatcher. A null param or sbcode is
        // passed as an empty string.
        viewModelScope.launch {
            CallApiCloudByActionLauncher(action, this@CollectionDriveViewModel, param ?: "", identifierSbcode ?: "")()
        }
    }

    fun setError(error: RequestErrorApiEvent) {
        _error.postValue(error)
    }

    fun loadAllCollections() {
        viewModelScope.launch {
            // The pair is computed on Dispatchers.IO and then posted to the selected-names stream.
            _selectedNames.postValue(withContext(Dispatchers.IO) {
                GetAllNamesCollectionsBody()()
            })
        }
    }

    fun loadCollectionItems(name: String) {
        viewModelScope.launch {
            // Assigned with .value after withContext returns, which is allowed because
            // viewModelScope resumes on the main thread.
            _state.value = withContext(Dispatchers.IO) {
                CollectionItemsQuery(this@CollectionDriveViewModel, name)()
            }
        }
    }

    fun getSelectedFileWithIndex(): Pair<Int, ItemCollectionDrive>? {
        return selectedFileWithIndex
    }

    /**
     * Returns the same field as getSelectedFileWithIndex.
     */
    fun getSelectedItemPair(): Pair<Int, ItemCollectionDrive>? {
        return selectedFileWithIndex
    }

    /**
     * These getters expose the mutable streams themselves, so callers can also write to them.
     */
    fun getFilesLiveData(): MutableLiveData<List<ItemCollectionDrive>> {
        return _state
    }

    fun getImagesLiveData(): MutableLiveData<List<ItemCollectionDrive>> {
        return _listImages
    }

    fun getVideosLiveData(): MutableLiveData<List<ItemCollectionDrive>> {
        return _listVideos
    }

    fun getSelectedNamesLiveData(): MutableLiveData<Pair<List<String>, List<String>>> {
        return _selectedNames
    }

    fun getSelectedItems(): List<ItemCollectionDrive>? {
        return selectedItems
    }

    fun getCacheRepository(): DriveRepository? {
        return cacheRepository
    }

    fun getSuccessLiveData(): MutableLiveData<Boolean> {
        return _success
    }

    fun getRefreshLiveData(): MutableLiveData<Boolean> {
        // Returns the failure flag stream; no separate refresh stream exists.
        return _failure
    }

    fun getProgressVisibleLiveData(): MutableLiveData<Boolean> {
        return _progressVisible
    }

    fun getLoadingLiveData(): MutableLiveData<Boolean> {
        return _loading
    }

    fun getErrorLiveData(): MutableLiveData<RequestErrorApiEvent> {
        return _error
    }

    fun getEmptyStateLiveData(): MutableLiveData<Boolean> {
        return _isEmpty
    }

    fun setSelectedItemsList(selectedItems: List<ItemCollectionDrive>?) {
        this.selectedItems = selectedItems
    }

    /**
     * A null sbcode starts no work; otherwise loading runs on Dispatchers.IO.
     */
    fun loadCloudBySbcode(sbcode: String?) {
        if (sbcode == null) return
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                LoadCloudBySbcodeCoroutine(this@CollectionDriveViewModel, sbcode)()
            }
        }
    }

    fun loadCloudBySbcodeAndCategory(sbcode: String?, type: FileCategory) {
        if (sbcode == null) return
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                LoadCloudBySbcodeCategoryCoroutine(this@CollectionDriveViewModel, type, sbcode)()
            }
        }
    }

    /**
     * The when has no else branch, so a new FileCategory value fails to compile until it is mapped
     * here. For example, Other maps to 0 and File maps to 10.
     */
    fun toTypeCode(type: FileCategory): Int {
        return when (type) {
            FileCategory.Image -> 1
            FileCategory.Audio -> 2
            FileCategory.Video -> 3
            FileCategory.Other -> 0
            FileCategory.File -> 10
        }
    }

    /**
     * Only a null sbcode stops the call; a null type is passed through as is. The launcher runs
     * without switching to Dispatchers.IO.
     */
    fun addInclusionToCollection(sbcode: String?, type: FileCategory?, inclusionTime: String) {
        if (sbcode == null) return
        viewModelScope.launch {
            MoreElementsLauncher(type, this@CollectionDriveViewModel, sbcode, inclusionTime)()
        }
    }

}
