package com.renlenix.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.model.LatLng
import com.renlenix.application.PermissionUtils
import com.renlenix.base.BaseActivity
import com.renlenix.data.asynctask.PrepareAttachmentForMessageData
import com.renlenix.data.asynctask.TaskState
import com.renlenix.data.prepareAttachmentForMessage.file.PrepareFileForMessage
import com.renlenix.data.prepareAttachmentForMessage.file.PrepareFileResponse
import com.renlenix.desktop.comms.buffers.JsonBuffer
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord
import com.renlenix.spotbroslib.R
import com.renlenix.spotbroslib.databinding.SbmailEditorActivityBinding
import com.renlenix.spotbroslib.databinding.SbmailEditorCellFileBinding
import com.renlenix.spotbroslib.databinding.SbmailEditorCellParagraphBinding
import com.renlenix.spotbroslib.databinding.SbmailEditorCellSubjectBinding
import com.renlenix.spotbroslib.databinding.SbmailEditorCellWrapperBinding
import com.renlenix.ui.viewmodels.ChatV2ViewModel
import com.renlenix.utils.FileUriPair
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The SB mail editor: a subject over a body of cells (paragraphs, locations, picked files, Drive
 * items and the attachments it was opened with), which can be dragged into order and removed. Send
 * returns RESULT_OK with the subject in "sbmailSubject" and the cells in order, each an
 * AttachmentRecord written as JSON, in "sbmailAttachments".
 *
 * Extras: "sbcode" is the chat written to; "initialSubject" and "initialAttachments" (records as
 * JSON, as the chat screen writes them) fill the editor.
 */
class SBMailEditorActivity : BaseActivity() {

    /** The chat the mail goes to; the location picker opens on it (SBMailEditorLocationAction). */
    @JvmField
    var sbCode: String? = null

    private lateinit var binding: SbmailEditorActivityBinding
    private lateinit var subjectBinding: SbmailEditorCellSubjectBinding

    /** Each body cell's view (the wrapper) and how it becomes a record; null sends nothing. */
    private val cells = HashMap<View, () -> AttachmentRecord?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SbmailEditorActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sbCode = intent.getStringExtra("sbcode")

        subjectBinding = SbmailEditorCellSubjectBinding.inflate(layoutInflater, binding.rootLayout, false)
        binding.rootLayout.addView(subjectBinding.root, 0)
        subjectBinding.textView.setText(intent.getStringExtra("initialSubject") ?: "")

