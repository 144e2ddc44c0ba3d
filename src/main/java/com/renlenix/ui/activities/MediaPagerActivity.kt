/*
 * Shows a swipeable pager of media items passed in the intent extras, plays video pages with
 * ExoPlayer, and offers save, share and add-to-collection actions from the options menu.
 * onCreateActivity inflates the binding and obtains the view model, then init sets up the bars,
 * reads the extras, builds the pager and registers the result launcher. ExoPlayer instances live
 * in companion maps keyed by page position: the page-change callback creates a player for the
 * selected video page and releases the previous one, and back and destroy release them all.
 * Sharing a file that is not yet local downloads it first, and the download listener calls
 * shareFile again once the file exists.
 */
package com.renlenix.ui.activities

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowInsetsController
import android.view.WindowManager
import android.webkit.URLUtil
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.renlenix.application.PermissionUtils
import com.renlenix.application.RenleNixApplication
import com.renlenix.base.BaseDialogs
import com.renlenix.base.SignedUrls
import com.renlenix.data.download.FileDownloader
import com.renlenix.data.filesystem.AppStorage
import com.renlenix.data.filesystem.MimeTypes
import com.renlenix.database.reposositories.DriveRepository
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.MediaPagerBinding
import com.renlenix.ui.adapters.MediaPagerAdapter
import com.renlenix.ui.viewmodels.MediaPagerViewModel
import com.renlenix.utils.ActivityOrFragmentsUtils
import com.renlenix.utils.FileUtils
import com.renlenix.utils.StringUtils2
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import viewer.data.MediaInfoData as MediaInfo

/**
 * Full-screen media viewer. mediaItems and initialPosition come from the extras, and
 * currentPosition tracks the selected page so the right player can be paused, resumed or released.
 */
@AndroidEntryPoint
class MediaPagerActivity : MediaPagerActivityBase() {

    /**
     * The three lateinit fields are assigned in onCreateActivity and init, so using them before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding : MediaPagerBinding
    private lateinit var viewModel: MediaPagerViewModel
    private lateinit var imageViewerLauncher: ActivityResultLauncher<Intent>

    /**
     * When true, onPrepareOptionsMenu hides the add-to-cloud item.
     */
    private var ownCloud = false
    /**
     * Defaults to true, which keeps share and save hidden unless the extras set
     * RESTRICTED_FILE_ACCESS to false.
     */
    private  var restrictedFileAccess = true
    private var initialPosition = 0
    /**
     * Key into the players map for the page the user is on, updated in onPageSelected.
     */
    private var currentPosition = 0
    private var mediaItems = emptyList<MediaInfo>()
    /**
     * Stays null until setupPager runs, so every read goes through a safe call.
     */
    private var adapter : MediaPagerAdapter? = null
    /**
     * Holds the add-to-collection dialog. Row click handlers act only while it is set.
     */
    private var dialog : AlertDialog? = null
    private var controlsVisible = true
    /**
     * Carries the file id across the new-collection editor round trip. It is cleared only when
     * that editor returns RESULT_OK.
     */
    private var pendingAttachmentId: String? = null

    companion object {
        const val MEDIA_INFO_DATA_KEY = "INTENT_MEDIA_INFO_DATA"
        const val POS_INIT_KEY = "INTENT_POS_INIT"

        /**
         * Players keyed by page position. Because they sit in the companion, they are shared by
         * every instance of this activity. They are released and cleared in onBackPressed and
         * onDestroy.
         */
        val players = HashMap<Int, ExoPlayer>()
        /**
         * Player views keyed by page position. This class only reads the map, in onPageSelected,
         * to bind a newly created player.
         */
        val playerViews = hashMapOf<Int, PlayerView>()
    }

    /**
     * When getUiMode returns 2, only the fallback colour is set. Any other mode sets both the
     * divider colour and the button background colour. Both callers run only on API 29 and later,
     * which covers the API 28 minimum of navigationBarDividerColor.
     */
    private fun applyNavigationBarColors(window: Window, context: Context, fallbackColorRes: Int) {
        val mode = StringUtils2.getUiMode(context)

        if (mode == 2) {
            window.navigationBarColor =  context.getColor(fallbackColorRes)
        } else {
            window.navigationBarDividerColor = context.getColor(R.color.separator_navigation_bar)
            window.navigationBarColor = context.getColor(R.color.navigation_bar_button_background)
        }
    }


