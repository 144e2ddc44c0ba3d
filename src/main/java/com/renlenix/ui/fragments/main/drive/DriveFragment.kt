/*
 * Shows the user's drive collections in a three-column grid together with storage usage, and lets
 * the user create and open collections. createView gets the activity-scoped MainViewModel,
 * inflates the binding, asks for the collections and registers all LiveData observers;
 * onViewCreated then attaches the grid adapter those observers fill. The collection observer
 * pushes the list into the adapter and, through updateStorage, turns granted and used megabytes
 * into size texts and the progress bar. New names come back from a name-entry activity to
 * onActivityResult, while deletions made elsewhere arrive through the companion's pendingName and
 * the collection-removed LiveData.
 */
package com.renlenix.ui.fragments.main.drive

import com.renlenix.data.modelData.finalEntities.RequestErrorApiEvent
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.messages.PageSet
import com.renlenix.base.AppContainer
import com.renlenix.base.BaseFragment
import com.renlenix.base.ThemeUtils
import com.renlenix.data.modelData.finalEntities.CollectionDrive
import com.renlenix.database.AppSettings
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.FragmentDriveBinding
import com.renlenix.ui.activities.CollectionDriveActivity
import com.renlenix.ui.activities.EditMyProfileActivity
import com.renlenix.ui.activities.EditProfileValuesGenericActivity
import com.renlenix.ui.activities.MainActivityV2
import com.renlenix.ui.adapters.DriveAdapter
import com.renlenix.ui.viewmodels.MainViewModel
import com.renlenix.utils.ActivityOrFragmentsUtils
import com.renlenix.utils.DialogUtils
import com.renlenix.utils.SizeFormatter

class DriveFragment : BaseFragment(), DriveAdapter.CollectionClickListener {
        /**
         * Set in createView and cleared in onDestroyView; every access uses safe calls, so view
         * updates do nothing once the view is gone.
         */
        private var binding: FragmentDriveBinding? = null
        /**
         * Scoped to the host activity, so it is the instance the activity's other fragments get
         * from the same provider; cleared in onDestroyView.
         */
        private var viewModel: MainViewModel? = null

        private var recyclerView: RecyclerView? = null
        private var adapter: DriveAdapter? = null
        /**
         * usedSizeText, totalSizeText, usedPercent and freePercent are written by updateStorage
         * and read right after it in observeCollections.
         */
        private var usedSizeText: String? = null
        private var totalSizeText: String? = null
        private var usedPercent: Int? = null
        private var freePercent: Int? = null
        private var storageSummary: PageSet? = null
        /**
         * Number of grid columns in the collections list.
         */
        private val spanCount: Int = 3

        override fun onBackPressed(): Boolean = false

        /* Static
         * <p>
         * methods
         * <p>
         * ****************************************************************************************
         */
        companion object {
            /* Public
         * <p>
         * static
         * <p>
         * fields
         * <p>
         * ****************************************************************************************
         */
            const val TYPE_COLLECTION: String = "TYPE_COLLECTION"
            /**
             * Intent extra key under which onCollectionClick passes the collection's name to
             * CollectionDriveActivity.
             */
            const val NAME_COLLECTION: String = "NAME_COLLECTION"
            const val ELEMENT_COLLECTION: String = "ELEMENT_COLLECTION"
            const val ITEMS_COLLECTION: String = "ITEMS_COLLECTION"
            const val ONLY_SELECTED_MODE: String = "ONLY_SELECTED_MODE"
            const val MODE_SBCODE_GROUP: String = "MODE_SBCODE_GROUP"
            const val SBCODE_GROUP: String = "SBCODE_GROUP"

            /**
             * Extra key onActivityResult reads the entered name from.
             */
            const val NEWNAME: String = "NEWNAME"
            /**
             * Static, so it is shared by all instances; set by notifyCollectionDeleted and
             * consumed and reset by the collection-removed observer.
             */
            var pendingName: String? = null

            /**
             * Request code for the name-entry activity, matched in onActivityResult.
             */
            const val REQUEST_CODE_NEW_NAME = 2

            /* Public
         * <p>
         * static
         * <p>
         * methods
         * <p>
         * ****************************************************************************************
         */
            /**
             * Method to get a new instance of the fragment
             *
             * @return instance of DriveFragment fragment
             */
            fun newInstance(): DriveFragment = DriveFragment()

            /**
             * Called by the collection screen once it has deleted a collection, so that the list
             * drops only that one when the removal is reported.
             */
            fun notifyCollectionDeleted(name: String?) {
                // Only stores the name; the list changes only when the collection-removed LiveData
                // later emits true.
                pendingName = name
            }
        }

