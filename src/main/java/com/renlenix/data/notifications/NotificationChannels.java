package com.renlenix.data.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import com.renlenix.application.RenleNixApplication;
import com.renlenix.spotbroslib.R;
import com.renlenix.utils.UserSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Builds notification channels and tracks notification ids and message lists per notification and
 * per chat.
 */
public class NotificationChannels extends ContextWrapper {
    public static final String GROUP_TYPE = "group";
    public static final String CONTACT_TYPE = "contact";
    public static final String CONTACT_ACTION = "com.renlenix.notifications.CONTACT";
    public static final String GROUP_ACTION = "com.renlenix.notifications.GROUP";

    public static final String OTHER_TYPE = "other";
    public static final String OTHER_ACTION = "com.renlenix.notifications.OTHER";

    private NotificationManager notificationManager;

    private NotificationChannel groupChannel;
    private NotificationChannel otherChannel;
    private NotificationChannel contactChannel;
    private final HashMap<String, Integer> notificationIds;
    private final HashMap<Integer, List<String>> messagesByNotification;
    private final HashMap<String, List<String>> messagesByChat;
    private UserSettings settings;


    public NotificationChannels(Context base, UserSettings userSettings) {
        super(base);
        this.settings = userSettings;
        notificationIds = new HashMap<>();
        messagesByNotification = new HashMap<>();
        messagesByChat = new HashMap<>();
    }

    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            // Looked up once and cached for later calls.
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }


    /**
     * Creates the list on the first message for an id; later messages append to it.
     */
    public void addMessageToNotification(Integer notificationId, String message) {
        List<String> msgs = messagesByNotification.get(notificationId);
        if (msgs == null) {
            msgs = new ArrayList<>();
        }
        msgs.add(message);
        messagesByNotification.put(notificationId, msgs);
    }

    public void addMessageToChat(String chatSbCode, String message) {
        List<String> msgs = messagesByChat.get(chatSbCode);
        if (msgs == null) {
            msgs = new ArrayList<>();
        }
        msgs.add(message);
        messagesByChat.put(chatSbCode, msgs);
    }

    public String getChannelId(String type) {
        String currentSound = "";
        String packageName = RenleNixApplication.getAppContext().getPackageName();

        if (settings != null) {

            // Contact and other types use the Um sound; group and any other type use the Gm sound.
            if (CONTACT_TYPE.equals(type) || OTHER_TYPE.equals(type)) {
                currentSound = settings.getUmNotificationSound();
            } else {
                currentSound = settings.getGmNotificationSound();
            }

            // The literal string "null" is treated like a missing setting.
            if (currentSound == null || "null".equals(currentSound)) {
                currentSound = "";
            }


            if (!TextUtils.isEmpty(currentSound)) {
                try {
                    Uri uri = Uri.parse(currentSound);
                    currentSound = uri.getLastPathSegment();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // No settings, an empty sound or a parse failure all map to "silence".
                    currentSound = "silence";
                }
            } else {
                currentSound = "silence";
            }
        } else {
            currentSound = "silence";
        }
        /*
            The channel id depends on the type and the selected sound
         */

        return packageName + ".notification." + type + "." + currentSound;
    }

    public NotificationChannel createChannel(String type) {
        NotificationChannel channel;
        switch (type) {
            case GROUP_TYPE:
                channel = new NotificationChannel(getChannelId(GROUP_TYPE),
                        getString(R.string.cap_group_notifications),
                        NotificationManager.IMPORTANCE_HIGH);
                break;
            case OTHER_TYPE:
                channel = new NotificationChannel(getChannelId(OTHER_TYPE),
                        getString(R.string.cap_other_notifications),
                        NotificationManager.IMPORTANCE_HIGH);
                break;
            case CONTACT_TYPE:
                channel = new NotificationChannel(getChannelId(CONTACT_TYPE),
                        getString(R.string.cap_contacts_nofitications),
                        NotificationManager.IMPORTANCE_HIGH);
                break;
            // Unknown types fall back to the contact channel, same id and name.
            default:
                channel = new NotificationChannel(getChannelId(CONTACT_TYPE),
                        getString(R.string.cap_contacts_nofitications),
                        NotificationManager.IMPORTANCE_HIGH);
                break;
        }
        channel.enableLights(true);
        channel.enableVibration(true);
        channel.setLightColor(Color.RED);
        // All channels share these settings: high importance, red lights, vibration and private
        // lockscreen content.
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        return channel;
    }

    /**
     * Keys here must match the strings later passed to getNotificationId.
     */
    public void putNotificationId(String action, int id) {
        this.notificationIds.put(action, id);
    }

    public void clearNotificationMessages() {
        // Clears only the per-notification lists; per-chat lists and ids stay.
        this.messagesByNotification.clear();
    }

    public void clearNotificationIds() {
        this.notificationIds.clear();
    }

    public int getNotificationId(String type) {
        // Throws NullPointerException when no id was stored for the type, because the null Integer
        // is unboxed.
        return notificationIds.get(type).intValue();
    }

    public List<String> getMessagesForNotification(Integer notificationId) {
        // Returns null when no message was added for the id.
        return messagesByNotification.get(notificationId);
    }

    public HashMap<Integer, List<String>> getMessagesByNotification() {
        // Returns the live map; changes by callers affect this object.
        return this.messagesByNotification;
    }
}
