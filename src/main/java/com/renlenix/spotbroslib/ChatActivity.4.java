/*
 * Drives the chat screen for one conversation, identified by the sbcode in
 * chatFragment.conversation, which many methods here read. It checks the peer's phone number
 * against the device contacts and the server's verification mode, builds a video-call room address
 * that both participants derive the same way, and routes shared text or streams either into the
 * input box or to the mail editor. Camera, contact and editor screens are launched for results
 * with request codes 0, 3, 5 and 7, while gallery picks go straight to chatFragment.sendUris. The
 * server config loaded in verifyPhoneNumber is kept in chatInfo, and openVideoCall does nothing
 * until it is set.
 */
package com.renlenix.spotbroslib;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import com.renlenix.application.PermissionRequester;
import com.renlenix.base.ActionBarController;
import com.renlenix.base.AppContext;
import com.renlenix.base.BaseActivity;
import com.renlenix.database.CurrentUserSession;
import com.renlenix.database.GroupCacheData;
import com.renlenix.database.ServerConfigStore;
import com.renlenix.database.SessionHolder;
import com.renlenix.fragments.ApplicationBrowserFragment;
import com.renlenix.fragments.ApplicationSettingsFragment;
import com.renlenix.fragments.dialogs.ChatOptionsDialog;
import com.renlenix.spotbroslib.video.camera.VideoRecorderActivity;
import com.renlenix.utils.Base64Utils;
import com.renlenix.utils.ChatHost;
import com.renlenix.utils.FileUriPair;
import com.renlenix.utils.MediaHelper;
import com.renlenix.utils.MimeIconUtils;
import com.renlenix.utils.ParcelableUri;
import com.renlenix.utils.PhoneUtils;
import com.renlenix.utils.StringUtils;
import com.renlenix.utils.TextPreviewUtils;
import com.renlenix.views.ApplicationChatButton;
import com.renlenix.views.MessageInputView;
import com.vanniktech.emoji.EmojiEditText;
import com.yanzhenjie.album.AlbumFile;

import core.sdk.api.chat.model.ChatType;
import core.sdk.events.EventObserver;
import core.sdk.events.EventSubscriber;
import core.sdk.messaging.protocol.data.attachments.LocationMessage;
import core.sdk.messaging.protocol.gateway.info.config.ServerConfig;
import core.sdk.messaging.protocol.gateway.info.config.SessionCredentials;
import core.sdk.messaging.protocol.metadata.MetadataSource;
import core.sdk.storage.UrlEncoder;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Chat screen activity that also serves as the listener for recorders, players, the input view,
 * the application browser and the options dialog, so callbacks from all of them land on this one
 * instance.
 */
