/*
 * Runs one screen that either edits an existing group or broadcast list or creates a new one, with
 * the mode and list type read from intent extras before any view is set up. In edit mode, rows
 * open a separate editor activity, and a successful result triggers a view-model sync; the
 * groupInfo observer then refreshes the rows and thumbnail, and each accepted picture uploads at
 * once. In create mode, the text fields push each change into the view model, and the action-bar
 * button validates the name, shows a confirm dialog and then a contact picker whose result starts
 * creation. The new sbCode comes back through getMessage and drives, in order, a pending picture
 * upload, member invitations and finally opening the chat. Pictures pass from the camera through a
 * square UCrop crop and JPEG compression (with one 320x320 shrink retry) before upload or preview;
 * sbCode, profileBitmap, saveRequested, sbCodeList and emailList carry state between these
 * activity results and LiveData callbacks.
 */
package com.renlenix.ui.activities

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.MediaStore
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.renlenix.application.PermissionUtils
import com.renlenix.application.RenleNixApplication
import com.renlenix.base.AppContainer
import com.renlenix.base.BaseStartup
import com.renlenix.base.ThemeUtils
import com.renlenix.data.filesystem.AppStorage
import com.renlenix.data.modelData.finalEntities.MapEntriesParcelable
import com.renlenix.data.modelData.finalEntities.RequestErrorApiEvent
import com.renlenix.data.volley.ImageSizes
import com.renlenix.database.UserSession
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.R.anim as AnimRes
import com.renlenix.spotbroslib.R.drawable as DrawableRes
import com.renlenix.spotbroslib.R.id as Id
import com.renlenix.spotbroslib.R.integer as IntegerRes
import com.renlenix.spotbroslib.R.layout as LayoutRes
import com.renlenix.spotbroslib.R.string as StringResources
import com.renlenix.spotbroslib.databinding.ActivityGroupOrBroadcastListBinding
import com.renlenix.spotbroslib.databinding.GenericEditTextBinding
import com.renlenix.spotbroslib.databinding.SectionEditTextLayoutGenericBinding
import com.renlenix.ui.fragments.UriLoadFragment
import com.renlenix.ui.viewmodels.GroupOrBroadcastListViewModel
import com.renlenix.utils.ActivityOrFragmentsUtils
import com.renlenix.utils.AppLog
import com.renlenix.utils.BitmapUtils
import com.renlenix.utils.DialogUtils
import com.renlenix.utils.MapIconBuilder
import com.renlenix.utils.loadUrl
import com.yalantis.ucrop.UCrop
import dagger.hilt.android.AndroidEntryPoint
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Hilt entry point; setup happens in onSetupContent, and the activity also receives
 * picture-loading callbacks from UriLoadFragment through UriLoadListener.
 */
@AndroidEntryPoint
class GroupOrBroadcastListActivity : GroupOrBroadcastListActivityBase(), UriLoadFragment.UriLoadListener {

    /**
     * Both are assigned at the start of onSetupContent; reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityGroupOrBroadcastListBinding
    private lateinit var viewModel: GroupOrBroadcastListViewModel

    /**
     * Value of EXTRA_CREATE_MODE: 1 selects a broadcast list, any other value a group. It stays
     * null only when the intent has no extras; it is also forwarded to the editor activities and
     * to createGroupOrList.
     */
    private var createFlag: Int? = null
    /**
     * Value of EXTRA_ACTION: 0 (MODE_EDIT) shows the edit layout and any other value the create
     * layout. While it is null, setupViews and createActionBarView skip all mode-specific setup.
     */
    private var actionType: Int? = null
    /**
     * Found only inside the custom action-bar view and visible only in create mode; it stays null
     * without a support action bar, and then no save listener is attached.
     */
    private var actionButton: ImageButton? = null

    private var nameRow: SectionEditTextLayoutGenericBinding? = null
    private var descriptionRow: SectionEditTextLayoutGenericBinding? = null

    private var nameField: GenericEditTextBinding? = null
    private var descriptionField: GenericEditTextBinding? = null

    /**
     * Latest cropped picture, replaced by the 320x320 copy when shrinking is needed. If it is
     * still non-null when the new sbCode arrives, the upload runs before any invitation.
     */
    private var profileBitmap: Bitmap? = null
    /**
     * Headless fragment found by the "loadImageTask" tag, so a recreated activity reuses the
     * existing instance.
     */
    private var imageTaskFragment: UriLoadFragment? = null

    /**
     * Decided once on save from the scope row's summary text, then passed to both the confirm
     * dialog and createGroupOrList.
     */
    private var spotsScope: Boolean = false
    /**
     * Set on the first save tap and never cleared; after that, uploadImage in create mode sends
     * bytes instead of only previewing them, once sbCode is known.
     */
    private var saveRequested: Boolean = false

    /**
     * Edit-mode values from the extras, overwritten by observeDetails after each sync; in create
     * mode sbCode starts empty and is filled by observeInviteList.
     */
    private var name: String = ""
    private var description: String = ""
    private var thumbnailUrl: String = ""
    private var sbCode: String= ""
    private var picMd5 = ""

    /**
     * Defaults to Group; readIntentExtras switches it to BroadcastList only when createFlag is 1.
     */
    private var listType = GroupType.Group
    /**
     * Captured at save time because creation only starts later, when the contact picker returns.
     */
    private var groupName: String = ""
    private var groupDescription: String = ""

    /**
     * Filled from the contact picker result; both empty means creation finishes without inviting
     * anyone.
     */
    private var sbCodeList = ArrayList<String>()
    private var emailList = ArrayList<String>()
    private var sbCodeNameMap = HashMap<String?, String?>()
    private var selectedSbCodes = ArrayList<String?>()
    private var errorNames = ArrayList<CharSequence?>()

