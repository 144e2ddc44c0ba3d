/*
 * Runs one search across contacts, stored messages and Drive files, and lets the user open,
 * download or share a file that was found. Each file action is a StorageCallback task passed to
 * PermissionUtils.requestStorage, and its work runs from onGranted: OpenFileTask opens an existing
 * local copy or falls back to a download, DownloadTask starts a FileDownloader download with the
 * activity as listener, and ShareFileTask sends a file through an ACTION_SEND intent. The activity
 * keeps two pieces of shared state: the running search job, which each new query cancels, and one
 * current download row, whose size label shows the progress. The comparators order the search
 * results.
 */
package com.renlenix.ui.activities

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.message.ConversationMessage
import com.renlenix.application.PermissionUtils
import com.renlenix.base.AppContainer
import com.renlenix.base.BaseActivity
import com.renlenix.database.reposositories.AgendaCacheRepository
import com.renlenix.database.reposositories.ConversationMsgsRepository
import com.renlenix.database.reposositories.DriveRepository
import com.renlenix.spotbroslib.databinding.ActivitySearchAnyThingBinding
import com.renlenix.spotbroslib.databinding.DialogActionsSearchAnythingBinding
import com.renlenix.ui.adapters.searchAnyThingAdapter.SearchAnyThingAdapter
import com.renlenix.ui.viewmodels.CollectionDriveViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.ChatItemListener
import listeners.DriveActionListener
import listeners.ViewUserListener
import android.content.pm.ResolveInfo
import android.webkit.URLUtil
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import com.renlenix.application.PermissionUtils.StorageCallback
import com.renlenix.application.RenleNixApplication
import com.renlenix.base.BaseDialogs
import com.renlenix.data.download.FileDownloader
import com.renlenix.data.modelData.finalEntities.ItemCollectionDrive
import com.renlenix.data.modelData.finalEntities.UserProfile
import com.renlenix.spotbroslib.R
import com.renlenix.ui.adapters.searchAnyThingAdapter.SearchItemViewHolders.Companion.DriveItemViewHolder
import com.renlenix.ui.activities.video.VideoPlayerController
import com.renlenix.utils.FileUtils
import com.renlenix.utils.UtilSearchAnyThing
import kotlin.jvm.internal.FunctionAdapter
import app.messages.Attachment3
import java.io.File

/**
 * Opens a file after storage access is granted, starting a download through the activity when no
 * local copy is present yet.
 */
private class OpenFileTask(
    private val item: Attachment3,
    private val activity: SearchAnyThingActivity,
    private val holder: DriveItemViewHolder?
) : StorageCallback() {
    override fun onGranted() {

        // The local name is the sanitized file name with the attachmentId inserted by
        // FileUtils.insertSuffix, under a "Files" folder in the app's external files dir.
        val targetFile: File =
            File(
                activity.getExternalFilesDir(null),
                "Files/${FileUtils.sanitizeFileName(item.name)?.let { FileUtils.insertSuffix(it, item.attachmentId) }}"
            )

        if (FileUtils.fileExists(targetFile.absolutePath)) {
            UtilSearchAnyThing.openExternalFile(targetFile.absolutePath, activity)
        } else {
            // This goes back through downloadFile, so storage access is requested a second time
            // before DownloadTask runs.
            activity.downloadFile(item, holder)
        }
    }
}

/**
 * Downloads a file to the path given by UtilSearchAnyThing.getItemFilePath, using an authenticated
 * URL built from the attachmentId.
 */
private class DownloadTask(
    private val item: Attachment3,
    private val activity: SearchAnyThingActivity,
    private val holder: DriveItemViewHolder?
) : StorageCallback() {
    override fun onGranted() {

        val authenticatedUrl: String?
        val targetFile: String? = UtilSearchAnyThing.getItemFilePath(item)

        authenticatedUrl = UtilSearchAnyThing.buildAuthenticatedUrl(item.attachmentId)

        // A missing URL, a missing path or an invalid URL ends the task without any message to the
        // user.
        if (authenticatedUrl == null || targetFile == null || !URLUtil.isValidUrl(authenticatedUrl)) return

        val downloader = FileDownloader.getInstance()

        activity.showMessage(activity.getString(R.string.starting_download))

        downloader
            .startDownload(
                url = authenticatedUrl,
                path = targetFile,
                listenerFile = activity
            )

        // From here on onProgress and onStatusChanged write to this row, and a later download
        // replaces it, so the earlier row stops updating.
        activity.setCurrentDownloadHolder(holder)

        holder?.sizeItem?.text = activity.getString(R.string.starting_download)
    }
}

