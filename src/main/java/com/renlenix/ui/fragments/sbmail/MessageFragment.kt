/*
 * Loads one message by id into the activity-scoped SBMailViewModel, then shows its attachments in
 * a list through SbmailMessageAdapter. The adapter calls back here for reactions, attachment open
 * and download, map locations and audio actions. Playback runs on the shared AudioPlayer object,
 * whose listener callbacks redraw the row of currentAudio. onCreate reads the arguments and
 * createView builds the binding, gets the view model and calls setupFragment to register
 * observers. onResume attaches the player listener and checks permissions, onPause releases the
 * controller, and onDestroyView clears viewModel and adapter. The message, currentAudio,
 * nextAudio, downloadHolder and pendingAttachment fields carry state between these callbacks.
 */
package com.renlenix.ui.fragments.sbmail

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.URLUtil
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import attachments.data.AttachmentData
import comments.Comment
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.renlenix.application.PermissionUtils
import com.renlenix.base.AppContainer
import com.renlenix.base.BaseDialogs
import com.renlenix.base.BaseFragment
import com.renlenix.data.audio.AudioInfo
import com.renlenix.data.audio.AudioManager2
import com.renlenix.data.audio.AudioPlayer
import com.renlenix.data.download.FileDownloader
import com.renlenix.data.filesystem.AppStorage
import com.renlenix.database.AppSettings
import com.renlenix.database.UserSession
import com.renlenix.database.entitiesDB.CommentsData
import com.renlenix.database.reposositories.DriveRepository
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.FragmentMessageBinding
import com.renlenix.spotbroslib.databinding.ItemSbmailMessageAudioBinding
import com.renlenix.spotbroslib.databinding.ItemSbmailMessageFileBinding
import com.renlenix.spotbroslib.databinding.LayoutGenericAddCollectionBinding
import com.renlenix.spotbroslib.databinding.LayoutGenericDownloadDriveBinding
import com.renlenix.spotbroslib.databinding.AddToCollectionPopupBinding
import com.renlenix.spotbroslib.databinding.TablelayoutWithReactionsBinding
import com.renlenix.ui.activities.EditMyProfileActivity
import com.renlenix.ui.activities.EditProfileValuesGenericActivity
import com.renlenix.ui.activities.MediaPagerActivity
import com.renlenix.ui.activities.SBMailActivity
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapterUtil
import com.renlenix.ui.adapters.sbmail.message.AudioAttachmentViewHolder
import com.renlenix.ui.adapters.sbmail.message.SbmailMessageAdapter
import com.renlenix.ui.fragments.ReactionsFragment
import com.renlenix.ui.viewmodels.SBMailViewModel
import com.renlenix.utils.ActivityOrFragmentsUtils
import com.renlenix.utils.FileUtils
import com.renlenix.utils.TextHelper
import com.renlenix.utils.UtilSearchAnyThing
import app.message.data.MessageProfileData
import app.message.data.ReactionsData
import app.message.data.MessageReactionsData
import adapters.MessagePagerAdapter
import messages.PayloadFormatter
import java.io.File
import java.io.UnsupportedEncodingException

