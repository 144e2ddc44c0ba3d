/*
 * Builds and posts the app's Android notifications: chat messages, grouped message summaries,
 * friend, contact and group requests, calls, campaigns and background location. The chat paths
 * check UserSettings, build the tap intents and pass everything to postNotification.
 * postNotification first calls prepareReplyAction, which fills the shared icon, sound, tap-intent
 * and reply-action fields, and then builds the notification. On Android O and later that is a
 * per-chat inbox notification plus a group summary; on older versions it is a single notification.
 * The call, campaign and location methods build their own channel before posting.
 * SharedPreferences hold the last chat code and the last alert time across instances.
 */
package com.renlenix.data.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.RemoteInput;
import androidx.core.content.ContextCompat;

import app.messages.CallDetails;
import app.messages.UserProfile;

import com.renlenix.application.RenleNixApplication;
import com.renlenix.base.AppContainer;
import com.renlenix.base.SignedUrls;
import com.renlenix.data.common.MediaUtils;
import com.renlenix.data.volley.ImageSizes;
import com.renlenix.database.AppSettings;
import com.renlenix.database.GroupCacheData;
import com.renlenix.database.UserCacheData;
import com.renlenix.database.ChatDatabase;
import com.renlenix.desktop.comms.buffers.JsonBuffer;
import com.renlenix.desktop.comms.generated.structs.UserEvent;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.desktop.utils.DisplayFormatUtils;
import com.renlenix.spotbroslib.R;
import com.renlenix.ui.activities.ChatActivityV2;
import com.renlenix.ui.activities.MainActivityV2;
import com.renlenix.ui.activities.NewCallActivity;
import com.renlenix.ui.activities.NewsFeedActivity;
import com.renlenix.ui.activities.SBMailActivity;
import com.renlenix.utils.BitmapUtils;
import com.renlenix.utils.Logger2;
import com.renlenix.utils.SettingsResponse;
import com.renlenix.utils.UserSettings;
import com.renlenix.utils.ViewUtils;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class NotificationHelper {
    /**
     * Fixed notification ids. postNotification receives some of them, and prepareReplyAction
     * checks NEW_FRIEND_REQUEST_ID and NEW_CONTACT_ID to pick the small icon and to block the
     * reply button. The static posting methods pair others with a channel-id tag, so a newer
     * notification of the same kind replaces the older one instead of stacking.
     */
    public static final int NEW_FRIEND_REQUEST_ID = 651651651;
    public static final int NEW_CONTACT_ID = 651651652;
    public static final int CHAT_ID = 651651654;
    public static final int OTHER_NOTIFICATION_ID = 651651655;
    public static final int MISSED_CALL_ID = 651651656;
    public static final int UNUSED_ID = 651651657;
    public static final int INCOMING_CALL_ID = 651651658;
    public static final int CAMPAIGN_ID = 651651659;
    public static final int BACKGROUND_LOCATION_ID = 651651660;

    /**
     * Zero, so OR-ing it into PendingIntent flags changes nothing. It is also passed as a request
     * code, and every PendingIntent made with it and an equal Intent shares one slot that
     * FLAG_UPDATE_CURRENT overwrites.
     */
    private static final int DEFAULT_FLAG = 0;

    /**
     * Key in the "NotificationsMetadata" preferences that holds the code of the chat shown last.
     * showGroupedMessages reads it when the in-memory currentChatSbcode is null, so the value
     * survives a new instance.
     */
    private static final String LAST_CHAT_SBCODE_KEY = "LastChatSBCode";
    /**
     * Incoming-call vibration timings in milliseconds, in Android's pattern format: values
     * alternate off and on, starting with an off delay. The pattern is set on the channel from
     * Android O on and on the builder for older versions.
     */
    private static final long[] VIBRATION_PATTERN = new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400};

    private static final String KEY_TEXT_REPLY = "key_text_reply";

    /**
     * Group key shared by each per-chat notification and by the summary on Android O and later.
     * The system bundles the notifications under the summary because they share this key.
     */
    private final String NOTIFICATION_GROUP = "com.renlenix.notifications";
    /**
     * In-memory copy of the last alert time. Zero means not loaded yet, and getLastPushNotifDate
     * then falls back to SharedPreferences.
     */
    private long lastPushNotifDate = 0;

    // Id to be used for every notification we want to stack (show one after the other).
    private int nextNotificationId = 111;
    /**
     * Id of the group summary. The summary is reposted with each chat notification under this same
     * id, so it is replaced rather than duplicated. nextNotificationId starts at 111 and rises by
     * one for each chat key that channelHelper had no id for.
     */
    private int SUMMARY_NOTIFICATION_ID = 9999;
    /**
     * Code of the chat last shown by showContactMessage or showGroupMessage. showGroupedMessages
     * uses a non-null value as its cue to cancel CHAT_ID and then resets the field to null.
     */
    private String currentChatSbcode;
    /**
     * Group code from the last postNotification call with chat type "group". The quick-reply
     * receiver passes it to sendQuickReply for every reply, whatever chat the reply came from.
     */
    private String currentGroupSbcode = "";

    private Context context;
    private ChatDatabase contactData;
    private UserSettings settings;
    /**
     * The last per-chat and summary notifications built; postNotification sets and posts both
     * within the same call.
     */
    private Notification messageNotification;
    private Notification summaryNotification;
    private android.app.NotificationManager notificationManager;
    /**
     * Gives the channel id and channel for a chat type. It also maps chat keys to notification ids
     * and keeps the message lines shown in each inbox notification. initialize creates a new one
     * each time it runs.
     */
    private NotificationChannels channelHelper;
    /**
     * Large icon read by the builders in postNotification. prepareReplyAction replaces it only
     * when a chat code is given, so a call with a null code reuses the avatar of the previous
     * notification.
     */
    private Bitmap largeIcon;
    private int smallIcon;
    /**
     * Sound for the builders. prepareReplyAction resets it to null on every call and sets it only
     * below Android O, because from O on the channel supplies the sound.
     */
    private Uri ringtoneUri;
    /**
     * Tap intent for per-chat notifications on Android O and later. prepareReplyAction rebuilds it
     * with a fresh request code on every call.
     */
    private PendingIntent contentIntent;
    private Bitmap defaultLargeIcon;
    private long[] vibrationPattern;

    /**
     * Reply action carrying a RemoteInput. prepareReplyAction rebuilds it on Android O and later,
     * and postNotification attaches it depending on the alert mode, the comment flag and the
     * friend-request flag.
     */
    private NotificationCompat.Action replyAction;
    /**
     * Used both as the broadcast action of the reply intent and as the RemoteInput result key, so
     * the receiver reads the typed text under this same string.
     */
    private final String QUICK_REPLY_ACTION = "quick.reply.input";
    private final String QUICK_REPLY_KEY = "key_quick_reply";
    /**
     * Static reference to the most recent NotificationChannels, set by initialize and after each
     * unmuted chat post; it is null until some instance has been initialized.
     */
    private static NotificationChannels lastHelper = null;
    /**
     * Request codes for per-notification PendingIntents. Android treats Intents that differ only
     * in extras as the same PendingIntent. Without a fresh code, FLAG_UPDATE_CURRENT would rewrite
     * the extras behind the older notifications.
     */
    private int pendingIntentCounter = 0;
    /**
     * Set by prepareReplyAction from the notification id. Outside alert mode "1" it keeps the
     * reply action off request notifications.
     */
    private boolean isFriendRequest = false;

    /**
     * Constructor
     */
    public NotificationHelper(Context context, ChatDatabase contactData, UserSettings settings) {
        super();
        int width;
        int height;

        // Decodes the logo and scales it to a 32dp square; this bitmap stands in for a missing
        // avatar. Any Throwable is swallowed. defaultLargeIcon then keeps what it held when the
        // failure happened: null, or the unscaled logo.
        try {
            defaultLargeIcon = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.logo_notif_large);
            width = (int) ViewUtils.dpToPx(32, context);
            height = (int) ViewUtils.dpToPx(32, context);
            defaultLargeIcon = Bitmap.createScaledBitmap(defaultLargeIcon, width, height, true);
        } catch (Throwable ignored) {
        }

        vibrationPattern = new long[]{0, 20, 50, 50, 50, 70, 50, 100};

        // initialize stores the context, database and settings and creates channelHelper. Every
        // show method reads these fields, so it must have run first.
        initialize(context, contactData, settings);
    }

    /**
     * Sends the quick reply typed in a notification and registers itself again.
     */
    BroadcastReceiver quickReplyReceiver = new BroadcastReceiver() {
        // Runs when the user submits the reply field. It reads the typed text under
        // QUICK_REPLY_ACTION and the chat code from the extras, and sends both with
        // currentGroupSbcode. It then cancels every notification of the app, unregisters itself
        // and registers again with a filter equal to the one in prepareReplyAction.
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);
            Bundle extras = intent.getExtras();

            // Without RemoteInput results, for example a broadcast not sent from the reply field,
            // nothing is sent. The notifications are still cancelled and the receiver is still
            // registered again.
            if (remoteInput != null) {
                String quickReply = remoteInput.getString(QUICK_REPLY_ACTION);
                String chatSBCode = extras.getString(QUICK_REPLY_KEY);
                SettingsResponse.sendQuickReply(currentGroupSbcode, quickReply, chatSBCode);
            }

            notificationManager.cancelAll();

            NotificationHelper.this.context.unregisterReceiver(this);
            IntentFilter inFilter = new IntentFilter();
            inFilter.addCategory(NotificationHelper.this.context.getPackageName());
            inFilter.addAction(QUICK_REPLY_ACTION);
            ContextCompat.registerReceiver(NotificationHelper.this.context, NotificationHelper.this.quickReplyReceiver, inFilter,
                    ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    };

    /**
     * Loads the avatar of a contact or group as a round bitmap.
     *
     * @return the avatar, or null if it could not be loaded
     */
    public static Bitmap loadAvatarBitmap(Context context, String contactSBCode,
                                          String currentChatName, String fullName,
                                          String sbcodeName, String token) {
        String contactAvatarUri;
        Bitmap contactAvatarBMP = null;

        // URL signing defaults to hash and switches to sbcode when a legacy session is logged in.
        // SignedUrls builds the URL from the token, the code, the picture name and the display
        // name.
        SignedUrls.UrlSignType signType = SignedUrls.UrlSignType.hash;
        if (LegacyApiBridge.isLoggedIn())
            signType = SignedUrls.UrlSignType.sbcode;

        contactAvatarUri = SignedUrls.buildUrl(token, contactSBCode, currentChatName,
                fullName, sbcodeName, true, signType);
        // The fetch runs only when both the URL and the token are non-null; otherwise the result
        // is null. Picasso's get() loads synchronously and throws on the main thread, so callers
        // must run on a worker thread. An IOException yields null, and any other exception reaches
        // the caller.
        if ((contactAvatarUri != null) && (token != null)) {
            // check for avatar picture
            try {
                contactAvatarBMP = Picasso.with(context).load(contactAvatarUri).get();
                contactAvatarBMP = BitmapUtils.cropToCircle(contactAvatarBMP);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return (contactAvatarBMP);
    }

    public static Notification buildRingingCallNotification(String caller_name) {
        Context context = RenleNixApplication.getAppContext();
        // Tap and full-screen intent open the call screen. Request code 0 with FLAG_UPDATE_CURRENT
        // makes each outgoing call reuse and update one PendingIntent. The method only builds the
        // notification and does not post it.
        final Intent intent = NotificationHelper.newCallIntent(context);
        final PendingIntent pendingIntent = android.app.PendingIntent.getActivity(context, 0, intent, DEFAULT_FLAG | android.app.PendingIntent.FLAG_UPDATE_CURRENT |
                ((Build.VERSION.SDK_INT >= 31) ? android.app.PendingIntent.FLAG_MUTABLE : 0));

        String channelId = ringingCallChannelId();

        NotificationCompat.Builder builder = buildRingingCallBuilder(context, channelId, pendingIntent, caller_name);
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later, the silent outgoing-call channel is registered under
            // ringingCallChannelId before the notification is built, so the notification has a
            // channel to post to.
            NotificationChannel channel = createOutgoingCallChannel(context, channelId);
            notificationManagerCompat.createNotificationChannel(channel);
            builder.setChannelId(channelId);
        }

        Notification notification = builder.build();
        // FLAG_INSISTENT repeats the alert until the notification is cancelled or opened.
        notification.flags |= Notification.FLAG_INSISTENT;
        return notification;
    }

    public static void showGenericNotification(String channelId, String channelName, String title, String text) {
        Context context = RenleNixApplication.getAppContext();
        Intent intent = new Intent(context, MainActivityV2.class);
        // The tap opens the main screen, with SINGLE_TOP and CLEAR_TOP reusing an existing
        // instance instead of stacking a new one. Request code DEFAULT_FLAG without
        // FLAG_UPDATE_CURRENT keeps the extras of an existing equal PendingIntent.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = android.app.PendingIntent.getActivity(context, DEFAULT_FLAG, intent,
                ((Build.VERSION.SDK_INT >= 31) ? android.app.PendingIntent.FLAG_MUTABLE : 0));

        Notification.Builder notification = new Notification.Builder(context);
        // PRIORITY_MAX sets the alert level below Android O; from O on, the channel's
        // IMPORTANCE_HIGH decides.
        notification.setPriority(Notification.PRIORITY_MAX);
        notification.setContentIntent(contentIntent);
        notification.setContentTitle(title);
        notification.setContentText(text);
        notification.setSmallIcon(R.drawable.ic_actionbar_logo);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id and the user-visible name come from the caller, and the sound is the
            // default notification tone.
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);

            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN).build();
            channel.setSound(alarmSound, attributes);
            notificationManager.createNotificationChannel(channel);
            notification.setChannelId(channelId);
        }

        // Posted with the channel id as tag and with INCOMING_CALL_ID. A later call with the same
        // channel id replaces this notification, while calls with different channel ids coexist.
        notificationManager.notify(channelId, NotificationHelper.INCOMING_CALL_ID, notification.build());
    }

    public static void showMissedCallNotification(UserProfile u) {
        // A null profile posts nothing.
        if (u == null)
            return;

        // The title is first and last name joined by a space: "Sam" and "Lee" give "Sam Lee".
        String callerName = String.format("%s %s", u.getName(), u.getLastName());

        Context context = RenleNixApplication.getAppContext();
        String channelId = NotificationHelper.missedCallChannelId();
        Intent intent = new Intent(context, MainActivityV2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = android.app.PendingIntent.getActivity(context, DEFAULT_FLAG, intent,
                ((Build.VERSION.SDK_INT >= 31) ? android.app.PendingIntent.FLAG_MUTABLE : 0));

        Notification.Builder notification = new Notification.Builder(context);
        notification.setPriority(Notification.PRIORITY_HIGH);
        notification.setContentIntent(contentIntent);
        // The full-screen intent is the same PendingIntent as the tap intent, so both open the
        // main screen.
        notification.setFullScreenIntent(contentIntent, true);
        notification.setSmallIcon(R.drawable.ic_call_missed_grey600_24dp);
        notification.setContentTitle(callerName);
        notification.setContentText(context.getString(R.string.meet_missed_call_from_user));
        notification.setAutoCancel(true);

        // The avatar is fetched synchronously with the ImageSizes token. When the fetch fails, the
        // large icon is null and the notification shows none.
        Bitmap largeIcon = NotificationHelper.loadAvatarBitmap(context, u.getSbCode(), u.getProfilePicId(), callerName, u.getSbCode(), ImageSizes.getToken());
        notification.setLargeIcon(largeIcon);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, context.getString(R.string.missed_calls_notifications), NotificationManager.IMPORTANCE_HIGH);

            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
                    .build();
            channel.setSound(alarmSound, attributes);

            channel.enableLights(true);
            channel.setLightColor(Color.RED);

            notificationManager.createNotificationChannel(channel);
            notification.setChannelId(channelId);
        }

        // Tag plus MISSED_CALL_ID means the newest missed call replaces the previous one. The
        // calls badge flag is set only after the notify call returns.
        notificationManager.notify(channelId, NotificationHelper.MISSED_CALL_ID, notification.build());
        AppSettings.setNotificationsBadgeCalls(true);
    }

    private void clearLastChatSbcode() {
        // Removes the stored last-chat code, so after this getLastChatSbcode returns null until
        // the code is saved again.
        SharedPreferences sharedPrefs = context.getSharedPreferences("NotificationsMetadata", Context.MODE_PRIVATE);
        sharedPrefs.edit().remove(LAST_CHAT_SBCODE_KEY).apply();
    }

    private String getLastChatSbcode() {
        SharedPreferences sharedPrefs = context.getSharedPreferences("NotificationsMetadata", Context.MODE_PRIVATE);
        // A missing key returns null. getString throws when the key holds a non-string value, and
        // that case, like any other exception, also returns null.
        try {
            return (sharedPrefs.getString(LAST_CHAT_SBCODE_KEY, null));
        } catch (Exception e) {
            return (null);
        }
    }

    private void saveLastChatSbcode(String lastChatSBCode) {
        // apply() writes in the background; a read on this same preferences object right after
        // still sees the new value.
        SharedPreferences sharedPrefs = context.getSharedPreferences("NotificationsMetadata", Context.MODE_PRIVATE);
        sharedPrefs.edit().putString(LAST_CHAT_SBCODE_KEY, lastChatSBCode).apply();
    }

    /**
     * Posts a chat notification.
     *
     * @param  id                 id of the notification
     * @param  contentTitle       title of the notification
     * @param  contentText        body text of the notification
     * @param  largeText          body text that ingrates if needed to increase the size of the text
     * @param  contentInfo        part of the notification text that goes in gray color
     * @param  chatType           type of notification could be contact, group, other
     * @param  ringtoneUri
     * @param  notificationIntent intent to be executed after clicking the notification
     * @param  bVibration         whether vibration is enabled
     * @param  contactSBCode      sbcode of the contact
     */
    private void postNotification(final int id, final String contentTitle, final String contentText, final CharSequence largeText, final String contentInfo,
                                 final String chatType, final String ringtoneUri,
                                 final Intent notificationIntent,
                                 final Intent notificationSummaryIntent,
                                 final Intent notificationCommentIntent,
                                 boolean bVibration, final String contactSBCode,
                                 final boolean isGrouping, final int numberMessages,
                                 boolean isComment, final String extra, final String groupSBCode,
                                 final String alertMode, boolean numbers0to9only,
                                 final String sbStringTimeStamp, final boolean isCampaign) {
        // The group code is recorded before the mute check, so a muted group message still changes
        // the code that quick replies use. Muted calls post nothing and leave lastHelper
        // unchanged.
        boolean SBMuted = settings.isMuteRenlenix();

        if (chatType.equals("group"))
            currentGroupSbcode = groupSBCode;

        Logger2.debug("id: " + id + ", contentTitle: " + contentTitle + ", contentText: " + contentText + ", largeText: " + largeText +
                ", contentInfo: " + contentInfo + ", ringtoneUri: " + ringtoneUri + ", notificationIntent: " + notificationIntent +
                ", bVibration: " + bVibration + ", contactSBCode: " + contactSBCode + ", SBMuted: " + SBMuted + ", smallIcon: " + isGrouping);

        if (SBMuted)
            return;

        // The manager is fetched again from the application context on each call, replacing the
        // one stored by initialize.
        notificationManager = (android.app.NotificationManager) RenleNixApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);

        String channelId = channelHelper.getChannelId(chatType);
        String notificationRinguri = ringtoneUri;

        // Both null and the literal text "null" count as no sound and become the empty string. An
        // empty value makes the channel silent and keeps prepareReplyAction from setting a pre-O
        // sound.
        if ((ringtoneUri == null) || "null".equals(ringtoneUri))
            notificationRinguri = "";

        // Android keeps the sound of a channel that already exists and updates only its name and
        // description when it is created again. This sound therefore takes effect only the first
        // time channelHelper's channel id is registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION).build();

            NotificationChannel channel = channelHelper.createChannel(chatType);

            if (notificationRinguri.isEmpty())
                channel.setSound(null, null);
            else
                channel.setSound(Uri.parse(notificationRinguri), attributes);

            notificationManager.createNotificationChannel(channel);
        }

        // Must run before any builder below. It sets largeIcon, smallIcon, ringtoneUri,
        // contentIntent, replyAction and isFriendRequest, and the builders read all of them.
        prepareReplyAction(SBMuted, chatType, contactSBCode, id, isGrouping, notificationRinguri, contentTitle, notificationIntent);

        String newContentTitle = contentTitle;
        if (isComment) {
            // Comment notifications wrap the title in the new-comment string. Tap, key and reply
            // rules below also change for comments.
            newContentTitle = context.getString(R.string.new_comment_from_title, contentTitle);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The summary stays silent because GROUP_ALERT_CHILDREN lets only the children alert.
            // Its tap uses the summary intent, or the chat intent when the summary intent is null,
            // which showGroupedMessages passes. Request code DEFAULT_FLAG with FLAG_UPDATE_CURRENT
            // gives all summaries one PendingIntent, whose extras the latest post overwrites.
            summaryNotification = new NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(R.drawable.ic_actionbar_logo)
                    .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)
                    .setGroup(NOTIFICATION_GROUP)
                    .setContentIntent(PendingIntent.getActivity(context, DEFAULT_FLAG, notificationSummaryIntent != null ? notificationSummaryIntent : notificationIntent, DEFAULT_FLAG |
                            PendingIntent.FLAG_UPDATE_CURRENT |
                            ((Build.VERSION.SDK_INT >= 31) ? PendingIntent.FLAG_MUTABLE : 0)))
                    .setGroupSummary(true)
                    .build();

            List<String> notifications;

            try {
                int nid;
                // Comments get their own key, so comments and messages of one chat go to separate
                // notifications. A chat "X1" keeps messages under "X1" and comments under
                // "X1Comment".
                if (isComment)
                    nid = channelHelper.getNotificationId(contactSBCode + "Comment");
                else
                    nid = channelHelper.getNotificationId(contactSBCode);

                // Lines stored earlier for this notification id. Together with the new text they
                // form the inbox body.
                notifications = channelHelper.getMessagesForNotification(nid);

                // Per-chat notification for a key that already has an id. The ticker is the
                // message count as text: 3 becomes "3".
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                        .setContentTitle(newContentTitle)
                        .setContentText(contentText)
                        .setTicker(String.valueOf(numberMessages))
                        .setSmallIcon(smallIcon)
                        .setLargeIcon(largeIcon)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setWhen(System.currentTimeMillis())
                        .setSound(this.ringtoneUri, AudioManager.STREAM_NOTIFICATION)
                        .setLights(0xFF005680, 300, 700)
                        .setAutoCancel(true)
                        .setGroup(NOTIFICATION_GROUP);

                // In alert mode "1", the reply button appears only when numbers0to9only is true.
                // In any other mode it appears unless this is a comment or a request notification.
                // For example, a group with mode "1" and numbers0to9only false gets no reply
                // button.
                if ("1".equals(alertMode)) {
                    if (numbers0to9only)
                        builder.addAction(replyAction);
                } else
                    if (!isComment && !isFriendRequest) {
                        builder.addAction(replyAction);
                    }

                if (isComment) {
                    // The tap on a comment opens the comment intent under a fresh request code.
                    // Other notifications use the contentIntent from prepareReplyAction.
                    builder.setContentIntent(PendingIntent.getActivity(context, pendingIntentCounter++, notificationCommentIntent, DEFAULT_FLAG |
                            PendingIntent.FLAG_UPDATE_CURRENT |
                            ((Build.VERSION.SDK_INT >= 31) ? PendingIntent.FLAG_MUTABLE : 0)));
                } else {
                    builder.setContentIntent(contentIntent);
                }

                // generates a smiley code.
                final String smileyCOde = new String(Character.toChars(0x1F60A));

                // A stored list of exactly six drops its oldest line first, so six stored lines
                // plus the new text show as six lines. A list of any other length is shown in
                // full, with the new text added as the last line.
                NotificationCompat.InboxStyle rc = new NotificationCompat.InboxStyle();
                // This makes the notifications list to have only 5 items.
                if (notifications.size() == 6)
                    notifications.remove(0);

                for (int i = 0; i < notifications.size(); i++)
                    rc.addLine(notifications.get(i).toString());

                // This adds a new line for the most recent message.
                rc.addLine(contentText);
                builder.setStyle(rc);

                messageNotification = builder.build();
                // The text is stored only after the build, so this notification does not list it
                // twice; the next post for this id shows it among the earlier lines.
                channelHelper.addMessageToNotification(nid, contentText);

                // The child is posted before the summary, and both are posted on every call.
                notificationManager.notify(nid, messageNotification);
                notificationManager.notify(SUMMARY_NOTIFICATION_ID, summaryNotification);
            } catch (Exception ex) {
                // Every exception thrown in the block above lands here, whatever its source. The
                // chat key is bound to nextNotificationId and a one-line inbox notification is
                // posted under that id. Its text is stored as the first line, and the counter then
                // moves on so the next new key gets its own id: 111, then 112.
                if (isComment)
                    channelHelper.putNotificationId(contactSBCode + "Comment", nextNotificationId);
                else
                    channelHelper.putNotificationId(contactSBCode, nextNotificationId);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                        .setContentTitle(newContentTitle)
                        .setContentText(contentText)
                        .setSmallIcon(smallIcon)
                        .setLargeIcon(largeIcon)
                        .setStyle(new NotificationCompat.InboxStyle().addLine(contentText))
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setWhen(System.currentTimeMillis())
                        .setSound(this.ringtoneUri, AudioManager.STREAM_NOTIFICATION)
                        .setLights(0xFF005680, 300, 700)
                        .setContentIntent(contentIntent)
                        .setAutoCancel(true)
                        .setGroup(NOTIFICATION_GROUP);

                if ("1".equals(alertMode)) {
                    if (numbers0to9only)
                        builder.addAction(replyAction);
                } else {
                    if (!isComment && !isFriendRequest) {
                        builder.addAction(replyAction);
                    }
                }

                if (isComment)
                    builder.setContentIntent(PendingIntent.getActivity(context, pendingIntentCounter++, notificationCommentIntent, DEFAULT_FLAG |
                            PendingIntent.FLAG_UPDATE_CURRENT |
                            ((Build.VERSION.SDK_INT >= 31) ? PendingIntent.FLAG_MUTABLE : 0)));
                else
                    builder.setContentIntent(contentIntent);

                messageNotification = builder.build();
                channelHelper.addMessageToNotification(nextNotificationId, contentText);

                notificationManager.notify(nextNotificationId, messageNotification);
                notificationManager.notify(SUMMARY_NOTIFICATION_ID, summaryNotification);

                //I use the nextNotificationId in order to have grouping , and everytime I have a new contact send notification I must increment the nextNotificationId
                nextNotificationId++;
            }
        } else {
            // Below Android O a single notification is posted under the id passed in. Every chat
            // post therefore reuses CHAT_ID and replaces the previous one, with no group, no
            // summary and no reply action.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                    .setContentTitle(newContentTitle)
                    .setContentText(contentText)
                    .setSmallIcon(smallIcon)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setWhen(System.currentTimeMillis())
                    .setSound(this.ringtoneUri, AudioManager.STREAM_NOTIFICATION)
                    .setLights(0xFF005680, 300, 700)
                    .setAutoCancel(true);

            // The ticker keeps at most 75 characters and adds "..." when the text is longer. An
            // 80-character text becomes its first 75 characters plus the dots, 78 in all. Only
            // showGroupedMessages passes a non-empty text here.
            if (sbStringTimeStamp.length() > 75) {
                String extraString2 = sbStringTimeStamp.subSequence(0, 75) + "...";
                builder.setTicker(extraString2);
            } else {
                builder.setTicker(sbStringTimeStamp);
            }

            // Without large text (a single message or a request), the tap opens the caller's chat
            // or comment intent under request code 0, so the latest post updates that shared
            // PendingIntent. With large text (a grouped summary), the body uses BigTextStyle and
            // the tap opens the main screen.
            if (largeText == null) {
                builder.setLargeIcon(largeIcon);
                Intent chatIntent = new Intent(context, ChatActivityV2.class);
                chatIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                chatIntent.putExtra("sbcode", contactSBCode);
                chatIntent.putExtra("chatType", "C");
                chatIntent.putExtra("goingForNotification", true);
                builder.setContentIntent(android.app.PendingIntent.getActivity(context, DEFAULT_FLAG, isComment ? notificationCommentIntent : notificationIntent,
                        android.app.PendingIntent.FLAG_UPDATE_CURRENT | ((Build.VERSION.SDK_INT >= 31) ? android.app.PendingIntent.FLAG_MUTABLE : 0)));
            } else {
                builder.setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(newContentTitle).bigText(largeText)
                        .setSummaryText(contentText));
                Intent mainIntent = new Intent(context, MainActivityV2.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                builder.setContentIntent(android.app.PendingIntent.getActivity(context, DEFAULT_FLAG, mainIntent, DEFAULT_FLAG |
                        android.app.PendingIntent.FLAG_UPDATE_CURRENT |
                        ((Build.VERSION.SDK_INT >= 31) ? android.app.PendingIntent.FLAG_MUTABLE : 0)));
            }

            notificationManager.notify(id, builder.build());
        }

        // Reached only by unmuted calls, which then publish their channelHelper through
        // getLastHelper.
        lastHelper = channelHelper;
        Logger2.debug("done");
    }

    /**
     * Loads the icons and sound of the notification and, on Android O and later,
     * prepares the content intent and the quick reply action.
     */
    private void prepareReplyAction(boolean SBMuted, String chatType, String contactSBCode, int id,
                                    boolean smallIcon, String notificationRinguri, String contentTitle,
                                    Intent notificationIntent) {
        // The avatar is looked up by the picture hash stored for the code, and both chat types use
        // fetchPicMd5. With no code, the block is skipped and largeIcon keeps its previous value.
        if (contactSBCode != null) {
            String chatIconToSearch;

            if (chatType.equals("group"))
                chatIconToSearch = contactData.fetchPicMd5(contactSBCode);
            else
                chatIconToSearch = contactData.fetchPicMd5(contactSBCode);

            Bitmap defaultAvatarIcon = defaultLargeIcon;
            // The session id is the URL token, and the fetch is synchronous. When the fetch
            // returns null, for example with a null session id, the scaled logo is used instead.
            Bitmap avatarIcon = NotificationHelper.loadAvatarBitmap(context, contactSBCode, chatIconToSearch, contentTitle, contactSBCode, LegacyApiBridge.getSessionId());
            largeIcon = avatarIcon != null ? avatarIcon : defaultAvatarIcon;
        }

        // The smallIcon flag is isGrouping from postNotification, and every caller in this class
        // passes true. The two request ids switch the small icon to the friend-request drawable
        // and set isFriendRequest; any other id clears it.
        switch (id) {
            case NEW_FRIEND_REQUEST_ID:
            case NEW_CONTACT_ID:
                if (smallIcon) {
                    isFriendRequest = true;
                    this.smallIcon = R.drawable.friend_req_notification;
                }
                break;
            default:
                isFriendRequest = false;
                if (smallIcon)
                    this.smallIcon = R.drawable.ic_actionbar_logo;
                break;
        }

        // The sound is chosen again on each call and defaults to none. It needs 5000 ms since the
        // last recorded alert: last at 10,000 and now 14,000 gives false, now 15,000 gives true.
        // When unmuted and outside that window, the time is recorded even if playing music
        // suppresses the sound.
        ringtoneUri = null;
        boolean mustPlaySound = getLastPushNotifDate() + 5000 <= System.currentTimeMillis();

        if (!SBMuted && mustPlaySound) {
            boolean isMusicPlaying = MediaUtils.isMusicPlaying(context);
            recordPushNotificationTime();
            if (!notificationRinguri.isEmpty() && !isMusicPlaying) {
                // From Android O on, the channel plays its own sound, so the builder sound stays
                // null there.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                    ringtoneUri = Uri.parse(notificationRinguri);
            }
        }

        //This is for Quick Reply
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Post-increment gives each chat post a tap intent of its own, so older notifications
            // keep their extras.
            contentIntent = PendingIntent.getActivity(context, pendingIntentCounter++, notificationIntent, DEFAULT_FLAG |
                    PendingIntent.FLAG_UPDATE_CURRENT | ((Build.VERSION.SDK_INT >= 31) ? PendingIntent.FLAG_MUTABLE : 0));

            // The explicit package keeps the broadcast inside this app, matching the NOT_EXPORTED
            // registration. The chat code travels as an extra, because the RemoteInput bundle
            // carries only the typed text.
            Intent replyIntent = new Intent();
            replyIntent.putExtra(QUICK_REPLY_KEY, contactSBCode);
            replyIntent.setAction(QUICK_REPLY_ACTION);
            replyIntent.setPackage(context.getPackageName());

            final String replyLabel = context.getString(R.string.reply_quick_message);

            RemoteInput remoteInput = new RemoteInput.Builder(QUICK_REPLY_ACTION)
                    .setLabel(replyLabel)
                    .build();

            // FLAG_MUTABLE on API 31 and later lets the system add the RemoteInput results to the
            // intent. The request code is the counter value right after the content intent took
            // its own.
            PendingIntent replyPendingIntent =
                    PendingIntent.getBroadcast(context,
                            pendingIntentCounter,
                            replyIntent,
                            DEFAULT_FLAG | ((Build.VERSION.SDK_INT < 31) ? 0 : PendingIntent.FLAG_MUTABLE) | PendingIntent.FLAG_UPDATE_CURRENT);

            // Create an android notification Action for the reply
            replyAction = new NotificationCompat.Action.Builder(null, replyLabel, replyPendingIntent)
                    .addRemoteInput(remoteInput)
                    .build();

            // Registering the receiver
            IntentFilter inFilter = new IntentFilter();
            // The filter lists the package-name category while the reply intent sets none. Such an
            // intent still matches, because only categories the intent lists must appear in the
            // filter. This registration runs on every call on Android O and later.
            inFilter.addCategory(context.getPackageName());
            inFilter.addAction(QUICK_REPLY_ACTION);
            ContextCompat.registerReceiver(context, quickReplyReceiver, inFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * Channel for incoming calls, with ringtone, vibration and lights.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static NotificationChannel createIncomingCallChannel(Context context, String channelId) {
        // The user-visible name of the channel.
        CharSequence name = context.getString(R.string.incoming_calls_notifications);
        // High importance, the default ringtone with ringtone usage, VIBRATION_PATTERN, a green
        // light and full content on the lock screen. A caller must register the channel before
        // posting to it.
        int importance = android.app.NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                .setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
                .build();

        mChannel.setSound(alarmSound, attributes);
        mChannel.enableVibration(true);
        mChannel.setVibrationPattern(VIBRATION_PATTERN);

        mChannel.enableLights(true);
        mChannel.setLightColor(Color.GREEN);
        mChannel.setImportance(android.app.NotificationManager.IMPORTANCE_HIGH);
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        return mChannel;
    }

    /**
     * Channel for outgoing calls, without sound.
     *
     * @param context api context
     * @return this call notification channel
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static NotificationChannel createOutgoingCallChannel(Context context, String channelId) {
        // The user-visible name of the channel.
        CharSequence name = context.getString(R.string.outgoing_calls_notifications);
        // Same importance and lock-screen visibility as the incoming channel, but with no sound,
        // vibration or light settings.
        int importance = android.app.NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);

        mChannel.setSound(null, null);
        mChannel.setImportance(android.app.NotificationManager.IMPORTANCE_HIGH);
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        return mChannel;
    }

    public static NotificationCompat.Builder buildIncomingCallBuilder(Context context, String channelId, PendingIntent pendingIntent, UserCacheData user) {
        // Ongoing and not auto-cancelled, so neither a swipe nor a tap removes the notification.
        // The full-screen intent can open the call screen over the lock screen. Category "call" is
        // the value of Notification.CATEGORY_CALL.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);

        builder.setOngoing(true);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setContentIntent(pendingIntent);
        builder.setFullScreenIntent(pendingIntent, true);
        builder.setSmallIcon(R.drawable.ic_call_secure_white_24dp);
        builder.setContentTitle(user.getFullName());
        builder.setContentText(context.getString(R.string.incoming_call));
        builder.setAutoCancel(false);
        builder.setCategory("call");

        // The builder's sound and vibration apply below Android O; from O on, the channel created
        // by buildIncomingCallNotification sets them.
        builder.setSound(alarmSound);
        builder.setVibrate(VIBRATION_PATTERN);

        // The avatar is fetched synchronously, so this must run off the main thread. A failed
        // fetch leaves the notification without a large icon.
        Bitmap largeIcon = NotificationHelper.loadAvatarBitmap(context, user.getSbCode(), user.getProfilePicMd5(), user.getFullName(), user.getSbCode(), ImageSizes.getToken());
        builder.setLargeIcon(largeIcon);

        return builder;
    }

    /**
     * Video/Audio outgoing call
     */
    public static NotificationCompat.Builder buildRingingCallBuilder(Context context, String channelId, PendingIntent pendingIntent, String displayName) {
        // Ongoing, with a full-screen intent and category "call", like the incoming builder, but
        // with no priority, sound or avatar set here. The outgoing channel supplies silence on
        // Android O and later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);

        builder.setOngoing(true);
        builder.setVibrate(new long[]{0}); // disable vibration
        builder.setContentIntent(pendingIntent);
        builder.setFullScreenIntent(pendingIntent, true);
        builder.setSmallIcon(R.drawable.ic_call_secure_white_24dp);
        builder.setContentTitle(displayName);
        builder.setContentText(context.getString(R.string.ringing_call));
        builder.setAutoCancel(false);
        builder.setCategory("call");

        return builder;
    }

    /**
     * Deletes the incoming call channel.
     */
    public static void deleteIncomingCallChannel() {
        // Deletes the channel id ending in ".incoming.call.default". buildIncomingCallNotification
        // uses incomingCallV2ChannelId, so the channel it creates is not touched. The existence
        // check only logs, and the deletion runs either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            android.app.NotificationManager notificationManager = (android.app.NotificationManager) RenleNixApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                String channelId = incomingCallChannelId();

                if (notificationManager.getNotificationChannel(channelId) != null)
                    Logger2.debug("Channel existed: " + channelId);

                notificationManager.deleteNotificationChannel(channelId);
            }
        }
    }

    public static void deleteAllChannels() {
        // Removes every channel whose id contains "contact", "group" or "other", with the matching
        // rules of deleteChannelsContaining.
        deleteChannelsContaining("contact");
        deleteChannelsContaining("group");
        deleteChannelsContaining("other");
    }

    /**
     * Deletes every notification channel whose id contains the given text.
     */
    public static void deleteChannelsContaining(String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            android.app.NotificationManager notificationManager = (android.app.NotificationManager) RenleNixApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                List<NotificationChannel> channelsList = notificationManager.getNotificationChannels();

                // Matching is by substring over the whole id, so "group" removes any id containing
                // that text anywhere, package-name prefix included. Nothing happens below Android
                // O or when the manager or the list is null.
                for (int i = 0; ((channelsList != null) && (i < channelsList.size())); i++) {
                    NotificationChannel channel = channelsList.get(i);
                    String channelId = channel.getId();
                    if (channelId.contains(text))
                        notificationManager.deleteNotificationChannel(channelId);
                }
            }
        }
    }

    public static Spannable coloredText(Context ctx, @StringRes int stringRes, int color) {
        // The span colors the whole label, and only on API 25 and later; older versions get the
        // label in the default color.
        Spannable textColored = new SpannableString(ctx.getText(stringRes));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ForegroundColorSpan fcs = new ForegroundColorSpan(color);
            textColored.setSpan(fcs, 0, textColored.length(), 0);
        }

        return textColored;
    }

    /**
     * @param u                incoming ringing user
     * @param incomingCallData call metadata
     * @return the notification, or null if the user is not cached
     */
    public static Notification buildIncomingCallNotification(UserProfile u, String callId, int appVersionCode, CallDetails incomingCallData) {
        // Returns null when the caller is missing from the user cache, before any intent is built.
        UserCacheData user = AppContainer.getInstance().getDatabase().getUserCache().getUser(u.getSbCode());
        if (user == null)
            return null;

        final Context context = RenleNixApplication.getAppContext();
        final Intent intent = buildCallIntent(context, u, callId, appVersionCode, incomingCallData);
        final Intent acceptIntent = buildAcceptedCallIntent(context, u, callId, appVersionCode, incomingCallData);
        final Intent rejectIntent = buildRejectedCallIntent(context, u, callId, appVersionCode, incomingCallData);

        // The three PendingIntents target the same activity with intents that differ only in
        // extras. Request codes 0, 1 and 5 keep them apart. FLAG_CANCEL_CURRENT replaces any
        // earlier PendingIntent in the same slot, and FLAG_IMMUTABLE on API 31 and later blocks
        // changes to them.
        final PendingIntent pendingIntent = android.app.PendingIntent.getActivity(context, 0, intent, DEFAULT_FLAG |
                android.app.PendingIntent.FLAG_CANCEL_CURRENT |
                ((Build.VERSION.SDK_INT >= 31) ? android.app.PendingIntent.FLAG_IMMUTABLE : 0));

        final PendingIntent acceptPendingIntent = android.app.PendingIntent.getActivity(context, 1, acceptIntent, DEFAULT_FLAG |
                android.app.PendingIntent.FLAG_CANCEL_CURRENT |
                ((Build.VERSION.SDK_INT >= 31) ? android.app.PendingIntent.FLAG_IMMUTABLE : 0));

        final PendingIntent rejectPendingIntent = android.app.PendingIntent.getActivity(context, 5, rejectIntent, DEFAULT_FLAG |
                android.app.PendingIntent.FLAG_CANCEL_CURRENT |
                ((Build.VERSION.SDK_INT >= 31) ? android.app.PendingIntent.FLAG_IMMUTABLE : 0));

        String channelId = incomingCallV2ChannelId();

        NotificationCompat.Builder builder = buildIncomingCallBuilder(context, channelId, pendingIntent, user);

        // decline
        final int declineColor = Color.rgb(229, 12, 63); // '#E50C3F'
        // Green for answer and red for decline; coloredText applies these colors to the action
        // labels.
        final int answerColor = Color.rgb(34, 134, 77);
        final android.text.Spannable answerColoredText = coloredText(context, R.string.answer_call, answerColor);
        final android.text.Spannable declineColoredText = coloredText(context, R.string.decline_call, declineColor);

        // Decline is added first, so it comes before answer in the action row.
        builder.addAction(new NotificationCompat.Action.Builder(null, declineColoredText, rejectPendingIntent)
                .build());
        builder.addAction(new NotificationCompat.Action.Builder(null, answerColoredText, acceptPendingIntent)
                .build());

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is registered before build, so a high-importance channel with sound and
            // vibration exists when the caller posts.
            NotificationChannel channel = createIncomingCallChannel(context, channelId);
            notificationManagerCompat.createNotificationChannel(channel);
            builder.setChannelId(channelId);
        }

        Notification notification = builder.build();
        // FLAG_INSISTENT repeats the ringtone until the notification is cancelled or answered.
        notification.flags |= Notification.FLAG_INSISTENT;
        return notification;
    }

    public static Intent buildAcceptedCallIntent(Context context, UserProfile u, String callId, int appVersionCode, CallDetails incomingCallData) {
        final Intent intent = buildCallIntent(context, u, callId, appVersionCode, incomingCallData);
        // Same extras as buildCallIntent, plus the accepted flag that the main screen can read.
        intent.putExtra("intent.extra.ACCEPTED_CALL", true);
        return intent;
    }

    public static Intent buildCallIntent(Context context, UserProfile u, String callId, int appVersionCode, CallDetails incomingCallData) {
        final Intent intent = new Intent(context, MainActivityV2.class);

        // A null profile yields a bare intent to the main screen with no extras, action or flags.
        if (u == null)
            return intent;

        intent.putExtra("intent.extra.CALL_VERSION", appVersionCode);

        if (incomingCallData != null) {
            try {
                // When serialization throws, the ring-data extra is left out and the rest of the
                // intent is still built.
                String data = incomingCallData.serialize(new JsonBuffer());
                intent.putExtra("intent.extra.INCOMING_RING_DATA", data);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        intent.putExtra("intent.extra.SB_CODE", u.getSbCode());
        // Joins first and last name with a space, and does so even if either part is null.
        intent.putExtra("intent.extra.NAME", u.getName() + " " + u.getLastName());
        intent.putExtra("intent.extra.CALL_ID", callId);
        // The call mode travels as the enum ordinal, so reordering CallMode changes the meaning of
        // old values.
        intent.putExtra("intent.extra.MODE", NewCallActivity.CallMode.incoming.ordinal());
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setAction("org.jitsi.meet.CONFERENCE");
        return intent;
    }

    public static Intent buildRejectedCallIntent(Context context, UserProfile u, String callId, int appVersionCode, CallDetails incomingCallData) {
        final Intent intent = buildCallIntent(context, u, callId, appVersionCode, incomingCallData);
        intent.putExtra("intent.extra.REJECTED_CALL", true);
        return intent;
    }

    /**
     * Call launcher intent marked as rejected
     */
    public static Intent buildRejectedNewCallIntent(Context context) {
        // A call-screen intent carrying the rejected flag, with no other extras.
        final Intent intent = newCallIntent(context);
        intent.putExtra("intent.extra.REJECTED_CALL", true);
        return intent;
    }

    /**
     * Initializes the helper
     *
     * @param context     UI app context
     * @param contactData data storage methods
     * @param settings    data preferences
     */
    public void initialize(Context context, ChatDatabase contactData, UserSettings settings) {
        // Can run again to rebind the helper. It replaces channelHelper and the static lastHelper,
        // which drops the chat ids and stored lines held by the previous instance.
        this.context = context;
        this.contactData = contactData;
        this.settings = settings;
        notificationManager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        channelHelper = new NotificationChannels(this.context, this.settings);
        lastHelper = channelHelper;
    }

    public void recordPushNotificationTime() {
        Context context = RenleNixApplication.getAppContext();
        Logger2.debug("Notif context: " + context);

        // The preferences file is opened from the application context, not the stored one.
        SharedPreferences sharedPrefs = context.getSharedPreferences("PushNotificationsPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = sharedPrefs.edit();

        spEditor.putLong("lastPushNotifDateForNotif", System.currentTimeMillis());
        // commit() writes synchronously before returning. The field then gets its own
        // currentTimeMillis reading, which can differ by a few milliseconds.
        spEditor.commit();

        lastPushNotifDate = System.currentTimeMillis();
    }

    /**
     * Show a new message in the contact chat
     *
     * @param text        description text of the message
     * @param contactSBCode
     * @param currentChatName     name to use if the contact has no name stored
     * @param conversationsData   list of messages in the conversation
     * @param isComment True if is a comment, False if not
     * @param messageId Id of a comment
     */
    public void showContactMessage(String text, String contactSBCode, String currentChatName, NotificationSummary conversationsData, boolean isComment, String messageId) {
        String contactRingUri;

        // When contact sync is off, no contact message notifications are shown.
        if (!settings.isSyncContacts()) {
            return;
        }

        String contactName = contactData.getContactName(contactSBCode);

        // Falls back to the chat name the caller passed. When both names are null, the method logs
        // and returns.
        if (contactName == null) {
            if (currentChatName == null) {
                Logger2.warn("SBCode: " + contactSBCode + " seems to not be a conctact anymore!. fullName is null!");
                return;
            }
            contactName = currentChatName;
        }

        // Marks this chat as current in memory and in preferences. It then cancels CHAT_ID,
        // removing a pre-O chat notification or a grouped summary posted under that id.
        currentChatSbcode = contactSBCode; // set it as if it was the current chat
        saveLastChatSbcode(contactSBCode);
        notificationManager.cancel(CHAT_ID);

        contactRingUri = settings.getUmNotificationSound();

        Intent notificationIntent = null;
        Intent notificationSummaryIntent = null;
        Intent notificationCommentIntent = new Intent();

        // A message tap opens ChatActivityV2 on this code with chat type "C". A comment tap opens
        // the main screen, and its comment intent opens the mail screen on the comment tab.
        if (!isComment) {
            notificationIntent = new Intent(context, ChatActivityV2.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationIntent.putExtra("sbcode", contactSBCode);
            notificationIntent.putExtra("chatType", "C");
            notificationIntent.putExtra("goingForNotification", true);
        } else {
            notificationIntent = new Intent(context, MainActivityV2.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            notificationCommentIntent = new Intent(context, SBMailActivity.class);
            notificationCommentIntent.putExtra("MESSAGE_ID", messageId);
            notificationCommentIntent.putExtra("TAB_COMMENT_SELECTED", true);
            notificationCommentIntent.putExtra("i_come_from_notification", "yes");
        }

        notificationSummaryIntent = new Intent(context, MainActivityV2.class);
        notificationSummaryIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Vibration is on unless the vibration setting equals NO_VIBRATION.
        boolean bVibration = !settings.getListVibration().equals(UserSettings.NO_VIBRATION);
        text.length();
        // Posts only when both text and name are non-empty. Alert mode "" with isFriendRequest
        // false gives non-comment messages the reply button.
        if (!DisplayFormatUtils.isNullOrEmpty(text) && !DisplayFormatUtils.isNullOrEmpty(contactName))
            postNotification(CHAT_ID, contactName, text, null, "", "contact", contactRingUri,
                    notificationIntent, notificationSummaryIntent, notificationCommentIntent, bVibration, contactSBCode, true, conversationsData.privateUnreadMessageCount,
                    isComment, "", "", "", false, "", false);
    }

    public void showNewFriendRequest(String fullName, String last, String sbcode) {
        // The title is first and last name joined by a space. The code is passed as the chat code,
        // so the avatar is fetched. NEW_FRIEND_REQUEST_ID sets isFriendRequest, and the null
        // ringtone makes the channel silent.
        Logger2.debug("sbcode: " + sbcode + ", name: " + fullName + ", lastName: " + last);

        final Intent mainIntent = new Intent(context, MainActivityV2.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        boolean bVibration = !settings.getListVibration().equals(UserSettings.NO_VIBRATION);

        postNotification(NEW_FRIEND_REQUEST_ID, fullName + " " + last, context.getString(R.string.new_friend_request), null, "",
                "contact", null, mainIntent, mainIntent, mainIntent, bVibration, sbcode,
                true, 1, false, sbcode, "", "", false, "", false);
    }

    /**
     * Show a new message in a group chat
     *
     * @param text
     * @param groupSBCode
     * @param chatType          chat type passed to the chat screen
     * @param conversationsData
     * @param isComment
     * @param messageId
     */
    public void showGroupMessage(String text, String groupSBCode, String chatType, NotificationSummary conversationsData, String notificationTimestamp, boolean isComment, String messageId, boolean countNewDocuments) {
        String groupRingUri;
        Intent notificationIntent = null;
        String groupName;

        // When group notifications are off, nothing is shown.
        if (!settings.isGmNotificationEnabled())
            return;

        groupRingUri = settings.getGmNotificationSound();
        GroupCacheData groupCacheData = contactData.getGroupCacheData(groupSBCode);
        Boolean numbers09Only = contactData.isNumbers09Only(groupSBCode);

        // A group missing from the cache is logged and nothing is posted.
        if (groupCacheData == null) {
            Logger2.warn("SBCode: " + groupSBCode + " seems to not be a conctact anymore!. gsData is null!");
            return;
        }

        String groupSBCodeFromSQLQuery = groupCacheData.getSbCode();
        String alertMode = groupCacheData.getAlertMode();

        // Same current-chat marking and CHAT_ID cancel as in showContactMessage.
        currentChatSbcode = groupSBCode; // set it as if it was the current chat
        saveLastChatSbcode(groupSBCode);
        notificationManager.cancel(CHAT_ID);

        Intent notificationCommentIntent = new Intent();

        // A message tap opens the group chat with the chat type given by the caller. A comment tap
        // opens the main screen, with the comment intent pointing at the mail screen.
        if (!isComment) {
            notificationIntent = new Intent(context, ChatActivityV2.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationIntent.putExtra("sbcode", groupSBCode);
            notificationIntent.putExtra("chatType", chatType);
            notificationIntent.putExtra("goingForNotification", true);
        } else {
            notificationIntent = new Intent(context, MainActivityV2.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            notificationCommentIntent = new Intent(context, SBMailActivity.class);
            notificationCommentIntent.putExtra("MESSAGE_ID", messageId);
            notificationCommentIntent.putExtra("TAB_COMMENT_SELECTED", true);
        }

        Intent notificationSummaryIntent = new Intent(context, MainActivityV2.class);
        notificationSummaryIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        boolean bVibration = !settings.getListVibration().equals(UserSettings.NO_VIBRATION);
        String copyText = text;
        groupName = groupCacheData.getName();

        // Looks for the first cached entry whose text and chat code match this message, and
        // prefixes the sender. User "Sam" with text "hi" gives "Sam: hi", and a comment adds the
        // commented string after the name. Without a match, the text is shown as received.
        Iterator<Map.Entry<String, NotificationSummary.ConversationEntry>> it = conversationsData.lastMessages.entrySet().iterator();
        while (it.hasNext()) {
            final NotificationSummary.ConversationEntry value = it.next().getValue();
            if (!DisplayFormatUtils.isNullOrEmpty(value.userName)
                    && !DisplayFormatUtils.isNullOrEmpty(value.messageText)
                    && !DisplayFormatUtils.isNullOrEmpty(value.chatCode)) {
                if (value.messageText.equals(text) && value.chatCode.equals(groupSBCode)) {
                    copyText = (String.format("%s%s: %s",
                            value.userName,
                            value.comment ? " " + context.getString(R.string.commented) + "" : "",
                            value.messageText));
                    break;
                }
            }
        }

        // The cached group name is the title. The alert mode and numbers0to9only flag from the
        // database decide the reply button, and countNewDocuments goes to postNotification's last
        // parameter.
        if (!DisplayFormatUtils.isNullOrEmpty(copyText) && !DisplayFormatUtils.isNullOrEmpty(groupName)) {
            postNotification(CHAT_ID, groupName, copyText, null, "", "group", groupRingUri, notificationIntent,
                    notificationSummaryIntent, notificationCommentIntent, bVibration, groupSBCode, true, conversationsData.privateUnreadMessageCount,
                    isComment, notificationTimestamp, groupSBCodeFromSQLQuery, alertMode, numbers09Only, "", countNewDocuments);
        }
    }

    /**
     * Shows one notification that summarizes the pending messages and comments
     *
     * @param chatSbCode
     * @param name              name shown before the text of a comment
     * @param text
     * @param conversationsData list of messages in the conversation
     * @param chatType
     */
    public void showGroupedMessages(String chatSbCode, String name,
                                    String text, NotificationSummary conversationsData,
                                    ChatType chatType, boolean deleteMessages, boolean countNewDocuments) {
        String ringUri = null;
        final String chatTypeString;
        final String title;
        final String contentInfoText;

        Logger2.debug("chatSBCode: " + chatSbCode + ", text: " + text + ", chatType: " + chatType + ", conversationsData: " + conversationsData);

        // Each chat type checks its own setting and picks its own sound. Contact prefixes the
        // stored name plus ": ", group prefixes its name plus "- " or nothing when uncached, and
        // comment keeps the caller's name. Comment posts use the contact channel.
        switch (chatType) {
            case Contact:
                if (!settings.isSyncContacts()) {
                    return;
                }

                name = contactData.getContactName(chatSbCode) + ": ";
                ringUri = settings.getUmNotificationSound();
                chatTypeString = "contact";
                break;
            case Groups:
                if (!settings.isGmNotificationEnabled()) {
                    return;
                }

                GroupCacheData groupCacheData = contactData.getGroupCacheData(chatSbCode);
                name = groupCacheData != null ? groupCacheData.getName() + "- " : "";
                ringUri = settings.getGmNotificationSound();
                chatTypeString = "group";
                break;
            case Comment:
                if (settings.isNotPrivileged()) {
                    return;
                }

                chatTypeString = "contact"; //we are using the contact chatType even though it is comment chatType
                name = name + "";
                ringUri = settings.getUmNotificationSound();
                break;
            default:
                chatTypeString = "contact";
                name = "";
                break;
        }

        // When no chat is current in memory, the saved code is read back, then removed from
        // preferences. A non-null code cancels CHAT_ID and clears the field, so later calls skip
        // the cancel until a chat is shown again.
        if (currentChatSbcode == null) {
            currentChatSbcode = getLastChatSbcode();
        }

        clearLastChatSbcode();
        // in case it is not the current chat
        if (currentChatSbcode != null) {
            notificationManager.cancel(CHAT_ID);
            currentChatSbcode = null;
        }

        // Prefix plus text, for example "Sam: " and "hi" give "Sam: hi". It only reaches the pre-O
        // ticker.
        String copyText = name + text;

        int numberOfMessages = conversationsData.numConversationsWithUnread;
        int numberOfComments = conversationsData.numMessagesWithNewComments;

        // The title comes from the counts. With 2 conversations having unread messages and no
        // comments, the messages-only string gets the private plus public unread count and 2. When
        // both counts are 0, the title and info text are empty.
        if ((numberOfMessages > 0) && (numberOfComments > 0)) {
            // 3 ELEMENTS change: 2 messages from 1 chat and 1 comment from another chat
            contentInfoText = context.getString(R.string.text_new_activity_messages_and_comments);
            title = String.format(context.getString(R.string.text_notification_grouped_messages_and_comments), conversationsData.privateUnreadMessageCount + conversationsData.publicUnreadMessageCount, conversationsData.numConversationsWithUnread, conversationsData.numMessagesWithNewComments);
        } else if ((numberOfMessages > 0) && (numberOfComments == 0)) {
            // 2 ELEMENTS: 2 messages from 1 chat sent
            contentInfoText = context.getString(R.string.text_new_activity_messages);
            title = String.format(context.getString(R.string.text_notification_grouped_messages), conversationsData.privateUnreadMessageCount + conversationsData.publicUnreadMessageCount, conversationsData.numConversationsWithUnread);
        } else if ((numberOfMessages == 0) && (numberOfComments > 0)) {
            // 2 ELEMENTS: 2 comments from 2 different chats
            contentInfoText = context.getString(R.string.text_new_activity_comments);
            title = String.format(context.getString(R.string.text_notification_grouped_comments), conversationsData.numMessagesWithNewComments);
        } else {
            contentInfoText = "";
            title = "";
        }

        String bigText = "";
        Iterator<NotificationSummary.ConversationEntry> hmIterator;
        // newest entries first
        List<NotificationSummary.ConversationEntry> values = new ArrayList<>(conversationsData.lastMessages.values());
        // Newest entries first, by messageDate descending.
        Collections.sort(values, (e1, e2) -> Long.compare(e2.messageDate, e1.messageDate));
        int position = 0;

        hmIterator = values.iterator();
        while (hmIterator.hasNext()) {
            NotificationSummary.ConversationEntry rc = hmIterator.next();
            // Each entry becomes "- [chat] user: text", with the bracket part omitted when the
            // chat name is empty. Chat "Team", user "Sam" and text "hello" give "- [Team] Sam:
            // hello".
            String value = "- " + (DisplayFormatUtils.isNullOrEmpty(rc.chatName) ? "" : "[" + rc.chatName + "] ") + "" + rc.userName + (rc.comment ? " " + context.getString(R.string.commented) + "" : "") + ": " + rc.messageText;
            // Lines of 70 characters or more keep their first 70 and gain "...", so a line of
            // exactly 70 becomes 73.
            if (value.length() >= 70) {
                value = value.substring(0, 70) + "...";
            }

            // A newline goes after each line except the one at the last position, so the text has
            // no trailing newline.
            bigText += value + ((position != (conversationsData.lastMessages.size() - 1)) ? "\n" : "");
            position++;
        }

        // With deleteMessages the body is emptied, so only the title and info text remain.
        if (deleteMessages)
            bigText = "";

        boolean bVibration = !settings.getListVibration().equals(UserSettings.NO_VIBRATION);
        String contentInfo = "";

        final Intent mainIntent = new Intent(context, MainActivityV2.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The info text becomes the title and the count title becomes the body. A non-null bigText
        // selects BigTextStyle below Android O, where the inbox path ignores it. The null chat
        // code keeps the previous avatar, and the count passed is unread messages plus comments.
        postNotification(CHAT_ID, contentInfoText, title, bigText, contentInfo, chatTypeString, ringUri, mainIntent, null, null,
                bVibration, null, true, conversationsData.privateUnreadMessageCount + conversationsData.publicUnreadMessageCount + conversationsData.numMessagesWithNewComments, false, null, null, null, false,
                copyText, countNewDocuments);
    }

    public void showCampaignNotification(UserEvent notification) {
        // A null event posts nothing, and neither does a disabled auto-refresh setting.
        if (notification == null)
            return;

        boolean autoRefreshEnabled = !settings.isAutoRefreshDisabled();
        if (!autoRefreshEnabled)
            return;

        String campaignType = notification.getCampaignType();
        String campaignText = notification.getText();

        String title = context.getString(R.string.type_campaign_tip_notification);

        // SECURITY and CURIOSITY get their own titles. APP_TIP and any other type keep the tip
        // title.
        switch (campaignType) {
            case "SECURITY":
                title = context.getString(R.string.type_campaign_security_notification);
                break;
            case "APP_TIP":
                title = context.getString(R.string.type_campaign_tip_notification);
                break;
            case "CURIOSITY":
                title = context.getString(R.string.type_campaign_curiosity_notification);
                break;
        }

        final Context appContext = RenleNixApplication.getAppContext();
        final String channelId = campaignChannelId();

        final Intent feedIntent = new Intent(appContext, NewsFeedActivity.class);
        feedIntent.putExtra("goingForNotification", true);
        feedIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The tap opens the news feed. Request code 0 with FLAG_UPDATE_CURRENT makes all campaign
        // notifications share one PendingIntent.
        PendingIntent contentIntent = android.app.PendingIntent.getActivity(appContext, 0, feedIntent, DEFAULT_FLAG |
                android.app.PendingIntent.FLAG_UPDATE_CURRENT |
                ((Build.VERSION.SDK_INT >= 31) ? android.app.PendingIntent.FLAG_MUTABLE : 0));

        Notification.Builder notification2 = new Notification.Builder(appContext);
        notification2.setPriority(Notification.PRIORITY_HIGH);
        notification2.setContentIntent(contentIntent);
        notification2.setSmallIcon(R.drawable.ic_actionbar_logo);
        notification2.setContentTitle(title);
        notification2.setContentText(campaignText);
        notification2.setAutoCancel(true);

        Notification.BigTextStyle bigStyle = new Notification.BigTextStyle();
        bigStyle.bigText(campaignText);
        notification2.setStyle(bigStyle);

        NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, appContext.getString(R.string.channel_campaign_id), NotificationManager.IMPORTANCE_HIGH);

            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
                    .build();
            channel.setSound(alarmSound, attributes);

            channel.enableLights(true);
            channel.setLightColor(Color.BLUE);

            notificationManager.createNotificationChannel(channel);
            notification2.setChannelId(channelId);
        }

        // Tag plus CAMPAIGN_ID means each new campaign replaces the one shown.
        notificationManager.notify(channelId, NotificationHelper.CAMPAIGN_ID, notification2.build());
    }

    public void showNewContactNotification(String fullName) {
        Logger2.debug("fullName: " + fullName);

        final Intent mainIntent = new Intent(context, MainActivityV2.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        boolean bVibration = !settings.getListVibration().equals(UserSettings.NO_VIBRATION);

        // The null chat code keeps the previous avatar. NEW_CONTACT_ID gives the friend-request
        // icon and no reply button, and the null ringtone makes the "group" channel silent.
        postNotification(NEW_CONTACT_ID, fullName, context.getString(R.string.notif_new_contact), null, "",
                "group", null, mainIntent, mainIntent, mainIntent, bVibration, null, true, 1,
                false, "", "", "", false, "", false);
    }

    public void showBackgroundLocationNotification() {
        final Context appContext = RenleNixApplication.getAppContext();
        final String channelId = backgroundLocationChannelId();
        final Intent notificationIntent = new Intent(appContext, MainActivityV2.class);
        notificationIntent.putExtra("goingForNotification", true);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The tap opens the main screen with the notification flag. Request code 0 with
        // FLAG_UPDATE_CURRENT reuses one PendingIntent.
        PendingIntent contentIntent = android.app.PendingIntent.getActivity(appContext, 0, notificationIntent, DEFAULT_FLAG |
                android.app.PendingIntent.FLAG_UPDATE_CURRENT | ((Build.VERSION.SDK_INT >= 31) ? android.app.PendingIntent.FLAG_MUTABLE : 0));

        Notification.Builder notification = new Notification.Builder(appContext);
        notification.setPriority(Notification.PRIORITY_HIGH);
        notification.setContentIntent(contentIntent);
        notification.setSmallIcon(R.drawable.ic_actionbar_logo);
        // The title fills the app name into the background-location string, and no body text is
        // set.
        notification.setContentTitle(appContext.getString(R.string.notification_background_location, appContext.getString(R.string.app_name)));
        notification.setAutoCancel(true);

        NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, appContext.getString(R.string.cap_other_notifications), NotificationManager.IMPORTANCE_HIGH);

            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
                    .build();
            channel.setSound(alarmSound, attributes);

            channel.enableLights(true);
            channel.setLightColor(Color.BLUE);

            notificationManager.createNotificationChannel(channel);
            notification.setChannelId(channelId);
        }

        // Tag plus BACKGROUND_LOCATION_ID, so repeated calls replace the shown notification.
        notificationManager.notify(channelId, NotificationHelper.BACKGROUND_LOCATION_ID, notification.build());
    }

    public void showNewGroupRequest(String fullName, String sbCode) {
        Logger2.debug("sbcode: " + sbCode + ", name: " + fullName + ", sbcode: " + sbCode);
        final Intent mainIntent = new Intent(context, MainActivityV2.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        boolean bVibration = !settings.getListVibration().equals(UserSettings.NO_VIBRATION);

        // Reuses NEW_FRIEND_REQUEST_ID, so it gets the friend-request icon and no reply button. It
        // passes a null chat code, so no avatar is fetched.
        postNotification(NEW_FRIEND_REQUEST_ID, fullName, context.getString(R.string.new_group_request), null,
                "", "group", null, mainIntent, mainIntent, mainIntent, bVibration, null, true,
                1, false, "", "", "", false, "", false);
    }

    /**
     * Vibrate device
     */
    public void vibrate2() {
        // Vibrates only when the setting is VIBRATE_ALWAYS. The pattern starts at once: 50 ms on,
        // 50 ms off, then 50 ms on. Repeat index -1 means it plays once.
        if (settings.getListVibration().equals(UserSettings.VIBRATE_ALWAYS)) {
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            final long vibrationCycle[] = {0, 50, 50, 50};
            v.vibrate(vibrationCycle, -1);
        }
    }

    public long getLastPushNotifDate() {
        Context context = RenleNixApplication.getAppContext();
        Logger2.debug("Notif context: " + context);

        // A non-zero cached value is returned without reading preferences.
        if (lastPushNotifDate != 0)
            return (lastPushNotifDate);

        SharedPreferences sharedPrefs = context.getSharedPreferences("PushNotificationsPreferences", Context.MODE_PRIVATE);
        // if last push does not exist, add it to the current timestamp
        if (!sharedPrefs.contains("lastPushNotifDateForNotif")) {
            // On first use the current time is recorded, so the first call returns about now. That
            // makes mustPlaySound false for any alert within the next 5000 ms.
            recordPushNotificationTime();
        }

        // The default is never used in practice, since the key is written above when it is
        // missing.
        lastPushNotifDate = sharedPrefs.getLong("lastPushNotifDateForNotif", System.currentTimeMillis());

        return (lastPushNotifDate);
    }

    /**
     * @return ringing call notification channelId
     */
    public static String ringingCallChannelId() {
        // Each channel id is the package name plus a fixed suffix, so the ids stay equal across
        // calls and processes.
        return (RenleNixApplication.getAppContext().getPackageName() + ".ringing.call.default");
    }

    /**
     * @return background location notification channelId
     */
    public static String backgroundLocationChannelId() {
        return (RenleNixApplication.getAppContext().getPackageName() + ".background_location.default");
    }

    public static String incomingCallV2ChannelId() {
        return (RenleNixApplication.getAppContext().getPackageName() + ".incoming.call.default.2");
    }

    public static String incomingCallChannelId() {
        return (RenleNixApplication.getAppContext().getPackageName() + ".incoming.call.default");
    }

    /**
     * Prepare the call launcher intent
     */
    public static Intent newCallIntent(Context context) {
        // An intent for the call screen with no extras or flags; callers add what they need.
        return (new Intent(context, NewCallActivity.class));
    }

    /**
     * @return missed call notification channelId
     */
    public static String missedCallChannelId() {
        return (RenleNixApplication.getAppContext().getPackageName() + ".missed_call.default");
    }

    public static String campaignChannelId() {
        return (RenleNixApplication.getAppContext().getPackageName() + ".new_campaign.default");
    }

    public static NotificationChannels getLastHelper() {
        // Null until some instance has been initialized.
        return (lastHelper);
    }

    /**
     * Selects the settings check, the name prefix, the sound and the channel type in
     * showGroupedMessages.
     */
    public enum ChatType {
        Contact,
        Groups,
        Comment
    }
}
