/*
 * Shows the groups linked to one tracker sbcode, taken from the launching intent, and lets the
 * user add the tracker to more groups or remove it from one. onSetupContent inflates the views and
 * gets the view model, then init asks it to load the agenda and subscribes to its LiveData.
 * agendaTrackers rebuilds the list, inviteTrackerResult and removeTrackerResult hide the progress
 * indicator and then reload or trim the list, and error maps request codes to dialogs. Adding goes
 * through ContactPickerActivity launched for a result, whose sbcodes go to inviteTrackerToGroups.
 * Adapter callbacks read sourceSbcode and adapter, so they depend on init having run.
 */
package com.renlenix.ui.activities

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.ViewModelProvider
import com.renlenix.base.ThemeUtils
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ActionBarBinding
import com.renlenix.spotbroslib.databinding.ActivityGroupListBinding
import com.renlenix.ui.adapters.GroupListAdapter
import com.renlenix.ui.viewmodels.GroupListViewModel
import com.renlenix.utils.ActivityOrFragmentsUtils
import com.renlenix.utils.DialogUtils
import dagger.hilt.android.AndroidEntryPoint
import app.model2.Group
import app.result.InviteUsersToGroupData

@AndroidEntryPoint
class GroupListActivity : GroupListActivityBase(), GroupListAdapter.GroupActionListener {

    companion object {
        /**
         * Intent extra key read by readSourceSbcode.
         */
        const val EXTRA_SOURCE_SBCODE = "input_source_sbcode"
        /**
         * Key under which openContactPicker passes the sbcodes of groups already in the list.
         */
        const val EXTRA_LIST_SBCODE_GROUP_EXIST = "input_list_sbcode_group_exist"
    }

    private lateinit var binding: ActivityGroupListBinding
    private lateinit var viewModel: GroupListViewModel

    /**
     * Null when the intent has no extras; an empty string when extras exist without the key. Null
     * blocks loading, inviting and deleting, while an empty string is still passed on.
     */
    private var sourceSbcode: String? = null
    /**
     * Null until the first non-empty agenda arrives; while null, removals are skipped and the
     * picker gets no existing-group list.
     */
    private var adapter: GroupListAdapter? = null

