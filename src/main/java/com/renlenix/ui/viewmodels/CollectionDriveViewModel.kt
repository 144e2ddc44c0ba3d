package com.renlenix.ui.viewmodels

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.error.ErrorData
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
import events.UiEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.commons.io.FilenameUtils
import java.io.File
import java.util.Locale
import javax.inject.Inject

/**
 * The drive collection screen's model: the items of one collection (or of a group's cloud), their
 * upload, and the collection actions (add to collection, rename, delete items, delete collection).
 * The request bodies live in the collectors and coroutines of this package that take this model.
 */
@HiltViewModel
class CollectionDriveViewModel @Inject constructor(
    val imageUploader: PrepareImageUploadToCloud,
    val videoUploader: VideoUploadBatch,
    val audioUploader: PrepareAudioUploadToCloud,
    val fileUploader: PrepareFileUploadToCloud,
    val attachmentUploader: UploadAttachmentUseCase,
    val addAttachmentUseCase: AddAttachmentToCollectionFromCloudUseCase,
    val groupBySbcodeUseCase: GetGroupCloudBySbcodeUseCase,
    val groupCategoryUseCase: GetGroupCloudBySbcodeAndCategoryUseCase,
    private val renameUseCase: RenameAttachmentToCollectionFromCloudUseCase,
    private val removeUseCase: RemoveAttachmentToCollectionFromCloudUseCase,
    private val deleteCollectionUseCase: DeleteCollectionFromCloudUseCase
) : ViewModel() {

    /** Upload and add-to-collection results, by request code (20-24, 536870947). */
    val uiStateLiveData = MutableLiveData<UiEvent>()
    /** The items of the collection or group shown. */
    val filesLiveData = MutableLiveData<List<ItemCollectionDrive>?>()
    /** The next page of a group's items. */
    val imagesLiveData = MutableLiveData<List<ItemCollectionDrive>?>()
    /** A group's items of one category. */
    val videosLiveData = MutableLiveData<List<ItemCollectionDrive>?>()
    /** true when the current item was renamed. */
    val booleanLiveData = MutableLiveData<Boolean>()
    /** true when the current item was deleted, false when the selected items were. */
    val loadingLiveDataStatic = MutableLiveData<Boolean>()
    /** true when the collection was deleted. */
    val progressLiveData = MutableLiveData<Boolean>()
    /** true when the collection should be read again after a change. */
    val emptyStateLiveData = MutableLiveData<Boolean>()
    val addToCollectionLiveData = MutableLiveData<Boolean>()
    val errorLiveData = MutableLiveData<RequestErrorApiEvent>()
    val errorLiveDataStatic: MutableLiveData<RequestErrorApiEvent> get() = errorLiveData
    private val collectionNamesLiveData = MutableLiveData<Pair<List<String>?, List<String>?>>()

    var cacheRepository: DriveRepository? = null

    private var currentItem: Pair<Int, ItemCollectionDrive>? = null
    private var selectedItems: List<ItemCollectionDrive>? = null

    fun getUiState(): LiveData<UiEvent> = uiStateLiveData
    fun getFiles(): LiveData<List<ItemCollectionDrive>?> = filesLiveData
    fun getMoreFiles(): LiveData<List<ItemCollectionDrive>?> = imagesLiveData
    fun getFilteredFiles(): LiveData<List<ItemCollectionDrive>?> = videosLiveData
    fun getRenameItemResult(): LiveData<Boolean> = booleanLiveData
    fun getDeleteItemsResult(): LiveData<Boolean> = loadingLiveDataStatic
    fun getDeleteCollectionResult(): LiveData<Boolean> = progressLiveData
    fun getCollectionChanged(): LiveData<Boolean> = emptyStateLiveData
    fun getAddToCollectionResult(): LiveData<Boolean> = addToCollectionLiveData
    fun getCollectionNames(): LiveData<Pair<List<String>?, List<String>?>> = collectionNamesLiveData
    fun getErrors(): LiveData<RequestErrorApiEvent> = errorLiveData

    fun setCurrentItem(file: ItemCollectionDrive?, index: Int?) {
        // Both file and index must be non-null to store a selection. Otherwise any previous
        // selection is cleared.
        currentItem = if (file != null && index != null) Pair(index, file) else null
    }

    fun getCurrentItem(): Pair<Int, ItemCollectionDrive>? = currentItem

    fun getSelectedItemPair(): Pair<Int, ItemCollectionDrive>? = currentItem

    fun setSelectedItems(itemsSelected: HashMap<String, ItemCollectionDrive>?) {
        // A null map clears the selection rather than keeping the previous list.
        selectedItems = itemsSelected?.let { getSelectedFiles(it) }
    }

    fun postError(error: RequestErrorApiEvent) {
        errorLiveData.postValue(error)
    }

    fun postErrorFromResult(errorData: ErrorData) {
        // A null message is replaced by an empty string.
        errorLiveData.postValue(RequestErrorApiEvent(errorData.codeValue, errorData.messageText ?: "", errorData.payloadData))
    }

    /** Reads the collection names (first: names with their item counts, second: names). */
    fun refresh() {
        viewModelScope.launch {
            collectionNamesLiveData.value = withContext(Dispatchers.IO) { GetAllNamesCollectionsBody()() }
        }
    }

    /** The server syncs the drive after a change; the collection is read again shortly after. */
    fun syncCloud() {
        viewModelScope.launch(Dispatchers.IO) { syncDelayContinuation() }
    }

    fun loadCollection(name: String) {
        viewModelScope.launch {
            filesLiveData.value = withContext(Dispatchers.IO) { CollectionItemsQuery(this@CollectionDriveViewModel, name)() }
        }
    }

    fun loadGroupFiles(sbcode: String?) {
        // A null sbcode returns before any coroutine is launched.
        if (sbcode == null) return
        viewModelScope.launch(Dispatchers.IO) { LoadCloudBySbcodeCoroutine(this@CollectionDriveViewModel, sbcode)() }
    }

    fun filterGroupFiles(sbcode: String?, type: FileCategory) {
        if (sbcode == null) return
        viewModelScope.launch(Dispatchers.IO) { LoadCloudBySbcodeCategoryCoroutine(this@CollectionDriveViewModel, type, sbcode)() }
    }

    fun loadMoreGroupFiles(sbcode: String?, type: FileCategory?, inclusionTime: String) {
        if (sbcode == null) return
        viewModelScope.launch { MoreElementsLauncher(type, this@CollectionDriveViewModel, sbcode, inclusionTime)() }
    }

    /**
     * DEL_COLLECTION, ADD_TO_ELEMENT_EXIST_COLLECTION, REN_ITEM (id is the new name) and DEL_ITEM;
     * value is the collection.
     */
    fun performCollectionAction(id: String?, value: String?, action: String) {
        viewModelScope.launch { CallApiCloudByActionLauncher(action, this@CollectionDriveViewModel, id ?: "", value ?: "")() }
    }

    suspend fun deleteCollection(collection: String) {
        deleteCollectionUseCase.deleteCollectionFromCloud(collection).collect(BusyResultCollector(this))
    }

    suspend fun addSelectedToCollectionStatic(collection: String) {
        val items = selectedItems ?: return
        // A null attachmentKey is added as an empty string rather than skipped, so the key list
        // keeps the selection's size.
        val ids = items.map { it.attachmentKey ?: "" }
        AddAttachmentToCollectionCoroutine(this, ids, null, collection, true)()
    }

    suspend fun renameItem(newName: String, collection: String) {
        // Without a current item or key the rename returns silently.
        val key = currentItem?.second?.attachmentKey ?: return
        renameUseCase.renameAttachmentToCloud(collection, key, newName).collect(DriveStatusCollector(this, newName))
    }

    suspend fun deleteItem(collection: String) {
        // A single current item takes precedence. The multi-selection list is used only when no
        // single item is set.
        val single = currentItem
        if (single != null) {
            val key = single.second.attachmentKey ?: return
            removeUseCase.removeAttachmentToCollectionFromCloud(listOf(key), collection).collect(BusyTrueCollector(this))
        } else {
            val ids = selectedItems?.map { it.attachmentKey ?: "" } ?: return
            removeUseCase.removeAttachmentToCollectionFromCloud(ids, collection).collect(BusyFalseCollector(this))
        }
    }

    fun addAttachmentsToCollection(ids: List<String>, page: Int?, collection: String, existingCollection: Boolean) {
        viewModelScope.launch(Dispatchers.IO) { AddAttachmentToCollectionCoroutine(this@CollectionDriveViewModel, ids, page, collection, existingCollection)() }
    }

    fun uploadAttachments(listAttachment: List<AttachmentRecord>, commandType: Int) {
        viewModelScope.launch(Dispatchers.IO) { uploadAttachmentContinuation(listAttachment, commandType) }
    }

    fun uploadImages(uris: List<Uri>, allowMultiple: Boolean) {
        viewModelScope.launch(Dispatchers.IO) { prepareAndUploadImageContinuation(uris, allowMultiple) }
    }

    fun uploadVideos(uris: List<Uri>, allowMultiple: Boolean) {
        viewModelScope.launch(Dispatchers.IO) { prepareAndUploadVideoContinuation(uris, allowMultiple) }
    }

    fun uploadAudios(uris: List<Uri>, overwrite: Boolean) {
        viewModelScope.launch(Dispatchers.IO) { PrepareUploadCoroutine(this@CollectionDriveViewModel, uris, overwrite)() }
    }

    fun uploadScannedDocuments(uris: List<Uri>) {
        viewModelScope.launch(Dispatchers.IO) { prepareAndUploadFileContinuation(uris) }
    }

    fun splitSbcodes(
        selectedSBCodes: List<String>,
        selectedContactSbcodes: MutableList<String>,
        selectedPrivateSpotSbcodes: MutableList<String>,
        selectedPublicSpotSbcodes: MutableList<String>
    ) {
        val contacts = AppContainer.getInstance().cache.allMyFriends
        val groups = AppContainer.getInstance().cache.existingGroupSpotCacheSet
        for (selectedSBCode in selectedSBCodes) {
            // Contacts are checked before groups, so a code present in both maps counts only as a
            // contact. Codes found in neither map are dropped silently.
            if (contacts.containsKey(selectedSBCode)) {
                selectedContactSbcodes.add(selectedSBCode)
            } else if (groups.containsKey(selectedSBCode)) {
                val groupCacheData = groups[selectedSBCode]
                // Only the exact string "1" marks a group as public. Any other value, including
                // null, puts it in the private list.
                if ("1" == groupCacheData!!.publicFlag) {
                    selectedPublicSpotSbcodes.add(selectedSBCode)
                } else {
                    selectedPrivateSpotSbcodes.add(selectedSBCode)
                }
            }
        }
    }

    fun onSyncCloudOk(response: SyncCloudOkDefaultR) {
        val newActivityValue = response.data.storageUsedMb
        val version = response.data.storageGrantedMb
        val changedIds = response.data.updatedPages
        val app = RenleNixApplication.getAppContext()
        // This builds its own DriveRepository from the application context on every call. It does
        // not use the one the collection queries keep.
        val cacheRepository = DriveRepository(app)
        val newCollections = response.data.collections
        val oldData = cacheRepository.loadDriveData()
        val newCollectionsJson = CloudUtils.collectionsToJson(newCollections)
        val newPagesJson: String
        // Collections are always replaced wholesale, but pages are merged only when the response
        // lists changed ids. With no changed ids the cached pages are re-serialized unchanged, and
        // only collections, version and activity take the new values.
        if (changedIds.size > 0) {
            val newPages = response.data.cloudPages
            val oldPages = oldData.pagesValue
            val mergedPages = CloudUtils.mergeUpdatedPages(oldPages, newPages, changedIds)
            newPagesJson = CloudUtils.pagesToJson(mergedPages)
        } else {
            val pages = oldData.pagesValue
            newPagesJson = CloudUtils.pagesToJson(pages)
        }
        // Drive data is saved before lastSync is stored. If saving throws, the sync marker does
        // not advance and the next request starts from the previous point.
        cacheRepository.saveDriveData(newPagesJson, newCollectionsJson, version, newActivityValue)
        val nextRequest = response.data.newSyncTime
        AppSettings.setLastSyncCloud(nextRequest)
    }

    fun filterByType(type: FileCategory, listToFilter: List<ItemCollectionDrive>?): ArrayList<ItemCollectionDrive> {
        viewModelScope.launch {
        }
        val listFiltered = ArrayList<ItemCollectionDrive>()
        if (listToFilter != null) {
            for (item in listToFilter) {
                // Only exact category matches are kept. A null input list yields an empty list.
                if (item.itemType == type) {
                    listFiltered.add(item)
                }
            }
        }
        // Newest first by inclusionTime. sortWith is stable, so items with equal times keep their
        // input order.
        listFiltered.sortWith(compareByDescending { it.inclusionDate })
        return listFiltered
    }

    fun getDownloadUrl(key: String?): String? {
        val client = AppContainer.getInstance().apiClient
        // A null key returns null without touching credentials. Otherwise the session id,
        // credentials and API key are read fresh on each call.
        return if (key == null) null else SignedUrls.buildSignedUrl(
            client.getSessionId(), key,
            client.getCredentials(), client.getApiKey()
        )
    }

    fun getLocalFilePath(file: ItemCollectionDrive): String? {
        // The attachment key is hashed in halves and then hashed again. The same final name is
        // looked up both in the external temp dir and in the category directory.
        val hashed: String = AppStorage.hashNameInHalves(file.attachmentKey)
        val pathFiles = File(AppStorage.getExternalTmpDir(), AppStorage.hashName(hashed)).getAbsolutePath()
        val nameFile = when (file.itemType) {
            FileCategory.Video -> File(AppStorage.getVideosDir(), AppStorage.hashName(hashed)).getAbsolutePath()
            FileCategory.Audio -> File(AppStorage.getAudiosDir(), AppStorage.hashName(hashed)).getAbsolutePath()
            FileCategory.Image -> File(AppStorage.getImagesDir(), AppStorage.hashName(hashed)).getAbsolutePath()
            FileCategory.File -> File(AppStorage.getFilesDir(), AppStorage.hashName(hashed)).getAbsolutePath()
            else -> ""
        }
        // The temp-dir path is passed first, ahead of the category path. For FileCategory.Other
        // the category candidate is an empty string.
        return AppStorage.firstExistingFile(arrayOf(pathFiles, nameFile))
    }

    fun getSelectedFiles(itemsSelected: HashMap<String, ItemCollectionDrive>): ArrayList<ItemCollectionDrive> {
        val finalList = ArrayList<ItemCollectionDrive>()
        // The result follows HashMap iteration order, not the order in which items were selected.
        for (entry in itemsSelected.entries) {
            finalList.add(entry.value)
        }
        return finalList
    }

    fun getImageViewerData(
        items: List<ItemCollectionDrive>?,
        fileSelected: ItemCollectionDrive
    ): Triple<List<String>, List<String>, Int> {
        var idx = 0
        val listUrl = ArrayList<String>()
        val listName = ArrayList<String>()
        var pos = 0
        items?.forEachIndexed { _, item ->
            if (item.itemType === FileCategory.Image) {
                // A null key still adds an empty-string entry, keeping listUrl at exactly one
                // entry per image.
                listUrl.add(getDownloadUrl(item.attachmentKey) ?: "")
                // Names are added only when non-null. listName therefore matches listUrl position
                // for position only when every image has a displayName.
                item.displayName?.let { listName.add(it) }
                // pos counts only images, so it indexes listUrl, not items. For example, with
                // items [File, Image A, Image B] and B selected, pos is 1. If the selection is not
                // found, or items is null, pos stays 0.
                if (fileSelected.attachmentKey == item.attachmentKey) pos = idx
                idx++
            }
        }
        return Triple(listUrl, listName, pos)
    }

    fun getNames(selectedSbcodes: List<String>): List<String> {
        val selectedNames = ArrayList<String>()
        val aux = AppContainer.getInstance().cache
        val contatcs = aux.allMyFriends
        val groups = aux.existingGroupSpotCacheSet
        for (sbcode in selectedSbcodes) {
            // Same precedence as splitSelectedSbcodes: contacts win over groups. Unknown codes are
            // skipped, so the result can be shorter than the input and is not index-aligned with
            // it.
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

    fun getDownloadPath(fileItem: ItemCollectionDrive): String {
        var textPathCloud = ""
        // Unlike resolveLocalPath, this path uses the sanitized display name rather than the
        // hashed key. A null sanitized name yields the category directory path itself.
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

    fun getSharePath(fileItem: ItemCollectionDrive): String {
        var textPathCloud = ""
        try {
            // A null displayName resolves to the temp directory itself before the key is appended.
            // Any exception leaves the result as an empty string.
            val fileReference = File(AppStorage.getExternalTmpDir(), fileItem.displayName ?: "")
            textPathCloud = fileReference.absolutePath
            val path = FilenameUtils.removeExtension(textPathCloud)
            val extension = FilenameUtils.getExtension(textPathCloud)
            // Only the final segment's extension is split off. For example, displayName
            // "report.pdf" with key "k1" gives "<tmp>/report_k1.pdf", and a name without
            // extension, "notes", gives "<tmp>/notes_k1.".
            textPathCloud = path + "_" + fileItem.attachmentKey + "." + extension
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return textPathCloud
    }

    fun uploadDocument(src: Uri, isNeedReduceAndRender: Boolean) {
        // The MIME type is guessed from the Uri's string form. An unknown type becomes an empty
        // string and falls through to the generic file upload.
        val mimeType = MimeTypes.getMimeTypeFromUri(src) ?: ""
        // Lowercasing with Locale.ROOT keeps the prefix checks independent of the device locale.
        // For example, "IMAGE/PNG" still matches "image".
        val mimeTypeLow = mimeType.lowercase(Locale.ROOT)
        val listAttachment = ArrayList<Uri>()
        listAttachment.add(src)

        when {
            mimeTypeLow.startsWith("image") -> uploadImages(listAttachment, isNeedReduceAndRender)
            mimeTypeLow.startsWith("video") -> uploadVideos(listAttachment, isNeedReduceAndRender)
            mimeTypeLow.startsWith("audio") -> uploadAudios(listAttachment, isNeedReduceAndRender)
            else -> uploadScannedDocuments(listAttachment)
        }
    }

    internal fun toTypeCode(type: FileCategory): Int {
        return when (type) {
            FileCategory.Image -> 1
            FileCategory.Audio -> 2
            FileCategory.Video -> 3
            FileCategory.Other -> 0
            FileCategory.File -> 10
        }
    }
}
