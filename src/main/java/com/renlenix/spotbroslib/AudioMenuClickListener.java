/*
 * Routes a tap on an audio attachment's menu entry by its id, acting through the activity and
 * attachment held by the owning AudioMenuCallback. Download and share first go through
 * PermissionRequester, with the actual work in a task object; add to cloud and cancel act at once.
 */
package com.renlenix.spotbroslib;

import android.view.MenuItem;

import com.renlenix.application.PermissionRequester;

class AudioMenuClickListener implements MenuItem.OnMenuItemClickListener {
    final AudioMenuCallback callback;

    AudioMenuClickListener(AudioMenuCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns true for the four known ids so the tap counts as handled, and false for any other
     * id.
     */
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_add_to_cloud) {
            this.callback.binder.activity.asyncTaskFragment.saveItem(this.callback.item.getId(), 2);
            return true;
        } else if (id == R.id.menu_download) {
            PermissionRequester.requestPermission(this.callback.binder.activity, new StartAudioDownloadTask(this));
            return true;
        } else if (id == R.id.menu_cancel_download) {
            this.callback.binder.activity.asyncTaskFragment.refreshAttachmentViews(this.callback.name);
            return true;
        } else if (id != R.id.menu_share) {
            return false;
        } else {
            PermissionRequester.requestPermission(this.callback.binder.activity, new ShareAudioTask(this));
            return true;
        }
    }
}
