/*
 * Lets the user pick Drive attachments by first choosing a collection. Collections come from
 * DriveSelectItemViewModel's driveItems LiveData and show in a three-column grid. Tapping a
 * collection opens CollectionDriveActivity in only-selected mode through a result launcher. When
 * that activity returns RESULT_OK with data, the five attachment lists are copied unchanged into
 * this activity's own result, and the activity finishes. On create, the binding is inflated, the
 * action bar and status bar are styled, and then the adapter is set up before data is fetched and
 * observed.
 */
package com.renlenix.ui.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.renlenix.base.AppContainer
import com.renlenix.base.ThemeUtils
import com.renlenix.data.modelData.finalEntities.CollectionDrive
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ActivitySelectItemsDriveBinding
import com.renlenix.ui.adapters.DriveAdapter
import com.renlenix.ui.viewmodels.DriveSelectItemViewModel
import com.renlenix.utils.ActivityOrFragmentsUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SelectItemsDriveActivity : SelectItemsDriveActivityBase() {

    private var _binding: ActivitySelectItemsDriveBinding? = null
    /**
     * Throws if read before onCreateActivity sets _binding.
     */
    private val binding get() = _binding!!

    private lateinit var viewModel: DriveSelectItemViewModel
    private var adapter: DriveAdapter? = null

    /**
     * Registered as a property initializer, so it exists before the activity starts, as
     * registerForActivityResult requires.
     */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // A RESULT_OK with no data sets no result, and the activity stays open.
            result.data?.let { data ->

                val intent = Intent().apply {
                    // Each list is passed on as received; a list missing from the returned data is
                    // passed on as null.
                    putStringArrayListExtra(
                        EXTRA_ATTACHMENTS_ID,
                        data.getStringArrayListExtra(EXTRA_ATTACHMENTS_ID)
                    )

                    putStringArrayListExtra(
                        EXTRA_ATTACHMENTS_TYPES,
                        data.getStringArrayListExtra(EXTRA_ATTACHMENTS_TYPES)
                    )

                    putStringArrayListExtra(
                        EXTRA_ATTACHMENTS_THUBNAIL,
                        data.getStringArrayListExtra(EXTRA_ATTACHMENTS_THUBNAIL)
                    )

                    putStringArrayListExtra(
                        EXTRA_ATTACHMENTS_NAME,
                        data.getStringArrayListExtra(EXTRA_ATTACHMENTS_NAME)
                    )

                    putStringArrayListExtra(
                        EXTRA_ATTACHMENTS_MIMETYPE,
                        data.getStringArrayListExtra(EXTRA_ATTACHMENTS_MIMETYPE)
                    )
                }

                setResult(RESULT_OK, intent)

                finish()
            }

        } else {
            // After a cancel, this activity does not finish, so the user returns to the collection
            // grid.
            setResult(RESULT_CANCELED, intent)
        }
    }

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        _binding = ActivitySelectItemsDriveBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this)[DriveSelectItemViewModel::class.java]
        setContentView(binding.root)

        // The action bar view is built by the function reference, and nothing is shown when there
        // is no support action bar.
        setCustomActionBar(::initializeCustomActionBar)

        applyStatusBarColor()

        init()
    }

    private fun init() {
        setupRecyclerView()

        fetchCollections()

        observeData()
    }

    private fun setCustomActionBar(viewProvider: () -> View) {
        supportActionBar?.apply {

            customView = viewProvider()

            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(false)

            show()
        }
    }

    private fun applyStatusBarColor() {
        ActivityOrFragmentsUtils.applyStatusBarColorWithInsets(
            window = window,
            context = this,
            barColorRes = ThemeUtils.getColorPrimary(this),
            iconColorRes = R.color.white
        )
    }

    @SuppressLint("InflateParams")
    private fun initializeCustomActionBar(): View {
        // A null parent means the view takes no layout params from a parent, which the
        // SuppressLint annotation covers.
        val actionBarView = layoutInflater.inflate(R.layout.view_action_bar, null)

        //title
        actionBarView.findViewById<TextView>(R.id.title).text =
            getString(R.string.name_mode_selected_only_drive)

        //Back button
        val backButton = actionBarView.findViewById<ImageButton>(R.id.ib_backpressed)
        backButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.arrow_back_24))
        backButton.visibility = View.VISIBLE
        backButton.setOnClickListener { handleBackClick(it) }

        //Action button
        actionBarView.findViewById<ImageButton>(R.id.ib_action).visibility = View.GONE

        return actionBarView
    }

    private fun handleBackClick(view: View) {
        onBackPressed()
    }

    private fun setupRecyclerView() {

        // Collections are laid out three per row.
        binding.rvCollections.layoutManager = GridLayoutManager(this, 3)

        adapter = DriveAdapter(
            object : DriveAdapter.CollectionClickListener {
                override fun onCollectionClick(collection: CollectionDrive) {
                    openCollectionDrive(collection)
                }
            }
        )

        binding.rvCollections.adapter = adapter
    }

    fun openCollectionDrive(
        collection: CollectionDrive
    ) {
        Intent(this, CollectionDriveActivity::class.java).apply {
            putExtra("NAME_COLLECTION", collection.nameValue)
            putExtra("ONLY_SELECTED_MODE", true)
            // Launched inside apply, so both extras are already set on the intent.
            activityResultLauncher.launch(this)
            overridePendingTransition(
                R.anim.sb_activity_comes_in_from_right,
                R.anim.sb_activity_goes_to_left
            )
            this@SelectItemsDriveActivity.inject()
        }
    }

    private fun observeData() {
        observeCollections()
    }

    private fun fetchCollections() {

        viewModel.getDataCloudDrive()
    }

    private fun observeCollections() {
        // Null results are ignored, and the adapter is null-safe in case setupRecyclerView has not
        // run.
        viewModel.driveItems.observe(this) { result ->
            result?.let {
                val collections = it.collections
                adapter?.setItems(collections)
            }
        }
    }

    companion object {
        /**
         * The launcher reads these same keys from the data that CollectionDriveActivity returns,
         * so both activities must use them.
         */
        const val EXTRA_ATTACHMENTS_ID = "ATTACHMENTS_ID"
        const val EXTRA_ATTACHMENTS_TYPES = "ATTACHMENTS_TYPES"
        const val EXTRA_ATTACHMENTS_THUBNAIL = "ATTACHMENTS_THUMBNAIL"
        const val EXTRA_ATTACHMENTS_NAME = "ATTACHMENTS_NAME"
        const val EXTRA_ATTACHMENTS_MIMETYPE = "ATTACHMENTS_MIMETYPE"
    }
}
