/*
 * Lets the user edit their own profile. It shows name, last name, about-me, phone and avatar rows
 * built from a UserSession, and each text row opens another activity to edit that value. Text
 * edits come back through onActivityResult, which rebuilds the UserSession and refreshes the
 * matching row summary. An avatar change goes from camera or picked image to a UCrop square crop,
 * then to JPEG compression (scaled to 320x320 when 1024 kB or more), then to an upload through
 * EditMyProfileViewModel, whose LiveData result hides the progress dialog and redraws the
 * thumbnail.
 */
package com.renlenix.ui.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.renlenix.application.PermissionUtils
import com.renlenix.application.RenleNixApplication
import com.renlenix.base.AppContainer
import com.renlenix.base.BaseStartup
import com.renlenix.base.SignedUrls
import com.renlenix.base.ThemeUtils
import com.renlenix.data.volley.ImageSizes
import com.renlenix.database.AppSettings
import com.renlenix.database.UserSession
import com.renlenix.desktop.utils.DisplayFormatUtils
import com.renlenix.ui.fragments.UriLoadFragment
import com.renlenix.ui.viewmodels.EditMyProfileViewModel
import com.renlenix.utils.ActivityOrFragmentsUtils
import com.renlenix.utils.BitmapUtils
import com.renlenix.utils.DialogUtils
import com.renlenix.utils.Logger2
import com.renlenix.utils.loadUrl
import com.yalantis.ucrop.UCrop
import dagger.hilt.android.AndroidEntryPoint
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Implements UriLoadFragment.UriLoadListener so the image-loading fragment can report a finished
 * load back through onLoadStarted and onImageLoaded.
 */
@AndroidEntryPoint
class EditMyProfileActivity : EditMyProfileActivityBase(), UriLoadFragment.UriLoadListener {

    /**
     * Inflated in onCreateActivity; every bind method reads its rows from it, so none of them may
     * run before that assignment.
     */
    private lateinit var binding: com.renlenix.spotbroslib.databinding.EditMyProfileBinding
    private lateinit var viewModel: EditMyProfileViewModel
    private var titleView: TextView? = null
    private var nameItem: com.renlenix.spotbroslib.databinding.SectionEditTextLayoutGenericBinding? = null
    private var lastNameItem: com.renlenix.spotbroslib.databinding.SectionEditTextLayoutGenericBinding? = null
    private var aboutMeItem: com.renlenix.spotbroslib.databinding.SectionEditTextLayoutGenericBinding? = null
    private var phoneItem: com.renlenix.spotbroslib.databinding.SectionEditTextLayoutGenericBinding? = null
    /**
     * Rebuilt from UserSession(null) in init and again at the start of every onActivityResult; row
     * summaries and editor launches read from whichever instance is current.
     */
    private var userProfile: UserSession? = null
    /**
     * Bitmap chosen for upload; scaleAndUploadPicture may replace it with a 320x320 copy, and
     * loadAvatarImage falls back to it when the view model holds no current photo.
     */
    private var avatarBitmap: Bitmap? = null
    /**
     * Found or added under the tag "loadImageTask"; REQUEST_PICK_IMAGE results are handed to it.
     */
    private var imageTask: UriLoadFragment? = null
    /**
     * Starts as true; readIntentExtras may override it from EXTRA_ALLOW_EDIT_NAME before bindName
     * reads it.
     */
    private var allowEditName = true

    companion object {
        const val EXTRA_TYPE = "TYPE"
        const val EXTRA_GENERIC_TEXT_EDIT = "GENERIC_TEXT_EDIT"
        const val EXTRA_ALLOW_EDIT_NAME = "UserDataActivity.INPUT_ALLOW_EDIT_NAME"
        /**
         * onActivityResult routes only on the request code, so these codes must differ from each
         * other and from UCrop.REQUEST_CROP.
         */
        const val REQUEST_NAME = 0x0
        const val REQUEST_LAST_NAME = 0x1
        const val REQUEST_ABOUT_ME = 0x2
        const val REQUEST_CAMERA = 0x5
        const val REQUEST_PICK_IMAGE = 0x6
    }