/**
 * Shares only the first entry of items; the other entries are ignored, and an empty list does
 * nothing.
 */
private class ShareFileTask(
    private val items: List<ItemCollectionDrive>,
    private val activity: SearchAnyThingActivity
) : StorageCallback() {
    override fun onGranted() {
        if (items.isEmpty()) return
        val item = items[0]
        val localPath = activity.viewModel.buildRenamedFilePath(item)

        // When the local copy is missing, a download is started, and the share intent below is
        // built right away rather than after the download listener reports Finished.
        if (localPath.isNotEmpty() && !File(localPath).exists()) {
            val authenticatedUrl = activity.viewModel.buildCloudUrl(item.attachmentKey)
            if (authenticatedUrl != null && URLUtil.isValidUrl(authenticatedUrl)) {
                FileDownloader.getInstance().startDownload(
                    url = authenticatedUrl,
                    path = localPath,
                    listenerFile = activity
                )
            }
        }

        val uri = FileProvider.getUriForFile(
            activity,
            activity.getString(R.string.file_provider_authority),
            File(localPath)
        )

        val intent: Intent = Intent(Intent.ACTION_SEND)
        intent.setType(item.contentType)
        intent.putExtra(Intent.EXTRA_STREAM, uri)

        val info: MutableList<ResolveInfo> =
            activity.getPackageManager().queryIntentActivities(intent, 0)
        // queryIntentActivities returns the activities that can handle the intent; an empty list
        // means no app can receive the share, so a toast is shown instead.
        if (!info.isEmpty()) {
            activity.startActivityForResult(intent, 12359)
        } else {
            BaseDialogs.showToast(
                RenleNixApplication.getAppContext(),
                R.string.could_not_find_application,
                false
            )
        }
    }
}

/**
 * Adapts a Kotlin function to a LiveData Observer. Equality and hashCode go by the wrapped
 * function, so two wrappers around the same function instance compare equal in equality-based
 * lookups.
 */
class FunctionObserverWrapper<T>(
    private val function: Function1<T, Unit>
) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int = functionDelegate.hashCode()

}

/**
 * Sorts newest first by swapping the arguments: for inclusionTime values 5 and 9, compareValues(9,
 * 5) is positive, so the item with 9 comes first.
 */
class DescendingScoreComparator : Comparator<Attachment3> {
    override fun compare(o1: Attachment3, o2: Attachment3): Int {
        return compareValues(o2.inclusionTime, o1.inclusionTime)
    }
}

/**
 * Orders profiles by "name lastName" through the given string comparator; for example "Ana" and
 * "Ruiz" compare as "Ana Ruiz". The !! makes a null profile throw a NullPointerException.
 */
class NetworkNameComparatorFirst(private val comparator: Comparator<String>) :
    Comparator<UserProfile> {
    override fun compare(o1: UserProfile?, o2: UserProfile?): Int {
        val firstValue = o1!!.name + " " + o1.lastName
        val secondValue = o2!!.name + " " + o2.lastName

        return comparator.compare(firstValue, secondValue)
    }
}

class NetworkNameComparatorSecond(private val comparator: Comparator<String>) :
    Comparator<UserProfile> {
    override fun compare(o1: UserProfile?, o2: UserProfile?): Int {
        val firstValue = o1!!.name + " " + o1.lastName
        val secondValue = o2!!.name + " " + o2.lastName

        return comparator.compare(firstValue, secondValue)
    }
}

/**
 * Same ordering as above, typed for nullable profiles; a null profile still throws at the !!.
 */
