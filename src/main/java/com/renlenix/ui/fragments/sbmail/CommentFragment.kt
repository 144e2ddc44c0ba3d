/*
 * Runs the comment thread of one SBMail message: it lists the comments, sends text, voice, media,
 * file, contact, location, drive and PDF comments, and plays audio attachments. newInstance passes
 * the starting comments and the message ID as arguments, and onCreate reads them.
 * onCreateContentView binds the activity-scoped SBMailViewModel before setupViews builds the
 * adapter, controls, observers and result launchers. Attachments picked through the dialogs and
 * launchers go to viewModel.sendAttachment, come back through the prepareAttachmentForMessage
 * observer and end in sendComment, which posts the comment and adds a local copy to the adapter at
 * once. Playback runs on the shared AudioPlayer object, whose listener callbacks update the row
 * held in currentAudioInfo, and push-to-talk speech recognition sends the final recognized text as
 * a comment.
 */
package com.renlenix.ui.fragments.sbmail

import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import com.renlenix.application.PermissionUtils
import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.location.LocationManager
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.ContactsContract
import android.provider.Settings
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.webkit.URLUtil
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import clipboard.ClipboardUtils
import com.google.android.gms.maps.model.LatLng
import com.renlenix.application.RenleNixApplication
import com.renlenix.base.BaseFragment
import com.renlenix.base.BaseDialogs
import com.renlenix.base.ThemeUtils
import com.renlenix.base.AppContainer
import com.renlenix.data.audio.AudioManager2
import com.renlenix.data.audio.AudioInfo
import com.renlenix.data.audio.AudioPlayer
import com.renlenix.data.audio.AudioRecorder
import com.renlenix.data.download.FileDownloader
import com.renlenix.data.filesystem.AppStorage
import com.renlenix.data.modelData.finalEntities.AttachmentType
import com.renlenix.data.modelData.finalEntities.DataAttachmentSend
import com.renlenix.data.modelData.finalEntities.InfoAttachment
import com.renlenix.database.AppSettings
import com.renlenix.database.UserSession
import com.renlenix.database.entitiesDB.CommentsData
import com.renlenix.database.reposositories.DriveRepository
import com.renlenix.desktop.comms.base.SerializableModel
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord
import com.renlenix.desktop.comms.v2API.compat.LegacyApiCompat
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.AddToCollectionPopupBinding
import com.renlenix.spotbroslib.databinding.AttachmentAudioBinding
import com.renlenix.spotbroslib.databinding.AttachmentShortcutsLayoutV2Binding
import com.renlenix.spotbroslib.databinding.DialogInfoPushToTalkBinding
import com.renlenix.spotbroslib.databinding.DialogListCallPhoneBinding
import com.renlenix.spotbroslib.databinding.DialogOptionClickCommentBinding
import com.renlenix.spotbroslib.databinding.FragmentCommentBinding
import com.renlenix.spotbroslib.databinding.ItemSbmailMessageAudioBinding
import com.renlenix.spotbroslib.databinding.LayoutGenericAddCollectionBinding
import com.renlenix.spotbroslib.databinding.LayoutGenericDownloadDriveBinding
import com.renlenix.ui.activities.CameraActivity
import com.renlenix.ui.activities.ChatActivityV2
import com.renlenix.ui.activities.EditMyProfileActivity
import com.renlenix.ui.activities.EditProfileValuesGenericActivity
import com.renlenix.ui.activities.LocationGoogleMapActivity
import com.renlenix.ui.activities.MediaPagerActivity
import com.renlenix.ui.activities.SBMailActivity
import com.renlenix.ui.activities.SBMailCommentActivity
import com.renlenix.ui.activities.SBMailEditorActivity
import com.renlenix.ui.activities.ScannerActivity
import com.renlenix.ui.activities.SelectItemsDriveActivity
import com.renlenix.ui.activities.audio.AudioRecordPanel
import com.renlenix.ui.activities.editImages.EditImageActivity
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapterUtil
import com.renlenix.ui.adapters.sbmail.comment.ReceivedCommentViewHolder
import com.renlenix.ui.adapters.sbmail.comment.SbmailCommentAdapter
import com.renlenix.ui.adapters.sbmail.comment.OwnCommentViewHolder
import com.renlenix.ui.adapters.sbmail.message.AudioAttachmentViewHolder
import com.renlenix.ui.viewmodels.ChatV2ViewModel
import com.renlenix.ui.viewmodels.SBMailViewModel
import com.renlenix.utils.AppLog
import com.renlenix.utils.ActivityOrFragmentsUtils
import com.renlenix.utils.DialogUtils
import com.renlenix.utils.FileUtils
import com.renlenix.utils.UtilSearchAnyThing
import com.renlenix.utils.ImageLoader
import com.renlenix.utils.StringUtils2
import com.renlenix.utils.TextHelper
import com.renlenix.utils.TextNormalizer
import com.renlenix.utils.FileSharingUtils
import com.vanniktech.emoji.EmojiPopup
import com.vanniktech.emoji.EmojiTheming
import com.vanniktech.emoji.recent.RecentEmojiManager
import com.vanniktech.emoji.search.SearchEmojiManager
import com.vanniktech.emoji.variant.VariantEmojiManager
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumFile
import com.yanzhenjie.album.api.widget.Widget
import kotlinx.coroutines.launch
import app.model.GetLinkPreviewData
import app.attachments.AttachmentList
import app.messages.SharedFile
import messages.PayloadFormatter
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URL
import java.util.Locale

