/*
 * Opens a downloaded file attachment in an external viewer once permission is granted. It searches
 * the downloads directory for the encoded attachment name, and if nothing is found it calls
 * startFileAction with code 1 instead. When a file is found, it tries to rename it to the
 * attachment's file name and builds a content URI for the result. It then fires a VIEW intent with
 * a MIME type taken from the extension.
 */
package com.renlenix.spotbroslib;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.renlenix.application.PermissionRequester.OnCameraPermissionListener;
import com.renlenix.base.MessageDialog;
import com.renlenix.utils.FileUtil;

import core.client.storage.UrlEncoder;
import core.client.tasks.FileRenameTask;

import d.i.c.d_2;

import java.io.File;

class OpenFileTask extends OnCameraPermissionListener {
    final FileMenuCallback callback;

    OpenFileTask(FileMenuCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPermissionGranted() {
        Uri path;
        String foundPath = UrlEncoder.findFilePath(UrlEncoder.encode(this.callback.name), UrlEncoder.getDownloadsDir());
        // A null or empty result means no local copy was found, so startFileAction with code 1
        // runs and nothing is opened here.
        if (TextUtils.isEmpty(foundPath)) {
            this.callback.binder.activity.asyncTaskFragment.startFileAction(this.callback.item, 1);
            return;
        }
        File file = new File(foundPath);
        File dest = new File(UrlEncoder.getDownloadsDir(), MainActivity.getAttachmentFileName(this.callback.item));
        // If the rename succeeds, the URI names the renamed file and a FileRenameTask runs with
        // the new and old paths; if it fails, the URI names the file as found.
        if (file.renameTo(dest)) {
            path = d_2.e(this.callback.binder.activity, this.callback.binder.activity.getString(R.string.file_provider_authority), dest);
            new FileRenameTask(dest.getAbsolutePath(), file.getAbsolutePath()).execute(new Void[0]);
        } else {
            path = d_2.e(this.callback.binder.activity, this.callback.binder.activity.getString(R.string.file_provider_authority), file);
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        // Grant read and write access to the content URI
        intent.addFlags(3);
        // The type comes from the URI path's extension; with no match, only the data is set on the
        // intent.
        String mime = FileUtil.getMimeType(FileUtil.getExtension(path.getPath()));
        if (mime != null) {
            intent.setDataAndType(path, mime);
        } else {
            intent.setData(path);
        }
        // Checks that some app can handle the intent before starting it, since
        // startActivityForResult throws ActivityNotFoundException when none can.
        if (intent.resolveActivity(this.callback.binder.activity.getPackageManager()) != null) {
            this.callback.binder.activity.startActivityForResult(intent, 123);
        } else {
            MessageDialog.showMessage(this.callback.binder.activity.getApplicationContext(), R.string.could_not_find_application, false);
        }
    }
}
