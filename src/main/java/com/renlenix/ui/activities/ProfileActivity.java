/*
 * Displays either a group/distribution-list profile or a contact profile for the code passed in
 * the intent, and turns the user's taps into requests on a ProfileViewModel. onCreateActivity gets
 * the view model, init reads the extras, builds the action bar and views, and asks the view model
 * for the profile and a visibility triple; then LiveData observers are bound. Profile reloads go
 * through requestAction with STATE_ADD from onStart, onResume, activity results and the Online
 * engine event, each gated by currentState. A delivered Pair is routed by its runtime type to one
 * of two builders that decide which action items are visible. Clicks either call requestAction
 * with a numeric code or open a confirmation dialog, and outcomes and errors come back through the
 * other observers.
 */
package com.renlenix.ui.activities;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import messages.PayloadFormatter;

import com.renlenix.application.PermissionUtils;
import com.renlenix.application.RenleNixApplication;
import com.renlenix.base.AlertHelper;
import com.renlenix.base.BaseDialogs;
import com.renlenix.base.ThemeUtils;
import com.renlenix.data.common.CallManager;
import com.renlenix.data.common.EventCodes;
import com.renlenix.data.modelData.finalEntities.ContactProfile;
import com.renlenix.data.modelData.finalEntities.GroupProfile;
import com.renlenix.data.modelData.finalEntities.RequestErrorApiEvent;
import com.renlenix.data.modelData.finalEntities.UserProfile;
import com.renlenix.data.volley.ImageSizes;
import com.renlenix.database.AppSettings;
import com.renlenix.database.UserSession;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.service.IxnoLinMeet.OngoingCallNotificationService;
import com.renlenix.spotbroslib.R;
import com.renlenix.ui.viewmodels.ProfileViewModel;
import com.renlenix.ui.views.ListItemWithIconView;
import com.renlenix.utils.ActivityOrFragmentsUtils;
import com.renlenix.utils.AppRatingDialog;
import com.renlenix.utils.DialogUtils;
import com.renlenix.utils.Logger2;
import com.renlenix.utils.TextNormalizer;
import com.vanniktech.emoji.EmojiTextView;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.Pair;
import kotlin.Triple;

/**
 * This Activity is responsible to show its corresponding profile the detail of the profile
 */

@AndroidEntryPoint
public class ProfileActivity extends ProfileActivityBase {

    //  ============================= Codes used when calling onActivityResult ================================================= //

    public static final String EXTRA_SBCODE = "intent.profile.extra.SBCODE";
    /**
     * Read in readIntentExtras; when present, finish echoes it back to the caller under
     * KEY_PROFILE_NOTIF.
     */
    public static final String EXTRA_NOTIFICATION_KEY = "intent.profile.extra.NOTIFICATION_KEY";
    /**
     * Result extra key that finish fills with notificationKey, unless the activity is closing
     * after leaving a group.
     */
    public static final String KEY_PROFILE_NOTIF = "outKeyProfileNotif";

    /**
     * ACTION_CREATE, ACTION_EDIT and REQUEST_MEMBERS_ADMIN are forwarded to UserListActivity as
     * its "requestCode" extra. ACTION_CREATE is also written into the group edit intent.
     */
    public static final int ACTION_CREATE = 0;
    public static final int ACTION_EDIT = 1;
    public final static int STATE_CHAT = 2;
    public final static int REQUEST_MEMBERS_ADMIN = 3;
    public final static int TYPE_LIST_ADMIN = 28;

    public final static int STATE_RELOAD = 4;
    public final static int RESULT_LEFT = 5;

    //  =======================================================================================================================//

    //  ============================= States used on functions triggered by observers ================================================= //

    public final static int STATE_SETTINGS = 6;
    /**
     * The STATE_* values serve two roles. Some are stored in currentState to steer reloads, and
     * others are passed as action codes to viewModel.requestAction, so one number can mean
     * different things depending on where it is used.
     */
    public final static int STATE_DELETE = 7;
    public final static int STATE_BLOCK = 8;
    /**
     * Set by openUserList before it leaves. onResume then reloads the profile when the user comes
     * back.
     */
    public final static int STATE_PICTURE = 9;
    public final static int STATE_DESCRIPTION = 10;
    public final static int STATE_LEAVE = 11;
    public final static int STATE_INVITE = 12;
    public final static int STATE_CALL = 13;
    public final static int STATE_LOCK = 14;
    public final static int STATE_ADD = 16;
    public final static int STATE_FINISH = 26;

    //  ================================================================================================================ //
    private final static int CODE_PICTURE_GROUP = 17;
    /**
     * The CODE_* constants are local selectors for openPictureViewer, onInviteSent,
     * showRemoveConfirm and onActivityResult. They are not passed to the view model.
     */
    private final static int CODE_PICTURE_USER = 18;
    private final static int CODE_ADD_CONTACT = 19;
    private final static int CODE_INVITE = 20;
    private final static int CODE_REMOVE = 21;
    private final static int CODE_CANCEL = 22;
    private final static int CODE_EDIT_GROUP = 23;
    private final static int CODE_MEMBERS = 24;
    public final static int STATE_LOADED = 25;
    /**
     * Each ProfileActivity instance keeps its own state, and that state decides whether onStart
     * and onResume reload.
     */
    private int currentState;
    /**
     * Set only by onLeftGroupResult, so that finish keeps RESULT_LEFT instead of overwriting it
     * with RESULT_OK.
     */
    private boolean finishing = false;
    private final static int REQUEST_PROFILE_CODE = 300;
    private final static int REQUEST_LIST_CODE = 299;

    /**
     * sbCode is the profile code from the intent. It is used for the initial load, every
     * onStart/onResume reload, calls and the last-admin picker.
     */
    private String sbCode, notificationKey;

    /**
     * Created in onCreateActivity before init runs, because init already calls initProfile and
     * getVisibilityState on it.
     */
    private ProfileViewModel viewModel;

    //  ============================= Layout elements ================================================= //
    private ScrollView scrollView;
    private FrameLayout groupContainer, contactContainer;
    private LinearLayout profileLayout;
    private ConstraintLayout loadingLayout;
    private TextView companyNameText;

    private ImageView thumbnailImage;
    private EmojiTextView nameText;

    private EmojiTextView descriptionText;
    private ListItemWithIconView membersItem, adminsItem, editGroupItem;
    private View descriptionSeparator, leaveSeparator;
    private TextView aboutMeText;

    //  Contact profile elements
    private TextView passportText;

    //  Group profile elements
    private ListItemWithIconView leaveItem, joinItem;

    private View blockedSeparator;
    private TextView blockedWarningText, suspendedText;
    private ListItemWithIconView sendMessageItem, callContactItem,
            showContactsItem, lockContactItem, unlockContactItem,
            addContactItem, deleteContactItem, sendRequestItem, cancelRequestItem;


    //  =======================================================================================================================//

    //  ============================= Some useful variables ================================================= //
    private GroupProfile groupEntity = null;
    /**
     * These are filled by onProfileLoaded depending on the delivered type. Until a profile arrives
     * both stay null, which is why click handlers such as onPictureClick and openUserList check
     * them.
     */
    private ContactProfile userEntity = null;

    /**
     * True only for a distribution list whose visibility triple has a false third element. While
     * set, onMembersClick ignores taps on the members item.
     */
    private boolean adminOnly = false;
    /**
     * Filled in showGroupProfile from the view model. It stays empty for contacts and is passed to
     * the group edit screen.
     */
    private String imageUrl = "";

