/*
 * Shows the attachments of one selected comment in a list and handles the list adapter's
 * callbacks: opening media, adding files to drive collections, downloading files and playing audio
 * clips. The comment comes from CommentFragment.selectedComment. Its attachments are loaded once
 * directly from the view model and then delivered again through LiveData, and the adapter created
 * first is kept for later updates. Audio runs through the shared AudioPlayer object, which gets
 * this activity as its listener in onResume and plays whatever AudioInfo is held in currentAudio;
 * the activity copies each player callback onto that clip's row binding. Downloads either report
 * to this activity, which updates the stored file row, or to an inline listener that only shows
 * messages.
 */
package com.renlenix.ui.activities

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.URLUtil
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import attachments.data.AttachmentData
import comments.Comment
import com.google.android.gms.maps.model.LatLng
import com.renlenix.application.PermissionUtils
import com.renlenix.base.AppContainer
import com.renlenix.base.BaseDialogs
import com.renlenix.data.audio.AudioInfo
import com.renlenix.data.audio.AudioManager2
import com.renlenix.data.audio.AudioPlayer
import com.renlenix.data.download.FileDownloader
import com.renlenix.data.filesystem.AppStorage
import com.renlenix.database.AppSettings
import com.renlenix.database.entitiesDB.CommentsData
import com.renlenix.database.reposositories.DriveRepository
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ActivitySbmailCommentBinding
import com.renlenix.spotbroslib.databinding.AddToCollectionPopupBinding
import com.renlenix.spotbroslib.databinding.ItemSbmailMessageAudioBinding
import com.renlenix.spotbroslib.databinding.ItemSbmailMessageFileBinding
import com.renlenix.spotbroslib.databinding.LayoutGenericAddCollectionBinding
import com.renlenix.spotbroslib.databinding.LayoutGenericDownloadDriveBinding
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapterUtil
import com.renlenix.ui.adapters.sbmail.message.AudioAttachmentViewHolder
import com.renlenix.ui.adapters.sbmail.message.SbmailMessageAdapter
import com.renlenix.ui.fragments.sbmail.CommentFragment
import com.renlenix.ui.viewmodels.SBMailCommentViewModel
import com.renlenix.utils.ActivityOrFragmentsUtils
import com.renlenix.utils.FileUtils
import com.renlenix.utils.TextHelper
import com.renlenix.utils.UtilSearchAnyThing
import dagger.hilt.android.AndroidEntryPoint
import messages.PayloadFormatter
import java.io.File
import java.io.UnsupportedEncodingException
import java.util.Locale

/**
 * Acts as the listener for three sources: row actions from the message adapter, progress from
 * FileDownloader for downloads started with this activity as listener, and AudioPlayer playback
 * events. The comment click, like, delete, refresh and retry callbacks are accepted and do
 * nothing.
 */
