/*
 * Handles the menu and open events of a generic file attachment view. Both handlers read the
 * progress Integer stored under downloadingFile in states, and treat 0 to 99 as an active
 * download. onMenuRequested sets download and cancel visibility from that progress, disables
 * download and share while the session is restricted, then shows the popup. onOpenRequested shows
 * an info dialog during a download; otherwise it hands off to OpenFileTask through
 * PermissionRequester.
 */
package com.renlenix.spotbroslib;

import androidx.appcompat.view.menu.g_2;

import com.renlenix.application.PermissionRequester;
import com.renlenix.base.MessageDialog;
import com.renlenix.utils.states.FileState;
import com.renlenix.views.attachments.FileAttachmentView;

import core.client.model.mail.message.content.Attachment;

class FileMenuCallback implements FileAttachmentView.Listener {
    final Attachment item;
    final String name;
    final FileState states;
    final SBMailViewerActivity.CellBinder binder;
    final g_2 menu;
    final FileAttachmentView popup;

    FileMenuCallback(SBMailViewerActivity.CellBinder binder, Attachment item, String name, FileState states, g_2 menu, FileAttachmentView popup) {
        this.binder = binder;
        this.item = item;
        this.name = name;
        this.states = states;
        this.menu = menu;
        this.popup = popup;
    }

    @Override
    public void onMenuRequested() {
        // Built anew on each request; it holds this callback and reads its final fields.
        FileMenuClickListener listener = new FileMenuClickListener(this);
        int downloadingFileState = ((Integer) this.states.getValue("downloadingFile")).intValue();
        boolean z;
        boolean downloading;
        boolean busy;
        // A progress value from 0 to 99 means the file is still downloading
        if (downloadingFileState < 0 || downloadingFileState > 99) {
            z = false;
        } else {
            z = true;
        }
        downloading = z;
        // A restricted session disables download and share but leaves them visible.
        busy = this.binder.activity.getClient().getSession().isRestricted();
        this.menu.findItem(R.id.menu_add_to_cloud).setOnMenuItemClickListener(listener);
        // Example: progress 100 shows download and hides cancel; progress 0 hides download and
        // shows cancel.
        this.menu.findItem(R.id.menu_download).setOnMenuItemClickListener(listener).setVisible(!downloading).setEnabled(!busy);
        this.menu.findItem(R.id.menu_cancel_download).setOnMenuItemClickListener(listener).setVisible(downloading);
        this.menu.findItem(R.id.menu_share).setOnMenuItemClickListener(listener).setEnabled(!busy);
        this.popup.showMenu();
    }

    @Override
    public void onOpenRequested() {
        int downloadingFileState = ((Integer) this.states.getValue("downloadingFile")).intValue();
        boolean z;
        boolean downloading;
        if (downloadingFileState < 0 || downloadingFileState > 99) {
            z = false;
        } else {
            z = true;
        }
        downloading = z;
        // During a download only the info dialog appears; no permission request or open is
        // started.
        if (downloading) {
            MessageDialog.showInfo(this.binder.activity, R.string.file_currently_downloading);
        } else {
            PermissionRequester.requestPermission(this.binder.activity, new OpenFileTask(this));
        }
    }
}