        /* Life-cycle
         * <p>
         * methods
         * <p>
         * ****************************************************************************************
         */
        /**
         * Method to creates the fragment interface
         *
         * @param inflater           LayoutInflater used to inflate views in a fragment
         * @param container          This is the parent view that the fragment's UI should be attached to
         * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state
         * @return View return the root view to be inflated
         */
        override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            setHasOptionsMenu(true)
            // The host must be a MainActivityV2, otherwise the cast throws.
            viewModel = ViewModelProvider(activity as MainActivityV2)[MainViewModel::class.java]
            binding = FragmentDriveBinding.inflate(inflater, container, false)
            val root = binding?.root
            // Runs after viewModel and binding are assigned, since every load and observer goes
            // through them with safe calls and would silently do nothing if they were null.
            initialize()
            return root
        }

        override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
            super.onCreateOptionsMenu(menu, menuInflater)
            // Removes items added earlier, for example by the activity, so only the drive menu is
            // shown.
            menu.clear()
            menuInflater.inflate(R.menu.drive_menu, menu)
        }

        override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
            R.id.btn_new_collection -> {
                val intent = Intent(requireContext(), EditProfileValuesGenericActivity::class.java).apply {
                    putExtra("TYPE", EditMyProfileActivity.EditType.NewCollection)
                    putExtra("GENERIC_TEXT_EDIT", getString(R.string.title_new_name_collection_hint))
                }
                // The entered name comes back to onActivityResult under REQUEST_CODE_NEW_NAME.
                startActivityForResult(intent, REQUEST_CODE_NEW_NAME)
                super.onOptionsItemSelected(item)
            }

            else -> super.onOptionsItemSelected(item)
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            // Cancelled results, other request codes and a missing Intent are ignored.
            if (resultCode == android.app.Activity.RESULT_OK && requestCode == REQUEST_CODE_NEW_NAME && data != null) {
                val newName = data.getStringExtra(NEWNAME)
                if (ActivityOrFragmentsUtils.hasNetworkConnection(requireContext())) {
                    // The progress indicator is hidden again by the drive-response and
                    // request-finished observers.
                    showProgress("", false)
                    viewModel?.createCollection(newName)
                } else {
                    showNoConnection()
                }
            }
        }

        override fun onResume() {
            super.onResume()
            // While the fragment is hidden, for example behind another tab, both the chat redirect
            // and the tab notification are skipped.
            if (!isVisible) return
            if (AppSettings.isGoToChatFromDrive()) {
                // The flag is reset before switching, so one request leads to one redirect to
                // Chats.
                AppSettings.setGoToChatFromDrive(false)
                (requireActivity() as MainActivityV2).showFragment(MainActivityV2.Tab.Chats).commit()
                (requireActivity() as MainActivityV2).selectChatsTab()
            }

            viewModel?.notifyTabShown(MainActivityV2.Tab.Drive, 35, null)

        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // The adapter is created here, after createView registered the observers; LiveData
            // delivers to viewLifecycleOwner observers only once it is started, which comes after
            // this, so the adapter exists by the first delivery.
            setupRecycler()
        }

        override fun onDestroyView() {
            super.onDestroyView()
            // After this the fields are null, so later calls through them do nothing.
            binding = null
            adapter?.detachListener()
            adapter = null
            viewModel = null
        }

        override fun onDestroy() {
            super.onDestroy()
            // If onDestroyView already ran, adapter is null and this does nothing.
            adapter?.detachListener()
            adapter = null
        }

        override fun onCollectionClick(collection: CollectionDrive) {
            val intent = Intent(requireContext(), CollectionDriveActivity::class.java).apply {
                // The next screen learns which collection to show only from its name.
                putExtra(NAME_COLLECTION, collection.nameValue)
            }
            requireContext().startActivity(intent)
            // Slide animation: the new screen enters from the right while this one leaves to the
            // left.
            activity?.overridePendingTransition(R.anim.sb_activity_comes_in_from_right, R.anim.sb_activity_goes_to_left)
            AppContainer.getInstance().getAppComponent().inject(this)
        }

        @SuppressLint("SourceLockedOrientationActivity")
        override fun onPause() {
            super.onPause()
        }

        /**
         * Scrolls the fragment's main content to the top and expands the AppBarLayout.
         */
        fun scrollToTop() {
            scrollToTopAndExpand(binding?.scrollView)
        }

        private fun scrollToTopAndExpand(nestedScrollView: NestedScrollView?) {
            // Scrolls to the top first, then expands the app bar so the header is fully shown.
            nestedScrollView?.fullScroll(View.FOCUS_UP)
            binding?.appbarLayout?.setExpanded(true)
        }

        private fun setupRecycler() {
            recyclerView = binding?.rvCollections
            val layoutManager = GridLayoutManager(requireContext(), spanCount)
            recyclerView?.layoutManager = layoutManager
            // The fragment receives item clicks as the adapter's CollectionClickListener; the
            // listener is detached in onDestroyView and onDestroy.
            adapter = DriveAdapter(this@DriveFragment)
            recyclerView?.adapter = adapter
        }
        private fun initialize() {
            // The load is requested before the observers are added; LiveData still hands its
            // latest value to each observer once it becomes active.
            refreshCollections()
            observeAll()
        }

        private fun refreshCollections() {
            viewModel?.loadDriveCollections()
        }

        private fun observeAll() {
            observeCollections()
            observeRefreshFlag()
            observeDownloadEvents()
            observePendingName()
            observeSelectionChanges()
        }

        private fun observeCollections() {
            // Each non-null emission replaces the whole list in the adapter and redraws the
            // storage area.
            viewModel?.getDriveCollections()?.observe(viewLifecycleOwner) { data ->
                data?.let { it ->
                    val list = it.collectionsValue
                    adapter?.setItems(list)
                    // Must run before the texts below, which read the fields it fills.
                    updateStorage(it.storageGrantedMegabytesValue, it.storageUsedMegabytesValue)
                    binding?.textCurrentSizeSave?.setTextColor(ThemeUtils.getColorPrimary(requireContext()))
                    binding?.textCurrentSizeSave?.text = usedSizeText
                    binding?.textMaxSizeSave?.text = totalSizeText
                    freePercent?.let { percent ->
                        val pct = percent.toInt()
                        // A value of 0 clears the auto-delete note; any other value is formatted
                        // into it.
                        if (pct == 0) {
                            binding?.textAutodelete?.text = ""
                        } else {
                            binding?.textAutodelete?.text = requireContext().getString(
                                R.string.autodelete_text_drive,
                                pct
                            )
                        }
                    }
                    // Falls back to 0 when no percentage has been computed yet.
                    binding?.progressbarMemory?.progress = usedPercent ?: 0
                    // BlendModeColorFilter needs API 29 (Q); older versions tint with the
                    // PorterDuff mode instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        binding?.progressbarMemory?.progressDrawable?.colorFilter = BlendModeColorFilter(
                            ThemeUtils.getColorPrimary(requireContext()), BlendMode.SRC_ATOP
                        )
                    } else {
                        binding?.progressbarMemory?.progressDrawable?.setColorFilter(ThemeUtils.getColorPrimary(requireContext()), PorterDuff.Mode.SRC_IN)
                    }
                    storageSummary = it.pagesValue
                }
            }
        }

        private fun observeRefreshFlag() {
            // Only a true emission triggers a reload.
            viewModel?.getDriveRefreshRequired()?.observe(viewLifecycleOwner) { flag ->
                if (flag!!) viewModel?.loadDriveCollections()
            }
            // Called after the observer is attached, so the value it produces reaches that
            // observer.
            viewModel?.checkDriveRefresh()
        }

        private fun observeDownloadEvents() {
            // Every response hides the progress indicator, whatever its type.
            viewModel?.getDriveResponse()?.observe(viewLifecycleOwner) { resp ->
                hideProgress()
                (resp as? RequestErrorApiEvent)?.let { r ->
                    val code = r.codeValue
                    val message = r.serverMessageValue
                    val reqId = r.requestEventValue
                    val payload = r.payloadValue
                    // Only error events carrying this request id open a dialog; other errors and
                    // non-error responses are dropped silently.
                    if (reqId == 536871182) {
                        val text = DialogUtils.buildMessage(requireContext(), code, message, payload)
                        DialogUtils.showMessage(requireContext(), text, null, true)
                    }
                }
            }
            // Subscribes only after the observer is attached.
            viewModel?.subscribeDriveResponses()
        }

        private fun observePendingName() {
            viewModel?.getCollectionRemoved()?.observe(viewLifecycleOwner) { success ->
                if (success!!) {
                    // With a pending name only that collection is removed from the adapter;
                    // without one, as when the removal was not reported through
                    // notifyCollectionDeleted, the whole list is reloaded.
                    if (pendingName != null) {
                        adapter?.removeCollection(pendingName!!)
                    } else {
                        refreshCollections()
                    }
                    // Reset so a stale name cannot be removed again on a later emission.
                    pendingName = null
                }
            }
        }

        private fun observeSelectionChanges() {
            // Hides the progress indicator whenever a request reports that it has finished.
            viewModel?.getRequestFinished()?.observe(viewLifecycleOwner) { hideProgress() }
        }

        /**
         * Multiplying by a Long literal makes the byte totals Long, so large megabyte counts do
         * not overflow Int. Example: granted 500 and used 125 give 500,000,000 and 125,000,000
         * bytes, and 100 * 125,000,000 / 500,000,000 = 25 percent; integer division truncates, so
         * 1 of 3 gives 33, and granted 0 gives 0 instead of dividing by zero.
         */
        private fun updateStorage(grantedMegabytes: Int, usedMegabytes: Int) {
            val total = (grantedMegabytes * 1_000_000L)
            val used = (usedMegabytes * 1_000_000L)
            val percent = if (total != 0L) (100 * used / total) else 0L
            // Taken from the last cloud sync TTL setting through scaleValue, not from the two
            // sizes passed in.
            freePercent = SizeFormatter.scaleValue(AppSettings.getLastSyncCloudTtl()).toInt()
            usedPercent = percent.toInt()
            totalSizeText = SizeFormatter.formatBytes(total)
            usedSizeText = SizeFormatter.formatBytes(used)
        }
    }
