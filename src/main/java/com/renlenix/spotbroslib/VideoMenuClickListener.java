/*
 * Handles the menu of a video attachment, holding the binder and attachment directly rather than
 * through a callback object. A ConnectivityChecker is created and refreshed on every tap, but only
 * add to cloud reads it. Download first checks the activity's fileStates for a copy on disk and
 * asks before overwriting; both paths end at handleAttachmentClick after a permission request.
 * Cancel refreshes message views, and share runs VideoShareTask.
 */
package com.renlenix.spotbroslib;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;

import com.renlenix.application.PermissionRequester;
import com.renlenix.application.RenlenixApplication;
import com.renlenix.base.MessageDialog;
import com.renlenix.utils.AppLog;
import com.renlenix.utils.ConnectivityChecker;
import com.renlenix.utils.states.VideoState;

import core.client.model.mail.message.content.Attachment;

class VideoMenuClickListener implements MenuItem.OnMenuItemClickListener {
    final Attachment item;
    final SBMailViewerActivity.CellBinder binder;

    VideoMenuClickListener(SBMailViewerActivity.CellBinder binder, Attachment item) {
        this.binder = binder;
        this.item = item;
    }

    public boolean onMenuItemClick(MenuItem item) {
        boolean isInAppFolder = false;
        // refresh is called before isConnected is read, and the check is built on every tap even
        // when the entry is not add to cloud.
        ConnectivityChecker wifiSignal = new ConnectivityChecker(RenlenixApplication.getAppContext());
        wifiSignal.refresh();
        if (item.getItemId() == R.id.menu_add_to_cloud) {
            if (wifiSignal.isConnected()) {
                SBMailViewerActivity.access$8000().getSession().getCloudStorage().addItem(this.item.getId(), new VideoObserverParamsMap(this));
                return true;
            }
            MessageDialog.showText(this.binder.activity, this.binder.activity.getString(R.string.could_not_add_to_cloud), false);
            // When offline, shows the error text and returns false, so the tap is reported as not
            // handled.
            return false;
        } else if (item.getItemId() == R.id.menu_download) {
            // fileStates is keyed by attachment id; a missing entry leaves isInAppFolder false, so
            // the overwrite dialog is skipped.
            VideoState fileState = (VideoState) this.binder.activity.asyncTaskFragment.fileStates.get(this.item.getId());
            if (fileState != null) {
                isInAppFolder = ((Boolean) fileState.getValue("inFileSystem")).booleanValue();
            }
            if (isInAppFolder) {
                // Only OK continues the download; Cancel has no listener and just closes the
                // dialog.
                new AlertDialog.Builder(new ContextThemeWrapper(this.binder.activity, R.style.AlertDialog)).setTitle(R.string.video_already_exists).setMessage(R.string.video_already_exists_question).setPositiveButton(android.R.string.ok, new OverwriteDialogClickListener(this)).setNeutralButton(android.R.string.cancel, null).show();
            } else {
                PermissionRequester.requestPermission(this.binder.activity, new StartVideoDownloadTask(this));
            }
            return true;
        } else if (item.getItemId() == R.id.menu_cancel_download) {
            // Cancel is keyed by attachment id here, whereas the audio and file menus key it by
            // name.
            this.binder.activity.asyncTaskFragment.refreshMessageViews(this.item.getId());
            return true;
        } else if (item.getItemId() != R.id.menu_share) {
            return false;
        } else {
            AppLog.log("menu_share VIDEO");
            PermissionRequester.requestPermission(this.binder.activity, new VideoShareTask(this));
            return true;
        }
    }
}
