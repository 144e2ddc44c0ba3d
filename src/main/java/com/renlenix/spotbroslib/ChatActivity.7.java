/*
 * Runs the screen for one chat conversation, identified by chatFragment.conversation.sbCode, and
 * hosts the fragments, popups and menus around it. Back presses go through layered UI state: the
 * lateral panel, attachment popup, emoji popup, pending attachment, search mode, then browser
 * history, with one layer dismissed per press. The options menu is built from the cache, server
 * feature flags and the stored CallSettings. Lifecycle methods share state: onResume checks that
 * the chat is still reachable and picks a tab, onPause flushes voice uploads and saves an
 * unfinished recording as a draft, and onDestroy releases the recorder, bitmap and event bus
 * registration.
 */
package com.renlenix.spotbroslib;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.renlenix.application.PermissionRequester;
import com.renlenix.base.ActionBarController;
import com.renlenix.base.AppContext;
import com.renlenix.base.BaseActivity;
import com.renlenix.database.CallSettingsStore;
import com.renlenix.database.CurrentUserSession;
import com.renlenix.database.GroupCacheData;
import com.renlenix.database.UserCacheData;
import com.renlenix.fragments.AppBrowserFragment;
import com.renlenix.fragments.AppSettingsFragment;
import com.renlenix.fragments.buttons.ButtonMenuFragment;
import com.renlenix.spotbroslib.panel.LateralPanel;
import com.renlenix.spotbroslib.voice.VoiceInputController;
import com.renlenix.spotbroslib.voice.VoiceRecorder;
import com.renlenix.utils.ActivityCallback;
import com.renlenix.utils.AppLog;
import com.renlenix.utils.DefaultsUtils;
import com.renlenix.utils.FileUriPair;
import com.renlenix.utils.LayoutWatcher;
import com.renlenix.views.ApplicationChatButton;
import com.renlenix.views.AttachmentPopup;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.m_2;

import app.core.dialogs.WaitDialog;
import app.core.events.MessageListener;
import app.core.events.StatusListener;
import app.core.menu.FloatingContextMenu;
import app.core.menu.PopupMenus;
import app.core.model.chat.ChatAdapter;
import app.core.net.proto.server.config.calls.CallSettings;
import app.core.net.proto.server.features.ServerFeatures;
import app.core.views.MessageView;
import java.io.File;
import java.util.HashMap;

/**
 * Activity that acts as listener for message and status events, layout changes, MediaRecorder
 * errors and info, MediaPlayer errors, the attachment popup, the app browser, the button menu and
 * view clicks, so several callbacks below arrive from those sources rather than from the framework
 * lifecycle.
 */
