/*
 * Confirmed censor action: sends a censor request for the menu's message, but only when the
 * activity accepts the attachment check.
 */
package com.renlenix.spotbroslib;

import android.content.DialogInterface;

import com.renlenix.spotbroslib.devicefeatures.FeatureFlags;

class CensorClickListener implements DialogInterface.OnClickListener {

    final MessageMenuListener listener;

    CensorClickListener(MessageMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String messageId = listener.message.messageId;
        // Keeps the last 32 characters, e.g. a 40-character id keeps characters 8 to 39; an id
        // shorter than 32 throws.
        messageId = messageId.substring(messageId.length() - 32, messageId.length());
        // Group chats pass their sbCode; other chats pass null.
        String chatCode = listener.activity.chatFragment.chat.isGroup() ?
                listener.activity.chatFragment.chat.sbCode :
                null;
        // True only when the censor flag is on, the message is censorable, and it is unrestricted
        // or the chat is not a group.
        boolean hasAttachment = FeatureFlags.isCensorEnabled() && listener.message.censorable
                && (!listener.message.isRestricted() || !listener.activity.chatFragment.chat.isGroup());
        if (listener.activity.canAttachFiles(hasAttachment, listener.message)) {
            listener.activity.appComponent.getServices().getMessageService().censorMessage(messageId, chatCode, new CensorRequestParams(this));
        }
    }
}
