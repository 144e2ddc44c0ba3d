/*
 * Dispatches taps on a file attachment's menu entries by id, using the owning FileMenuCallback's
 * fields. Add to cloud goes straight to the session's cloud storage, while download and share wait
 * on PermissionRequester through task objects.
 */
package com.renlenix.spotbroslib;

import android.view.MenuItem;

import com.renlenix.application.PermissionRequester;

class FileMenuClickListener implements MenuItem.OnMenuItemClickListener {
    final FileMenuCallback callback;

    FileMenuClickListener(FileMenuCallback callback) {
        this.callback = callback;
    }

    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_add_to_cloud) {
            // The ObserverParamsMap tags the item type and registers the activity's
            // asyncTaskFragment as the observer for this add request.
            SBMailViewerActivity.access$6000().getSession().getCloudStorage().addItem(this.callback.item.getId(), new ObserverParamsMap(this));
            return true;
        } else if (id == R.id.menu_download) {
            PermissionRequester.requestPermission(this.callback.binder.activity, new StartDownloadTask(this));
            return true;
        } else if (id == R.id.menu_cancel_download) {
            this.callback.binder.activity.asyncTaskFragment.refreshPreviewViews(this.callback.name);
            return true;
        } else if (id != R.id.menu_share) {
            // Any id other than the four returns false, meaning not handled.
            return false;
        } else {
            PermissionRequester.requestPermission(this.callback.binder.activity, new FileShareTask(this));
            return true;
        }
    }
}