    /**
     * Registered as a property initializer so registration happens before the activity starts,
     * which the result API requires.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback { onGroupPickerResult(it) })

    override fun onSetupContent(savedInstanceState: Bundle?) {
        binding = ActivityGroupListBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this)[GroupListViewModel::class.java]


        // Content is set before init because init and its observers touch views in binding, and
        // readSourceSbcode must run before init because init reads sourceSbcode.
        setContentView(binding.root)
        setupActionBar()
        setupStatusBar()
        readSourceSbcode()
        init()
    }

    private fun readSourceSbcode() {
        intent.extras?.let {
            sourceSbcode = it.getString(EXTRA_SOURCE_SBCODE, "")
        }
    }

    private fun setupActionBar() {
        supportActionBar?.apply {
            customView = createCustomActionBarView()
            setDisplayShowTitleEnabled(false)
            setDisplayShowCustomEnabled(true)
            show()
        }
    }

    private fun createCustomActionBarView() =
        ActionBarBinding.inflate(layoutInflater).run {
            titleTextView.text = getString(R.string.manage_groups)
            backButton.apply {
                setImageDrawable(
                    AppCompatResources.getDrawable(
                        this@GroupListActivity,
                        R.drawable.arrow_back_24
                    )
                )
                visibility = View.VISIBLE
                // The custom back button does the same thing as the system back action.
                setOnClickListener { onBackPressed() }
            }
            actionButton.visibility = View.GONE
            root
        }

    private fun setupStatusBar() {
        ActivityOrFragmentsUtils.applyStatusBarColorWithInsets(
            window,
            this,
            ThemeUtils.getColorPrimary(this),
            R.color.white
        )
    }


    private fun init() {
        sourceSbcode?.let {
            viewModel.loadTrackerAgenda(it)
        }

        binding.boxAddGroup.setOnClickListener { openContactPicker() }

        observeGroups()
        observeGroupSelection()
        observeInviteStatus()
        observeInviteResult()
    }

    private fun observeGroups() {
        // Each non-empty emission creates a new adapter from the view model's list, so any rows
        // removed locally are replaced by whatever was loaded last.
        viewModel.agendaTrackers.observe(this) { agendaList ->
            if (agendaList.isNotEmpty()) {
                binding.txtEmpty.visibility = View.GONE
                binding.spinner.visibility = View.GONE
                adapter = GroupListAdapter(this, agendaList as MutableList<Group>, this)
                binding.rvGroups.adapter = adapter
            } else {
                // An empty agenda hides the spinner and shows the empty text but leaves any
                // earlier adapter attached.
                binding.spinner.visibility = View.GONE
                binding.txtEmpty.visibility = View.VISIBLE
            }
        }
    }

    private fun observeInviteStatus() {
        viewModel.inviteTrackerResult.observe(this) { resultPair ->
            hideProgress()
            // The second element is the success flag; on failure only the progress indicator is
            // hidden.
            if (resultPair.second) {
                // Success: reload the trackers, then list any contacts that could not be invited
                sourceSbcode?.let { viewModel.loadTrackerAgenda(it) }
                // Runs after the reload request, and opens a dialog only if some contacts were not
                // invited.
                showPermissionDeniedDialog(resultPair)
            }
        }
    }

    private fun observeGroupSelection() {
        viewModel.removeTrackerResult.observe(this) { result ->
            hideProgress()
            val success = result.second
            // A pair ("G1", true) removes the row whose code is G1; ("", true) or any false result
            // leaves the list unchanged.
            if (success && result.first.isNotEmpty()) {
                val groupCode = result.first
                // Remove the group from the adapter
                val group = adapter?.findGroupByCode(groupCode)
                adapter?.removeGroup(group)
            }
        }
    }

    private fun observeInviteResult() {
        viewModel.error.observe(this) { event ->
            hideProgress()
            event ?.let {
                val error = it
                val code = error.codeValue
                val message = error.serverMessageValue
                val messagePayload = error.payloadValue
                // Other request codes only hide the progress indicator. The first code shows a
                // fixed message and reloads the list, and the last two show a message built from
                // the error's code, server message and payload.
                when (error.requestEventValue) {

                    536870979 -> {
                        DialogUtils.showDialog(
                            this@GroupListActivity,
                            getString(R.string.failed_invite_tracker_to_groups),
                            null,
                            true
                        )
                        sourceSbcode?.let { viewModel.loadTrackerAgenda(it) }
                    }

                    536871278,
                    536871284 -> {
                        val errorMessage =
                            DialogUtils.formatErrorMessage(this@GroupListActivity, code, message, messagePayload)
                        DialogUtils.showDialog(this@GroupListActivity, errorMessage, null, false)
                    }
                }
            }


        }
    }

    private fun openContactPicker() {
        val intent = Intent(this, ContactPickerActivity::class.java).apply {
            action =
                "com.renlenix.actions.ACTION_SELECT_CONTACT_GROUP_OR_LIST_ADMIN_TO_INVITE_TRACKER"
            putExtra("title", getString(R.string.add_group_description))
            putExtra("Mode", 1)
            putExtra("ConfirmSelectPeopleFromOtherCompanies", false)
            // Null sbcodes are skipped, so groups with codes "A", null and "B" give ["A", "B"].
            // The extra is sent only when an adapter exists, even if the list is empty.
            val groups = adapter?.groups
            val groupCodes = arrayListOf<String>()
            groups?.forEach { group->
                group.sbcode?.let {
                    groupCodes.add(it)
                }
            }
            if (groups != null) {
                val data: ArrayList<String> = ArrayList(groupCodes)
                putExtra(EXTRA_LIST_SBCODE_GROUP_EXIST, data)
            }
        }
        activityResultLauncher.launch(intent)
    }

    private fun onGroupPickerResult(result: ActivityResult) {
        // An invite is sent only when the result is OK, the data holds a non-empty "sbcodeList",
        // sourceSbcode is set and the network is up. Any other OK result does nothing.
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            data?.let { intent ->
                val sbcodeList = intent.getStringArrayListExtra("sbcodeList")
                   sourceSbcode?.let { trackerSbcode ->
                    if (sbcodeList != null && sbcodeList.isNotEmpty()) {
                        if (ActivityOrFragmentsUtils.hasNetworkConnection(this@GroupListActivity)) {
                            // The progress shown here is hidden by the inviteTrackerResult or
                            // error observer, whichever fires.
                            showProgress("", false)
                            viewModel.inviteTrackerToGroups(trackerSbcode, sbcodeList)
                        } else {
                            showNoNetworkMessage()
                        }
                    }
                }
            }
        } else {
            // Here intent is this activity's own launching intent, so a cancelled picker marks
            // this screen's result as cancelled.
            setResult(Activity.RESULT_CANCELED, intent)
        }
    }

    private fun showPermissionDeniedDialog(resultPair: Pair<InviteUsersToGroupData, Boolean>) {
        val contacts = resultPair.first.errorContactsNotInvited
        if (contacts.isNotEmpty()) {
            // Converted to a CharSequence array so ArrayAdapter can show each name as one simple
            // list row.
            val names = contacts.toTypedArray<CharSequence>()
            val builder =
                AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
            val inflater: LayoutInflater = layoutInflater
            val dialogFailedMembers: View =
                inflater.inflate(R.layout.list_view, null)
            builder.setView(dialogFailedMembers)

            builder.setTitle(R.string.attention)
            builder.setMessage(getString(R.string.permission_denied_error_invite_tracker_to_groups))
            val contactList = dialogFailedMembers
                .findViewById<ListView>(R.id.listView1)!!
            contactList.adapter = ArrayAdapter<CharSequence>(
                this,
                android.R.layout.simple_list_item_1,
                names
            )
            // A null listener means OK only dismisses the dialog.
            builder.setPositiveButton(R.string.text_ok, null)

            builder.show()
        }
    }

    /**
     * Network availability is checked when OK is pressed, not when the dialog opens;
     * removeTrackerResult or error later hides the progress.
     */
    private fun showDeleteConfirmation(sbcodeTracker: String, sbcodeGroupDelete: String) {
        val message =
            getString(R.string.delete_tracker_confirmation)
        AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { di, i ->
                if (ActivityOrFragmentsUtils.hasNetworkConnection(this)) {
                    showProgress("", false)
                    viewModel.removeTrackerFromGroup(sbcodeTracker, sbcodeGroupDelete)
                } else {
                    showNoNetworkMessage()
                }
            }
            .setNeutralButton(android.R.string.cancel, null)
            .show()
    }

    private fun openProfile(groupSbcode: String) {
        val intent = Intent(this, ProfileActivity::class.java)
        intent.putExtra("intent.profile.extra.SBCODE", groupSbcode)
        startActivity(intent)
    }

    /**
     * Deletion is offered only when a tracker sbcode is known, since the removal needs both codes.
     */
    override fun onGroupClick(sbcodeGroupDelete: String) {
        sourceSbcode?.let {
            showDeleteConfirmation(sourceSbcode!!,sbcodeGroupDelete)
        }
    }

    /**
     * Only shows the empty text; the spinner and the list are left as they are.
     */
    override fun onGroupsEmpty() {
        binding.txtEmpty.visibility = View.VISIBLE
    }

    /**
     * Both this callback and onGroupEdit open the group's profile rather than deleting or editing
     * it.
     */
    override fun onGroupDelete(sbcodeGroupDelete: String) {
        openProfile(sbcodeGroupDelete)
    }

    override fun onGroupEdit(sbcodeGroupDelete: String) {
        openProfile(sbcodeGroupDelete)
    }
}