    /**
     * Sent as a serializable extra so the opened activity knows which value it edits; this screen
     * itself passes only Name, Lastname, AboutMe and UpdatePhone.
     */
    enum class EditType {
        Name,
        Lastname,
        AboutMe,
        UpdatePhone,
        RequestSmsValidationPhone,
        ReplyAutomatic,
        NameGroup,
        DescriptionGroup,
        NewCollection,
        RenameFiles,
        RenameCollection,
        TagTracker
    }

    /**
     * Order matters: binding exists before setContentView and init read it, and the view model
     * exists before observeViewModel subscribes to its LiveData.
     */
    override fun onCreateActivity(bundle: Bundle?) {
        binding = com.renlenix.spotbroslib.databinding.EditMyProfileBinding.inflate(layoutInflater)
        viewModel = androidx.lifecycle.ViewModelProvider(this)[EditMyProfileViewModel::class.java]
        setContentView(binding.root)
        setupActionBar()
        setupStatusBar()
        init()
        observeViewModel()
    }

    /**
     * Replaces the default title with a custom view; if the theme gives no support action bar,
     * nothing is set up.
     */
    private fun setupActionBar() {
        val actionBar = supportActionBar
        actionBar?.let {
            it.setCustomView(createActionBarView())
            it.setDisplayHomeAsUpEnabled(false)
            it.setDisplayShowCustomEnabled(true)
            it.show()
        }
    }