        // Attachments that cannot be read back are left out.
        intent.getStringArrayListExtra("initialAttachments")?.forEach { serialized ->
            try {
                addAttachmentCell(AttachmentRecord(JsonBuffer(serialized)))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        binding.insertTextButton.setOnClickListener { addParagraphCell("") }
        binding.insertAttachment.setOnClickListener {
            val pick = Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE)
            startActivityForResult(Intent.createChooser(pick, null), 15)
        }
        binding.insertFromCloudButton.setOnClickListener {
            startActivityForResult(Intent(this, SelectItemsDriveActivity::class.java), 13)
        }
        binding.insertLocationButton.setOnClickListener {
            PermissionUtils.requestForegroundLocation(this, SBMailEditorLocationAction(this))
        }
        updateEmptyState()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.send, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.send -> {
                send()
                true
            }

            R.id.home, android.R.id.home -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Request code 5 is the location picker opened by SBMailEditorLocationAction: its point becomes
     * a location cell, with the address it names when there is one. 15 is the file picked, copied
     * for the upload as the chat prepares one; 13 the Drive's items, which are on the server already.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 5 && resultCode == Activity.RESULT_OK && data != null) {
            val location = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data.getParcelableExtra("location", LatLng::class.java)
            } else {
                @Suppress("DEPRECATION")
                data.getParcelableExtra<LatLng>("location")
            }
            if (location != null) {
                addLocationCell(location, data.getStringExtra("name_address_to_latlng"))
            }
        }
        val uri = data?.dataString
        if (requestCode == 15 && resultCode == Activity.RESULT_OK && uri != null) {
            lifecycleScope.launch {
                PrepareFileForMessage().process(PrepareAttachmentForMessageData(FileUriPair(uri, null)), filePrepared)
            }
        }
        if (requestCode == 13 && resultCode == Activity.RESULT_OK && data != null) {
            ChatV2ViewModel.buildAttachmentRecords(
                data.getStringArrayListExtra("ATTACHMENTS_ID"),
                data.getStringArrayListExtra("ATTACHMENTS_TYPES"),
                data.getStringArrayListExtra("ATTACHMENTS_THUMBNAIL"),
                data.getStringArrayListExtra("ATTACHMENTS_NAME")
            ).forEach { addAttachmentCell(it) }
        }
    }

    /** A prepared file is a file record (type 10) not sent yet: the send uploads it from its copy. */
    private val filePrepared = object : PrepareFileForMessage.Listener {
        override suspend fun onStatus(taskState: TaskState, message: String?) {}

        override suspend fun onResult(prepareFileResponse: PrepareFileResponse) = addAttachmentCell(
            AttachmentRecord(
                prepareFileResponse.md5, prepareFileResponse.finalPath, 10, 0,
                prepareFileResponse.fileMetadata, null, 0, null, false, null
            )
        )
    }

    /**
     * Nothing is sent while both the subject and the body are empty. Cells are read in the order
     * they stand on screen after any dragging.
     */
    private fun send() {
        val subject = subjectBinding.textView.text.toString().trim()
        val records = ArrayList<String>()
        val body = binding.dragAndDropLinearLayout
        for (i in 0 until body.childCount) {
            val record = cells[body.getChildAt(i)]?.invoke() ?: continue
            try {
                records.add(record.serialize(JsonBuffer()))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (subject.isEmpty() && records.isEmpty()) {
            showMessage(getString(R.string.error_empty_text))
            return
        }
        val result = Intent()
        result.putExtra("sbmailSubject", subject)
        result.putStringArrayListExtra("sbmailAttachments", records)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    /**
     * A paragraph (type 5): its trimmed text, or nothing when it is left empty. The text is the
     * record's data, which the uploader sends as the content of a special attachment.
     */
    private fun addParagraphCell(text: String) {
        val wrapper = newWrapper()
        val paragraph = SbmailEditorCellParagraphBinding.inflate(layoutInflater, wrapper.content, true)
        paragraph.editText.setText(text)
        addCell(wrapper) {
            val value = paragraph.editText.text.toString().trim()
            if (value.isEmpty()) null else AttachmentRecord().apply {
                attachmentType = 5
                attachmentData = value
                attachmentMetadata = JSONObject().put("text", value).toString()
            }
        }
        paragraph.editText.requestFocus()
    }

    /** A location (type 4) carries "lat,lng" as its data and as its text. */
    private fun addLocationCell(location: LatLng, address: String?) {
        val wrapper = newWrapper()
        val cell = layoutInflater.inflate(R.layout.sbmail_editor_cell_map, wrapper.content, true)
        val coordinates = "${location.latitude},${location.longitude}"
        cell.findViewById<TextView>(R.id.coordinatesTextView)?.text = coordinates
        cell.findViewById<TextView>(R.id.addressTextView)?.text =
            address ?: getString(R.string.location_message_text)
        cell.findViewById<View>(R.id.progressBar)?.visibility = View.GONE
        addCell(wrapper) {
            AttachmentRecord().apply {
                attachmentType = 4
                attachmentData = coordinates
                attachmentMetadata = JSONObject().put("text", coordinates)
                    .put("description", address ?: "").toString()
            }
        }
    }

    /**
     * An attachment goes back unchanged, shown by its original name (a Drive item's metadata is its
     * name).
     */
    private fun addAttachmentCell(record: AttachmentRecord) {
        val wrapper = newWrapper()
        val file = SbmailEditorCellFileBinding.inflate(layoutInflater, wrapper.content, true)
        val name = try {
            JsonBuffer(record.attachmentMetadata).json.optString("orig_name", "")
        } catch (e: Exception) {
            record.attachmentMetadata ?: ""
        }
        file.filenameText.text = name
        file.progressBar.visibility = View.GONE
        addCell(wrapper) { record }
    }

    private fun newWrapper(): SbmailEditorCellWrapperBinding =
        SbmailEditorCellWrapperBinding.inflate(layoutInflater, binding.dragAndDropLinearLayout, false)

    private fun addCell(wrapper: SbmailEditorCellWrapperBinding, record: () -> AttachmentRecord?) {
        cells[wrapper.root] = record
        wrapper.removeButton.setOnClickListener {
            cells.remove(wrapper.root)
            binding.dragAndDropLinearLayout.removeView(wrapper.root)
            updateEmptyState()
        }
        binding.dragAndDropLinearLayout.addView(wrapper.root)
        updateEmptyState()
    }

    /** The empty-mail hint shows only while the body has no cells. */
    private fun updateEmptyState() {
        binding.emptyMiniPost.visibility = if (cells.isEmpty()) View.VISIBLE else View.GONE
    }
}
