/*
 * Shows an options screen for one chat, identified by the sbCode extra. The chat is a contact, a
 * spot, or a spot the user owns. Menu rows are shown or hidden from the chat type, the admin
 * state, the synced chat settings and the launch extras, and each row starts an action: clearing
 * history, muting, phone or video calls, inviting, listing members, leaving or unsubscribing.
 * Group-service requests report to the retained ChatTaskFragment, which posts each response to the
 * main thread and passes it back to the activity. Leaving as an admin runs as a chain: fetch
 * members, then fetch users, then count admins, and only then leave or ask for a new admin. The
 * caller learns the outcome from the RESULT_* codes set before finish().
 */
package com.renlenix.spotbroslib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.renlenix.api.core.ApiService;
import com.renlenix.api.core.ResponseListener;
import com.renlenix.application.PermissionRequester;
import com.renlenix.application.RenlenixApplication;
import com.renlenix.base.AppContext;
import com.renlenix.base.BaseActivity;
import com.renlenix.base.BaseFragment;
import com.renlenix.base.MessageDialog;
import com.renlenix.base.ThemeUtils;
import com.renlenix.database.CurrentUserSession;
import com.renlenix.database.DatabaseHelper;
import com.renlenix.database.GroupCacheData;
import com.renlenix.database.SettingsStore;
import com.renlenix.utils.AppLog;
import com.renlenix.utils.Base64Utils;
import com.renlenix.utils.BitmapUtils;
import com.renlenix.utils.ErrorMessageUtils;
import com.renlenix.utils.PhoneFormatter;
import com.renlenix.utils.TaskProgressData;
import com.renlenix.utils.TypefaceUtils;
import com.renlenix.views.ListItemWithIconCheckableView;
import com.renlenix.views.ListItemWithIconView;
import com.renlenix.views.ProfileSummaryBar;

import app.core.events.callback.TaskCallbackItem;
import app.core.menu.ActionContextMenu;
import app.core.menu.ContextMenuHelper;
import app.core.service.protocol.base.ErrorInfo;
import app.core.service.protocol.base.ServiceEvent;
import app.core.service.protocol.responses.groups.MemberListResponse;
import app.core.service.protocol.responses.groups.UserListResponse;
import app.core.service.protocol.responses.model.MemberInfo;
import app.core.service.protocol.settings.groups.GroupModes;
import app.core.service.protocol.settings.groups.ServerFeatures;
import app.core.service.protocol.settings.sync.data.ChatSettings;
import app.core.service.protocol.settings.sync.events.GroupOperationEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Implements View.OnClickListener so the mute row, and any other view whose listener is this
 * activity, routes through the single onClick dispatcher.
 */
