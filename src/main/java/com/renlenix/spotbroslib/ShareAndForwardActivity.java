/*
 * Lets the user pick recipients from two tabs, one of contacts and one of groups and spots, and
 * then acts according to the intent action. For the send actions it hands the shared content to a
 * chat. It can also forward a stored message, send an app-suggestion text, or return the chosen
 * codes and names as the activity result. onCreateActivity reads the intent and builds the pager
 * and the action-bar tabs. The pager adapter stores each list fragment it instantiates in a field,
 * so the activity can query their checked rows. Each fragment reports its count back, and the two
 * counts together cap the selection. The send menu item runs submit, whose confirmation dialogs
 * start the matching task or result. Network callbacks are posted to the handler and open the
 * follow-up dialogs.
 */
package com.renlenix.spotbroslib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.karumi.dexter.PermissionToken;
import com.renlenix.api.core.ResponseListener;
import com.renlenix.application.PermissionRequester;
import com.renlenix.application.RenlenixApplication;
import com.renlenix.base.AppContext;
import com.renlenix.base.BaseActivity;
import com.renlenix.base.BaseFragment;
import com.renlenix.base.ImageSource;
import com.renlenix.base.ThemeUtils;
import com.renlenix.database.CurrentUserSession;
import com.renlenix.spotbroslib.volley.ImageLoader;
import com.renlenix.spotbroslib.volley.ProfilePictureImageView;
import com.renlenix.utils.AppLog;
import com.renlenix.utils.ChatMessage;
import com.renlenix.utils.DefaultsUtils;
import com.renlenix.utils.ErrorMessageUtils;
import com.renlenix.utils.TaskProgressData;
import com.renlenix.utils.ViewUtils;
import com.renlenix.utils.attachments.AttachmentUtils;
import com.renlenix.views.CheckableContainerView;
import com.renlenix.views.IndexableListView;
import com.renlenix.views.TabIndicatorView;

import client.core.adapters.ContactsSectionAdapter;
import client.core.adapters.SpotsSectionAdapter;
import client.core.messaging.MessageIdUtils;
import client.core.messaging.tasks.TaskCallbackItem;
import client.core.protocol.model.events.ErrorInfo;
import client.core.protocol.model.events.ServiceEvent;
import client.core.protocol.model.messages.attachments.LocationMessage;
import client.core.protocol.model.requests.flags.FeatureFlags;
import client.core.protocol.model.requests.forward.responses.ForwardFailureEvent;
import client.core.views.ContactRowView;
import client.core.views.listeners.OnProfilePictureClickListener;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.Vector;

/**
 * Implements ResponseListener so that the forward and send paths can report back to this screen.
 * The callbacks below each react to one or two specific codes and ignore every other value.
 */