@SuppressLint("ParserError")
public class ChatActivity extends BaseActivity implements ActivityCallback, MessageListener, StatusListener, LayoutWatcher.Listener, MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener, MediaPlayer.OnErrorListener,
        AttachmentPopup.Listener, AppBrowserFragment.Listener, ButtonMenuFragment.Listener, View.OnClickListener {

    /**
     * Must be set before onStart, onResume, onNewIntent and onSaveInstanceState run, because they
     * read conversation.sbCode from it without a null check.
     */
    ChatFragment chatFragment;
    /**
     * Set to true at the end of onResume.
     */
    protected boolean isActive;
    /**
     * Written to the saved state under the key "pictureTmpFile" in onSaveInstanceState.
     */
    private FileUriPair pendingAttachment;
    /**
     * Receives the messageId of the message that was long-pressed in onCreateContextMenu.
     */
    private String pendingAttachmentPath;
    private ImageView backgroundImage;
    /**
     * Recycled in onDestroy after it is detached from backgroundImage.
     */
    private Bitmap backgroundBitmap;
    private WaitDialog pendingDialog;
    private EmojiEditText messageInput;
    private MessageView recentSearchView;
    private com.handmark.pulltorefresh.library.ResizableListView messageList;
    /**
     * Session built with a null argument; onMemberSelected compares its sbCode with a tapped
     * member to detect the current user.
     */
    private final CurrentUserSession database = new CurrentUserSession(null);
    private ApplicationChatButton homeButton;
    private ApplicationChatButton inboxButton;

    private LateralPanel lateralPanel;
    private AppSettingsFragment applicationSettingsFragment;
    private AppBrowserFragment applicationBrowserFragment;
    private ConstraintLayout rootLayout;
    private m_2 emojiPopup;
    private VoiceInputController voiceInputController;
    private ViewGroup chatContainer;
    private CallSettings chatInfo;

    /**
     * Largest height chatContainer has reached; it only ever grows, so a shrink such as a soft
     * keyboard opening leaves it unchanged.
     */
    private int maxContentHeight = 0;

    /**
     * Runs on every layout pass of chatContainer and raises maxContentHeight when the container is
     * taller. For example, heights 1200, 800, 1250 leave 1250.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener contentHeightListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (maxContentHeight < chatContainer.getHeight()) {
                maxContentHeight = chatContainer.getHeight();
            }
        }
    };

    AppContext appComponent;
    private TextView groupNameView;

    private ActionBarController actionBarController;

    /**
     * Passed to updateNavigationSelection; onClick uses HOME and SETTINGS.
     */
    private enum NavAction {
        BACK,
        FORWARD,
        HOME,
        INBOX,
        COMPOSE,
        SETTINGS
    }

    // Variables for voice recording
    private MediaRecorder audioRecorder;
    /**
     * Path of the current voice recording; onError deletes the file and clears the path, and
     * onPause stores it as a draft while recording is still in progress.
     */
    private String audioFilePath;
    /**
     * Set to true in onResume when a voice draft exists for this conversation.
     */
    private boolean isLocationSharing = false;

    /**
     * Starts at -1 and is saved under "openedLateralPanel" in onSaveInstanceState.
     */
    private int openedPanelIndex = -1;
    /**
     * While true, onPrepareOptionsMenu hides all chat items, and the next back press clears it and
     * rebuilds the action bar instead of leaving.
     */
    private boolean isSearchFocused = false;

    @Override
    public void onBackPressed() {
        // Each press dismisses only the first open layer in this order. For example, with the
        // lateral panel open and the emoji popup showing, the first press closes the panel and a
        // second press hides the emoji popup.
        if (lateralPanel != null && (lateralPanel.isLeftOpen() || lateralPanel.isRightOpen())) {
            lateralPanel.close(false);
        } else if (isPopupShowing()) {
            hidePopup();
        } else if (emojiPopup.c()) {
            emojiPopup.b();
        } else if (hasPendingAttachment()) {
            // Mode 0 with no intent, unlike onNewIntent, which uses mode 1 and carries the
            // incoming intent.
            LeaveConfirmDialog.newInstance(0, null).O(getSupportFragmentManager(), "cancelPendingAttDialog");
        } else if (isSearchFocused) {
            isSearchFocused = false;
            setupActionBar();
            invalidateOptionsMenu();
        } else {
            // Browser history is consumed only when canReceiveMessages holds and the browser
            // fragment is visible with history to go back to; otherwise handleBackPress decides.
            if (canReceiveMessages() && applicationBrowserFragment != null && applicationBrowserFragment.isVisible() &&
                    applicationBrowserFragment.canGoBack()
            ) {
                applicationBrowserFragment.goBack();
            } else {
                handleBackPress();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Back and forward only move within the browser fragment; home and settings swap which of
        // the two fragments is shown.
        if (view.getId() == R.id.backButton) {
            applicationBrowserFragment.goBack();
        } else if (view.getId() == R.id.forwardButton) {
            applicationBrowserFragment.goForward();
        }else if (view.getId() == R.id.homeButton) {
            updateNavigationSelection(NavAction.HOME);
            if (applicationBrowserFragment.isVisible()) {
                applicationBrowserFragment.goHome();
            } else {
                // Shows the browser fragment, hides the settings fragment and clears the action
                // bar subtitle.
                getSupportFragmentManager().j().T(applicationBrowserFragment).y(applicationSettingsFragment).q();
                actionBarController.setSubtitle("");
            }
        } else if (view.getId() == R.id.inboxButton) {
            showInboxFragment();
        } else if (view.getId() == R.id.settingsButton) {
            updateNavigationSelection(NavAction.SETTINGS);
            getSupportFragmentManager().j().y(applicationBrowserFragment).T(applicationSettingsFragment).q();
            actionBarController.setSubtitle("");
        } else if (view.getId() == R.id.composeButton) {
            // Opens the mail editor for this conversation's code with request code 0;
            // "dontRestore" is set to true.
            Intent intent = new Intent(this, SBMailEditorActivity.class);
            intent.putExtra("dontRestore", true);
            intent.putExtra("sbcode", chatFragment.conversation.sbCode);
            startActivityForResult(intent, 0);
        }

        // Runs after every click, including views whose id matches none of the branches above.
        updateAttachButtons();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The popup is hidden on rotation, and the input's line limit is recomputed for the new
        // orientation.
        hidePopup();
        setInputMaxLines(newConfig.orientation);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // Compares exact class names, so a subclass of ListView or MessageView does not match and
        // no menu is built.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        if (v.getClass().getName().equals(ListView.class.getName())
                && info.targetView.getClass().getName().equals(MessageView.class.getName())) {

            recentSearchView = (MessageView) info.targetView;
            pendingAttachmentPath = recentSearchView.messageId;
            boolean attached = recentSearchView.sendFailed;
            boolean failed = recentSearchView.isOutgoing();

            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.context_menu_chat_item, menu);

            // Here attached holds sendFailed and failed holds isOutgoing. Incoming messages show
            // the profile and contacts items and hide retry; outgoing messages whose send failed
            // show only retry; outgoing messages that were sent keep the items as inflated.
            if (!failed) {
                menu.findItem(R.id.menuViewProfile).setVisible(true);
                menu.findItem(R.id.menuListUserContacts).setVisible(true);
                menu.findItem(R.id.menuRetry).setVisible(false);
            } else if(attached && failed) {
                menu.findItem(R.id.menuViewProfile).setVisible(false);
                menu.findItem(R.id.menuListUserContacts).setVisible(false);
                menu.findItem(R.id.menuRetry).setVisible(true);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No options menu while canReceiveMessages holds; onPrepareOptionsMenu returns false under
        // the same condition.
        if (canReceiveMessages()) {
            return false;
        }
        getMenuInflater().inflate(R.menu.chat_activity, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Teardown order: stop recording, close dialogs, dismiss the wait dialog, unbind
        // drawables, release the audio player, leave the event bus and detach the editor listener.
        // The bitmap recycle afterwards swallows any exception.
        super.onDestroy();
        if (chatFragment != null) {
            AppLog.debug("onDestroy: " + chatFragment.conversation.sbCode);
        } else {
            AppLog.debug("onDestroy: " + "XXXXX");
        }
        stopRecording();
        closeDialogs();
        if (pendingDialog != null)
            pendingDialog.dismiss();
        DefaultsUtils.unbindDrawables(rootLayout);
        appComponent.getAudioPlayer().release();
        appComponent.getEventBus().unregister(this);
        messageInput.setOnEditorActionListener(null);
        messageInput = null;

        try {
            if(backgroundBitmap != null) {
                backgroundImage.setImageBitmap(null);
                backgroundBitmap.recycle();
                backgroundBitmap = null;
                System.gc();
            }
        }catch (Exception ex){

        }
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        showToast(getString(R.string.recording_process_interrupted));
        // MediaRecorder.stop throws RuntimeException when the recorder holds no valid data, so it
        // is ignored here. The recorder is then released and the partial file deleted.
        try {
            mr.stop();
        } catch (RuntimeException ignored) {
        }
        mr.release();
        audioRecorder = null;
        File f = new File(audioFilePath);
        f.delete();
        audioFilePath = null;
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        // Only the maximum file size notice is handled; other info codes are ignored.
        if (MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED == what) {
            showToast(getString(R.string.recording_max_size_reached));
            stopRecording2();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The incoming intent must carry a "sbcode" extra. A code equal to the current one is
        // ignored. A different code switches at once unless an attachment is pending or a send
        // dialog is open, in which case a mode 1 confirmation dialog holds the intent.
        if (!intent.getStringExtra("sbcode").equals(this.chatFragment.conversation.sbCode)) {
            if (!hasPendingAttachment() && this.chatFragment.sendDialog == null) {
                handleNewIntent(intent);
            } else {
                LeaveConfirmDialog dialog = LeaveConfirmDialog.newInstance(1, intent);
                dialog.O(getSupportFragmentManager(), "cancelPendingAttDialog");
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // When canReceiveMessages holds, the up button skips the layered handling of
            // onBackPressed and goes straight to handleBackPress.
            if (canReceiveMessages()) {
                handleBackPress();
            } else {
                onBackPressed();
            }
            return true;
        } else if (itemId == R.id.showMoreOptionsMenu) {
            openMoreOptions();
            return true;
        } else if (itemId == R.id.showSpotCloudMenu) {
            Intent intent = new Intent(this, CloudActivity.class);
            // Opens the cloud screen for this conversation in mode 2, with a slide in from the
            // right.
            intent.putExtra("com.renlenix.spotbroslib2.sbcde", this.chatFragment.conversation.sbCode);
            intent.putExtra("com.renlenix.spotbroslib2.mode", 2);
            startActivity(intent);
            overridePendingTransition(R.anim.sb_activity_comes_in_from_right, R.anim.sb_activity_goes_to_left);
            return true;
        } else if (itemId == R.id.showCallMenu) {
            verifyPhoneNumber();
            return true;
        } else if (itemId == R.id.showVideoCallMenu) {
            openVideoCall();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pending send state is reset, playback stopped and queued voice uploads sent before
        // leaving. The lateral panel closes with true here, unlike the false used on back press.
        resetAfterSend();
        VoiceRecorder.stopPlayback();
        if (VoiceRecorder.getPendingUploads().size() > 0) {
            VoiceRecorder.sendPendingUploads();
        }
        if (lateralPanel != null) {
            lateralPanel.close(true);
        }

        // A live recorder means recording was in progress, so its path is saved as a draft and the
        // controller is set to STOPED; onResume later reopens the chat view from that draft.
        if (audioRecorder != null && voiceInputController != null) {
            VoiceRecorder.saveDraft(chatFragment.conversation.sbCode, audioFilePath);
            voiceInputController.setState(VoiceInputController.State.STOPED);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (canReceiveMessages()) {
            return false;
        }

        if (!isSearchFocused && chatFragment != null) {
            // isAdmin holds the group membership result; the cloud item is shown when server
            // features are enabled or the user is a member.
            boolean isAdmin = getAppContext().getCache().isGroupMember(chatFragment.conversation.sbCode);
            boolean allowCloud = ServerFeatures.isEnabled() || isAdmin;
            String connectString = AppContext.getInstance().getCache().getPhoneNumber(chatFragment.conversation.sbCode);
            // True when the stored phone number is null, empty or equal to the fixed string; the
            // call item needs it to be false.
            boolean isSpecialCode = (!TextUtils.isEmpty(connectString) && (connectString == null || !connectString.equals("34-12345678"))) ? false : true;
            boolean allowCall = false;
            boolean allowVideoCall = false;
            chatInfo = CallSettingsStore.get();

            if (chatInfo != null) {
                allowCall = chatInfo.isCallEnabled();
                // Video calls are offered only when the provider is one of the two listed names.
                if (chatInfo.getVideoProvider() != null && ("JITSI".equals(chatInfo.getVideoProvider()) || "IXNOLIN".equals(chatInfo.getVideoProvider()))) {
                    allowVideoCall = true;
                }
            }
            menu.findItem(R.id.showSpotCloudMenu).setVisible(allowCloud);
            menu.findItem(R.id.showVideoCallMenu).setVisible(allowVideoCall);

            // The voice call item appears only in user-to-user chats where calls are enabled and
            // the number is not the special case.
            if (chatFragment.conversation.type.equals(ChatAdapter.ChatType.USER_TO_USER_CHAT)) {
                menu.findItem(R.id.showCallMenu).setVisible(allowCall && !isSpecialCode);
            } else {
                menu.findItem(R.id.showCallMenu).setVisible(false);
            }
        } else {
            // In search mode, or without a chat fragment, all four chat items are hidden.
            menu.findItem(R.id.showSpotCloudMenu).setVisible(false);
            menu.findItem(R.id.showMoreOptionsMenu).setVisible(false);
            menu.findItem(R.id.showCallMenu).setVisible(false);
            menu.findItem(R.id.showVideoCallMenu).setVisible(false);
        }
        return true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restores the unsent message text; without a bundle, quoted text is set from the
            // conversation code instead.
            messageInput.setText(savedInstanceState.getString("message"));
        }  else {
            setQuotedText(this.chatFragment.conversation.sbCode);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Leaves when the code is neither a contact nor a group the user belongs to; the method
        // keeps running after goToMain.
        if (!appComponent.getCache().hasContact(chatFragment.conversation.sbCode) && !appComponent.getCache().isGroupMember(chatFragment.conversation.sbCode)) {
            AppLog.debug("Must leave this chat activity");
            goToMain();
        }
        if (canReceiveMessages()) {
            // Picks the starting tab: any unread mail selects inbox, for example 3 unread clicks
            // inboxButton; with none unread, home is clicked only if no tab is selected yet.
            int unreadCount = appComponent.getCache().getUnreadMailCount(chatFragment.conversation.sbCode);
            if (unreadCount > 0) {
                inboxButton.performClick();
            } else if (getSelectedTab() == null) {
                homeButton.performClick();
            }
        }
        refreshViews();
        supportInvalidateOptionsMenu();
        isActive = true;
        if (isUserToUserChat()) {
            // User-to-user chats also record the last read time and register a chat observer.
            saveLastReadTime();
            registerChatObserver();
        }
        markChatRead();

        if (canReceiveMessages() && !inboxButton.isSelected()) {
            actionBarController.setSubtitle("");
        }

        // A saved voice draft for this code reopens the chat view.
        if (VoiceRecorder.getDraft(chatFragment.conversation.sbCode) != null) {
            isLocationSharing = true;
            initChatView();
        }
        // Removing before adding keeps a single registration across repeated resumes.
        chatContainer.getViewTreeObserver().removeOnGlobalLayoutListener(contentHeightListener);
        chatContainer.getViewTreeObserver().addOnGlobalLayoutListener(contentHeightListener);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Scroll position is kept separately through chatFragment.listHelper rather than in the
        // bundle.
        savedInstanceState.putInt("openedLateralPanel", openedPanelIndex);
        savedInstanceState.putParcelable("pictureTmpFile", pendingAttachment);
        savedInstanceState.putString("message", getMessageText());
        chatFragment.listHelper.save(messageList, chatFragment.adapter.getScrollState());
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onStart() {
        if (getSupportActionBar() != null) {
            // The title is refreshed from the group cache before super.onStart, and only when an
            // action bar exists.
            getSupportActionBar().C0();

            GroupCacheData groupCache = appComponent.getCache().getGroup(chatFragment.conversation.sbCode);
            if (groupCache != null) {
                chatFragment.conversation.title = groupCache.getName();
                groupNameView.setText(chatFragment.conversation.title);
            }
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onInputCleared() {
        handleInputCleared();
        hidePopup();
    }

    @Override
    public void onPickContactRequested() {
        // The contact picker opens only after the contacts permission is granted; request code 19
        // identifies its result.
        PermissionRequester.requestContacts(ChatActivity.this, new PermissionRequester.Callback() {
            @Override
            public void onGranted() {
                Intent attachIntent = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(attachIntent, 19);
            }
        });
    }

    @Override
    public void onMenuButtonClicked(ButtonMenuFragment.Action action, MessageView button, String recentSearch) {
        // Only BUTTON_OPEN acts, and only when a button view is given.
        switch (action) {
            case BUTTON_OPEN:
                if (button != null) {
                    button.openButton(recentSearch);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onMemberSelected(String gsbCode, String memberFullName, String memberSubtitle, String picHash) {
        UserCacheData userCache;
        String groupCode = chatFragment.conversation.sbCode;
        boolean isAdmin = appComponent.getCache().isGroupAdmin(chatFragment.conversation.sbCode);
        boolean isMe = gsbCode.equals(this.database.getSbCode());
        // Admins tapping another member get a popup with view profile, ban and make admin. Ban and
        // make admin pass chatFragment as "observer" in the request parameters and return true;
        // any other item returns false.
        if (isAdmin && !isMe) {
            PopupMenus.show(this, new PopupMenus.MenuCreator() {
                @Override
                public void onCreateMenu(FloatingContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                    MenuInflater inflater = getMenuInflater();
                    inflater.inflate(R.menu.admin_group_member_options, menu);
                    menu.setHeaderTitle(memberFullName);
                }
            }, new PopupMenus.ItemListener() {
                @Override
                public boolean onItemSelected(MenuItem item, View view, ContextMenu.ContextMenuInfo menuInfo) {
                    if (item.getItemId() == R.id.viewProfile) {
                        openProfile(gsbCode);
                        return true;
                    } else if (item.getItemId() == R.id.ban) {
                        appComponent.getApi().getGroupsApi().banMember(groupCode, gsbCode, new HashMap<String, Object>() {{
                            put("observer", chatFragment);
                        }});
                    } else if (item.getItemId() == R.id.makeAdmin) {
                        appComponent.getApi().getGroupsApi().makeAdmin(groupCode, gsbCode, new HashMap<String, Object>() {{
                            put("observer", chatFragment);
                        }});
                    } else return false;

                    return true;
                }
            });
        } else {

            // With server features on, a group in privacy mode "1" and a member who is not
            // accepted, only the profile picture viewer opens; every other path opens the full
            // profile.
            GroupCacheData groupCache = appComponent.getCache().getGroup(groupCode);
            if (groupCache != null) {
                if (ServerFeatures.isEnabled()) {
                    userCache = appComponent.getCache().getUser(gsbCode);

                    boolean acceptingTemp = (userCache != null && userCache.isAccepted());
                    if ("1".equals(groupCache.getPrivacyMode()) && !acceptingTemp) {
                        Intent i = new Intent(ChatActivity.this, ProfilePictureViewerActivity.class);
                        i.putExtra("title", memberFullName);
                        i.putExtra("sbcode", gsbCode);
                        i.putExtra("picHash", picHash);
                        ChatActivity.this.startActivity(i);
                    } else {
                        openProfile(gsbCode);
                    }
                } else {
                    openProfile(gsbCode);
                }
            } else {
                openProfile(gsbCode);
            }
        }
    }

    /**
     * Solicita exclusión de optimización de batería (Doze/App Standby)
     */
    public void requestBatteryOptimizationExemption() {
        // Opens the system prompt to exempt this package from battery optimization, addressed by a
        // "package:" URI.
        Intent intent = new Intent();
        String packageName = getPackageName();

        intent.setAction(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        intent.setData(Uri.parse("package:" + packageName));

        startActivity(intent);
    }

    @Override
    public void onActionDone() {
        // Each attachment popup callback starts its action and then hides the popup; this one
        // picks a location from the map.
        pickLocationFromMap();
        hidePopup();
    }

    @Override
    public void onFinished() {
        // Picks an audio file, then hides the popup.
        pickAudioFile();
        hidePopup();
    }

    @Override
    public void onAttachmentRequested() {
        // Starts the attachment flow, then hides the popup.
        startAttachment();
        hidePopup();
    }
}