class AgendaNameComparatorFirst(private val comparator: Comparator<String>) :
    Comparator<UserProfile?> {
    override fun compare(o1: UserProfile?, o2: UserProfile?): Int {
        val firstValue = o1!!.name + " " + o1.lastName
        val secondValue = o2!!.name + " " + o2.lastName

        return comparator.compare(firstValue, secondValue)
    }
}

/**
 * Same name ordering, taking a comparator over nullable strings.
 */
class AgendaNameComparatorSecond(private val comparator: Comparator<String?>) :
    Comparator<UserProfile?> {
    override fun compare(o1: UserProfile?, o2: UserProfile?): Int {
        val firstValue = o1!!.name + " " + o1.lastName
        val secondValue = o2!!.name + " " + o2.lastName

        return comparator.compare(firstValue, secondValue)
    }
}

class AgendaNameComparatorThird(private val comparator: Comparator<String?>) :
    Comparator<UserProfile?> {
    override fun compare(o1: UserProfile?, o2: UserProfile?): Int {
        val firstValue = o1!!.name + " " + o1.lastName
        val secondValue = o2!!.name + " " + o2.lastName

        return comparator.compare(firstValue, secondValue)
    }
}

/**
 * Searches everything at once from the chats list: the user's contacts, the messages of every
 * chat and the files of the Drive, as the query is typed. A contact opens its chat or profile, a
 * message its chat, and a file opens, downloads or is shared.
 */
