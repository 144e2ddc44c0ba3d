/*
 * Shows an image from a path passed in the fragment arguments, lets the user edit it with
 * PhotoEditor tools (shape, text, emoji, filter, crop), and hands the resulting file path back to
 * the host activity through setResult and finish. onCreateView2 reads the path, builds the two
 * horizontal recyclers and the bottom sheets, decodes the bitmap with its EXIF orientation, and
 * then builds the editor over the view. Each edit callback sets edited, and opening filters sets
 * toolsHidden. saveImage reads both flags to decide between returning the original path and
 * writing a new JPEG. Back presses either close the filter panel or delete a temporary source file
 * and leave.
 */
package com.renlenix.ui.fragments.editImages

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnticipateOvershootInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.renlenix.base.BaseFragment
import com.renlenix.base.ThemeUtils
import com.renlenix.data.filesystem.AppStorage
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.FragmentEditImageBinding
import com.renlenix.ui.activities.CameraActivity
import com.renlenix.ui.adapters.editImages.filters.FilterSelectedListener
import com.renlenix.ui.adapters.editImages.filters.FiltersAdapter
import com.renlenix.ui.adapters.editImages.tools.ToolType
import com.renlenix.ui.adapters.editImages.tools.ToolsAdapter
import com.renlenix.utils.ActivityOrFragmentsUtils
import com.renlenix.utils.BiometricLock
import com.renlenix.utils.BitmapUtils
import com.renlenix.utils.FileUtils
import com.yalantis.ucrop.UCrop
import devliving.online.securedpreferencestore.Logger
import ja.burhanrashid52.photoeditor.PhotoEditor
import ja.burhanrashid52.photoeditor.PhotoFilter
import ja.burhanrashid52.photoeditor.SaveSettings
import ja.burhanrashid52.photoeditor.TextStyleBuilder
import ja.burhanrashid52.photoeditor.shape.ShapeBuilder
import ja.burhanrashid52.photoeditor.shape.ShapeType
import java.io.File
import java.io.IOException

