/*
 * Parameter map for the censor request, filled with the chat fragment under "observer" and the
 * current chat's sbCode under "chatSBCode".
 */
package com.renlenix.spotbroslib;

import java.util.HashMap;

class CensorRequestParams extends HashMap {

    final CensorClickListener clickListener;

    CensorRequestParams(CensorClickListener clickListener) {
        super();
        this.clickListener = clickListener;
        put("observer", clickListener.listener.activity.chatFragment);
        put("chatSBCode", clickListener.listener.activity.chatFragment.chat.sbCode);

    }
}