class SearchAnyThingActivity : BaseActivity(), ViewUserListener, DriveActionListener, ChatItemListener,
    FileDownloader.DownloadListener {

    /**
     * Public because ShareFileTask reads buildRenamedFilePath and buildCloudUrl from it.
     */
    lateinit var viewModel: CollectionDriveViewModel

    private lateinit var binding: ActivitySearchAnyThingBinding
    private lateinit var adapter: SearchAnyThingAdapter
    /**
     * Only one row is tracked, so only the download registered last shows progress.
     */
    private var currentDownloadHolder: DriveItemViewHolder? = null
    /**
     * Held so that each new query can cancel the lookup still running.
     */
    private var searchJob: Job? = null
    var videoPlayer: VideoPlayerController? = null

    override fun inject() {
        // The safe call skips injection when injectOnce returns null.
        injectOnce()?.injectSearchAnyThingActivity(this)
    }

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        binding = ActivitySearchAnyThingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[CollectionDriveViewModel::class.java]

        // The activity serves as all four listener arguments of the adapter.
        adapter = SearchAnyThingAdapter(this, this, this, this)
        binding.rvSearchAnyThings.layoutManager = LinearLayoutManager(this)
        binding.rvSearchAnyThings.adapter = adapter

        binding.iconBackpressed.setOnClickListener { finish() }
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Every edit starts a new search with the trimmed text; a null Editable counts as
                // an empty query.
                search(s?.toString()?.trim() ?: "")
            }
        })
    }

    /**
     * Looks the query up in the agenda, the stored messages and the Drive off the main thread; a
     * newer query cancels the one still running. An empty query clears the results.
     */
    private fun search(query: String) {
        searchJob?.cancel()
        // The query is handed to the adapter before the empty check, so it is updated even when
        // the results are cleared.
        adapter.setSearchQuery(query)
        if (query.isEmpty()) {
            adapter.clearItems()
            return
        }
        // The three lookups run one after another on the IO dispatcher, and the adapter is updated
        // only after all three finish; cancelling the job between steps drops the partial results.
        searchJob = lifecycleScope.launch {
            val contacts = withContext(Dispatchers.IO) {
                // The !! throws inside the coroutine if the database has no dataSource.
                AgendaCacheRepository(AppContainer.getInstance().database.dataSource!!)
                    .getAgendaItems(query, this@SearchAnyThingActivity)
            }
            val messages = withContext(Dispatchers.IO) {
                ConversationMsgsRepository(this@SearchAnyThingActivity).searchMessages(query)
            }
            val files = withContext(Dispatchers.IO) {
                DriveRepository(this@SearchAnyThingActivity).search(query)
            }
            adapter.setAgendaItems(contacts.toMutableList())
            adapter.setChatItems(messages.toMutableList())
            // Files are ordered newest first by inclusionTime.
            adapter.setFileItems(files.sortedWith(DescendingScoreComparator()))
        }
    }

    /** Asks for storage access, then downloads the file into its place in the app's files. */
    fun downloadFile(item: Attachment3, holder: DriveItemViewHolder?) {
        PermissionUtils.requestStorage(this, DownloadTask(item, this, holder))
    }

    /** The row whose size label shows the progress of the running download. */
    fun setCurrentDownloadHolder(holder: DriveItemViewHolder?) {
        currentDownloadHolder = holder
    }

    override fun onProgress(progress: Int) {
        // For example, a progress value of 42 shows "42%".
        currentDownloadHolder?.sizeItem?.text = "$progress%"
    }

    override fun onStatusChanged(status: FileDownloader.DownloadStatus, localUri: String?) {
        when (status) {
            // The file opens only when the downloader reports a local URI; Canceled and Failed
            // show a message, and any other status is ignored.
            FileDownloader.DownloadStatus.Finished -> {
                currentDownloadHolder?.sizeItem?.text = getString(R.string.download_completed)
                localUri?.let { UtilSearchAnyThing.openExternalFile(it, this) }
            }
            FileDownloader.DownloadStatus.Canceled -> showMessage(getString(R.string.download_canceled))
            FileDownloader.DownloadStatus.Failed -> showMessage(getString(R.string.download_failure))
            else -> Unit
        }
    }

    override fun onUserClick(user: UserProfile, isAgenda: Boolean) {
        val intent = Intent(this, ChatActivityV2::class.java).apply {
            // With FLAG_ACTIVITY_CLEAR_TOP, an existing ChatActivityV2 in the task is brought
            // forward and the activities above it are closed.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("sbcode", user.sbcode)
            // Contacts always open as chat type "C"; onChatClick uses "G" for groups.
            putExtra("chatType", "C")
        }
        startActivity(intent)
    }

    override fun onUserImageClick(user: UserProfile, isAgenda: Boolean) {
        val intent = Intent(this, ProfileActivity::class.java)
        intent.putExtra("intent.profile.extra.SBCODE", user.sbcode)
        startActivity(intent)
    }

    override fun onChatClick(item: ConversationMessage, isGroup: Boolean) {
        val intent = Intent(this, ChatActivityV2::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("sbcode", item.chatSbCode)
            putExtra("chatType", if (isGroup) "G" else "C")
        }
        startActivity(intent)
    }

    override fun onItemClick(item: Attachment3, holder: DriveItemViewHolder) {
        // Storage access comes first, then OpenFileTask opens or downloads the file.
        PermissionUtils.requestStorage(this, OpenFileTask(item, this, holder))
    }

    /** The file's actions: open it, download it, or share the downloaded copy. */
    override fun onMoreDetailsClick(item: Attachment3, holder: DriveItemViewHolder) {
        val dialogBinding = DialogActionsSearchAnythingBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
            .setView(dialogBinding.root)
            .create()
        // Every option dismisses the dialog before starting its action.
        dialogBinding.boxOpen.setOnClickListener {
            dialog.dismiss()
            onItemClick(item, holder)
        }
        dialogBinding.boxDownload.setOnClickListener {
            dialog.dismiss()
            downloadFile(item, holder)
        }
        dialogBinding.boxShare.setOnClickListener {
            dialog.dismiss()
            shareFile(item, holder)
        }
        dialog.show()
    }

    /** Shares the downloaded copy of the file; a file not yet downloaded is downloaded first. */
    private fun shareFile(item: Attachment3, holder: DriveItemViewHolder) {
        val localPath = UtilSearchAnyThing.getItemFilePath(item)
        val localFile = File(localPath)
        // A missing copy only starts the download; the user has to choose share again once it has
        // finished.
        if (!localFile.exists()) {
            downloadFile(item, holder)
            return
        }
        val uri = FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), localFile)
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.setType(contentResolver.getType(uri) ?: "*/*")
        // Lets the receiving app read the FileProvider URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (packageManager.queryIntentActivities(intent, 0).isNotEmpty()) {
            startActivity(intent)
        } else {
            BaseDialogs.showToast(this, R.string.could_not_find_application, false)
        }
    }
}