class MessageFragment : BaseFragment(),
    SbmailMessageAdapter.MessageActionListener,
    AudioPlayer.PlayerListener,
    FileDownloader.DownloadListener {

    /**
     * Inflated in createView before setupFragment runs, because the observers registered there
     * write to binding.messageList.
     */
    private lateinit var binding: FragmentMessageBinding
    /**
     * Stays null until the first non-null listItems emission for the current view, and
     * onDestroyView resets it. View-model calls that take it may therefore receive null.
     */
    private var adapter: SbmailMessageAdapter? = null
    /**
     * Taken from the host activity's ViewModelProvider, so this instance is shared with the
     * activity. It is set to null in onDestroyView.
     */
    private var viewModel: SBMailViewModel? = null

    /**
     * Read from the "messageID" argument and left empty when the argument is missing;
     * setupFragment passes it to loadMessage.
     */
    private var messageId: String = ""
    /**
     * Read from the "tabCommentSelected" argument; when true, setupFragment switches the activity
     * to tab 1.
     */
    private var openCommentsTab: Boolean = false

    /**
     * Launches EditProfileValuesGenericActivity from openNewCollectionEditor, and its result is
     * handled by onRenameResult.
     */
    private lateinit var imageViewerLauncher: ActivityResultLauncher<Intent>
    /**
     * Holds the AudioPlayer object itself, so its playback state and listener are shared with
     * anything else that uses that object. It is set in setupFragment, which means any call made
     * before createView would hit an uninitialised lateinit.
     */
    private lateinit var audioMediaPlayer: AudioPlayer
    /**
     * Read in setupFragment; its isDownloadButton flag decides whether onAttachmentBound may open
     * or download a file.
     */
    private lateinit var companyPolicy: PayloadFormatter

    /**
     * Created only after the audio permission is known to be granted. onAudioStopped calls touch
     * on it with the stopped track's uri.
     */
    private var audioFileManager: AudioManager2? = null
    /**
     * Starts from the "commentsMessage" argument and only grows through addComments;
     * getCommentCount reports its size.
     */
    private var comments: MutableList<CommentsData> = mutableListOf()
    /**
     * Replaced by every selectedMessage emission and by setMessage. The observers also change its
     * likers and watchers in place between replacements.
     */
    private var message: MessageProfileData = MessageProfileData()

    /**
     * The row of the attachment most recently passed to startAttachmentDownload. Progress and
     * status callbacks write into it, so a newer download takes over the row of an older one.
     */
    private var downloadHolder: ItemSbmailMessageFileBinding? = null

    /**
     * Recomputed in onResume and set to true by the permission callbacks in onAudioActionChanged.
     * Audio playback is only started while it is true.
     */
    private var permissionGranted = false
    private var pagerAdapter: MessagePagerAdapter? = null
    /**
     * The last reactionsBundle value received; onRetryClicked does nothing until it has been set.
     */
    private var selectedMessageInfo: MessageReactionsData? = null

    /**
     * Set when the download popup opens and read by onRenameResult, so a collection created from
     * the popup can receive this attachment.
     */
    private var pendingAttachment: AttachmentData? = null
    private var attachmentDownloading: Boolean = false

    /**
     * The track that the AudioPlayer callbacks draw on. It is set in onAudioStopped, and on
     * PlaySeparationSoundInit it is taken from nextAudio.
     */
    private var currentAudio: AudioInfo? = null
    /**
     * Set in onPlayEnded to the cached AudioInfo of the next attachment, and promoted to
     * currentAudio once the separation sound starts.
     */
    private var nextAudio: AudioInfo? = null

    /**
     * Set by togglePlayback. When a normal track ends with no next attachment, the flag makes
     * onPlayEnded play separation sound 1 once, and that run clears it again.
     */
    private var restartAudioPending = false
    /**
     * Runs once for each created view. loadMessage is requested before the observers are attached,
     * and any value the view model already holds is delivered once the view lifecycle is started.
     */
    private fun setupFragment() {
        if (openCommentsTab) openMessagesTab()
        viewModel?.loadMessage(messageId)

        companyPolicy = AppSettings.getCompanyPolicy()

        observeViewModel()

        // registerForActivityResult throws if the fragment is already past the CREATED state, so
        // this call has to stay in the view-creation path and not move to a later callback such as
        // onResume.
        registerImageViewerLauncher()
        audioMediaPlayer = AudioPlayer
        // Paired with initController in onResume and with releaseController in onPause and
        // onDestroyView.
        audioMediaPlayer.attachPlaybackController()
    }

    /**
     * Asks the host to select tab 1; nothing happens when the host is not an SBMailActivity.
     */
    private fun openMessagesTab() =
        (activity as? SBMailActivity)?.setTab(1)

    private fun registerImageViewerLauncher() {
        imageViewerLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> onRenameResult(result) }
    }

    /**
     * Every observer is bound to viewLifecycleOwner. If viewModel is null at this point, nothing
     * gets registered.
     */
    private fun observeViewModel() {
        observeAnnotations()
        observeLabels()
        observeCloudSave()
        observeAudioState()
        observeComments()
        observeFavorites()
        observeSelectedMessage()
        observeMessageUpdates()
    }

    private fun observeSelectedMessage() {
        viewModel?.reactionsBundle?.observe(viewLifecycleOwner) { dataReaction ->
            selectedMessageInfo = dataReaction
            // The summary row counts the reactions just fetched, so a like or dislike shows there.
            message.likers = dataReaction.reactions.associate { it.userProfile.sbcode.orEmpty() to it.reaction }
            // Forwards the message with whatever watcherIds holds at that moment, which may be
            // null.
            viewModel?.forwardMessage(message, viewModel?.watcherIds?.value)
        }
    }

    private fun observeAnnotations() {
        // Each reactionsInfo value hands its watchers to syncUserProfiles.
        viewModel?.reactionsInfo?.observe(viewLifecycleOwner) { data ->
            viewModel?.syncUserProfiles(data.watchers)
        }
    }

    private fun observeLabels() {
        // Each new watcher-id list forwards the current message again with those ids.
        viewModel?.watcherIds?.observe(viewLifecycleOwner) { watcherIds ->
            viewModel?.forwardMessage(message, watcherIds)
        }
    }

    private fun observeFavorites() {
        // The first element of the pair is ignored; status true means the current user is added
        // and false means the user is removed.
        viewModel?.watchState?.observe(viewLifecycleOwner) { (_, status) ->
            val newWatchers = message.watchers.orEmpty().toMutableList()
            val userId = UserSession(null).userId

            // remove drops only the first matching entry, and add appends without checking for
            // one. The !! throws when status is true and the session has no user id.
            if (!status) newWatchers.remove(userId) else newWatchers.add(userId!!)

            message.watchers = newWatchers.toList()

            // The updated list goes to the activity; when requireSBMailActivity returns null, this
            // step is skipped.
            message.watchers?.let { requireSBMailActivity()?.setWatchers(it) }
        }
    }

    private fun observeMessageUpdates() {
        // A null emission throws at the !! below.
        viewModel?.selectedMessage?.observe(viewLifecycleOwner) { messageProfile ->
            message = messageProfile!!
            // This local value shadows the messageId field, so the id of the loaded message is
            // used here rather than the argument.
            val messageId = message.messageId.orEmpty()
            // The three requests fan out from here, and getReactions later feeds reactionsBundle,
            // which observeSelectedMessage turns into likers.
            viewModel?.getImageProfileWatchers(messageId)
            viewModel?.forwardMessage(message, emptyList())
            viewModel?.getReactions(messageId)
        }
    }

    private fun observeCloudSave() {
        // Only true shows the dialog; false and null are ignored.
        viewModel?.isLoading?.observe(viewLifecycleOwner) { loading ->
            if (loading == true) {
                BaseDialogs(activity).show(getString(R.string.added_to_cloud), true)
            }
        }
    }

    private fun observeComments() {
        viewModel?.listItems?.observe(viewLifecycleOwner) { listItem ->
            if (listItem == null) return@observe
            val existing = adapter
            if (existing == null) {
                // The first non-null emission for a view creates the adapter and attaches it to the list. The
                // sender name and unique id come from the message held at that moment.
                val mAdapter = SbmailMessageAdapter(listItem, this@MessageFragment)
                adapter = mAdapter
                mAdapter.setSenderName(message.text)
                mAdapter.setUniqueId(message.uniqueId)

                // Change animations are turned off, so notifyItemChanged redraws the row in place
                // without a cross-fade.
                binding.messageList.itemAnimator = null
                binding.messageList.adapter = mAdapter
            } else {
                existing.setAttachments(listItem)
                // Only the last row is notified after setAttachments. With 3 items index is 2;
                // with an empty list index is -1, the range check fails and nothing is notified.
                val index = existing.itemCount - 1
                if (index in 0 until existing.itemCount) {
                    existing.notifyItemChanged(index)
                }
            }
        }
    }

    private fun observeAudioState() {
        // Only true does anything here; the keep-screen-on flag is cleared in other places, such
        // as pause and end of playback.
        viewModel?.isBusy?.observe(viewLifecycleOwner) { isActive ->
            if (isActive) {
                keepScreenOn()
                with(audioMediaPlayer) {
                    // With no currentAudio, the screen flag is still set but no playback starts.
                    currentAudio?.let { info ->
                        val existing = audioInfo
                        // activeInfo is the track the player has loaded, and info is the track
                        // this fragment wants to play.
                        val activeInfo = existing

                        // The branch order matters. The isPlaying check runs before the id
                        // comparison, so a track that is already playing is paused and reloaded
                        // through setCurrentAudio even when it has the same id. Only a loaded but
                        // idle track with the same id goes through playAudio.
                        when {
                            activeInfo == null -> {
                                setCurrentAudio(info)
                                playAudioWithCompletion()
                            }
                            mediaPlayer.isPlaying -> {
                                pause()
                                setCurrentAudio(info)
                                if (info.isPaused) playAudioPlain()
                                else playAudioWithCompletion()
                            }
                            activeInfo.id == info.id -> {
                                // A loaded track with the same id resumes through playAudio when
                                // it is paused.
                                if (activeInfo.isPaused) playAudio()
                                else playAudioWithCompletion()
                            }
                            else -> {
                                setCurrentAudio(info)
                                if (info.isPaused) playAudioPlain()
                                else playAudioWithCompletion()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The network check runs first. Exceptions from the view-model call are printed and swallowed,
     * so the UI gets no error feedback.
     */
    override fun onCommentClick(infoComment: Comment) {
        if (ActivityOrFragmentsUtils.hasNetworkConnection(requireContext())) {
            try {
                viewModel?.let { vm ->
                    val uniqueId = message.messageId.orEmpty()
                    vm.likeMessage(uniqueId, infoComment, adapter)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else showNoNetworkMessage()
    }

    /**
     * Follows the same pattern as onCommentClick but calls disLikeMessage.
     */
    override fun onCommentDelete(infoComment: Comment) {
        if (ActivityOrFragmentsUtils.hasNetworkConnection(requireContext())) {
            try {
                viewModel?.let { vm ->
                    val uniqueId = message.messageId.orEmpty()
                    vm.disLikeMessage(uniqueId, infoComment, adapter)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else showNoNetworkMessage()
    }

    /**
     * syncOwnReaction runs outside the try block, so an exception from it reaches the caller;
     * toggleLike runs second and its exceptions are caught.
     */
    override fun onCommentLikeChanged(infoComment: Comment, hasLike: Boolean) {
        if (ActivityOrFragmentsUtils.hasNetworkConnection(requireContext())) {
            viewModel?.let { vm ->
                vm.syncOwnReaction(hasLike, message.messageId.orEmpty())
            }
            try {
                viewModel?.toggleLike(infoComment, hasLike, adapter)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else showNoNetworkMessage()
    }

    override fun onRetryClicked() {
        // This does nothing until observeSelectedMessage has stored a reactions bundle.
        val reactions = selectedMessageInfo ?: return
        // The triple from splitReactions is read as (all, likes, dislikes), and a null view model
        // yields three empty lists.
        val triple = viewModel?.splitReactions(reactions)
        val allReactions = triple?.first.orEmpty()
        val likeReactions = triple?.second.orEmpty()
        val dislikeReactions = triple?.third.orEmpty()
        // No sheet is shown when there are no reactions at all.
        if (allReactions.isEmpty()) return

        val alertDialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog2)
        val tableB = TablelayoutWithReactionsBinding.inflate(layoutInflater)
        alertDialog.setContentView(tableB.root)
        // Clearing the dim flag leaves the content behind the sheet undimmed.
        alertDialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        tableB.tableLayoutReactions.removeAllTabs()
        // The "all" page always comes first, and the like and dislike pages are added only when
        // they have entries, so there are between one and three pages.
        val fragments = mutableListOf<BaseFragment>(
            ReactionsFragment.newInstance(allReactions)
        )
        if (likeReactions.isNotEmpty()) fragments.add(ReactionsFragment.newInstance(likeReactions))
        if (dislikeReactions.isNotEmpty()) fragments.add(ReactionsFragment.newInstance(dislikeReactions))

        // The pager keeps this adapter in a field, and each new sheet replaces the previous one.
        pagerAdapter = MessagePagerAdapter(requireActivity(), fragments.toTypedArray())
        tableB.viewPagerMessage.adapter = pagerAdapter

        TabLayoutMediator(tableB.tableLayoutReactions, tableB.viewPagerMessage) { tab, position ->
            configureReactionTab(allReactions, likeReactions, dislikeReactions, tab, position)
        }.attach()

        alertDialog.show()
    }

    /**
     * Tab labels follow the page list built in onRetryClicked. Position 1 is the likes page when
     * likes exist, and otherwise it is the dislikes page. For example, 0 likes and 2 dislikes give
     * two tabs, and tab 1 reads as the dislike count 2. Position 2 only exists when both lists are
     * non-empty.
     */
    private fun configureReactionTab(
        allReactions: List<ReactionsData>,
        likeReactions: List<ReactionsData>,
        dislikeReactions: List<ReactionsData>,
        tab: TabLayout.Tab,
        position: Int
    ) {
        when (position) {
            0 -> tab.text = getString(R.string.num_reactions, allReactions.size)
            1 -> if (likeReactions.isNotEmpty()) {
                tab.text = getString(R.string.num_likes, likeReactions.size)
            } else {
                tab.text = getString(R.string.num_dislikes, dislikeReactions.size)
            }
            2 -> tab.text = getString(R.string.num_dislikes, dislikeReactions.size)
        }
    }

    override fun onLocationClick(location: LatLng) {
        openMap(location.latitude, location.longitude)
    }

    override fun onAttachmentClick(attachment: AttachmentData) {
        // The gallery is built from all of the message's attachments, positioned at the one
        // clicked.
        val dataPager = viewModel?.buildAttachmentGallery(
            message.attachments?.toList(), attachment
        )
        // posIni -1 means the clicked attachment was not placed in the gallery, so no viewer
        // opens.
        if (dataPager == null || dataPager.posIni == -1) return

        val intent = Intent(requireContext(), MediaPagerActivity::class.java)
        intent.putExtra(
            "RESTRICTED_FILE_ACCESS",
            AppContainer.instance.userSettings.isRestrictedFileAccess
        )
        intent.putExtra("INTENT_MEDIA_INFO_DATA", dataPager.listMediaInfoData)
        intent.putExtra("INTENT_POS_INIT", dataPager.posIni)
        startActivity(intent)
    }

    override fun onAttachmentDownloadClick(attachment: AttachmentData) {
        // Stored so that onRenameResult can file this attachment into a collection created from
        // the popup.
        pendingAttachment = attachment
        val binding = AddToCollectionPopupBinding.inflate(layoutInflater)
        val alertDialog = AlertDialog
            .Builder(requireContext(), R.style.AlertDialogCornerRodious2)
            .create()
        alertDialog.setView(binding.root)

        val descriptionBox = LayoutGenericDownloadDriveBinding.inflate(layoutInflater)

        // Folder rows are added before the download row, so the download row appears last in
        // generalLayout.
        populateFolderOptions(binding, attachment, alertDialog)

        binding.generalLayout.addView(descriptionBox.root)
        // Opening the editor and then dismissing the popup keeps pendingAttachment for the
        // editor's result.
        binding.newCollectionLayout.setOnClickListener { view -> onNewCollectionClicked(alertDialog, view) }
        descriptionBox.root.setOnClickListener { view -> onAttachmentSaveClicked(attachment, alertDialog, view) }

        alertDialog.show()
    }

    private fun onNewCollectionClicked(alertDialog: AlertDialog, view: View) {
        openNewCollectionEditor()
        alertDialog.dismiss()
    }

    private fun onAttachmentSaveClicked(
        attachment: AttachmentData,
        alertDialog: AlertDialog,
        view: View
    ) {
        if (ActivityOrFragmentsUtils.hasNetworkConnection(requireContext()))
            downloadAttachment(attachment)
        else
            showNoNetworkMessage()
        // The popup closes whether or not the download started.
        alertDialog.dismiss()
    }

    /**
     * Reads the drive data on the calling thread and adds one clickable row per collection.
     * Collections named "default" or "uploads" (in any letter case) are skipped. A label reads
     * name plus count, for example "Work (3)".
     */
    private fun populateFolderOptions(
        binding: AddToCollectionPopupBinding,
        attachment: AttachmentData,
        alertDialog: AlertDialog
    ) {
        val driveSnapshot = DriveRepository(requireContext()).loadDriveData()
        driveSnapshot.collections?.forEach { collection ->
            val folderBinding = LayoutGenericAddCollectionBinding.inflate(layoutInflater)
            if (collection.name.lowercase() != "default" &&
                collection.name.lowercase() != "uploads"
            ) {
                folderBinding.nameCollection.text = collection.name +
                    " (" + collection.items + ")"

                // Captured for each row, so every click handler files the attachment into its own
                // collection.
                val folderName = collection.name
                binding.generalLayout.addView(folderBinding.root)
                folderBinding.root.setOnClickListener { view ->
                    onFolderSelected(attachment, folderName, alertDialog, view)
                }
            }
        }
    }

    private fun onFolderSelected(
        attachment: AttachmentData,
        folderName: String,
        alertDialog: AlertDialog,
        view: View
    ) {
        if (ActivityOrFragmentsUtils.hasNetworkConnection(requireContext()))
            // The attachment is filed by its identifier into the chosen collection.
            viewModel?.createContact(attachment.identifier, folderName)
        else
            showNoNetworkMessage()
        alertDialog.dismiss()
    }

    /**
     * Only RESULT_OK is handled, and the "NEWNAME" extra is used as the collection name. On
     * cancel, pendingAttachment stays set.
     */
    private fun onRenameResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val newName = result.data?.getStringExtra("NEWNAME")
            val attachment = pendingAttachment
            if (attachment != null && newName != null) {
                if (ActivityOrFragmentsUtils.hasNetworkConnection(requireContext()))
                    viewModel?.createContact(attachment.identifier, newName)
                else
                    showNoNetworkMessage()
            }
            // Cleared on any OK result, even when the name or the attachment was missing.
            pendingAttachment = null
        }
    }

    private fun openNewCollectionEditor() {
        val newIntent = Intent(requireContext(), EditProfileValuesGenericActivity::class.java)
        newIntent.putExtra("TYPE", EditMyProfileActivity.EditType.NewCollection)
        // The editor opens as a new-collection form with empty starting text.
        newIntent.putExtra("GENERIC_TEXT_EDIT", "")
        imageViewerLauncher.launch(newIntent)
    }

    private fun downloadAttachment(attachment: AttachmentData) {
        // Restricted file access blocks downloads completely, before any path or URL is built.
        if (AppContainer.instance.userSettings.isRestrictedFileAccess) {
            showToast(getString(R.string.biometric_disabled_choose_option))
            return
        }
        val targetName = attachment.tags?.name.orEmpty()
        val savePath = viewModel?.getFilePathForType(attachment.type.orEmpty(), targetName)
        val fileUrl = viewModel?.buildUrl(attachment.identifier)

        // A missing view model or a missing path or URL ends the method with the error toast.
        if (savePath == null || fileUrl == null) {
            showToast(getString(R.string.error_downloading))
            return
        }

        try {
            // Below API 33 the download waits for the storage permission and starts only in
            // onGranted; from API 33 on it starts at once.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                PermissionUtils.requestStorage(requireActivity(), object : PermissionUtils.StorageCallback() {
                    override fun onGranted() {
                        startDownload(fileUrl, savePath)
                    }
                })
            } else {
                startDownload(fileUrl, savePath)
            }
        } catch (e: Exception) {
            showToast(getString(R.string.error_downloading))
        }
    }

    private fun startDownload(fileUrl: String?, filePath: String?) {
        // An invalid or null URL skips the download silently, and then the starting toast is not
        // shown either.
        if (fileUrl != null && filePath != null && URLUtil.isValidUrl(fileUrl)) {
            FileDownloader.getInstance().startDownload(fileUrl, filePath,
                object : FileDownloader.DownloadListener {
                    override fun onStatusChanged(
                        downloadStatus: FileDownloader.DownloadStatus,
                        result: String?
                    ) {
                        // Download callbacks can arrive after the fragment is detached, so toasts
                        // are shown only while it is added and has a context.
                        if (isAdded && context != null) {
                            when (downloadStatus) {
                                FileDownloader.DownloadStatus.Canceled -> showToast(
                                    requireContext().getString(R.string.download_canceled)
                                )
                                FileDownloader.DownloadStatus.Finished -> showToast(
                                    requireContext().getString(R.string.download_completed)
                                )
                                FileDownloader.DownloadStatus.Failed -> showToast(
                                    requireContext().getString(R.string.download_failure)
                                )
                                FileDownloader.DownloadStatus.NoDiskSpace -> showToast(
                                    requireContext().getString(R.string.download_memory_size)
                                )
                                else -> {}
                            }
                        }
                    }
                    // Progress is ignored for this kind of download; only the final states produce
                    // a toast.
                    override fun onProgress(progress: Int) {}
                })
            // The toast is shown right after the download is requested, without waiting for any
            // status.
            showToast(R.string.starting_download)
        }
    }

    /**
     * Tries a geo: URI first and falls back to a Google Maps web URL. For latitude 40.4 and
     * longitude -3.7, the first attempt uses "geo:40.4,-3.7?q=" followed by the encoded pair and
     * "&z=16", where z is the geo URI zoom level.
     */
    private fun openMap(latitude: Double, longitude: Double) {
        val latLng = "$latitude,$longitude"
        try {
            val encoded = TextHelper.encode(latLng, "UTF-8")
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("geo:$latLng?q=$encoded&z=16")
            )
            startActivity(intent)
            // The return skips the web fallback once an app has accepted the geo intent.
            return
        } catch (e: ActivityNotFoundException) {
            showToast(getString(R.string.could_not_find_application_to_open_map))
        } catch (e: UnsupportedEncodingException) {
            showToast(getString(R.string.msg_generic_failure_try_again))
            e.printStackTrace()
        }
        // Reached after either failure of the geo attempt, so the user may see a toast and then a
        // second attempt.
        try {
            val encoded = TextHelper.encode(latLng, "UTF-8")
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://maps.google.com/maps?q=$encoded")
            )
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            showToast(getString(R.string.could_not_find_application_to_open_map))
        } catch (e: UnsupportedEncodingException) {
            showToast(getString(R.string.msg_generic_failure_try_again))
            e.printStackTrace()
        }
    }

    override fun onAttachmentBound(attachment: AttachmentData, holder: ItemSbmailMessageFileBinding) {
        // The company policy decides whether tapping a file row may open or download it.
        if (companyPolicy.isDownloadButton)
            requestDownloadPermission(attachment, holder)
        else
            showToast(getString(R.string.biometric_disabled_choose_option))
    }

    private fun requestDownloadPermission(
        attachment: AttachmentData,
        holder: ItemSbmailMessageFileBinding
    ) {
        // The permission requested depends on the API level: storage below 33 and read-media from
        // 33 on. Either way, the file is opened only after the permission is granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            PermissionUtils.requestStorage(
                requireActivity(),
                object : PermissionUtils.StorageCallback() {
                    override fun onGranted() {
                        openDownloadedAttachment(attachment, holder)
                    }
                }
            )
        } else {
            PermissionUtils.requestReadMedia(
                requireActivity(),
                object : PermissionUtils.ReadMediaCallback() {
                    override fun onGranted() {
                        openDownloadedAttachment(attachment, holder)
                    }
                }
            )
        }
    }

    /**
     * Builds the local name from the sanitised attachment name with the identifier inserted by
     * insertSuffix, under "Files/" in the app's external files directory. An existing file opens
     * directly, and a missing one is downloaded. startAttachmentDownload builds the same path, so
     * the two methods must stay in step for a download to be found later.
     */
    private fun openDownloadedAttachment(
        attachment: AttachmentData,
        holder: ItemSbmailMessageFileBinding?
    ) {
        val sanitizedName = FileUtils.sanitizeFileName(attachment.tags?.name)
        val resultName = sanitizedName?.let {
            FileUtils.insertSuffix(it, attachment.identifier)
        }
        val sourceFile = File(requireActivity().getExternalFilesDir(null), "Files/$resultName")

        if (FileUtils.fileExists(sourceFile.absolutePath))
            UtilSearchAnyThing.openExternalFile(sourceFile.absolutePath, requireContext())
        else
            startAttachmentDownload(attachment, holder)
    }

    private fun startAttachmentDownload(
        attachment: AttachmentData,
        holder: ItemSbmailMessageFileBinding?
    ) {
        // This flag is set before the URL check, so it is true even when no download starts.
        attachmentDownloading = true
        val dirPath = requireActivity()
            .getExternalFilesDir(null)
        val name = attachment.tags?.name.orEmpty()
        val sanitized = FileUtils.sanitizeFileName(name)
        val final = sanitized?.let { FileUtils.insertSuffix(it, attachment.identifier) }
        val destination = File(dirPath, "Files/$final")
        val url = UtilSearchAnyThing.buildAuthenticatedUrl(attachment.identifier)
        if (url != null && URLUtil.isValidUrl(url)) {
            // The fragment itself is the listener, so progress and status arrive in onProgress and
            // onStatusChanged.
            FileDownloader.getInstance().startExternalDownload(url, destination.absolutePath, this)
            // The row is recorded only after the download has been requested, and only when the
            // URL is valid.
            downloadHolder = holder
            downloadHolder?.sizeItem?.text = getString(R.string.starting_download)
        }
    }

    override fun onProgress(progress: Int) {
        // Writes the percentage into the remembered row; for example, 42 shows as "42%".
        downloadHolder?.sizeItem?.text = "$progress%"
    }

    override fun onStatusChanged(status: FileDownloader.DownloadStatus, filePath: String?) {
        // Callbacks after detach are dropped, because getString and requireContext need an
        // attached fragment.
        if (!isAdded) return
        when (status) {
            FileDownloader.DownloadStatus.Finished -> {
                // The file opens only when a row was remembered; the other states show toasts that
                // do not depend on a row.
                downloadHolder?.let { holder ->
                    holder.sizeItem.text = getString(R.string.download_completed)
                    UtilSearchAnyThing
                        .openExternalFile(filePath, requireContext()
                    )
                }
            }
            FileDownloader.DownloadStatus.Canceled ->
                showToast(getString(R.string.download_canceled))
            FileDownloader.DownloadStatus.Failed ->
                showToast(getString(R.string.download_failure))
            FileDownloader.DownloadStatus.NoDiskSpace ->
                showToast(getString(R.string.download_memory_size))
            else -> {}
        }
    }

    private fun setAudioProgress(audioBinding: ItemSbmailMessageAudioBinding, progress: Float) {
        audioBinding.seekBarAudio.visibility = View.VISIBLE
        audioBinding.seekBarAudio.setProgress(progress)
    }

    private fun setPlaybackText(audioBinding: ItemSbmailMessageAudioBinding, builder: StringBuilder) {
        audioBinding.txtDurationAudio.visibility = View.VISIBLE
        audioBinding.txtDurationAudio.text = builder
    }

    private fun bindAudioWaveform(audioBinding: ItemSbmailMessageAudioBinding) {
        // The maximum is the MediaPlayer duration in milliseconds, the same unit that
        // onPositionChanged and seekAudio use for progress.
        audioBinding.seekBarAudio.setMaxProgress(audioMediaPlayer.mediaPlayer.duration.toFloat())
        showPauseButton(audioBinding)
    }

    private fun showPauseButton(audioBinding: ItemSbmailMessageAudioBinding) {
        audioBinding.playAudio.visibility = View.GONE
        audioBinding.pauseAudio.visibility = View.VISIBLE
        // The speed label is refreshed from the player's current speed whenever the pause button
        // is shown.
        audioBinding.txtSpeedAudio.text = ChatMessageAdapterUtil.speedToLabel(audioMediaPlayer.playbackSpeed)
    }

    private fun showPlayButton(audioBinding: ItemSbmailMessageAudioBinding) {
        audioBinding.playAudio.visibility = View.VISIBLE
        audioBinding.pauseAudio.visibility = View.GONE
    }

    /**
     * Hides the download button and shows the progress bar while the track is being fetched.
     */
    private fun showAudioControls(audioBinding: ItemSbmailMessageAudioBinding) {
        audioBinding.downloadAudio.visibility = View.GONE
        audioBinding.progressBarAudio.visibility = View.VISIBLE
    }

    /**
     * progress is a position in milliseconds; MediaPlayer.seekTo takes milliseconds. When playback
     * is idle, the position is also stored so the next play resumes there. The duration text takes
     * seconds, so 65000f becomes 65.0.
     */
    private fun seekAudio(audioBinding: ItemSbmailMessageAudioBinding, progress: Float) {
        val position = progress.toInt()
        audioMediaPlayer.mediaPlayer.seekTo(position)
        if (!audioMediaPlayer.mediaPlayer.isPlaying) {
            audioMediaPlayer.audioInfo?.currentPositionPlay = position
        }
        ChatMessageAdapterUtil.setAudioDurationText(
            progress / 1000,
            audioBinding.txtDurationAudio
        )
    }

    /**
     * Returns whatever speed ChatMessageAdapterUtil.toggleAudioSpeed gives for the row's speed
     * label, and onAudioPlaybackStarted applies that value to the player.
     */
    private fun getAudioSpeed(audioBinding: ItemSbmailMessageAudioBinding): Float =
        ChatMessageAdapterUtil.toggleAudioSpeed(audioBinding.txtSpeedAudio)

    private fun keepScreenOn() {
        // Set when playback starts or is being prepared, and cleared by clearScreenOnFlag on pause
        // and at the end of playback.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun clearScreenOnFlag() {
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Returns null when the track's holder is not an AudioAttachmentViewHolder; callers then
     * return without touching any view.
     */
    private fun audioBindingOf(audio: AudioInfo): ItemSbmailMessageAudioBinding? =
        (audio.holder as? AudioAttachmentViewHolder)?.binding

    private fun updatePermissionState() {
        // Checks WRITE_EXTERNAL_STORAGE below API 33 and READ_MEDIA_AUDIO from 33 on.
        permissionGranted =
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU) {
                androidx.core.content.ContextCompat.checkSelfPermission(
                    requireContext(),
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == android.content.pm.PackageManager.PERMISSION_GRANTED
            } else {
                androidx.core.content.ContextCompat.checkSelfPermission(
                    requireContext(),
                    android.Manifest.permission.READ_MEDIA_AUDIO
                ) == android.content.pm.PackageManager.PERMISSION_GRANTED
            }
        if (permissionGranted)
            audioFileManager = AudioManager2.create(AppStorage.getAudioCacheDir(), 250)
        // Writes the static ChatMessageAdapter.audioEnabled flag, which is visible outside this
        // fragment.
        ChatMessageAdapter.audioEnabled = permissionGranted
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMessageBinding.inflate(inflater, container, false)
        // The hard cast throws when the host is not an SBMailActivity.
        viewModel = ViewModelProvider(activity as SBMailActivity)[SBMailViewModel::class.java]
        // Must run after binding is inflated, because the observers it registers use the binding.
        setupFragment()
        return binding.root
    }

    override fun onPositionChanged(progress: Float) {
        // Every player callback draws on currentAudio's row, and nothing happens without a current
        // track or a bound row.
        currentAudio?.let { setAudioProgress(audioBindingOf(it) ?: return, progress) }
    }

    override fun onPaused() {
        currentAudio?.let { showPlayButton(audioBindingOf(it) ?: return) }
    }

    override fun onPreparing() {
        currentAudio?.let {
            // keepScreenOn runs before the row lookup, so the screen stays on even when the row is
            // not bound.
            keepScreenOn()
            showPauseButton(audioBindingOf(it) ?: return)
        }
    }

    override fun onSeparationStart() {
        // Sets the seek bar maximum from the loaded track's duration and switches the row to its
        // pause button.
        currentAudio?.let { bindAudioWaveform(audioBindingOf(it) ?: return) }
    }

    override fun onLowVolume() {
        showToast(getString(R.string.up_volume))
    }

    override fun onTimeFormatted(playbackStr: StringBuilder) {
        currentAudio?.let { setPlaybackText(audioBindingOf(it) ?: return, playbackStr) }
    }

    override fun onEarpieceChanged(isEarpiece: Boolean) {
        // Routes the volume keys to the voice-call stream while the earpiece is in use, and to the
        // music stream otherwise.
        if (isEarpiece)
            requireActivity().volumeControlStream = AudioManager.STREAM_VOICE_CALL
        else
            requireActivity().volumeControlStream = AudioManager.STREAM_MUSIC
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            comments = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelableArrayList("commentsMessage", CommentsData::class.java)
                    ?: ArrayList()
            } else {
                @Suppress("DEPRECATION")
                args.getParcelableArrayList<CommentsData>("commentsMessage") ?: ArrayList()
            }
            messageId = args.getString("messageID", "")
            openCommentsTab = args.getBoolean("tabCommentSelected", false)
        }
    }

    fun addComments(newComments: List<CommentsData>) {
        // Skips items whose uniqueID is already in comments, but duplicates inside newComments are
        // not filtered. For example, existing [1] plus new [1, 2, 2] gives [1, 2, 2].
        val toAdd = buildList {
            newComments.forEach { item ->
                val exists = comments.any { it.uniqueID == item.uniqueID }
                if (!exists) add(item)
            }
        }
        comments.addAll(toAdd)
    }

    fun setSelectionMode(active: Boolean) {
        viewModel?.setCommentVisible(active, adapter)
    }

    /**
     * Counts the local list only, not the adapter's rows.
     */
    fun getCommentCount(): Int = comments.size

    /**
     * Throws before createView, because audioMediaPlayer is still uninitialised until then.
     */
    fun getAudioPlayer(): AudioPlayer = audioMediaPlayer

    fun setMessage(newMessage: MessageProfileData) {
        message = newMessage
        val captured = adapter
        // Before the adapter exists, the message is only stored; after that, it is forwarded with
        // the watchers selected on the first comment.
        if (captured != null) {
            viewModel?.forwardMessage(newMessage, captured.getFirstComment()?.getSelectedWatchers())
        }
    }

    /**
     * Observers are bound to the view's lifecycle and are removed with it. With viewModel set to
     * null, their null-safe calls do nothing after the view is gone. The adapter is cleared so the
     * next view attaches a new one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel = null
        adapter = null
        // Releases the player controller a second time, after the one in onPause.
        audioMediaPlayer.releaseController()
    }

    override fun onAudioPlaybackStarted(position: Int, audioInfo: AudioInfo) {
        // Falls back to 1.0f when the track's row is not bound.
        val speed = audioBindingOf(audioInfo)?.let { getAudioSpeed(it) } ?: 1.0f
        audioMediaPlayer.setPlaySpeed(speed)
    }

    override fun onAudioProgress(audioInfo: AudioInfo, progress: Float) {
        val current = currentAudio
        // Seeks only when the event belongs to the current track; events for other tracks are
        // ignored.
        if (current != null && current.id == audioInfo.id) {
            seekAudio(audioBindingOf(current) ?: return, progress)
        }
    }

    override fun onAudioPaused(position: Int, audioInfo: AudioInfo) {
        // Pauses the player and clears the screen flag together, so the screen can turn off again.
        audioMediaPlayer.pause()
        clearScreenOnFlag()
    }

    override fun onAudioActionChanged(url: String, position: Int, audioInfo: AudioInfo, uniqueID: String) {
        // Playback starts only if permission was already granted.
        if (permissionGranted) {
            audioBindingOf(audioInfo)?.let { showAudioControls(it) }
            if (audioFileManager == null) {
                // Created lazily here when onResume did not create it.
                audioFileManager = AudioManager2.create(AppStorage.getAudioCacheDir(), 250)
            }
            ChatMessageAdapter.audioEnabled = permissionGranted
            val audioData = AudioManager2.AudioData(
                audioInfo.id,
                url,
                audioInfo.duration,
                "",
                position,
                uniqueID
            )
            // The adapter receives the request to play; the player callbacks then report progress.
            adapter?.playAudio(audioData)
        }

        // The permission is requested on every action. A grant only sets permissionGranted, so a
        // first-time grant does not start this track, and the next action plays it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            PermissionUtils.requestStorage(requireActivity(), object : PermissionUtils.StorageCallback() {
                override fun onGranted() {
                    permissionGranted = true
                }
            })
        } else {
            PermissionUtils.requestReadAudio(requireActivity(), object : PermissionUtils.ReadAudioCallback() {
                override fun onGranted() {
                    permissionGranted = true
                }
            })
        }
    }

    override fun onAudioStopped(position: Int, audioInfo: AudioInfo) {
        onPaused()
        // The stopped track becomes currentAudio, and onAudioProgress and the other player
        // callbacks then use its row.
        currentAudio = audioInfo
        // Calls touch with the track's uri on the audio cache manager, if that manager exists.
        audioFileManager?.touch(audioInfo.uri)
        viewModel?.setCommentStatus(200, true)
    }

    override fun onPlayEnded(audio: AudioInfo?, type: AudioPlayer.PlayType) {
        val holder = audio?.holder as? AudioAttachmentViewHolder

        when (type) {
            // When a normal track ends, the code looks at the next adapter position. For example,
            // positionOnAdapter 2 gives position 3.
            AudioPlayer.PlayType.Normal -> audio?.let { current ->
                onPaused()
                // Without an adapter, the view is gone, so only the screen flag is cleared.
                val currentAdapter = adapter ?: run {
                    clearScreenOnFlag()
                    return
                }

                val nextPosition = current.positionOnAdapter + 1
                val gallery = viewModel?.getAttachmentAt(nextPosition, currentAdapter.getAttachments())

                // A null result from getAttachmentAt ends playback without releasing audio focus.
                if (gallery == null) {
                    clearScreenOnFlag()
                } else if (gallery.first) {
                    val nextAttachment = gallery.second
                    if (nextAttachment != null) {
                        val nextInfo = ChatMessageAdapter.audioCacheById[nextAttachment.identifier]
                        // If the next attachment's audio is cached, the track is queued and
                        // separation sound 0 plays. The early return keeps the screen on and keeps
                        // audio focus.
                        if (nextInfo != null) {
                            nextAudio = nextInfo
                            audioMediaPlayer.playSeparationSound(0)
                            return
                        }
                    }
                    audioMediaPlayer.abandonAudioFocus()
                    clearScreenOnFlag()
                } else if (restartAudioPending) {
                    restartAudioPending = false
                    audioMediaPlayer.playSeparationSound(1)
                } else {
                    audioMediaPlayer.abandonAudioFocus()
                    clearScreenOnFlag()
                }
            }
            AudioPlayer.PlayType.PlaySeparationSoundInit -> nextAudio?.let {
                // The queued track becomes current and starts playing once the separation sound
                // has begun.
                currentAudio = it
                togglePlayback()
            }
            AudioPlayer.PlayType.PlaySeparationSoundEnd -> {
                // After the closing separation sound, audio focus is released and the screen may
                // turn off.
                audioMediaPlayer.abandonAudioFocus()
                clearScreenOnFlag()
            }
            else -> {}
        }
    }

    private fun togglePlayback() {
        val current = currentAudio ?: return
        // This flag makes onPlayEnded play separation sound 1 when the chain runs out of audio
        // attachments.
        restartAudioPending = true

        // A playing track is paused before the new one is loaded. After that, both branches set
        // the track and choose plain or completion playback by its paused state.
        if (audioMediaPlayer.mediaPlayer.isPlaying) {
            audioMediaPlayer.pause()
            audioMediaPlayer.setCurrentAudio(current)
            if (current.isPaused) audioMediaPlayer.playAudioPlain()
            else audioMediaPlayer.playAudioWithCompletion()
        } else {
            audioMediaPlayer.setCurrentAudio(current)
            if (current.isPaused) audioMediaPlayer.playAudioPlain()
            else audioMediaPlayer.playAudioWithCompletion()
        }
    }

    override fun onResume() {
        super.onResume()
        audioMediaPlayer.initController()
        // The listener is set on the shared player, so the fragment resumed most recently receives
        // the callbacks.
        audioMediaPlayer.setPlayerListener(this)
        // Permissions are checked again on each resume, because the user may have changed them in
        // system settings.
        updatePermissionState()
    }

    override fun onPause() {
        super.onPause()
        audioMediaPlayer.releaseController()
        // Playback stops whenever the fragment leaves the foreground.
        audioMediaPlayer.pauseIfPlaying()
    }

    override fun onListRefreshed() {
        openMessagesTab()
    }

    /**
     * Returns null on any exception, which covers both a detached fragment and a host of another
     * type.
     */
    private fun requireSBMailActivity(): SBMailActivity? =
        try {
            requireActivity() as SBMailActivity
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    companion object {
        @JvmStatic
        fun newInstance(
            messageID: String,
            comments: List<CommentsData>,
            tabCommentSelected: Boolean
        ): MessageFragment = MessageFragment().apply {
            // These keys must match the ones onCreate reads: "commentsMessage",
            // "tabCommentSelected" and "messageID".
            arguments = Bundle().apply {
                putParcelableArrayList("commentsMessage", ArrayList(comments))
                putBoolean("tabCommentSelected", tabCommentSelected)
                putString("messageID", messageID)
            }
        }
    }
}
