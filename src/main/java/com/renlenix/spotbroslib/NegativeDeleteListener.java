/*
 * Local delete for the censor dialog's negative button: removes the message by local id and chat
 * id from the chat fragment's store, then dismisses the dialog.
 */
package com.renlenix.spotbroslib;

import android.content.DialogInterface;

class NegativeDeleteListener implements DialogInterface.OnClickListener {

    final MessageMenuListener listener;

    NegativeDeleteListener(MessageMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        listener.activity.chatFragment.messageStore.deleteMessage(listener.message.localId, listener.message.chatId);
        dialog.dismiss();
    }


}