@SuppressLint("ParserError")
public class ChatActivity extends BaseActivity implements ChatHost, EventObserver, EventSubscriber, MediaHelper.Callback,
        MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener, MediaPlayer.OnErrorListener,
        MessageInputView.Listener, ApplicationBrowserFragment.Listener, ChatOptionsDialog.Callback, View.OnClickListener
{

    ChatFragment chatFragment;
    private EmojiEditText messageInput;
    private ImageView backgroundImage;

    /**
     * Camera output file and its content URI. It is set before the capture activity starts so the
     * result handler can find the file, and it is restored from the "pictureTmpFile" key after
     * recreation.
     */
    private FileUriPair pendingAttachment;

    /**
     * In the shown code this flag only chooses the capture path in launchCamera: true selects the
     * system video capture action, false selects the in-app recorder.
     */
    private boolean autoScroll = true;

    private ActionBarController actionBarController;

    /**
     * Cleared to 0 in handleNewIntent so timing from the previous conversation does not carry
     * over.
     */
    private long lastActivityTime = 0;

    protected boolean isActive;
    private String currentUserId;
    private String phoneNumber;
    /**
     * Server config cached by verifyPhoneNumber. openVideoCall needs it to be non-null and reads
     * the video provider from it.
     */
    private ServerConfig chatInfo;
    private MediaRecorder audioRecorder;
    AppContext appComponent;
    private ApplicationBrowserFragment applicationBrowserFragment;
    private ApplicationSettingsFragment applicationSettingsFragment;
    private ApplicationChatButton backButton;
    private ApplicationChatButton forwardButton;
    private ApplicationChatButton homeButton;
    private ApplicationChatButton inboxButton;
    private ApplicationChatButton settingsButton;
    private ApplicationChatButton composeButton;
    /**
     * Holds the country codes from the server config, or an empty list when there is no config. It
     * is passed to the phone verification screen.
     */
    private List<Integer> selectedPositions;
    private TextView statusTextView;

    /**
     * Normalizes the peer's stored number by removing dashes and adding a leading "+", so "34-600"
     * becomes "+34600". When the user has a phone number other than the literal "34-12345678", it
     * offers to save an unknown peer as a contact (request code 3) or calls restoreChatId for a
     * known one. Otherwise it prompts for verification when the mode is MANDATORY or OPTIONAL, and
     * reports that validation is disabled in any other case. Any exception ends the method
     * silently.
     */
    private void verifyPhoneNumber() {
        phoneNumber = AppContext.getInstance().getDataStore().getPhoneNumber(chatFragment.conversation.sbcode);
        String userPhone = (new CurrentUserSession(null).getPhoneNumber());
        String verification = "DISABLED";
        // Defaults to an empty list and verification "DISABLED" so both are usable when the server
        // config is absent.
        selectedPositions = new ArrayList<>();

        ServerConfig chatInfoR = ServerConfigStore.getServerConfig();
        chatInfo = chatInfoR;
        if (chatInfoR != null) {
            selectedPositions = chatInfo.getCountryCodes();
            verification = chatInfo.getPhoneVerificationMode();
        }

        try {
            if (!TextUtils.isEmpty(phoneNumber)) {
                phoneNumber = phoneNumber.replace("-", "");
                phoneNumber = "+" + phoneNumber;
            }
            // The null check inside is already implied by the isEmpty test, so this branch needs a
            // non-empty user phone that differs from that literal.
            if (!TextUtils.isEmpty(userPhone) && !(userPhone != null && userPhone.equals("34-12345678"))) {
                if (!isContactSaved(phoneNumber)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialog));
                    builder.setMessage(R.string.contact_not_saved);
                    // Captured as a final copy because the anonymous listener can only read
                    // effectively final locals.
                    final String contactPhone = phoneNumber;

                    builder.setPositiveButton(R.string.add_contact, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent(Intent.ACTION_INSERT);
                            intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
                            intent.putExtra(ContactsContract.Intents.Insert.NAME, appComponent.getDataStore().getDisplayName(chatFragment.conversation.sbcode));
                            intent.putExtra(ContactsContract.Intents.Insert.PHONE, contactPhone);
                            // Extra read by the contacts app so it closes and returns here once
                            // the save is done.
                            intent.putExtra("finishActivityOnSaveCompleted", true);
                            startActivityForResult(intent, 3);
                        } // end of onClick() method
                    });

                    builder.setNeutralButton(R.string.menu_cancel_text, null); // do nothing, literally does nothing.
                    builder.show();
                } else {
                    restoreChatId();
                }
            } else {
                if (verification.equals("MANDATORY") || verification.equals("OPTIONAL")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialog));
                    builder.setMessage(R.string.verify_phone_number_on_chat);
                    builder.setPositiveButton(R.string.text_yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The session is read when the button is clicked rather than when the
                            // dialog is built, so a disconnect in between shows the "try later"
                            // message.
                            SessionCredentials communicator = SessionHolder.session;
                            if (communicator != null) {
                                PhoneVerificationActivity.start(ChatActivity.this, communicator.getUserId(), selectedPositions, 20);
                            } else {
                                ChatActivity.this.showMessage(R.string.msg_disconnected_try_later);
                            }
                        }
                    });

                    builder.setNeutralButton(R.string.text_no, null); // Do nothing.
                    builder.show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialog));
                    builder.setMessage(R.string.disabled_phone_number_validation);
                    builder.setPositiveButton(R.string.text_ok, null); // Do nothing.
                    builder.show();
                }
            }
        } catch (Exception e_) { return;// Yea We Ignore.
        }
    }

    /**
     * Registers chatFragment with the chats API for this conversation's sbcode, passing the
     * fragment and the sbcode in an extras map built with an anonymous HashMap initializer.
     */
    private void registerChatObserver() {
        HashMap<String, Object> extras = new HashMap<String, Object>() {
            {
                this.put("observer", chatFragment);
                this.put("chatSbcode", chatFragment.conversation.sbcode);
            }
        };

        getAppController().getApi().getChats().registerObserver(chatFragment.conversation.sbcode, extras);
    }

    /**
     * Builds the room id from Base64 text. Group chats encode the group sbcode. One-to-one chats
     * sort both sbcodes and encode the larger one followed by the smaller, so for "A1" and "B2"
     * both sides encode "B2A1" and join the same room. Any other chat type leaves the id empty,
     * and no call is started.
     */
    private void openVideoCall() {
        String jitsiID = null;
        String jitsiMainSubject = null;
        String userName = null;

        StringBuilder rawString = new StringBuilder();
        if (chatFragment.conversation.chatType == ChatType.GROUP_CHAT) {
            GroupCacheData groupInstance =
                    AppContext.getInstance().getDataStore().getGroup(chatFragment.conversation.sbcode);
            rawString.append(Base64Utils.encode(chatFragment.conversation.sbcode));
            jitsiMainSubject = groupInstance.getName();
            userName = new CurrentUserSession(null).getDisplayName();

        } else if (chatFragment.conversation.chatType == ChatType.USER_TO_USER_CHAT) {
            ArrayList<String> participants = new ArrayList<>();
            CurrentUserSession currentUserSession = new CurrentUserSession(null);
            participants.add(currentUserSession.getSbcode());
            participants.add(chatFragment.conversation.sbcode);
            Collections.sort(participants);

            rawString.append(Base64Utils.encode(participants.get(1) + participants.get(0)));
            userName = currentUserSession.getDisplayName();
            jitsiMainSubject = chatFragment.conversation.title.toString() + " / " + userName;

        }

        jitsiID = rawString.toString();
        if (!TextUtils.isEmpty(jitsiID) && chatInfo != null) {
            final String finalJitsiID = jitsiID;
            final String finalJitsiMainSubject = jitsiMainSubject;
            final String finalUserName = userName;
            String meetingUrl = "https://meet.jit.si/";
            // Only the exact provider value "IXNOLIN" switches to the alternate base address; any
            // other value, including null, keeps the default.
            if ("IXNOLIN".equals(chatInfo.getVideoCallProvider())) {
                meetingUrl = "https://meet.videocall.example/";
            }
            // The fragment sets the subject and display name, URI-encoded and wrapped in quotes,
            // and turns off deep linking so the meeting stays inside the WebView.
            final String finalMeetingUrl =
                    meetingUrl + finalJitsiID + "#config.disableDeepLinking=true&config.subject=\"" +  Uri.encode(finalJitsiMainSubject)+ "\"&userInfo.displayName=\"" + Uri.encode(finalUserName) +"\"";
            // The WebView screen opens only from the granted callback, so a refused permission
            // starts nothing.
            PermissionRequester.request(this, new PermissionRequester.OnPermissionGrantedListener() {
                @Override
                public void onPermissionGranted() {
                    Intent intent = new Intent(ChatActivity.this, WebViewActivity.class);
                    intent.putExtra("url", finalMeetingUrl);
                    startActivity(intent);
                }
            });


        }
    }

    /**
     * Returns the DATA column of the first email row for the contact, or null if there are none.
     * The finally block closes the cursor on both paths.
     */
    private String queryEmailAddress(final ContentResolver cr, String contactId) {
        final Cursor emails = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{contactId}, null);
        try {
            return emails.moveToFirst()
                    ? emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA))
                    : null;
        } finally {
            emails.close();
        }
    }

    /**
     * Saves the draft before navigating so the text typed for this sbcode is not lost.
     */
    private void handleBackPress() {
        saveDraft(chatFragment.conversation.sbcode);
        goToMain();
        super.onBackPressed();
    }

    /**
     * Reads only the first row of a PhoneLookup cursor and falls back to the number when the
     * cursor is empty. The cursor is not closed here; the caller owns it.
     */
    private String getDisplayName(String phoneNumber, Cursor cursor) {
        String displayName = phoneNumber;
        if (cursor.moveToFirst()) {
            int nameIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            String name = cursor.getString(nameIndex);
            displayName = name;
        }
        return displayName;
    }

    /**
     * Reuses this activity for a newly delivered chat intent. The old chat's resources and
     * recording are released before the new one loads, and afterwards the per-chat state
     * (lastActivityTime, currentUserId, the status line) is reset.
     */
    private void handleNewIntent(Intent intent) {
        releaseChatResources();

        stopRecording();
        super.onNewIntent(intent);

        actionBarController = appComponent.getActionBarController();

        loadMessages();
        handleIntent(intent);
        setupActionBar();
        refreshLayout();

        handleSendActionIntent(intent);
        setIntent(intent);
        updateApplicationBar();

        lastActivityTime = 0;
        currentUserId = null;
        statusTextView.setVisibility(View.GONE);
    }

    @n.e.a.d_2
    private Cursor queryPhoneNumbers(final ContentResolver cr, final Set<String> result, String contactId) {
        final Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
        while (phones.moveToNext()) {
            if (phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER)) != null) {
                result.add(phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER)));
            } else {
                String phone_number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                final String numericPhoneNumber = phone_number.replaceAll("[^\\d.]", "");
                final String phoneNumberWithCountryCode = PhoneUtils.withCountryCode(numericPhoneNumber, "34");
                result.add(phoneNumberWithCountryCode);
            }
        }
        return phones;
    }

    /**
     * Clears the popup, saves the draft, clears the subtitle and list selection, resets the unread
     * count and reloads, in that order, then marks the screen inactive.
     */
    private void resetAfterSend() {
        hidePopup();
        saveDraft(chatFragment.conversation.sbcode);
        actionBarController.setSubtitle("");
        chatFragment.listHelper.clearSelection();
        resetUnreadCount();
        loadMessages();
        isActive = false;
    }

    /**
     * A saved state restores the typed text and the pending camera file. A fresh start instead
     * calls setQuotedText for this chat's sbcode.
     */
    private void restoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) { // Restoring State.
            messageInput.setText(savedInstanceState.getString("message"));
            pendingAttachment = (FileUriPair) savedInstanceState.getParcelable("pictureTmpFile");
        } else { // Starting first time.
            setQuotedText(chatFragment.conversation.sbcode);
        }
    }

    private void refreshViews() {
        clearChatNotification();

        configureChat();
    }

    /**
     * Maps background ids "1" to "4" to drawables, and any other value falls back to the default
     * chat background. backgroundId must not be null, because equals is called on it.
     */
    private int getChatBackgroundRes(String backgroundId) {
        int resId = R.drawable.sb_chats_background;

        if (backgroundId.equals("1")) {
            resId = R.drawable.sb_chats_background;
        } else if (backgroundId.equals("2")) {
            resId = R.drawable.sb_chat_lightblue_bkg_preview;
        } else if (backgroundId.equals("3")) {
            resId = R.drawable.sb_business_background;
        } else if (backgroundId.equals("4")) {
            resId = R.drawable.sb_business_light_background;
        }

        return resId;
    }

    /**
     * Switches between two layouts. When canReceiveMessages is true, it shows the application
     * button bar and panel fragments and hides the message card and audio icon; otherwise it does
     * the reverse.
     */
    private void updateApplicationBar() {

        if (canReceiveMessages()) {

            ViewStub applicationButtonBarStub = (ViewStub) findViewById(R.id.applicationButtonBarStub);
            // A ViewStub is removed from the hierarchy once it is inflated, so later lookups
            // return null and the bar is already in place.
            if (applicationButtonBarStub != null) {
                applicationButtonBarStub.setVisibility(View.VISIBLE);
            }
            findViewById(R.id.cardViewMessage).setVisibility(View.GONE);
            findViewById(R.id.imageViewAudio).setVisibility(View.GONE);

            backButton = findViewById(R.id.backButton);
            backButton.setOnClickListener(this);
            forwardButton = findViewById(R.id.forwardButton);
            forwardButton.setOnClickListener(this);
            homeButton = findViewById(R.id.homeButton);
            homeButton.setOnClickListener(this);
            inboxButton = findViewById(R.id.inboxButton);
            inboxButton.setOnClickListener(this);
            settingsButton = findViewById(R.id.settingsButton);
            settingsButton.setOnClickListener(this);
            settingsButton.setVisibility(View.GONE); // Hidden.

            composeButton = findViewById(R.id.composeButton);
            composeButton.setOnClickListener(this);


            // Reuses a fragment already registered under this tag, which happens after recreation,
            // and creates and adds one only when none exists, so repeated calls never add
            // duplicates.
            applicationBrowserFragment = (ApplicationBrowserFragment) getSupportFragmentManager().b0("ApplicationBrowser");
            if (applicationBrowserFragment == null) {
                applicationBrowserFragment = ApplicationBrowserFragment.newInstance(chatFragment.conversation.sbcode);
                getSupportFragmentManager().j().g(R.id.sbApplicationPanel, applicationBrowserFragment, "ApplicationBrowser").q();
            }

            applicationSettingsFragment = (ApplicationSettingsFragment) getSupportFragmentManager().b0("ApplicationSettings");
            if (applicationSettingsFragment == null) {
                applicationSettingsFragment = ApplicationSettingsFragment.newInstance(chatFragment.conversation.sbcode);
                // The settings fragment goes into the same panel in the same transaction, with y
                // applied to it before q.
                getSupportFragmentManager().j().g(R.id.sbApplicationPanel, applicationSettingsFragment, "ApplicationSettings").y(applicationSettingsFragment).q();
            }



        } else {

            ViewStub applicationButtonBarStub = (ViewStub) findViewById(R.id.applicationButtonBarStub);
            if (applicationButtonBarStub != null) {
                applicationButtonBarStub.setVisibility(View.GONE);
            }
            findViewById(R.id.cardViewMessage).setVisibility(View.VISIBLE);
            findViewById(R.id.imageViewAudio).setVisibility(View.VISIBLE);


            // Both fragments are created together in the other branch, so a non-null browser
            // fragment implies the settings one exists too.
            if (applicationBrowserFragment != null) {
                getSupportFragmentManager().j().y(applicationBrowserFragment).y(applicationSettingsFragment).q();
            }
        }

    }

    /**
     * Weighs each line break as 10 characters. When the weighted length exceeds 500, the tail is
     * moved into a new text attachment added to the caller's list, and only the head is returned.
     * A null body returns null and leaves the list untouched. Example: 495 letters, then "\n",
     * then 10 letters weighs 505 + 10 = 515, so the split index comes from findLineBreakIndex.
     */
    public static String splitLongMessage(String body, ArrayList<LocationMessage> attachments) {
        if (body == null) {
            return null;
        }

        int lineBreakCount = StringUtils.countOccurrences(body, '\n');
        int length = (body.length() - lineBreakCount) + 10 * lineBreakCount;

        if (length > 500) {
            int startPos = 500;
            // With no line breaks, weight equals length, so the cut is exactly at character 500.
            if (lineBreakCount > 0) {
                startPos = findLineBreakIndex(body, 500);
            }
            String attachmentText = body.substring(startPos);
            body = body.substring(0, startPos);

            String preview = TextPreviewUtils.createPreview(attachmentText, 9);

            attachments.add(new LocationMessage(preview, attachmentText, 9,
                    0, null, null, 0, null, false, null));
        }
        return body;
    }

    /**
     * Runs only for the open-and-attach action. Plain text without streams goes into the input
     * box, except in SPOT_CHAT. Any other mix of text and streams opens the mail editor (request
     * code 0) with the text as subject and the streams as JSON attachments. Streams that fail to
     * parse or serialize are skipped.
     */
    private void handleSendActionIntent(Intent intent) {

        if ("com.renlenix.actions.ACTION_OPEN_CHAT_AND_ATTACH".equals(intent.getAction())) {
            ChatType chatType = chatFragment.conversation.chatType;
            String initialText = null;
            if (intent.hasExtra("android.intent.extra.TEXT")) {
                initialText = StringUtils.join(initialText, intent.getStringArrayListExtra("android.intent.extra.TEXT"));
            }
            if (initialText != null && !intent.hasExtra("android.intent.extra.STREAM") && chatType != ChatType.SPOT_CHAT) {
                messageInput.setText(initialText);
            } else { // Otherwise open the mail editor.
                ArrayList<LocationMessage> attachments = new ArrayList<>();
                if (intent.hasExtra("android.intent.extra.STREAM")) {
                    ArrayList<String> stringUris = intent.getStringArrayListExtra("android.intent.extra.STREAM");
                    if (stringUris != null) {
                        for (String imageAttachmentFile : stringUris) {
                            try {
                                attachments.add(new LocationMessage(new MetadataSource(imageAttachmentFile)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                Intent mailIntent = new Intent(this, SBMailEditorActivity.class);
                if (initialText != null) {
                    mailIntent.putExtra("initialSubject", initialText);
                }
                if (attachments.size() > 0) {
                    ArrayList<String> metadataJSONAttachments = new ArrayList<>();
                    for (LocationMessage attachment : attachments) {
                        try {
                            metadataJSONAttachments.add(attachment.toJson(new MetadataSource()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    mailIntent.putStringArrayListExtra("initialAttachments", metadataJSONAttachments);
                }
                mailIntent.putExtra("dontRestore", true);
                mailIntent.putExtra("sbcode", chatFragment.conversation.sbcode);

                startActivityForResult(mailIntent, 0);
            }

            // Replaces the activity intent with one that keeps only sbcode and chatType, so later
            // reads of getIntent() no longer see the attach action or its extras.
            Intent cleanIntent = new Intent(this, ChatActivity.class);
            cleanIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            cleanIntent.putExtra("sbcode", intent.getStringExtra("sbcode"));
            cleanIntent.putExtra("chatType", intent.getStringExtra("chatType"));
            setIntent(cleanIntent);
        }
    }

    /**
     * Walks the string adding 1 per character and 10 per newline, and stops at the first index
     * where the total exceeds minLineSize; it returns that index minus one. Continuing the
     * example, the newline at index 495 pushes the total to 505, so it returns 494: the body keeps
     * 494 letters and the attachment starts with the last letter and the newline. If the total
     * never exceeds the limit, it returns length minus one.
     */
    private static int findLineBreakIndex(String body, int minLineSize) {
        int endPos = 0;
        int sizeCount = 0;
        while (endPos < body.length()) {
            char c = body.charAt(endPos);
            if (c == '\n') {
                sizeCount += 10;
            } else {
                sizeCount++;
            }
            if (sizeCount > minLineSize) {
                break;
            }
            endPos++;
        }
        return endPos - 1;
    }

    /**
     * More than 10 picks shows a dialog and sends nothing. Otherwise each AlbumFile's i() value is
     * parsed into a Uri and the whole list is sent with the current input text. An empty pick
     * sends nothing.
     */
    private void onImagesSelected(ArrayList<AlbumFile> result) {

        final List<Uri> list = new ArrayList<>();
        if (result.size() > 10) {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.max_images_selected_message, 10))
                    .setPositiveButton(getString(android.R.string.ok), null)
                    .show();
            return;
        }
        for (int i = 0; i < result.size(); i++) {
            list.add(Uri.parse(result.get(i).i()));
        }
        if (result.size() > 0) {
            chatFragment.sendUris(list, messageInput.getText());
        }
    }

    /**
     * Drafts are stored per chat in this activity's private preferences under "message_" plus the
     * sbcode, and an empty string means no draft.
     */
    private String getSavedDraft(String sbCode) {
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        return prefs.getString("message_" + sbCode, "");
    }

    /**
     * Same flow as onImagesSelected, but capped at 5 videos.
     */
    private void onVideosSelected(ArrayList<AlbumFile> result) {
        final List<Uri> list = new ArrayList<>();
        if (result.size() > 5) {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.max_videos_selected_message, 5))
                    .setPositiveButton(getString(android.R.string.ok), null)
                    .show();
            return;
        }
        for (int i = 0; i < result.size(); i++) {
            list.add(Uri.parse(result.get(i).i()));
        }
        if (result.size() > 0) {
            chatFragment.sendUris(list, messageInput.getText());
        }
    }

    private String getMessageText() {
        return messageInput.getText().toString().trim();
    }

    /**
     * Returns early with a message while an attachment is being processed or on SDK levels below
     * 10.
     */
    private void checkAudioRecordingAllowed() {
        if (isProcessingAttachment()) {
            showMessage(R.string.processing_attachment);
            return;
        }
        if (Build.VERSION.SDK_INT < 10) {
            showMessage(R.string.recording_audio_not_supported);
            return;
        }

    }

    /**
     * Both paths use request code 7. The in-app recorder receives the target path and the trimmed
     * input text as extras, so the input box is cleared to keep that text from being sent twice. A
     * missing activity shows a toast.
     */
    private void launchCamera() {
        try {
            final String uri = new File(UrlEncoder.getMediaDirectory(), "VideoFileName.mp4").getPath();
            Intent intent;
            if (autoScroll) {
                intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, MimeIconUtils.getVideoSizeLimit());
            } else {
                intent = new Intent(this, VideoRecorderActivity.class);
                intent.putExtra("uriOfVideo", uri);
                intent.putExtra("messageOfVideo", messageInput.getText().toString().trim());
                messageInput.setText("");
            }
            startActivityForResult(intent, 7);
        } catch (ActivityNotFoundException ex) {
            showToast(getString(R.string.camera_application_not_found));
        }
    }

    /**
     * stop can throw, for example when recording produced no data, so it is guarded. release and
     * nulling always follow, which makes repeat calls do nothing.
     */
    private void stopAudioRecorder() {
        if (audioRecorder != null) {
            try {
                audioRecorder.stop();
            } catch (Exception e) {
                // Ignored.
            }
            audioRecorder.release();
            audioRecorder = null;
        }
    }

    /**
     * Stops with a toast when no picture path can be created. Otherwise the file is exposed
     * through the FileProvider authority from resources, so the camera app can write to it, and
     * the capture starts with request code 5.
     */
    private void takePicture() {
        final String fileName = UrlEncoder.createPictureFilePath();
        if (fileName != null) {
            final String authorityString = getString(R.string.file_provider_authority);
            Uri uri = FileProvider.getUriForFile(this, authorityString, new File(fileName));
            pendingAttachment = new FileUriPair(fileName, new ParcelableUri(uri));
            Intent intent = createImageCaptureIntent(uri, this);
            try {
                startActivityForResult(intent, 5);
            } catch (ActivityNotFoundException ex) {
                // No camera application is available.
                showToast(getString(R.string.camera_application_not_found));
            }
        } else {
            showToast(getString(R.string.could_not_create_picture_file));
        }
    }

    /**
     * Produces a square thumbnail half the background image's width on each side, so a width of
     * 1080 px gives 540 x 540, without keeping the aspect ratio or filtering. The view must
     * already be laid out and at least 2 px wide, or the size truncates to 0 and
     * createScaledBitmap throws.
     */
    private Bitmap scaleToThumbnail(Bitmap bitmap) {
        final float THUMBNAIL_RATIO = 2.f;

        float thumbnailSizePx = backgroundImage.getWidth() / THUMBNAIL_RATIO;
        final Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) thumbnailSizePx, (int) thumbnailSizePx, false);
        return scaledBitmap;
    }
}