class EditImageFragment : BaseFragment(), ToolsAdapter.OnToolSelectedListener,
    EmojiPickerBottomSheet.OnEmojiSelectedListener, PropertiesBottomSheet.PropertiesListener,
    ShapeFragment.ShapeListener, FilterSelectedListener {

    /**
     * Taken from the "PATH" argument, and replaced by the crop output after a successful crop, so
     * later crops and saves work on the cropped file.
     */
    private var imagePath: String = ""

    /**
     * Set in onCreateView2; the many !! uses assume each caller runs while the view exists.
     */
    private var binding: FragmentEditImageBinding? = null

    /**
     * Both bottom sheets are created once in setupListeners and reused for every tool pick.
     */
    private var emojiFragment: EmojiPickerBottomSheet? = null
    private var toolsAdapter: ToolsAdapter? = null
    private var filtersAdapter: FiltersAdapter? = null
    /**
     * Stays null until the SHAPE tool is picked, so the shape property callbacks do nothing before
     * then.
     */
    private var shapeBuilder: ShapeBuilder? = null
    private var shapeFragment: ShapeFragment? = null
    private var photoEditor: PhotoEditor? = null
    private var menu: Menu? = null

    /**
     * Set by every edit callback; together with toolsHidden it decides whether saveImage must
     * render a new file.
     */
    private var edited = false
    /**
     * True while the filter panel covers the tools row; back presses and saveImage both read it.
     */
    private var toolsHidden = false

    override fun onCreateView2(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentEditImageBinding.inflate(inflater, container, false)
        // Runs before initViews because loadImage inside it reads imagePath.
        readArguments()
        initViews()
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        // Only a CameraActivity host is told that the editor has resumed; other hosts are not
        // notified.
        if (requireActivity() is CameraActivity) {
            (requireActivity() as CameraActivity).onEditImageResumed()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        toolsAdapter = null
        filtersAdapter = null
    }

    // Deletes the image only when it lies in the app's temporary folder
    private fun deleteTempFile() {
        val map = listOf(
            "ixnolin" to "/IxnoLin.me/Tmp/".lowercase(),
            "renlenix" to "/renlenix/Tmp/".lowercase(),
            "imboxdefense" to "/imboxdefense/Tmp/".lowercase(),
        ).toMap()

        // The key is the app name trimmed, stripped of spaces and lowercased, so "Spot Bros"
        // becomes "renlenix" and selects "/renlenix/tmp/".
        val tempPath = map.getOrDefault(
            getString(R.string.app_name).trim().replace(" ", "").lowercase(), ""
        )
        // Both sides are lowercased, so the match ignores case, and the folder may appear anywhere
        // in the path.
        if (imagePath.lowercase().contains(tempPath)) {
            FileUtils.deleteFileSafely(imagePath)
        }
    }

    /**
     * Returns null when decoding fails. A failed EXIF read leaves the orientation as NORMAL, so
     * the file is still decoded, just not rotated.
     */
    private fun loadBitmap(filePath: String): Bitmap? {
        var orientation = ExifInterface.ORIENTATION_NORMAL
        var rotatedBitmap: Bitmap? = null

        try {
            orientation = BitmapUtils.getExifOrientation(filePath)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        try {
            if (orientation != ExifInterface.ORIENTATION_NORMAL) {
                // For a rotated image, a sampled decode runs first only to get width and height,
                // which the oriented decode then uses. If that second decode throws, the unrotated
                // sampled bitmap is returned instead.
                rotatedBitmap = BitmapUtils.decodeFileSampled(filePath)
                val bitmap = rotatedBitmap
                if (bitmap != null) {
                    try {
                        rotatedBitmap = BitmapUtils.decodeScaledOriented(
                            filePath, bitmap.width, bitmap.height
                        )
                    } catch (e: Exception) {
                        Logger.e("EditImageActivity" + e.message)
                    }
                }
            } else {
                rotatedBitmap = BitmapUtils.decodeFileSampled(filePath)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return rotatedBitmap
    }

    private fun initViews() {

        setupToolsRecycler()
        setupFiltersRecycler()

        setupListeners()
        setupWindow()

        loadImage(imagePath)
        initPhotoEditor()
    }

    private fun setupToolsRecycler() {
        toolsAdapter = ToolsAdapter(this)
        val toolsLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding!!.rvConstraintTools.layoutManager = toolsLayoutManager
        binding!!.rvConstraintTools.adapter = toolsAdapter
    }

    private fun setupFiltersRecycler() {
        filtersAdapter = FiltersAdapter(this)

        val filterLayoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding!!.rvFilterView.layoutManager = filterLayoutManager
        binding!!.rvFilterView.adapter = filtersAdapter
    }

    /**
     * A null path leaves the current image unchanged. A failed decode shows a 1x1 blank bitmap and
     * a retry message, so the editor still has a source.
     */
    private fun loadImage(imgFilePath: String?) {

        if (imgFilePath != null) {
            var desiredBitmap = loadBitmap(imgFilePath)

            if (desiredBitmap == null) {
                desiredBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                showMessage(getString(R.string.msg_generic_failure_try_again))
            }

            binding!!.photoEditorView.source.setImageBitmap(desiredBitmap)
        }
    }

    private fun setupListeners() {

        binding!!.btnBackpressed.setOnClickListener {
            @Suppress("DEPRECATION")
            requireActivity().onBackPressed()
        }

        binding!!.btnSend.setOnClickListener { saveImage() }

        // The safe calls make undo and redo do nothing if the editor has not been built.
        binding!!.imgUndo.setOnClickListener { photoEditor?.undo() }

        binding!!.imgRedo.setOnClickListener { photoEditor?.redo() }

        emojiFragment = EmojiPickerBottomSheet()
        emojiFragment!!.setOnEmojiSelectedListener(this)

        shapeFragment = ShapeFragment()
        shapeFragment!!.setShapeListener(this)
    }

// Method to set bottom system ui overlays (bars) colors depending on
// version and color assigned to each overlay in these versions

    private fun setupWindow() {
        // On API 30 and newer, the status bar is colored with insets. On exactly API 29, only the
        // navigation bar is set to black with light-bar icons. Older versions are left unchanged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            ActivityOrFragmentsUtils.applyStatusBarColorWithInsets(
                requireActivity().window,
                requireContext(),
                ThemeUtils.getColorPrimary(context),
                R.color.black
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            @Suppress("DEPRECATION")
            requireActivity().window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            ActivityOrFragmentsUtils.applyNavigationBarColorRes(
                requireActivity().window, requireContext(), R.color.black
            )
        }
    }

    /**
     * The isAdded check stops a second show of the same reused instance, for example on a quick
     * double tap.
     */
    private fun showBottomSheet(dialogFragment: BottomSheetDialogFragment?) {
        dialogFragment?.let { fragment ->
            if (!fragment.isAdded) {
                fragment.show(requireActivity().supportFragmentManager, fragment.tag)
            }
        }
    }

    /**
     * Hiding anchors the filter list's start and end to the parent's edges, so it fills the width.
     * Showing anchors its start to the parent's end and clears its end, so it sits off-screen to
     * the right. Either change animates over 350 ms.
     */
    private fun animateToolsPanel(hide: Boolean) {
        val set = ConstraintSet()
        val transition = AutoTransition().apply {
            duration = 350
            interpolator = AnticipateOvershootInterpolator(1.0f)
        }

        toolsHidden = hide
        set.clone(binding!!.rootLayout)

        if (hide) {
            set.clear(binding!!.rvFilterView.id, START)
            set.connect(binding!!.rvFilterView.id, START, PARENT_ID, START)
            set.connect(binding!!.rvFilterView.id, END, PARENT_ID, END)
        } else {
            menu?.getItem(0)?.icon = null
            set.connect(binding!!.rvFilterView.id, START, PARENT_ID, END)
            set.clear(binding!!.rvFilterView.id, END)
        }

        TransitionManager.beginDelayedTransition(binding!!.rootLayout, transition)
        set.applyTo(binding!!.rootLayout)
    }

    /**
     * The crop output always goes to the same "cropped" file in the activity cache directory,
     * overwriting any earlier crop. The result arrives in onActivityResult under
     * UCrop.REQUEST_CROP.
     */
    private fun startCrop(uri: Uri) {
        val options = UCrop.Options()

        options.apply {
            setToolbarColor(ThemeUtils.getColorPrimary(context))
            setStatusBarColor(ThemeUtils.getColorPrimary(context))
            setToolbarWidgetColor(Color.WHITE)
            setActiveWidgetColor(ThemeUtils.getColorPrimary(context))
        }

        startActivityForResult(
            UCrop.of(uri, Uri.fromFile(File(activity?.cacheDir, "cropped"))).withOptions(options)
                .getIntent(requireContext()), UCrop.REQUEST_CROP
        )
    }

    private fun initPhotoEditor() {
        // Reads the flag from the host activity's intent, not from the fragment arguments, and
        // defaults to true.
        val pinchTextScalable = activity?.intent!!.getBooleanExtra("PINCH_TEXT_SCALABLE", true)

        photoEditor = PhotoEditor.Builder(requireContext(), binding?.photoEditorView!!)
            .setPinchTextScalable(pinchTextScalable).build()
    }

    private fun saveImage() {
        // An open filter panel forces a save even when nothing was changed. For example, opening
        // filters and pressing send without picking one still renders a new JPEG.
        if (!edited && !toolsHidden) {
            returnResult(imagePath)
        } else {
            val saveSettings = SaveSettings.Builder().build()
            // The output goes to a fresh temporary cache path with a .jpg extension.
            val saveFilePath = FileUtils.addExtension(AppStorage.newCacheTmpFilePath(), "jpg")

            photoEditor?.saveAsFile(saveFilePath!!, saveSettings, object : PhotoEditor.OnSaveListener {
                // On failure, the host receives RESULT_CANCELED and the partly written file is
                // removed.
                override fun onFailure(exception: Exception) {
                    run {
                        onSaveFailed()
                        FileUtils.deleteFileSafely(saveFilePath)
                    }
                }

                // This parameter shadows the field; the saved file is shown and its path is
                // returned, while the field keeps the source path.
                override fun onSuccess(imagePath: String) {
                    run {
                        loadImage(imagePath)
                        returnResult(imagePath)
                    }
                }
            })
        }
    }

    private fun onSaveFailed() {
        val resultIntent = Intent()
        activity?.setResult(Activity.RESULT_CANCELED, resultIntent)
        activity?.finish()
    }

    private fun returnResult(imagePath: String) {
        val resultIntent = Intent()
        // Uses the same "PATH" key that readArguments reads, so a caller can pass the result
        // straight back in.
        resultIntent.putExtra("PATH", imagePath)
        activity?.setResult(Activity.RESULT_OK, resultIntent)
        activity?.finish()
    }

    override fun onColorSelected(colorCode: Int) {
        // Each property call updates the one builder created by the SHAPE tool, so color, size and
        // type settings add up until SHAPE is picked again.
        val sb = shapeBuilder ?: return
        photoEditor?.setShape(sb.withShapeColor(colorCode))
        edited = true
    }

    override fun onSizeChanged(size: Int) {
        val sb = shapeBuilder ?: return
        photoEditor?.setShape(sb.withShapeSize(size.toFloat()))
        edited = true
    }

    override fun onShapeTypeSelected(shapeType: ShapeType) {
        val sb = shapeBuilder ?: return
        photoEditor?.setShape(sb.withShapeType(shapeType))
        edited = true
    }

    override fun onToolSelected(toolType: ToolType?) {
        // Suppression is switched on for every tool pick, including null or unmatched types, and
        // this code never switches it off.
        BiometricLock.policy.setSuppressed(true)
        when (toolType) {

            ToolType.SHAPE -> {
                photoEditor?.setBrushDrawingMode(true)
                // A new builder on each SHAPE pick drops the earlier color, size and type. The
                // pick counts as an edit even if nothing is drawn.
                shapeBuilder = ShapeBuilder()
                photoEditor?.setShape(shapeBuilder!!)

                showBottomSheet(shapeFragment)
                edited = true
            }

            ToolType.TEXT -> {
                // Here edited is set only when the dialog actually adds text, not when it opens.
                TextEditorDialogFragment.newInstance(requireActivity() as AppCompatActivity)
                    .setOnTextAddListener { text, colorCode ->
                        TextStyleBuilder().also { textSettings ->
                            edited = true
                            textSettings.withTextColor(colorCode)
                            photoEditor?.addText(text, textSettings)
                        }
                    }
            }

            ToolType.EMOJI -> {
                showBottomSheet(emojiFragment)
            }

            ToolType.FILTER -> {
                // Only the tools row and panel change here. edited waits for a filter pick, though
                // toolsHidden alone forces a save.
                binding!!.rvConstraintTools.visibility = View.INVISIBLE
                animateToolsPanel(true)
            }

            ToolType.CROP -> {
                // Crops the current imagePath, which after an earlier crop is the cached "cropped"
                // file.
                val uri = Uri.fromFile(File(imagePath))
                startCrop(uri)
            }

            else -> {}
        }
    }

    override fun onFilterSelected(photoFilter: PhotoFilter) {
        photoEditor?.setFilterEffect(photoFilter)
        edited = true
    }

    override fun onEmojiSelected(emoji: String) {
        photoEditor?.addEmoji(emoji)
        edited = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed crop is ignored, leaving the previous image and imagePath in
        // place.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP && data != null) {
            imagePath = UCrop.getOutput(data)?.path.toString()
            loadImage(imagePath)
            edited = true
        }
    }

    override fun onBackPressed2(): Boolean {
        super.onBackPressed2()
        // While filters are open, back only restores the tools row and stays on screen. Otherwise
        // the temporary source is deleted and the back stack is popped. Both paths return false.
        if (toolsHidden) {
            binding!!.rvConstraintTools.visibility = View.VISIBLE
            animateToolsPanel(false)
        } else {
            deleteTempFile()
            requireActivity().supportFragmentManager.popBackStack()
        }
        return false
    }

    private fun readArguments() {
        // The path comes only from the arguments, so they must be set before the view is created.
        imagePath = arguments?.getString("PATH").toString()
    }

    companion object Factory {
        /**
         * No arguments are attached here, so the caller must add "PATH" before the fragment is
         * shown.
         */
        fun newInstance(): EditImageFragment {
            return EditImageFragment()
        }
    }
}