    //  =======================================================================================================================//
    private Triple<Integer, Boolean, Boolean> visibilityState;
    /**
     * Can be null when the theme supplies no action bar. setupActionBar and onScrollChanged both
     * check for that before touching it.
     */
    private ActionBar actionBar;
    /**
     * Records which end colour the toolbar was last animated to, so that each crossing of the 300
     * px scroll threshold starts only one animation.
     */
    private boolean scrolledDown = false;

    // ============================================================== Click functions ==============================================================//

    private void onMembersClick(View view) {
        //  Open the list of members if not closed
        if (!adminOnly)
            openUserList(ACTION_EDIT, 0);
    }

    /**
     * Opens the group edit screen pre-filled with the loaded group's values. Nothing happens until
     * a group profile has arrived.
     */
    private void openGroupEdit(View view) {
        if (groupEntity != null) {
            Intent editIntent = new Intent(this, GroupOrBroadcastListActivity.class);

            // Integer.parseInt throws NumberFormatException if the group's mode is not a decimal
            // integer string.
            editIntent.putExtra("create_group_or_broadcast_list", Integer.parseInt(groupEntity.getMode()));
            editIntent.putExtra("action_activity_create_or_edit", ACTION_CREATE);
            editIntent.putExtra("edit_name_group_or_list", groupEntity.getNameGroup());
            editIntent.putExtra("edit_description_group_or_list", groupEntity.getDescrGroup());
            editIntent.putExtra("url_image_profile_group_or_list", imageUrl);
            editIntent.putExtra("pic_md5_hash", groupEntity.getImageProfileXL());
            editIntent.putExtra("sbcode_group_or_list", groupEntity.getSbcodeGroup());
            // The result comes back under CODE_MEMBERS, which onActivityResult answers by
            // reloading the group profile whatever the result code.
            startActivityForResult(editIntent,CODE_MEMBERS);
        }
    }

    private static void onNeutralDismiss(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Dismiss handler for the other-company error shown by handleRequestError. Closing the dialog
     * also closes the profile, which goes through the overridden finish.
     */
    private void onErrorDismiss(DialogInterface dialog, int which) {

        finish();
    }

    private static void onChangePdfDismiss(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * OK handler of the non-cancelable permission-denied dialog. It leaves the screen, because
     * nothing further can be shown.
     */
    private void onPermissionDismiss(DialogInterface dialog, int which) {

        finish();
    }

    /**
     * The leave dialog's cancel button has no listener, so only the positive button reaches
     * leaveGroup.
     */
    private void onLeaveConfirmed(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            leaveGroup();
        }
    }

    /**
     * The back arrow in the custom action bar view follows the same path as the system back key,
     * ending in finish.
     */
    private void onBackButtonClick(View view) {
        onBackPressed();
    }

    /**
     * Requires groupEntity to be set. The outcome arrives through getLeaveResult
     * (onLeftGroupResult) or as a LEAVE_GROUP request error.
     */
    private void leaveGroup() {
        viewModel.requestAction(groupEntity.getSbcodeGroup(), STATE_FINISH);
    }

    /**
     * Every profile reload funnels through here. The fresh profile is delivered later to
     * onProfileLoaded through the getProfile observer.
     */
    private void requestProfile(String target) {
        viewModel.requestAction(target, STATE_ADD);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupScrollListener() {
        // Forwards scroll offsets to onScrollChanged, which animates the action bar colour.
        scrollView.setOnScrollChangeListener((view, x, y, oldX, oldY) -> onScrollChanged(view, x, y, oldX, oldY));
    }

// ============================================================== Observers functions ==============================================================//

    private void onInviteSent(int policy) {
        // Sends the STATE_DESCRIPTION action code for the shown contact. The view model reports
        // the outcome through getActionState, which reaches handleActionState.
        viewModel.requestAction(userEntity.getSbcode(), STATE_DESCRIPTION);
        // Only CODE_REMOVE (send-request button or messaging a non-friend) shows the "invitation
        // delivered" toast. CODE_ADD_CONTACT sends the same action silently.
        if (policy == CODE_REMOVE) {
            showToast(getString(R.string.msg_invit_delivered) + " " + userEntity.getFullName());
        }
    }

    /**
     * Requires userEntity. The lock/unlock items are then switched by setLockedState when
     * getLockState emits.
     */
    private void unlockContact() {
        viewModel.requestAction(userEntity.getSbcode(), STATE_CALL);
    }

    /**
     * Requires a loaded contact. A friend opens the chat directly; anyone else is sent the same
     * request as the send-request button.
     */
    private void onMessageClick() {
        if (userEntity.getUserFriend()) {
            //  If we are friends
            openChat();
        } else {
            //  We are not friends yet
            onInviteSent(CODE_REMOVE);
        }
    }

    /**
     * Three guards run in order before a call is placed: the client must be online, no call may be
     * active or ringing, and audio permission must be granted.
     */
    private void onCallClick() {
        // When offline, only a toast is shown and no dialog or permission request follows.
        if (getAppController().getClientState().isOffline()) {
            showToast(R.string.msg_disconnected_try_later);
            return;
        }

        // Check if there's an ongoing call
        if (CallManager.getInstance().hasActiveCall() ||
                com.renlenix.service.IxnoLinMeet.OngoingCallNotificationService.hasIncomingCall() ||
                CallManager.isInCall()) {

            // All three call sources are checked, so the warning also appears while an incoming
            // call is still ringing.
            new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialog))
                    .setMessage(R.string.cant_call_ongoing_call_warning)
                    .setPositiveButton(R.string.accept, null)
                    .show();
            return;
        }

        //  Request call
        PermissionUtils.requestAudioCall(this, new PermissionUtils.AudioCallCallback() {
            @Override
            public void onGranted() {
                // The display name is taken from the on-screen name text, falling back to null
                // when it is empty or the view is missing. It is read at grant time, after any
                // permission prompt.
                String displayName = (nameText != null && !nameText.getText().toString().isEmpty())
                        ? nameText.getText().toString() : null;
                // Uses sbCode from the intent rather than userEntity, so the call can start even
                // before a profile has been delivered.
                CallManager.startOutgoingCall(ProfileActivity.this, sbCode, 2, displayName);
            }
        });
    }