class CommentFragment : BaseFragment(), SbmailCommentAdapter.CommentActionListener,
    AudioPlayer.PlayerListener, FileDownloader.DownloadListener {

    /**
     * Created in setupViews on the fragment's root view. setupAudioRecorder, loadChatMembers and
     * the chatMembers observer all use it, so setupViews must run before onResume calls
     * loadChatMembers.
     */
    private lateinit var controlBoxMessageView: AudioRecordPanel
    /**
     * Assigned only in setupAudioRecorder. cancelRecording and the panel callbacks read it, so a
     * call before setupViews throws because the property is lateinit.
     */
    private lateinit var recordAudio: AudioRecorder
    /**
     * Points at the AudioPlayer object. setupViews assigns it, and onPause, onResume and
     * onDestroyView depend on that assignment having happened.
     */
    private lateinit var audioMediaPlayer: AudioPlayer
    /**
     * Read in onAttachmentClicked. When isDownloadButton is false, attachments cannot be opened or
     * downloaded from this screen.
     */
    private lateinit var companyPolicy: PayloadFormatter
    /**
     * Nullable so that views can be reached with safe calls. setupViews and setupEmojiPopup still
     * force it with !!, so onCreateContentView must set it first.
     */
    private var binding: FragmentCommentBinding? = null
    private var adapter: SbmailCommentAdapter? = null
    private var speechRecognizer: SpeechRecognizer? = null
    /**
     * Shared with SBMailActivity through its ViewModelProvider. onDestroyView sets it to null, and
     * after that every viewModel?. call here does nothing.
     */
    private var viewModel: SBMailViewModel? = null
    /**
     * The last preview that urlLinkPreview delivered without an error. sendTypedComment converts
     * it only while the preview panel is visible, and hidePreviewLink always clears it.
     */
    private var linkPreview: GetLinkPreviewData? = null
    /**
     * Holds the attachment options sheet so that each option handler can dismiss it right after
     * starting its own flow.
     */
    private var activeDialog: AlertDialog? = null
    /**
     * initAudioDownloader and onDownloadRequested create it only when it is null.
     * checkStoragePermission replaces it on every resume that has the permission.
     * onAudioPlayRequested touches the played URI in it.
     */
    private var audioDownloader: AudioManager2? = null
    private var locationManager: LocationManager? = null
    private var emojiPopup: EmojiPopup? = null
    /**
     * Gates startVoiceInput. onResume sets it from the current RECORD_AUDIO grant, and the mic
     * permission callback sets it to true.
     */
    private var isVoiceInputEnabled = false
    /**
     * True from the press until stopVoiceInput. The recognizer listener restarts listening after
     * an error or a result only while it is true, so listening lasts for the whole press.
     */
    private var isListening = false
    private var isLocationPermissionRequested = false
    private var isFileDownloadPending = false
    private var touchStartX: Float = 0F
    /**
     * Set when a drag leaves the allowed band, so the following up event does not show the
     * push-to-talk hint. That up event clears it again.
     */
    private var isSwipeCancelled: Boolean = false
    /**
     * checkStoragePermission refreshes it on every resume, and the permission callbacks in
     * onDownloadRequested set it. Audio downloads start only while it is true.
     */
    private var hasStoragePermission = false
    /**
     * The attachment whose options popup was opened last. onNewCollectionResult uses it to file
     * the attachment in the newly named collection and then clears it.
     */
    private var pendingAttachment: InfoAttachment? = null
    /**
     * The audio item that the AudioPlayer callbacks update. Only onAudioPlayRequested sets it, and
     * those callbacks do nothing while it is null.
     */
    private var currentAudioInfo: AudioInfo? = null
    private lateinit var cameraViewerLauncher: ActivityResultLauncher<Intent>
    private lateinit var editViewerLauncher: ActivityResultLauncher<Intent>
    private lateinit var createSbmailViewerLauncher: ActivityResultLauncher<Intent>
    private lateinit var createPDFViewerLauncher: ActivityResultLauncher<Intent>
    private lateinit var openFileExplorerViewerLauncher: ActivityResultLauncher<Intent>
    private lateinit var driveCloudViewerLauncher: ActivityResultLauncher<Intent>
    private lateinit var contactViewerLauncher: ActivityResultLauncher<Intent>
    private lateinit var locationViewerLauncher: ActivityResultLauncher<Intent>
    private lateinit var imageViewerLauncher: ActivityResultLauncher<Intent>
    /**
     * The top recognition result of the latest speech segment. resetTouchState empties it.
     */
    private var recognizedText = ""
    /**
     * The conversation code, taken from SBMailActivity.commentChain or from setChatSbcode.
     * openSbmailEditor refuses to open while it is empty, and member loading sends it.
     */
    private var chatSbcode: String = ""
    /**
     * Starts as true. updateWatchers and the watchingState observer change it, and
     * updateWatchIcons shows the button that matches it.
     */
    private var isWatching: Boolean = true
    /**
     * Starts as the list from the arguments. updateComments merges into it by uniqueID, and
     * getCommentCount reports its size.
     */
    private var comments: MutableList<CommentsData> = ArrayList()
    /**
     * Empty when the arguments carry no messageID. Every comment send, the initial load and the
     * watch updates use it.
     */
    private var messageID: String = ""

    private fun setupAudioRecorder() {
        // onRecordingCancelled turns the file name it receives into a one-item URI list and sends
        // it as an audio attachment, with the typed text as the caption. onRecordingFinished
        // ignores its error string.
        val listener = object : AudioRecorder.RecorderListener {
            override fun onRecordingCancelled(nameFile: String) {
                val list = ArrayList<Uri>()
                list.add(Uri.parse(nameFile))
                // When binding is null the whole chain is null, and nothing is sent.
                if (binding?.boxCommentAndBtns?.txtMessage?.text != null) {
                    val textMessage = binding?.boxCommentAndBtns?.txtMessage?.text.toString()
                    viewModel?.sendAttachment(
                        DataAttachmentSend(
                            "", textMessage, list, false, true, System.currentTimeMillis(),
                            null, null, null, AttachmentType.Audio,
                            null, null, null, null, null, null, emptyList()
                        )
                    )
                }
            }

            override fun onRecordingFinished(error: String) {
            }
        }
        // Created before the panel listener below, because all four of that listener's callbacks
        // go straight to recordAudio.
        recordAudio = AudioRecorder(requireContext(), listener).getInstance()
        controlBoxMessageView.setRecordingListener(object : AudioRecordPanel.RecordingListener {
            override fun onRecordingFinished() {
                controlBoxMessageView.showMessageBar()
                // Recordings of one second or less take the stopRecording path, and with an empty
                // text box they show the minimum-duration message. Longer ones go to
                // cancelRecording. For example, elapsedSeconds 1 stops and elapsedSeconds 4
                // cancels.
                if (controlBoxMessageView.elapsedSeconds <= 1) {
                    recordAudio.stopRecording(messageID)
                    if (binding?.boxCommentAndBtns?.txtMessage?.text.toString().isEmpty()) {
                        showMessage(R.string.recording_audio_min_duration)
                    }
                } else {
                    recordAudio.cancelRecording()
                }
            }

            override fun onRecordingStarted() {
                recordAudio.startRecording()
            }

            override fun onRecordingCanceled() {
                recordAudio.stopRecording(messageID)
            }

            override fun onRecordingStopped() {
                recordAudio.releaseRecorder()
            }
        })
    }

    private fun showAttachmentOptionsDialog() {
        // Each call inflates a fresh sheet and wires its buttons again, so no state carries over
        // between openings.
        val dialogBinding = AttachmentShortcutsLayoutV2Binding.inflate(layoutInflater)
        bindAttachmentDialogButtons(dialogBinding)
        AlertDialog.Builder(requireContext(), R.style.AlertDialogCornerRodious2).apply {
            setView(dialogBinding.root)
            // create is called on the builder inside apply. The window is adjusted before show, so
            // the bottom gravity and the slide animation apply from the first display.
            activeDialog = create()
            activeDialog?.window?.let { window ->
                val attributes = window.attributes
                window.attributes.windowAnimations = R.style.AnimationPopUpSlideFromBottom
                attributes.gravity = Gravity.BOTTOM
                // The and with the inverted flag clears only the dim bit and keeps every other
                // window flag, so the thread behind the sheet stays undimmed.
                attributes.flags = attributes.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
                window.attributes = attributes
            }
        }
        activeDialog?.show()
    }

    private fun saveAttachment(attachment: InfoAttachment) {
        // Restricted file access stops the save before any path or URL is built.
        if (AppContainer.getInstance().getSettings().isRestrictedFileAccess()) {
            showMessage(getString(R.string.biometric_disabled_choose_option))
            return
        }
        val fileName = attachment.metadata?.name ?: ""
        val localPath = viewModel?.getDownloadPath(attachment.type, fileName)
        val url = viewModel?.getAttachmentUrl(attachment.identifier)
        // If either value is missing, for example because the view model has already been cleared,
        // the save ends with the download error.
        if (localPath == null || url == null) {
            showMessage(getString(R.string.error_downloading))
            return
        }
        try {
            // Below Android 13 the storage permission is requested first, and the download starts
            // from its grant callback. From 13 on the download starts directly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                PermissionUtils.requestStorage(requireActivity(), object : PermissionUtils.StorageCallback() {
                    override fun onGranted() {
                        downloadFile(url, localPath)
                    }
                })
            } else {
                downloadFile(url, localPath)
            }
        } catch (ex: Exception) {
            showMessage(getString(R.string.error_downloading))
        }
    }

    private fun onCameraOptionSelected() {
        PermissionUtils.requestCamera(
            requireActivity(),
            object : PermissionUtils.CameraCallback() {
                override fun onGranted() {
                    // The camera launch runs in lifecycleScope, which ties it to the fragment's
                    // lifecycle.
                    launchOnLifecycle { openCamera() }
                }
            })
        // The sheet closes at once, without waiting for the permission answer.
        activeDialog?.dismiss()
    }

    /**
     * Wires the eight sheet buttons. Each handler dismisses activeDialog itself after starting its
     * flow.
     */
    private fun bindAttachmentDialogButtons(binding: AttachmentShortcutsLayoutV2Binding) {
        binding.photoAndVideoLibraryShortcutView.setOnClickListener { onGalleryOptionSelected() }
        binding.cameraShortcutView.setOnClickListener { onCameraOptionSelected() }
        binding.locationShortcutView.setOnClickListener { onLocationOptionSelected() }
        binding.contactShortcutView.setOnClickListener { onContactOptionSelected() }
        binding.ixnolinDriveShortcutView.setOnClickListener { openDriveSelector() }
        binding.fileExplorerShortcutView.setOnClickListener { onFileOptionSelected() }
        binding.documentScannerShortcutView.setOnClickListener { onPdfOptionSelected() }
        binding.minipostShortcutView.setOnClickListener { onSbmailOptionSelected() }
    }

    private fun openProfileCollectionEditor() {
        // Opens the editor in new-collection mode with empty text. The result comes back through
        // imageViewerLauncher to onNewCollectionResult, which reads the name from "NEWNAME".
        val intent = Intent(requireContext(), EditProfileValuesGenericActivity::class.java).apply {
            putExtra("TYPE", EditMyProfileActivity.EditType.NewCollection)
            putExtra("GENERIC_TEXT_EDIT", "")
        }
        imageViewerLauncher.launch(intent)
    }

    private fun onContactOptionSelected() {
        PermissionUtils.requestContacts(
            requireActivity(),
            object : PermissionUtils.ContactsCallback() {
                override fun onGranted() {
                    openContactPicker()
                }
            })
        activeDialog?.dismiss()
    }

    private fun onPdfOptionSelected() {
        openPdfScanner()
        activeDialog?.dismiss()
    }

    private fun showCommentOptionsDialog(comment: CommentsData) {
        // The layout is inflated with a null parent and then bound, so the dialog's frame supplies
        // the layout params.
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_option_click_comment, null)
        val builder = AlertDialog.Builder(context, R.style.AlertDialogCornerRodious2)
        builder.setView(view)
        val dialog = builder.create()
        val binding = DialogOptionClickCommentBinding.bind(view)
        // Both actions dismiss this dialog. Delete then asks for confirmation in a second dialog.
        binding.deleteForEveryOne.setOnClickListener { onDeleteCommentClicked(dialog, comment) }
        binding.copy.setOnClickListener { onCopyCommentClicked(comment, dialog) }
        dialog.show()
    }

    private fun onFileOptionSelected() {
        PermissionUtils.requestStorage(
            requireActivity(),
            object : PermissionUtils.StorageCallback() {
                override fun onGranted() {
                    openFileExplorer()
                }
            })
        activeDialog?.dismiss()
    }

    private fun onDeleteCommentClicked(dialog: AlertDialog, comment: CommentsData) {
        dialog.dismiss()
        confirmDeleteComment(comment)
    }

    private fun onCopyCommentClicked(comment: CommentsData, dialog: AlertDialog) {
        copyCommentText(comment)
        dialog.dismiss()
    }

    private fun onLocationOptionSelected() {
        // With GPS or network location on, an explanation dialog comes first, then the foreground
        // permission request, and only a grant opens the picker. With both off, the user gets the
        // location settings dialog instead.
        if (isLocationEnabled()) {
            ActivityOrFragmentsUtils.showLocationPermissionDialog(
                requireContext(),
                isLocationPermissionRequested,
                object : ActivityOrFragmentsUtils.Companion.BooleanListener {
                    override fun onResult(accepted: Boolean) {
                        if (accepted) {
                            PermissionUtils.requestForegroundLocation(
                                requireActivity(),
                                object : PermissionUtils.LocationCallback() {
                                    override fun onGranted() {
                                        openLocationPicker()
                                    }
                                })
                        }
                    }
                })
        } else {
            isLocationPermissionRequested = false
            showLocationSettingsDialog()
        }
        activeDialog?.dismiss()
    }

    private fun onSbmailOptionSelected() {
        openSbmailEditor()
        activeDialog?.dismiss()
    }

    private fun openAttachmentFile(attachment: InfoAttachment, holder: Any) {
        // Builds the same Files/<name> path in the app's external files dir that
        // downloadAttachment writes to. A finished download is therefore opened directly next time
        // instead of fetched again.
        val extension = FileUtils.getExtension(attachment.metadata?.name)
        // The local name comes from the extension and the attachment identifier, not from the
        // original name itself.
        val fileName = if (extension != null) FileUtils.buildFileName(extension, attachment.identifier) else null
        val file = File(requireActivity().getExternalFilesDir(null), "Files/$fileName")
        if (FileUtils.fileExists(file.absolutePath)) {
            UtilSearchAnyThing.openFile(file.absolutePath, requireContext())
        } else {
            downloadAttachment(attachment, holder)
        }
    }

    private fun onGalleryOptionSelected() {
        // Below Android 13 gallery access uses the storage permission. From 13 on the media-images
        // permission is requested instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            PermissionUtils.requestStorage(
                requireActivity(),
                object : PermissionUtils.StorageCallback() {
                    override fun onGranted() {
                        openGalleryPicker()
                    }
                })
        } else {
            PermissionUtils.requestMediaImages(
                requireActivity(),
                object : PermissionUtils.MediaImageCallback() {
                    override fun onGranted() {
                        openGalleryPicker()
                    }
                })
        }
        activeDialog?.dismiss()
    }

    private fun openFileExplorer() {
        initAudioDownloader()
        // GET_CONTENT with any MIME type and the OPENABLE category limits the chooser to items
        // that can be opened as a stream. The pick returns through onFileExplorerResult.
        val intent = Intent("android.intent.action.GET_CONTENT").apply {
            type = "*/*"
            addCategory("android.intent.category.OPENABLE")
        }
        val chooser = Intent.createChooser(intent, null)
        openFileExplorerViewerLauncher.launch(chooser)
    }

    private fun copyCommentText(comment: CommentsData) {
        // The text comes from the view model rather than from the comment directly. The copied
        // message is shown even when the view model returns null.
        val text = viewModel?.getCommentText(comment)
        if (text != null) {
            ClipboardUtils.copyText(text)
        }
        showMessage(R.string.copied_done)
    }

    private fun showPlayButton(holder: AttachmentAudioBinding?) {
        holder?.let {
            it.play.visibility = View.VISIBLE
            it.pause.visibility = View.GONE
        }
    }

    private fun openSbmailEditor() {
        // Without a conversation code the editor is not opened, and a generic failure message is
        // shown.
        if (chatSbcode.isNotEmpty()) {
            val messageText = binding?.boxCommentAndBtns?.txtMessage
            val intent = Intent(requireContext(), SBMailEditorActivity::class.java)
            intent.putExtra("sbcode", chatSbcode)
            if (messageText?.text != null) {
                // The typed text becomes the editor's initial subject. It is trimmed of spaces and
                // control characters, all of which compare at or below ' '.
                intent.putExtra("initialSubject", messageText.text.toString().trim { it <= ' ' })
            }
            intent.putExtra("noLimitedText", true)
            createSbmailViewerLauncher.launch(intent)
        } else {
            showMessage(getString(R.string.msg_generic_failure_try_again))
        }
    }

    private fun handleLocationResult(result: Intent) {
        // From Android 13 the class-typed getParcelableExtra is used. Older releases use the
        // deprecated untyped form.
        val coordinates = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            result.getParcelableExtra("location", LatLng::class.java)
        } else {
            @Suppress("DEPRECATION")
            result.getParcelableExtra<LatLng>("location")
        }
        var addressName = result.getStringExtra("name_address_to_latlng")
        // Nothing is sent when the picker reports a shared live location. Otherwise the
        // coordinates are required, and !! throws if they are missing.
        if (!result.getBooleanExtra("intent_share_location", false)) {
            // For latitude 40.4 and longitude -3.7 the string is "40.4,-3.7". It is sent as the
            // second URI, after the "coordinates/" marker URI.
            val latLng = "${coordinates!!.latitude},${coordinates.longitude}"
            val coordinatesList = ArrayList<Uri>()
            coordinatesList.add(Uri.parse("coordinates/"))
            coordinatesList.add(Uri.parse(latLng))
            // Without an address name, the generic location label becomes the caption.
            if (addressName == null) {
                addressName = getString(R.string.cap_location)
            }
            viewModel?.sendAttachment(
                DataAttachmentSend(
                    "", addressName, coordinatesList, false, false, System.currentTimeMillis(),
                    null, null, null, AttachmentType.Location, null, null, null
                )
            )
        }
    }

    private fun handleSelectedMedia(items: ArrayList<AlbumFile>?) {
        if (items != null) {
            // More than 10 items, for example 11, only shows the limit dialog, and nothing is
            // sent. This matches selectCount(10) in openGalleryPicker.
            if (items.size > 10) {
                AlertDialog.Builder(requireContext())
                    .setMessage(getString(R.string.max_videos_selected_message, 10))
                    .setPositiveButton(getString(android.R.string.ok), null)
                    .show()
                return
            }
            val result = viewModel?.splitAlbumFiles(items)
            if (result != null) {
                val (kind, uris, videoUris) = result
                // Kind 0 sends nothing yet: only the first URI goes to the image editor, and
                // onEditImageResult sends the edited file. Any other kind sends all the URIs, plus
                // the video URIs, as one VideoAndImage attachment.
                if (kind == 0) {
                    val imagePath = uris[0].toString()
                    openImageEditor(imagePath)
                } else if (binding?.boxCommentAndBtns?.txtMessage?.text != null) {
                    val textMessage = binding?.boxCommentAndBtns?.txtMessage?.text.toString()
                    viewModel?.sendAttachment(
                        DataAttachmentSend(
                            "", textMessage, uris, false, true, System.currentTimeMillis(),
                            null, null, null, AttachmentType.VideoAndImage,
                            null, null, null, null, null, null, videoUris
                        )
                    )
                }
            }
        }
    }

    private fun confirmDeleteComment(comment: CommentsData) {
        val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogCornerRodious2)
        builder.setTitle(R.string.delete_item)
        // The confirm button deletes through the view model and closes the dialog. Because of
        // setCancelable(false) below, back presses and outside taps cannot close it.
        builder.setPositiveButton(R.string.dlg_confirm_censor_message_positive) { dialog, which ->
            deleteComment(comment, dialog, which)
        }
        // The cancel label is uppercased with the default locale.
        builder.setNeutralButton(getString(R.string.btn_cancel).uppercase(Locale.getDefault())) { dialog, _ ->
            dialog.dismiss()
        }
        builder.setCancelable(false)
        builder.show()
    }

    private fun handleSbmailEditorResult(result: Intent?) {
        // Only results that carry attachment keys are handled. The comment is sent only when a
        // subject extra is also present, and it gets an empty list if parsing returns null.
        if (result != null && result.hasExtra("sbmailAttachments")) {
            val keys = result.getStringArrayListExtra("sbmailAttachments")
            val attachmentList = viewModel?.parseSbmailAttachments(keys)
            result.extras?.getString("sbmailSubject")?.let { subject ->
                sendComment(messageID, subject, attachmentList.orEmpty(), null)
            }
        }
    }

    private fun resetTouchState() {
        // Called after each release or cancelled drag, so the next press starts from x 0 with no
        // old text.
        recognizedText = ""
        touchStartX = 0F
    }

    private fun deleteComment(comment: CommentsData, dialog: DialogInterface, which: Int) {
        // Only the view model is asked to delete. This method does not change the adapter or the
        // local list.
        viewModel?.deleteComment(comment)
        dialog.dismiss()
    }

    private fun requestAttachmentOpen(attachment: InfoAttachment, holder: Any) {
        // Below Android 13 the storage permission guards opening, and from 13 on the read-media
        // permission does. Either grant opens the local copy or starts its download.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            PermissionUtils.requestStorage(
                requireActivity(),
                object : PermissionUtils.StorageCallback() {
                    override fun onGranted() {
                        openAttachmentFile(attachment, holder)
                    }
                })
        } else {
            PermissionUtils.requestReadMedia(
                requireActivity(),
                object : PermissionUtils.ReadMediaCallback() {
                    override fun onGranted() {
                        openAttachmentFile(attachment, holder)
                    }
                })
        }
    }

    private fun showPauseButton(holder: AttachmentAudioBinding?) {
        holder?.let {
            it.play.visibility = View.GONE
            it.pause.visibility = View.VISIBLE
            // The speed label is refreshed from the player, so it matches the current playback
            // rate.
            it.txtSpeed.text = ChatMessageAdapterUtil.speedToLabel(audioMediaPlayer.playbackSpeed)
        }
    }

    private fun openMapLocation(latitude: Double, longitude: Double) {
        val location = "$latitude,$longitude"
        // The geo URI with zoom 16 is tried first, and the method returns if an app accepted it.
        // An ActivityNotFoundException shows the message and then falls through to the web maps
        // URL below.
        try {
            // For 40.4 and -3.7 the location part is "40.4,-3.7". It is used both as the geo
            // position and, encoded, as the query.
            val uri = "geo:$location?q=${TextHelper.encode(location, "UTF-8")}&z=16"
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            )
            return
        } catch (ex: ActivityNotFoundException) {
            showMessage(getString(R.string.could_not_find_application_to_open_map))
        } catch (ex: UnsupportedEncodingException) {
            showMessage(getString(R.string.msg_generic_failure_try_again))
            ex.printStackTrace()
        }
        // Runs only after the first attempt failed. An encoding error also falls through to here.
        try {
            val uri =
                "https://maps.google.com/maps?q=${TextHelper.encode(location, "UTF-8")}"
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            )
        } catch (ex: ActivityNotFoundException) {
            showMessage(getString(R.string.could_not_find_application_to_open_map))
        } catch (ex: UnsupportedEncodingException) {
            showMessage(getString(R.string.msg_generic_failure_try_again))
            ex.printStackTrace()
        }
    }

    /**
     * The target is itemCount - 1, so 5 comments give 4. With no adapter, or an empty one, it is
     * 0 (a list can't scroll to -1).
     */
    private fun scrollToBottom() {
        val currentAdapter = adapter
        val lastPosition = if (currentAdapter != null) maxOf(currentAdapter.itemCount - 1, 0) else 0
        binding?.boxCommentAndBtns?.rvChatMessages?.smoothScrollToPosition(lastPosition)
    }

    private fun downloadAttachment(attachment: InfoAttachment, holder: Any) {
        isFileDownloadPending = true
        // Writes to the same Files/<name> path that openAttachmentFile checks. This fragment is
        // passed as the listener, so onStatusChanged opens the file when the download finishes.
        val externalFilesDir = requireActivity().getExternalFilesDir(null)
        val fileName = attachment.metadata?.name
        val extension = FileUtils.getExtension(fileName ?: "")
        val name = if (extension != null) FileUtils.buildFileName(extension, attachment.identifier) else null
        val file = File(externalFilesDir, "Files/$name")
        val url = UtilSearchAnyThing.buildAuthenticatedUrl(attachment.identifier)
        // A missing or invalid authenticated URL starts nothing.
        if (url != null && URLUtil.isValidUrl(url)) {
            FileDownloader.getInstance().startExternalDownload(url, file.absolutePath, this)
        }
    }

    private fun sendComment(
        messageID: String,
        text: String,
        attachments: List<AttachmentRecord>,
        share: SerializableModel?
    ) {
        var subject = ""
        // The input box is cleared before any other work, so the caller must already have captured
        // the text in text.
        setMessageText("")
        val now = System.currentTimeMillis()
        val uniqueId = StringUtils2.generateUniqueId()
        val attachmentList = ArrayList<AttachmentRecord>()
        attachmentList.addAll(attachments)
        // The subject is built from the normalized text plus the attachments. If that yields
        // nothing, AttachmentList supplies a text from the attachments alone, and failing that the
        // subject stays empty.
        val summary = ChatV2ViewModel.buildMessageText(
            TextNormalizer.normalize(text, false),
            attachmentList
        )
        if (summary != null) {
            subject = summary
        }
        if (subject.isEmpty()) {
            subject = AttachmentList.buildMessageText(attachmentList) ?: ""
        }
        scrollToBottom()
        // Mentions are read from the record panel's list. Entries with the same first value
        // collapse into one map key, with the later second value winning, and mentionKeys lists
        // each key once.
        val mentions = AudioRecordPanel.getMentionedUsers()
        val mentionMap = HashMap<String, String>()
        for ((_, value) in mentions) {
            mentionMap[value.first] = value.second
        }
        val mentionKeys = ArrayList<String>()
        for (entry in mentionMap) {
            mentionKeys.add(entry.key)
        }
        // uniqueId!! throws if no id was generated. The same id and timestamp go to both the view
        // model send and the local comment, so updateComments can later replace this local copy by
        // uniqueID.
        viewModel?.sendComment(messageID, subject, now, uniqueId!!, attachmentList, mentionKeys, share)
        val comment = viewModel?.createLocalComment(
            messageID,
            uniqueId!!,
            attachments,
            share,
            subject,
            now,
            mentionMap
        )
        // The local comment is shown at once. It is added to the adapter only, not to the comments
        // list.
        if (comment != null) {
            adapter?.addComment(comment)
            scrollToBottom()
        }
    }

    private fun resetAudioButtons(holder: AttachmentAudioBinding?) {
        holder?.let {
            it.pause.visibility = View.GONE
            it.play.visibility = View.VISIBLE
        }
    }

    private fun setupViews() {
        // mySbcode!! below throws when the session has no own code.
        val mySbcode = UserSession(null).getMySbcode()
        // Comments are sorted oldest first by createDate before the view model prepares them for
        // display.
        val sortedComments = comments.sortedBy { it.createDate }
        val processedComments = viewModel?.prepareComments(sortedComments) ?: emptyList()
        adapter = SbmailCommentAdapter(processedComments, mySbcode!!, this)
        // The panel must exist before setupAudioRecorder below, which registers its recording
        // listener on the panel.
        controlBoxMessageView = AudioRecordPanel(requireActivity(), binding!!.root)
        companyPolicy = AppSettings.getCompanyPolicy()
        binding?.boxCommentAndBtns?.rvChatMessages?.adapter = adapter
        locationManager =
            requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        setupSendButton()
        setupTouchListener()
        binding?.boxCommentAndBtns?.imageViewAttachment?.setOnClickListener { onAttachmentButtonClicked() }
        setupEmojiPopup()
        binding?.boxCommentAndBtns?.imageViewCamera?.setOnClickListener { onCameraClicked() }
        setupAudioRecorder()
        observeViewModel()
        registerActivityLaunchers()

        // AudioPlayer is a Kotlin object, so every user of it shares this one player and its
        // current audio.
        audioMediaPlayer = AudioPlayer
        audioMediaPlayer.initController()

        binding?.boxCommentAndBtns?.refreshLayoutChat?.setOnRefreshListener {
            // Pull-to-refresh only stops the spinner; it reloads nothing.
            binding?.boxCommentAndBtns?.refreshLayoutChat?.isRefreshing = false
        }
        // Tapping the on button passes false and tapping the off button passes true.
        binding?.btnWatchedOn?.setOnClickListener { onWatchStateChanged(false) }
        binding?.btnWatchedOff?.setOnClickListener { onWatchStateChanged(true) }

        val parentActivity = activity
        // When the host is SBMailActivity, the conversation code comes from its commentChain.
        if (parentActivity != null && parentActivity is SBMailActivity) {
            chatSbcode = parentActivity.commentChain
        }

        // The initial load comes last, after every observer has been registered.
        viewModel?.loadComments(messageID)
    }

    private fun setupSendButton() {
        binding?.boxCommentAndBtns?.imageViewSend?.setOnClickListener { sendTypedComment() }
    }

    private fun onWatchStateChanged(isWatching: Boolean) {
        // The view model receives the negated flag. A tap on the on button passes false here, so
        // updateWatching receives true, the unwatching message is shown and the off button becomes
        // visible.
        viewModel?.updateWatching(!isWatching, messageID)
        showMessage(getString(if (isWatching) R.string.watching_message else R.string.unwatching_message))
        if (isWatching) {
            binding?.btnWatchedOff?.visibility = View.GONE
            binding?.btnWatchedOn?.visibility = View.VISIBLE
        } else {
            binding?.btnWatchedOn?.visibility = View.GONE
            binding?.btnWatchedOff?.visibility = View.VISIBLE
        }
        updateWatchingState(isWatching)
    }

    private fun updateWatchingState(isWatching: Boolean) {
        val parentActivity = activity
        if (parentActivity != null && parentActivity is SBMailActivity) {
            // Tells the host SBMailActivity the new state. Other hosts are not told.
            parentActivity.updateWatching(isWatching)
        }
    }

    private fun observeViewModel() {
        // Every observer here except observePrepareAttachment uses the fragment itself as
        // lifecycle owner, not the view lifecycle.
        observeProgressBar()
        observeSearchUrlLink()
        observePrepareAttachment()
        observeAddedToCloud()
        observeAudioState()
        observeControlBoxState()
        observeAttachmentSelection()
        observeWatchingState()
        observeToastMessage()
    }

    private fun setupSpeechRecognizer() {
        try {
            // When the device offers no recognition service the recognizer stays null, and
            // startVoiceInput's startListening call does nothing.
            if (SpeechRecognizer.isRecognitionAvailable(requireContext())) {
                speechRecognizer =
                    SpeechRecognizer.createSpeechRecognizer(requireContext())
                speechRecognizer?.setRecognitionListener(object : RecognitionListener {
                    // Any error destroys the recognizer and sets it to null. If the button is
                    // still held, startVoiceInput builds a new recognizer and listens again.
                    override fun onError(error: Int) {
                        speechRecognizer?.apply {
                            stopListening()
                            cancel()
                            destroy()
                        }
                        speechRecognizer = null
                        if (isListening) {
                            startVoiceInput()
                        }
                    }

                    override fun onReadyForSpeech(params: Bundle) {
                        // The waves start only once the recognizer is ready. A press that never
                        // reaches this point leaves iaBackgroundMicrophone hidden, and the release
                        // then shows the push-to-talk hint.
                        if (isListening) {
                            startRecordingAnimation()
                        }
                    }

                    override fun onResults(results: Bundle) {
                        val matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                        if (matches != null && matches.isNotEmpty()) {
                            // Each result overwrites the previous one. While the button is held,
                            // listening restarts and only the last segment is kept. After release,
                            // stopVoiceInput has set isListening to false and called
                            // stopListening, so the box is cleared and this text is sent as a
                            // comment.
                            recognizedText = matches[0]
                            if (isListening) {
                                startVoiceInput()
                            } else {
                                binding?.boxCommentAndBtns?.txtMessage?.setText("")
                                sendTextComment(recognizedText)
                            }
                        } else {
                            // With no matches, listening stops, the progress indicator is hidden,
                            // and nothing is sent.
                            speechRecognizer?.let {
                                it.stopListening()
                                hideProgress()
                            }
                        }
                    }

                    override fun onBeginningOfSpeech() {}

                    override fun onBufferReceived(buffer: ByteArray) {}

                    override fun onEndOfSpeech() {}

                    override fun onEvent(eventType: Int, params: Bundle) {}

                    override fun onPartialResults(partialResults: Bundle) {}

                    override fun onRmsChanged(rmsdB: Float) {}
                })
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun registerActivityLaunchers() {
        // Registration throws once the fragment is past CREATED, so these calls must stay on the
        // view-creation path. Each launcher forwards its ActivityResult to one handler, and
        // imageViewerLauncher is the one openProfileCollectionEditor uses.
        cameraViewerLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onCameraResult(result)
        }
        editViewerLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onEditImageResult(result)
        }
        createSbmailViewerLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onSbmailEditorResult(result)
        }
        createPDFViewerLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onPdfResult(result)
        }
        openFileExplorerViewerLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onFileExplorerResult(result)
        }
        driveCloudViewerLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onDriveResult(result)
        }
        contactViewerLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onContactResult(result)
        }
        locationViewerLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onLocationResult(result)
        }
        imageViewerLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onNewCollectionResult(result)
        }
    }

    private fun updateWatchIcons() {
        if (isWatching) {
            binding?.btnWatchedOn?.visibility = View.VISIBLE
            binding?.btnWatchedOff?.visibility = View.GONE
        } else {
            binding?.btnWatchedOn?.visibility = View.GONE
            binding?.btnWatchedOff?.visibility = View.VISIBLE
        }
        // Also makes the container that holds both buttons visible.
        binding?.boxBtnWatched?.visibility = View.VISIBLE
    }

    private fun dialPhone(number: String) {
        // ACTION_CALL dials without a confirmation step and needs the CALL_PHONE permission.
        // onAttachmentAccessUpdated requests that permission before the number dialog is shown.
        val intent = Intent("android.intent.action.CALL")
        intent.data = Uri.parse("tel:$number")
        startActivity(intent)
    }

    private fun showAudioPrepared(holder: AttachmentAudioBinding?) {
        holder?.let {
            // The seek bar's maximum is set from the prepared player's duration.
            it.seekBar.maxProgress = audioMediaPlayer.mediaPlayer.duration.toFloat()
            it.play.visibility = View.GONE
            it.pause.visibility = View.VISIBLE
            it.txtSpeed.text = ChatMessageAdapterUtil.speedToLabel(audioMediaPlayer.playbackSpeed)
        }
    }

    private fun setupEmojiPopup() {
        val emojiButton = binding?.boxCommentAndBtns?.showEmojiButton
        // The toggle works because emojiPopup is built just below, before any click can arrive.
        emojiButton?.setOnClickListener { emojiPopup?.toggle() }
        val emojiTheming = EmojiTheming(
            Color.WHITE,
            Color.BLACK,
            ThemeUtils.getColorPrimary(requireContext()),
            Color.GRAY,
            Color.BLACK,
            Color.BLACK
        )
        val recentEmoji = RecentEmojiManager(requireContext())
        val searchEmoji = SearchEmojiManager()
        val variantEmoji = VariantEmojiManager(requireContext())
        val rootLayout = binding?.rootFrameLayout
        val editText = binding?.boxCommentAndBtns?.txtMessage
        // rootFrameLayout and txtMessage are forced with !!. The two lambdas swap the button icon
        // between the keyboard icon and the smile icon as the popup changes state.
        emojiPopup = EmojiPopup(
            rootLayout!!,
            editText!!,
            emojiTheming,
            recentEmoji,
            searchEmoji,
            variantEmoji,
            null,
            0,
            0,
            { emojiButton?.setImageResource(R.drawable.sb_ic_keyboard) },
            null,
            null,
            null,
            null,
            { emojiButton?.setImageResource(R.drawable.sb_ic_action_smile_gray) }
        )
    }

    private fun onCameraResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data != null) {
                val cameraResult = viewModel?.parseCameraResult(data)
                if (cameraResult != null) {
                    // When selectionInfo.first is 1, only the dialog with the 10-item limit is
                    // shown and nothing is sent.
                    if (cameraResult.selectionInfo.first == 1) {
                        AlertDialog.Builder(requireContext())
                            .setMessage(getString(R.string.max_videos_selected_message, 10))
                            .setPositiveButton(getString(android.R.string.ok), null)
                            .show()
                    } else if (cameraResult.files.isNotEmpty()) {
                        if (binding?.boxCommentAndBtns?.txtMessage?.text != null) {
                            val textMessage = binding?.boxCommentAndBtns?.txtMessage?.text.toString()
                            viewModel?.sendAttachment(
                                DataAttachmentSend(
                                    "", textMessage, cameraResult.files, false, true,
                                    System.currentTimeMillis(), null, FileSharingUtils.readUploadLimit(), null,
                                    AttachmentType.File, null, null, null, null, null, null, null
                                )
                            )
                        }
                    } else {
                        if (binding?.boxCommentAndBtns?.txtMessage?.text != null) {
                            val textMessage = binding?.boxCommentAndBtns?.txtMessage?.text.toString()
                            viewModel?.sendAttachment(
                                DataAttachmentSend(
                                    "", textMessage, cameraResult.mediaUris, false, true,
                                    System.currentTimeMillis(), null, null, null,
                                    AttachmentType.VideoAndImage, null, null, null, null, null, null,
                                    cameraResult.videoUris
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun startVoiceInput() {
        // Listening starts only when the mic permission is already known. The request below always
        // runs, so the first press without permission only asks, and a press after granting
        // listens.
        if (isVoiceInputEnabled) {
            if (speechRecognizer == null) {
                setupSpeechRecognizer()
            }
            // Uses the free-form language model. No language extra is set.
            val recognIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                )
            }
            speechRecognizer?.startListening(recognIntent)
            isListening = true
        }
        PermissionUtils.requestMic(
            requireActivity(),
            object : PermissionUtils.MicCallback() {
                override fun onGranted() {
                    isVoiceInputEnabled = true
                }
            })
    }

    private fun downloadFile(url: String?, localPath: String?) {
        // With a missing or invalid URL no download starts, but the starting-download message
        // below is still shown.
        if (url != null && localPath != null && URLUtil.isValidUrl(url)) {
            FileDownloader.getInstance().startDownload(url, localPath, object : FileDownloader.DownloadListener {
                override fun onStatusChanged(status: FileDownloader.DownloadStatus, filePath: String?) {
                    when (status) {
                        FileDownloader.DownloadStatus.Canceled ->
                            showMessage(getString(R.string.download_canceled))
                        FileDownloader.DownloadStatus.Finished ->
                            showMessage(getString(R.string.download_completed))
                        FileDownloader.DownloadStatus.Failed ->
                            showMessage(getString(R.string.download_failure))
                        FileDownloader.DownloadStatus.NoDiskSpace ->
                            showMessage(getString(R.string.download_memory_size))
                        else -> {
                        }
                    }
                }

                override fun onProgress(progress: Int) {}
            })
        }
        showMessage(R.string.starting_download)
    }

    private fun onContactResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // The picked contact URI goes to sendContact with an empty destination path.
            result.data?.let { sendDataFromIntent(it, "") }
        }
    }

    private fun stopVoiceInput() {
        isListening = false
        // isListening becomes false before stopListening, so the final onResults sends the text
        // instead of restarting.
        speechRecognizer?.stopListening()
        stopRecordingAnimation()
    }

    private fun showPlaybackTime(holder: AttachmentAudioBinding?, time: StringBuilder) {
        holder?.let {
            it.txtDuration.visibility = View.VISIBLE
            it.txtDuration.text = time
        }
    }

    private fun loadChatMembers() {
        // Mentions are enabled before loading. The members arrive through the chatMembers
        // observer, which fills the panel's mention list. onResume, setChatSbcode and
        // refreshChatMembers all call this method.
        controlBoxMessageView.setMentionsEnabled(true)
        viewModel?.loadChatMembers(chatSbcode)
    }

    private fun onPdfResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data != null) {
                // The scanner returns its file under the "uri PDF" key. The user must confirm
                // before it is sent, and "no" closes the dialog without sending.
                val uri = data.getStringExtra("uri PDF")
                val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogCornerRodious2)
                builder.setTitle(getString(R.string.msg_confirm_send_pdf))
                builder.setCancelable(false)
                builder.setPositiveButton(getString(R.string.text_yes)) { dialog, which -> sendPdf(uri, dialog, which) }
                builder.setNeutralButton(getString(R.string.text_no), ::ignoreDialogClick)
                builder.show()
            }
        }
    }

    private fun updateAudioProgress(holder: AttachmentAudioBinding?, progress: Float) {
        holder?.let {
            it.seekBar.visibility = View.VISIBLE
            it.seekBar.progress = progress
        }
    }

    private fun sendPdf(
        path: String?,
        dialog: DialogInterface,
        which: Int
    ) {
        val shared = ArrayList<Uri>()
        // Sent as a File attachment with the typed text as the caption. The builder's button
        // dismisses the dialog by itself.
        shared.add(Uri.parse(path))
        val textMessage = binding?.boxCommentAndBtns?.txtMessage?.text.toString()
        viewModel?.sendAttachment(
            DataAttachmentSend(
                "", textMessage, shared, false, false, System.currentTimeMillis(),
                null, FileSharingUtils.readUploadLimit(), null, AttachmentType.File, null, null, null
            )
        )
    }

    private fun ignoreDialogClick(dialog: DialogInterface, which: Int) {}

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListener() {
        val chatBinding = binding
        if (chatBinding != null) {
            // The non-null binding is captured once, so the handler keeps using this view's
            // binding.
            chatBinding.boxCommentAndBtns.iaMicrophone.setOnTouchListener { view, event ->
                onVoiceTouch(chatBinding, view, event)
            }
        }
    }

    private fun onVoiceTouch(chatBinding: FragmentCommentBinding, view: View, event: MotionEvent): Boolean {
        val density = resources.displayMetrics.density
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val vibrator = activity?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // A 20 ms buzz marks the start of push-to-talk. Older releases use the
                    // deprecated duration overload.
                    vibrator.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE))
                } else {
                    @Suppress("DEPRECATION")
                    vibrator.vibrate(20)
                }
                startVoiceInput()
            }
            MotionEvent.ACTION_MOVE -> {
                // Moving the finger outside the 200..300 dp band cancels the voice input.
                val deltaX = (event.rawX - touchStartX) / density
                // deltaX is measured in dp from touchStartX, which resetTouchState keeps at 0, so
                // it is the finger's screen x in dp. At density 3, rawX 750 gives 250 dp and
                // listening continues; rawX 300 gives 100 dp and cancels.
                if (!(deltaX < 200f) && !(deltaX > 300f)) {
                    view.performClick()
                    return true
                }
                stopVoiceInput()
                resetTouchState()
                isSwipeCancelled = true
                view.performClick()
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // If the waves are not showing at release, the recognizer never became ready, for
                // example after a quick tap. The push-to-talk hint dialog is then shown. A
                // cancelled drag skips it.
                if (chatBinding.boxCommentAndBtns.iaBackgroundMicrophone.visibility != View.VISIBLE && !isSwipeCancelled) {
                    val dialogBinding = DialogInfoPushToTalkBinding.inflate(layoutInflater)
                    dialogBinding.container.setBackgroundColor(requireActivity().getColor(R.color.light_gray))
                    val builder = AlertDialog.Builder(
                        requireContext(),
                        R.style.AlertDialogCornerRodious2
                    )
                    builder.setView(dialogBinding.root)
                    val dialog = builder.create()
                    dialog.show()
                    dialogBinding.btnAccept.setOnClickListener { dialog.dismiss() }
                }
                // Cleared here so that the next press starts uncancelled.
                if (isSwipeCancelled) {
                    isSwipeCancelled = false
                }
                // Every release or cancel stops listening. The final recognition result then
                // arrives in onResults and is sent.
                stopVoiceInput()
                resetTouchState()
            }
        }
        // Every branch reports the event as consumed.
        view.performClick()
        return true
    }

    private fun onSbmailEditorResult(result: ActivityResult) {
        val data = result.data
        // Besides RESULT_OK, the editor returns 1 to put its subject back into the input box and 2
        // to show a failure message. Other codes do nothing.
        when (result.resultCode) {
            Activity.RESULT_OK -> handleSbmailEditorResult(data)
            1 -> if (data != null) {
                // extras!! throws if code 1 arrives without extras.
                val subject = data.extras!!.getString("sbmailSubject")
                binding?.boxCommentAndBtns?.txtMessage?.setText(subject)
            }
            2 -> showMessage(R.string.msg_generic_failure_try_again)
        }
    }

    private fun onCameraClicked() {
        PermissionUtils.requestCamera(
            requireActivity(),
            object : PermissionUtils.CameraCallback() {
                override fun onGranted() {
                    launchOnLifecycle { openCamera() }
                }
            })
    }

    private fun sendDataFromIntent(value: Intent, destinationPath: String) {
        try {
            // data!! throws when the result has no URI. That exception and any sendContact failure
            // are only printed.
            viewModel?.sendContact(value.data!!, destinationPath)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun onDriveResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { onDriveData(it) }
        }
    }

    private fun onDriveData(value: Intent) {
        // The four lists are parallel, with one entry per chosen drive item. The comment is sent
        // only when the view model builds at least one attachment.
        val ids = value.getStringArrayListExtra("ATTACHMENTS_ID")
        val types = value.getStringArrayListExtra("ATTACHMENTS_TYPES")
        val thumbnails = value.getStringArrayListExtra("ATTACHMENTS_THUMBNAIL")
        val names = value.getStringArrayListExtra("ATTACHMENTS_NAME")
        val attachments = viewModel?.buildDriveAttachments(ids, types, thumbnails, names)
        if (attachments != null && attachments.isNotEmpty()) {
            sendComment(
                messageID,
                binding?.boxCommentAndBtns?.txtMessage?.text.toString().trim(),
                attachments,
                null
            )
        }
    }

    private fun openGalleryPicker() {
        val menu = Widget.newLightBuilder(requireContext())
            .title(R.string.gallery)
            .statusBarColor(ThemeUtils.getColorPrimary(requireContext()))
            .toolBarColor(ThemeUtils.getColorPrimary(requireContext()))
            .mediaItemCheckSelector(-1, -1)
            .build()
        // Multiple choice, up to 10 items, three columns and no camera tile. The limit of 10
        // matches the check in handleSelectedMedia. Cancelling does nothing.
        Album.album(requireContext()).multipleChoice()
            .camera(false)
            .columnCount(3)
            .selectCount(10)
            .onResult { files -> handleSelectedMedia(files) }
            .onCancel { }
            .widget(menu)
            .start()
    }

    private fun onEditImageResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data != null) {
                // The editor returns the edited image path under "PATH". It is sent as a single
                // VideoAndImage attachment with an empty video list.
                val uri = Uri.parse(data.getStringExtra("PATH"))
                val list = ArrayList<Uri>()
                list.add(uri)
                val textMessage = binding?.boxCommentAndBtns?.txtMessage?.text.toString()
                viewModel?.sendAttachment(
                    DataAttachmentSend(
                        "", textMessage, list, false, true, System.currentTimeMillis(),
                        null, null, null, AttachmentType.VideoAndImage,
                        null, null, null, null, null, null, emptyList()
                    )
                )
            }
        }
    }

    private fun initAudioDownloader() {
        // Creates the cache only when none exists and turns on the static audio flag in
        // ChatMessageAdapter.
        if (audioDownloader == null) {
            audioDownloader = AudioManager2.create(AppStorage.getAudioCacheDir(), 250)
            ChatMessageAdapter.audioEnabled = true
        }
    }

    private fun onNewCollectionResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val newFileName = result.data?.getStringExtra("NEWNAME")
            val currentAttachment = pendingAttachment
            // The collection is added only when both the pending attachment and a returned name
            // exist. Without a network, the no-connection message is shown instead. The pending
            // attachment is cleared on any OK result but stays set when the editor is cancelled.
            if (currentAttachment != null && newFileName != null) {
                if (ActivityOrFragmentsUtils.hasNetworkConnection(requireContext())) {
                    viewModel?.addToCollection(currentAttachment.identifier, newFileName)
                } else {
                    showNoConnectionMessage()
                }
            }
            pendingAttachment = null
        }
    }

    private fun onLocationResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { handleLocationResult(it) }
        }
    }

    /**
     * Hides and stops every recording layer and shows the microphone again. Hiding
     * iaBackgroundMicrophone also lets startRecordingAnimation run again next time.
     */
    private fun stopRecordingAnimation() {
        val chatBinding = binding?.boxCommentAndBtns ?: return
        chatBinding.iaBackgroundMicrophone.visibility = View.GONE
        chatBinding.iaBackgroundMicrophone.clearAnimation()
        chatBinding.iaWave.visibility = View.GONE
        chatBinding.iaWave.clearAnimation()
        chatBinding.iaWave2.visibility = View.GONE
        chatBinding.iaWave2.clearAnimation()
        chatBinding.iaWave3.visibility = View.GONE
        chatBinding.iaWave3.clearAnimation()
        chatBinding.iaWave4.visibility = View.GONE
        chatBinding.iaWave4.clearAnimation()
        chatBinding.iaMicrophone.visibility = View.VISIBLE
        chatBinding.iaMicrophone.clearAnimation()
    }

    private fun startRecordingAnimation() {
        val chatBinding = binding?.boxCommentAndBtns ?: return
        // A visible background means the animation is already running, so a second
        // onReadyForSpeech after a restart does not start another set of animators.
        if (chatBinding.iaBackgroundMicrophone.visibility == View.VISIBLE) {
            return
        }
        chatBinding.iaBackgroundMicrophone.visibility = View.VISIBLE
        chatBinding.iaWave.visibility = View.VISIBLE
        chatBinding.iaWave2.visibility = View.VISIBLE
        chatBinding.iaWave3.visibility = View.VISIBLE
        chatBinding.iaWave4.visibility = View.VISIBLE
        chatBinding.iaMicrophone.visibility = View.VISIBLE

        // The background and the waves spin forever in alternating directions, taking 2000, 1500,
        // 1700 and 1900 ms per turn, so they drift apart. iaWave4 is shown but gets no animator.
        val backgroundRotate = ObjectAnimator.ofFloat(
            chatBinding.iaBackgroundMicrophone,
            "rotation",
            0f,
            360f
        )
        backgroundRotate.duration = 2000
        backgroundRotate.repeatCount = ObjectAnimator.INFINITE

        val wave1Rotate = ObjectAnimator.ofFloat(
            chatBinding.iaWave,
            "rotation",
            360f,
            0f
        )
        wave1Rotate.duration = 1500
        wave1Rotate.repeatCount = ObjectAnimator.INFINITE

        val wave2Rotate = ObjectAnimator.ofFloat(
            chatBinding.iaWave2,
            "rotation",
            0f,
            360f
        )
        wave2Rotate.duration = 1700
        wave2Rotate.repeatCount = ObjectAnimator.INFINITE

        val wave3Rotate = ObjectAnimator.ofFloat(
            chatBinding.iaWave3,
            "rotation",
            360f,
            0f
        )
        wave3Rotate.duration = 1900
        wave3Rotate.repeatCount = ObjectAnimator.INFINITE

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            backgroundRotate,
            wave1Rotate,
            wave2Rotate,
            wave3Rotate
        )
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.start()
    }

    private fun openDriveSelector() {
        // Drive picks return through onDriveResult to onDriveData.
        driveCloudViewerLauncher.launch(
            Intent(requireContext(), SelectItemsDriveActivity::class.java)
        )
        activeDialog?.dismiss()
    }

    private fun onFileExplorerResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val link = result.data?.dataString
            if (link != null) {
                handleSelectedUri(link)
            }
        }
    }

    private fun handleSelectedUri(link: String) {
        val shared = ArrayList<Uri>()
        shared.add(Uri.parse(link))
        // The type comes from the view model. When it returns null, nothing is sent.
        val kind = viewModel?.getAttachmentType(shared[0])
        if (kind != null) {
            val typed = binding?.boxCommentAndBtns?.txtMessage?.text.toString()
            // Videos travel in uriListAux with an empty main list. Any other type goes in the main
            // list with an empty aux list.
            val isVideo = kind == AttachmentType.Video
            viewModel?.sendAttachment(
                DataAttachmentSend(
                    "", typed, if (!isVideo) shared else emptyList(), false, false,
                    System.currentTimeMillis(), null, FileSharingUtils.readUploadLimit(), null, kind,
                    null, null, null,
                    uriListAux = if (!isVideo) emptyList() else shared
                )
            )
        }
    }

    private fun openImageEditor(filePath: String) {
        val intent = Intent(requireContext(), EditImageActivity::class.java).apply { putExtra("PATH", filePath) }
        editViewerLauncher.launch(intent)
    }

    private fun seekAudio(holder: ItemSbmailMessageAudioBinding?, seekPosition: Float) {
        if (holder != null) {
            val mediaPlayer = audioMediaPlayer.mediaPlayer
            // The float position is truncated to an Int for seekTo.
            val actualPosition = seekPosition.toInt()
            mediaPlayer.seekTo(actualPosition)
            // While the player is not playing, the position is also stored in the player's audio
            // info.
            if (!audioMediaPlayer.mediaPlayer.isPlaying) {
                audioMediaPlayer.audioInfo?.currentPositionPlay = actualPosition
            }
            // The duration text receives seconds, so a seek position of 65000 becomes 65.
            ChatMessageAdapterUtil.setAudioDurationText(seekPosition / 1000, holder.txtDurationAudio)
        }
    }

    private fun openLocationPicker() {
        val intent = Intent(requireContext(), LocationGoogleMapActivity::class.java).apply {
            // The picker opens with location sharing turned off.
            putExtra("intent_enabled_share_location", false)
        }
        locationViewerLauncher.launch(intent)
    }

    private fun isLocationEnabled(): Boolean {
        val provider = locationManager
        // Only the gps and network providers count, and a null manager counts as off.
        return provider != null &&
            (provider.isProviderEnabled("gps") || provider.isProviderEnabled("network"))
    }

    private fun checkStoragePermission() {
        hasStoragePermission = when {
            // Below Android 13 audio access is judged by WRITE_EXTERNAL_STORAGE, and from 13 on by
            // READ_MEDIA_AUDIO.
            Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ->
                ContextCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            else ->
                ContextCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.READ_MEDIA_AUDIO
                ) == PackageManager.PERMISSION_GRANTED
        }
        if (hasStoragePermission) {
            // A new downloader is created on every resume that has the permission, replacing any
            // earlier one.
            audioDownloader = AudioManager2.create(AppStorage.getAudioCacheDir(), 250)
        }
        // The static adapter flag follows the permission in either case.
        ChatMessageAdapter.audioEnabled = hasStoragePermission
    }

    private fun showLocationSettingsDialog() {
        AlertDialog.Builder(requireContext(), R.style.AlertDialogCornerRodious2)
            .setMessage(R.string.you_must_activate_localization)
            .setPositiveButton(R.string.text_font_size_setting_botton) { dialog, which ->
                openLocationSettings(dialog, which)
            }
            .setNeutralButton(R.string.btn_cancel) { dialog, which ->
                dismissDialog(dialog, which)
            }
            .setCancelable(false)
            .show()
    }

    private fun openLocationSettings(dialog: DialogInterface, which: Int) {
        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        // The host activity is finished right after the settings screen is started.
        requireActivity().finish()
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun populateCollections(
        binding: AddToCollectionPopupBinding,
        info: InfoAttachment,
        dialog: AlertDialog
    ) {
        val collections = DriveRepository(requireContext()).loadDriveData().collections
        if (collections != null) {
            for (collection in collections) {
                val itemBinding = LayoutGenericAddCollectionBinding.inflate(layoutInflater)
                // The default and uploads collections are skipped, ignoring case. Locale.ROOT
                // keeps the lowercasing independent of the device language.
                if (collection.name.lowercase(Locale.ROOT) != "default") {
                    if (collection.name.lowercase(Locale.ROOT) != "uploads") {
                        // The label is the name plus the item count, for example "Trips (4)". The
                        // click files the attachment under the plain name.
                        val label = collection.name + " (" + collection.items + ")"
                        val target = collection.name
                        itemBinding.nameCollection.text = label
                        binding.generalLayout.addView(itemBinding.root)
                        itemBinding.root.setOnClickListener {
                            onCollectionItemClicked(info, target, dialog, it)
                        }
                    }
                }
            }
        }
    }

    private fun sendTextComment(text: String) {
        // Goes through sendComment with no attachments. The box is cleared there and again here.
        if (binding?.boxCommentAndBtns?.txtMessage?.text != null) {
            sendComment(messageID, text, emptyList(), null)
            setMessageText("")
        }
    }

    private fun onCollectionItemClicked(
        info: InfoAttachment,
        name: String,
        dialog: AlertDialog,
        view: View
    ) {
        if (ActivityOrFragmentsUtils.hasNetworkConnection(requireContext())) {
            viewModel?.addToCollection(info.identifier, name)
        } else {
            showNoConnectionMessage()
        }
        // The popup closes whether or not the add request was sent.
        dialog.dismiss()
    }

    private fun onAttachmentSaveClicked(
        info: InfoAttachment,
        dialog: AlertDialog,
        view: View
    ) {
        if (ActivityOrFragmentsUtils.hasNetworkConnection(requireContext())) {
            // Saving needs a network. Offline, only the message is shown, and the popup still
            // closes.
            saveAttachment(info)
        } else {
            showNoConnectionMessage()
        }
        dialog.dismiss()
    }

    private fun onEditProfileClicked(dialog: AlertDialog, view: View) {
        openProfileCollectionEditor()
        dialog.dismiss()
    }

    override fun onStatusChanged(
        statusDownloader: FileDownloader.DownloadStatus,
        filePath: String?
    ) {
        when (statusDownloader) {
            FileDownloader.DownloadStatus.Finished -> {
                // This callback serves downloadAttachment, which passes the fragment as the
                // listener. A finished file is opened at once, with an empty path if none was
                // reported.
                UtilSearchAnyThing.openFile(filePath ?: "", requireContext())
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

            else -> {
            }
        }
    }

    override fun onChatItemClicked(attachmentInfo: ChatMessageAdapterUtil.DataViewPager) {
        // A posIni of -1 opens nothing.
        if (attachmentInfo.posIni != -1) {
            val intent = Intent(requireContext(), MediaPagerActivity::class.java)
            intent.putExtra(
                "RESTRICTED_FILE_ACCESS",
                AppContainer.getInstance().getSettings().isRestrictedFileAccess()
            )
            intent.putExtra("INTENT_MEDIA_INFO_DATA", attachmentInfo.listMediaInfoData)
            intent.putExtra("INTENT_POS_INIT", attachmentInfo.posIni)
            startActivity(intent)
        }
    }

    override fun onSeparationStart() {
        val audioInfo = currentAudioInfo
        if (audioInfo != null) {
            val holder = audioInfo.holder
            // Only the two comment view holder types are handled, and for any other holder this
            // callback does nothing. onPositionChanged, onTimeFormatted, onPaused, onPreparing and
            // onPlayEnded follow the same pattern.
            if (holder is ReceivedCommentViewHolder) {
                showPauseButton(holder.audioBinding)
            } else if (holder is OwnCommentViewHolder) {
                showPauseButton(holder.audioBinding)
            }
        }
    }

    override fun onCommentSelected(
        comment: CommentsData,
        isMyMessage: Boolean
    ) {
        // Own comments open the delete and copy options; other comments are copied directly.
        if (isMyMessage) {
            showCommentOptionsDialog(comment)
        } else {
            copyComment(comment)
        }
    }

    override fun onEarpieceChanged(isNear: Boolean) {
        // Near the ear, the volume keys control the call stream; otherwise they control the music
        // stream.
        if (isNear) {
            requireActivity().volumeControlStream = AudioManager.STREAM_VOICE_CALL
        } else {
            requireActivity().volumeControlStream = AudioManager.STREAM_MUSIC
        }
    }

    override fun onCommentLongPressed(comment: CommentsData) {
        // The comment is handed over through the companion field, because the intent carries no
        // extras. It is stored even when its text is empty, but the activity opens only for
        // non-empty text.
        selectedComment = comment
        if (comment.text.length > 0) {
            requireContext().startActivity(
                Intent(
                    requireContext(),
                    SBMailCommentActivity::class.java
                )
            )
        }
    }

    override fun onPositionChanged(progress: Float) {
        val audioInfo = currentAudioInfo
        if (audioInfo != null) {
            val holder = audioInfo.holder
            if (holder is ReceivedCommentViewHolder) {
                updateAudioProgress(holder.audioBinding, progress)
            } else if (holder is OwnCommentViewHolder) {
                updateAudioProgress(holder.audioBinding, progress)
            }
        }
    }

    override fun onTimeFormatted(playbackStr: StringBuilder) {
        val audioInfo = currentAudioInfo
        if (audioInfo != null) {
            val holder = audioInfo.holder
            if (holder is ReceivedCommentViewHolder) {
                showPlaybackTime(holder.audioBinding, playbackStr)
            } else if (holder is OwnCommentViewHolder) {
                showPlaybackTime(holder.audioBinding, playbackStr)
            }
        }
    }

    override fun onPaused() {
        val audioInfo = currentAudioInfo
        if (audioInfo != null) {
            val holder = audioInfo.holder
            if (holder is ReceivedCommentViewHolder) {
                showPlayButton(holder.audioBinding)
            } else if (holder is OwnCommentViewHolder) {
                showPlayButton(holder.audioBinding)
            }
        }
    }

    fun showPreviewLink(chain: String) {
        val chatBinding = binding?.boxCommentAndBtns ?: return
        if (chatBinding.panelAreaLink.visibility != View.VISIBLE) {
            chatBinding.panelAreaLink.visibility = View.VISIBLE

            val previewText = getString(R.string.preview_link)
            val loadingText = getString(R.string.app_loading)
            // This is the placeholder: the title line is bold, and the line after the newline is
            // smaller and grey. With a 12-character title, subtitleStart is 13, just past the
            // newline, and the subtitle span runs to the end.
            val spannable = SpannableString("$previewText\n$loadingText")

            val subtitleStart = previewText.length + 1
            val subtitleEnd = spannable.length
            spannable.setSpan(RelativeSizeSpan(0.8f), subtitleStart, subtitleEnd, 0)
            val color = Color.parseColor("#575757")
            spannable.setSpan(ForegroundColorSpan(color), subtitleStart, subtitleEnd, 0)
            spannable.setSpan(StyleSpan(Typeface.BOLD), 0, previewText.length, 0)

            chatBinding.titleLink.text = spannable
            chatBinding.panelAreaLink.startAnimation(
                AnimationUtils.loadAnimation(requireContext(), R.anim.appear_mid)
            )
        }

        // The URL text and the lookup are refreshed on every call, even when the panel was already
        // visible. The result arrives in observeSearchUrlLink.
        chatBinding.baseUrlLink.text = chain
        viewModel?.searchUrlLink(chain)
    }

    override fun onAttachmentClicked(
        attachment: InfoAttachment,
        viewHolder: Any
    ) {
        // When the policy's download switch is off, opening attachments is blocked entirely.
        if (companyPolicy.isDownloadButton()) {
            requestAttachmentOpen(attachment, viewHolder)
        } else {
            showMessage(getString(R.string.biometric_disabled_choose_option))
        }
    }

    fun sendTypedComment() {
        val chatBinding = binding
        if (chatBinding != null && chatBinding.boxCommentAndBtns.txtMessage.text != null) {
            // Trimmed of spaces and control characters. If nothing is left, the empty-text error
            // is shown and nothing is sent.
            val comment = chatBinding.boxCommentAndBtns.txtMessage.text.toString().trim { it <= ' ' }
            if (!StringUtils2.hasText(comment)) {
                showMessage(
                    RenleNixApplication.getAppContext().getString(R.string.error_empty_text),
                    true
                )
                return
            }

            // A preview is attached only while its panel is visible and a loaded preview exists.
            // The panel is hidden before sending in either case.
            val isPreviewShown = chatBinding.boxCommentAndBtns.panelAreaLink.visibility == View.VISIBLE
            var previewLink: SerializableModel? = null
            if (isPreviewShown) {
                val preview = linkPreview
                if (preview != null) {
                    previewLink = viewModel?.toLinkPreview(preview)
                }
            }

            hidePreviewLink()
            sendComment(messageID, comment, emptyList(), previewLink)
        }
    }

    fun setChatSbcode(chatSbcode: String) {
        // Loading the members right away refreshes the mention list for the new conversation.
        this.chatSbcode = chatSbcode
        loadChatMembers()
    }

    fun hidePreviewLink() {
        val chatBinding = binding?.boxCommentAndBtns ?: return
        // Resets the panel to its placeholder icon and texts, so a later showPreviewLink starts
        // from the same state. linkPreview is cleared even when the panel was already hidden.
        if (chatBinding.panelAreaLink.visibility == View.VISIBLE) {
            chatBinding.panelAreaLink.visibility = View.GONE

            chatBinding.panelAreaLink.startAnimation(
                AnimationUtils.loadAnimation(requireContext(), R.anim.disappear)
            )

            chatBinding.imgLink.setImageDrawable(
                AppCompatResources.getDrawable(requireContext(), R.drawable.ic_icon_previewlink)
            )
            chatBinding.titleLink.text = getString(R.string.preview_link)
            chatBinding.baseUrlLink.text = getString(R.string.app_loading)
        }

        linkPreview = null
    }

    fun updateComments(newComments: List<CommentsData>) {
        // Merges by uniqueID. Each existing comment is replaced by its new version if one arrived,
        // every existing id is recorded, and new ids are appended. With [A, B] and incoming [B',
        // C] the list becomes [A, B', C]; it is then sorted by createDate, prepared again and
        // handed to the adapter whole.
        val updatedById = newComments.associateBy { it.uniqueID }
        val existingKeys = LinkedHashSet<String>()
        comments.replaceAll { mergeComment(updatedById, existingKeys, it) }
        for (comment in newComments) {
            if (!existingKeys.contains(comment.uniqueID)) {
                comments.add(comment)
            }
        }
        val sortedComments = comments.sortedBy { it.createDate }
        val processedComments = viewModel?.prepareComments(sortedComments) ?: emptyList()
        adapter?.setComments(processedComments)
        scrollToBottom()
    }

    private fun mergeComment(
        updatedComments: Map<String, CommentsData>,
        consumedKeys: MutableSet<String>,
        currentComment: CommentsData
    ): CommentsData {
        val updatedComment = updatedComments[currentComment.uniqueID]
        // The id is recorded whether or not a replacement exists, so a comment that is already
        // present is never appended twice.
        consumedKeys.add(currentComment.uniqueID)
        return if (updatedComment != null) updatedComment else currentComment
    }

    override fun onAttachmentPlayRequested(attachmentPressed: InfoAttachment) {
        showAttachmentOptionsForComment(attachmentPressed)
    }

    private fun showAttachmentOptionsForComment(attachment: InfoAttachment) {
        // Remembered so that onNewCollectionResult can file it if the user creates a new
        // collection from this popup.
        pendingAttachment = attachment
        val popupBinding = AddToCollectionPopupBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogCornerRodious2).create()
        dialog.setView(popupBinding.root)
        val downloadBinding = LayoutGenericDownloadDriveBinding.inflate(layoutInflater)
        // The collections are added first and the download row after them, so download is always
        // the last entry.
        populateCollections(popupBinding, attachment, dialog)
        popupBinding.generalLayout.addView(downloadBinding.root)
        popupBinding.newCollectionLayout.setOnClickListener { onEditProfileClicked(dialog, it) }
        downloadBinding.root.setOnClickListener { onAttachmentSaveClicked(attachment, dialog, it) }
        dialog.show()
    }

    fun updateWatchers(watchers: List<String>) {
        // With no view model, the state defaults to watching.
        val watching = viewModel?.isWatching(watchers) ?: true
        isWatching = watching
        updateWatchingState(watching)
        updateWatchIcons()
    }

    override fun onAudioSeekRequested(
        position: Int,
        audioInfo: AudioInfo
    ) {
        val holder = audioInfo.holder
        // Only AudioAttachmentViewHolder rows toggle their speed label and return the new speed.
        // Other rows play at 1.0.
        val speed = if (holder is AudioAttachmentViewHolder) getAudioSpeed(holder.binding) else 1.0f
        audioMediaPlayer.setPlaySpeed(speed)
    }

    override fun onAudioProgressChanged(
        audioInfo: AudioInfo,
        seekPosition: Float
    ) {
        val current = currentAudioInfo
        // A seek applies only to the item currently loaded in the player, matched by uniqueID.
        if (current != null && current.uniqueID == audioInfo.uniqueID) {
            val holder = current.holder
            if (holder is AudioAttachmentViewHolder) {
                seekAudio(holder.binding, seekPosition)
            }
        }
    }

    override fun onAudioPauseRequested(
        position: Int,
        audioInfo: AudioInfo
    ) {
        audioMediaPlayer.stop()
        // Playback stops, and the keep-screen-on flag is cleared.
        clearKeepScreenOn()
    }

    override fun onDownloadRequested(
        uriPath: String,
        position: Int,
        audioInfo: AudioInfo,
        uniqueID: String
    ) {
        // With permission, the download goes through the adapter as an AudioManager2 request. The
        // permission request below runs on every call. Its grant only sets the flag, so the tapped
        // download is not retried and needs another tap.
        if (hasStoragePermission) {
            if (audioDownloader == null) {
                audioDownloader = AudioManager2.create(AppStorage.getAudioCacheDir(), 250)
            }
            ChatMessageAdapter.audioEnabled = hasStoragePermission
            val request = AudioManager2.AudioData(
                audioInfo.id,
                uriPath,
                audioInfo.duration,
                "",
                position,
                uniqueID
            )
            adapter?.downloadAudio(request)
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            PermissionUtils.requestStorage(
                requireActivity(), object : PermissionUtils.StorageCallback() {
                    override fun onGranted() {
                        hasStoragePermission = true
                    }
                })
        } else {
            PermissionUtils.requestReadAudio(
                requireActivity(),
                object : PermissionUtils.ReadAudioCallback() {
                    override fun onGranted() {
                        hasStoragePermission = true
                    }
                })
        }
    }

    override fun onAudioPlayRequested(
        position: Int,
        audioInfo: AudioInfo
    ) {
        // onPaused first resets the previously current row to its play button, and then the new
        // item becomes current. Playback itself starts later, from the playAudio observer after
        // requestPlayAudio.
        onPaused()
        currentAudioInfo = audioInfo
        audioDownloader?.touch(audioInfo.uri)
        viewModel?.requestPlayAudio(200L, true)
    }

    override fun onPlayEnded(
        audioInfo: AudioInfo?,
        responseTypeFinishAudio: AudioPlayer.PlayType
    ) {
        clearKeepScreenOn()
        if (audioInfo != null) {
            val holder = audioInfo.holder
            if (holder is ReceivedCommentViewHolder) {
                resetAudioButtons(holder.audioBinding)
            } else if (holder is OwnCommentViewHolder) {
                resetAudioButtons(holder.audioBinding)
            }
        }
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCommentBinding.inflate(inflater, container, false)
        // The host must be SBMailActivity. The view model must be bound before setupViews, which
        // uses it throughout.
        val parentActivity = activity as SBMailActivity
        viewModel = ViewModelProvider(parentActivity)[SBMailViewModel::class.java]

        AppLog.d("VL3X: onCreateViewInternal COMMENT")

        setupViews()

        return binding?.root
    }

    override fun onPreparing() {
        val audioInfo = currentAudioInfo
        if (audioInfo != null) {
            val holder = audioInfo.holder
            if (holder is ReceivedCommentViewHolder) {
                showAudioPrepared(holder.audioBinding)
            } else if (holder is OwnCommentViewHolder) {
                showAudioPrepared(holder.audioBinding)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // From Android 13 the class-typed getParcelableArrayList is used; older releases use
            // the deprecated form. Missing entries give an empty list and an empty message ID.
            val storedComments: ArrayList<CommentsData>? =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelableArrayList("commentsMessage", CommentsData::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelableArrayList("commentsMessage")
                }
            comments = storedComments ?: ArrayList()
            messageID = it.getString("messageID") ?: ""
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player controller is released here and in onPause, and it is attached again in
        // onResume.
        viewModel = null
        audioMediaPlayer.releaseController()
    }

    override fun onPause() {
        super.onPause()
        // The controller is released before pausing, so leaving the screen always pauses the
        // shared player.
        audioMediaPlayer.releaseController()
        audioMediaPlayer.pause()
    }

    override fun onResume() {
        super.onResume()
        audioMediaPlayer.attachPlaybackController()
        audioMediaPlayer.setPlayerListener(this)
        // Permission flags are checked again on every resume, because the grants can change while
        // the screen is away.
        isVoiceInputEnabled = hasRecordAudioPermission()
        checkStoragePermission()
        loadChatMembers()
    }

    fun cancelRecording(chatSbcode: String) {
        // Stops only an active recording. It passes the given code rather than messageID and marks
        // the panel as cancelled.
        if (recordAudio.isRecording()) {
            recordAudio.stopRecording(chatSbcode)
            controlBoxMessageView.setRecordState(AudioRecordPanel.RecordState.CANCELED)
        }
    }

    private fun ignoreAudioHandler(audioInfo: Any?) {}

    private fun copyComment(comment: CommentsData) {
        copyCommentText(comment)
    }

    private fun launchOnLifecycle(block: () -> Unit) {
        // lifecycleScope runs on the main thread and is cancelled when the fragment is destroyed.
        lifecycleScope.launch { block() }
    }

    private fun observeAddedToCloud() {
        viewModel?.addedToCloud()?.observe(this) { added ->
            if (added != null && added) {
                // A null emission counts as not added.
                BaseDialogs(activity).show(getString(R.string.added_to_cloud), true)
            }
        }
    }

    private fun observeToastMessage() {
        viewModel?.popMessage()?.observe(this) { popMessage ->
            if (popMessage.errors.isNotEmpty()) {
                // Only the first error's text is shown, in a dialog.
                val text = popMessage.errors[0].second
                DialogUtils.showDialog(requireContext(), text, null, false)
            }
        }
    }

    private fun observeAudioState() {
        viewModel?.playAudio()?.observe(this) { play ->
            if (play) {
                // Keeps the screen on while audio plays. onAudioPauseRequested and onPlayEnded
                // clear the flag.
                keepScreenOn()
                val current = currentAudioInfo
                if (current != null) {
                    val playing = audioMediaPlayer.audioInfo
                    if (playing != null) {
                        // There are four cases. If anything is playing, it stops and the current
                        // item is loaded and started. If the same item is loaded but idle, it
                        // resumes. If a different idle item is loaded, the current one is swapped
                        // in. If nothing was loaded, the current item starts with completion.
                        // Paused items use playAudioPlain and the others use
                        // playAudioWithCompletion.
                        if (audioMediaPlayer.mediaPlayer.isPlaying) {
                            audioMediaPlayer.stop()
                            audioMediaPlayer.setCurrentAudio(current)
                            if (current.isPaused) audioMediaPlayer.playAudioPlain() else audioMediaPlayer.playAudioWithCompletion()
                        } else if (playing.uniqueID == current.uniqueID) {
                            if (playing.isPaused) audioMediaPlayer.playAudioPlain() else audioMediaPlayer.playAudioWithCompletion()
                        } else {
                            audioMediaPlayer.setCurrentAudio(current)
                            if (current.isPaused) audioMediaPlayer.playAudioPlain() else audioMediaPlayer.playAudioWithCompletion()
                        }
                    } else {
                        audioMediaPlayer.setCurrentAudio(current)
                        audioMediaPlayer.playAudioWithCompletion()
                    }
                }
            }
        }
    }

    private fun observeControlBoxState() {
        // members!! throws if the view model emits null.
        viewModel?.chatMembers()?.observe(this) { members ->
            controlBoxMessageView.showMentionList(ArrayList(members!!))
        }
    }

    private fun observeAttachmentSelection() {
        viewModel?.attachmentEvent()?.observe(this) { event ->
            viewModel?.handleAttachmentEvent(event.uniqueId)
        }
    }

    private fun observeWatchingState() {
        // watching!! throws on a null emission.
        viewModel?.watchingState()?.observe(this) { watching ->
            isWatching = watching!!
            updateWatchIcons()
        }
    }

    private fun observePrepareAttachment() {
        // Bound to the view lifecycle, unlike the other observers. The input box is cleared on
        // every emission, including errors.
        viewModel?.prepareAttachmentForMessage()?.observe(viewLifecycleOwner) { item ->
            setMessageText("")
            val message = item.dataAttachmentSend
            val error = item.valueError
            if (error == null) {
                if (message != null) {
                    val attachments = ArrayList<SharedFile>()
                    message.attachments?.forEach { attachment ->
                        attachments.add(LegacyApiCompat.toAttachmentModel(attachment))
                    }
                    // The message's own text, attachments and contact or link metadata become the
                    // comment.
                    sendComment(
                        messageID,
                        message.text,
                        message.attachments ?: emptyList(),
                        message.contactOrLinkMetadata
                    )
                }
            } else if (error is Int) {
                // An Int error is a size limit shown in megabytes, for example "25MB". A String
                // error shows the send failure message.
                AlertDialog.Builder(requireContext(), R.style.AlertDialogCornerRodious2)
                    .setMessage(getString(R.string.exceeds_max_upload_file_size_msg, "${error}MB"))
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            } else if (error is String) {
                showMessage(R.string.failedSendAudio)
            }
        }
    }

    private fun observeSearchUrlLink() {
        viewModel?.urlLinkPreview()?.observe(this) { preview ->
            if (preview.errorData == null) {
                binding?.boxCommentAndBtns?.let { chatBinding ->
                    if (chatBinding.panelAreaLink.visibility != View.VISIBLE) {
                        chatBinding.panelAreaLink.visibility = View.VISIBLE
                        chatBinding.panelAreaLink.startAnimation(
                            AnimationUtils.loadAnimation(requireContext(), R.anim.appear_mid)
                        )
                    }
                    // The title is bold and the description smaller and grey, split at the newline
                    // as in showPreviewLink.
                    val title = preview.title
                    val description = preview.description
                    val spannable = SpannableString("$title\n$description")
                    val subtitleStart = title.length + 1
                    val subtitleEnd = spannable.length
                    spannable.setSpan(RelativeSizeSpan(0.8f), subtitleStart, subtitleEnd, 0)
                    val color = Color.parseColor("#575757")
                    spannable.setSpan(ForegroundColorSpan(color), subtitleStart, subtitleEnd, 0)
                    spannable.setSpan(StyleSpan(Typeface.BOLD), 0, title.length, 0)
                    ImageLoader.loadUrl(
                        preview.image,
                        null,
                        false,
                        requireContext(),
                        chatBinding.imgLink,
                        null,
                        null
                    )
                    chatBinding.titleLink.text = spannable
                    chatBinding.baseUrlLink.text = URL(preview.url).host
                    // Stored for sendTypedComment. An error emission hides the panel and clears
                    // it.
                    linkPreview = preview
                }
            } else {
                hidePreviewLink()
            }
        }
    }

    private fun observeProgressBar() {
        viewModel?.commentsLoaded()?.observe(this) {
            // Any load completion hides the sending progress bar.
            binding?.pbSending?.visibility = View.GONE
        }
    }

    private fun openCamera() {
        cameraViewerLauncher.launch(
            Intent(
                requireContext(),
                CameraActivity::class.java
            )
        )
    }

    private fun keepScreenOn() {
        // Paired with clearKeepScreenOn, which the pause and play-ended paths call.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun openContactPicker() {
        // The standard contact picker. The URI of the picked contact comes back in the result
        // data.
        contactViewerLauncher.launch(
            Intent(
                "android.intent.action.PICK",
                ContactsContract.Contacts.CONTENT_URI
            )
        )
    }

    private fun openPdfScanner() {
        createPDFViewerLauncher.launch(
            Intent(
                requireContext(),
                ScannerActivity::class.java
            )
        )
    }

    private fun onAttachmentButtonClicked() {
        showAttachmentOptionsDialog()
    }

    private fun getAudioSpeed(holder: ItemSbmailMessageAudioBinding?): Float {
        if (holder != null) {
            // toggleAudioSpeed both changes the label and returns the new speed.
            return ChatMessageAdapterUtil.toggleAudioSpeed(holder.txtSpeedAudio)
        }
        return 1.0f
    }

    private fun hasRecordAudioPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(), Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun clearKeepScreenOn() {
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onLowVolume() {
        showMessage(getString(R.string.up_volume))
    }

    override fun onProgress(progress: Int) {}

    /**
     * Counts the merged local list, which does not include comments that sendComment added only to
     * the adapter.
     */
    fun getCommentCount(): Int = comments.size

    fun setMessageText(text: String?) {
        binding?.boxCommentAndBtns?.txtMessage?.setText(text)
    }

    fun refreshChatMembers() {
        loadChatMembers()
    }

    override fun onAttachmentAccessUpdated(
        info: InfoAttachment,
        phones: Set<String>
    ) {
        PermissionUtils.requestCallPhone(
            requireActivity(), object : PermissionUtils.CallPhoneCallback() {
                override fun onGranted() {
                    showPhoneDialog(phones)
                }
            })
    }

    private fun showPhoneDialog(phoneNumbers: Set<String>) {
        val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogCornerRodious2)
        val binding = DialogListCallPhoneBinding.inflate(layoutInflater)
        builder.setView(binding.root)
        val dialog = builder.create()
        // Up to three numbers fill the rows in the set's iteration order, and unused rows are
        // hidden. With four or more numbers no branch runs and the rows keep their layout text.
        // With none, the dialog shows without listeners.
        if (phoneNumbers.isNotEmpty()) {
            val numbers = phoneNumbers.toList()
            when (numbers.size) {
                1 -> {
                    binding.txtPhone1.text = numbers[0]
                    binding.boxPhone2.visibility = View.GONE
                    binding.boxPhone3.visibility = View.GONE
                }
                2 -> {
                    binding.txtPhone1.text = numbers[0]
                    binding.txtPhone2.text = numbers[1]
                    binding.boxPhone3.visibility = View.GONE
                }
                3 -> {
                    binding.txtPhone1.text = numbers[0]
                    binding.txtPhone2.text = numbers[1]
                    binding.txtPhone3.text = numbers[2]
                }
            }

            binding.boxPhone1.setOnClickListener {
                dialPhone(binding.txtPhone1.text.toString())
                dialog.dismiss()
            }
            binding.boxPhone2.setOnClickListener {
                dialPhone(binding.txtPhone2.text.toString())
                dialog.dismiss()
            }
            binding.boxPhone3.setOnClickListener {
                dialPhone(binding.txtPhone3.text.toString())
                dialog.dismiss()
            }
            binding.boxCancel.setOnClickListener { dialog.dismiss() }
        }
        dialog.show()
    }

    override fun onAttachmentTagsUpdated(
        info: InfoAttachment,
        phones: Set<String>
    ) {
        // The view model builds the add-contact intent from the attachment and the numbers.
        // Nothing happens once the view model has been cleared.
        viewModel?.let { startActivity(it.buildAddContactIntent(info, phones)) }
    }

    override fun onListEmpty() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onLocationClicked(coordinates: LatLng) {
        openMapLocation(coordinates.latitude, coordinates.longitude)
    }

    companion object {
        /**
         * Static, so it outlives this fragment and is shared by every instance.
         * onCommentLongPressed writes it.
         */
        var selectedComment: CommentsData? = null

        @JvmStatic
        fun newInstance(
            comments: List<CommentsData>,
            messageID: String
        ): CommentFragment {
            val fragment = CommentFragment()
            val args = Bundle()
            // Copied into an ArrayList because the bundle stores parcelable lists only as
            // ArrayList. The keys match the ones read in onCreate.
            args.putParcelableArrayList("commentsMessage", ArrayList(comments))
            args.putString("messageID", messageID)
            fragment.arguments = args
            return fragment
        }
    }


    // Runs the action on the main thread from a newly launched coroutine.
    private fun executeMainThread(action: () -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Main) { action() }
        }
    }

    /**
     * Orders by createDate ascending, the same order as sortedBy in setupViews.
     * CommentsKeyComparatorAlt gives the same result.
     */
    class CommentsKeyComparator : Comparator<CommentsData> {
        override fun compare(o1: CommentsData, o2: CommentsData): Int = compareValues(o1.createDate, o2.createDate)
    }

    /**
     * Invoking it refreshes the fragment's mention members. RefreshActionAlt does the same.
     */
    class RefreshAction(private val fragment: CommentFragment) : () -> Unit {
        override fun invoke() {
            fragment.refreshChatMembers()
        }
    }

    class RefreshActionAlt(private val fragment: CommentFragment) : () -> Unit {
        override fun invoke() {
            fragment.refreshChatMembers()
        }
    }

    class CommentsKeyComparatorAlt : Comparator<CommentsData> {
        override fun compare(o1: CommentsData, o2: CommentsData): Int {
            return compareValues(o1.createDate, o2.createDate)
        }
    }

    /**
     * Opens the location picker when the foreground location permission is granted, the same way
     * onLocationOptionSelected does inline.
     */
    class ReloadCallback(private val fragment: CommentFragment) : PermissionUtils.LocationCallback() {
        override fun onGranted() {
            fragment.openLocationPicker()
        }
    }
}
