/*
 * Saves a snapshot image of one message through ChatActivity.saveMessageSnapshot. It then hides
 * the activity's progress bar and opens MessageDetailsActivity with the short id, the snapshot
 * path and whether the message is the user's own.
 */
package com.renlenix.spotbroslib;

import android.content.Intent;
import android.view.View;

import shared.core.concurrent.AsyncTaskBase;

class SnapshotTask extends AsyncTaskBase<Void, Void, Boolean> {
    final MessageMenuListener listener;
    final String snapshotPath;
    final String messageId;

    SnapshotTask(MessageMenuListener listener, String snapshotPath, String messageId) {
        this.listener = listener;
        this.snapshotPath = snapshotPath;
        this.messageId = messageId;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // The Boolean returned here is what onPostExecute receives.
        return listener.activity.saveMessageSnapshot(listener.message, snapshotPath);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        listener.activity.auxiliaryProgressBar.setVisibility(View.GONE);
        // The details screen is started whatever the save result was.
        Intent intent = new Intent(listener.activity, MessageDetailsActivity.class);
        intent.putExtra("com.renlenix.spotbroslib.messageId", messageId);
        intent.putExtra("com.renlenix.spotbroslib.messageSnapshotFile", snapshotPath);
        intent.putExtra("com.renlenix.spotbroslib.isOwn", listener.message.isOwn());
        listener.activity.startActivity(intent);
    }
}