@AndroidEntryPoint
class SBMailCommentActivity : CommonActivity(),
    SbmailMessageAdapter.MessageActionListener,
    FileDownloader.DownloadListener,
    AudioPlayer.PlayerListener {

    private lateinit var binding: ActivitySbmailCommentBinding
    private lateinit var viewModel: SBMailCommentViewModel

    /**
     * Launches the new-collection editor. The result callback adds pendingAttachment to the
     * collection named in the returned NEWNAME extra.
     */
    private lateinit var imageViewerLauncher: ActivityResultLauncher<Intent>
    /**
     * Read in init and checked in onAttachmentBound to decide whether a file row may be opened or
     * downloaded.
     */
    private lateinit var companyPolicy: PayloadFormatter

    /**
     * The comment whose attachments are listed. When it is null, no adapter is built in init, and
     * the list waits for the first observeMessages emission. Its sbcodeCreator is passed to
     * getMediaInfo.
     */
    private var commentData: CommentsData? = null
    /**
     * Created only once, either in init or on the first LiveData emission. Later emissions reuse
     * it and only change the sender name.
     */
    private var messageAdapter: SbmailMessageAdapter? = null
    /**
     * The attachment picked in the download dialog. It is held across the collection editor round
     * trip and cleared on any RESULT_OK.
     */
    private var pendingAttachment: AttachmentData? = null

    /**
     * The clip that player callbacks refer to. Its holder is the row that progress, pause, time
     * and prepared callbacks redraw. It is set in onAudioStopped and when the separation intro
     * ends.
     */
    private var currentAudio: AudioInfo? = null
    /**
     * The next clip found in onPlayEnded. It is played once the intro separation sound (type 0)
     * reports PlaySeparationSoundInit.
     */
    private var separationAudio: AudioInfo? = null
    /**
     * Assigned the AudioPlayer object itself in init, so playback state is shared with any other
     * user of that object.
     */
    private lateinit var audioMediaPlayer: AudioPlayer
    /**
     * Created once storage or audio permission is known to be granted, using the audio cache
     * directory and 250. It is touched with a clip's uri whenever that clip is stopped.
     */
    private var audioWaveform: AudioManager2? = null
    /**
     * Set by playCurrentAudio. When a chained clip ends and no further clip follows, this flag
     * selects the closing separation sound (type 1) once and is then cleared.
     */
    private var playSeparationPending = false
    /**
     * Refreshed on every resume and set by permission callbacks. onAudioActionChanged only starts
     * playback while it is true, and its value is copied to ChatMessageAdapter.audioEnabled.
     */
    private var storagePermissionGranted = false

    private var downloadStarted = false
    /**
     * The file row that receives percent and completion text for downloads reporting to this
     * activity. Each new download replaces it, so only the latest row is updated.
     */
    private var downloadHolder: ItemSbmailMessageFileBinding? = null

    companion object {
        const val COMMENT_EXTRA = "COMMENT"
    }

    /**
     * The binding and view model must exist before any setup step. readCommentFromIntent must run
     * before init, because init builds the adapter from commentData.
     */
    override fun onCreateActivity(savedInstanceState: Bundle?) {
        binding = ActivitySbmailCommentBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this)[SBMailCommentViewModel::class.java]
        setContentView(binding.root)

        setupWindowAndActionBar()
        readCommentFromIntent()
        init()
    }

    /**
     * Paints a white status bar and hides the action bar; the layout supplies its own back arrow
     * through binding.arrowBack.
     */
    private fun setupWindowAndActionBar() {
        ActivityOrFragmentsUtils.applyStatusBarColor(
            window, this, R.color.white, R.color.white
        )

        // This assignment replaces every system UI flag with the light status bar flag alone,
        // which draws dark icons on the white bar.
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        supportActionBar?.hide()
    }

    /**
     * Reads the static CommentFragment.selectedComment, so that value must be set before this
     * activity starts.
     */
    private fun readCommentFromIntent() {
        commentData = CommentFragment.selectedComment
        intent.extras
    }

    /**
     * With a comment, the adapter is filled right away from getAttachments, using comment.text as
     * the sender name. loadComment then delivers a fresh result to observeMessages. Without a
     * comment, only the observers, launcher and player are set up.
     */
    private fun init() {
        commentData?.let { comment ->
            val list = viewModel.getAttachments(comment)

            messageAdapter = SbmailMessageAdapter(list, this)
            messageAdapter?.setSenderName(comment.text)

            binding.recyclerView.adapter = messageAdapter
            viewModel.loadComment(comment)
        }

        // The policy is read once per creation, so policy changes made while this screen is open
        // are not seen until it is recreated.
        companyPolicy = AppSettings.getCompanyPolicy()

        binding.arrowBack.setOnClickListener { onBackPressed() }

        observeViewModel()
        // registerForActivityResult must be called before the activity reaches STARTED, which is
        // why the launcher is registered from onCreate.
        registerResultLauncher()

        // initController runs once here. onResume later attaches the playback controller and the
        // listener each time the screen returns.
        audioMediaPlayer = AudioPlayer
        audioMediaPlayer.initController()
    }

    private fun observeViewModel() {
        observeCloudUpload()
        observePlaybackState()
        observeMessages()
    }

    /**
     * Shows a toast only for a true value; false and null emissions are ignored.
     */
    private fun observeCloudUpload() {
        viewModel.getAddedToCloud().observe(this) { uploaded ->
            if (uploaded == true) {
                BaseDialogs(this).showToast(
                    getString(R.string.added_to_cloud),
                    true
                )
            }
        }
    }

    /**
     * Each emission is a pair of sender text and attachments. If an adapter already exists, only
     * the sender name changes and row 0 is redrawn; the emitted attachment list is not applied.
     */
    private fun observeMessages() {
        viewModel.getCommentAttachments().observe(this) { result ->
            val comment = result.first
            val attachments = result.second
            if (messageAdapter != null) {
                messageAdapter?.setSenderName(comment)
                messageAdapter?.notifyItemChanged(0)
            } else {
                // On the first emission, when no adapter was made in init, the spinner is swapped
                // for the list.
                binding.progressBar.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
                messageAdapter = SbmailMessageAdapter(attachments, this)
                messageAdapter?.setSenderName(comment)
                binding.recyclerView.adapter = messageAdapter
            }
        }
    }

    /**
     * Only a true emission acts: it keeps the screen on and starts currentAudio. If a clip is
     * already playing, the player is paused and switched to the new clip. If nothing is playing
     * and the ids match, a paused clip resumes with playAudio and any other state restarts with
     * completion. If the ids differ, the player switches clips. With no earlier clip, it plays
     * with completion. For example, when clip 7 is paused and the user taps 7 again, playAudio
     * resumes it.
     */
    private fun observePlaybackState() {
        viewModel.getPlayAudio().observe(this) { isPlaying ->
            if (isPlaying) {
                keepScreenOn()
                val audio = currentAudio ?: return@observe
                val player = audioMediaPlayer
                val existing = player.audioInfo

                if (existing != null) {
                    if (player.mediaPlayer.isPlaying) {
                        player.pause()
                        player.setCurrentAudio(audio)
                        if (audio.isPaused) player.playAudioPlain()
                        else player.playAudioWithCompletion()
                    } else {
                        if (existing.id == audio.id) {
                            if (existing.isPaused) player.playAudio()
                            else player.playAudioWithCompletion()
                        } else {
                            player.setCurrentAudio(audio)
                            if (audio.isPaused) player.playAudioPlain()
                            else player.playAudioWithCompletion()
                        }
                    }
                } else {
                    player.setCurrentAudio(audio)
                    player.playAudioWithCompletion()
                }
            }
        }
    }

    /**
     * getMediaInfo returns the media list together with a start index; a null result or a posIni
     * of -1 opens nothing. The pager receives the restricted-access flag, the list and the start
     * position.
     */
    override fun onAttachmentClick(attachmentPressed: AttachmentData) {
        val data = viewModel.getMediaInfo(commentData?.sbcodeCreator, attachmentPressed)
        if (data == null || data.posIni == -1) return

        val intent = Intent(this, MediaPagerActivity::class.java).apply {
            putExtra(
                "RESTRICTED_FILE_ACCESS",
                AppContainer.getInstance().getSettings().isRestrictedFileAccess()
            )
            putExtra(
                "INTENT_MEDIA_INFO_DATA",
                data.listMediaInfoData
            )
            putExtra("INTENT_POS_INIT", data.posIni)
        }
        startActivity(intent)
    }

    /**
     * Builds a dialog with one row per allowed collection, a new-collection entry and a download
     * entry. Folder rows are added before layoutFile, so the download row appears below them.
     */
    override fun onAttachmentDownloadClick(attachmentPressed: AttachmentData) {
        pendingAttachment = attachmentPressed

        val addCollectionDialogBinding = AddToCollectionPopupBinding.inflate(layoutInflater)
        val alertDialog = AlertDialog.Builder(
            this,
            R.style.AlertDialogCornerRodious2
        ).create()
        alertDialog.setView(addCollectionDialogBinding.root)

        val layoutFile = LayoutGenericDownloadDriveBinding.inflate(layoutInflater)
        populateFolderOptions(addCollectionDialogBinding, attachmentPressed, alertDialog)
        addCollectionDialogBinding.generalLayout.addView(layoutFile.root)

        // The dialog closes, but pendingAttachment stays set so the editor's result can still add
        // the attachment.
        addCollectionDialogBinding.newCollectionLayout.setOnClickListener {
            launchNewCollectionEditor()
            alertDialog.dismiss()
        }

        // Network is checked at click time, and the dialog closes whether or not the download
        // starts.
        layoutFile.root.setOnClickListener {
            if (ActivityOrFragmentsUtils.hasNetworkConnection(this)) {
                downloadAttachment(attachmentPressed)
            } else {
                showNoConnection()
            }
            alertDialog.dismiss()
        }

        alertDialog.show()
    }

    /**
     * Reads the collections from DriveRepository; a null list adds no rows. Names are compared in
     * lowercase with Locale.ROOT, so "Default" and "UPLOADS" are skipped too. A kept row reads,
     * for example, "Photos (12)", and a tap adds the attachment's identifier to that collection.
     * The outcome reaches the getAddedToCloud observer.
     */
    private fun populateFolderOptions(
        addCollectionDialogBinding: AddToCollectionPopupBinding,
        attachmentPressed: AttachmentData,
        alertDialog: AlertDialog
    ) {
        val drives = DriveRepository(this)
            .loadDriveData().collections

        drives?.forEach { drive ->
            val itemView = LayoutGenericAddCollectionBinding.inflate(layoutInflater)
            val name = drive.name
                .lowercase(Locale.ROOT)
            // The default and uploads folders are not offered as targets
            if (name != "default" && name != "uploads") {
                // Keeps the original casing, so the view model receives "Photos" and not the
                // lowercased "photos".
                val folderName = drive.name
                itemView.nameCollection.text =
                    drive.name + " (" + drive.items + ")"
                addCollectionDialogBinding.generalLayout.addView(itemView.root)

                itemView.root.setOnClickListener {
                    if (ActivityOrFragmentsUtils.hasNetworkConnection(this)) {
                        viewModel.addToCollection(
                            attachmentPressed.identifier,
                            folderName
                        )
                    } else {
                        showNoConnection()
                    }
                    alertDialog.dismiss()
                }
            }
        }
    }

    /**
     * For a file row, opens or downloads the file after a permission request, but only when the
     * company policy enables the download button. Otherwise it shows a message.
     */
    override fun onAttachmentBound(
        attachment: AttachmentData,
        holder: ItemSbmailMessageFileBinding
    ) {
        if (companyPolicy.isDownloadButton()) {
            downloadWithPermission(attachment, holder)
        } else {
            showMessage(getString(R.string.biometric_disabled_choose_option))
        }
    }

    /**
     * Progress is drawn only on currentAudio's row; holders that are not audio rows are ignored.
     */
    override fun onPositionChanged(progress: Float) {
        val holder = currentAudio?.holder
        if (holder is AudioAttachmentViewHolder) {
            setAudioProgress(holder.binding, progress)
        }
    }

    /**
     * While permission is recorded, this shows the row spinner, creates the waveform helper on
     * first use, publishes the flag and passes an AudioData (with an empty fourth field) to
     * adapter.playAudio. The permission request afterwards runs on every call. A grant only sets
     * the flag, so playback begins on the next action.
     */
    override fun onAudioActionChanged(
        url: String,
        position: Int,
        audioInfo: AudioInfo,
        uniqueID: String
    ) {
        val holders = audioInfo.holder
        if (storagePermissionGranted) {
            if (holders is AudioAttachmentViewHolder) {
                showAudioLoading(holders.binding)
            }
            if (audioWaveform == null) {
                audioWaveform = AudioManager2.create(
                    AppStorage.getAudioCacheDir(),
                    250
                )
            }
            ChatMessageAdapter.audioEnabled = storagePermissionGranted

            val data = AudioManager2.AudioData(
                audioInfo.id,
                url,
                audioInfo.duration,
                "",
                position,
                uniqueID
            )
            messageAdapter?.playAudio(data)
        }

        // Below Android 13 (TIRAMISU) the storage permission is requested; from 13 onward,
        // read-audio is requested.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            PermissionUtils.requestStorage(
                this,
                object : PermissionUtils.StorageCallback() {
                    override fun onGranted() {
                        storagePermissionGranted = true
                    }
                }
            )
        } else {
            PermissionUtils.requestReadAudio(
                this,
                object : PermissionUtils.ReadAudioCallback() {
                    override fun onGranted() {
                        storagePermissionGranted = true
                    }
                }
            )
        }
    }

    /**
     * Seeks only when the reported clip has the same id as currentAudio; a report about any other
     * clip is dropped.
     */
    override fun onAudioProgress(audioInfo: AudioInfo, progress: Float) {
        val playing = currentAudio ?: return

        if (playing.id == audioInfo.id) {
            val holders = playing.holder
            if (holders is AudioAttachmentViewHolder) {
                seekAudioTo(holders.binding, progress)
            }
        }
    }

    /**
     * Switches the current row to its playing look and sizes its seek bar to the player's
     * duration.
     */
    override fun onSeparationStart() {
        val holder = currentAudio?.holder
        if (holder is AudioAttachmentViewHolder) {
            showAudioPrepared(holder.binding)
        }
    }

    /**
     * Normal marks the end of a clip, PlaySeparationSoundInit the end of the intro sound, and
     * PlaySeparationSoundEnd the end of the closing sound. Other play types are ignored.
     */
    override fun onPlayEnded(
        completedAudio: AudioInfo?,
        responseTypeFinishAudio: AudioPlayer.PlayType
    ) {
        when (responseTypeFinishAudio) {
            AudioPlayer.PlayType.Normal -> {
                if (completedAudio != null) {
                    onPaused()
                    if (messageAdapter != null) {
                        val index = completedAudio.positionOnAdapter
                        // Searches for the next audio starting after the finished one. For
                        // example, when the clip at adapter position 3 ends, the view model checks
                        // from position 4 onward.
                        val result = viewModel.getNextAudio(index + 1, messageAdapter!!.getAttachments())
                        if (result != null) {
                            if (result.first) {
                                result.second?.let { attachment ->
                                    val audio = ChatMessageAdapter.audioCacheById[attachment.identifier]
                                    if (audio != null) {
                                        separationAudio = audio
                                        audioMediaPlayer.playSeparationSound(0)
                                    }
                                }
                            } else if (playSeparationPending) {
                                playSeparationPending = false
                                audioMediaPlayer.playSeparationSound(1)
                            } else {
                                audioMediaPlayer.abandonAudioFocus()
                                allowScreenOff()
                            }
                            return
                        }
                    }
                    // Reached when there is no adapter or the lookup returns null. The screen may
                    // sleep, but audio focus is kept.
                    allowScreenOff()
                }
            }

            // The intro has finished, so the stored next clip becomes current and starts.
            AudioPlayer.PlayType.PlaySeparationSoundInit -> {
                separationAudio?.let { audio ->
                    currentAudio = audio
                    playCurrentAudio()
                }
            }

            AudioPlayer.PlayType.PlaySeparationSoundEnd -> {
                audioMediaPlayer.abandonAudioFocus()
                allowScreenOff()
            }

            else -> Unit
        }
    }

    /**
     * Keeps the screen on and shows the pause button on the current row while the clip loads.
     */
    override fun onPreparing() {
        val audio = currentAudio ?: return
        keepScreenOn()

        val holder = audio.holder
        if (holder is AudioAttachmentViewHolder) {
            showAudioPlayingState(holder.binding)
        }
    }

    /**
     * The speed comes from passing the row's speed label to
     * ChatMessageAdapterUtil.toggleAudioSpeed; without an audio row it is 1f.
     */
    override fun onAudioPlaybackStarted(position: Int, audioInfo: AudioInfo) {
        val holder = audioInfo.holder
        val speed = if (holder is AudioAttachmentViewHolder) readPlaybackSpeed(holder.binding)
        else 1f
        audioMediaPlayer.setPlaySpeed(speed)
    }

    override fun onPaused() {
        val holder = currentAudio?.holder
        if (holder is AudioAttachmentViewHolder) {
            showAudioPausedState(holder.binding)
        }
    }

    /**
     * Pauses the shared player and clears the keep-screen-on flag.
     */
    override fun onAudioPaused(position: Int, audioInfo: AudioInfo) {
        audioMediaPlayer.pause()
        allowScreenOff()
    }

    /**
     * Makes the stopped row current and refreshes its waveform cache entry. The clip is actually
     * started by observePlaybackState once getPlayAudio emits true after the 200 ms delay.
     */
    override fun onAudioStopped(position: Int, audioInfo: AudioInfo) {
        onPaused()
        currentAudio = audioInfo
        audioWaveform?.touch(audioInfo.uri)
        viewModel.playWithDelay(200L, true)
    }

    /**
     * While the earpiece is in use, the volume keys control the call stream; otherwise they
     * control the music stream.
     */
    override fun onEarpieceChanged(enabled: Boolean) {
        setVolumeControlStream(
            if (enabled) AudioManager.STREAM_VOICE_CALL
            else AudioManager.STREAM_MUSIC
        )
    }

    override fun onLowVolume() {
        showMessage(getString(R.string.up_volume))
    }

    override fun onTimeFormatted(playbackStr: StringBuilder) {
        val holder = currentAudio?.holder
        if (holder is AudioAttachmentViewHolder) {
            setPlaybackText(holder.binding, playbackStr)
        }
    }

    /**
     * Starts a chained clip and sets playSeparationPending, so the end of the chain plays the
     * closing sound. Unlike observePlaybackState, it has no same-id resume branch: it always
     * switches clips.
     */
    private fun playCurrentAudio() {
        val audio = currentAudio ?: return
        playSeparationPending = true

        if (audioMediaPlayer.mediaPlayer.isPlaying) {
            audioMediaPlayer.pause()
            audioMediaPlayer.setCurrentAudio(audio)
            if (audio.isPaused) audioMediaPlayer.playAudioPlain()
            else audioMediaPlayer.playAudioWithCompletion()
        } else {
            audioMediaPlayer.setCurrentAudio(audio)
            if (audio.isPaused) audioMediaPlayer.playAudioPlain()
            else audioMediaPlayer.playAudioWithCompletion()
        }
    }

    override fun onCommentClick(infoComment: Comment) = Unit
    override fun onCommentLikeChanged(
        infoComment: Comment,
        liked: Boolean
    ) = Unit

    override fun onCommentDelete(infoComment: Comment) = Unit
    override fun onLocationClick(coordinates: LatLng) {
        openLocationInMaps(coordinates.latitude, coordinates.longitude)
    }

    override fun onListRefreshed() = Unit
    override fun onRetryClicked() = Unit

    /**
     * Reached only by downloads that name this activity as listener, which happens in
     * startAttachmentDownload. Finished updates the stored row and opens the file when a uri is
     * given. The other listed statuses show a message even when there is no row.
     */
    override fun onStatusChanged(status: FileDownloader.DownloadStatus, fileUri: String?) {
        when (status) {
            FileDownloader.DownloadStatus.Finished -> {
                downloadHolder?.let { holder ->
                    holder.sizeItem.text = getString(R.string.download_completed)
                    fileUri?.let { UtilSearchAnyThing.openFile(it, this) }
                }
            }

            FileDownloader.DownloadStatus.Canceled -> {
                showMessage(getString(R.string.download_canceled))
            }

            FileDownloader.DownloadStatus.Failed -> {
                showMessage(getString(R.string.download_failure))
            }

            FileDownloader.DownloadStatus.NoDiskSpace -> {
                showMessage(getString(R.string.download_memory_size))
            }

            else -> Unit
        }
    }

    /**
     * Shows the raw percent on the row; for example, 42 becomes "42%".
     */
    override fun onProgress(percent: Int) {
        downloadHolder?.let { holder ->
            holder.sizeItem.text = "$percent%"
        }
    }

    /**
     * Below Android 13 the storage permission is requested, and on 13 or later read-media is. Only
     * a grant continues to openOrDownloadFile.
     */
    private fun downloadWithPermission(
        attachment: AttachmentData,
        holder: ItemSbmailMessageFileBinding
    ) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            PermissionUtils.requestStorage(
                this,
                object : PermissionUtils.StorageCallback() {
                    override fun onGranted() {
                        openOrDownloadFile(attachment, holder)
                    }
                }
            )
        } else {
            PermissionUtils.requestReadMedia(
                this,
                object : PermissionUtils.ReadMediaCallback() {
                    override fun onGranted() {
                        openOrDownloadFile(attachment, holder)
                    }
                }
            )
        }
    }

    /**
     * Restricted file access blocks the download. A missing tag name or MIME type becomes "", and
     * the view model turns these into a file name and URL; if either is null, an error is shown.
     * Below Android 13, storage permission is requested first; on 13 or later, the download starts
     * directly.
     */
    private fun downloadAttachment(attachment: AttachmentData) {
        if (AppContainer.getInstance().getSettings().isRestrictedFileAccess()) {
            showMessage(getString(R.string.biometric_disabled_choose_option))
            return
        }

        val tag = attachment.tags
        val name = tag?.name ?: ""
        val mimeType = attachment.type ?: ""

        val fileName = viewModel.getFileName(mimeType, name)
        val url = viewModel.getDownloadUrl(attachment.identifier)

        if (fileName == null || url == null) {
            showMessage(getString(R.string.error_downloading))
            return
        }

        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                PermissionUtils.requestStorage(
                    this,
                    object : PermissionUtils.StorageCallback() {
                        override fun onGranted() {
                            downloadFileWithStatus(url, fileName)
                        }
                    }
                )
            } else {
                downloadFileWithStatus(url, fileName)
            }
        } catch (exception: Exception) {
            showMessage(getString(R.string.error_downloading))
        }
    }

    /**
     * The inline listener only shows messages. It never updates a row and ignores progress. An
     * invalid or null URL skips FileDownloader.
     */
    private fun downloadFileWithStatus(url: String?, fileName: String?) {
        if (url != null && fileName != null && URLUtil.isValidUrl(url)) {
            FileDownloader.getInstance().startDownload(
                url,
                fileName,
                object : FileDownloader.DownloadListener {
                    override fun onStatusChanged(
                        status: FileDownloader.DownloadStatus,
                        fileUri: String?
                    ) {
                        when (status) {
                            FileDownloader.DownloadStatus.Canceled -> {
                                showMessage(getString(R.string.download_canceled))
                            }

                            FileDownloader.DownloadStatus.Finished -> {
                                showMessage(getString(R.string.download_completed))
                            }

                            FileDownloader.DownloadStatus.Failed -> {
                                showMessage(getString(R.string.download_failure))
                            }

                            FileDownloader.DownloadStatus.NoDiskSpace -> {
                                showMessage(getString(R.string.download_memory_size))
                            }

                            else -> Unit
                        }
                    }

                    override fun onProgress(percent: Int) = Unit
                }
            )
        }
        showToast(R.string.starting_download)
    }

    /**
     * The target is <external files dir>/Files/<sanitized tag name with the identifier inserted>.
     * This must match the path openOrDownloadFile checks, or existing copies will not be found. If
     * the URL is invalid, the method returns before downloadHolder is set.
     */
    private fun startAttachmentDownload(
        attachment: AttachmentData,
        holder: ItemSbmailMessageFileBinding?
    ) {
        downloadStarted = true
        val parentDir = getExternalFilesDir(null)
        val sanitizedName = FileUtils.sanitizeFileName(attachment.tags?.name ?: "")
            ?.let { FileUtils.insertSuffix(it, attachment.identifier) }

        val outputFile = File(parentDir, "Files/$sanitizedName")
        val url = UtilSearchAnyThing.buildAuthenticatedUrl(attachment.identifier)

        if (url == null || !URLUtil.isValidUrl(url)) return

        FileDownloader.getInstance().startExternalDownload(
            url,
            outputFile.absolutePath,
            this
        )

        downloadHolder = holder
        holder?.sizeItem?.text = getString(R.string.starting_download)
    }

    /**
     * Opens the local copy if it exists under the same Files path; otherwise it starts a download
     * that reports progress to the given row.
     */
    private fun openOrDownloadFile(
        attachment: AttachmentData,
        h: ItemSbmailMessageFileBinding?,
    ) {
        val parentDir = getExternalFilesDir(null)
        val sanitizedName = FileUtils.sanitizeFileName(attachment.tags?.name)
            ?.let { FileUtils.insertSuffix(it, attachment.identifier) }

        val outputFile = File(parentDir, "Files/$sanitizedName")

        if (FileUtils.fileExists(outputFile.absolutePath)) {
            UtilSearchAnyThing.openFile(outputFile.absolutePath, this)
        } else {
            startAttachmentDownload(attachment, h)
        }
    }

    private fun keepScreenOn() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun allowScreenOff() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Replaces the play button with the spinner and leaves the pause button untouched. A null
     * binding does nothing.
     */
    private fun showAudioLoading(binding: ItemSbmailMessageAudioBinding?) {
        if (binding != null) {
            binding.playAudio.visibility = View.GONE
            binding.progressBarAudio.visibility = View.VISIBLE
        }
    }

    private fun showAudioPausedState(binding: ItemSbmailMessageAudioBinding?) {
        if (binding != null) {
            binding.playAudio.visibility = View.VISIBLE
            binding.pauseAudio.visibility = View.GONE
        }
    }

    /**
     * Shows the pause button and the current speed label for the playing clip.
     */
    private fun showAudioPlayingState(binding: ItemSbmailMessageAudioBinding?) {
        if (binding != null) {
            binding.playAudio.visibility = View.GONE
            binding.pauseAudio.visibility = View.VISIBLE
            binding.txtSpeedAudio.text =
                ChatMessageAdapterUtil.speedToLabel(audioMediaPlayer.playbackSpeed)
        }
    }

    /**
     * The seek bar maximum is the MediaPlayer duration in milliseconds, so all progress values on
     * this bar are in milliseconds.
     */
    private fun showAudioPrepared(binding: ItemSbmailMessageAudioBinding?) {
        if (binding != null) {
            binding.seekBarAudio.setMaxProgress(audioMediaPlayer.mediaPlayer.duration.toFloat())
            binding.playAudio.visibility = View.GONE
            binding.pauseAudio.visibility = View.VISIBLE
            binding.txtSpeedAudio.text =
                ChatMessageAdapterUtil.speedToLabel(audioMediaPlayer.playbackSpeed)
        }
    }

    private fun setAudioProgress(binding: ItemSbmailMessageAudioBinding?, progress: Float) {
        if (binding != null) {
            binding.seekBarAudio.visibility = View.VISIBLE
            binding.seekBarAudio.setProgress(progress)
        }
    }

    /**
     * Seeks in milliseconds. While paused, it also saves the position so a later resume starts
     * there. The duration text is given seconds; for example, 15000 becomes 15.
     */
    private fun seekAudioTo(binding: ItemSbmailMessageAudioBinding?, position: Float) {
        if (binding != null) {
            audioMediaPlayer.mediaPlayer.seekTo(position.toInt())
            if (!audioMediaPlayer.mediaPlayer.isPlaying) {
                audioMediaPlayer.audioInfo?.currentPositionPlay = position.toInt()
            }
            ChatMessageAdapterUtil.setAudioDurationText(position / 1000, binding.txtDurationAudio)
        }
    }

    private fun readPlaybackSpeed(binding: ItemSbmailMessageAudioBinding?): Float {
        if (binding != null) {
            return ChatMessageAdapterUtil.toggleAudioSpeed(binding.txtSpeedAudio)
        }
        return 1.0f
    }

    /**
     * Shows the player's formatted time on the row and makes the text visible.
     */
    private fun setPlaybackText(binding: ItemSbmailMessageAudioBinding?, playbackStr: StringBuilder) {
        if (binding != null) {
            binding.txtDurationAudio.visibility = View.VISIBLE
            binding.txtDurationAudio.text = playbackStr
        }
    }

    /**
     * First tries a geo URI such as "geo:40.1,-3.5?q=<encoded>&z=16" with zoom 16, returning on
     * success. If no app handles it, or encoding fails, a message is shown and the web maps URL is
     * tried next.
     */
    private fun openLocationInMaps(lat: Double, lng: Double) {
        val coordinates = "$lat,$lng"
        try {
            val encodedQuery = TextHelper.encode(coordinates, "UTF-8")
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:$coordinates?q=$encodedQuery&z=16")))
            return
        } catch (e: ActivityNotFoundException) {
            showMessage(getString(R.string.could_not_find_application_to_open_map))
        } catch (e: UnsupportedEncodingException) {
            showMessage(getString(R.string.msg_generic_failure_try_again))
            e.printStackTrace()
        }
        try {
            val geoUri =
                "https://maps.google.com/maps?q=" + TextHelper.encode(
                    coordinates,
                    "UTF-8"
                )
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(geoUri)))
        } catch (e: ActivityNotFoundException) {
            showMessage(getString(R.string.could_not_find_application_to_open_map))
        } catch (e: UnsupportedEncodingException) {
            showMessage(getString(R.string.msg_generic_failure_try_again))
            e.printStackTrace()
        }
    }

    /**
     * Opens the generic editor in NewCollection mode with empty text. Its result is handled by the
     * launcher registered in registerResultLauncher.
     */
    private fun launchNewCollectionEditor() {
        val intent = Intent(
            this,
            EditProfileValuesGenericActivity::class.java
        ).apply {
            putExtra(
                "TYPE",
                EditMyProfileActivity.EditType.NewCollection
            )
            putExtra(
                "GENERIC_TEXT_EDIT",
                ""
            )
        }
        imageViewerLauncher.launch(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        audioMediaPlayer.releaseController()
    }

    /**
     * The player is stopped and its controller released when the screen leaves the foreground.
     * onResume reattaches both.
     */
    override fun onPause() {
        super.onPause()
        audioMediaPlayer.releaseController()
        audioMediaPlayer.stop()
    }

    /**
     * The listener is set again on every resume because the player is shared, so callbacks go to
     * this instance while it is visible.
     */
    override fun onResume() {
        super.onResume()
        audioMediaPlayer.attachPlaybackController()
        audioMediaPlayer.setPlayerListener(this)
        updateAudioPermission()
    }

    /**
     * Checks write-storage below Android 13 and read-audio on 13 or later. A grant recreates the
     * waveform helper on every resume. A denial leaves any earlier helper in place and turns audio
     * off in the adapter.
     */
    private fun updateAudioPermission() {
        val granted: Boolean = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == android.content.pm.PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_MEDIA_AUDIO
            ) == android.content.pm.PackageManager.PERMISSION_GRANTED
        }

        storagePermissionGranted = granted
        if (granted) {
            audioWaveform = AudioManager2.create(
                AppStorage.getAudioCacheDir(),
                250
            )
        }
        ChatMessageAdapter.audioEnabled = storagePermissionGranted
    }

    /**
     * On RESULT_OK with a NEWNAME extra and a network connection, the pending attachment is added
     * to the new collection. Any OK result clears pendingAttachment; a cancelled editor keeps it.
     */
    private fun registerResultLauncher() {
        imageViewerLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val newName = result.data?.getStringExtra("NEWNAME")

                pendingAttachment?.let { attachment ->
                    if (newName != null) {
                        if (ActivityOrFragmentsUtils.hasNetworkConnection(this)) {
                            viewModel.addToCollection(
                                attachment.identifier,
                                newName
                            )
                        } else {
                            showNoConnection()
                        }
                    }
                }
                pendingAttachment = null
            }
        }
    }

}