    @SuppressLint("InflateParams")
    private fun createActionBarView(): View {
        val view = layoutInflater.inflate(com.renlenix.spotbroslib.R.layout.view_action_bar, null)
        titleView = view.findViewById(com.renlenix.spotbroslib.R.id.title)
        titleView?.let { titleView ->
            titleView.setText(getString(com.renlenix.spotbroslib.R.string.edit_profile))
        }
        // The back button calls onBackPressed, so it leaves the screen the same way the system
        // back key does; the !! throws if the layout lacks that id.
        view.findViewById<ImageButton>(com.renlenix.spotbroslib.R.id.ib_backpressed)!!.apply {
            setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(this@EditMyProfileActivity, com.renlenix.spotbroslib.R.drawable.arrow_back_24))
            visibility = View.VISIBLE
            setOnClickListener { onBackPressed() }
        }
        return view
    }

    private fun setupStatusBar() {
        val window = window
        val context = this
        val color = ThemeUtils.getColorPrimary(context)
        ActivityOrFragmentsUtils.applyStatusBarColorWithInsets(
            window,
            context,
            color,
            com.renlenix.spotbroslib.R.color.white
        )
    }

    /**
     * readIntentExtras runs first so allowEditName is settled before the name row decides whether
     * to disable itself; the image task is in place before any pick result can arrive.
     */
    private fun init() {
        readIntentExtras()
        com.renlenix.utils.MapIconBuilder.withContext(this)
            .withColor2(ThemeUtils.getColorPrimary(this))
            .withDrawableResource(com.renlenix.spotbroslib.R.drawable.ic_add_phot_edit_profile)
            .tint2()
            .applyToImageView(binding.photo)
        // One fresh session object is built here and read by every row binding below.
        userProfile = UserSession(null)
        loadThumbnail()
        bindName()
        bindLastName()
        bindAboutMe()
        bindPhone()
        initImageTask()
        bindAvatarClick()
    }

    /**
     * Both the row and its arrow icon open the name editor; when allowEditName is false, the
     * content layout is disabled after the listeners are set.
     */
    private fun bindName() {
        nameItem = binding.name.also { item ->
            userProfile?.let { profile ->
                item.preferenceTitle.setText(getString(com.renlenix.spotbroslib.R.string.name))
                item.preferenceSummary.setText(profile.firstName.toString())
                item.preferenceHelp.setText(getString(com.renlenix.spotbroslib.R.string.text_edit_profile_help_name))
                // The help text is set but GONE, so it takes no space in this row.
                item.preferenceHelp.visibility = View.GONE
                item.preferenceSrc.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(this, com.renlenix.spotbroslib.R.drawable.ic_icon_name_edit_profile))
                item.contentLayout.setOnClickListener { openNameEditor() }
                item.iconArrowEnter.setOnClickListener { openNameEditor() }
            }
            if (!allowEditName) {
                item.contentLayout.isEnabled = false
            }
        }
    }

    private fun bindLastName() {
        lastNameItem = binding.lastName.also { item ->
            userProfile?.let { profile ->
                item.preferenceTitle.setText(getString(com.renlenix.spotbroslib.R.string.last_name))
                item.preferenceSummary.setText(profile.lastName.toString())
                item.preferenceHelp.setText(getString(com.renlenix.spotbroslib.R.string.text_edit_profile_help_last_name))
                item.preferenceHelp.visibility = View.GONE
                item.preferenceSrc.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(this, com.renlenix.spotbroslib.R.drawable.ic_icon_last_name_edit_profile))
                // INVISIBLE hides the icon but keeps its layout space, unlike GONE.
                item.preferenceSrc.visibility = View.INVISIBLE
                item.contentLayout.setOnClickListener { openLastNameEditor() }
                item.iconArrowEnter.setOnClickListener { openLastNameEditor() }
            }
        }
    }

    private fun bindAboutMe() {
        aboutMeItem = binding.aboutMe.also { item ->
            userProfile?.let { profile ->
                item.preferenceTitle.setText(getString(com.renlenix.spotbroslib.R.string.aboutme))
                // The About me row reads profile.aboutMe; openAboutMeEditor and the
                // REQUEST_ABOUT_ME result use the same field and must stay in step with this one.
                item.preferenceSummary.setText(profile.aboutMe.toString())
                // Unlike the name rows, this row leaves its help text visible.
                item.preferenceHelp.setText(getString(com.renlenix.spotbroslib.R.string.text_edit_profile_help_about_me))
                item.preferenceSrc.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(this, com.renlenix.spotbroslib.R.drawable.ic_app_version_settings))
                item.preferenceSrc.visibility = View.INVISIBLE
                item.contentLayout.setOnClickListener { openAboutMeEditor() }
                item.iconArrowEnter.setOnClickListener { openAboutMeEditor() }
            }
        }
    }

    private fun bindPhone() {
        phoneItem = binding.phone.also { item ->
            userProfile?.let { profile ->
                item.preferenceTitle.setText(getString(com.renlenix.spotbroslib.R.string.phone_number))
                // A user without a phone has none (not the text "null"): the row asks to set one.
                val region = profile.phoneNumber ?: ""
                // split always returns at least one element, so the next branch always runs. For
                // example "34-600111222" gives "+ 34 600111222", "600111222" gives "+ 600111222",
                // and any part after the second is dropped.
                val parts = region.split("-")
                var phoneStr = getString(com.renlenix.spotbroslib.R.string.set_phone_number)
                if (parts.isNotEmpty()) {
                    phoneStr = if (parts.size > 1) {
                        "+ ${parts[0]} ${parts[1]}"
                    } else {
                        "+ ${parts[0]}"
                    }
                }
                // An empty region, or exactly the one fixed string compared here, overrides the
                // formatted text with the set-phone prompt.
                if (TextUtils.isEmpty(region) || region == "34-12345678") {
                    phoneStr = getString(com.renlenix.spotbroslib.R.string.set_phone_number)
                }
                item.preferenceSummary.setText(phoneStr)
                item.preferenceHelp.setText(getString(com.renlenix.spotbroslib.R.string.text_edit_profile_help_phone))
                item.preferenceSrc.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(this, com.renlenix.spotbroslib.R.drawable.ic_icon_phone_edit_profile))
                item.iconArrowEnter.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(this, com.renlenix.spotbroslib.R.drawable.ic_arrow_forward_ios_setting))
                // Only the content layout gets a listener in this row; the arrow icon is restyled
                // but not wired.
                item.contentLayout.setOnClickListener { openPhoneEdit() }
            }
        }
    }

    /**
     * When the extras or the key are missing, allowEditName keeps its default of true.
     */
    private fun readIntentExtras() {
        val bundle = intent.extras
        if (bundle != null) {
            allowEditName = bundle.getBoolean(EXTRA_ALLOW_EDIT_NAME, true)
        }
    }

    /**
     * Builds the avatar URL from the cached picture hash for this user. Signing uses sbcode when
     * LegacyApiBridge reports a login and hash otherwise.
     */
    private fun loadThumbnail() {
        userProfile?.let { profile ->
            val userId = profile.userId
            val displayName = profile.displayName
            val indexHash = AppContainer.getInstance().getProfileCache().getProfilePicHash(userId)
            val avatarUrl = ImageSizes.getInstance(this).getAvatarUrl(
                userId,
                indexHash,
                displayName,
                userId,
                false,
                if (com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge.isLoggedIn()) {
                    SignedUrls.UrlSignType.sbcode
                } else {
                    SignedUrls.UrlSignType.hash
                }
            )
            // A null or empty URL skips the load, so the thumbnail keeps whatever it already
            // showed.
            if (!DisplayFormatUtils.isNullOrEmpty(avatarUrl)) {
                binding.thumbnail.loadUrl(avatarUrl!!, null, true, this, null)
            }
        }
        // Set outside the let, so tapping the thumbnail opens the camera even when there is no
        // profile.
        binding.thumbnail.setOnClickListener { openCamera() }
    }

    private fun bindAvatarClick() {
        binding.photo.setOnClickListener { openCamera() }
    }

    @SuppressLint("CommitTransaction")
    private fun initImageTask() {
        // Looking the tag up first reuses a fragment the manager already holds, such as one
        // restored after the activity is recreated, so no second fragment is added under the same
        // tag.
        imageTask = supportFragmentManager.findFragmentByTag("loadImageTask") as? UriLoadFragment
        if (imageTask == null) {
            imageTask = UriLoadFragment()
            supportFragmentManager.beginTransaction()
                .add(imageTask!!, "loadImageTask")
                .commit()
        }
    }

    private fun observeViewModel() {
        observeUploadResult()
        observeProfileUpdates()
    }

    private fun observeUploadResult() {
        // A value of true means the upload succeeded, despite the getter's name; both branches
        // hide the progress dialog that uploadPicture showed.
        viewModel.getUploadError().observe(this, FunctionObserver { success ->
            if (success!!) {
                onUploadSuccess()
            } else {
                hideProgressDialog()
                showErrorMessage("ERROR PICTURE")
            }
        })
    }

    private fun onUploadSuccess() {
        hideProgressDialog()
        loadAvatarImage()
    }

    private fun observeProfileUpdates() {
        // Only events whose request code equals the single value compared here raise a dialog, and
        // all others are ignored; the text is built from the code, server message and payload.
        viewModel.getProfileData().observe(this, FunctionObserver { event ->
            event?.let {
                val code = it.codeValue
                val serverMessage = it.serverMessageValue
                val errorCode = it.payloadValue
                if (it.requestEventValue == 536871045) {
                    val errorMsg = DialogUtils.getErrorMessage(this, code.toInt(), serverMessage, errorCode)
                    DialogUtils.showMessageDialog(this, errorMsg, null, true)
                }
            }
        })
    }

    /**
     * Passes the current first name as the starting text; a RESULT_OK comes back under
     * REQUEST_NAME and refreshes only the name summary.
     */
    private fun openNameEditor() {
        val intent = Intent(this, com.renlenix.ui.activities.EditProfileValuesGenericActivity::class.java).apply {
            putExtra(EXTRA_TYPE, EditType.Name)
            val firstName = userProfile?.firstName
            putExtra(EXTRA_GENERIC_TEXT_EDIT, firstName)
        }
        startActivityForResult(intent, REQUEST_NAME)
    }

    private fun openLastNameEditor() {
        val intent = Intent(this, com.renlenix.ui.activities.EditProfileValuesGenericActivity::class.java).apply {
            putExtra(EXTRA_TYPE, EditType.Lastname)
            val lastName = userProfile?.lastName
            putExtra(EXTRA_GENERIC_TEXT_EDIT, lastName)
        }
        startActivityForResult(intent, REQUEST_LAST_NAME)
    }

    /**
     * Same pattern as the name editor, keyed by REQUEST_ABOUT_ME and the aboutMe field.
     */
    private fun openAboutMeEditor() {
        val intent = Intent(this, com.renlenix.ui.activities.EditProfileValuesGenericActivity::class.java).apply {
            putExtra(EXTRA_TYPE, EditType.AboutMe)
            val aboutMe = userProfile?.aboutMe
            putExtra(EXTRA_GENERIC_TEXT_EDIT, aboutMe)
        }
        startActivityForResult(intent, REQUEST_ABOUT_ME)
    }

    /**
     * A missing policy or a null phoneValidation counts as "DISABLED". Only the three listed
     * values open the phone screen; any other string shows the disabled message.
     */
    private fun openPhoneEdit() {
        val settings = AppSettings.getCompanyPolicy()
        val phoneValidation = settings?.phoneValidation ?: "DISABLED"
        when (phoneValidation) {
            "MANDATORY",
            "CONSTANT_REMINDER_IF_MOBILE",
            "OPTIONAL" -> {
                val intent = Intent(this, com.renlenix.ui.activities.UpdateYourPhoneActivity::class.java).apply {
                    // This launch uses the "type" key instead of EXTRA_TYPE and asks for no
                    // result, so onActivityResult never refreshes the phone row after it.
                    putExtra("type", EditType.UpdatePhone)
                }
                startActivity(intent)
            }
            else -> {
                showErrorMessage(getString(com.renlenix.spotbroslib.R.string.disabled_phone_number))
            }
        }
    }

    /**
     * Only onGranted is overridden here. The camera start is posted to handler, so it runs in a
     * later pass rather than inside the permission callback.
     */
    private fun openCamera() {
        PermissionUtils.requestCamera(this, object : PermissionUtils.CameraCallback() {
            override fun onGranted() {
                handler.post {
                    val intent = Intent(this@EditMyProfileActivity, com.renlenix.ui.activities.CameraActivity::class.java)
                    intent.putExtra("modePhoto", true)
                    startActivityForResult(intent, REQUEST_CAMERA)
                }
            }
        })
    }

    /**
     * Routes every result. The three text codes refresh one summary, camera and pick results lead
     * to the crop step, and a crop result starts the upload; a result that is not OK changes
     * nothing.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // An editor that saved left the new values in the profile row.
        userProfile = UserSession(null)
        when (requestCode) {
            REQUEST_NAME -> {
                if (resultCode == RESULT_OK) {
                    val nameSummary = binding.name.preferenceSummary
                    nameSummary.setText(userProfile?.firstName)
                    // Reloads the thumbnail too, because getAvatarUrl takes the display name as an
                    // argument.
                    loadThumbnail()
                }
            }
            REQUEST_LAST_NAME -> {
                if (resultCode == RESULT_OK) {
                    val lastNameSummary = binding.lastName.preferenceSummary
                    lastNameSummary.setText(userProfile?.lastName)
                }
            }
            REQUEST_ABOUT_ME -> {
                if (resultCode == RESULT_OK) {
                    val aboutMeSummary = binding.aboutMe.preferenceSummary
                    aboutMeSummary.setText(userProfile?.aboutMe)
                }
            }
            REQUEST_CAMERA -> {
                if (resultCode == RESULT_OK) {
                    // The camera activity returns the photo's file path under "PATH"; when it is
                    // missing, no crop starts.
                    val cameraPath = intent?.getStringExtra("PATH")
                    if (cameraPath != null) {
                        handleCapturedPath(cameraPath)
                    }
                }
            }
            REQUEST_PICK_IMAGE -> {
                if (resultCode == RESULT_OK) {
                    // Hands the picked URI and a new temporary path to the fragment, which later
                    // calls onImageLoaded.
                    imageTask!!.loadImage(intent!!.data, com.renlenix.data.filesystem.AppStorage.newTmpFilePath())
                }
            }
            UCrop.REQUEST_CROP -> {
                if (resultCode == RESULT_OK) {
                    handleCropResult(intent!!)
                }
            }
        }
    }

    /**
     * A missing file starts no crop and shows no message.
     */
    private fun handleCapturedPath(path: String) {
        val file = File(path)
        if (file.exists()) {
            startCrop(Uri.fromFile(file))
        }
    }

    /**
     * Any failure while reading the cropped bitmap, including the NullPointerException from a null
     * bitmap, shows the no-photo message.
     */
    private fun handleCropResult(intent: Intent) {
        val resultUri = UCrop.getOutput(intent)
        try {
            val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, resultUri)
            setProfilePicture(bitmap!!)
        } catch (e: Exception) {
            showErrorMessage(getString(com.renlenix.spotbroslib.R.string.error_no_photo_picked))
        }
    }

    /**
     * Keeps the bitmap in the view model as well, so loadAvatarImage can draw it once the upload
     * succeeds.
     */
    private fun setProfilePicture(bitmap: Bitmap?) {
        this.avatarBitmap = bitmap
        bitmap?.let { viewModel.currentPhoto = it }
        val profilePicPath = RenleNixApplication.getAppContext().cacheDir.toString() + "/OwnProfilePic/"
        File(profilePicPath).mkdirs()
        if (ActivityOrFragmentsUtils.hasNetworkConnection(this)) {
            if (!compressAndUploadPicture()) {
                showErrorMessage("ERROR PICTURE")
            }
        } else {
            showNoConnectionMessage()
        }
    }

    /**
     * Encodes at JPEG quality 100 first. For example, 900,000 bytes is 878 kB, which uploads as
     * is; 1,572,864 bytes is 1536 kB, which takes the scaled path.
     */
    private fun compressAndUploadPicture(): Boolean {
        if (avatarBitmap == null) {
            return false
        }
        val stream = ByteArrayOutputStream()
        avatarBitmap?.compress(Bitmap.CompressFormat.JPEG, 0x64, stream)
        // Integer division rounds down, so 1,049,599 bytes gives 1024 kB and already counts as too
        // big.
        val sizeKb = sizeInKb(stream)
        Logger2.info("TAM kB = $sizeKb")
        return if (sizeKb < 1024) {
            uploadPicture(stream)
        } else {
            scaleAndUploadPicture(stream)
        }
    }

    /**
     * Replaces avatarBitmap with a 320x320 crop and encodes again; if that is still 1024 kB or
     * more, it returns false and setProfilePicture shows the error.
     */
    private fun scaleAndUploadPicture(stream: ByteArrayOutputStream): Boolean {
        avatarBitmap = BitmapUtils.resizeAndCrop(
            avatarBitmap,
            320,
            320,
            1f
        )
        // Drop the oversized first encoding before writing the scaled one
        stream.reset()
        avatarBitmap?.compress(Bitmap.CompressFormat.JPEG, 0x64, stream)
        val sizeKb = sizeInKb(stream)
        Logger2.info("TAM kB = $sizeKb")
        return if (sizeKb < 1024) {
            uploadPicture(stream)
        } else {
            false
        }
    }

    private fun sizeInKb(byteArrayOutputStream: ByteArrayOutputStream): Int {
        return byteArrayOutputStream.size() / 1024
    }

    /**
     * The upload is asynchronous and its result arrives through getUploadError. This returns true
     * in both branches, so with no network the caller shows only the no-connection message.
     */
    private fun uploadPicture(byteArrayOutputStream: ByteArrayOutputStream): Boolean {
        val imageData = byteArrayOutputStream.toByteArray()
        if (ActivityOrFragmentsUtils.hasNetworkConnection(this)) {
            showProgressDialog(getString(com.renlenix.spotbroslib.R.string.updating_profile), true)
            viewModel.updateProfilePic(imageData)
        } else {
            showNoConnectionMessage()
        }
        return true
    }

    /**
     * Prefers the view model's photo and falls back to avatarBitmap; Glide center-crops the
     * drawable into the thumbnail.
     */
    private fun loadAvatarImage() {
        var imageDrawable = BitmapDrawable(resources, avatarBitmap)
        if (viewModel.currentPhoto != null) {
            val currentBitmap = viewModel.currentPhoto as Bitmap
            imageDrawable = BitmapDrawable(resources, currentBitmap)
        }
        Glide.with(this)
            .load(imageDrawable)
            .priority(Priority.IMMEDIATE)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(RequestOptions.centerCropTransform())
            .into(binding.thumbnail)
    }

    override fun onLoadStarted() {
    }

    /**
     * Called by UriLoadFragment once the picked image is ready at a file path.
     */
    override fun onImageLoaded(uriFile: String?) {
        validateAndCropImage(uriFile)
    }

    /**
     * inJustDecodeBounds reads only the dimensions, and an outWidth of -1 means decoding failed,
     * so it returns without a message. Both sides must reach 320: 640x300 is refused and 320x320
     * is cropped.
     */
    private fun validateAndCropImage(filePath: String?) {
        try {
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(filePath, options)
            if (options.outWidth == -1) {
                return
            }
            val minWidth = 320
            val minHeight = 320
            if (options.outWidth >= minWidth && options.outHeight >= minHeight) {
                val file = File(filePath!!)
                startCrop(Uri.fromFile(file))
            } else {
                showInfoMessage(getString(com.renlenix.spotbroslib.R.string.image_too_small, minWidth, minHeight))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            showErrorMessage(getString(com.renlenix.spotbroslib.R.string.error_picked_photo))
        } catch (o: OutOfMemoryError) {
            BaseStartup.getInstance().freeMemory()
            o.printStackTrace()
            showErrorMessage(getString(com.renlenix.spotbroslib.R.string.out_of_memory_image))
        }
    }

    /**
     * Forces a square crop capped at 1024x1024. Every crop writes to the same "cropped" file in
     * the cache dir, overwriting the last one, and the result returns under UCrop.REQUEST_CROP.
     */
    private fun startCrop(uri: Uri) {
        val options = com.yalantis.ucrop.UCrop.Options().apply {
            setToolbarColor(ThemeUtils.getColorPrimary(this@EditMyProfileActivity))
            setStatusBarColor(ThemeUtils.getColorPrimary(this@EditMyProfileActivity))
            setToolbarWidgetColor(-1)
            setActiveWidgetColor(ThemeUtils.getColorPrimary(this@EditMyProfileActivity))
        }
        val destinationUri = Uri.fromFile(File(cacheDir, "cropped"))
        UCrop.of(uri, destinationUri)
            .withAspectRatio(1.0f, 1.0f)
            .withMaxResultSize(1024, 1024)
            .withOptions(options)
            .start(this)
    }

    // Wraps a Kotlin function as a LiveData observer, comparing by the wrapped function
    private class FunctionObserver<T>(private val function: (T) -> Unit) : androidx.lifecycle.Observer<T>, kotlin.jvm.internal.FunctionAdapter {
        /**
         * Passes each emitted value straight to the wrapped function.
         */
        override fun onChanged(value: T) {
            function(value)
        }

        override fun getFunctionDelegate(): kotlin.Function<*> {
            return function
        }

        /**
         * Two wrappers are equal when they wrap the same function object, so a new wrapper around
         * an already observed lambda matches the existing observer; hashCode agrees with this
         * equality.
         */
        override fun equals(other: Any?): Boolean {
            return other is androidx.lifecycle.Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && functionDelegate == other.functionDelegate
        }

        override fun hashCode(): Int {
            return functionDelegate.hashCode()
        }
    }
}
