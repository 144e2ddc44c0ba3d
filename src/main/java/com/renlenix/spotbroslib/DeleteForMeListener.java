/*
 * Delete-for-me button handler: removes the chosen message from the chat fragment's local store by
 * its local id and chat id, then dismisses the dialog.
 */
package com.renlenix.spotbroslib;

import android.content.DialogInterface;

class DeleteForMeListener implements DialogInterface.OnClickListener {


    final MessageMenuListener listener;

    DeleteForMeListener(MessageMenuListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.activity.chatFragment.messageStore.deleteMessage(listener.message.localId, listener.message.chatId);
        dialog.dismiss();
    }
}