    /**
     * Requires userEntity. Also reached from onForwardResult after a successful add-contact flow.
     */
    private void openChat() {
        Intent sendIntent = new Intent(this, ChatActivityV2.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing ChatActivityV2 in the task is brought forward
        // and the activities above it are closed, instead of a second chat being stacked.
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        sendIntent.putExtra("sbcode", userEntity.getSbcode());
        sendIntent.putExtra("forwardMessage", true);
        sendIntent.putExtra("chatType", "C");
        startActivity(sendIntent);
    }

    /**
     * Used only for GPS_TRACKER contacts. showContactProfile finishes this activity right after
     * calling it.
     */
    private void openIotDevice(UserProfile user) {
        Intent iotDevice = new Intent(this, ProfileIoTDeviceActivity.class);
        iotDevice.putExtra("intent_iot_device", user);
        startActivity(iotDevice);
    }

    /**
     * The first element of the visibility triple picks the picture source: 0 or 1 selects the
     * group picture and 2 or 3 the user picture. Any other value, or a profile that has not
     * arrived yet, makes the tap do nothing.
     */
    private void onPictureClick() {
        int code = visibilityState.getFirst();
        switch (code) {
            case 0:
            case 1:
                if (groupEntity != null) {
                    openPictureViewer(CODE_PICTURE_GROUP);
                }
                break;
            case 2:
            case 3:
                if (userEntity != null) {
                    openPictureViewer(CODE_PICTURE_USER);
                }
                break;
        }
    }


    // =============================================================================================================================================//

    // ============================================================== UI Building functions ==============================================================//

    private void readIntentExtras() {
        // Either extra can be absent and is then null. A null sbCode is still passed on to
        // initProfile and requestProfile unchanged.
        sbCode = getIntent().getStringExtra(EXTRA_SBCODE);
        notificationKey = getIntent().getStringExtra(EXTRA_NOTIFICATION_KEY);
    }

    /**
     * Each observer is tied to this activity's lifecycle, so callbacks only arrive while the
     * activity is at least started.
     */
    private void bindAllObservers() {
        observeProfile();
        observeDelete();
        observeProfileMessage();
        observeLeave();
        observeEntry();
        observeLock();
        observeActionState();
        observeLastAdmin();
    }

    private void initViews() {
        // The layout must be inflated first, because every findViewById below resolves against it.
        setContentView(R.layout.profile_group_or_contact_activity_v2);
        ThemeUtils.isDefaultTheme();

        loadingLayout = findViewById(R.id.progressBarLoading);
        profileLayout = findViewById(R.id.linearlayoutProfile);

        groupContainer = findViewById(R.id.containerGroup);
        contactContainer = findViewById(R.id.containerContact);

        scrollView = findViewById(R.id.svProfile);

        thumbnailImage = findViewById(R.id.thumbnailImageProfile);
        // The gradient foreground sits over the profile picture, keeping the overlaid name text
        // readable.
        thumbnailImage.setForeground(AppCompatResources.getDrawable(this, R.drawable.gradient_background_image_profile)); //  APPLY GRADIENT
        nameText = findViewById(R.id.name);

        // Resources.getColor(int) returns the resolved colour value, which is then used for links
        // inside the name.
        int colorId = getResources().getColor(R.color.white_translucent_strong);
        nameText.setLinkTextColor(colorId);
        aboutMeText = findViewById(R.id.about_me_text);

        descriptionText = findViewById(R.id.descriptionText);

        companyNameText = findViewById(R.id.nameCompany);
        passportText = findViewById(R.id.descriptionPassport);
        descriptionSeparator = findViewById(R.id.descriptionBoxSeparator);

        //  Group
        editGroupItem = findViewById(R.id.edit_group);
        membersItem = findViewById(R.id.detail_numMembers);
        adminsItem = findViewById(R.id.detail_numAdmins);
        leaveItem = findViewById(R.id.leaveButton);
        leaveItem.setColorText(getColor(R.color.info_red));
        joinItem = findViewById(R.id.joinButton);
        // The join item starts hidden; showGroupProfile shows it only for public groups the user
        // is not a member of.
        joinItem.setVisibility(View.GONE);
        leaveSeparator = findViewById(R.id.leaveGroupSeparator);

        //  Blocked message
        blockedWarningText = findViewById(R.id.userBlockedYouWarning);
        suspendedText = findViewById(R.id.suspended);
        blockedSeparator = findViewById(R.id.userBlockedYouWarningBoxSeparator);

        //  User
        sendMessageItem = findViewById(R.id.send_message);
        callContactItem = findViewById(R.id.call_contact);
        showContactsItem = findViewById(R.id.show_contacts);
        lockContactItem = findViewById(R.id.lock_contact);
        lockContactItem.setColorText(getColor(R.color.info_red));
        unlockContactItem = findViewById(R.id.unlock_contact);
        unlockContactItem.setColorText(getColor(R.color.info_green));
        addContactItem = findViewById(R.id.add_contact);
        addContactItem.setColorText(getColor(R.color.info_green));
        addContactItem.loadImage(R.color.info_green, R.drawable.ic_person_add);
        deleteContactItem = findViewById(R.id.delete_contact);
        deleteContactItem.setColorText(getColor(R.color.info_red));
        sendRequestItem = findViewById(R.id.send_request);
        cancelRequestItem = findViewById(R.id.cancel_request);
    }

    /**
     * Shown when leaving fails with code 15. Both buttons share onLastAdminDialog, which acts only
     * on the positive button, so cancel just closes the dialog.
     */
    private void showLastAdminDialog() {
        // A method reference keeps the dialog callback bound to this activity instance.
        DialogInterface.OnClickListener listener = ProfileActivity.this::onLastAdminDialog;
        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
                .setTitle(R.string.attention)
                .setMessage(R.string.msg_confirm_leave_listdistribution_being_last_admin)
                .setPositiveButton(android.R.string.ok, listener)
                .setNeutralButton(android.R.string.cancel, listener).show();
    }

    /**
     * Silently does nothing until both the group profile and the visibility triple are available.
     */
    public void showLeaveDialog() {
        UserSession userSession = viewModel.getUserSession();
        String alertMessage = "";
        String titleResource = "";
        // The three flags below choose between the "leave own distribution list" wording and the
        // generic leave wording.
        if (groupEntity != null && visibilityState != null) {
            // A first element of 1 is treated as a distribution list here and in showGroupProfile.
            boolean isDistributionList = visibilityState.getFirst().equals(1);
            boolean isAdmin = visibilityState.getSecond();
            // A list counts as the user's own when its code equals the session's user id.
            boolean isOwnList = groupEntity.getSbcodeGroup().equals(userSession.getUserId());

            // The special wording applies only when all three hold. For example, an own
            // distribution list where the user is also an admin falls back to the generic
            // leave-spot text.
            if (isDistributionList && !isAdmin && isOwnList) {
                titleResource = getString(R.string.leave_own_distribution_list);
                alertMessage = getString(R.string.msg_confirm_leave_own_distribution_list);
            } else {
                titleResource = getString(R.string.leave_spot);
                alertMessage = getString(R.string.msg_confirm_leave_spot);
            }

            // Only the positive button carries a listener; it leads to leaveGroup through
            // onLeaveConfirmed.
            DialogInterface.OnClickListener listener = ProfileActivity.this::onLeaveConfirmed;
            AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
                    .setTitle(titleResource)
                    .setMessage(alertMessage)
                    .setPositiveButton(android.R.string.ok, listener)
                    .setNeutralButton(android.R.string.cancel, null).show();
        }
    }

    /**
     * Builds the custom action bar content: a visible back arrow that routes through
     * onBackButtonClick.
     */
    private View createActionBarView() {
        View mCustomView = getLayoutInflater().inflate(R.layout.view_action_bar, null);
        ImageButton ibBack = mCustomView.findViewById(R.id.ib_backpressed);
        ibBack.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.arrow_back_24));
        ibBack.setVisibility(View.VISIBLE);
        ibBack.setOnClickListener(ProfileActivity.this::onBackButtonClick);
        return mCustomView;
    }

    // ============================================================== Helper functions  ==============================================================//

    private void setupActionBar() {
        // With no action bar, only the status bar adjustments below are applied.
        if (actionBar != null) {
            actionBar.setCustomView(createActionBarView());
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            // A transparent background lets the profile picture show behind the bar until
            // onScrollChanged fades in the primary colour.
            actionBar.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
            actionBar.show();
        }

        // Both status bar steps run even when there is no action bar.
        setStatusBarColor();
        setTransparentStatusBar();
    }

    /**
     * The order matters. The extras must be read before initProfile uses sbCode, and views must be
     * found before setupViews attaches listeners to them.
     */
    private void init() {
        readIntentExtras();
        setupActionBar();
        // initViews runs after setupActionBar; the action bar and status bar setup do not depend
        // on the content views.
        initViews();
        setupViews();

        // Immediately replaced by STATE_SETTINGS below. STATE_SETTINGS is neither STATE_DELETE nor
        // STATE_PICTURE, so the first onStart requests the profile.
        currentState = 5;

        // Starts the view model on this profile before the visibility triple is read from it.
        viewModel.initProfile(sbCode);
        // The triple is read once and kept for the activity's lifetime. Its first element selects
        // the profile kind, its second is read as admin status, and its third controls the edit
        // item and members access.
        this.visibilityState = viewModel.getVisibilityState(sbCode);
        if(this.visibilityState.getThird()){
            editGroupItem.setVisibility(View.VISIBLE);
        }else{
            editGroupItem.setVisibility(View.GONE);
        }
        // A later delivered profile switches the state to STATE_DELETE in onProfileLoaded.
        setState(ProfileActivity.STATE_SETTINGS);
    }

    /**
     * Switches the screen to the group container and fills name, picture, description, member and
     * admin counts, and a visibility/creator summary.
     */
    private void showGroupProfile(GroupProfile groupProfile) {
        aboutMeText.setText(getText(R.string.description));
        loadingLayout.setVisibility(View.GONE);
        profileLayout.setVisibility(View.VISIBLE);

        // Kept in a field so openGroupEdit can hand the same URL to the edit screen.
        imageUrl = viewModel.getImageUrl(groupProfile);

        viewModel.loadProfileImage(thumbnailImage, groupProfile);
        contactContainer.setVisibility(View.GONE);
        groupContainer.setVisibility(View.VISIBLE);

        nameText.setText(groupProfile.getNameGroup());

        // When membership is unknown (null), join and leave keep whatever visibility they already
        // have.
        if (groupProfile.isMemberGroup() != null) {
            if (!groupProfile.isMemberGroup()) {
                // Access "1" is treated as public here and below. Only a public group the user is
                // not in offers Join, and in that case Leave and its separator are hidden.
                if (!Objects.equals(groupProfile.getAccess(), "1")) {
                    joinItem.setVisibility(View.GONE);
                } else { // JOIN BUTTON
                    joinItem.setVisibility(View.VISIBLE);
                    joinItem.setColorText(getColor(R.color.info_green));
                    leaveItem.setVisibility(View.GONE);
                    leaveSeparator.setVisibility(View.GONE);
                }
            } else {
                // ME ESTOY CONSIDERANDO UN MIEMBRO
                joinItem.setVisibility(View.GONE);
            }
        }

        //  Other information


        descriptionSeparator.setVisibility(View.VISIBLE);
        // The description is passed through TextNormalizer with the company text's size and set as
        // spannable text, so spans the normalizer adds survive.
        CharSequence text = TextNormalizer.normalize(
                groupProfile.getDescrGroup(),
                companyNameText.getTextSize(),
                1.0f,
                1);
        descriptionText.setText(text, TextView.BufferType.SPANNABLE);


        // With no member count the members title keeps its layout text. With 12 members it reads
        // "<members label> (12)".
        if (groupProfile.getNumMembers() != null) {
            String num = groupProfile.getNumMembers().toString();
            String membersMore = getString(R.string.text_edit_view_members_profile) + " (" + num + ")";
            membersItem.setTitle(membersMore);


        }

        // The admin count is the size of the admin code list. For example, three codes produce
        // "<admins label> (3)".
        if (groupProfile.getListSbcodeAdmin() != null) {
            String num = Integer.valueOf(groupProfile.getListSbcodeAdmin().size()).toString();
            String membersMore = getString(R.string.text_edit_view_admins_profile) + " (" + num + ")";
            adminsItem.setTitle(membersMore);
        }

        String companyInfoText = "";
        String visibility = groupProfile.getAccess();
        if (visibility != null) {

            // The visibility wording differs between distribution lists and other groups. When
            // access is null, the summary starts empty.
            if (visibilityState.getFirst().equals(1)) { // If  distribution list

                if (visibility.equals("1")) {
                    companyInfoText = getString(R.string.visibility_distribution_list_public);

                } else {
                    companyInfoText = getString(R.string.visibility_distribution_list_private);
                }

                // Members access is restricted for distribution lists only. The else branch clears
                // adminOnly again, so a reload as a plain group lifts the restriction.
                if (!visibilityState.getThird()) {
                    adminOnly = true;
                    membersItem.setCheckable(false);
                }

            } else {
                if (visibility.equals("1")) {
                    companyInfoText = getString(R.string.visibility_public);
                } else {
                    companyInfoText = getString(R.string.visibility_private);
                }

                // Any group that is not a distribution list never blocks the members list.
                adminOnly = false;
            }
        }

        // This requires getSbcodeGroup() to be non-null; the member part is left out when there is
        // no member count. Locale.ROOT keeps the upper-cased code independent of
        // the device language. Result shape: "<visibility> <with> 12 <members>\n<created by>
        // <creator> (CODE)".
        companyInfoText = companyInfoText
                + (groupProfile.getNumMembers() != null ? " " + getString(R.string.text_edit_with_profile) + " "
                + groupProfile.getNumMembers().toString() + " " + getString(R.string.text_edit_members_profile) : "") + "\n"
                + getString(R.string.text_edit_created_group_profile) + " " + groupProfile.getFullNameCreator()
                + " (" + groupProfile.getSbcodeGroup().toUpperCase(Locale.ROOT) + ")";

        companyNameText.setText(companyInfoText);
    }

    /**
     * Builds the contact view. Visibility is decided in stages: relationship-based action buttons
     * first, then blocks, suspension, the legacy login, company phone policy and the bot user
     * types. Later stages only hide items, except that unlocking is re-shown when the user has
     * blocked this contact.
     */
    private void showContactProfile(ContactProfile profile, String userType) {
        // GPS tracker profiles are handed to the IoT device screen and this activity closes
        // without drawing anything.
        if (userType.equals("GPS_TRACKER")) {

            UserProfile iotDevice = new UserProfile();
            iotDevice.setName(profile.getFullName());
            iotDevice.setSbcode(profile.getSbcode());
            iotDevice.setUserType("GPS_TRACKER");

            openIotDevice(iotDevice);
            finish();
            return;
        }

        loadingLayout.setVisibility(View.GONE);
        profileLayout.setVisibility(View.VISIBLE);
        // The picture loads before any visibility decisions, so it appears even for profiles whose
        // actions end up hidden.
        viewModel.loadProfileImage(thumbnailImage, profile);

        groupContainer.setVisibility(View.GONE);
        contactContainer.setVisibility(View.VISIBLE);
        nameText.setText(profile.getFullName());

        descriptionText.setText(profile.getAbout());

        // When the view model asks to hide action buttons, all four relationship items are hidden
        // and the add/send/cancel flags stay false.
        boolean hide_action_buttons = viewModel.shouldHideActionButtons();

        boolean isUserFriend = profile.getUserFriend();
        boolean isFriendReqSent = profile.getFriendReqSent();
        boolean isFriendReqReceived = profile.getFriendReqReceived();
        boolean isSameCompany = profile.getSameCompany();
        boolean isReachable = profile.isReachable();

        boolean add = false;
        boolean delete = false;
        boolean send_request = false;
        boolean cancel_request = false;

        // The company policy may be null; the phone-service check below then leaves the call item
        // alone.
        PayloadFormatter settings = AppSettings.getCompanyPolicy();

        if(hide_action_buttons){
            addContactItem.setVisibility(View.GONE);
            deleteContactItem.setVisibility(View.GONE);
            sendRequestItem.setVisibility(View.GONE);
            cancelRequestItem.setVisibility(View.GONE);
        } else {
            // The legacy login uses company membership in the rules, while the other path uses
            // reachability and friendship.
            if (LegacyApiBridge.isLoggedIn()) {

                // Legacy example: sent=false, received=true, sameCompany=false gives add=true,
                // send_request=false and cancel_request=false. The same flags with
                // sameCompany=true also give add=true.
                add = ((!isFriendReqSent && isFriendReqReceived) || (isSameCompany && (!isFriendReqSent || !isFriendReqReceived)));
                send_request = !isFriendReqSent && !isFriendReqReceived && !isSameCompany;
                cancel_request = isFriendReqSent && !isFriendReqReceived && !isSameCompany;

            } else {
                // Non-legacy example: reachable=true, friend=false gives add=true whatever the
                // request flags. reachable=false, received=true, sent=false, friend=false also
                // gives add=true.
                add = (!isFriendReqSent && isFriendReqReceived && !isReachable && !isUserFriend) ||
                        (isReachable && !isUserFriend);
                send_request = !isFriendReqSent && !isFriendReqReceived && !isReachable && !isUserFriend;
                cancel_request = isFriendReqSent && !isFriendReqReceived && !isReachable;

            }

            // Offering Add hides the call item when the contact is unreachable or is not a HUMAN
            // user type.
            if (add) {
                addContactItem.setVisibility(View.VISIBLE);
                if (!isReachable || !userType.equals("HUMAN")) {
                    callContactItem.setVisibility(View.GONE);
                }
            } else {
                addContactItem.setVisibility(View.GONE);
            }

            // Delete is offered to friends only.
            if (isUserFriend) {
                deleteContactItem.setVisibility(View.VISIBLE);
            } else {
                deleteContactItem.setVisibility(View.GONE);
            }

            if (send_request) {
                sendRequestItem.setVisibility(View.VISIBLE);
                callContactItem.setVisibility((send_request ? View.GONE : View.VISIBLE));
            } else {
                sendRequestItem.setVisibility(View.GONE);
            }

            if (cancel_request) {
                cancelRequestItem.setVisibility(View.VISIBLE);
                callContactItem.setVisibility((cancel_request ? View.GONE : View.VISIBLE));
            } else {
                cancelRequestItem.setVisibility(View.GONE);
            }

        }

        // A null isMySelf counts as false. For the user's own profile the whole contact action
        // container is hidden.
        boolean ismyself = profile.isMySelf() != null && profile.isMySelf();
        if (ismyself) {
            contactContainer.setVisibility(View.GONE);
        }

        boolean isUserBlock = profile.getUserBlock();
        boolean isUserSuspend = profile.getUserSuspend();
        boolean isHaveBlockUser = profile.getHaveBlockUser();

        // A contact who has blocked the user loses message, call, show-contacts and unlock, and
        // the warning plus separator are shown.
        if (isUserBlock) {
            blockedWarningText.setVisibility(View.VISIBLE);
            blockedSeparator.setVisibility(View.VISIBLE);
            sendMessageItem.setVisibility(View.GONE);
            callContactItem.setVisibility(View.GONE);
            showContactsItem.setVisibility(View.GONE);
            unlockContactItem.setVisibility(View.GONE);
        }

        // Suspension hides the same items plus lock, so no block or unlock action remains.
        if (isUserSuspend) {
            suspendedText.setVisibility(View.VISIBLE);
            blockedSeparator.setVisibility(View.VISIBLE);
            sendMessageItem.setVisibility(View.GONE);
            callContactItem.setVisibility(View.GONE);
            showContactsItem.setVisibility(View.GONE);
            unlockContactItem.setVisibility(View.GONE);
            lockContactItem.setVisibility(View.GONE);
        }

        // When the user has blocked this contact, lock is replaced by unlock, even if an earlier
        // step hid unlock.
        if (isHaveBlockUser) {
            lockContactItem.setVisibility(View.GONE);
            unlockContactItem.setVisibility(View.VISIBLE);
        }

        // Under the legacy login calls are always hidden and the contact's e-mail is shown as
        // passport text.
        if (LegacyApiBridge.isLoggedIn()) {
            callContactItem.setVisibility(View.GONE);
            passportText.setVisibility(View.VISIBLE);

            // The fixed label and spacing come before the e-mail. A null e-mail shows as the text
            // "null" through string concatenation.
            String passport = "Passport       " + profile.getEmail();

            CharSequence text = TextNormalizer.normalize(
                    passport,
                    passportText.getTextSize(),
                    1.0f,
                    1);
            passportText.setText(text, android.widget.TextView.BufferType.SPANNABLE);
        }

        // Calls are hidden only when a policy exists and disables the phone service. A null policy
        // leaves the call item unchanged.
        if (settings != null ? !settings.isPhoneService() : false) {
            callContactItem.setVisibility(View.GONE);
        }

        descriptionSeparator.setVisibility(View.VISIBLE);

        // The company name goes into companyNameText here, while for groups the same view holds
        // the visibility summary.
        CharSequence text = TextNormalizer.normalize(
                profile.getCompanyName(),
                companyNameText.getTextSize(),
                1.0f,
                1);
        companyNameText.setText(text);

        // Chat bots keep messaging but lose calling and the contact list.
        if (userType.equals("CHAT_BOT")) {

            callContactItem.setVisibility(View.GONE);
            showContactsItem.setVisibility(View.GONE);
        }

        // COPILOT profiles lose messaging, calling, contacts, lock, delete and the description
        // separator.
        if (userType.equals("COPILOT")) {
            callContactItem.setVisibility(View.GONE);
            showContactsItem.setVisibility(View.GONE);
            sendMessageItem.setVisibility(View.GONE);
            showContactsItem.setVisibility(View.GONE);
            lockContactItem.setVisibility(View.GONE);
            deleteContactItem.setVisibility(View.GONE);
            descriptionSeparator.setVisibility(View.GONE);
        }

    }

    /**
     * Starts UserListActivity for either the contact's contacts (type 2) or the group's
     * members/admins. Nothing happens until some profile has loaded.
     */
    private void openUserList(int requestCode, int type) {
        if (groupEntity != null || userEntity != null) {

            // STATE_PICTURE makes onResume request a fresh profile after returning from the list.
            setState(STATE_PICTURE);

            Intent i = new Intent(this, UserListActivity.class);

            // Type 2 takes its source from the contact and any other type from the group. If that
            // entity is null, the intent carries no source extras.
            if (type == 2) { // for showContacts view
                if (userEntity != null) {
                    i.putExtra("sourceSBCode", userEntity.getSbcode());
                    i.putExtra("sourceName", userEntity.getFullName());
                }
            } else {
                if (groupEntity != null) {
                    i.putExtra("sourceSBCode", groupEntity.getSbcodeGroup());
                    i.putExtra("sourceName", groupEntity.getNameGroup());
                }
            }

            // Only the three known request codes are forwarded. Any other value starts the list
            // without a "requestCode" extra.
            if (requestCode == ACTION_CREATE) {
                i.putExtra("requestCode", ACTION_CREATE);
            } else if (requestCode == REQUEST_MEMBERS_ADMIN) {
                i.putExtra("requestCode", REQUEST_MEMBERS_ADMIN);
            }else if (requestCode == ACTION_EDIT) {
                i.putExtra("requestCode", ACTION_EDIT);
            }
            // Started without a result, so refreshing relies on the onResume reload rather than
            // onActivityResult.
            startActivity(i);
        }
    }

    /**
     * Passes title, code, picture hash and placeholder for the chosen type. Callers guarantee the
     * matching entity is non-null.
     */
    private void openPictureViewer(int type) {
        Intent intent = new Intent(this, ProfilePictureViewerActivity.class);
        if (type == CODE_PICTURE_GROUP) {
            intent.putExtra("title", groupEntity.getNameGroup());
            intent.putExtra("sbcode", groupEntity.getSbcodeGroup());
            intent.putExtra("picHash", groupEntity.getImageProfileXL());
            intent.putExtra("placeholderResId", ImageSizes.getGroupPlaceholder());
        } else if (type == CODE_PICTURE_USER) {
            intent.putExtra("title", userEntity.getFullName());
            intent.putExtra("sbcode", userEntity.getSbcode());
            intent.putExtra("picHash", userEntity.getImageProfile());
            intent.putExtra("placeholderResId", ImageSizes.getUserPlaceholder());
        }
        startActivity(intent);
    }

    /**
     * The formatted confirmation includes the contact's name. Accepting leads to onBlockConfirmed.
     */
    private void showBlockDialog() {
        String userName = userEntity.getFullName();
        String message = getString(R.string.block_user_confirmation, userName);
        showConfirmDialog(message);
    }

    /**
     * Reached from the join item's click. It shows a toast and sends the STATE_LOCK action code
     * for the loaded group.
     */
    private void submitDescription() {
        showToast(R.string.msg_applying_description_change);
        viewModel.requestAction(groupEntity.getSbcodeGroup(), STATE_LOCK);
    }

    /**
     * Shared block confirmation dialog: accept sends the block action, cancel only dismisses.
     */
    private void showConfirmDialog(CharSequence message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2);

        builder.setMessage(message);

        DialogInterface.OnClickListener listener = ProfileActivity.this::onBlockConfirmed;

        builder.setPositiveButton(R.string.btn_accept, listener);
        // onNeutralDismiss is static because it only needs the dialog.
        builder.setNeutralButton(R.string.btn_cancel, ProfileActivity::onNeutralDismiss);

        AlertDialog dialog = builder.create();

        dialog.show();
    }

    /**
     * Delete-friend (CODE_INVITE) and cancel-request (CODE_CANCEL) differ only in wording. Both
     * confirm into the same onDeleteConfirmed action.
     */
    private void showRemoveConfirm(int policy) {
        String message = "";
        String userName = userEntity.getFullName();
        if (policy == CODE_INVITE) {
            message = getString(R.string.delete_user_confirmation, userName);
        } else if (policy == CODE_CANCEL) {
            message = getString(R.string.cancel_friend_request_confirmation, userName);
        }

        // Cancel has no listener and simply closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(ProfileActivity.this, R.style.AlertDialogCornerRodious2)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, ProfileActivity.this::onDeleteConfirmed)
                .setNeutralButton(android.R.string.cancel, null);

        AlertDialog dialog = builder.show();
    }

    private void showInviteDialog() {
        String userName = userEntity.getFullName();

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2);

        String message = getString(R.string.send_invitation) + " " + userName;
        builder.setMessage(message);

        // The single positive button only dismisses, so this dialog is purely informational.
        DialogInterface.OnClickListener l = ProfileActivity::onChangePdfDismiss;

        builder.setPositiveButton(R.string.change_pdf, l);
        AlertDialog dialog = builder.show();
    }

    //  =======================================================================================================//

    // ============================================================== Observers functions ==============================================================//
    private void handleActionState(ProfileViewModel.Action.ActionState actionState) {
        // Enum cases not listed here are ignored.
        switch (actionState) {
            case ADD -> {
                try {
                    // The progress dialog stays up until onForwardResult reports success, hides it
                    // and opens the chat.
                    showProgressDialog(null,false);
                    viewModel.onContactAdded();
                    addContactItem.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // After a delete the contact is reloaded so the relationship buttons are recomputed.
            case DELETE -> {
                requestProfile(userEntity.getSbcode());
            }
            // After a friend request, send/add give way to cancel-request without waiting for a
            // reload, and the confirmation dialog is shown.
            case REQUEST -> {
                sendRequestItem.setVisibility(View.GONE);
                addContactItem.setVisibility(View.GONE);
                cancelRequestItem.setVisibility(View.VISIBLE);
                showInviteDialog();
            }
        }
    }

    /**
     * Expects (String, String, Boolean). An alert is shown only when the third element is true,
     * and a null triple is ignored.
     */
    private void handlePictureResult(Triple<?, ?, ?> result) {
        if (result != null && (Boolean) result.getThird()) {
            AlertHelper.Companion.showAlert(this, (String) result.getFirst(), (String) result.getSecond());
        }
    }

    /**
     * On success the group's conversation is removed through the view model, using the loaded
     * group's code and type.
     */
    private void onDeleteResult(Boolean success) {
        if (success) {
            viewModel.removeConversation(groupEntity.getSbcodeGroup(), groupEntity.getType());
        }
    }

    /**
     * Sends the STATE_INVITE action code for the contact and closes the dialog.
     */
    private void onBlockConfirmed(DialogInterface dialog, int which) {
        viewModel.requestAction(userEntity.getSbcode(), ProfileActivity.STATE_INVITE);
        dialog.dismiss();
    }

    /**
     * Sends STATE_LEAVE for the contact. This confirms both deleting a friend and cancelling a
     * request.
     */
    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        viewModel.requestAction(userEntity.getSbcode(), STATE_LEAVE);
    }

    /**
     * Only success is handled here; failures arrive as LEAVE_GROUP request errors instead.
     */
    private void onLeftGroupResult(Boolean success) {
        if (success) {
            // Must be set before finish so the overridden finish leaves RESULT_LEFT in place.
            finishing = true;
            String msg = getString(R.string.group_chat_name);
            new BaseDialogs(this)
                    .show(getString(R.string.msg_spot_left, msg), true);

            // Tells the caller the group was left, then closes.
            setResult(RESULT_LEFT);
            finish();
        }
    }

    /**
     * true means the contact is locked, so only unlock is offered; false offers only lock.
     */
    private void setLockedState(Boolean lock) {
        if (lock) {
            lockContactItem.setVisibility(View.GONE);
            unlockContactItem.setVisibility(View.VISIBLE);
        } else {
            lockContactItem.setVisibility(View.VISIBLE);
            unlockContactItem.setVisibility(View.GONE);
        }
    }

    /**
     * The Pair holds the profile and, for contacts, a user-type string. Values of other types are
     * ignored.
     */
    private void onProfileLoaded(Pair<?, ?> profile) {
        // Marks the profile as loaded, which stops onStart and Online events from requesting it
        // again.
        setState(ProfileActivity.STATE_DELETE);
        if (profile.getFirst() instanceof ContactProfile) {
            userEntity = (ContactProfile) profile.getFirst();
            showContactProfile(userEntity, (String) profile.getSecond());
        } else if (profile.getFirst() instanceof GroupProfile) {
            groupEntity = (GroupProfile) profile.getFirst();
            showGroupProfile(groupEntity);
        }
    }

    /**
     * Errors are dispatched by the request kind they belong to. A null event and unlisted kinds
     * are ignored.
     */
    private void handleRequestError(RequestErrorApiEvent event) {
        if (event != null) {
            int code = event.getCodeValue();
            String message = event.getServerMessageValue();
            String svData = event.getPayloadValue();
            int eventType = event.getRequestEventValue();

            switch (eventType) {
                case ProfileViewModel.GET_PROFILE -> {
                    // A failed profile fetch with code -1 only changes currentState to
                    // STATE_BLOCK, which is not STATE_DELETE, so the next onStart or Online event
                    // retries.
                    if (code == -1) {
                        setState(ProfileActivity.STATE_BLOCK);
                    }
                }

                case ProfileViewModel.BLOCK_USER, ProfileViewModel.JOIN_GROUP -> { // UNBLOCK_USER has the same value as BLOCK_USER
                    message = DialogUtils.getErrorMessage(this, code, message, svData);
                    DialogUtils.showDialog(this, message, null, true);
                }

                case ProfileViewModel.REQUEST_CONTACT -> {
                    // Code 17 on a contact request shows a fixed other-company message and closes
                    // the profile when dismissed; other codes get the generic mapped message.
                    if (code == 17) {
                        DialogUtils.showDialog(this, getString(R.string.error_add_user_other_company), this::onErrorDismiss, true);
                        return;
                    }

                    message = DialogUtils.getErrorMessage(this, code, message, svData);
                    DialogUtils.showDialog(this, message, null, true);
                }

                case ProfileViewModel.LEAVE_GROUP -> {
                    // Code 15 on leaving opens the last-admin dialog instead of an error message.
                    if (code == 15) {
                        showLastAdminDialog();
                    } else {
                        message = DialogUtils.getErrorMessage(this, code, message, svData);
                        DialogUtils.showDialog(this, message, null, true);
                    }
                }
            }
        }
    }

    /**
     * Closes the progress dialog opened in handleActionState's ADD case and continues into the
     * chat.
     */
    private void onForwardResult(Boolean success) {
        if (success) {
            hideProgressDialog();
            openChat();
        }
    }

    /**
     * Opens the contact picker so the user can choose an admin for the group identified by sbCode.
     */
    private void onLastAdminDialog(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Intent i = new Intent(RenleNixApplication.getAppContext(), ContactPickerActivity.class);
            i.putExtra("SourceGroupSBCode", sbCode);
            // The custom action string tells ContactPickerActivity which selection mode to use.
            i.setAction("com.renlenix.actions.ACTION_SELECT_CONTACT_GROUP_OR_LIST_ADMIN");
            startActivity(i);
            Logger2.debug("you are the last Admin and can not leave the group");
        }
    }
    // =============================================================================================================================================//


    //  ================== ListItemWithIcons Binding functions ========================================================//
    private void bindContactActions() {
        // Click wiring for contact items. Each method reference only forwards to a handler that
        // works with userEntity.
        sendMessageItem.setOnClickListener(this::onSendMessageClick);
        callContactItem.setOnClickListener(this::onCallContactClick);
        showContactsItem.setOnClickListener(this::onShowContactsClick);
        lockContactItem.setOnClickListener(this::onBlockClick);
        unlockContactItem.setOnClickListener(this::onUnlockButtonClick);
        addContactItem.setOnClickListener(this::onAddContactClick);
        sendRequestItem.setOnClickListener(this::onSendRequestClick);
        deleteContactItem.setOnClickListener(this::onDeleteContactClick);
        cancelRequestItem.setOnClickListener(this::onCancelRequestClick);
    }

    /**
     * Members and admins both open UserListActivity with different request codes; leave opens the
     * leave dialog.
     */
    private void bindMemberActions() {
        membersItem.setOnClickListener(this::onMembersClick);
        adminsItem.setOnClickListener(this::onAdminsClick);
        leaveItem.setOnClickListener(this::onLeaveButtonClick);
    }

    /**
     * Picture tap, group edit and join wiring.
     */
    private void bindGroupActions() {
        thumbnailImage.setOnClickListener(this::onThumbnailClick);
        editGroupItem.setOnClickListener(this::openGroupEdit);
        // The join item is wired to onDescriptionClick, which leads to submitDescription.
        joinItem.setOnClickListener(this::onDescriptionClick);
    }

    /**
     * All listeners are attached once in init, before any profile exists, so every handler must
     * cope with the entities still being null.
     */
    private void setupViews() {
        bindGroupActions();
        bindMemberActions();
        bindContactActions();
        setupScrollListener();
    }

    private void onUnlockButtonClick(View v) {
        unlockContact();
    }

    /**
     * The add button sends the same action as a friend request but without the toast.
     */
    private void onAddContactClick(View v) {
        onInviteSent(ProfileActivity.CODE_ADD_CONTACT);
    }

    /**
     * The send-request button uses CODE_REMOVE, which shows the invitation-delivered toast.
     */
    private void onSendRequestClick(View v) {
        onInviteSent(ProfileActivity.CODE_REMOVE);
    }

    /**
     * CODE_INVITE selects the delete-friend wording in showRemoveConfirm.
     */
    private void onDeleteContactClick(View v) {
        showRemoveConfirm(ProfileActivity.CODE_INVITE);
    }

    private void onCancelRequestClick(View v) {
        showRemoveConfirm(ProfileActivity.CODE_CANCEL);
    }

    private void onSendMessageClick(View v) {
        onMessageClick();
    }

    private void onCallContactClick(View v) {
        onCallClick();
    }

    /**
     * Type 2 lists the shown contact's contacts.
     */
    private void onShowContactsClick(View v) {
        openUserList(ACTION_CREATE, 2);
    }

    /**
     * Type 0 makes openUserList use the group as the list source.
     */
    private void onAdminsClick(View v) {
        openUserList(REQUEST_MEMBERS_ADMIN, 0);
    }

    private void onLeaveButtonClick(View v) {
        showLeaveDialog();
    }

    private void onBlockClick(View v) {
        showBlockDialog();
    }

    private void onThumbnailClick(View v) {
        onPictureClick();
    }

    private void onDescriptionClick(View v) {
        submitDescription();
    }
    //  ====================================================================================================================//

    // ============================================================ Lifecycle functions ======================================================== //

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        // The view model is scoped to this activity, so it survives configuration changes while
        // the activity is recreated.
        viewModel = new ViewModelProvider(this).get(ProfileViewModel.class);
        actionBar = getSupportActionBar();
        // actionBar must be fetched before init, because setupActionBar reads it.
        init();
        // Binding after init means every view field and visibilityState the handlers read is
        // already assigned.
        bindAllObservers();
    }

    /**
     * Every exit path (back, back arrow, errors, permission denial) ends here, so the caller
     * always gets a result.
     */
    @Override
    public void finish() {
        // When closing after a group leave, RESULT_LEFT was already set and must not be replaced.
        // Otherwise RESULT_OK is set, with the notification key attached when present.
        if (!finishing) {
            if (notificationKey != null) {
                Intent result = new Intent();
                result.putExtra(KEY_PROFILE_NOTIF, notificationKey);
                setResult(RESULT_OK, result);
            } else {
                setResult(RESULT_OK);
            }
        }

        super.finish();
    }

    /**
     * Reloads the profile after screens started for a result come back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Returning from the group edit screen always reloads the group, whatever the result
            // code.
            case CODE_MEMBERS:
                setState(5);
                if (groupEntity != null) {
                    requestProfile(groupEntity.getSbcodeGroup());
                }
                break;
            // Reloads the contact only on RESULT_OK.
            case CODE_EDIT_GROUP:
                if (resultCode == RESULT_OK) {
                    setState(5);
                    if (userEntity != null) {
                        requestProfile(userEntity.getSbcode());
                    }
                }
                break;
            // Request code 2873405 with RESULT_OK carries a call_time extra. It can trigger the
            // rating popup and then reloads whichever profile is known.
            case 2873405:
                if (resultCode == RESULT_OK) {
                    final long callDuration = data.getLongExtra("call_time", 0L);
                    // For example, call_time 45000 exceeds 30000 and shows the popup, unless
                    // AppSettings reports that the app was already rated; 20000 skips it.
                    if(callDuration  > 30 * 1000  //  MORE THAN 30 seconds
                            && !AppSettings.isRatingApp()) {
                        AppRatingDialog.AppRatingDialogFactory.create(this).showRatingPopup(false);
                    }
                    // Without a loaded contact, the view model's own profile code is used for the
                    // reload.
                    if (userEntity == null) {
                        requestProfile(viewModel.getProfileSbCode());
                    } else {
                        requestProfile(userEntity.getSbcode());
                    }
                }
                break;
        }
    }

    /**
     * Reloads only after openUserList set STATE_PICTURE. onProfileLoaded later switches the state
     * back to STATE_DELETE.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (currentState == STATE_PICTURE) {
            requestProfile(sbCode);
        }
    }

    /**
     * Reloads on every start until a profile has been delivered. The STATE_BLOCK error state and
     * the state set by onActivityResult also allow reloads.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (currentState != STATE_DELETE) {
            requestProfile(sbCode);
        }
    }

    //  ======================================================================================================================//

    // =========================================== Handle app vents
    private void handleEvent(EventCodes.EventType type, int subtype) {
        switch (type) {
            // Reconnecting retries the fetch only while no profile has been delivered.
            case Online -> {
                Logger2.verbose("Requesting profile due to online");
                if (getState() != ProfileActivity.STATE_DELETE) {
                    requestProfile(sbCode);
                }
            }

            // An unknown user shows the error and closes through the overridden finish.
            case UserDoesNotExist -> {
                showRequestError(getString(R.string.error_msg_user_does_not_exist), true);
                finish();
            }
            case PermissionDenied -> {
                String message = getString(R.string.permission_denied_by_company_message);
                // One specific subtype swaps in the leave-group wording; every other subtype uses
                // the company-permission message.
                if (subtype == 285212741) {
                    message = getString(R.string.permission_denied_leave_group);
                }

                // Non-cancelable, so the only way out is OK, which closes the activity.
                AlertDialog builder = new AlertDialog.Builder(ProfileActivity.this,R.style.AlertDialogCornerRodious2)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, ProfileActivity.this::onPermissionDismiss)
                        .setCancelable(false)
                        .show();
            }
        }
    }

    /**
     * The base class handles the event first, then this class reacts on the UI thread.
     */
    @Override
    public void onEngineEvent(EventCodes.EventType type, int subtype, List<String> payload) {
        super.onEngineEvent(type, subtype, payload);
        // handleEvent shows dialogs and changes state, so it is posted to the main thread with
        // runOnUiThread.
        runOnUiThread(() -> handleEvent(type, subtype));
    }

    // ===========================================================================================================================================//

    @Override
    public void onBackPressed() {
        // Back does not go through the default handling; it calls the overridden finish so the
        // result is always set.
        finish();
    }


    /**
     * Sets the status bar color to the one defined by the theme
     *
     */
    private void setStatusBarColor() {
        // Uses the theme's primary colour together with white.
        ActivityOrFragmentsUtils.Companion.setStatusBarColor(getWindow(), this, ThemeUtils.getColorPrimary(this), R.color.white);
    }

    /**
     * currentState is read only by onStart, onResume and handleEvent to decide about reloads.
     */
    private void setState(int s) {
        currentState = s;
    }

    private int getState() {
        return currentState;
    }

    /**
     * The layout flags let content draw behind the status bar, and
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint the bar backgrounds.
     */
    private void setTransparentStatusBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    /**
     * Each animation frame installs a new ColorDrawable with the interpolated colour. Only started
     * from onScrollChanged after its null check on actionBar.
     */
    private void onAnimationUpdate(ValueAnimator valueAnimator) {
        int color = (int) valueAnimator.getAnimatedValue();
        actionBar.setBackgroundDrawable(new ColorDrawable(color));
    }

    /**
     * The flag is stored before the animation starts, so further scroll events in the same zone do
     * not start duplicate animations.
     */
    private void animateToolbarColor(boolean isScrolledDown, int from, int to) {
        scrolledDown = isScrolledDown;

        // ArgbEvaluator interpolates alpha, red, green and blue separately over 200 ms. A start or
        // end value of 0 is fully transparent.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), from, to);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(this::onAnimationUpdate);
        valueAnimator.start();
    }

    /**
     * Keeps the action bar shown while scrolling and fades its background around a 300 px offset.
     */
    private void onScrollChanged(View view, int x, int y, int oldX, int oldY) {
        if (actionBar != null) {
            actionBar.show();
            // Scrolling back to 299 px or less after having faded in animates from primary back to
            // transparent. For example, y going 320 to 280 triggers it once.
            if (y <= 299 && scrolledDown) {
                animateToolbarColor(false, ThemeUtils.getColorPrimary(this), 0);
            }

            // Scrolling to 300 px or more while still transparent animates to the primary colour.
            // For example, y going 250 to 310 triggers it, while a later 310 to 400 does not.
            if (y >= 300 && !scrolledDown) {
                animateToolbarColor(true, 0, ThemeUtils.getColorPrimary(this));
            }
        }
    }

    /**
     * Request errors from the view model go to handleRequestError.
     */
    private void observeEntry() {
        viewModel.getRequestError().observe(this, this::handleRequestError);
    }

    private void observeActionState() {
        viewModel.getActionState().observe(this, this::handleActionState);
    }

    private void observeDelete() {
        viewModel.getDeleteResult().observe(this, this::onDeleteResult);
    }

    private void observeProfileMessage() {
        viewModel.getMessageEvent().observe(this, this::handlePictureResult);
    }

    private void observeLeave() {
        viewModel.getLeaveResult().observe(this, this::onLeftGroupResult);
    }

    private void observeLock() {
        viewModel.getLockState().observe(this, this::setLockedState);
    }

    /**
     * Profile deliveries arrive as a Pair and drive the whole screen through onProfileLoaded.
     */
    private void observeProfile() {
        viewModel.getProfile().observe(this, this::onProfileLoaded);
    }

    /**
     * The forward-result stream ends the add-contact flow in onForwardResult.
     */
    private void observeLastAdmin() {
        viewModel.getForwardResult().observe(this, this::onForwardResult);
    }
}