public class ShareAndForwardActivity
        extends BaseActivity implements ResponseListener {
    /**
     * Keys of the result intent built by returnShareResult. The names and sbcodes of contacts,
     * groups ("private spots") and spots ("public spots") go into separate string lists.
     */
    public static final String EXTRA_CONTACT_NAMES =
            "com.renlenix.spotbroslib.OUTPUT_CONTACT_NAMES";
    public static final String EXTRA_PRIVATE_SPOT_NAMES =
            "com.renlenix.spotbroslib.OUTPUT_PRIVATE_SPOT_NAMES";
    public static final String EXTRA_PUBLIC_SPOT_NAMES =
            "com.renlenix.spotbroslib.OUTPUT_PUBLIC_SPOT_NAMES";
    /**
     * Boolean result extras, filled from hasCrossCompanyGroupSelected and
     * hasContactFromOtherCompany in returnShareResult.
     */
    public static final String EXTRA_CROSS_COMPANY_GROUPS_SELECTED =
            "com.renlenix.spotbroslib.OUTPUT_CROSS_COMPANY_GROUPS_SELECTED";
    public static final String EXTRA_CONTACTS_FROM_OTHER_COMPANY_SELECTED =
            "com.renlenix.spotbroslib.OUTPUT_CONTACTS_FROM_OTHER_COMPANY_SELECTED";
    public static final String EXTRA_ATTACHMENT_LIST =
            "com.renlenix.spotbroslib.OUTPUT_ATTACHMENT_LIST";

    /**
     * RESULT_OPEN_CHAT is set by suggestApp before its messages are sent. RESULT_SHARED
     * accompanies the intent built by returnShareResult. onCreateActivity first sets
     * RESULT_CANCELED, so any other exit reports a cancel.
     */
    public static final int RESULT_OPEN_CHAT = 1;
    public static final int RESULT_SHARED = 2;
    /**
     * canSelectMore compares contactCount + groupCount with this limit. groupCount holds the
     * groups and the spots checked on the second tab, so the cap covers both tabs together.
     * Example: 20 contacts and 5 spots give 25, which is not below 25, so the next tap on any
     * unchecked row is refused with a toast.
     */
    private static final int MAX_RECIPIENTS = 25;

    /**
     * Extra with the id of the stored message to forward. It is normalized by MessageIdUtils
     * before the database lookup and then handed to ForwardMessageTask.
     */
    public static final String EXTRA_FW_MESSAGE_ID = "FW_MESSAGE_ID";

    /**
     * Extras read only for the suggest-app action. They fill the suggestedAppSbCode and
     * suggestedAppName fields that SendMessagesTask formats into its message.
     */
    public static final String EXTRA_APP_SB_CODE = "appSBCode";
    public static final String EXTRA_APP_NAME = "appName";

    /**
     * Optional input list. When present, returnShareResult copies it unchanged into
     * EXTRA_ATTACHMENT_LIST of the result.
     */
    public static final String EXTRA_INPUT_ATTACHMENT_LIST = "com.renlenix.spotbroslib.INPUT_ATTACHMENT_LIST";
    public static final String EXTRA_CONTACT_SBCODES = "com.renlenix.spotbroslib.OUTPUT_CONTACT_SBCODES";
    public static final String EXTRA_PRIVATE_SPOT_SBCODES = "com.renlenix.spotbroslib.OUTPUT_PRIVATE_SPOT_SBCODES";
    public static final String EXTRA_PUBLIC_SPOT_SBCODES = "com.renlenix.spotbroslib.OUTPUT_PUBLIC_SPOT_SBCODES";

    /**
     * Copies of the two tab badge numbers. They are written only by setContactsIndicator and
     * setGroupsIndicator, and canSelectMore adds them up.
     */
    private int contactCount;
    private int groupCount;
    /**
     * Indexed by tab position. It must follow the order in which the tabs are added and the
     * adapter's page constants (contacts 0, groups and spots 1), because the tab listener indexes
     * it with tab.d().
     */
    private TabIndicatorView[] tabViews;
    private String mimeType;
    /**
     * Filled only for ACTION_SEND and ACTION_SEND_MULTIPLE, and passed on by
     * openChatWithAttachments. Either list stays null when the intent carries no stream or no
     * text.
     */
    private ArrayList<Uri> sharedUris;
    private ArrayList<String> sharedTexts ;
    private androidx.fragment.app.p pagerAdapter;
    private ViewPager viewPager;

    private TabIndicatorView contactsTab;
    private TabIndicatorView groupsTab;
    /**
     * Set in the forward branch of onCreateActivity from the stored message. It stays false when
     * the message cannot be read.
     */
    private boolean isForwardedWithAttachments;
    private String forwardMessageId;

    /**
     * The intent action cached in onCreateActivity. Both list fragments read this field directly
     * to decide whether a tap opens a chat or toggles a check mark.
     */
    private String action;
    private String suggestedAppName;
    private String suggestedAppSbCode;
    /**
     * Assigned by ForwardPagerAdapter.k when the pager instantiates each page, and null until
     * then. The list getters further down return null in that state.
     */
    private ContactsListFragment contactsFragment;
    private SpotsListFragment spotsFragment;

    /**
     * True when either tab has at least one checked row. submit, canSubmitShare and canSuggestApp
     * all rely on it, and it reads both fragment fields directly.
     */
    private boolean hasAnySelection() {
        SpotsListFragment spotsFragment = getSpotsFragment();
        ContactsListFragment contactsFragment = getContactsFragment();
        return spotsFragment.hasSelection() || contactsFragment.hasSelection();
    }

    private ContactsListFragment getContactsFragment() {
        return contactsFragment;
    }

    /**
     * Sends the suggest-app text to each recipient pair on a background thread. A pair holds an
     * sbcode and a type: 1 for a contact, 2 for a group, 3 for a spot. As an Observer, its update
     * rebuilds the text with the new display name when a CurrentUserSession notifies it.
     */
    private class SendMessagesTask extends AsyncTask<Void, Void, Void> implements Observer {

        private Vector<Pair<String, Integer>> recipients;
        private String previewText;

        SendMessagesTask(Vector<Pair<String, Integer>> recipients) {
            this.recipients = recipients;
            // The text is formatted once here from the current user's display name, the suggested
            // app name, a fixed symbol string and the suggested app's sbcode. Every recipient
            // therefore gets the same text unless update replaces it.
            CurrentUserSession currentUserSession = new CurrentUserSession(null);
            previewText = ShareAndForwardActivity.this.getString(R.string.suggest_app_msg, currentUserSession.getDisplayName(), suggestedAppName, "\uD83D\uDC49", suggestedAppSbCode );
        }

        /**
         * Picks a send timestamp strictly after the later of three times: the last local message,
         * the last server message, and now. Example: local 1000, server 1500, clock 1200 gives
         * 1500, which is not below the clock, so the result is 1501. A local value of -1 means no
         * local message exists, and the clock is used in its place.
         */
        private long getSendTimestamp(String sbcode) {
            long lastMessageTimestamp = AppContext.getInstance().getDatabase()
                    .getLastMessageTimestamp(sbcode);
            if (lastMessageTimestamp == -1L) {
                lastMessageTimestamp = System.currentTimeMillis();
            }

            long lastMessageTimestampFromServer = AppContext.getInstance()
                    .getDatabase().getLastServerMessageTimestamp(sbcode);
            // A server timestamp ahead of the local one wins. This keeps the new message after
            // messages the server has already ordered.
            if (lastMessageTimestamp < lastMessageTimestampFromServer) {
                lastMessageTimestamp = lastMessageTimestampFromServer;
            }

            if (lastMessageTimestamp < System.currentTimeMillis()) {
                lastMessageTimestamp = System.currentTimeMillis();
            }

            // Adding one makes the result greater than every value compared above, even when two
            // of them tie.
            lastMessageTimestamp = lastMessageTimestamp + 1L;
            return lastMessageTimestamp;
        }

        /**
         * The attachment string comes from serializeAttachments(null), so these messages carry no
         * attachments. A type outside 1 to 3 sends nothing, but it still spends a uid and a
         * database timestamp lookup.
         */
        private void sendToRecipient(String recipientId, int messageType) {
            String attachments = ChatMessage.serializeAttachments(null);
            String sendUid = DefaultsUtils.generateUid();
            long timestamp = getSendTimestamp(recipientId);

            switch (messageType) {
                case 1: // Contact
                    sendToContact(recipientId, attachments, sendUid, timestamp);
                    break;
                case 2: // Group
                    sendToGroup(recipientId, attachments, sendUid, timestamp);
                    break;
                case 3: // Spot
                    sendToSpot(recipientId, attachments, sendUid, timestamp);
                    break;
            }
        }

        /**
         * Falls back to a preview built from the parsed attachments only when previewText is
         * blank. The map tells the sender that no attachments were sent.
         */
        private void sendToGroup(String sbCode, String attachments, String sendUid, long timestamp) {
            List<LocationMessage> locationMessages =
                    AttachmentUtils.parse(attachments);
            String preview = previewText;
            String newPreviewText = previewText.trim().length() == 0 ?
                    AttachmentUtils.buildPreviewText((ArrayList)locationMessages) :
                    preview;

            // An anonymous HashMap subclass filled in its initializer. It captures newPreviewText,
            // which is why that value is a final-style local.
            Map<String, Object> sendParams = new HashMap<String, Object>() {{
                put("attachmentsSent", Boolean.FALSE);
                put("previewText", newPreviewText);
            }};
            AppContext.getInstance().getNetworkManager()
                    .getMessageSender().sendGroupMessage(sbCode, previewText, sendUid, new ArrayList <>(), timestamp, sendParams);
        }

        /**
         * Spots go through the same sendGroupMessage call as groups; only the recipient type that
         * selected this method differs.
         */
        private void sendToSpot(String sbCode, String attachments, String sendUid, long timestamp) {
            List<LocationMessage> locationMessages =
                    AttachmentUtils.parse(attachments);
            String preview = previewText;
            String newPreviewText = previewText.trim().length() == 0 ?
                    AttachmentUtils.buildPreviewText((ArrayList)locationMessages) :
                    preview;

            Map<String, Object> sendParams = new HashMap<String, Object>() {{
                put("attachmentsSent", Boolean.FALSE);
                put("previewText", newPreviewText);
            }};

            AppContext.getInstance().getNetworkManager()
                    .getMessageSender().sendGroupMessage(sbCode, previewText, sendUid, new ArrayList <>(), timestamp, sendParams);

        }

        /**
         * Same steps as sendToGroup, but the message goes out through sendContactMessage.
         */
        private void sendToContact(String sbCode, String attachments, String sendUid, long timestamp) {
            List<LocationMessage> locationMessages =
                    AttachmentUtils.parse(attachments);
            String preview = previewText;
            String newPreviewText = previewText.trim().length() == 0 ?
                    AttachmentUtils.buildPreviewText((ArrayList)locationMessages) :
                    preview;

            Map<String, Object> sendParams = new HashMap<String, Object>() {{
                put("attachmentsSent", Boolean.FALSE);
                put("previewText", newPreviewText);
            }};

            AppContext.getInstance().getNetworkManager()
                    .getMessageSender().sendContactMessage(sbCode, previewText, sendUid, new ArrayList <>(), timestamp, sendParams);


        }

        /**
         * Sends to the recipients one after another in list order. The task reports nothing
         * itself; outcomes arrive later through the ResponseListener callbacks of the activity.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            for (Pair<String, Integer> recipient : recipients) {
                sendToRecipient(recipient.first, recipient.second);
            }
            return null;
        }

        /**
         * Rebuilds previewText from the notifying session's display name. Notifications from any
         * other Observable are logged and ignored.
         */
        @Override
        public void update(Observable observable, Object data) {
            AppLog.debug("Observer NavigationFragment");
            if (observable instanceof CurrentUserSession) {
                CurrentUserSession currentUserSession = (CurrentUserSession) observable;
                previewText = ShareAndForwardActivity.this.getString(R.string.suggest_app_msg,  currentUserSession.getDisplayName(), suggestedAppName, "\uD83D\uDC49", suggestedAppSbCode);
            }
        }
    }

    /**
     * Header chosen by action, then a blank line, then one plural line for each nonzero count.
     * Example: 2 contacts, 0 groups and 1 spot give the header, an empty line, the two-contacts
     * line and the one-spot line. The spots plural also receives the group chat name string as an
     * extra format argument.
     */
    private String buildSummaryMessage() {
        SpotsListFragment sf = getSpotsFragment();
        ContactsListFragment cf = getContactsFragment();
        int contacts = cf.getSelectedCount();
        int groups = sf.getGroupCount();
        int spots = sf.getSpotCount();

        StringBuilder sb;
        if(isForwardAction()) {
            sb = new StringBuilder(getString(R.string.message_will_be_forwarded_to));
        } else if (isSuggestAppAction()) {
            sb = new StringBuilder(getString(R.string.app_will_be_suggested_to));
        } else {
            sb = new StringBuilder (getString(R.string.cloud_items_will_be_shared_with));
        }
        sb.append("\n");
        if(contacts > 0) {
            sb.append("\n"+RenlenixApplication.getInstance().getResources().getQuantityString(R.plurals.x_contacts, contacts, contacts));
        }
        if(groups > 0) {
            sb.append("\n"+RenlenixApplication.getInstance().getResources().getQuantityString(R.plurals.x_groups, groups, groups));
        }
        if(spots > 0) {
            sb.append("\n"+RenlenixApplication.getInstance().getResources().getQuantityString(R.plurals.x_spots, spots, spots, getString(R.string.group_chat_name)));
        }

        return sb.toString();
    }

    /**
     * Type 1 uses the unicast text, and types 2 and 3 share the spot text. Any other type returns
     * null, which leaves the dialog without a message.
     */
    private String getOpenChatMessage(int messageType) {

        String name = getRecipientName(messageType);
        switch(messageType) {
            case 1: //Contact
                return getString(R.string.dlg_see_msg_unicast, name);
            case 2:
            case 3:
                return getString(R.string.dlg_see_msg_spot, name);
        }
        return null;
    }

    /**
     * Reads the first entry of the matching fragment's name list. The result is meaningful only
     * when that list holds the sole recipient, which is how showOpenChatDialog and suggestApp call
     * it.
     */
    private String getRecipientName(int messageType) {
        switch(messageType) {
            case 1: //Contact
                return getContactsFragment().getContactNames().get(0);
            case 2:
                return getSpotsFragment().getGroupNames().get(0); //groups
            case 3:
                return getSpotsFragment().getSpotNames().get(0);//spots
        }
        return null;
    }

    /**
     * OK calls returnShareResult, which finishes the activity. Cancel only closes the dialog and
     * keeps the current selection.
     */
    private void showShareConfirmDialog() {
        final String message = buildSummaryMessage();
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.share_cloud_items_title);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface
                                        dialog, int which) {
                ShareAndForwardActivity.this.returnShareResult();
            }
        });
        builder.setNeutralButton(android.R.string.cancel, null);
        builder.show();
    }

    /**
     * Runs in this order: permission request, layout, pager, tabs, intent parsing, then window
     * colours. Denying the permission finishes the screen. An action outside the five accepted
     * ones throws, so every caller must use one of them.
     */
    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        PermissionRequester.requestPermission(this, new PermissionRequester.OnCameraPermissionListener() {
            @Override
            public void onPermissionDenied(PermissionToken permission) {
                ShareAndForwardActivity.this.finish();
            }

            @Override
            public void onPermissionGranted() {
            }
        });

        this.setContentView(R.layout.forward_activity);
        this.setTitle(R.string.send_to);

        this.pagerAdapter = new ForwardPagerAdapter(this
                .getSupportFragmentManager());
        this.viewPager = (ViewPager)this.findViewById(R.id.pager);
        this.viewPager.setAdapter(this.pagerAdapter);
        // Of the three callbacks only d does work: it passes the new page position to the action
        // bar's t0. b and a are left empty.
        this.viewPager.setOnPageChangeListener(new ViewPager.j_2() {
            @Override
            public void b(int state) {
            }

            @Override
            public void a(int
                                           position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void d(int position) {
                ShareAndForwardActivity.this.getSupportActionBar().t0(position);
            }
        });

        final androidx.appcompat.app.a actionBar = this.getSupportActionBar();
        actionBar.m0(true);
        actionBar.Y(true);
        actionBar.s0(2);

        // a moves the pager to the tab's index from d() and marks that tab view selected; b clears
        // the mark. Both index tabViews by the same value, so tab order and array order must
        // agree.
        androidx.appcompat.app.a.g_2 tl = new androidx.appcompat.app.a.g_2() {
            @Override
            public void a(androidx.appcompat.app.a.f_2 tab, androidx.fragment.app.t ft) {
                ShareAndForwardActivity.this.viewPager.setCurrentItem(tab.d());
                tabViews[tab.d()].setTabSelected(true);
            }

            @Override
            public void b(androidx.appcompat.app.a.f_2 tab, androidx.fragment.app.t ft) {
                tabViews[tab.d()].setTabSelected(false);
            }

            @Override
            public void c(androidx.appcompat.app.a.f_2 tab, androidx.fragment.app
                                                               .t ft) {
            }
        };

        contactsTab = new TabIndicatorView(this);
        contactsTab.setText(R.string.tab_chats_text);

        groupsTab = new TabIndicatorView(this);
        groupsTab.setText(R.string.group_chat_name_plural);

        // The order of this array matches the order in which the tabs are added below and the
        // adapter's PAGE_CONTACTS and PAGE_SPOTS values.
        tabViews = new TabIndicatorView[]{contactsTab, groupsTab};

        actionBar.h(actionBar.H()
                .k(contactsTab)
                .n(tl));

        actionBar.h(actionBar.H()
                .k(groupsTab).n(tl));

        getSupportFragmentManager().W();

        final Intent intent = getIntent();
        this.action = intent.getAction();
        // A single stream or text is wrapped in a one-element list, so openChatWithAttachments
        // handles ACTION_SEND and ACTION_SEND_MULTIPLE alike.
        if (action.equals(Intent.ACTION_SEND)) {
            Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            String text = intent.getExtras().getString(Intent.EXTRA_TEXT);
            if(stream != null) {
                sharedUris = new ArrayList<Uri>(Arrays.asList(stream));
            }

            if (text != null) {
                sharedTexts= new ArrayList<String>(Arrays.asList(text));
            }
            mimeType = intent.getType();
        } else if (action.equals(Intent.ACTION_SEND_MULTIPLE)) {
            sharedUris =
                    intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            sharedTexts =
                    intent.getStringArrayListExtra(Intent.EXTRA_TEXT);
            mimeType = intent.getType();

        } else if (action.equals("com.renlenix.actions.ACTION_FORWARD_MESSAGE")) {
            // The id is normalized before lookup. The cursor is closed right after
            // ChatMessage.fromCursor, and a null message leaves the attachment flag false.
            forwardMessageId =
                    intent.getExtras().getString(EXTRA_FW_MESSAGE_ID);

            forwardMessageId = MessageIdUtils.normalize(forwardMessageId);
            Cursor c = BaseActivity.appContext
                    .getDatabase().getMessageCursor(forwardMessageId);
            ChatMessage message = ChatMessage.fromCursor(c);
            if (c != null && !c.isClosed()) {
                c.close();
            }
            if (message != null) {
                this.isForwardedWithAttachments = message.hasAttachments();
            }
        } else if (action.equals("com.renlenix.actions.ACTION_SUGGEST_APP") ) {
            // Both values may be null if the caller left them out. SendMessagesTask formats them
            // into the text as they are.
            this.suggestedAppSbCode = intent.getExtras().getString(EXTRA_APP_SB_CODE);
            this.suggestedAppName = intent.getExtras().getString(EXTRA_APP_NAME);
        } else if(!action.equals("com.renlenix.actions.ACTION_GET_SBCODE_LIST")) {
            throw new RuntimeException("Unsupported action: " + action);
        }

        // Cancel is the default result, so back or up reports a cancel unless returnShareResult or
        // suggestApp sets another result first.
        setResult(RESULT_CANCELED);
        setSupportProgressBarIndeterminateVisibility(false);

        Window window = this.getWindow();
        // The translucent flag is cleared and system-bar drawing enabled, since setStatusBarColor
        // only takes effect with that window state.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ThemeUtils.getStatusBarColor(this));
    }

    /**
     * Forward mode with nothing checked shows a toast. The suggest-app and sbcode-list modes do
     * nothing silently without a selection. The two send actions are not handled here, because
     * tapping a row already opens the chat.
     */
    public void submit() {
        if(isForwardAction()) {
            if(!hasAnySelection()) {
                showToast(R.string.must_select_one_chat_to_forward);
            } else {
                showForwardDialog();
            }
        } else if (isSuggestAppAction()) {
            if(canSuggestApp()) {
                showSuggestAppDialog();
            }
        } else if (isGetSbcodeListAction()) {
            if(canSubmitShare()) {
                showShareConfirmDialog();
            }
        }
    }

    /**
     * Posts to the handler so the dialog is built on the UI thread. Only op code 285212776 leads
     * anywhere, and it shows the open-chat dialog.
     */
    @Override
    public void onRequestSent(final ServiceEvent event) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {

                switch (event.getOpCode()) {

                    case 285212776:
                        showOpenChatDialog();
                        break;
                }
            }
        });
    }

    /**
     * One op code shows the open-chat dialog. The other casts the event to ForwardFailureEvent and
     * turns its error type, code and text into an error dialog. The cast depends on events with
     * that op code being of that class.
     */
    @Override
    public void onResponseReceived(final ServiceEvent event) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                final ShareAndForwardActivity activity = ShareAndForwardActivity.this;
                switch(event.getOpCode()) {
                    case 536870963:
                        showOpenChatDialog();
                        break;
                    case 536870964:
                        ForwardFailureEvent failureEvent = (ForwardFailureEvent) event;
                        String errorType = failureEvent.getError()
                                .getErrorType();
                        int errorCode = failureEvent.getError()
                                .getErrorCode();
                        String errorMessageText = failureEvent.getError()
                                .getErrorMessage();
                        String errorMessage = ErrorMessageUtils.buildErrorMessage(activity, errorCode,
                                errorType, errorMessageText);
                        ErrorMessageUtils.showErrorDialog(activity, errorMessage);
                        break;
                }
            }
        });
    }

    /**
     * Switches on the errorCode argument. For 285212775 the text shown depends on the inner code
     * carried by errorInfo.
     */
    @Override
    public void onRequestFailed(TaskCallbackItem taskCallbackItem, final int errorCode,
                   final ErrorInfo errorInfo) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                switch(errorCode) {
                    case 285212775:
                        showSendError(errorInfo.getErrorCode());
                        break;
                }
            }
        });
    }

    /**
     * Inner code 22 selects the blocked-by-user text, and every other code the generic retry text.
     * The OK listener is empty, so the dialog only closes.
     */
    private void showSendError(int errorCode) {
        String message;
        switch(errorCode) {
            case 22:
                message = getString(R.string.this_user_has_blocked_you);
                break;
            default:

                message = getString(R.string.msg_generic_failure_try_again);
        }

        new AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            })
            .show();
    }

    /**
     * Progress reports are ignored by this screen.
     */
    @Override
    public void onTaskProgress(TaskProgressData taskProgressData) {
    }

    /**
     * Blocked-member reports are ignored by this screen.
     */
    @Override
    public void onMembersBlocked(TaskCallbackItem taskCallbackItem, int opCode, List<String>
            relatedBlockedMemberSbcodes) {
    }

    /**
     * Has two pages, contacts at 0 and groups and spots at 1. The three mode flags are read from
     * the intent action once, in the constructor, and copied into each fragment's arguments by w.
     */
    private class ForwardPagerAdapter
            extends androidx.fragment.app.p {
        private static final int PAGE_COUNT = 2;
        private static final int PAGE_CONTACTS = 0;
        private static final int PAGE_SPOTS = 1;
        private boolean isForwardAction;
        private boolean isSuggestAppAction;
        private boolean isGetSbcodeListAction;
        public ForwardPagerAdapter(androidx.fragment.app.l_2 fm) {
            super(fm);
            this.isForwardAction = ShareAndForwardActivity.this
                    .getIntent().getAction().equals("com.renlenix.actions.ACTION_FORWARD_MESSAGE");
            this.isGetSbcodeListAction = ShareAndForwardActivity.this
                    .getIntent().getAction().equals("com.renlenix.actions.ACTION_GET_SBCODE_LIST");
            this.isSuggestAppAction = ShareAndForwardActivity.this
                    .getIntent().getAction().equals("com.renlenix.actions.ACTION_SUGGEST_APP");
        }

        @Override
        public Object k(ViewGroup container, int position) {
            // Whatever super.k returns is stored in the activity field. The fields then point at
            // the live page even when w did not build it just now. Invalidating the menu lets
            // onPrepareOptionsMenu see the fragment.
            Object item = super.k(container, position);
            switch (position) {
                case PAGE_CONTACTS:
                    contactsFragment = (ContactsListFragment) item;
                    ShareAndForwardActivity.this.invalidateOptionsMenu();
                    break;
                case PAGE_SPOTS:
                    spotsFragment = (SpotsListFragment) item;
                    ShareAndForwardActivity.this.invalidateOptionsMenu();
                    break;

            }
            return item;
        }

        @Override
        public int f() {
            return PAGE_COUNT;
        }

        /**
         * Builds a new fragment for a page; any position other than 0 or 1 throws
         * IndexOutOfBoundsException.
         */
        @Override
        public Fragment w(int position) {
            switch(position) {
                case PAGE_SPOTS:
                    return SpotsListFragment.newInstance(isForwardAction, isSuggestAppAction, isGetSbcodeListAction);
                case PAGE_CONTACTS:
                    return ContactsListFragment.newInstance(isForwardAction, isSuggestAppAction, isGetSbcodeListAction);
                default:
                    throw new IndexOutOfBoundsException();
            }
        }
    }

    private boolean canSubmitShare() {
        return hasAnySelection();
    }

    /**
     * Each of these getters returns null while its page has not been instantiated. Otherwise it
     * returns the fragment's list for the checked rows.
     */
    private List<String> getContactNames() {
        ContactsListFragment contactsFragment = getContactsFragment();
        return contactsFragment != null? contactsFragment.getContactNames(): null;
    }

    private List<String> getContactSbCodes() {
        ContactsListFragment contactsFragment = getContactsFragment();
        return contactsFragment != null? contactsFragment.getContactSbCodes() : null;
    }

    private List<String> getGroupNames() {
        SpotsListFragment spotsFragment = getSpotsFragment();
        return spotsFragment != null? spotsFragment.getGroupNames() : null;
    }

    private List<String> getGroupSbCodes() {
        SpotsListFragment spotsFragment = getSpotsFragment();
        return spotsFragment != null? spotsFragment.getGroupSbCodes() : null;
    }

    private List<String> getSpotNames() {
        SpotsListFragment spotsFragment = getSpotsFragment();
        return spotsFragment != null? spotsFragment.getSpotNames() : null;
    }

    private List<String> getSpotSbCodes() {
        SpotsListFragment spotsFragment = getSpotsFragment();
        return spotsFragment != null? spotsFragment.getSpotSbCodes() : null;
    }

    /**
     * Shows groups and spots from one cursor. Rows whose column 5 is "G" are groups; all other
     * rows are spots. Selections are kept in two sets keyed by cursor position, and their sum goes
     * to the activity's second badge. Taps toggle rows in the select modes and open a chat in the
     * send modes.
     */
    public static class SpotsListFragment
            extends BaseFragment
            implements d.s.b.a.a_2<Cursor> {
        public static final String ARG_IS_FORWARD = "IsForward";
        public static final String ARG_IS_SUGGEST_APP = "isSuggestApp";
        public static final String ARG_IS_GET_SBCODE_LIST = "isGetSbcodeList";
        /**
         * sectionAdapter wraps cursorAdapter and inserts section separators, so list positions and
         * cursor positions differ. Clicks convert between them with getCursorPosition.
         */
        private d.j.b.a cursorAdapter;
        private SpotsSectionAdapter sectionAdapter;
        private IndexableListView listView;
        private boolean isForward;
        private boolean isSuggestApp;
        private boolean isGetSbcodeList;

        private ShareAndForwardActivity activity;
        /**
         * Cursor positions of checked rows. They are rebuilt from saved state in onCreate and
         * compared with cursor.getPosition() when rows are bound.
         */
        private Set<Integer> checkedSpotIds;
        private Set<Integer> checkedGroupIds;

        /**
         * setGroupsIndicator also stores the value as groupCount, so this number takes part in the
         * recipient cap.
         */
        private void updateSelectionCount(int selectionCount) {
            activity.setGroupsIndicator(selectionCount);
        }

        /**
         * The flags travel as arguments so a recreated fragment can read them back in onCreate.
         */
        public static SpotsListFragment newInstance(boolean isForward, boolean isSuggestApp, boolean isGetSbcodeList) {
            Bundle args = new Bundle();
            args.putBoolean(ARG_IS_FORWARD, isForward);
            args.putBoolean(ARG_IS_SUGGEST_APP, isSuggestApp);
            args.putBoolean(ARG_IS_GET_SBCODE_LIST, isGetSbcodeList);

            SpotsListFragment fragment = new SpotsListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected View createView(LayoutInflater inflater, ViewGroup container,
                                          Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout
                    .forward_to_spots_and_groups_fragment, container, false);
            this.listView = (IndexableListView) view.
                    findViewById(R.id.listView);
            listView.setIndexAlwaysVisible(false);
            // Starts with no cursor. The loader result reaches the adapter through Y.
            this.cursorAdapter = new SpotsCursorAdapter(getActivity(), null);
            // The stored positions are tied to the old rows. When the cursor adapter reports a
            // change, the group and spot selections are dropped and the second tab's badge is
            // reset to zero.
            this.cursorAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    checkedGroupIds.clear();
                    checkedSpotIds.clear();
                    updateSelectionCount(0);
                }

            });
            this.sectionAdapter = new SpotsSectionAdapter(cursorAdapter, R.layout.contacts_list_section_separator_holo_light);
            listView.setAdapter(sectionAdapter);
            listView.setFastScrollEnabled(true);
            listView.setIndexScrollerHorizontalMargin(0);

            // Loader id 0, with this fragment as callbacks: b0 creates the loader, and Y and F1
            // receive its results.
            getLoaderManager().g(0, null, this);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Cursor cursor = (Cursor) parent.getAdapter().getItem(position);
                    // Column 1 holds the sbcode and column 5 the type. Any value other than "G" is
                    // treated as a spot.
                    String sbCode = cursor.getString(1);
                    String conversationType = cursor.getString(5).equals("G")? "G" : "S";

                    ShareAndForwardActivity activity = (ShareAndForwardActivity)getActivity();
                    // In the send modes a tap opens the chosen conversation with the shared
                    // content at once; nothing is checked.
                    if(Intent.ACTION_SEND.equals(activity.action)
                            || Intent.ACTION_SEND_MULTIPLE.equals(activity.action)) {
                        activity.openChatWithAttachments(sbCode, conversationType);
                    } else if (
                            "com.renlenix.actions.ACTION_FORWARD_MESSAGE".equals(activity.action)  ||
                                    "com.renlenix.actions.ACTION_SUGGEST_APP".equals(activity.action) ||
                                    "com.renlenix.actions.ACTION_GET_SBCODE_LIST".equals(activity.action)
                            ) {

                        // The checked sets hold cursor positions, so the list position is
                        // translated first. Example: with one separator above it, list position 3
                        // maps to cursor position 2.
                        int positionInSectionList = sectionAdapter.getCursorPosition(position);

                        Cursor c = (Cursor) parent.getAdapter().getItem(position);
                        String groupType = c.getString(5);

                        if(groupType.equals("G")) {
                            // Unchecking is always allowed. Checking needs canSelectMore, which
                            // counts both tabs together.
                            if(checkedGroupIds.contains(positionInSectionList)) {
                                checkedGroupIds.remove(positionInSectionList);
                            } else {
                                if (SpotsListFragment.this.activity.canSelectMore()) {
                                    checkedGroupIds.add(positionInSectionList);
                                } else {
                                    boolean isForwardAction = activity.action.equals("com.renlenix.actions.ACTION_FORWARD_MESSAGE");
                                    boolean isSuggestAppAction = activity.action.equals("com.renlenix.actions.ACTION_SUGGEST_APP");
                                    int messageId;
                                    if (isForwardAction) {
                                        messageId = R.plurals.cannot_forward_to_more_than_x;
                                    } else if (isSuggestAppAction) {
                                        messageId = R.plurals.cannot_suggest_app_to_more_than_x;
                                    } else {
                                        messageId = R.plurals.cannot_select_more_than_x_recipients;

                                    }
                                    // MAX_RECIPIENTS serves both as the plural quantity and as the
                                    // format argument, so the text reads with 25.
                                    showToast(RenlenixApplication.getInstance().getResources().getQuantityString(
                                                    messageId,
                                                    MAX_RECIPIENTS,
                                                    MAX_RECIPIENTS)

                                    );
                                }
                            }

                        } else {
                            if(checkedSpotIds.contains(positionInSectionList)) {
                                checkedSpotIds.remove(positionInSectionList);
                            } else {
                                if (SpotsListFragment.this.activity.canSelectMore()) {
                                    checkedSpotIds.add(positionInSectionList);
                                } else {
                                    boolean isForwardAction = activity.action.equals("com.renlenix.actions.ACTION_FORWARD_MESSAGE");
                                    boolean isSuggestAppAction = activity.action.equals("com.renlenix.actions.ACTION_SUGGEST_APP");
                                    int messageId =
                                            isForwardAction?
                                                    R.plurals.cannot_forward_to_more_than_x
                                                    : isSuggestAppAction?
                                                        R.plurals.cannot_suggest_app_to_more_than_x
                                                        : R.plurals.cannot_select_more_than_x_recipients;

                                    showToast(RenlenixApplication.getInstance().getResources().getQuantityString(
                                                    messageId,
                                                    MAX_RECIPIENTS,
                                                    MAX_RECIPIENTS)

                                    );
                                }
                            }
                        }
                        // Rebinds the visible rows so their check marks follow the sets, then
                        // publishes the combined group and spot count.
                        sectionAdapter.notifyDataSetChanged();
                        updateSelectionCount(checkedSpotIds.size()
                                +checkedGroupIds.size());
                    }
                }
            });
            // Publishes the count restored in onCreate as soon as the view exists. Until then the
            // badge and groupCount may lag behind the saved selection.
            updateSelectionCount(
                    checkedSpotIds.size()+checkedGroupIds.size());
            return view;
        }

        @Override
        public void F1(d.s.c.c<Cursor> loader) {
            cursorAdapter.m(null);
        }

        /**
         * True when any checked row's column 10 equals "0". A position the adapter cannot turn
         * into a row counts as not matching.
         */
        public boolean hasCrossCompanyGroupSelected() {

            for (int position: checkedGroupIds) {
                Cursor c = (Cursor) cursorAdapter.getItem(position);
                String groupStatus = c != null?
                        c.getString(10) : null;
                if("0".equals(groupStatus)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Both counts return 0 before onCreate has created the sets.
         */
        public int getGroupCount() {
            return checkedGroupIds != null? checkedGroupIds.size() : 0;
        }

        public int getSpotCount() {
            return checkedSpotIds != null? checkedSpotIds.size() : 0;
        }

        /**
         * Reads column 3 of each checked row in set order. Unlike getGroupSbCodes, it does not
         * skip missing rows.
         */
        public List<String> getGroupNames() {
            List<String> ret = new ArrayList<>();
            for (int position : checkedGroupIds) {
                Cursor c = (Cursor) cursorAdapter.getItem(position);
                ret.add(c.getString(3));
            }
            return ret;
        }

        /**
         * Skips absent rows and null codes, so the result can be shorter than the checked set.
         */
        public List<String> getGroupSbCodes() {
            List<String> ret = new ArrayList<>();
            if(checkedGroupIds != null && cursorAdapter != null) {

                for (int position : checkedGroupIds) {
                    Object item = cursorAdapter.getItem(position);

                    if(item != null) {
                        String groupSbCode = ((Cursor) item).getString(1);
                        if(groupSbCode != null) {
                            ret.add(groupSbCode);
                        }
                    }
                }
            }
            return ret;
        }

        @Override
        public d.s.c.c<Cursor> b0(int id, Bundle args) {
            boolean fw = this.isForward;
            return getAppContext().getDatabase()
                    .createSpotsAndGroupsLoader("", 2);
        }

        public List<String> getSpotNames() {
            List<String> ret = new ArrayList<>();
            for (int position : checkedSpotIds) {
                Cursor c = (Cursor) cursorAdapter.getItem(position);
                ret.add(c.getString(3));
            }
            return ret;
        }

        public List<String> getSpotSbCodes() {
            List<String> ret = new ArrayList<>();
            for (int position : checkedSpotIds) {
                Cursor c = (Cursor) cursorAdapter.getItem(position);
                ret.add(c.getString(1));
            }
            return ret;
        }

        public boolean hasSelection() {
            return getSpotCount() > 0 || getGroupCount() > 0;
        }

        /**
         * The collator is set to PRIMARY strength, so first letters that differ only in case or
         * accent compare equal when headers are decided.
         */
        private class SpotsCursorAdapter extends d.j.b.a {
            private Collator collator;

            public SpotsCursorAdapter(Context context, Cursor c) {
                super(context, c, 0);
                collator = Collator.getInstance();
                collator.setStrength(Collator.PRIMARY);
            }

            @Override
            public void e(View view, final Context context, Cursor cursor) {
                TextView nameTextView = (TextView) view.findViewById(
                        R.id.nameTextView);
                TextView aboutMeTextView = (TextView) view.findViewById(
                        R.id.aboutMeTextView);
                final String name = cursor.getString(
                        3);

                String aboutMe = cursor.getString(4);

                String groupType = cursor.getString(5);
                String groupHash = cursor.getString(8);
                nameTextView.setText(name);
                aboutMeTextView.setText(aboutMe);

                ProfilePictureImageView imageView =
                        (ProfilePictureImageView) view
                        .findViewById(R.id.profilePictureImageView);
                imageView.setDefaultImageResId(
                        ImageLoader.getDefaultImageResId(
                        "G".equals(groupType)
                                ? 3
                                : 4));

                final String groupSbCode = cursor.getString(1);

                ImageLoader.getInstance(context)
                        .loadImage(groupSbCode,
                                groupHash,
                                false, imageView,
                                FeatureFlags.useSbcodeImageSource()?
                                        ImageSource.ImageSourceType.sbcode:
                                        ImageSource.ImageSourceType.hash);


                // Check state is set only in the select modes, because only there does j wrap the
                // row in a CheckableContainerView.
                if(isForward || isSuggestApp || isGetSbcodeList) {
                    if(groupType.equals("G")) {
                        ((CheckableContainerView)view)
                                .setChecked(checkedGroupIds.contains(cursor.getPosition()));
                    } else {
                        ((CheckableContainerView)view)
                                .setChecked(checkedSpotIds.contains(cursor.getPosition()));
                    }
                }


                boolean addFirstLetter = true;
                ContactRowView checkableView;

                // In the select modes the ContactRowView sits inside the container; otherwise the
                // view is the row itself.
                if(view instanceof CheckableContainerView) {
                    checkableView = (ContactRowView)((CheckableContainerView)view).getCheckableView();
                } else {
                    checkableView = (ContactRowView)view;
                }

                checkableView.setOnProfilePictureClickListener(
                        new OnProfilePictureClickListener() {
                    @Override
                    public void onProfilePictureClick(View v) {

                        // Tapping the picture opens the group profile for this row's sbcode,
                        // whatever the row's type.
                        BaseFragment.appContext.showGroupProfile(context, groupSbCode);
                    }
                });

                // Steps the cursor back to read the previous name, then forward again to restore
                // the position before anything else reads it. Example: "anna" after "Adam"
                // compares "A" with "A" and gets no header; "Ben" after "Anna" gets one. The first
                // row always gets a header.
                if(cursor.moveToPrevious()) {
                    String previousName = cursor.getString(3);
                    cursor.moveToNext();
                    String previousLetter = "" + previousName.charAt(0);
                    String letter = "" + name.charAt(0);
                    if(collator.compare(
                            letter.toUpperCase(Locale.ENGLISH),
                            previousLetter.toUpperCase(Locale.ENGLISH))
                            == 0) {
                        addFirstLetter = false;
                    }
                }

                if(addFirstLetter) {
                    checkableView.showFirstLetterHeader();
                }
                checkableView.setShowFirstLetter(addFirstLetter);
            }

            @Override
            public View j(Context context, Cursor cursor,
                                          ViewGroup parent) {
                View ret = new ContactRowView(context);
                if(isForward || isSuggestApp || isGetSbcodeList) {
                    ret.findViewById(R.id
                            .bottomSeparatorView).setVisibility(View.GONE);
                    CheckableContainerView checkableContainer = new CheckableContainerView(context);
                    checkableContainer.setAnimated(false);
                    checkableContainer.setCheckableView(ret);
                    checkableContainer.setPadding(0, 0, (int)
                            (listView.getIndexScrollerWidth()*0.75), 0);
                    ret = checkableContainer;
                }
                ViewUtils.applyTypeface(ret);
                return ret;
            }
        }

        @Override
        public void Y(d.s.c.c<Cursor> loader, Cursor data) {
            cursorAdapter.m(data);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if(getArguments() != null) {
                this.isForward = getArguments().
                        getBoolean(SpotsListFragment.
                                ARG_IS_FORWARD, false);
                this.isSuggestApp = getArguments().
                        getBoolean(SpotsListFragment.
                                ARG_IS_SUGGEST_APP, false);
                this.isGetSbcodeList = getArguments().
                        getBoolean(SpotsListFragment.
                                ARG_IS_GET_SBCODE_LIST, false);

            }
            this.activity = (ShareAndForwardActivity) getActivity();
            this.checkedSpotIds = new HashSet<>();
            this.checkedGroupIds = new HashSet<>();
            if(savedInstanceState != null) {
                for(int id: savedInstanceState.
                        getIntegerArrayList("checkedSpotItems")) {
                    checkedSpotIds.add(id);
                }

                for(int id: savedInstanceState.
                        getIntegerArrayList("checkedGroupItems")) {
                    checkedGroupIds.add(id);
                }
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            Integer[] spotItemsCheckedArray = new Integer[checkedSpotIds.size()];
            checkedSpotIds.toArray(spotItemsCheckedArray);
            outState.putIntegerArrayList("checkedSpotItems",
                    new ArrayList<Integer>(Arrays.asList(spotItemsCheckedArray)));

            Integer[] groupItemsCheckedArray = new Integer[checkedGroupIds.size()];
            checkedGroupIds.toArray(groupItemsCheckedArray);
            outState.putIntegerArrayList("checkedGroupItems",
                    new ArrayList<Integer>(Arrays.asList(groupItemsCheckedArray)));
        }
    }

    /**
     * Forwards one stored message to each recipient pair on a background thread. For every
     * recipient it computes a timestamp and builds a preview, then calls the sender's
     * forwardMessage with a fresh uid.
     */
    public static class ForwardMessageTask extends AsyncTask<Void, Void, Void> {
        private List<Pair<String, Integer>> recipients;
        private String messageId;
        private boolean isSmallBatch;
        private final Activity activity;

        public ForwardMessageTask(List<Pair<String, Integer>> selectedRecipients, String messageId, ShareAndForwardActivity activity) {
            this.recipients = selectedRecipients;
            this.messageId = messageId;
            this.isSmallBatch = selectedRecipients.size() <= 5;
            this.activity = activity;
        }

        @Override
        protected Void doInBackground(Void... params) {
            for(Pair<String, Integer> recipient: this.recipients) {
                String recipientId = recipient.first;
                Integer messageType = recipient.second;

                // The same timestamp rule as SendMessagesTask.getSendTimestamp: the later of the
                // local, server and clock times. The +1 is applied in the forwardMessage call
                // below.
                long sendTimeStamp = AppContext.getInstance()
                        .getDatabase()
                        .getLastMessageTimestamp(recipientId);

                if(sendTimeStamp == -1L) {
                    sendTimeStamp = System.currentTimeMillis();
                }

                long sendTimeStampFromServer = AppContext.getInstance()
                        .getDatabase()
                        .getLastServerMessageTimestamp(recipientId);

                if(sendTimeStamp < sendTimeStampFromServer) {
                    sendTimeStamp = sendTimeStampFromServer;
                }

                if (sendTimeStamp < System.currentTimeMillis()) {
                    sendTimeStamp = System.currentTimeMillis();
                }

                // The message is re-read for every recipient. The preview comes from the message
                // column, and the attachment data from the extra column. The cursor is closed
                // after each read.
                Cursor cursor = BaseActivity.appContext
                        .getDatabase()
                        .getForwardedMessageCursor(messageId);
                String previewText = null;
                String encryptedText = null;
                if(cursor != null && cursor.moveToFirst()) {
                    previewText = cursor.getString(cursor.getColumnIndex(
                            "tbRenleNixConversationMsgsMessage"));

                    encryptedText = cursor.getString(cursor.getColumnIndex("tbRenleNixConversationsExtraTwo"));
                }

                if(cursor != null && !cursor.isClosed()){
                    cursor.close();
                }

                // A null or blank preview is replaced by one built from the attachments parsed
                // from the extra column.
                final boolean textIsEmpty = previewText == null ||
                        TextUtils.isEmpty(previewText.trim());

                List<LocationMessage> locationMessages =
                        AttachmentUtils.parse(encryptedText);
                final String pppreviewText =
                        previewText;
                final String newPreviewText = textIsEmpty?
                        AttachmentUtils.buildPreviewText((ArrayList)locationMessages) :
                        pppreviewText;

                final Integer ppmessageType = messageType;

                // The activity goes to the sender as "observer". messageType is added only when
                // the pair carries one.
                Map<String, Object> otherParams = new HashMap<String, Object>(){{
                    put("previewText", newPreviewText);
                    put("observer", activity);
                    if(ppmessageType != null) {
                        put("messageType", ppmessageType);
                    }
                }};

                AppContext.getInstance().getNetworkManager()
                        .getMessageSender().forwardMessage(recipientId, messageId,
                        DefaultsUtils.generateUid(), sendTimeStamp + 1,
                        otherParams);
            }
            return null;
        }
    }


    /**
     * Each of these three checks compares the intent's action every time it is called, not the
     * cached action field.
     */
    private boolean isForwardAction() {
        if (getIntent().getAction()
            .equals("com.renlenix.actions.ACTION_FORWARD_MESSAGE")) {
            return true;
        }

        return false;

    }

    private boolean isGetSbcodeListAction() {
        if(getIntent().getAction().equals("com.renlenix.actions.ACTION_GET_SBCODE_LIST")) {
            return true;
        }
        return false;
    }

    private boolean isSuggestAppAction() {
        if(getIntent().getAction().equals("com.renlenix.actions.ACTION_SUGGEST_APP")) {
            return true;
        }
        return false;
    }

    private com.renlenix.spotbroslib.ShareAndForwardActivity.SpotsListFragment getSpotsFragment() {
        return spotsFragment;
    }

    /**
     * Rebuilds the recipient list from the fragments. With exactly one recipient it shows a dialog
     * that cannot be dismissed without a button. OK maps type 1, 2, 3 to "C", "G", "S" and opens
     * that chat; an unknown type returns to MainActivity instead. Both buttons finish. More than
     * one recipient finishes at once; zero leaves the screen open.
     */
    private void showOpenChatDialog() {

        final List<Pair<String, Integer>> recipients = buildRecipientPairs(getSpotsFragment() , getContactsFragment());

        if(recipients.size() == 1) {
            int messageType = recipients.get(0).second;
            new AlertDialog.Builder(this)
                    .setMessage(getOpenChatMessage(messageType))
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            final String sbCode = recipients.get(0).first;
                            final int messageType = recipients.get(0).second;

                            String conversationType = null;
                            boolean openChat = true;
                            switch(messageType) {
                                case 1: //Contact
                                    conversationType = "C";
                                    break;
                                case 2:
                                    conversationType = "G";
                                    break;
                                case 3:
                                    conversationType = "S";
                                    break;
                                default:
                                    openChat = false;
                            }
                            if (openChat) {
                                getAppContext().openChat(ShareAndForwardActivity.this, sbCode, conversationType);
                            } else {
                                Intent intent = new Intent(ShareAndForwardActivity.this, MainActivity.class);
                                // SINGLE_TOP with CLEAR_TOP brings an existing MainActivity in the
                                // task to the front and hands it this intent, instead of stacking
                                // a new one.
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                            finish();
                        }})
                    .setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })

                .setCancelable(false)
                .show();
        } else {
            if(recipients.size() > 1) {
                finish();
            }
        }
    }

    /**
     * Only connection state 2 counts as connected; every other value makes sendForwardMessage show
     * the connection error.
     */
    private boolean isConnected() {
        AppContext ctx = BaseActivity.appContext;
        return ctx.getNetworkManager().getConnectionState() == 2;
    }

    /**
     * Starts MainActivity with a custom action plus the sbcode, the conversation type and
     * whichever shared lists are non-null. The flags reuse an existing MainActivity, and this
     * screen finishes straight away.
     */
    private void openChatWithAttachments(String sbCode, String conversationType) {
        Intent intent = new Intent(this, MainActivity.class);
        ArrayList<String> sharedTexts = this.sharedTexts;
        if (sharedTexts != null) {
            intent.putStringArrayListExtra(Intent.EXTRA_TEXT, sharedTexts);
        }
        ArrayList<Uri> sharedUris = this.sharedUris;
        if (sharedUris != null) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, sharedUris);
        }
        intent.setType(mimeType);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction("com.renlenix.actions.ACTION_OPEN_CHAT_AND_ATTACH");
        intent.putExtra("sbcode", sbCode);
        intent.putExtra("conversationType", conversationType);
        startActivity(intent);
        finish();
    }

    /**
     * Puts six lists into the result intent: codes and names of contacts, groups and spots. It
     * adds the input attachments when present and the two cross-company booleans. It then sets
     * RESULT_SHARED and finishes. The return value is always true.
     */
    private boolean returnShareResult() {
        Intent intent = new Intent();

        intent.putStringArrayListExtra(EXTRA_CONTACT_SBCODES, new
                ArrayList<>(getContactSbCodes()));
        intent.putStringArrayListExtra(EXTRA_CONTACT_NAMES, new
                ArrayList<>(getContactNames()));
        intent.putStringArrayListExtra(EXTRA_PRIVATE_SPOT_SBCODES, new
                ArrayList<>(getGroupSbCodes()));
        intent.putStringArrayListExtra(EXTRA_PRIVATE_SPOT_NAMES, new
                ArrayList<>(getGroupNames()));
        intent.putStringArrayListExtra(EXTRA_PUBLIC_SPOT_SBCODES, new
                ArrayList<>(getSpotSbCodes()));
        intent.putStringArrayListExtra(EXTRA_PUBLIC_SPOT_NAMES, new
                ArrayList<>(getSpotNames()));

        if(getIntent().hasExtra(EXTRA_INPUT_ATTACHMENT_LIST)) {
            intent.putStringArrayListExtra(EXTRA_ATTACHMENT_LIST,
                    getIntent().getStringArrayListExtra(EXTRA_INPUT_ATTACHMENT_LIST));
        }

        SpotsListFragment spotsListFragment = getSpotsFragment();
        ContactsListFragment contactsListFragment = getContactsFragment();
        intent.putExtra(EXTRA_CROSS_COMPANY_GROUPS_SELECTED, spotsListFragment.hasCrossCompanyGroupSelected());
        intent.putExtra(EXTRA_CONTACTS_FROM_OTHER_COMPANY_SELECTED, contactsListFragment.hasContactFromOtherCompany());

        setResult(RESULT_SHARED, intent);
        finish();
        return true;
    }

    /**
     * Offline, it shows an error and keeps the selection. Online, it starts ForwardMessageTask and
     * leaves the screen open; the later open-chat callback decides whether to finish.
     */
    private void sendForwardMessage() {
        SpotsListFragment spotsFragment = getSpotsFragment();
        ContactsListFragment contactsFragment = getContactsFragment();

        if(!isConnected()){
            showErrorMessage(getString(R.string.error_connection_try_later), true);
        } else {
            List<Pair<String, Integer>> selectedRecipients = buildRecipientPairs(spotsFragment, contactsFragment);

            new ForwardMessageTask(selectedRecipients, forwardMessageId, this).execute((Void) null);
        }
    }

    /**
     * Orders the recipients as contacts (type 1), then groups (2), then spots (3). A null fragment
     * contributes nothing, so the list may be empty.
     */
    private List<Pair<String, Integer>> buildRecipientPairs(SpotsListFragment spotsFragment, ContactsListFragment contactsFragment) {
        List<Pair<String, Integer>> selectedRecipients = new Vector<>();
        if(contactsFragment != null) {
            List<String> selectedContacts = contactsFragment.getContactSbCodes();
            for (String sbCode : selectedContacts) {
                selectedRecipients.add(new Pair<String, Integer>(sbCode, 1));
            }
        }

        if(spotsFragment != null) {
            List<String> groupIds = spotsFragment.getGroupSbCodes();
            for (String groupId : groupIds) {
                selectedRecipients.add(new Pair<String, Integer>(groupId, 2));
            }

            List<String> spotIds = spotsFragment.getSpotSbCodes();
            for (String spotsId : spotIds) {
                selectedRecipients.add(new Pair<String, Integer>(spotsId, 3));
            }
        }
        return selectedRecipients;
    }

    /**
     * Strictly below the cap. Example: 24 checked allows one more, and 25 checked refuses.
     */
    private boolean canSelectMore() {
        return contactCount + groupCount < MAX_RECIPIENTS;
    }
    
    /**
     * Stores the count for canSelectMore, updates the tab badge, and invalidates the menu so
     * onPrepareOptionsMenu recomputes whether send is shown.
     */
    private void setContactsIndicator(int contactCount) {
        this.contactCount = contactCount;
        contactsTab.setIndicatorNumber(contactCount);
        invalidateOptionsMenu();
    }

    /**
     * Same as setContactsIndicator, for the second tab's combined group and spot count.
     */
    private void setGroupsIndicator(int groupCount) {
        this.groupCount = groupCount;
        groupsTab.setIndicatorNumber(groupCount);
        invalidateOptionsMenu();
    }

    /**
     * Asks whether to open the single recipient's chat after suggestApp has started sending. Its
     * arguments carry the sbcode, the display name and the type. Yes opens the chat without
     * finishing the host; No finishes the host.
     */
    public static class OpenChatDialogFragment
            extends androidx.fragment.app.b implements DialogInterface.OnClickListener {

        public static final String ARG_SBCODE =
                "OpenChatDialogFragment.INPUT_SBCODE";
        public static final String ARG_RECEIVER_NAME =
                "OpenChatDialogFragment.INPUT_RECEIVER_NAME";
        public static final String ARG_MESSAGE_TYPE =
                "OpenChatDialogFragment.INPUT_MESSAGE_TYPE";

        /**
         * Maps type 1, 2, 3 to "C", "G", "S"; any other type returns null.
         */
        private String getMessageTypeCode() {
            int messageType =
                    getArguments().getInt(ARG_MESSAGE_TYPE);
            switch(messageType) {
                case 1: //Contact
                    return "C";
                case 2:
                    return "G";
                case 3:
                    return "S";
            }
            return null;
        }

        public static OpenChatDialogFragment newInstance(String sbCode, String receiverName, int messageType) {
            Bundle args = new Bundle();
            args.putString(ARG_SBCODE, sbCode);
            args.putString(ARG_RECEIVER_NAME, receiverName);
            args.putInt(ARG_MESSAGE_TYPE, messageType);

            OpenChatDialogFragment fragment = new OpenChatDialogFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public Dialog H(Bundle savedInstanceState) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getReceiverMessage());
            builder.setPositiveButton(android.R.string.yes, this);
            builder.setNeutralButton(android.R.string.no, this);
            return builder.create();
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch(which) {
                case Dialog.BUTTON_POSITIVE:
                    openChat();
                    break;
                case Dialog.BUTTON_NEUTRAL:
                    finishHostActivity();
                    break;
            }
        }

        private void finishHostActivity() {
            getActivity().finish();
        }

        private void openChat() {
            String sbCode = getArguments().getString(ARG_SBCODE);
            AppContext.getInstance().openChat(getActivity(), sbCode, getMessageTypeCode());

        }

        /**
         * Returns null when arguments are missing. Types 2 and 3 share the spot text, and any
         * other type also yields null.
         */
        private String getReceiverMessage() {
            Bundle args = getArguments();
            if(args == null) { return null; }

            int messageType = args.getInt(ARG_MESSAGE_TYPE);
            String receiverName = args.getString(ARG_RECEIVER_NAME);
            switch(messageType) {
                case 1: //Contact
                    return getString(R.string.dlg_see_msg_unicast, receiverName);
                case 2:
                case 3:
                    return getString(R.string.dlg_see_msg_spot, receiverName);
            }
            return null;
        }
    }

    /**
     * Lists contacts from one cursor. Checked rows are kept as cursor positions in one set, and
     * the count goes to the activity's first badge. In the send modes a tap opens a contact chat;
     * in the select modes it toggles a check mark.
     */
    public static class ContactsListFragment
            extends BaseFragment
            implements d.s.b.a.a_2<Cursor>  {

        public static final String ARG_IS_FORWARD = "IsForward";
        public static final String ARG_IS_SUGGEST_APP = "isSuggestApp";
        public static final String ARG_IS_GET_SBCODE_LIST = "IsGetSBCodeList";
        private d.j.b.a cursorAdapter;
        private ContactsSectionAdapter sectionAdapter;
        private IndexableListView listView;

        private boolean isForward;
        private boolean isSuggestApp;
        private boolean isGetSbcodeList;

        private ShareAndForwardActivity activity;
        /**
         * Cursor positions of checked rows. They are restored in onCreate and compared with
         * cursor.getPosition() during binding.
         */
        private Set<Integer> checkedIds;

        /**
         * setContactsIndicator also stores this value as contactCount for the recipient cap.
         */
        private void updateSelectionCount(int selectionCount) {
            activity.setContactsIndicator(selectionCount);
        }



        public static ContactsListFragment newInstance(boolean isForward,
                                                       boolean isSuggestApp,
                                                       boolean isGetSbcodeList) {
            Bundle args = new Bundle();
            args.putBoolean(ARG_IS_FORWARD, isForward);
            args.putBoolean(ARG_IS_SUGGEST_APP, isSuggestApp);
            args.putBoolean(ARG_IS_GET_SBCODE_LIST, isGetSbcodeList);
            ContactsListFragment fragment = new ContactsListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected View createView(LayoutInflater inflater, ViewGroup container,
                                          Bundle savedInstanceState) {
            final View view = inflater.inflate(R.layout
                    .forward_to_contacts_fragment, container, false);

            this.listView = (IndexableListView) view.
                    findViewById(R.id.listView);
            listView.setIndexAlwaysVisible(false);
            this.cursorAdapter = new ContactsCursorAdapter(getActivity(), null);
            // A change reported by the cursor adapter drops all checked positions and resets the
            // first tab's badge to zero.
            this.cursorAdapter.registerDataSetObserver(new DataSetObserver() {
               @Override
               public void onChanged() {
                   checkedIds.clear();
                   updateSelectionCount(0);
               }

            });
            this.sectionAdapter = new ContactsSectionAdapter(cursorAdapter, R.layout.contacts_list_section_separator_holo_light, false);
            listView.setAdapter(sectionAdapter);
            listView.setFastScrollEnabled(true);
            listView.setIndexScrollerHorizontalMargin(0);

            getLoaderManager().g(0, null, this);
            listView.setOnItemClickListener(
                   new AdapterView.OnItemClickListener() {

                       @Override
                       public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                           ShareAndForwardActivity activity = (ShareAndForwardActivity) getActivity();
                           Cursor cursor = (Cursor)parent.getAdapter().getItem(position);
                           // Column 3 holds the contact's sbcode. The send modes open it as a "C"
                           // conversation at once.
                           final String sbCode = cursor.getString(3);
                           if(Intent.ACTION_SEND.equals(activity.action)
                                   || Intent.ACTION_SEND_MULTIPLE.equals(activity.action)) {
                               activity.openChatWithAttachments(sbCode, "C");
                           } else if (
                                   "com.renlenix.actions.ACTION_FORWARD_MESSAGE".equals(activity.action) ||
                                           "com.renlenix.actions.ACTION_SUGGEST_APP".equals(activity.action) ||
                                           "com.renlenix.actions.ACTION_GET_SBCODE_LIST".equals(activity.action)
                                   ) {
                               // Translates the list position, which includes separators, into the
                               // cursor position the set stores.
                               int positionInSectionList = sectionAdapter.getCursorPosition(position);
                               if (checkedIds.contains(positionInSectionList)) {
                                   checkedIds.remove(positionInSectionList);
                               } else {
                                   // Checking a new row is refused once contacts and the second
                                   // tab together reach MAX_RECIPIENTS; unchecking always works.
                                   if (ContactsListFragment.this.activity.canSelectMore()) {
                                       checkedIds.add(positionInSectionList);
                                   } else {
                                       boolean isForwardAction = activity.action.equals("com.renlenix.actions.ACTION_FORWARD_MESSAGE");
                                       boolean isSuggestAppAction = activity.action.equals("com.renlenix.actions.ACTION_SUGGEST_APP");
                                       int messageId;
                                       if (isForwardAction) {
                                           messageId = R.plurals.cannot_forward_to_more_than_x;
                                       } else if (isSuggestAppAction) {
                                           messageId = R.plurals.cannot_suggest_app_to_more_than_x;
                                       } else {
                                           messageId = R.plurals.cannot_select_more_than_x_recipients;

                                       }
                                       showToast(RenlenixApplication.getInstance()
                                                       .getResources()
                                                       .getQuantityString(
                                                               messageId,
                                                               MAX_RECIPIENTS,
                                                               MAX_RECIPIENTS)

                                       );
                                   }
                               }
                               // Rebinds the visible rows and publishes the contact count, which
                               // also updates the cap and the menu.
                               sectionAdapter.notifyDataSetChanged();
                               updateSelectionCount(checkedIds.size());
                           }
                       }
                   }
               );
            updateSelectionCount(checkedIds.size());
            return view;
        }

        @Override
        public void F1(d.s.c.c<Cursor> loader) {
            cursorAdapter.m(null);
        }

        /**
         * Compares column 12 of each checked row with the user's company id. Any difference, a
         * null column value included, returns true; an empty set returns false.
         */
        public boolean hasContactFromOtherCompany() {
            String userCompanyId = getAppContext().getDatabase()
                    .getCompanyId();
            for (int position : checkedIds) {
                Cursor c = (Cursor) cursorAdapter.getItem(position);
                String companyId = c.getString(12);
                if(!userCompanyId.equals(companyId)) {
                    return true;
                }
            }
            return false;
        }

        public int getSelectedCount() {
            return checkedIds != null? checkedIds.size() : 0;
        }

        /**
         * Column 1 only, the first part of the displayed name, in set order.
         */
        public List<String> getContactNames() {
            List<String> ret = new ArrayList<>();
            for (int position : checkedIds) {
                Cursor c = (Cursor) cursorAdapter.getItem(position);
                ret.add(c.getString(1));
            }
            return ret;
        }

        /**
         * Skips absent rows and null codes, so the result can be shorter than the checked set.
         */
        public List<String> getContactSbCodes() {
            List<String> ret = new ArrayList<>();
            if(checkedIds != null && cursorAdapter != null) {

                for (int position : checkedIds) {
                    Object item = cursorAdapter.getItem(position);
                    if(item != null) {
                        String sbCode = ((Cursor)item).getString(3);
                        if(sbCode != null) {
                            ret.add(sbCode);
                        }
                    }
                }
            }
            return ret;
        }

        public boolean hasSelection() {
            return getSelectedCount() > 0;
        }

        /**
         * Loader for the contact rows; the same one serves every mode.
         */
        @Override public d.s.c.c<Cursor> b0(int id, Bundle args) {
            return getAppContext().getDatabase().createContactsLoader(false);
        }

        private class ContactsCursorAdapter
                extends d.j.b.a {
            private Collator collator;

            public ContactsCursorAdapter(Context context, Cursor c) {
                super(context, c, 0);
                collator = Collator.getInstance();
                collator.setStrength(Collator.PRIMARY);
            }

            @Override
            public void e(View view, final Context context, Cursor cursor) {
                TextView nameTextView = (TextView) view.findViewById(
                        R.id.nameTextView);
                TextView aboutMeTextView = (TextView) view.findViewById(
                        R.id.aboutMeTextView);
                String sbCode = cursor.getString(3);
                String status = cursor.getString(4);
                String hash = cursor.getString(6);
                final String name = cursor.getString(1)
                        + " " + cursor.getString(2);

                String aboutMe =
                        cursor.getString(10);
                ProfilePictureImageView imageView =
                        (ProfilePictureImageView) view
                        .findViewById(R.id.profilePictureImageView);
                imageView
                        .setDefaultImageResId(ImageLoader.getDefaultImageResIdForStatus(status));
                ImageLoader.getInstance(context).loadImage(
                        sbCode, hash, false,
                        imageView, FeatureFlags.useSbcodeImageSource()?
                                ImageSource.ImageSourceType.sbcode
                                :
                                ImageSource.ImageSourceType.hash);



               // Only the select modes wrap rows in a CheckableContainerView, so only there is the
               // check state set.
               if(isForward || isSuggestApp || isGetSbcodeList) {
                   ((CheckableContainerView)view)
                           .setChecked(checkedIds.contains(cursor.getPosition()));
               }

                nameTextView.setText(name);
                aboutMeTextView.setText(aboutMe);
                boolean addFirstLetter = true;
                ContactRowView checkableView;
                if(view instanceof CheckableContainerView) {
                    checkableView = (ContactRowView)((CheckableContainerView)view)
                            .getCheckableView();
                } else {
                    checkableView = (ContactRowView)view;
                }
                checkableView.setOnProfilePictureClickListener(new OnProfilePictureClickListener() {
                    @Override
                    public void onProfilePictureClick(View v) {
                        BaseFragment.appContext.showContactProfile(context, sbCode,
                                false);
                    }
                });

                // Compares the first letter of the previous row's column 1 with this name's first
                // letter, restoring the cursor before comparing. Equal letters under the PRIMARY
                // collator suppress the header.
                if(cursor.moveToPrevious()) {
                    String previousName = cursor.getString(1);
                    cursor.moveToNext();
                    String previousLetter = "" + previousName.charAt(0);
                    String letter = "" + name.charAt(0);
                    if(collator.compare(
                       letter.toUpperCase(Locale.ENGLISH),
                       previousLetter.toUpperCase(Locale.ENGLISH)) == 0)
                    {
                       addFirstLetter = false;
                    }
                }

                if(addFirstLetter) {
                    checkableView.showFirstLetterHeader();
                }
                checkableView.setShowFirstLetter(addFirstLetter);
            }

            @Override
            public View j(Context context, Cursor cursor,
                                          ViewGroup parent)
            {
                View ret = new ContactRowView(context);
                if(isForward || isSuggestApp || isGetSbcodeList) {
                    ret.findViewById(R.id
                            .bottomSeparatorView).setVisibility(View.GONE);
                    CheckableContainerView checkableContainer = new CheckableContainerView(context);
                    checkableContainer.setAnimated(false);
                    checkableContainer.setCheckableView(ret);
                    checkableContainer.setPadding(0, 0, (int)(listView.getIndexScrollerWidth()*0.75), 0);
                    ret = checkableContainer;
                }
                ViewUtils.applyTypeface(ret);
                return ret;
            }
        }

        @Override
        public void Y(d.s.c.c<Cursor> loader, Cursor data) {
            cursorAdapter.m(data);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            if(getArguments() != null) {
                this.isForward = getArguments().
                        getBoolean(ContactsListFragment.
                                ARG_IS_FORWARD, false);
                this.isSuggestApp = getArguments().
                        getBoolean(ContactsListFragment.
                                ARG_IS_SUGGEST_APP, false);
                this.isGetSbcodeList = getArguments()
                        .getBoolean(ContactsListFragment.ARG_IS_GET_SBCODE_LIST, false);
            }
            this.activity = (ShareAndForwardActivity) getActivity();
            this.checkedIds = new HashSet<>();
            if(savedInstanceState != null) {
                for(int id: savedInstanceState.
                        getIntegerArrayList("checkedItems")) {
                    checkedIds.add(id);
                }
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            Integer[] itemsCheckedArray = new Integer[checkedIds.size()];
            checkedIds.toArray(itemsCheckedArray);
            outState.putIntegerArrayList("checkedItems",
                    new ArrayList<Integer>(Arrays.asList(itemsCheckedArray)));
        }
    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = this.getMenuInflater();
        int menuResId = R.menu.send;
        menuInflater.inflate(menuResId, menu);
        return true;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.send) {
            submit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the summary; OK starts sendForwardMessage, and cancel keeps the selection.
     */
    private void showForwardDialog() {
        final String message = buildSummaryMessage();
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(message)
                .setTitle(R.string.forward)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendForwardMessage();
                    }
                })
                .setNeutralButton(android.R.string.cancel, null);

        builder.show();
    }

    /**
     * Returns true only in forward or sbcode-list mode with both fragments present and at least
     * one row checked. Returning false keeps the menu from being displayed, so other modes never
     * show it.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean show = isForwardAction() || isGetSbcodeListAction();
        boolean hasSelection = false;
        if(show) {
            if(getContactsFragment() != null && getSpotsFragment() != null) {
                int selectionCount = getContactsFragment().getSelectedCount()
                        + getSpotsFragment()
                        .getGroupCount() + getSpotsFragment()
                        .getSpotCount();
                if(selectionCount > 0) {
                    hasSelection = true;
                }
            }
        }
        return hasSelection;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

   public interface SelectionCountListener {
       void onCountChanged(int count);
   }

    private boolean canSuggestApp() {
        return hasAnySelection();

    }

    /**
     * Sets RESULT_OPEN_CHAT and starts SendMessagesTask. With exactly one recipient it shows
     * OpenChatDialogFragment under tag "openChatDlg"; with more it finishes. With none it stays
     * open. The return value is always true.
     */
    private boolean suggestApp() {
        setResult(RESULT_OPEN_CHAT);

        Vector<Pair<String, Integer>> selectedRecipients = getAllRecipients();
        new SendMessagesTask(selectedRecipients).execute();
        if(selectedRecipients.size() == 1) {
            final String sbCode = selectedRecipients.get(0).first;
            final int messageType = selectedRecipients.get(0).second;
            String receiverName = getRecipientName(messageType);
            OpenChatDialogFragment.
                    newInstance(sbCode, receiverName, messageType).O(
                    getSupportFragmentManager(), "openChatDlg");
        } else if (selectedRecipients.size() > 1) {
            finish();
        }
        return true;
    }

    /**
     * Same order as buildRecipientPairs: contacts (1), groups (2), spots (3). It reads through the
     * activity's getters rather than the fragments.
     */
    private Vector<Pair<String, Integer>> getAllRecipients() {
        Vector<Pair<String, Integer>> result = new Vector<Pair<String, Integer>>();

        List<String> contactSbCodes = getContactSbCodes();
        result.addAll(toPairs(contactSbCodes, 1));

        List<String> groupSbCodes = getGroupSbCodes();
        result.addAll(toPairs(groupSbCodes, 2));

        List<String> spotSbCodes = getSpotSbCodes();
        result.addAll(toPairs(spotSbCodes, 3));

        return result;

    }

    /**
     * Tags each code in the input with the same type, keeping input order.
     */
    private Vector<Pair<String, Integer>> toPairs(List<String> input, int messageType) {
        Vector<Pair<String, Integer>> result = new Vector<Pair<String, Integer>>();
        for(String s: input) {
            result.add(new Pair<>(s, messageType));

        }
        return result;
    }

    /**
     * Shows the summary under the suggest-app title; OK runs suggestApp, and cancel keeps the
     * selection.
     */
    private void showSuggestAppDialog() {
        final String message = buildSummaryMessage();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.suggest_app_dlg_title);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                suggestApp();
            }
        });
        builder.setNeutralButton(android.R.string.cancel, null);
        builder.show();
    }
}