    private enum class GroupType {
        Group, BroadcastList
    }

    /**
     * Request codes for onActivityResult and intent extra keys shared with the editor activities;
     * MODE_EDIT is the default when an extra is missing.
     */
    companion object {
        const val REQUEST_EDIT_NAME = 0
        const val REQUEST_EDIT_DESCRIPTION = 1
        const val REQUEST_PICK_CONTACTS = 4
        private const val MODE_EDIT = 0
        const val MODE_CREATE = 1
        /**
         * Counters show the remaining characters only below this value; larger counts show an
         * empty counter.
         */
        private const val DESCRIPTION_WARNING_THRESHOLD = 1000

        const val EXTRA_CREATE_MODE = "create_group_or_broadcast_list"
        const val EXTRA_EDIT_NAME = "edit_name_group_or_list"
        const val EXTRA_EDIT_DESCRIPTION = "edit_description_group_or_list"
        const val EXTRA_IMAGE_URL = "url_image_profile_group_or_list"
        const val EXTRA_SBCODE = "sbcode_group_or_list"
        const val EXTRA_ACTION = "action_activity_create_or_edit"
        const val EXTRA_OTHER_VALUE = "other_value_group_or_list"
        const val EXTRA_PIC_MD5 = "pic_md5_hash"
    }

    /**
     * Order matters: setupViews reads the extras that set actionType and listType, which
     * createActionBarView needs, and setupActionBar assigns the actionButton that setupSaveButton
     * wires afterwards.
     */
    override fun onSetupContent(savedInstanceState: Bundle?) {
        // The binding must exist before setContentView and before any setup step touches its
        // views.
        binding = ActivityGroupOrBroadcastListBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this)[GroupOrBroadcastListViewModel::class.java]
        setContentView(binding.root)