public class ChatOptionsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Launch extras read in onCreateActivity and updateMenuVisibility; EXTRA_SB_CODE and
     * EXTRA_SBCODE_KEY share the key string "sbcode", so both names address the same extra.
     */
    public static final String EXTRA_SB_CODE = "sbcode";
    public static final String EXTRA_CHAT_TYPE = "chatType";
    public static final String EXTRA_PUBLIC_SPOT = "publicSpot";
    public static final String EXTRA_USER_IS_SPOT_OWNER = "userIsSpotOwner";
    public static final String EXTRA_INVITE_OPTION_ENABLED = "inviteOptionEnabled";
    public static final String EXTRA_LEAVE_OPTION_TEXT = "leaveOptionText";

    /**
     * Each chat type selects a ProfileSummaryBar type (1, 2 or 3) and decides which menu rows are
     * visible; a value outside these three leaves the bar type unset and hides every
     * type-dependent row.
     */
    public static final int CHAT_TYPE_CONTACT = 0;
    public static final int CHAT_TYPE_SPOT = 1;
    public static final int CHAT_TYPE_SPOT_OWNER = 2;

    /**
     * Result codes returned to the caller, counting up from 1, the platform's first user-defined
     * value: ONE after returnToChat, TWO when backing out during a pending unsubscribe, THREE
     * after an unsubscribe succeeds, FOUR when backing out with leftSpot set, FIVE after leaving
     * the group, SIX with picked contacts.
     */
    public static final int RESULT_OK_ONE = 1;
    public static final int RESULT_OK_TWO = 2;
    public static final int RESULT_OK_THREE = 3;
    public static final int RESULT_OK_FOUR = 4;
    public static final int RESULT_OK_FIVE = 5;
    public static final int RESULT_OK_SIX = 6;

    /**
     * Set by returnSearchResult together with an empty Intent.
     */
    public static final int RESULT_SEARCH_CHAT = 1000;

    /**
     * Key for the picked sbCode list returned with RESULT_OK_SIX.
     */
    public static final String EXTRA_SBCODES = "sbcodes";

    public static final String EXTRA_SBCODE_KEY = "sbcode";

    /**
     * Key for the picked email list returned alongside EXTRA_SBCODES.
     */
    public static final String EXTRA_EMAILS = "emails";

    /**
     * Request codes handled in onActivityResult; REQUEST_CONTACT_SAVE goes to phone verification,
     * and REQUEST_CALL_PHONE is used for the contact-insert screen, so returning from it tries to
     * open the call.
     */
    public static final int REQUEST_SUGGEST_APP = 0;
    public static final int REQUEST_PICK_CONTACTS = 1;
    private static final int REQUEST_CODE_PRIVATE = 2;
    public static final int REQUEST_CALL_PHONE = 3;
    public static final int REQUEST_CONTACT_SAVE = 4;

    /**
     * Code of the chat being configured; every database lookup, service request and launched
     * screen here is keyed by it.
     */
    private String spotSbCode;
    private String spotName;
    private boolean publicSpot;
    private boolean userIsSpotOwner;
    /**
     * Starts from the database in onCreateActivity and is changed by GaveAdmin/RemovedAdmin
     * events; it controls the admin row and whether leaving takes the member-count path.
     */
    private boolean userIsAdmin;
    /**
     * Only changed in updateMenuVisibility, when the launch intent carries
     * EXTRA_LEAVE_OPTION_TEXT; it picks the leave title and the confirmation text.
     */
    private boolean leaveAsDistributionList;
    private int chatType;

    /**
     * Reloaded in updateMenuVisibility and startPhoneCall; startVideoCall reads it without
     * reloading, so it depends on one of those having run first.
     */
    private ChatSettings chatSettings;
    private ProfileSummaryBar profileSummaryBar;
    private LinearLayout statusBarLayout;

    private View menuClearHistory;
    private View menuSuggestApp;
    private View menuListMembers;
    private View menuInviteContacts;
    private View menuAdminGroup;
    private View menuSendPing;
    private ListItemWithIconCheckableView menuMuteChat;
    private View menuCall;
    private View menuVideoCall;
    private View menuRemoveApp;
    private View menuLeaveSpot;
    private View menuSpotCloud;

    /**
     * Set by startPhoneCall to the chat's number with dashes removed and a leading "+";
     * onActivityResult and findContactId read this normalised form.
     */
    private String phoneNumber;
    /**
     * Holds the allowed-prefix list from the chat settings and is handed to
     * PhoneVerificationActivity; it stays empty when no settings exist.
     */
    private List<Integer> groupMemberIds;
    /**
     * Retained fragment that acts as the observer for every group-service request made here, and
     * carries the unsubscribed/leftSpot flags.
     */
    private ChatTaskFragment taskFragment;

    /**
     * Member list from the MemberListResponse in ChatTaskFragment; it must be filled before the
     * UserListResponse case counts admins against it.
     */
    private List<MemberInfo> distributionLists;

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setContentView(R.layout.chat_options_activity);

        final ActionBar collapsingActionBar = getSupportActionBar();
        if (collapsingActionBar != null) {
            collapsingActionBar.T(null);
            collapsingActionBar.Y(true);
            collapsingActionBar.T(getResources().getDrawable(android.R.color.transparent));
        }

        // The translucent status flag lets content draw under the status bar, so the statusBar
        // spacer below is sized to the bar's height.
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // Missing extras fall back to a contact chat, a public spot and a non-owner.
        Intent intent = getIntent();
        spotSbCode = intent.getStringExtra(EXTRA_SB_CODE);
        chatType = intent.getIntExtra(EXTRA_CHAT_TYPE, CHAT_TYPE_CONTACT);
        publicSpot = intent.getBooleanExtra(EXTRA_PUBLIC_SPOT, true);
        userIsSpotOwner = intent.getBooleanExtra(EXTRA_USER_IS_SPOT_OWNER, false);

        // Determine if the user is administrator
        userIsAdmin = appContext.getDatabase().isAdmin(spotSbCode);

        profileSummaryBar = (ProfileSummaryBar) findViewById(R.id.profile_summary_bar);
        statusBarLayout = (LinearLayout) findViewById(R.id.statusBar);
        // Spacer height in pixels: a device reporting a 63 px bar gets 63; when getStatusBarHeight
        // finds no resource and returns 0, the fallback 24 is used.
        ViewGroup.LayoutParams layoutParams = statusBarLayout.getLayoutParams();
        int height = (int) getStatusBarHeight();
        layoutParams.height = height != 0 ? (int) getStatusBarHeight() : 24;
        statusBarLayout.setLayoutParams(layoutParams);
        profileSummaryBar.setSbCode(spotSbCode);
        // Maps contact to 1, spot to 2 and owner spot to 3; the owner case is last, so it needs no
        // break.
        switch (chatType) {
            case CHAT_TYPE_CONTACT:
                profileSummaryBar.setType(1);
                break;

            case CHAT_TYPE_SPOT:
                profileSummaryBar.setType(2);
                break;

            case CHAT_TYPE_SPOT_OWNER:
                profileSummaryBar.setType(3);
        }
        // loadData runs before getName so spotName holds the loaded name; onStart repeats both
        // steps when the screen returns.
        profileSummaryBar.loadData();
        spotName = profileSummaryBar.getName();

        // Load the background scaled to the size of the view once it has been laid out
        final ImageView background = (ImageView) findViewById(R.id.bg);
        // Width and height are known only after layout, so decoding waits for it; the listener
        // stays registered, so every global layout pass decodes and sets the bitmap again.
        background.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = background.getWidth();
                int height = background.getHeight();

                Bitmap bgBitmap = BitmapUtils.decodeResource(getResources(), R.drawable.background_blue, width, height);
                // When decoding fails or image backgrounds are turned off in the theme, the view
                // keeps whatever its layout gives it.
                if (bgBitmap != null && ThemeUtils.isImageBackgroundEnabled()) {
                    bgBitmap = BitmapUtils.scale(bgBitmap, width, height, true, false);
                    background.setImageBitmap(bgBitmap);
                }
            }
        });

        menuClearHistory = findViewById(R.id.menu_clear_history);
        menuSuggestApp = findViewById(R.id.menu_suggest_app);
        menuListMembers = findViewById(R.id.menu_list_members);
        menuInviteContacts = findViewById(R.id.menu_invite_contacts);
        menuAdminGroup = findViewById(R.id.menu_admin_group);
        menuSendPing = findViewById(R.id.menu_send_ping);
        menuMuteChat = findViewById(R.id.menu_mute_chat);
        // With auto-toggle off, a tap changes nothing by itself; onClick toggles the row and then
        // stores the new state, so the checkmark and the saved setting stay together.
        menuMuteChat.setAutoToggle(false);
        // The initial mute state uses the same key pair (sbCode and public-spot flag) that onClick
        // writes.
        boolean muted = appContext.getNotificationSettings().isMuted(spotSbCode, isPublicSpotChat());
        menuMuteChat.setChecked(muted);
        menuMuteChat.setOnClickListener(this);
        menuCall = findViewById(R.id.menu_call);
        menuVideoCall = findViewById(R.id.menu_videocall);
        menuRemoveApp = findViewById(R.id.menu_remove_app);
        menuLeaveSpot = findViewById(R.id.menu_leave_spot);
        menuSpotCloud = findViewById(R.id.menu_spot_cloud);

        handler = new Handler();

        FragmentManager fm = getSupportFragmentManager();
        // ChatTaskFragment keeps its instance (setRetainInstance in its constructor), so after
        // recreation the one found under "asyncTask" keeps its flags and pending observers; a new
        // one is added only when none is found.
        taskFragment = (ChatTaskFragment) fm.b0("asyncTask");

        if (taskFragment == null) {
            taskFragment = new ChatTaskFragment();
            fm.j().k(taskFragment, "asyncTask").q();
        }

        // Must run after every menu view is found, because it sets the visibility of each one.
        updateMenuVisibility();
        setSupportProgressBarIndeterminateVisibility(false);
    }

    @Override
    public void onSpotEvent(final TaskCallbackItem eventType, final int errorCode, final List<String> sbCodes) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (eventType) {
                    case GaveAdmin:
                        // Only the first code of the list is checked, and only a match with this
                        // chat changes the admin flag; the list must not be empty for these two
                        // events.
                        String sbCode = sbCodes.get(0);
                        if (spotSbCode.equals(sbCode)) {
                            userIsAdmin = true;
                            updateMenuVisibility();
                        }
                        break;

                    case RemovedAdmin:
                        sbCode = sbCodes.get(0);
                        if (spotSbCode.equals(sbCode)) {
                            userIsAdmin = false;
                            updateMenuVisibility();
                        }
                        break;

                    case PermissionDenied:
                        // Only this one error code shows the leave-permission dialog; other
                        // PermissionDenied codes are ignored, and the OK button just dismisses it.
                        if (errorCode == 285212741) {
                            new AlertDialog.Builder(new ContextThemeWrapper(ChatOptionsActivity.this, R.style.AlertDialog))
                                    .setMessage(R.string.permission_denied_leave_group)
                                    .setPositiveButton(android.R.string.ok, new android.content.DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    })
                                    .setCancelable(false)
                                    .show();
                        }
                        break;

                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Fresh result Intent, filled only in the contact-picker case.
        Intent data = new Intent();
        switch (requestCode) {
            case REQUEST_SUGGEST_APP:
                // When the suggestion screen returns RESULT_OK_ONE this screen closes without
                // setting a result of its own; any other result keeps it open.
                if (resultCode == RESULT_OK_ONE) {
                    finish();
                }
                break;

            case REQUEST_PICK_CONTACTS:
                if (resultCode == Activity.RESULT_OK) {
                    // The picker returns its lists under "sbcodeList" and "emailList"; they are
                    // passed on under this activity's own keys with RESULT_OK_SIX.
                    ArrayList<String> sbCodes = intent.getStringArrayListExtra("sbcodeList");
                    ArrayList<String> emails = intent.getStringArrayListExtra("emailList");
                    data.putStringArrayListExtra(EXTRA_SBCODES, sbCodes);
                    data.putStringArrayListExtra(EXTRA_EMAILS, emails);
                    setResult(RESULT_OK_SIX, data);
                    finish();
                }
                break;

            case REQUEST_CONTACT_SAVE:
                if (resultCode == Activity.RESULT_OK) {
                    // After phone verification succeeds, the call continues as in startPhoneCall:
                    // offer to save an unknown number, otherwise open the call.
                    if (!isContactSaved(phoneNumber)) {
                        // Copies the number at this moment for the click handler, because the
                        // field may be rewritten by another startPhoneCall before the button is
                        // pressed.
                        final String value = phoneNumber;
                        new AlertDialog.Builder(new ContextThemeWrapper(ChatOptionsActivity.this, R.style.AlertDialog))
                                .setMessage(R.string.contact_not_saved)
                                .setPositiveButton(R.string.add_contact, new android.content.DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
                                        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
                                        intent.putExtra(ContactsContract.Intents.Insert.NAME, appContext.getDatabase().getContactName(spotSbCode));
                                        intent.putExtra(ContactsContract.Intents.Insert.PHONE, value);
                                        intent.putExtra(ContactsContract.Intents.Insert.FINISH_ACTIVITY_ON_SAVE_COMPLETED, true);
                                        // Started with REQUEST_CALL_PHONE, so leaving the contact
                                        // editor, saved or not, comes back into the call attempt
                                        // below.
                                        startActivityForResult(intent, REQUEST_CALL_PHONE);
                                    }
                                })
                                .setNeutralButton(R.string.menu_cancel_text, null)
                                .show();
                    } else {
                        openContactInIxnolin();
                    }
                }

                break;

            case REQUEST_CALL_PHONE:
                // Runs for any result code; if the number still matches no contact,
                // openContactInIxnolin does nothing.
                openContactInIxnolin();
                break;

            case REQUEST_CODE_PRIVATE:
                // Refreshes rows and profile data; any exception here is printed and the screen
                // stays as it was.
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        updateMenuVisibility();
                        profileSummaryBar.loadData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // unsubscribed is set on confirming an unsubscribe and cleared by the success response, so
        // backing out while the request is pending reports TWO; TWO wins over FOUR, and with
        // neither flag no result is set here.
        if (taskFragment.unsubscribed) {
            setResult(RESULT_OK_TWO);
        } else if (taskFragment.leftSpot) {
            setResult(RESULT_OK_FOUR);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; ids with no branch here are ignored.
        Map<String, String> row = new TreeMap<String, String>();
        int id = v.getId();

        if (id == R.id.profile_summary_bar) {
            openProfile();
        } else if (id == R.id.menu_clear_history) {
            confirmClearHistory();
        } else if (id == R.id.menu_suggest_app) {
            suggestApp();
        } else if (id == R.id.menu_invite_contacts) {
            openInviteContacts();
        } else if (id == R.id.menu_list_members) {
            openMemberList();
        } else if (id == R.id.menu_mute_chat) {
            // Toggle first so isChecked() returns the new state that is then written to the
            // notification controller.
            menuMuteChat.toggle();
            appContext.getNotificationController().setMuted(menuMuteChat.isChecked(), spotSbCode, isPublicSpotChat());
        } else if (id == R.id.menu_send_ping) {
            returnToChat();
        } else if (id == R.id.menu_call) {
            startPhoneCall();
        } else if (id == R.id.menu_videocall) {
            startVideoCall();
        } else if (id == R.id.menu_admin_group) {
            showAdminMenu();
        } else if (id == R.id.menu_remove_app) {
            confirmUnsubscribe();
        } else if (id == R.id.menu_search_chat) {
            returnSearchResult();
        } else if (id == R.id.menu_leave_spot) {
            confirmLeaveSpot();
        } else if (id == R.id.menu_spot_cloud) {
            openCloud();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home button closes the screen without setting a result.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads data and the name each time the screen becomes visible, so edits made on the
        // profile screen show up, then starts the bar's updates and reapplies the regular font to
        // the content tree.
        profileSummaryBar.loadData();
        spotName = profileSummaryBar.getName();
        profileSummaryBar.startUpdates();
        TypefaceUtils.applyFont(findViewById(R.id.content),
                TypefaceUtils.Fonts.Style.Regular);
    }

    /**
     * True only when a cached group exists and its spot flag is exactly "1"; a missing cache entry
     * gives false.
     */
    private boolean isSpotFlagSet(String groupCode) {
        final GroupCacheData spotData = AppContext.getInstance().getDatabase().getGroupCache(groupCode);
        return spotData != null ? "1".equals(spotData.getSpotFlag()) : false;
    }

    /**
     * Only a CHAT_TYPE_SPOT chat launched with publicSpot counts; contact and owner chats never
     * do, even with the extra set.
     */
    private boolean isPublicSpotChat() {
        return chatType == CHAT_TYPE_SPOT && publicSpot;
    }

    /**
     * Popup built through ContextMenuHelper; a Bans or Admins choice opens
     * UserListFragmentActivity with requestCode 2 or 3 (openMemberList uses 1), and other items
     * return false.
     */
    private void showAdminMenu() {
        ContextMenuHelper.show(this, new ContextMenuHelper.MenuCreator() {
            @Override
            public void onCreateMenu(ActionContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                getMenuInflater().inflate(R.menu.admin_group, menu);
                menu.setHeaderTitle(R.string.administrate);
            }
        }, new ContextMenuHelper.MenuItemHandler() {
            @Override
            public boolean onItemSelected(MenuItem item, View v, ContextMenu.ContextMenuInfo menuInfo) {
                if (item.getItemId() == R.id.admin_bans) {
                    // The request code goes as an intent extra, not through
                    // startActivityForResult, so nothing comes back to onActivityResult.
                    Intent intent = new Intent(ChatOptionsActivity.this, UserListFragmentActivity.class);
                    intent.putExtra("sourceSBCode", spotSbCode);
                    intent.putExtra("requestCode", 2);
                    intent.putExtra("sourceName", spotName);
                    startActivity(intent);
                    return true;
                } else if (item.getItemId() == R.id.admin_admins) {
                    Intent intent = new Intent(ChatOptionsActivity.this, UserListFragmentActivity.class);
                    intent.putExtra("sourceSBCode", spotSbCode);
                    intent.putExtra("requestCode", 3);
                    intent.putExtra("sourceName", spotName);
                    startActivity(intent);
                    return true;
                }

                return false;
            }
        });
    }

    private void startPhoneCall() {

        // Example of the normalisation below: a stored "34-600111222" becomes "+34600111222"; an
        // empty or null number is left unchanged.
        phoneNumber = AppContext.getInstance().getDatabase().getPhoneNumber(spotSbCode);

        CurrentUserSession session = new CurrentUserSession(null);
        String userPhoneNumber = session.getPhoneNumber();
        groupMemberIds = new ArrayList<Integer>();

        // Without chat settings the validation mode stays "DISABLED", so an unverified user only
        // sees the disabled-validation notice.
        String phoneValidation = "DISABLED";
        chatSettings = SettingsStore.getChatSettings();

        if (chatSettings != null) {
            groupMemberIds = chatSettings.getAllowedPrefixes();
            phoneValidation = chatSettings.getPhoneValidation();
        }

        try {
            if (!TextUtils.isEmpty(phoneNumber)) {
                phoneNumber = phoneNumber.replace("-", "");
                phoneNumber = "+" + phoneNumber;
            }

            // If the user's phone number isn't defined we show a menu for the user to configure the
            // phone number
            if (TextUtils.isEmpty(userPhoneNumber) || (userPhoneNumber != null && userPhoneNumber.equals("34-12345678"))) {
                // Both "MANDATORY" and "OPTIONAL" offer verification; any other mode just shows
                // the notice and no call is made.
                if (phoneValidation.equals("MANDATORY") || phoneValidation.equals("OPTIONAL")) {
                    new AlertDialog.Builder(new ContextThemeWrapper(ChatOptionsActivity.this, R.style.AlertDialog))
                            .setMessage(R.string.verify_phone_number_on_chat)
                            .setPositiveButton(R.string.text_yes, new android.content.DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    // Reads the stored user number when the button is pressed;
                                    // verification reports back with REQUEST_CONTACT_SAVE, which
                                    // continues the call in onActivityResult.
                                    String numberTo = DatabaseHelper.UserSettings.getPhoneNumber();
                                    PhoneVerificationActivity.start(ChatOptionsActivity.this, numberTo, groupMemberIds, REQUEST_CONTACT_SAVE);
                                }
                            })
                            .setNeutralButton(R.string.text_no, null)
                            .show();
                } else {
                    new AlertDialog.Builder(new ContextThemeWrapper(ChatOptionsActivity.this, R.style.AlertDialog))
                            .setMessage(R.string.disabled_phone_number_validation)
                            .setPositiveButton(R.string.text_ok, null)
                            .show();
                }
            } else {

                // The call app opens a contact row, so a number with no saved contact must first
                // be added through the system insert screen.
                if (!isContactSaved(phoneNumber)) {
                    final String number = phoneNumber;
                    new AlertDialog.Builder(new ContextThemeWrapper(ChatOptionsActivity.this, R.style.AlertDialog))
                            .setMessage(R.string.contact_not_saved)
                            .setPositiveButton(R.string.add_contact, new android.content.DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
                                    intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
                                    intent.putExtra(ContactsContract.Intents.Insert.NAME, appContext.getDatabase().getContactName(spotSbCode));
                                    intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
                                    intent.putExtra(ContactsContract.Intents.Insert.FINISH_ACTIVITY_ON_SAVE_COMPLETED, true);
                                    startActivityForResult(intent, REQUEST_CALL_PHONE);
                                }
                            })
                            .setNeutralButton(R.string.menu_cancel_text, null)
                            .show();
                } else {
                    openContactInIxnolin();
                }
            }
        } catch (Exception ignore) {
            // no op
        }
    }

    private void confirmClearHistory() {
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int button) {
                // Only the positive button acts; "No" just closes the dialog.
                if (button == DialogInterface.BUTTON_POSITIVE) {
                    DatabaseHelper database = appContext.getDatabase();
                    database.deleteMessages(spotSbCode);
                    // Resets the chat's last-message summary with the values shown so lists stop
                    // showing the deleted text; the screen then closes without setting a result.
                    database.updateLastMessage(spotSbCode, 0, -1L, -666L, "");
                    finish();
                }
            }
        };

        new AlertDialog.Builder(new ContextThemeWrapper(ChatOptionsActivity.this, R.style.AlertDialog))
                .setTitle(spotName)
                .setMessage(R.string.msg_confirm_clear_h)
                .setPositiveButton(R.string.text_yes, onClickListener)
                .setNeutralButton(R.string.text_no, null)
                .show();
    }

    private void openCreateSpotMenu() {
        // Delegates directly to showGroupModeMenu.
        showGroupModeMenu();
    }

    private void openInviteContacts() {

        // The cached group entry must exist here, since its mode is read without a null check.
        GroupCacheData spotData = AppContext.getInstance().getDatabase().getGroupCache(spotSbCode);
        boolean isDistributionList = GroupModes.isDistributionList(spotData.getGroupMode());

        // !isDistributionList is the eighth argument, so distribution lists are opened in the
        // picker with that option off; the picker's lists come back through onActivityResult.
        ContactPickerActivity.startPicker(this, getServices().getDatabase(),
                null, spotSbCode, 1,
                1, true, !isDistributionList, null, ServerFeatures.isAdvancedMode());
    }

    private void confirmLeaveAsLastAdmin() {

        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int button) {
                // Only OK opens UsersPickerActivity for this group; Cancel shares the listener but
                // falls through without acting.
                if (button == DialogInterface.BUTTON_POSITIVE) {
                    Intent intent = new Intent(RenlenixApplication.getAppContext(), UsersPickerActivity.class);
                    intent.putExtra("SourceGroupSBCode", spotSbCode);
                    startActivity(intent);
                    AppLog.log("you are the last Admin and can not leave the group");
                }
            }
        };
        new AlertDialog.Builder(this)
                .setTitle(R.string.attention)
                .setMessage(R.string.msg_confirm_leave_listdistribution_being_last_admin)
                .setPositiveButton(android.R.string.ok, onClickListener)
                .setNeutralButton(android.R.string.cancel, onClickListener)
                .show();
    }

    private void confirmLeaveSpot() {
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int button) {
                // Advanced mode: a creator holding the owner flag whose spot flag is not set
                // leaves at once; everyone else goes through leaveSpotWithObserver, where admins
                // first get a member count; only basic mode shows a progress message.
                if (button == DialogInterface.BUTTON_POSITIVE) {
                    if (ServerFeatures.isAdvancedMode()) {
                        if (isCurrentUserCreator(spotSbCode) && hasOwnerFlag(spotSbCode) && !isSpotFlagSet(spotSbCode)) {
                            leaveSpot();
                        } else {
                            leaveSpotWithObserver();
                        }
                    } else {
                        showProgress(R.string.msg_leaving_generic);
                        leaveSpot();
                    }
                }
            }
        };

        int title;
        int message;
        // The wording follows leaveAsDistributionList as set by the last updateMenuVisibility.
        if (leaveAsDistributionList) {
            title = R.string.leave_own_distribution_list;
            message = R.string.msg_confirm_leave_own_distribution_list;
        } else {
            title = R.string.leave_spot;
            message = R.string.msg_confirm_leave_spot;
        }
        new AlertDialog.Builder(new ContextThemeWrapper(ChatOptionsActivity.this, R.style.AlertDialog))
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onClickListener)
                .setNeutralButton(android.R.string.cancel, onClickListener)
                .show();
    }

    private void openMemberList() {
        // requestCode 1 asks UserListFragmentActivity for the member list, next to the 2 and 3
        // used by the admin menu.
        Intent intent = new Intent(this, UserListFragmentActivity.class);
        intent.putExtra("sourceSBCode", spotSbCode);
        intent.putExtra("requestCode", 1);
        intent.putExtra("sourceName", spotName);
        startActivity(intent);
    }

    private void startVideoCall() {

        StringBuilder videoCallId = new StringBuilder();
        String subject = null;
        String userName = null;

        // The room id must be the same for everyone in the conversation: a spot uses the Base64 of
        // its own code.
        if (chatType == CHAT_TYPE_SPOT) {
            // The cached group entry must exist for a spot chat, since its name becomes the call
            // subject.
            final GroupCacheData spotData = AppContext.getInstance().getDatabase().getGroupCache(spotSbCode);
            videoCallId.append(Base64Utils.encode(spotSbCode));
            subject = spotData.getName();

            CurrentUserSession session = new CurrentUserSession(null);
            userName = session.getName();
        } else if (chatType == CHAT_TYPE_CONTACT) {

            // A contact chat sorts both codes and joins index 1 then index 0, so both sides build
            // one id; for "a3" and "b7" the sorted list is [a3, b7] and "b7a3" is encoded.
            List<String> sbCodes = new ArrayList<>();
            CurrentUserSession session = new CurrentUserSession(null);

            sbCodes.add(session.getSbCode());
            sbCodes.add(spotSbCode);

            Collections.sort(sbCodes);
            videoCallId.append(Base64Utils.encode(sbCodes.get(1) + sbCodes.get(0)));
            subject = spotName + " / " + session.getName();
            userName = session.getName();
        }

        String videoCallUrl;

        // If there isn't an ID, then don't continue
        if (TextUtils.isEmpty(videoCallId.toString())) return;

        // Without chat settings there is no call server to use
        if(chatSettings == null) return;

        // One configured server value selects the first host; every other value, including null,
        // uses the public meeting server.
        if ("IXNOLIN".equals(chatSettings.getVideoCallServer())) {

            // The fragment turns off deep linking and passes the URI-encoded subject and display
            // name wrapped in double quotes.
            videoCallUrl = "https://meet.videocall.example/" + videoCallId +
                    "#config.disableDeepLinking=true" +
                    "&config.subject=\"" + Uri.encode(subject) +
                    "\"" +
                    "&userInfo.displayName=\"" + Uri.encode(userName) + "\"";
        } else {
            videoCallUrl = "https://meet.jit.si/" + videoCallId +
                    "#config.disableDeepLinking=true" +
                    "&config.subject=\"" + Uri.encode(subject) +
                    "\"" +
                    "&userInfo.displayName=\"" + Uri.encode(userName) + "\"";
        }

        // The WebView is started only once PermissionRequester reports the permission granted; the
        // URL variable can be captured because it is assigned once on each branch.
        PermissionRequester.request(this, new PermissionRequester.OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                Intent intent = new Intent(ChatOptionsActivity.this, WebViewActivity.class);
                intent.putExtra("url", videoCallUrl);
                startActivity(intent);
            }
        });
    }

    private void updateMenuVisibility() {

        boolean isContact = chatType == CHAT_TYPE_CONTACT;
        boolean isSpotOwner = chatType == CHAT_TYPE_SPOT_OWNER;
        boolean isSpot = chatType == CHAT_TYPE_SPOT;
        // True for each of the three known chat types, so an unknown type hides history clearing
        // and muting.
        boolean isSpotLike = (isContact || isSpotOwner || isSpot);

        GroupCacheData groupData = appContext.getDatabase().getGroupCache(spotSbCode);
        boolean isOptIn = false;
        if (groupData != null) {
            isOptIn = "1".equals(groupData.getSpotFlag());
        }

        boolean admin = appContext.getDatabase().isAdmin(spotSbCode);

        setViewVisible(menuClearHistory, isSpotLike);
        setViewVisible(menuSuggestApp, isSpotOwner);
        // isPublicSpotChat is only true for CHAT_TYPE_SPOT, so inviting and the member list show
        // exactly for spot chats.
        setViewVisible(menuInviteContacts, isPublicSpotChat() || isSpot);
        setViewVisible(menuListMembers, isPublicSpotChat() || isSpot);
        // Uses the userIsAdmin field, which admin events keep up to date, so the row follows
        // GaveAdmin/RemovedAdmin changes without another database read.
        setViewVisible(menuAdminGroup, userIsAdmin);

        // A false EXTRA_INVITE_OPTION_ENABLED hides inviting after the line above, overriding the
        // chat-type rule; it defaults to true.
        if(!getIntent().getBooleanExtra(EXTRA_INVITE_OPTION_ENABLED, true))
            setViewVisible(menuInviteContacts, false);

        setViewVisible(menuSendPing, isContact);
        setViewVisible(menuMuteChat, isSpotLike);

        String phoneNumber = AppContext.getInstance().getDatabase().getPhoneNumber(spotSbCode);

        // Same missing-number rule as startPhoneCall: empty, or the one fixed number string,
        // counts as no number.
        boolean phoneNumberIsNull = TextUtils.isEmpty(phoneNumber) || (phoneNumber != null && phoneNumber.equals("34-12345678"));

        boolean enablePhoneCall = false;
        boolean enableVideoCall = false;

        chatSettings = SettingsStore.getChatSettings();
        if (chatSettings != null) {
            enablePhoneCall = chatSettings.isPhoneCallEnabled();

            // The video row shows when the configured server is one of the two recognised values,
            // whatever the chat type; without settings both call rows stay hidden.
            if(chatSettings.getVideoCallServer() != null)
                enableVideoCall = ("JITSI".equals(chatSettings.getVideoCallServer())
                        || "IXNOLIN".equals(chatSettings.getVideoCallServer()));
        }

        // Phone calls also need a contact chat and a usable number, on top of the settings switch.
        enablePhoneCall = enablePhoneCall && isContact && !phoneNumberIsNull;

        setViewVisible(menuCall, enablePhoneCall);
        setViewVisible(menuVideoCall, enableVideoCall);
        setViewVisible(menuRemoveApp, isSpotOwner);

        setViewVisible(menuLeaveSpot, isSpot);

        // The extra is read only when present, so without it the flag keeps its earlier value; the
        // leave row is assumed to be a ListItemWithIconView for the retitle.
        if (getIntent().hasExtra(EXTRA_LEAVE_OPTION_TEXT)) {
            leaveAsDistributionList = getIntent().getBooleanExtra(EXTRA_LEAVE_OPTION_TEXT, false);
        }
        if (leaveAsDistributionList) {
            ((ListItemWithIconView) menuLeaveSpot).setTitle(getString(R.string.leave_own_distribution_list));
        }

        boolean spotCloudOptionAvailable = true;
        // The cloud row is hidden only when advanced mode is off and the chat is not a spot; owner
        // and contact chats still see it in advanced mode.
        if (!ServerFeatures.isAdvancedMode() && !isSpot) {
            spotCloudOptionAvailable = false;
        }
        setViewVisible(menuSpotCloud, spotCloudOptionAvailable);
    }

    private void openProfile() {
        Intent intent = null;

        // An Intent is built only for the three known chat types; any other type makes the tap do
        // nothing.
        switch (chatType) {
            case CHAT_TYPE_CONTACT:
            case CHAT_TYPE_SPOT:
            case CHAT_TYPE_SPOT_OWNER:
                intent = new Intent(this, ProfileActivity.class);
                intent.putExtra("intent.profile.extra.SBCODE", spotSbCode);
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    private void confirmUnsubscribe() {
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int button) {
                if (button == DialogInterface.BUTTON_POSITIVE) {
                    // The flag is set before the request, so backing out while it runs reports
                    // RESULT_OK_TWO; the success response clears it and returns RESULT_OK_THREE
                    // instead.
                    taskFragment.unsubscribed = true;
                    showProgress(R.string.text_unsubscribing_app);
                    // The retained fragment is passed under "observer" so the response reaches it
                    // even if the activity has been recreated.
                    getServices().getApi().getGroupService().unsubscribeApp(spotSbCode, new HashMap<String, Object>() {{
                        put("observer", taskFragment);
                    }});
                }
            }
        };

        new AlertDialog.Builder(this)
                .setTitle(spotName)
                .setMessage(R.string.unsubscribe_confirmation_msg)
                .setPositiveButton(android.R.string.ok, onClickListener)
                .setNeutralButton(android.R.string.cancel, onClickListener)
                .show();
    }

    private void returnSearchResult() {
        setResult(RESULT_SEARCH_CHAT, new Intent());
        finish();
    }

    private void returnToChat() {
        setResult(RESULT_OK_ONE);
        finish();
    }

    private void openCloud() {
        Intent intent = new Intent(this, CloudActivity.class);
        intent.putExtra("com.renlenix.spotbroslib2.sbcde", spotSbCode);
        // Opens the cloud screen in mode 2 with this chat's code under the key CloudActivity
        // reads.
        intent.putExtra("com.renlenix.spotbroslib2.mode", 2);
        startActivity(intent);
    }

    private void suggestApp() {
        Intent intent = new Intent(this, ShareAndForwardActivity.class);
        intent.setAction("com.renlenix.actions.ACTION_SUGGEST_APP");
        intent.putExtra("appSBCode", spotSbCode);
        intent.putExtra("appName", spotName);
        // A RESULT_OK_ONE from the share screen closes this screen (see onActivityResult).
        startActivityForResult(intent, REQUEST_SUGGEST_APP);
    }

    private void setViewVisible(View view, boolean visible) {
        // GONE rather than INVISIBLE, so hidden rows take no space in the menu list.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension; returns 0 when the resource is
        // missing, which the caller turns into the 24 px fallback.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void showGroupModeMenu() {
        ContextMenuHelper.show(this, new ContextMenuHelper.MenuCreator() {
            @Override
            public void onCreateMenu(ActionContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                getMenuInflater().inflate(R.menu.select_group_mode, menu);
                menu.setHeaderTitle(R.string.create_spot_select_mode);
            }
        }, new ContextMenuHelper.MenuItemHandler() {
            @Override
            public boolean onItemSelected(MenuItem item, View v, ContextMenu.ContextMenuInfo menuInfo) {
                String groupMode = null;

                // Either item gives a non-null mode and starts SpotDataActivity; any other item
                // returns false and leaves the menu to its default handling.
                if (item.getItemId() == R.id.normalGroup) {
                    groupMode = "";
                } else if (item.getItemId() == R.id.distributionList) {
                    groupMode = "";
                }

                if (groupMode != null) {
                    Intent intent = new Intent(RenlenixApplication.getAppContext(), SpotDataActivity.class);
                    // CLEAR_TOP with SINGLE_TOP reuses a running SpotDataActivity in the task,
                    // clearing what lies above it and delivering the intent to that instance.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("inputGroupMode", groupMode);
                    intent.putExtra(EXTRA_SB_CODE, spotSbCode);
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });
    }

    private void openIxnolinPhoneCall(long contactID) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);

            // Points ACTION_VIEW at the contacts data row found by findContactId, with a
            // call-specific MIME type and one fixed target package.
            Uri uri = Uri.parse("content://com.android.contacts/data/" + contactID);
            intent.setDataAndType(uri, "vnd.android.cursor.item/vnd.com.ixnolin.phone.call");
            intent.setPackage("com.ixnolin.phone");

            startActivity(intent);

        } catch (ActivityNotFoundException e) {
            final String message = getString(R.string.install_ixnolin_phone);
            new AlertDialog.Builder(new ContextThemeWrapper(ChatOptionsActivity.this, R.style.AlertDialog))
                    .setMessage(message)
                    .setPositiveButton(R.string.download, new android.content.DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google" +
                                    ".com/store/apps/details?id=com.ixnolin.phone"));
                            startActivity(browserIntent);
                        }
                    })
                    .setNeutralButton(android.R.string.cancel, null)
                    .show();
        }

    }

    private boolean isContactSaved(String phoneNumber) {
        boolean exists = false;
        // A null number gives false without a query; otherwise any row returned by the
        // phone-lookup filter counts as a saved contact.
        if (phoneNumber != null) {
            Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
            String[] columns = new String[]{"", PhoneLookup.NUMBER, PhoneLookup.DISPLAY_NAME};
            Cursor c = getContentResolver().query(uri, columns, null, null, null);
            try {
                if (c.moveToFirst()) {
                    exists = true;
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return exists;
    }

    /**
     * The argument is the starting result: the caller passes -1 so the scan runs, and -1 comes
     * back when no phone row matches.
     */
    private long findContactId(long contactID) throws NumberParseException {

        // Errors on this first value are thrown to the caller, which treats them as no match.
        Phonenumber.PhoneNumber senderAddress = PhoneNumberUtil.getInstance().G0(phoneNumber, null);

        Cursor pCur = getContentResolver()
                .query(Phone.CONTENT_URI, null, null, null, null);
        // Scans every phone row until a match sets contactID; moveToNext comes first, so the
        // cursor moves once more after the match before the loop stops.
        while (pCur.moveToNext() && contactID == -1) {
            String contactNumber = pCur.getString(pCur
                    .getColumnIndex(Phone.NUMBER));
            // Each stored number has spaces removed and goes through PhoneFormatter with "34"
            // before the comparison; if that fails, phoneContact stays null and the row cannot
            // match.
            contactNumber = contactNumber.replace(" ", "");
            Phonenumber.PhoneNumber phoneContact = null;
            try {
                contactNumber = PhoneFormatter.format(contactNumber, "34");
                phoneContact = PhoneNumberUtil.getInstance().G0(contactNumber, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (senderAddress.equals(phoneContact)) {
                contactID = pCur.getLong(pCur.getColumnIndex(""));
            }
        }
        pCur.close();

        return contactID;
    }

    private void leaveSpotWithObserver() {
        // Admins may be the last admin, so the member list is fetched first; the response chain in
        // ChatTaskFragment then decides whether to leave or ask for a new admin.
        if (userIsAdmin) {
            AppContext.getInstance().getApi().getGroupService().fetchMembers(spotSbCode,
                    new HashMap<String, Object>() {{
                        put("observer", taskFragment);
                    }});
        } else {
            leaveSpot();
        }
    }

    private void registerSpotObserver() {
        // Second step of the admin leave chain: the user list that comes back is counted against
        // distributionLists, which the member-list response has just filled.
        AppContext.getInstance().getApi().getGroupService().fetchUsers(spotSbCode, new HashMap<String, Object>() {{
            put("observer", taskFragment);
        }});
    }

    private void openContactInIxnolin() {
        // -1 means no contact; parse or lookup exceptions keep it at -1, so nothing opens and no
        // message is shown.
        long contactID = -1;
        try {
            contactID = findContactId(-1);
        } catch (Exception ignore) {
            // no op
        }
        if (contactID != -1) {
            openIxnolinPhoneCall(contactID);
        }
    }

    private boolean hasOwnerFlag(String groupCode) {
        // True only when a cached group exists and its owner flag is exactly "1".
        boolean isSet = false;
        final GroupCacheData spotData = AppContext.getInstance().getDatabase().getGroupCache(groupCode);
        if (spotData != null) {
            isSet = "1".equals(spotData.getOwnerFlag());
        }

        return isSet;
    }

    private boolean isCurrentUserCreator(String groupCode) {
        boolean isCurrentUserCreator = false;
        final GroupCacheData groupData = AppContext.getInstance().getDatabase().getGroupCache(groupCode);
        if (groupData != null) {
            String spotCreatorSbCode = groupData.getCreatorSbCode();
            final CurrentUserSession userSession = new CurrentUserSession(null);
            String currentUsersbcode = userSession.getSbCode();

            // Compares the session's code with the cached creator code; a missing cache entry
            // gives false, and the session code must be non-null.
            if (currentUsersbcode.equals(spotCreatorSbCode)) {
                isCurrentUserCreator = true;
            }
        }
        return isCurrentUserCreator;
    }

    public void leaveSpot() {
        ApiService api = appContext.getApi();
        Map<String, Object> serviceTaskObserver = new HashMap<String, Object>() {{
            put("observer", taskFragment);
        }};
        // A task id of -1 means no request was started, so there is nothing to monitor; otherwise
        // the base class tracks the task through the task monitor.
        long taskId = api.getGroupService().leaveGroup(spotSbCode, serviceTaskObserver);
        if (taskId != -1) {
            trackTask(api.getTaskMonitor());
        }
    }

    /**
     * Retained observer for this screen's group-service requests: every callback looks up the
     * current activity and drops the event when none is attached, so results landing during
     * recreation reach the new instance.
     */
    public static final class ChatTaskFragment extends BaseFragment implements ResponseListener {

        /**
         * Created when the fragment is constructed on the main thread, so posted runnables run on
         * that thread.
         */
        private Handler mHandler = new Handler();
        /**
         * unsubscribed is set by confirmUnsubscribe and cleared when the unsubscribe succeeds;
         * onBackPressed reads both flags to pick a result.
         */
        public boolean unsubscribed = false;
        public boolean leftSpot = false;

        public ChatTaskFragment() {
            setRetainInstance(true);
        }

        @Override
        public void onTaskProgress(TaskProgressData taskProgressData) {
            // NOP
        }

        @Override
        public void onSpotResult(final ServiceEvent event) {
            // Responses are posted to the main thread before the activity, its fields and dialogs
            // are used.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    final ChatOptionsActivity activity = (ChatOptionsActivity) getActivity();
                    if (activity == null)
                        return;

                    switch (event.getType()) {
                        case 285212736: {
                            // Counts how many entries of the stored member list also appear in the
                            // returned user list, using MemberInfo equality.
                            List<MemberInfo> owners = ((UserListResponse) event).getUsers();
                            int countAdmins = 0;
                            for (MemberInfo info : activity.distributionLists) {
                                if (owners.contains(info)) {
                                    countAdmins++;
                                }
                            }

                            // More than one returned user with exactly one match leads to the
                            // last-admin dialog; for example 3 users and 1 match ask for a new
                            // admin, while 1 user, or 2 or more matches, leaves at once.
                            if (owners.size() > 1 && countAdmins == 1) {
                                activity.confirmLeaveAsLastAdmin();
                            } else {
                                activity.leaveSpot();
                            }

                            break;
                        }

                        case 285212818:
                            // Unsubscribe succeeded: the flag is cleared so a later back press
                            // cannot report TWO, and the screen closes with RESULT_OK_THREE.
                            unsubscribed = false;

                            new MessageDialog(activity).show(
                                    activity.getString(R.string.app_unsubscribed), true);
                            activity.setResult(RESULT_OK_THREE);
                            activity.finish();
                            break;

                        case 285212742: {
                            // The group was left: a confirmation message is shown and the screen
                            // closes with RESULT_OK_FIVE.
                            leftSpot = false;

                            final MessageDialog messageDialog = new MessageDialog(activity);
                            messageDialog.show(
                                    activity.getString(
                                            R.string.msg_spot_left, activity.getString(R.string.group_chat_name)),
                                    true);
                            activity.setResult(RESULT_OK_FIVE);
                            activity.finish();
                            break;
                        }
                        case 285212864: {
                            MemberListResponse listEvent = (MemberListResponse) event;
                            // Stores the member list first, then starts the user fetch whose
                            // response is counted against it; this order is what keeps the
                            // counting step from seeing an empty list.
                            activity.distributionLists = listEvent.getMembers();
                            activity.registerSpotObserver();
                            break;
                        }
                    }
                }
            });
        }

        @Override
        public void onSpotEventFailed(final TaskCallbackItem eventType, final int errorCode,
                                      final ErrorInfo errorInfo) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    final ChatOptionsActivity activity = (ChatOptionsActivity) getActivity();
                    if (activity == null) {
                        return;
                    }

                    // Only Offline or EventFailed with this one error code shows the connection
                    // error for leaving; all other failures are ignored here.
                    switch (eventType) {
                        case Offline:
                        case EventFailed: {
                            if (errorCode == 285212741) {
                                activity.showError(
                                        activity.getString(
                                                R.string.error_connection_leaving_spot,
                                                activity.getString(R.string.group_chat_name)),
                                        true);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public void onSpotNotify(ServiceEvent event) {
            // Unlike onSpotResult, the activity is resolved before posting, and the work runs
            // through its runOnUiThread.
            AppLog.log("event: " + event.getDescription());
            final ChatOptionsActivity chat = (ChatOptionsActivity) getActivity();
            if (chat == null) {
                return;
            }
            chat.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    switch (event.getType()) {

                        // A group-left notification closes the screen with RESULT_OK_FIVE, just
                        // like a successful leave response.
                        case 536871035: {
                            final MessageDialog messageDialog = new MessageDialog(chat);
                            messageDialog.show(
                                    chat.getString(
                                            R.string.msg_spot_left, chat.getString(R.string.group_chat_name)), true);
                            chat.setResult(RESULT_OK_FIVE);
                            chat.finish();
                            break;
                        }

                        case 536871036:
                            GroupOperationEvent groupOperationEvent = (GroupOperationEvent) event;
                            String opId = groupOperationEvent.getResult().getOperationId();
                            int errorcode = groupOperationEvent.getResult().getErrorCode();
                            String groupName = groupOperationEvent.getResult().getGroupName();

                            // Error code 15 offers to pick a new admin through
                            // UsersPickerActivity; every other code gets the message
                            // ErrorMessageUtils builds from the code, operation id and group name.
                            if (errorcode == 15) {
                                String message = getString(
                                        R.string.permission_denied_leave_group_last_admin);
                                android.content.DialogInterface.OnClickListener dialogClickListener =
                                        new android.content.DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Only the positive button starts the picker; Cancel
                                                // shares the listener and does nothing.
                                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                                    Intent intent = new Intent(RenlenixApplication
                                                            .getAppContext(),
                                                            UsersPickerActivity.class);
                                                    intent.putExtra(
                                                            "SourceGroupSBCode",
                                                            chat.spotSbCode);
                                                    startActivity(intent);
                                                }
                                            }
                                        };
                                new AlertDialog.Builder(new ContextThemeWrapper(chat, R.style
                                        .AlertDialog))
                                        .setMessage(message)
                                        .setPositiveButton(R.string.make_new_admin, dialogClickListener)
                                        .setNeutralButton(android.R.string.cancel,
                                                dialogClickListener).show();
                            } else {
                                String message = ErrorMessageUtils.getErrorMessage(chat, errorcode, opId, groupName);
                                ErrorMessageUtils.showError(chat, message);
                            }
                        // The group-operation case has no break and falls into default, which only
                        // breaks.
                        default:
                            break;
                    }
                }
            });

        }
    }
}
