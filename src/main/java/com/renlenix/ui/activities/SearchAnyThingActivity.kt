package com.renlenix.ui.activities

import android.content.Intent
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
import com.renlenix.ui.adapters.searchAnyThingAdapter.SearchItemViewHolders.ItemHolders.DriveItemViewHolder
import com.renlenix.utils.FileUtils
import com.renlenix.utils.UtilSearchAnyThing
import kotlin.jvm.internal.FunctionAdapter
import app.messages.Attachment3
import java.io.File

/**
 * Runs after storage permission is granted. It opens the local copy if one exists, otherwise it
 * downloads the file.
 */
private class OpenFileTask(
    private val item: Attachment3,
    private val activity: SearchAnyThingActivity,
    private val holder: DriveItemViewHolder?
) : StorageCallback() {
    override fun onGranted() {

        // The path is Files/<sanitized name with attachmentId inserted>, so two attachments with
        // the same name get separate files.
        val targetFile: File =
            File(
                activity.getExternalFilesDir(null),
                "Files/${FileUtils.sanitizeFileName(item.name)?.let { FileUtils.insertSuffix(it, item.attachmentId) }}"
            )

        if (FileUtils.fileExists(targetFile.absolutePath)) {
            UtilSearchAnyThing.openExternalFile(targetFile.absolutePath, activity)
        } else {
            activity.downloadFile(item, holder)
        }
    }
}

private class DownloadTask(
    private val item: Attachment3,
    private val activity: SearchAnyThingActivity,
    private val holder: DriveItemViewHolder?
) : StorageCallback() {
    override fun onGranted() {

        val authenticatedUrl: String?
        val targetFile: String? = UtilSearchAnyThing.getItemFilePath(item)

        authenticatedUrl = UtilSearchAnyThing.buildAuthenticatedUrl(item.attachmentId)

        // A missing path, a missing URL or an invalid URL returns without any message or download.
        if (authenticatedUrl == null || targetFile == null || !URLUtil.isValidUrl(authenticatedUrl)) return

        val downloader = FileDownloader.peekInstance()

        activity.showMessage(activity.getString(R.string.starting_download))

        downloader
            .startDownload(
                url = authenticatedUrl,
                filePath = targetFile,
                context = activity
            )

        // Records which row started the download; holder may be null.
        activity.setCurrentDownloadHolder(holder)

        holder?.sizeItem?.text = activity.getString(R.string.starting_download)
    }
}

private class ShareFileTask(
    private val items: List<ItemCollectionDrive>,
    private val activity: SearchAnyThingActivity
) : StorageCallback() {
    override fun onGranted() {
        // An empty list does nothing, and only the first item is shared.
        if (items.isEmpty()) return
        val item = items[0]
        val localPath = activity.viewModel.getFilePath(item)

        // A download starts only when a path exists and no file is there yet; an empty path skips
        // it.
        if (localPath.isNotEmpty() && !File(localPath).exists()) {
            val authenticatedUrl = activity.viewModel.getDownloadUrl(item.attachmentKey)
            if (authenticatedUrl != null && URLUtil.isValidUrl(authenticatedUrl)) {
                FileDownloader.peekInstance().startDownload(
                    url = authenticatedUrl,
                    filePath = localPath,
                    context = activity
                )
            }
        }

        // The content URI lets the receiving app read the file; the authority must match the
        // FileProvider declared in the manifest.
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
        // Checking for a handler first avoids ActivityNotFoundException and shows a toast instead.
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
 * Adapts a Kotlin function to a LiveData Observer. Equality and hash follow the wrapped function,
 * so removeObserver with a new wrapper around the same function matches the registered one.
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

class DescendingScoreComparator : Comparator<Attachment3> {
    override fun compare(o1: Attachment3, o2: Attachment3): Int {
        // Swapped arguments put the largest inclusionTime first.
        return compareValues(o2.inclusionTime, o1.inclusionTime)
    }
}

/**
 * Orders profiles by "name lastName", for example "Ana Ruiz", using the given string comparator.
 * Both profiles must be non-null, because !! throws otherwise.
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
 * Uses the same key as NetworkNameComparatorFirst.
 */
class AgendaNameComparatorFirst(private val comparator: Comparator<String>) :
    Comparator<UserProfile?> {
    override fun compare(o1: UserProfile?, o2: UserProfile?): Int {
        val firstValue = o1!!.name + " " + o1.lastName
        val secondValue = o2!!.name + " " + o2.lastName

        return comparator.compare(firstValue, secondValue)
    }
}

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
