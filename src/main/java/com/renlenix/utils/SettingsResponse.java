package com.renlenix.utils;

import com.renlenix.desktop.comms.generated.structs.AttachmentRecord;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;

import java.util.ArrayList;

/**
 * What a notification sends back on its own: the quick reply typed into it.
 */
public class SettingsResponse {

    /**
     * Sends text to the chat as a new message: to the group when the chat is the group the last
     * notification was posted for (groupSbcode), else to the user. Nothing is sent without a chat
     * or with blank text.
     */
    public static void sendQuickReply(String groupSbcode, String text, String chatSbcode) {
        if (chatSbcode == null || text == null || text.trim().isEmpty()) {
            return;
        }
        String uniqueId = StringUtils2.newId();
        long date = System.currentTimeMillis();
        if (chatSbcode.equals(groupSbcode)) {
            LegacyApiBridge.getInstance().sendRichMessage(chatSbcode, text, uniqueId, new ArrayList<AttachmentRecord>(), date, new ArrayList<String>(), null, null);
        } else {
            LegacyApiBridge.getInstance().sendGroupMessage(chatSbcode, text, uniqueId, new ArrayList<AttachmentRecord>(), date, null, null, null);
        }
    }
}
