package com.renlenix.ui.activities

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.renlenix.base.BaseActivity
import com.renlenix.data.filesystem.AppStorage
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.ScannerPreviewActivityBinding
import com.renlenix.ui.activities.editImages.EditImageActivity
import com.renlenix.utils.BitmapUtils
import com.renlenix.utils.FileUtils
import java.io.File
import java.io.FileOutputStream

/**
 * Document scanner: pages are photographed with the camera (CameraActivity in photo mode), can be
 * edited (EditImageActivity) or removed, and are shown one by one. Leaving with pages asks to
 * send them; on yes the pages are written into one PDF, returned under "uri PDF" (and as the data)
 * with RESULT_OK. Leaving without pages, or with no, gives RESULT_CANCELED.
 */
class ScannerActivity : BaseActivity() {

    private lateinit var binding: ScannerPreviewActivityBinding

    private val pages = ArrayList<String>()
    private val pagesAdapter = PagesAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScannerPreviewActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        savedInstanceState?.getStringArrayList(STATE_PAGES)?.let { pages.addAll(it) }

        binding.imageViewerPager.adapter = pagesAdapter
        binding.imageViewerPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                updatePosition()
            }
        })

        binding.btnAdd.setOnClickListener { capturePage() }
        binding.emptyBtnAdd.setOnClickListener { capturePage() }
        binding.btnEditar.setOnClickListener { editCurrentPage() }
        binding.btnEliminar.setOnClickListener { deleteCurrentPage() }

        updateViews()
        if (savedInstanceState == null) {
            capturePage()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putStringArrayList(STATE_PAGES, pages)
    }

    private fun capturePage() {
        val intent = Intent(this, CameraActivity::class.java)
        intent.putExtra("modePhoto", true)
        startActivityForResult(intent, REQUEST_CAPTURE)
    }

    private fun editCurrentPage() {
        if (pages.isEmpty()) return
        val intent = Intent(this, EditImageActivity::class.java)
        intent.putExtra("PATH", pages[binding.imageViewerPager.currentItem])
        startActivityForResult(intent, REQUEST_EDIT)
    }

    private fun deleteCurrentPage() {
        if (pages.isEmpty()) return
        val position = binding.imageViewerPager.currentItem
        FileUtils.deleteFileSafely(pages.removeAt(position))
        updateViews()
    }

    private fun updateViews() {
        pagesAdapter.notifyDataSetChanged()
        val empty = pages.isEmpty()
        binding.emptyScanner.visibility = if (empty) View.VISIBLE else View.GONE
        binding.idItems.visibility = if (empty) View.GONE else View.VISIBLE
        binding.imageViewerPager.visibility = if (empty) View.GONE else View.VISIBLE
        binding.btnEditar.visibility = if (empty) View.GONE else View.VISIBLE
        binding.btnEliminar.visibility = if (empty) View.GONE else View.VISIBLE
        updatePosition()
    }

    /** "2" and "/ 5" for the second of five pages. */
    private fun updatePosition() {
        binding.idPosition.text = if (pages.isEmpty()) "0" else (binding.imageViewerPager.currentItem + 1).toString()
        binding.idPosition2.text = "/ ${pages.size}"
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        val path = data?.getStringExtra("PATH") ?: return
        when (requestCode) {
            REQUEST_CAPTURE -> {
                pages.add(keepPage(path))
                updateViews()
                binding.imageViewerPager.currentItem = pages.size - 1
            }
            REQUEST_EDIT -> {
                val position = binding.imageViewerPager.currentItem
                if (position < pages.size) {
                    pages[position] = path
                    updateViews()
                }
            }
        }
    }

    /**
     * Moves a captured page out of the temporary folder into the app's cache, since the image
     * editor deletes files of the temporary folder when it is left without saving.
     */
    private fun keepPage(path: String): String {
        val cachePath = AppStorage.newCacheTmpFilePath() ?: return path
        return try {
            val kept = File(FileUtils.addExtension(cachePath, "jpg"))
            File(path).copyTo(kept, overwrite = true)
            FileUtils.deleteFileSafely(path)
            kept.path
        } catch (e: Exception) {
            e.printStackTrace()
            path
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (pages.isEmpty()) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.msg_confirm_send_pdf))
            .setPositiveButton(getString(R.string.text_yes)) { _, _ -> sendPdf() }
            .setNegativeButton(getString(R.string.text_no)) { _, _ ->
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
            .show()
    }

    private fun sendPdf() {
        val pdfFile = writePdf()
        if (pdfFile == null) {
            showMessage(getString(R.string.msg_generic_failure_try_again))
            return
        }
        val uri = Uri.fromFile(pdfFile)
        val resultIntent = Intent()
        resultIntent.putExtra("uri PDF", uri.toString())
        resultIntent.data = uri
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    /** One PDF page per scanned image, each the size of its image. */
    private fun writePdf(): File? {
        val document = PdfDocument()
        return try {
            pages.forEachIndexed { index, path ->
                val bitmap: Bitmap = BitmapUtils.decodeFileSampled(path) ?: return@forEachIndexed
                val pageInfo = PdfDocument.PageInfo.Builder(bitmap.width, bitmap.height, index + 1).create()
                val page = document.startPage(pageInfo)
                page.canvas.drawBitmap(bitmap, 0f, 0f, null)
                document.finishPage(page)
                bitmap.recycle()
            }
            val file = File(FileUtils.addExtension(AppStorage.newTmpFilePath() ?: File(cacheDir, System.currentTimeMillis().toString()).path, "pdf"))
            FileOutputStream(file).use { document.writeTo(it) }
            file
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            document.close()
        }
    }

    private inner class PagesAdapter : PagerAdapter() {
        override fun getCount(): Int = pages.size

        override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageView = ImageView(container.context)
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            imageView.setImageBitmap(BitmapUtils.decodeFileSampled(pages[position]))
            container.addView(imageView)
            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        // Pages are rebuilt on every change, so an edited or removed page never shows stale.
        override fun getItemPosition(`object`: Any): Int = POSITION_NONE
    }

    companion object {
        private const val REQUEST_CAPTURE = 1
        private const val REQUEST_EDIT = 2
        private const val STATE_PAGES = "pages"
    }
}