        setupViews()
        setupActionBar()
        setupStatusBar()
        ensureImageTaskFragment()
        observeAll()
        setupImageClickListeners()
        setupSaveButton()
    }

    @SuppressLint("InflateParams")
    private fun createActionBarView(): View {
        val view = layoutInflater.inflate(LayoutRes.view_action_bar, null)
        val title = view.findViewById<TextView>(Id.title)!!

        // With a null actionType the title stays blank and actionButton stays null.
        actionType?.let { type ->
            if (type == 0) {
                val editText = if (listType == GroupType.BroadcastList)
                    getString(StringResources.edit_broadcast_list)
                else
                    getString(StringResources.edit_group)
                title.text = editText
                actionButton = view.findViewById(Id.ib_action)
                actionButton?.visibility = View.GONE
            } else {
                val createText = if (listType == GroupType.BroadcastList)
                    getString(StringResources.create_new_broadcast_list)
                else
                    getString(StringResources.create_new_group)
                title.text = createText
                actionButton = view.findViewById(Id.ib_action)
                actionButton?.visibility = View.VISIBLE
            }
        }

        val backBtn = view.findViewById<ImageButton>(Id.ib_backpressed)!!
        backBtn.setImageDrawable(ContextCompat.getDrawable(this, DrawableRes.arrow_back_24))
        backBtn.visibility = View.VISIBLE
        // The back button goes through onBackPressed, so it gets the same exit animation as the
        // system back key.
        backBtn.setOnClickListener { onBackPressed() }

        return view
    }

    /**
     * Shows exactly one of the two layouts, edit or create, and sets up only that layout's rows
     * and fields.
     */
    private fun setupViews() {
        readIntentExtras()
        actionType?.let { type ->
            if (type == 0) {
                // Edit mode: rows show stored values and open editor screens instead of editing
                // inline.
                binding.editGroupOrList.visibility = View.VISIBLE
                binding.createGroupOrList.visibility = View.GONE
                loadThumbnail()
                setupNameRow()
                setupDescriptionRow()
            } else {
                // Create mode: inline fields with live counters, plus the scope row.
                binding.editGroupOrList.visibility = View.GONE
                binding.createGroupOrList.visibility = View.VISIBLE
                showCurrentImage()
                setupNameField()
                setupDescriptionField()
                setupScopeRow()
                setupNameWatcher()
                setupDescriptionWatcher()
            }
        }

        // Both add-photo icons are tinted even though only one layout is visible.
        MapIconBuilder
            .withContext(this)
            .withColor2(ThemeUtils.getColorPrimary(this))
            .withDrawableResource(R.drawable.ic_add_phot_edit_profile)
            .tint2()
            .applyToImageView(binding.addPhoto)
        MapIconBuilder
            .withContext(this)
            .withColor2(ThemeUtils.getColorPrimary(this))
            .withDrawableResource(R.drawable.ic_add_phot_edit_profile)
            .tint2()
            .applyToImageView(binding.viewCreate.addPhotoCreate)
    }

    /**
     * Summary shows the current name; a tap on the row or its arrow opens the editor, and an OK
     * result returns as REQUEST_EDIT_NAME.
     */
    private fun setupNameRow() {
        nameRow = binding.sectionName
        nameRow?.let {
            it.preferenceTitle.setText(getString(StringResources.name))
            it.preferenceSummary.setText(name)
            it.preferenceHelp.visibility = View.GONE
            it.preferenceSrc.setImageDrawable(
                ContextCompat.getDrawable(this, DrawableRes.ic_icon_name_edit_profile)
            )
            it.preferenceSrc.visibility = View.VISIBLE

            it.contentLayout.setOnClickListener { openNameEditor() }
            it.iconArrowEnter.setOnClickListener { openNameEditor() }

            it.separatorLine.setBackgroundColor(
                ThemeUtils.getColorPrimary(this)
            )
        }
    }

    /**
     * Same pattern as the name row; the help text depends on whether this is a group or a list,
     * and an OK result returns as REQUEST_EDIT_DESCRIPTION.
     */
    private fun setupDescriptionRow() {
        descriptionRow = binding.sectionDescription
        descriptionRow?.let {
            it.preferenceTitle.setText(getString(StringResources.description))
            it.preferenceSummary.setText(description)

            val helpText = if (listType == GroupType.Group)
                getString(StringResources.text_description_create_group)
            else
                getString(StringResources.text_description_create_list)
            it.preferenceHelp.setText(helpText)
            it.preferenceSrc.setImageDrawable(
                ContextCompat.getDrawable(this, DrawableRes.ic_icon_description_create_group_or_list)
            )
            it.preferenceSrc.visibility = View.VISIBLE

            it.contentLayout.setOnClickListener { openDescriptionEditor() }
            it.iconArrowEnter.setOnClickListener { openDescriptionEditor() }

            it.separatorLine.setBackgroundColor(
                ThemeUtils.getColorPrimary(this)
            )
        }
    }

    /**
     * Refills the field from the view model when it holds a non-empty name, so typed text survives
     * activity recreation; the counter starts at the configured maximum length.
     */
    private fun setupNameField() {
        nameField = binding.viewCreate.sectionNameCreate
        nameField?.let {
            if (viewModel.getName() != "") {
                it.editText.setText(viewModel.getName())
            }
            it.editText.hint = getString(StringResources.name)
            val helpText = if (listType == GroupType.Group)
                getString(StringResources.text_create_group_name_help)
            else
                getString(StringResources.text_create_list_name_help)
            it.descriptionHelp.setText(helpText)
            it.contentCharacter.setText(resources.getInteger(IntegerRes.sb_user_name_max_length).toString())
            it.icon.setImageDrawable(
                ContextCompat.getDrawable(this, DrawableRes.ic_icon_name_edit_profile)
            )
            it.separator.setBackgroundColor(
                ThemeUtils.getColorPrimary(this)
            )
        }
    }

    /**
     * Restores earlier text the same way as the name field; the counter stays blank until the
     * first edit.
     */
    private fun setupDescriptionField() {
        descriptionField = binding.viewCreate.sectionDescriptionCreate
        descriptionField?.let {
            if (viewModel.getDescription() != "") {
                it.editText.setText(viewModel.getDescription())
            }
            val hint = if (listType == GroupType.Group)
                getString(StringResources.description)
            else
                getString(StringResources.description)
            it.editText.hint = hint

            val helpText = if (listType == GroupType.Group)
                getString(StringResources.text_create_group_description_help)
            else
                getString(StringResources.text_create_list_description_help)
            it.descriptionHelp.setText(helpText)
            it.contentCharacter.setText("")
            it.icon.setImageDrawable(
                ContextCompat.getDrawable(this, DrawableRes.ic_icon_description_create_group_or_list)
            )
            it.editText.clearFocus()
            it.separator.setBackgroundColor(
                ThemeUtils.getColorPrimary(this)
            )
        }
    }

    /**
     * The summary text itself holds the scope choice: showScopeDialog and isSpotsAndGroupsScope
     * both compare it with the cap_contacts string, and it starts as cap_contacts.
     */
    private fun setupScopeRow() {
        with(binding.viewCreate) {
            preferenceTitle.setText(getString(StringResources.spot_scope))
            preferenceSummary.setText(getString(StringResources.cap_contacts))

            val helpText = if (listType == GroupType.Group)
                getString(StringResources.text_scope_create_group)
            else
                getString(StringResources.text_scope_create_list)
            preferenceHelp.setText(helpText)
            iconArrowEnter.setImageDrawable(
                ContextCompat.getDrawable(this@GroupOrBroadcastListActivity, DrawableRes.ic_arrow_forward_ios_setting)
            )
            preferenceSrc.setImageDrawable(
                ContextCompat.getDrawable(this@GroupOrBroadcastListActivity, DrawableRes.ic_icon_scope_create_group_or_list)
            )
            preferenceSrc.visibility = View.VISIBLE

            linearLayoutEnterSetting.setOnClickListener { showScopeChooser() }
            iconArrowEnter.setOnClickListener { showScopeChooser() }
        }
    }

    @SuppressLint("CommitTransaction")
    private fun ensureImageTaskFragment() {
        imageTaskFragment = supportFragmentManager.findFragmentByTag("loadImageTask") as UriLoadFragment?

        if (imageTaskFragment == null) {
            imageTaskFragment = UriLoadFragment().also {
                supportFragmentManager.beginTransaction()
                    .add(it, "loadImageTask")
                    .commit()
            }
        }
    }

    /**
     * All observers are bound to this activity's lifecycle and receive values only while it is at
     * least started.
     */
    private fun observeAll() {
        observeDetails()
        observeImageUpdate()
        observeInviteList()
        observeMembers()
        observeInviteErrors()
    }

    /**
     * Both thumbnails, edit and create, start the same camera and crop flow.
     */
    private fun setupImageClickListeners() {
        binding.thumbnail.setOnClickListener {
            pickProfileImage()
        }
        binding.viewCreate.thumbnailCreate.setOnClickListener {
            pickProfileImage()
        }
    }

    /**
     * Save flow: validate the name length, pick the description, store everything for later and
     * ask for confirmation. For example, if the minimum were 3, a two-character name would show
     * error_no_name_spot formatted with 3 and nothing else would happen.
     */
    private fun setupSaveButton() {
        actionButton?.setOnClickListener {
            val userSession = UserSession(null)
            // Set before validation, so a tap that fails validation still marks the save as
            // requested.
            saveRequested = true

            val min = resources.getInteger(IntegerRes.sb_user_name_min_length)
            val max = resources.getInteger(IntegerRes.sb_user_name_max_length)

            if (isLengthInRange(binding.viewCreate.sectionNameCreate.editText.text.toString(), min, max)) {
                val descriptionText: String?
                if (binding.viewCreate.sectionDescriptionCreate.editText.text.toString().isEmpty()) {
                    val defaultDesc = if (listType == GroupType.Group)
                        getString(StringResources.default_group_description)
                    else
                        getString(StringResources.default_list_description)
                    descriptionText = "$defaultDesc ${userSession.displayName}"
                } else if (binding.viewCreate.sectionDescriptionCreate.editText.text.toString().isNotEmpty()) {
                    descriptionText = binding.viewCreate.sectionDescriptionCreate.editText.text.toString()
                } else {
                    val defaultDesc = if (listType == GroupType.Group)
                        getString(StringResources.description)
                    else
                        getString(StringResources.description)
                    descriptionText = "$defaultDesc ${userSession.displayName}"
                }

                groupName = binding.viewCreate.sectionNameCreate.editText.text.toString()
                groupDescription = descriptionText ?: ""
                spotsScope = isSpotsAndGroupsScope()

                // The bitmap is stored in the view model so the preview survives recreation;
                // profileBitmap keeps it for the upload after sbCode arrives.
                viewModel.setProfilePic(profileBitmap)
                showConfirmDialog(createFlag, spotsScope)
            } else {
                showMessage(getString(StringResources.error_no_name_spot, min), true)
            }
        }
    }

    /**
     * Caps input at sb_user_name_max_length with a LengthFilter and pushes each change into the
     * view model in afterTextChanged.
     */
    private fun setupNameWatcher() {
        binding.viewCreate.sectionNameCreate.let {
            it.editText.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(resources.getInteger(
                IntegerRes.sb_user_name_max_length))))
            it.editText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    viewModel.setName(s.toString())
                }
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Remaining characters are counted against a fixed limit of 30
                    val remaining = 30 - (count + start)

                    // Vibrates when nothing is left or when the value exceeds 30.
                    if (remaining <= 0 || remaining > 30) {
                        // "vibrator" is the Context.VIBRATOR_SERVICE name; API 26 and later use a
                        // 200 ms one-shot at the maximum amplitude 255, and older versions use the
                        // plain 200 ms vibrate call.
                        val vibrator = getSystemService("vibrator") as Vibrator
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vibrator.vibrate(VibrationEffect.createOneShot(200, 255))
                        } else {
                            vibrator.vibrate(200)
                        }
                    }

                    // Remaining values here never reach 1000, so the counter always shows a number
                    // after an edit.
                    if (remaining < DESCRIPTION_WARNING_THRESHOLD) {
                        binding.viewCreate.sectionNameCreate.contentCharacter.text = remaining.toString()
                    } else {
                        binding.viewCreate.sectionNameCreate.contentCharacter.text = ""
                    }
                }
            })
        }
    }

    /**
     * Same scheme as the name watcher, but the limit comes from sb_group_desc_max_length. For
     * example, if that limit were 500, pasting 20 characters at start 0 would leave 480, which is
     * under 1000 and so appears in the counter.
     */
    private fun setupDescriptionWatcher() {
        binding.viewCreate.sectionDescriptionCreate.let {
            it.editText.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(resources.getInteger(
                IntegerRes.sb_group_desc_max_length))))
            it.editText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    viewModel.setDescription(s.toString())
                }
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    val maxLength = resources.getInteger(IntegerRes.sb_group_desc_max_length)
                    val remaining = maxLength - (count + start)

                    if (remaining <= 0 || remaining > maxLength) {
                        val vibrator = getSystemService("vibrator") as Vibrator
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vibrator.vibrate(VibrationEffect.createOneShot(200, 255))
                        } else {
                            vibrator.vibrate(200)
                        }
                    }

                    if (remaining < DESCRIPTION_WARNING_THRESHOLD) {
                        binding.viewCreate.sectionDescriptionCreate.contentCharacter.text = remaining.toString()
                    } else {
                        binding.viewCreate.sectionDescriptionCreate.contentCharacter.text = ""
                    }
                }
            })
        }
    }

    /**
     * Colors the status bar with the theme's primary color and applies window insets, with white
     * as the second color argument.
     */
    private fun setupStatusBar() {
        ActivityOrFragmentsUtils.applyStatusBarColorWithInsets(
            window,
            this,
            ThemeUtils.getColorPrimary(this),
            R.color.white
        )
    }

    /**
     * Single dispatch point for the editors, the contact picker, the camera (5), the picture
     * picker (6) and UCrop; results other than RESULT_OK are ignored in every branch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            REQUEST_EDIT_NAME -> {
                if (resultCode == RESULT_OK) {
                    // The editor made the change, so only a sync is requested; the refreshed
                    // values come back through observeDetails.
                    requestGroupSync(sbCode)
                }
            }

            REQUEST_EDIT_DESCRIPTION -> {
                if (resultCode == RESULT_OK) {
                    requestGroupSync(sbCode)
                }
            }

            REQUEST_PICK_CONTACTS -> {
                if (resultCode == RESULT_OK) {
                    // Both list extras are required: a missing one makes !! throw a
                    // NullPointerException.
                    sbCodeList = data!!.getStringArrayListExtra("sbcodeList")!!
                    emailList = data.getStringArrayListExtra("emailList")!!

                    // Builds an sbcode-to-name map from the parcelable entries; a missing list
                    // gives an empty map.
                    val rawList = data.getParcelableArrayListExtra<MapEntriesParcelable>("sbcodenameList")
                    sbCodeNameMap = HashMap<String?, String?>().apply {
                        rawList?.forEach { put(it.key, it.value) }
                    }

                    // Without a network, creation is not started and the chosen contacts stay
                    // stored.
                    if (ActivityOrFragmentsUtils.hasNetworkConnection(this)) {
                        val message = if (listType == GroupType.Group)
                            getString(StringResources.creating_spot,
                                getString(StringResources.group_chat_name))
                        else
                            getString(StringResources.creating_spot,
                                getString(StringResources.distribution_list_name))

                        showProgress(message, true)
                        // createFlag goes out as its string form, e.g. "1" for a broadcast list;
                        // the new sbCode later arrives through getMessage.
                        viewModel.createGroupOrList(groupName, groupDescription, createFlag.toString(), spotsScope)
                    } else {
                        showNoNetworkMessage()
                    }
                }
            }

            // Request 5 is the camera launched in pickProfileImage; its PATH extra names the photo
            // file, and a missing path is ignored.
            5 -> {
                if (resultCode == RESULT_OK) {
                    val path = data?.getStringExtra("PATH")
                    if (path != null) {
                        startCropFromFile(path)
                    }
                }
            }

            6 -> {
                if (resultCode == RESULT_OK) {
                    // Hands the returned content URI to the fragment with a fresh temporary path;
                    // the finished file comes back through onImageLoaded.
                    imageTaskFragment!!.loadImage(data!!.data, AppStorage.newTmpFilePath())
                }
            }

            UCrop.REQUEST_CROP -> {
                if (resultCode == RESULT_OK) {
                    // Any failure while reading the cropped output, including a bad URI, shows
                    // error_no_photo_picked.
                    val resultUri = UCrop.getOutput(data!!)
                    try {
                        val bm = MediaStore.Images.Media.getBitmap(contentResolver, resultUri)
                        saveProfileBitmap(bm)
                    } catch (e: Exception) {
                        showError(getString(StringResources.error_no_photo_picked))
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // The transition override must follow super.onBackPressed so it applies to the finishing
        // activity.
        super.onBackPressed()
        overridePendingTransition(
            AnimRes.from_left_in,
            AnimRes.from_right_out
        )
    }

    /**
     * Asks for camera permission first and posts the CameraActivity launch through handler once it
     * is granted; its result returns as request 5.
     */
    private fun pickProfileImage() = PermissionUtils.requestCamera(this, object : PermissionUtils.CameraCallback() {
        override fun onGranted() {
            handler.post {
                val intent = Intent(this@GroupOrBroadcastListActivity, CameraActivity::class.java)
                intent.putExtra("modePhoto", true)
                startActivityForResult(intent, 5)
            }
        }
    })

    /**
     * The editor receives the name to edit, the description as the other value, sbCode, the create
     * flag and the picture MD5.
     */
    private fun openNameEditor() {
        val intent = Intent(this, EditProfileValuesGenericActivity::class.java)
        intent.putExtra("TYPE", EditMyProfileActivity.EditType.NameGroup)
        intent.putExtra("GENERIC_TEXT_EDIT", name)
        intent.putExtra(EXTRA_OTHER_VALUE, description)
        intent.putExtra(EXTRA_SBCODE, sbCode)
        intent.putExtra(EXTRA_CREATE_MODE, createFlag)
        intent.putExtra(EXTRA_PIC_MD5, picMd5)
        startActivityForResult(intent, REQUEST_EDIT_NAME)
    }

    /**
     * Mirror of openNameEditor with the roles of name and description swapped.
     */
    private fun openDescriptionEditor() {
        val intent = Intent(this, EditProfileValuesGenericActivity::class.java)
        intent.putExtra("TYPE", EditMyProfileActivity.EditType.DescriptionGroup)
        intent.putExtra("GENERIC_TEXT_EDIT", description)
        intent.putExtra(EXTRA_OTHER_VALUE, name)
        intent.putExtra(EXTRA_SBCODE, sbCode)
        intent.putExtra(EXTRA_CREATE_MODE, createFlag)
        startActivityForResult(intent, REQUEST_EDIT_DESCRIPTION)
    }

    /**
     * Shows the default image from ImageSizes.getSize unless the view model still holds a picked
     * bitmap; url is typed Any so Glide can load either. Restoring profileBitmap here keeps a
     * picture chosen before recreation ready for upload.
     */
    private fun showCurrentImage() {
        var url: Any? = ImageSizes.getSize(3)
        viewModel.getProfilePic()?.let { pic ->
            profileBitmap = pic
            url = pic
        }
        Glide
            .with(this)
            .load(url)
            .priority(Priority.IMMEDIATE)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(RequestOptions.centerCropTransform())
            .into(binding.viewCreate.thumbnailCreate)
    }

    /**
     * Listener callback from UriLoadFragment once the picked image has been written to a file.
     */
    override fun onImageLoaded(imagePath: String?) {
        validatePickedImage(imagePath)
    }

    /**
     * Nothing on screen reacts when loading starts.
     */
    override fun onLoadStarted() {
    }

    /**
     * Decodes only the bounds, so the size is read without allocating pixels; an outWidth of -1
     * means the file could not be decoded, and the method returns silently.
     */
    private fun validatePickedImage(path: String?) {
        try {
            val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(path, opts)

            if (opts.outWidth == -1) return

            // Both sides must be at least 320: a 400x300 image shows the image_too_small warning,
            // while a 640x480 image goes on to cropping.
            if (opts.outWidth >= 320 && opts.outHeight >= 320) {
                val uri = Uri.fromFile(File(path!!))
                startCrop(uri)
            } else {
                showWarning(getString(StringResources.image_too_small, 320, 320))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            showError(getString(StringResources.error_picked_photo))
        } catch (e: OutOfMemoryError) {
            BaseStartup.getInstance().clearCaches()
            e.printStackTrace()
            showError(getString(StringResources.out_of_memory_image))
        }
    }

    /**
     * A missing file is both logged and shown to the user, and cropping is skipped.
     */
    private fun startCropFromFile(path: String) {
        val file = File(path)
        if (file.exists()) {
            val uri = Uri.fromFile(file)
            startCrop(uri)
            return
        }
        val errorText = StringResources.error_no_photo_picked
        AppLog.error("error: " + getString(errorText))
        showError(getString(errorText))
    }

    /**
     * Crops to a 1:1 square of at most 1024x1024, themed with the primary color; the output always
     * overwrites the same "cropped" file in cacheDir, and the result returns as
     * UCrop.REQUEST_CROP.
     */
    private fun startCrop(sourceUri: Uri) {
        val options = UCrop.Options().apply {
            setToolbarColor(ThemeUtils.getColorPrimary(this@GroupOrBroadcastListActivity))
            setStatusBarColor(ThemeUtils.getColorPrimary(this@GroupOrBroadcastListActivity))
            setToolbarWidgetColor(Color.WHITE)
            setActiveWidgetColor(ThemeUtils.getColorPrimary(this@GroupOrBroadcastListActivity))
        }

        UCrop.of(sourceUri, Uri.fromFile(File(cacheDir, "cropped")))
            .withAspectRatio(1f, 1f)
            .withMaxResultSize(1024, 1024)
            .withOptions(options)
            .start(this)
    }

    /**
     * Keeps the cropped picture and ensures the OwnProfilePic cache directory exists before
     * compressing.
     */
    private fun saveProfileBitmap(photo: Bitmap) {
        profileBitmap = photo
        val cacheDir = File(RenleNixApplication.getAppContext().cacheDir.toString() + "/OwnProfilePic/")
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }

        // A false result from compression shows the generic picture error.
        if (!compressPendingImage()) {
            showError("ERROR PICTURE")
        }
    }

    /**
     * Returns false only when there is no bitmap or when even the shrunk copy stays at or above
     * 1024 KB. For example, 1,500,000 bytes is 1464 KB and takes the shrink path, while 900,000
     * bytes is 878 KB and uploads directly.
     */
    private fun compressPendingImage(): Boolean {
        if (profileBitmap == null) return false

        val bytes = ByteArrayOutputStream()
        profileBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        val sizeKb = getSizeKb(bytes)
        AppLog.info("TAM kB = $sizeKb")

        return if (sizeKb < 1024) {
            uploadImage(bytes)
        } else {
            shrinkAndUpload(bytes)
        }
    }

    // Retries with a 320x320 copy when the full-size JPEG is too large
    private fun shrinkAndUpload(bytes: ByteArrayOutputStream): Boolean {
        // The shrunk copy replaces profileBitmap, so any later preview or upload uses the 320x320
        // version.
        profileBitmap = BitmapUtils.resizeAndCrop(profileBitmap, 320, 320, 1f)

        // reset() clears the first attempt's bytes so the size and upload cover only the shrunk
        // JPEG.
        bytes.reset()
        profileBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        val sizeKb = getSizeKb(bytes)
        AppLog.info("TAM kB = $sizeKb")
        return if (sizeKb < 1024) uploadImage(bytes) else false
    }

    /**
     * Integer division rounds down, so 1,048,575 bytes gives 1023 KB and still counts as under the
     * limit.
     */
    private fun getSizeKb(bytes: ByteArrayOutputStream): Int = bytes.size() / 1024

    /**
     * In create mode the picture is only previewed until save is pressed and the new sbCode has
     * arrived. After that, the bytes go to the new sbCode. In edit mode every accepted
     * picture is uploaded at once, and an open progress dialog is reused.
     */
    private fun uploadImage(bytes: ByteArrayOutputStream): Boolean {
        // toByteArray copies the stream contents, so the view model gets a standalone array.
        val imageBytes = bytes.toByteArray()

        if (actionType == 1) {
            if (saveRequested && sbCode.isNotEmpty()) {
                viewModel.updateGroupOrListPic(imageBytes, sbCode)
            } else {
                updateProfileImage()
            }
        } else {
            viewModel.updateGroupOrListPic(imageBytes, sbCode)
            if (progressDialog?.isShowing == true) {
                updateProgress(getString(StringResources.updating_group_or_list))
            } else {
                showProgress(getString(StringResources.updating_group_or_list), true)
            }
        }
        return true
    }

    /**
     * Stores the bitmap in the view model and shows it in the thumbnail of the current layout; a
     * null actionType returns after the view-model update, before any view is touched.
     */
    private fun updateProfileImage() {
        val drawable = BitmapDrawable(resources, profileBitmap)
        viewModel.setProfilePic(profileBitmap)

        val targetView = when (actionType ?: return) {
            1 -> binding.viewCreate.thumbnailCreate
            else -> binding.thumbnail
        }

        Glide.with(this@GroupOrBroadcastListActivity)
            .load(drawable)
            .priority(Priority.IMMEDIATE)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(RequestOptions.centerCropTransform())
            .into(targetView)
    }

    /**
     * Picks the message from the create flag and the scope: type 1 with spots-and-groups gives
     * list_public_description, and type 0 with contacts gives group_private_description. Continue
     * opens the contact picker; the dialog cannot be dismissed by back or an outside tap.
     */
    private fun showConfirmDialog(type: Int?, groupsAndSpots: Boolean) {
        val message = when (type) {
            null -> ""
            1 -> if (groupsAndSpots) getString(StringResources.list_public_description)
            else getString(StringResources.list_private_description)
            else -> if (groupsAndSpots) getString(StringResources.group_public_description)
            else getString(StringResources.group_private_description)
        }

        AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
            .setMessage(message)
            .setNeutralButton(StringResources.btn_cancel, null)
            .setPositiveButton(StringResources.dlg_continue_button) { _, _ ->
                openContactPicker()
            }
            .setCancelable(false)
            .show()
    }

    /**
     * The option order must match the indices in showScopeDialog: 0 is contacts and 1 is spots and
     * groups.
     */
    private fun showScopeChooser() {
        showScopeDialog(
            arrayOf(
                getString(StringResources.cap_contacts),
                getString(StringResources.cap_spots_and_groups)
            )
        )
    }

    /**
     * Preselects the current choice from the summary text. Tapping the already selected item does
     * nothing and leaves the dialog open; another item updates the summary and closes it.
     */
    private fun showScopeDialog(options: Array<CharSequence>) {
        // 0 = contacts, 1 = spots and groups
        val currentChoice = if (binding.viewCreate.preferenceSummary.text == getString(StringResources.cap_contacts)) 0 else 1

        val adb = androidx.appcompat.app.AlertDialog.Builder(this, R.style.AlertDialogCornerRodious)

        adb.setSingleChoiceItems(options, currentChoice) { dialog, item ->
            if (item >= 0 && item < options.size && currentChoice != item) {
                if (item == 0) {
                    binding.viewCreate.preferenceSummary.text = getString(StringResources.cap_contacts)
                } else {
                    binding.viewCreate.preferenceSummary.text = getString(StringResources.cap_spots_and_groups)
                }
                dialog.dismiss()
            }
        }

        val alertDialog = adb.create()
        alertDialog.show()
    }

    private fun openContactPicker() {
        // Without a database reference, intercoms count as not allowed, so the picker limits
        // contacts to the user's own company.
        val canMembersIncludeIntercoms = viewModel.getDatabaseRef()?.isIntercomsAllowed ?: false

        val intent = Intent(this, ContactPickerActivity::class.java)
        intent.putExtra("async_start", true)
        intent.putExtra("Mode", 1)
        intent.putExtra("FromMyCompanyOnly", !canMembersIncludeIntercoms)
        intent.putExtra("ConfirmSelectPeopleFromOtherCompanies", true)
        intent.putExtra("ReturnType", 1)
        // Agenda emails are offered only while the API bridge reports a login; the picker's result
        // returns as REQUEST_PICK_CONTACTS.
        intent.putExtra("IncludeAgendaEmails", LegacyApiBridge.isLoggedIn())
        intent.setAction("com.renlenix.actions.ACTION_CREATE_GROUP_OR_LIST")

        startActivityForResult(intent, REQUEST_PICK_CONTACTS)
    }

    /**
     * Both bounds are inclusive: with a range of 3 to 30, lengths 3 and 30 pass, while 2 and 31
     * fail.
     */
    private fun isLengthInRange(input: String, min: Int, max: Int): Boolean {
        val minOk = input.length >= min
        val maxOk = input.length <= max
        return minOk && maxOk
    }

    /**
     * Any summary text other than cap_contacts counts as the spots-and-groups scope.
     */
    private fun isSpotsAndGroupsScope(): Boolean =
        binding.viewCreate.preferenceSummary.text.toString() != getString(StringResources.cap_contacts)

    /**
     * Last step of creation: closes progress, opens the new chat by sbCode with type "G" and
     * finishes this screen.
     */
    private fun finishCreation() {
        hideProgress()
        showMessage(getString(StringResources.msg_s_created,
            getString(StringResources.group_chat_name)), false)
        AppContainer.getInstance().openChat(this, sbCode, "G")
        finish()
    }

    /**
     * Removes the current user's own id from the list passed in, mutating it in place. Only the
     * first match is removed, and breaking right after removeAt avoids iterating a changed list;
     * for example [a, me, b] becomes [a, b]. The invite result arrives through getUsers or
     * getGroup.
     */
    private fun inviteMembers(sbcode: String, contactSbcodeList: ArrayList<String>) {
        selectedSbCodes = ArrayList()
        errorNames = ArrayList()
        val userSession = UserSession(null)
        var index = 0
        for (item in contactSbcodeList) {
            if (item == userSession.userId) {
                contactSbcodeList.removeAt(index)
                break
            }
            index++
        }
        if (ActivityOrFragmentsUtils.hasNetworkConnection(this)) {
            viewModel.inviteUserToGroupOrList(contactSbcodeList, sbcode)
            // Reuses an existing progress dialog by updating its text rather than stacking a
            // second one.
            if (progressDialog != null) {
                updateProgress(getString(StringResources.msg_inviting_cont))
            } else {
                showProgress(getString(StringResources.msg_inviting_cont), true)
            }
        } else {
            showNoNetworkMessage()
        }
    }

    /**
     * Without a support action bar, no custom view is set and actionButton stays null.
     */
    private fun setupActionBar() {
        val appBar = supportActionBar
        if (appBar != null) {
            appBar.customView = createActionBarView()
            appBar.setDisplayHomeAsUpEnabled(false)
            appBar.setDisplayShowCustomEnabled(true)
            appBar.show()
        }
    }

    /**
     * Missing extras fall back to MODE_EDIT for both flags; the edit-only values are read only in
     * edit mode, and an intent without extras leaves everything at its defaults.
     */
    private fun readIntentExtras() {
        intent.extras?.let { extras ->
            createFlag = extras.getInt(EXTRA_CREATE_MODE, MODE_EDIT)
            if (createFlag == 1) {
                listType = GroupType.BroadcastList
            }
            actionType = extras.getInt(EXTRA_ACTION, MODE_EDIT)
            if (actionType == MODE_EDIT) {
                name = extras.getString(EXTRA_EDIT_NAME, "")
                description = extras.getString(EXTRA_EDIT_DESCRIPTION, "")
                thumbnailUrl = extras.getString(EXTRA_IMAGE_URL, "")
                sbCode = extras.getString(EXTRA_SBCODE, "")
                picMd5 = extras.getString(EXTRA_PIC_MD5, "")
            }
        }
    }

    /**
     * Asks the view model to run its use case for this sbCode; updated details come back through
     * groupInfo.
     */
    private fun requestGroupSync(sbCode: String) {
        viewModel.callApiFromUseCase(sbCode, 16)
    }

    /**
     * Loads thumbnailUrl into the edit-layout thumbnail through the project's loadUrl extension.
     */
    private fun loadThumbnail() {
        binding.thumbnail.loadUrl(
            thumbnailUrl,
            null,
            true,
            this,
            null
        )
    }

    /**
     * After a sync, updates both row summaries and the cached name and description, then rebuilds
     * the picture URL from name, md5Image and sbCode and reloads it.
     */
    private fun observeDetails() {
        viewModel.groupInfo.observe(this) { info ->
            binding.sectionName.preferenceSummary.setText(info.name)
            binding.sectionDescription.preferenceSummary.setText(info.description)
            name = info.name
            description = info.description
            thumbnailUrl = viewModel.buildGroupPictureUrl(info.name, info.md5Image, sbCode)
            loadThumbnail()
        }
    }

    /**
     * In create mode the emitted value is ignored: any emission means the picture step ended, so
     * the flow moves on to finishing or inviting. In edit mode true shows the new image and false
     * shows an error; a null value throws at !!.
     */
    private fun observeImageUpdate() {
        viewModel.getLoading().observe(this) { done ->
            val actionTypeValue = actionType ?: return@observe
            if (actionTypeValue == 1) {
                if (sbCodeList.isEmpty() && emailList.isEmpty()) {
                    finishCreation()
                } else {
                    inviteMembers(sbCode, sbCodeList)
                }
            } else {
                if (done!!) {
                    hideProgressAndShowImage()
                } else {
                    hideProgress()
                    showError("ERROR PICTURE")
                }
            }
        }
    }

    /**
     * Receives the new sbCode after creation; a pending picture is uploaded first, and its
     * completion continues the flow through observeImageUpdate. With no picture, it finishes at
     * once when no contacts were chosen and otherwise invites them.
     */
    private fun observeInviteList() {
        viewModel.getMessage().observe(this) { msg ->
            if (msg != null) {
                sbCode = msg
                if (profileBitmap != null) {
                    compressPendingImage()
                } else if (sbCodeList.isEmpty() && emailList.isEmpty()) {
                    finishCreation()
                } else {
                    inviteMembers(sbCode, sbCodeList)
                }
            }
        }
    }

    /**
     * The list holds the invitees that could not be added; a null emission throws at !!.
     */
    private fun observeMembers() {
        viewModel.getUsers().observe(this) { list ->
            onMembersInvited(list!!)
        }
    }

    /**
     * Reacts only to the listed request event values. The first set closes progress and shows the
     * error dialog; 536870979 shows an invite error but leaves progress open.
     */
    private fun observeInviteErrors() {
        viewModel.getGroup().observe(this) { evt: RequestErrorApiEvent? ->
            if (evt != null) {
                val code = evt.getCodeValue()
                val serverMsg = evt.getServerMessageValue()
                val payload = evt.getPayloadValue()
                when (evt.requestEventValue) {
                    536870927, 536870958, 536871051 -> {
                        hideProgress()
                        val errMsg = DialogUtils.getErrorMessage(this, code, serverMsg, payload)
                        DialogUtils.showDialog(this, errMsg, null, true)
                    }

                    536870979 -> {
                        val errMsg = DialogUtils.getErrorMessage(this, code, serverMsg, payload)
                        showError(getString(StringResources.err_inv_contact, errMsg))
                    }
                }
            }
        }
    }

    /**
     * Any failures are shown first, and creation finishes once that dialog is confirmed; with
     * none, it finishes at once.
     */
    private fun onMembersInvited(failedSbcodes: List<String>) {
        if (!failedSbcodes.isEmpty()) {
            showPermissionDeniedDialog(failedSbcodes)
        } else {
            finishCreation()
        }
    }

    /**
     * Shows the failed entries in a list; the dialog cannot be cancelled, so OK, which calls
     * finishCreation, is the only way on.
     */
    private fun showPermissionDeniedDialog(names: List<String>) {
        if (!names.isEmpty()) {
            val itemsNames = names.toTypedArray<CharSequence>()
            val dlg: AlertDialog.Builder = AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
            val inflater = layoutInflater
            val dialogView = inflater.inflate(LayoutRes.list_view, null)
            dlg.setView(dialogView)
            dlg.setTitle(StringResources.attention)
            dlg.setCancelable(false)
            dlg.setMessage(getString(StringResources.permission_denied_error_inviting_users_to_group))
            val lv = dialogView.findViewById<ListView>(Id.listView1)!!
            val adapter = ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_1, itemsNames)
            lv.setAdapter(adapter)
            dlg.setPositiveButton(StringResources.text_ok) { dialog: DialogInterface, which: Int ->
                finishCreation()
            }
            dlg.show()
        }
    }

    /**
     * Closes the progress dialog opened in uploadImage before showing the uploaded picture.
     */
    private fun hideProgressAndShowImage() {
        hideProgress()
        updateProfileImage()
    }
}
