/*
 * Turns a picked contact URI into a vCard file attachment and passes it to
 * prepareAttachmentCoroutine. It reads the contact id from the first row of the source cursor.
 * View-model helpers then use that id to find a display name and a cursor value that shape the
 * file name, and the attachment carries the source's metadata. If the cursor is null or empty, the
 * name stays empty and nothing is sent.
 */
package com.renlenix.ui.viewmodels

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import android.text.TextUtils

import com.renlenix.application.RenleNixApplication
import com.renlenix.data.modelData.finalEntities.AttachmentType
import com.renlenix.data.modelData.finalEntities.DataAttachmentSend
import com.renlenix.utils.FileSharingUtils

import java.util.ArrayList
import java.util.LinkedHashSet

suspend fun loadContactAttachmentCoroutine(vm: ChatV2ViewModel, src: Uri, receiverId: String, mParam: String) {
    val fileMeta = vm.loadUriResult(src)
        var vfile = ""
            val vfileName = "vcard.vcf"
            val contentResolver: ContentResolver = RenleNixApplication.getAppContext().contentResolver
            var c: Cursor? = null
            val set = LinkedHashSet<String>()
            // The finally block closes this cursor even when a helper throws.
            c = contentResolver.query(src, null, null, null, null)
            try {
            if (c != null && c.moveToFirst()) {
                val name = c.getString(c.getColumnIndexOrThrow(ContactsContract.RawContacts.Entity._ID))
               var cName: Cursor = vm.queryCursorAsync(
                    contentResolver, set, name
                )
                vm.resolveDisplayName(contentResolver, name)
                val displayName: String = vm.readDisplayColumn(vfile, cName)
                // For example, the display name "Ann" gives "Ann.vcf", and an empty name falls
                // back to "vcard.vcf".
                vfile = if (!TextUtils.isEmpty(displayName)) "$displayName.vcf" else vfileName
                vfile = vm.readCursorValue(c, vfile)
        }
            } finally {
                c?.close()
            }
        // Skips sending when no row was read or when readCursorValue returned an empty value.
        if (!TextUtils.isEmpty(vfile)) {
            val mAttachmentUris = ArrayList<Uri>()
            val contactMessageUri = Uri.parse(vfile)
            mAttachmentUris.add(contactMessageUri)
        val attachment = DataAttachmentSend(
            receiverId, mParam,
            mAttachmentUris, false,
            true, System.currentTimeMillis(), null,
            FileSharingUtils.readUploadLimit(),null,
            AttachmentType.File,null,null,null,null,null, null, null, null, fileMeta
            )
        prepareAttachmentCoroutine(vm, attachment)
        }
}