    /**
     * Target path for saved media: the name with fileType added by FileUtils.addExtension, placed
     * under the app images directory.
     */
    private fun buildDownloadPath(name: String, fileType: String): String {
        return File(
            AppStorage.getImagesDir(),
            FileUtils.addExtension(name, fileType)
        ).absolutePath
    }

    /**
     * Uses the name exactly as given, with no extension added, under the images directory.
     */
    private fun buildCachePath(name: String): String {
        return File(
           AppStorage.getImagesDir(),
            name
        ).absolutePath
    }

    /**
     * Share copies go to the external tmp directory, which onActivityResult may delete once the
     * share activity returns.
     */
    private fun buildSharePath(name: String, fileType: String): String {
        return File(
           AppStorage.getExternalTmpDir(),
            FileUtils.addExtension(
               name,
               fileType
            )
        ).absolutePath
    }

    private fun downloadFile(originalPath: String?, targetPath: String?) {
        if (originalPath != null && targetPath != null && URLUtil.isValidUrl(originalPath)) {
            val downloader = FileDownloader.getInstance()
            downloader.startDownload(
                originalPath, targetPath,
                object : FileDownloader.DownloadListener {
                    override fun onProgress(percent: Int) {}
                    override fun onStatusChanged(
                        status: FileDownloader.DownloadStatus,
                        localUri: String?
                    ) {
                        if (status == FileDownloader.DownloadStatus.Finished) {
                            showMessage(
                                getString(R.string.download_completed)
                            )
                            if (localUri != null) {
                                try {
                                    AppStorage.registerMediaFile(localUri, "image/*")
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * When there are no extras, the defaults stay in place: restricted access, no own cloud, no
     * items and position 0. The safe cast falls back to an empty list if the serialized value is
     * not a List. Element types are not checked because generics are erased at runtime.
     */
    private fun readIntentExtras() {
        intent.extras?.let {

            restrictedFileAccess = it.getBoolean(
               "RESTRICTED_FILE_ACCESS", true
            )

            ownCloud = it.getBoolean (
               "OWN_CLOUD", false
            )

            mediaItems =
                (it.getSerializable(MEDIA_INFO_DATA_KEY)
                        as? List<MediaInfo>)
                    ?: listOf()

            initialPosition = it.getInt(POS_INIT_KEY, 0)
        }
    }

    /**
     * Builds one row per collection loaded from DriveRepository and shows them in a dialog, plus a
     * row that creates a new collection. Tapping a row attaches fileGuid to that collection
     * through the view model when a network is available, otherwise shows the no-network dialog.
     * The dialog is dismissed either way.
     */
    private fun showAddToCollectionDialog(fileGuid : String) {
        val driveStore = DriveRepository(this)
        val collections = driveStore.loadDriveData().collections ?: emptyList()
        val v = layoutInflater.inflate(
            R.layout.popup_add_to_collection_drive, null)
        if (v != null) {
            val llGeneral = v.findViewById<LinearLayout>(R.id.llGeneral)!!
            val llNewCollection = v.findViewById<LinearLayout>(R.id.newCollection)!!
            val dialogBuilder =
                AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)

            collections.forEachIndexed() {
                    idx, cfg ->
                val result = this.layoutInflater.inflate(
                    R.layout.layout_generic_add_collection, null)
                val tvName = result.findViewById<TextView>(R.id.nameColletion)!!
                // The names are lowercased before comparing, so "Default" and "UPLOADS" are
                // skipped as well. A collection named Trips with 4 items is labelled "Trips (4)".
                if (  collections[idx].nameValue.lowercase() != "default"
                    && collections[idx].nameValue.lowercase() != "uploads") {
                    val value = collections[idx].nameValue+" ("+collections[idx].itemsValue+")"
                    val collectionName = collections[idx].nameValue

                    tvName.text = value
                    llGeneral.addView(result)
                    result.setOnClickListener {
                        // dialog is assigned and shown after all rows are built, so a tap on a
                        // displayed row always finds it set.
                        if (dialog != null) {
                            if (ActivityOrFragmentsUtils.hasNetwork(this)) {
                                viewModel.attachTo(
                                    fileGuid,
                                    collectionName
                                )
                            } else {
                                showNoNetworkDialog()
                            }
                            dialog?.dismiss()
                        }
                    }
                }
            }

            llNewCollection.setOnClickListener {
                // Stored here and read back in the launcher callback, because the editor returns
                // asynchronously.
                pendingAttachmentId = fileGuid
                launchNewCollectionEditor()
                dialog?.dismiss()
            }

            dialogBuilder.setView(v)
            dialog = dialogBuilder.create()
            dialog?.show()
        }
    }

    /**
     * Opens the generic editor in NewCollection mode with empty text. It goes through
     * imageViewerLauncher, so the result lands in the callback that reads the "NEWNAME" extra.
     */
    private fun launchNewCollectionEditor() {
        val intent = Intent(this, EditProfileValuesGenericActivity::class.java)
        intent.putExtra(
            "TYPE",
            EditMyProfileActivity.EditType.NewCollection
        )
        intent.putExtra("GENERIC_TEXT_EDIT", "")
        imageViewerLauncher.launch(intent)
    }

    /**
     * Acts on the item of the page currently shown. It calls SignedUrls.attachmentUrl with the
     * item URL, then opens the collection dialog with the item id.
     */
    private fun addToMyCloud() {
        adapter?.let {
            val item = it.getMediaItem(binding.viewPager.currentItem)
            item?.let {
                SignedUrls.attachmentUrl(it.url)
                showAddToCollectionDialog(it.id)
            }
        }
    }

    /**
     * Saves the current page's media once the needed permission is granted, and shows a message
     * when there is no item. Type 3 is treated as video and anything else as image. When the name
     * has no extension, the type is detected from the URL. When it has one, an empty string is
     * passed as the file type.
     */
    private fun saveImage() {
        val item = adapter?.getMediaItem(binding.viewPager.currentItem)
        if (item == null) {
            showMessage(
                getString(R.string.could_not_save_image)
            )
            return
        }
        try {
            val extension = FileUtils.getExtension(item.name)
            val mediaType = if (item.type == 3)
                MimeTypes.MediaCategory.VIDEO
            else
                MimeTypes.MediaCategory.IMAGE

            val ext = if (extension == null)
                MimeTypes.detectMimeTypeFromFile(item.url, mediaType)
            else
                ""
            val dstPath = buildDownloadPath(item.name, ext)

            // On API 33 (TIRAMISU) and later, the broad storage permission is replaced by granular
            // media permissions, so a different request is used there. In both branches the copy
            // runs only inside onGranted.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                PermissionUtils.requestStorage(
                    this,
                    object : PermissionUtils.StorageCallback() {
                        override fun onGranted() {
                            saveMediaFile(
                                silent = true,
                                name = item.name,
                                src = item.url,
                                dst = dstPath,
                                mediaType = mediaType
                            )
                        }
                    }
                )
            } else {
                PermissionUtils.requestReadImages(
                    this,
                    object : PermissionUtils.MediaImageCallback() {
                        override fun onGranted() {
                            saveMediaFile(
                                silent = true,
                                name = item.name,
                                src = item.url,
                                dst = dstPath,
                                mediaType = mediaType
                            )
                        }
                    }
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Like saveImage, except the file type is always detected from the item name and the target
     * path is in the external tmp directory. shareFile receives the URL so it can download a
     * missing file.
     */
    private fun shareImage() {
        val item = adapter?.getMediaItem(binding.viewPager.currentItem)
        if (item == null) {
            showMessage(
                getString(R.string.could_not_share_image)
            )
        } else {
            val mediaType = if (item.type == 3)
                MimeTypes.MediaCategory.VIDEO
            else
                MimeTypes.MediaCategory.IMAGE

            val name = item.name
            val fileType = MimeTypes.detectMimeTypeFromFile(item.name, mediaType)
            val path = buildSharePath(name, fileType)

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                PermissionUtils.requestStorage(
                    this,
                    object : PermissionUtils.StorageCallback() {
                        override fun onGranted() {
                            shareFile(
                                path,
                                item.url
                            )
                        }
                    }
                )
            } else {
                PermissionUtils.requestReadImages(
                    this,
                    object : PermissionUtils.MediaImageCallback() {
                        override fun onGranted() {
                            shareFile(
                                path,
                                item.url
                            )
                        }
                    }
                )
            }
        }
    }

    /**
     * Copies src to dst and returns true on success, registering the file and showing a message
     * only when not silent. On any exception it shows the downloading message whatever silent is,
     * then hands off to downloadFile. That call does nothing unless src is a valid URL. Both
     * callers pass silent = true, so on success no message is shown.
     */
    private fun saveMediaFile(silent: Boolean, name: String, src: String, dst: String, mediaType: MimeTypes.MediaCategory) : Boolean
    {
        try {
            FileUtils.copyFileSimple(src, dst)
            if (!silent) {
                AppStorage.registerMediaFile(dst, "image/*")
                showMessage(
                    getString(R.string.image_saved)
                )
            }
            return true
        } catch (ex: Exception) {
            ex.printStackTrace()
            if (!silent) {
                showMessage(
                    getString(R.string.could_not_save_image)
                )
            }
            showMessage(
                getString(R.string.file_currently_downloading)
            )
            downloadFile(
                src,
                dst
            )
        }
        return false
    }

    /**
     * Gives the action bar its background and back arrow, makes the status bar translucent and
     * black, and tints the navigation bar. API above 29 uses WindowInsetsController, which exists
     * from API 30. API 29 uses the older systemUiVisibility flag. Below API 29 the navigation bar
     * is left alone.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setupActionBar() {
        supportActionBar?.let {
            val colorId = R.color.sb_overlapped_label_background
            val actionBarBackground = resources.getDrawable(colorId, null)
            it.setBackgroundDrawable(actionBarBackground)
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.setHomeAsUpIndicator(
                resources.getDrawable(R.drawable.arrow_back_24, null)
            )
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = getColor(R.color.black)
            // Forces onPrepareOptionsMenu to run again so item visibility follows the current
            // flags. This only happens when an action bar exists.
            invalidateOptionsMenu()
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            window.insetsController?.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
            )

            applyNavigationBarColors(
               window = window,
                context = this,
                fallbackColorRes = R.color.black
            )
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            val decor = window.decorView
            decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR

            applyNavigationBarColors(
                window = window,
                context = this,
                fallbackColorRes = R.color.black
            )
        }
    }

    /**
     * Positions outside the list are ignored. For pos 2 in a list of 5 items, the subtitle is
     * formatted with 3 and 5, because the display count is one-based.
     */
    private fun updateTitle(pos: Int) {
        if (pos >= 0 && pos < mediaItems.size) {
            val title = mediaItems[pos].name

            supportActionBar?.setTitle(title)
            supportActionBar?.setSubtitle(
                getString(
                        R.string.number_of_images,
                        pos + 1,
                        mediaItems.size
                    )
            )
        }
    }

    /**
     * Creates the adapter with a listener that toggles the action bar, exits on fullscreen and
     * mirrors playback state into the progress bar and the screen-on flag. It then shows the
     * initial page and registers the callback that manages players per page.
     */
    private fun setupPager() {
        adapter = MediaPagerAdapter(
            mediaItems,
            initialPosition,
            object : MediaPagerAdapter.MediaPagerListener {
                override fun onItemClick() {
                    controlsVisible = !controlsVisible
                    if (controlsVisible) supportActionBar?.show()
                    else supportActionBar?.hide()
                }
                // Clears keep-screen-on before leaving. onBackPressed then releases every player.
                override fun onFullscreenClick() {
                    allowScreenOff()
                    onBackPressed()
                }
                override fun onPlaybackStateChanged(state: Int) {
                    when (state) {

                        Player.STATE_BUFFERING -> {
                            binding.progressBar.visibility = View.VISIBLE
                        }

                        Player.STATE_READY -> {
                            binding.progressBar.visibility = View.GONE
                        }

                        Player.STATE_ENDED -> {
                            allowScreenOff()
                        }
                    }
                }

                override fun onPlayWhenReadyChanged(playWhen: Boolean) {
                    if (playWhen) keepScreenOn() else allowScreenOff()
                }
            })

        binding.viewPager.adapter = adapter
        // Passing false skips the smooth-scroll animation, so the pager jumps straight to the
        // initial page.
        binding.viewPager.setCurrentItem(initialPosition, false)
        updateTitle(initialPosition)

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            // Records whether this callback paused the player, so returning to idle resumes only a
            // player it paused itself, not one the user paused.
            private var pausedOnDrag = false

            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    // The player of the current page is paused as soon as a drag starts, so its
                    // audio ends before the next page settles. It is released in onPageSelected
                    // once another page is selected, and resumes if the page snaps back.
                    players[currentPosition]?.let {
                        if (it.playWhenReady) {
                            it.pause()
                            pausedOnDrag = true
                        }
                    }
                } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    // If the drag changed pages, onPageSelected has already removed that player
                    // and reset the flag, so nothing is resumed here.
                    if (pausedOnDrag) players[currentPosition]?.play()
                    pausedOnDrag = false
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            // A video page gets a fresh player only when its PlayerView has been registered in
            // playerViews. Otherwise no player is created for it here.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Stops and releases the previous page's player when the selection moves, so audio
                // does not continue off screen and its resources are freed.
                if (position != currentPosition) {
                    players.remove(currentPosition)?.let {
                        it.stop()
                        it.release()
                    }
                    pausedOnDrag = false
                }
                currentPosition = position
                val item = adapter?.getMediaItem(currentPosition)
                val playerView = playerViews[currentPosition]

                if(item != null && playerView != null
                    && item.type == 3) {
                    // Any player already stored under this key is released before it is replaced,
                    // so no instance is left unreleased.
                    players[currentPosition]?.release()
                    val player = MediaPagerAdapter.createPlayer(
                        context = this@MediaPagerActivity
                    )
                    players[currentPosition] = player

                    val mediaItem =
                        MediaItem.fromUri(item.url)
                    player.setMediaItem(mediaItem)
                    playerView.player = player
                    // Same handling as the adapter listener: progress bar for buffering and ready,
                    // and screen kept on only while playing.
                    player.addListener(object : Player.Listener {
                        override fun onPlaybackStateChanged(state: Int) {
                            when (state) {
                                Player.STATE_BUFFERING -> binding.progressBar.setVisibility(
                                    View.VISIBLE
                                )
                                Player.STATE_READY -> binding.progressBar.setVisibility(View.GONE)
                                Player.STATE_ENDED -> allowScreenOff()
                            }
                        }

                        override fun onIsPlayingChanged(isPlaying: Boolean) {
                            if (isPlaying)
                                keepScreenOn()
                            else
                                allowScreenOff()
                        }
                    })
                    player.prepare()
                    // Starts playback as soon as preparation completes.
                    player.playWhenReady = true
                }
                // A spinner left visible by a released video's buffering state is hidden for type
                // 1 pages.
                if (item?.type == 1) binding.progressBar.visibility = View.GONE

                updateTitle(position)
            }
        })
    }

    /**
     * When the file is missing and originalPath is a valid URL, this starts a download and
     * returns. Otherwise it sends the file through an ACTION_SEND chooser request with code 13241,
     * which onActivityResult matches. If no app can handle the intent, it shows a message dialog
     * instead.
     */
    private fun shareFile(path:String, originalPath : String?) {
        // The download runs asynchronously and finishes through its listener, which shares the
        // file once it exists.
        if (path.isNotBlank() && !File(path).exists()) {
            // export to share folder
            if (originalPath  != null && URLUtil.isValidUrl(originalPath)) {
                downloadForShare(originalPath, path)
                showMessage(getString(R.string.file_currently_downloading))
                return
            }
        }
        // The authority string must match the FileProvider declared in the manifest. getUriForFile
        // throws IllegalArgumentException for a path outside the provider's configured paths.
        val  exportedUri = FileProvider.getUriForFile(
            this,
            getString(R.string.file_provider_authority),
            File(path)
        )
        val intent = Intent(Intent.ACTION_SEND).apply {
            this.type = "*/*"
            this.putExtra(Intent.EXTRA_STREAM, exportedUri)
        }
        val manager: PackageManager = this.packageManager
        val activities = manager.queryIntentActivities(intent, 0)
        if (activities.size > 0) {
            startActivityForResult(
                intent,
                13241
            )
        } else {
            BaseDialogs.showMessageDialog(
                RenleNixApplication.getAppContext(),
                R.string.could_not_find_application,
                false
            )
        }
    }

    /**
     * The listener shares only when the download finished and the file exists. The second
     * shareFile call then finds the file present and goes straight to sending, so the download is
     * not repeated. runOnUiThread ensures the share intent starts on the main thread, whatever
     * thread the listener reports on.
     */
    private fun downloadForShare(originalPath: String, targetPath: String) {
        FileDownloader.getInstance().startDownload(
            originalPath, targetPath,
            object : FileDownloader.DownloadListener {
                override fun onProgress(percent: Int) {}
                override fun onStatusChanged(
                    status: FileDownloader.DownloadStatus,
                    localUri: String?
                ) {
                    if (status == FileDownloader.DownloadStatus.Finished
                        && File(targetPath).exists()) {
                        runOnUiThread { shareFile(targetPath, originalPath) }
                    }
                }
            }
        )
    }

    /**
     * readIntentExtras must run before setupPager, because the adapter is built from mediaItems
     * and initialPosition. registerForActivityResult must be called during creation, before the
     * activity is started.
     */
    private fun init() {
        setupActionBar()
        readIntentExtras()
        setupPager()
        registerImageViewerLauncher()
        observeViewModel()
    }

    /**
     * binding and viewModel are assigned before init, because setupPager uses the binding and
     * observeViewModel uses the view model. The provider scopes the view model to this activity.
     */
    override fun onCreateActivity(savedInstanceState: Bundle?) {
       binding = MediaPagerBinding.inflate(layoutInflater)
       viewModel = ViewModelProvider(this@MediaPagerActivity)[MediaPagerViewModel::class.java]

        setContentView(binding.root)
        init()
    }

    /**
     * After the share activity returns, the whole external tmp directory is deleted if the app
     * container asks for shared files to be removed. The result code is not checked.
     */
    override fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 13241
            && getAppContainer().shouldDeleteSharedFiles()) {
                FileUtils.deleteIfExists(AppStorage.getExternalTmpDir())
        }
    }

    /**
     * Releases every player in the shared map and clears it before the normal back handling
     * finishes the activity.
     */
    override fun onBackPressed() {
        for (entry in players.entries) {
            entry.value.release()
        }
        players.clear()
        super.onBackPressed()
    }

    /**
     * Releases anything still in the map. After onBackPressed the map is already empty, so the
     * loop does nothing.
     */
    override fun onDestroy() {
        for (entry in players.entries) {
            entry.value.release()
        }
        players.clear()
        super.onDestroy()
    }

    /**
     * MenuBuilder is a restricted AppCompat API, hence the suppression. Enabling optional icons
     * shows the icons in the overflow menu as well.
     */
    @SuppressLint("RestrictedApi")
    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        if (menu is MenuBuilder)
            menu.setOptionalIconsVisible(true)

        menuInflater.inflate(
           R.menu.image_viewer_activity,
           menu
        )
        return true
    }

    /**
     * Dispatches on the item id. Whatever the branch, it returns the superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.getItemId()

        if (id == android.R.id.home) {
            onBackPressed()
        } else if (id == R.id.saveMenu) {
            saveImage()
        } else if (id == R.id.shareMenu) {
            shareImage()
        } else if (id == R.id.addToMyCloudMenu) {
            addToMyCloud()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * findItem results are used without null checks, so the inflated menu resource must contain
     * all three ids.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {

        menu.findItem(R.id.shareMenu).setVisible(!restrictedFileAccess)
        menu.findItem(R.id.saveMenu).setVisible(!restrictedFileAccess)
        menu.findItem(R.id.addToMyCloudMenu).setVisible(!ownCloud)

        return true
    }

    private fun keepScreenOn() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun allowScreenOff() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * On RESULT_OK, the new collection name from "NEWNAME" is attached to the pending file when
     * there is a network, otherwise the no-network dialog is shown. A cancelled result leaves
     * pendingAttachmentId unchanged.
     */
    private fun registerImageViewerLauncher() {
        imageViewerLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                val data = result.data
                val newCollection =
                    data?.getStringExtra(
                        "NEWNAME")
                if (pendingAttachmentId != null && newCollection != null)
                    if (ActivityOrFragmentsUtils.hasNetwork(this))
                        viewModel.attachTo(
                            pendingAttachmentId!!,
                            newCollection)
                    else
                        showNoNetworkDialog()
                pendingAttachmentId = null
            }
        }
    }

    /**
     * Shows the info dialog only when the value is true. Null and false are ignored.
     */
    private fun observeCloudStatus() {
        viewModel.addedToCloud.observe(this) {
            if (it != null)
                it.let {
                    if (it) {
                        BaseDialogs(this)
                            .showInfo(
                                getString(
                                R.string.added_to_cloud),
                                true)
                    }
                }
        }
    }

    /**
     * The cloud-status LiveData is the only view-model state observed here.
     */
    private fun observeViewModel() {
        observeCloudStatus()
    }
}
