/*
 * Shows a pickable list of the user's contacts and, for forward, send and get-sbcode intent
 * actions, also the existing conversations. onCreateActivity reads every setting from intent
 * extras, and initViews builds the list, the search box and the horizontal strip of checked items,
 * then starts an AsyncTask that loads contacts off the main thread. A multiple selection is kept
 * in three places at once: the ListView check state, the checked-items adapter and the contact
 * adapter's marks, and each click or chip removal updates all three. The result is one of three
 * things: sbcodes returned to the caller, a chat opened in MainActivity with shared content, or a
 * stored message forwarded to each chosen chat by MessageForwardTask. The service reports back to
 * the forward task through the ResponseListener callbacks, which post to the handler to show a
 * done or error dialog.
 */
package com.renlenix.spotbroslib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.util.SparseBooleanArray;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListView;

import androidx.annotation.h0;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlenix.api.core.ResponseListener;
import com.renlenix.application.RenlenixApplication;
import com.renlenix.application.PermissionRequester;
import com.renlenix.base.AppContext;
import com.renlenix.base.BaseActivity;
import com.renlenix.base.MessageNotifier;
import com.renlenix.base.ThemeUtils;
import com.renlenix.database.GroupCacheData;
import com.renlenix.database.UserCacheData;
import com.renlenix.database.CurrentUserSession;
import com.renlenix.database.DatabaseInteractor;
import com.renlenix.database.DbSchema;
import com.renlenix.model.Contact;
import com.renlenix.spotbroslib.config.AppConfig;
import com.renlenix.utils.TaskProgressData;
import com.renlenix.utils.ErrorMessageUtils;
import com.renlenix.utils.ForwardedMessage;
import com.renlenix.utils.AppLog;
import com.renlenix.utils.ViewUtils;
import com.renlenix.utils.DefaultsUtils;
import com.renlenix.utils.attachments.AttachmentUtils;

import client.core.adapter.CheckedItemsAdapter;
import client.core.adapter.ContactListAdapter;
import client.core.adapter.ItemRemoveListener;
import client.core.net.IdUtils;
import client.core.net.TaskCallback;
import client.core.protocol.model.event.ErrorInfo;
import client.core.protocol.model.event.ServiceEvent;
import client.core.protocol.model.meta.MetadataSource;
import client.core.protocol.model.data.content.LocationMessage;
import client.core.protocol.model.data.content.MemberInfo;
import client.core.protocol.model.group.member.GroupMember;
import client.core.protocol.model.group.info.event.DeliveryReportEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import common.annotations.meta.NonNullReturn;

/**
 * Acts as the remove listener for the checked-item chips and as the network response listener for
 * forwards started from this screen.
 */
public class ContactPickerActivity extends BaseActivity implements ItemRemoveListener<GroupMember>, ResponseListener
{
    public static final String TITLE_EXTRA = "title";
    public static final String SUBTITLE_EXTRA = "subtitle";
    public static final String MODE_EXTRA = "Mode";
    /**
     * Holds FILTER_MODE_ALL or FILTER_MODE_DOMAIN; buildPickerIntent derives it from the ACL mode,
     * and only FILTER_MODE_DOMAIN makes onCreateActivity parse the domain list.
     */
    public static final String FILTER_MODE_EXTRA = "com.renlenix.spotbroslib.ContactPisckerActivity.INPUT_FILTER_MODE";
    /**
     * Holds the domains as one string in the bracketed, comma-separated form that List.toString
     * produces, for example "[a.com, b.com]"; onCreateActivity strips the first and last character
     * and splits on commas.
     */
    public static final String DOMAIN_LIST_FILTER_EXTRA = "com.renlenix.spotbroslib.ContactPisckerActivity.DOMAIN_LIST_FILTER";

    /**
     * Caps how many rows may be checked in multiple mode. The default of 25 means checking a 26th
     * row takes the count to 26, which exceeds 25, so that row is unchecked again.
     */
    public static final String MAX_CHECKED_COUNT_EXTRA = "maxCheckedCount";
    private final static int DEFAULT_MAX_CHECKED_COUNT = 25;
    /**
     * Lists the sbcodes to pre-check; onPostExecute matches them against the loaded rows, and
     * sbcodes with no matching row are ignored.
     */
    public static final String CHECKED_ITEMS_EXTRA = "CheckedItems";
    public static final String FROM_MY_COMPANY_ONLY_EXTRA = "FromMyCompanyOnly";
    /**
     * When true, loadContacts asks for the agenda permission before it runs its load task.
     */
    public static final String INCLUDE_AGENDA_EMAILS_EXTRA = "IncludeAgendaEmails";

    /**
     * Used only when FROM_MY_COMPANY_ONLY_EXTRA is absent: the load is then limited to the user's
     * company exactly when this group's company-only flag in the database is "1".
     */
    public static final String SOURCE_GROUP_SBCODE_EXTRA = "SourceGroupSBCode";
    public static final String CONFIRM_OTHER_COMPANIES_EXTRA = "ConfirmSelectPeopleFromOtherCompanies";
    /**
     * Read as a bit mask of the RETURN_TYPE_ constants; checkReturnType throws when neither bit is
     * set.
     */
    public static final String RETURN_TYPE_EXTRA = "ReturnType";
    /**
     * Its presence makes the default title "send to" and requires permissions first, and
     * finishWithSelection copies the list unchanged into the result under an output key.
     */
    public static final String INPUT_ATTACHMENT_LIST_EXTRA = "com.renlenix.spotbroslib.INPUT_ATTACHMENT_LIST";
    /**
     * Result keys: finishWithSelection fills EMAIL_LIST_EXTRA with the display names from
     * getCheckedNames, in the same order as the sbcodes.
     */
    public static final String SBCODE_LIST_EXTRA = "sbcodeList";

    public static final String EMAIL_LIST_EXTRA = "emailList";
    /**
     * Id of the stored message to forward; onCreateActivity normalizes it with IdUtils before any
     * database lookup.
     */
    public static final String FW_MESSAGE_ID_EXTRA = "FW_MESSAGE_ID";
    public static final String CONTACT_LIST_EXTRA = "contactList";

    /**
     * checkSelectionMode accepts only these two values; send actions force single mode whatever
     * the intent says.
     */
    public static final int SELECTION_MODE_SINGLE = 0;
    public static final int SELECTION_MODE_MULTIPLE = 1;

    public static final int FILTER_MODE_ALL = 0;
    public static final int FILTER_MODE_DOMAIN = 1;

    /**
     * Bits that can be combined, so 0x03 asks for both kinds of output and passes checkReturnType.
     */
    public static final int RETURN_TYPE_SBCODE = 0x01;
    public static final int RETURN_TYPE_ATTACHMENT = 0x02;

    private View m_rootView;

    private View m_progressBar;
    private View m_listContainer;

    private ListView m_listView;

    private RecyclerView m_checkedRecycler;
    private ContactListAdapter m_contactAdapter;
    private CheckedItemsAdapter<GroupMember> m_checkedAdapter;

    private EditText m_searchEditText;

    /**
     * These three are filled only for ACTION_SEND or ACTION_SEND_MULTIPLE and are handed to
     * MainActivity by openChatWithAttachments.
     */
    private String m_sharedMimeType;
    private ArrayList<Uri> m_attachmentUris;
    private ArrayList<String> m_sharedTexts;

    private int m_selectionMode;
    private boolean m_fromMyCompanyOnly;
    private String m_sourceGroupSbcode;
    private boolean m_confirmOtherCompanies;
    private int m_returnType;
    private int m_maxCheckedCount;
    /**
     * Stays null when the caller passed no pre-checked list, and onPostExecute then skips
     * preselection.
     */
    private List<String> m_checkedItems;
    private boolean m_includeAgendaEmails;

    /**
     * Created only in FILTER_MODE_DOMAIN, so it stays null in FILTER_MODE_ALL.
     */
    private ArrayList<String> m_domainList;
    private int m_filterMode;

    /**
     * Written to and read back from the saved instance state so that it survives recreation.
     */
    private boolean m_loadedFirstTime = true;

    /**
     * Set when a title extra is present; it changes the search hint and makes preselected rows
     * also enter m_selectedPairs.
     */
    private boolean m_forwardMode = false;

    private boolean m_hasInputAttachments = false;
    /**
     * Each pair is an sbcode and a type code from getSbcodeType, where 1, 2 and 3 are the user,
     * group and spot cases that buildForwardMessage switches on. showForwardConfirm rebuilds it
     * from the chips before each forward, and showDoneDialog reads its size and first entry.
     */
    private List<Pair<String, Integer>> m_selectedPairs = new Vector<>();

    private String m_fwMessageId;
    private boolean m_fwMessageFlag;

    /**
     * Copied from the intent once, so the click handler can test for send actions without reading
     * the intent again.
     */
    private String m_intentAction;


    /**
     * Builds the load task and starts it either at once or, when agenda emails are wanted, from
     * the agenda permission callback. The task runs in both the granted and the denied case, so
     * contacts still appear without agenda access. The return after the request keeps the task
     * from being executed a second time, which an AsyncTask does not allow.
     */
    private void loadContacts()
    {
        AsyncTask task = new AsyncTask<Void, Void, Pair<List<GroupMember>, List<GroupMember>>>() {
            // drops the current user from the contact list
            @NonNullReturn
            private List<GroupMember> excludeCurrentUser(List<GroupMember> members) {
                // A member is kept when either sbcode is null; it is dropped only when both are
                // present and equal.
                final CurrentUserSession session = new CurrentUserSession(null);
                return members.stream().parallel().filter(new Predicate<GroupMember>() {
                    @Override
                    public boolean test(GroupMember groupMember) {
                        return session.getSbcode() == null || groupMember.getMember().getSbcode() == null
                                || !groupMember.getMember().getSbcode().equals(session.getSbcode());
                    }
                }).collect(Collectors.toList());
            }

            @Override
            protected Pair<List<GroupMember>, List<GroupMember>> doInBackground(Void... voids) {
                List<GroupMember> infos = new ArrayList<GroupMember>();
                final List<GroupMember> systemInfos = new ArrayList<GroupMember>();

                // An explicit extra wins. Otherwise the limit applies only when a source group is
                // given and its flag is "1": with no extra and a flag of "0", the value is false
                // and all contacts load.
                boolean fromMyCompanyOnly = getIntent().hasExtra(FROM_MY_COMPANY_ONLY_EXTRA) ?
                                m_fromMyCompanyOnly : m_sourceGroupSbcode != null && "1".equals(appContext.getDatabase().getCompanyOnlyFlag(m_sourceGroupSbcode));

                infos.addAll(getAppContext().getDatabase().getContacts(fromMyCompanyOnly));
                // Runs before any conversations are merged in, so the current user is removed from
                // the contact part only.
                infos = excludeCurrentUser(infos);

                // These actions can target existing chats and groups too, so conversations are
                // loaded as a second list beside the plain contacts.
                if (isForwardAction() || isGetSbcodeAction() || isSendAction()) {
                    Map<String, UserCacheData> users = getAppContext().getDatabase().getUserCache();
                    Map<String, GroupCacheData> groups = getAppContext().getDatabase().getGroupCache();
                    // Columns are read by position, so the cursor's column order must stay in step
                    // with indexes 1 and 9.
                    Cursor cursor = appContext.getDatabase().getConversationsCursor();
                    while (cursor.moveToNext()) {
                        GroupMember ginfo = new GroupMember(new MemberInfo(), null);
                        String sbcode = cursor.getString(1);
                        String sbType = cursor.getString(9);
                        // Skips conversations whose sbcode is in neither the user cache nor the
                        // group cache, so every entry built below has a name source.
                        if (!users.containsKey(sbcode) && !groups.containsKey(sbcode))
                            continue;

                        // Conversations typed "G" or "S" are shown as groups with type "G" and an
                        // empty last name; every other type is shown as a user with type "U".
                        if ("G".equals(sbType) || "S".equals(sbType)) {
                            ginfo.getMember().setAvatar(AppContext.getInstance().getDatabase().getGroupAvatar(sbcode));
                            ginfo.getMember().setName(groups.get(sbcode).getName());
                            ginfo.getMember().setLastName("");
                            ginfo.getMember().setStatus(groups.get(sbcode).getStatus());
                            ginfo.getMember().setType("G");
                        } else {
                            ginfo.getMember().setAvatar(AppContext.getInstance().getDatabase().getUserAvatar(sbcode));
                            ginfo.getMember().setName(users.get(sbcode).getName());
                            ginfo.getMember().setLastName(users.get(sbcode).getLastName());
                            ginfo.getMember().setStatus(users.get(sbcode).getStatus());
                            ginfo.getMember().setType("U");
                        }
                        ginfo.getMember().setSbcode(sbcode);
                        systemInfos.add(ginfo);
                    }
                    // Closed only after the loop has read every row, since each entry reads the
                    // current row.
                    cursor.close();

                    // Removes every contact whose sbcode already appears among the conversations,
                    // so a person who has a chat shows once, in the conversation list. This
                    // compares each contact with each conversation, so the cost grows with the
                    // product of the two counts.
                    infos = infos.stream().parallel()
                            .filter(new Predicate<GroupMember>() {
                                @Override
                                public boolean test(GroupMember lhs) {
                                    for (GroupMember item : systemInfos) {
                                        if (item.getMember().getSbcode() != null && lhs.getMember().getSbcode() != null && lhs.getMember().getSbcode().equals(item.getMember().getSbcode()))
                                            return false;
                                    }
                                    return true;
                                }
                            }).collect(Collectors.toList());
                }

                // The first list becomes the adapter's contacts and the second its system
                // contacts; outside the three conversation actions the second list is empty.
                Pair<List<GroupMember>, List<GroupMember>> result =
                            new Pair<List<GroupMember>, List<GroupMember>> (infos,
                                    systemInfos);
                return result;
            }

            @Override
            protected void onPostExecute(Pair<List<GroupMember>, List<GroupMember>> infos)
            {
                if (infos == null)
                    return;
                m_contactAdapter.setContacts(infos.first);
                m_contactAdapter.setSystemContacts(infos.second);
                // update the selection set from the calling activity
                if (m_checkedItems != null)
                    {
                        // Walks every adapter position; for each row whose sbcode the caller
                        // pre-checked, it checks the ListView row, adds a chip and marks the
                        // sbcode, keeping the three selection states equal. In forward mode the
                        // pair gets type 1 here, but showForwardConfirm rebuilds all pairs with
                        // real types before any forward.
                        for (int i = 0; i < m_contactAdapter.getCount(); ++i) {
                            GroupMember info = m_contactAdapter.getItem(i);
                            if (info == null || info.getMember() == null)
                                continue;
                            String sbcode = info.getMember().getSbcode();
                            if (m_checkedItems.contains(sbcode)) {
                                m_listView.setItemChecked(i, true);
                                m_checkedAdapter.addItem(info);
                                m_contactAdapter.markChecked(sbcode);
                                if (m_forwardMode) {
                                    m_selectedPairs.add(new Pair<String, Integer>(sbcode, 1));
                                }
                            }
                        }
                    }

                // The list is revealed only now, after data and preselection are in place, which
                // reverses what onPreExecute hid.
                m_progressBar.setVisibility(View.GONE);
                m_listContainer.setVisibility(View.VISIBLE);
                m_contactAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onPreExecute()
            {
                m_progressBar.setVisibility(View.VISIBLE);
                m_listContainer.setVisibility(View.GONE);
            }
        };
        if(m_includeAgendaEmails) {
            PermissionRequester.requestAgendaPermission(this, new PermissionRequester.AgendaCallback() {
                @Override
                public void onDenied(Activity activity) {
                    super.onDenied(activity);
                    task.execute();
                }

                @Override
                public void onGranted() {
                    task.execute();
                }
            });
            return;
        }
        task.execute();
    }

    /**
     * Reads the ACL mode and domain list from the given interactor on a background thread, then
     * starts the picker for a result on the main thread. The context must be an Activity because
     * of the cast. domainList.toString produces the bracketed form that onCreateActivity parses
     * back.
     */
    public static void startPicker(final Context context,
                                   final DatabaseInteractor interactor,
                                   final ArrayList<String> checked, final String sourceGroupSbcode, final int requestCode,
                                   final int selMode, final boolean confirmOtherCompanies, final Boolean fromMyCompany,
                                   final String title, final boolean includeAgendaEmails)
    {
                new AsyncTask<Void, Void, Void>() {
                    private DbSchema.AclSettings.AclMode aclMode;
                    private ArrayList<String> domainList;

                    @Override
                    protected Void doInBackground(Void... voids) {
                        aclMode = interactor.getAclMode();
                        domainList = interactor.getDomainList();
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        ((Activity) context).startActivityForResult(buildPickerIntent(context, checked, sourceGroupSbcode, domainList.toString(),
                                aclMode, selMode, confirmOtherCompanies, fromMyCompany, title, includeAgendaEmails), requestCode);
                    }
                }.execute();
    }

    /**
     * Copies the member at a position into a Contact, storing the sbcode as nickname and the
     * display name as notes. It returns null only when the adapter does not exist yet; a null item
     * yields an empty Contact.
     */
    private Contact createContact(int position)
    {
        if (m_contactAdapter == null)
            return null;
        GroupMember info = m_contactAdapter.getItem(position);
        Contact contact = new Contact();
        if (info != null)
        {
            contact.email = info.getMember().getEmail();
            contact.address = info.getMember().getAddress();
            contact.nickname = info.getMember().getSbcode();
            contact.phone = info.getMember().getPhone();
            contact.country = info.getMember().getCountry();
            contact.notes = info.getMember().getDisplayName();
        }
        return contact;
    }

    /**
     * Hands the shared texts and streams to MainActivity with a custom action so it opens the
     * chosen chat and attaches them, then closes the picker. The conversation type is "G" when the
     * sbcode is in the group cache and "C" otherwise.
     */
    private void openChatWithAttachments(String sbcode) {
        Intent sendIntent = new Intent(this, MainActivity.class);
        String conversationType = isGroupSbcode(sbcode) ? "G" : "C";

        if (m_sharedTexts != null)
            sendIntent.putStringArrayListExtra(Intent.EXTRA_TEXT, m_sharedTexts);

        if(m_attachmentUris != null) {
            final ArrayList<LocationMessage> attachMsgList = AttachmentUtils.fromUris(this, m_attachmentUris);
            // Each stream URI is converted to a LocationMessage and serialized. An item whose
            // serialization throws is logged and left out, so the others are still sent.
            sendIntent.putStringArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<String>() {{
                for (LocationMessage msg : attachMsgList) {
                    try {
                        add(msg.serialize(new MetadataSource()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }});
        }

        sendIntent.setType(m_sharedMimeType);
        // SINGLE_TOP together with CLEAR_TOP brings an existing MainActivity to the front and
        // delivers the intent to it instead of stacking a new copy.
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        sendIntent.setAction("com.renlenix.actions.ACTION_OPEN_CHAT_AND_ATTACH");
        sendIntent.putExtra("sbcode", sbcode);
        sendIntent.putExtra("conversationType", conversationType);
        startActivity(sendIntent);

        finish();
    }

    // forwards the message to the selected chats when online
    private void forwardMessages()
    {
        // A forward needs a live connection, so when offline the user only sees an alert and no
        // task is started.
        if (!isOnline())
        {
            showAlert(getString(R.string.error_connection_try_later), true);
            return;
        }
        // The task receives a copy of m_selectedPairs, so later changes to the list do not affect
        // a forward in flight. showDoneDialog also reads it. This shared use is why it is a
        // Vector.
        new MessageForwardTask(new ArrayList<Pair<String, Integer>>(m_selectedPairs), m_fwMessageId, this).execute((Void) null);
    }

    /**
     * Builds the forward targets from the chips, not from the ListView, giving each one its type
     * from getSbcodeType. It asks the user to pick a chat when the list is empty, and otherwise
     * asks to confirm with the number of targets. Cancel only closes the dialog, so the picker
     * stays open with its selection.
     */
    private void showForwardConfirm()
    {
        m_selectedPairs.clear();
        for (int i = 0; i < m_checkedAdapter.getItemCount(); ++i) {
            GroupMember info = m_checkedAdapter.getItem(i);
            if (info == null)
                continue;
            String sbcode = info.getMember().getSbcode();
            int type = getSbcodeType(sbcode);
            m_selectedPairs.add(new Pair<String, Integer>(sbcode, type));
        }
        if (m_selectedPairs.isEmpty())
        {
            showMessage(R.string.must_select_one_chat_to_forward);
        }
        else
        {
            StringBuilder msg = new StringBuilder(getString(R.string.message_will_be_forwarded_to)).append(" ").append(m_selectedPairs.size());

            new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialog)).setMessage(msg).setTitle(R.string.forward)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            forwardMessages();
                        }
                    }).setNeutralButton(android.R.string.cancel, null).show();

        }

    }


    /**
     * Static, so it holds no hidden reference to the activity; the activity is kept only through
     * the explicit observer field. The sbcode field holds the id of the message being forwarded,
     * while the pairs name the target chats.
     */
    public static class MessageForwardTask extends AsyncTask<Void, Void, Void> {

        private List<Pair<String, Integer>> toSelectChats;
        private String sbcode;
        private boolean smallSelection;
        /**
         * Placed in each forward request's parameter map under "observer".
         */
        private final Activity observer;

        public MessageForwardTask(List<Pair<String, Integer>> toSelectChats, String sbcode, ContactPickerActivity observer) {
            this.toSelectChats = toSelectChats;
            this.sbcode = sbcode;
            smallSelection = toSelectChats.size() <= 5;
            this.observer = observer;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // For each target chat it picks a timestamp, reloads the source message, builds a
            // preview text and asks the message service to forward it.
            for (Pair<String, Integer> toSelectChat : toSelectChats) {
                final String chatSbcode = toSelectChat.first;
                final Integer messageType = toSelectChat.second;
                // The timestamp starts at the chat's last message date, or now when that is -1. It
                // is then raised to the chat's minimum date and then to now. For example, a last
                // date of 1000, a minimum of 500 and a now of 2000 give 2000, so 2001 is sent. A
                // minimum of 3000 gives 3000, which is not below now, so 3001 is sent.
                long newDate = AppContext.getInstance().getDatabase().getLastMessageDate(chatSbcode);

                if (newDate == -1)
                    newDate = System.currentTimeMillis();

                long lowdate = AppContext.getInstance().getDatabase().getMinimumDate(chatSbcode);

                if (newDate < lowdate)
                    newDate = lowdate;

                if (newDate < System.currentTimeMillis())
                {
                    newDate = System.currentTimeMillis();
                }

                // Looked up by the forwarded message's id, so every target chat reads the same
                // row.
                Cursor msgTextAndCode = appContext.getDatabase().getMessageCursor(sbcode);
                String message;
                String extraTwo;

                // A missing cursor or an empty result leaves both values null, so the message is
                // treated as an attachment one with whatever the parser makes of a null column.
                if (msgTextAndCode == null || !msgTextAndCode.moveToFirst())
                {
                    message = null;
                    extraTwo = null;
                }
                else
                {
                    message = msgTextAndCode.getString(msgTextAndCode.getColumnIndex("tbRenleNixConversationMsgsMessage"));
                    extraTwo = msgTextAndCode.getString(msgTextAndCode.getColumnIndex("tbRenleNixConversationsExtraTwo"));
                }
                // Closed here, before building the preview, so the cursor is released even when
                // the values were null.
                if (msgTextAndCode != null && !msgTextAndCode.isClosed()) {
                    msgTextAndCode.close();
                }

                // A null or whitespace-only text counts as an attachment message, and its preview
                // is built from the attachments stored in the extra column.
                boolean messageIsAttachment = message == null || TextUtils.isEmpty(message.trim());
                String previewText;
                List<LocationMessage> attachments = AttachmentUtils.parse(extraTwo);

                if (messageIsAttachment)
                {
                    // The cast needs parse to return an ArrayList instance; any other List type
                    // would throw ClassCastException here.
                    previewText = AttachmentUtils.getPreviewText((ArrayList<LocationMessage>) attachments);
                }
                else {
                    previewText = message;
                }
                final String preview_text = previewText;
                // Each call gets a fresh generated id and the timestamp plus one. The type is
                // added to the map only when non-null, so the key is simply absent otherwise.
                AppContext.getInstance().getNetwork().getMessageService().forwardMessage(chatSbcode, sbcode, DefaultsUtils.generateId(), newDate + 1, new HashMap<String, Object>(){{
                    put("previewText", preview_text);
                    put("observer", observer);
                    if (messageType != null)
                        put("messageType", messageType);
                }});
            }
            return null;
        }
    }

    /**
     * Counts the checked ListView rows, and returns 0 in single mode so the limit check never
     * applies there.
     */
    private int countCheckedItems()
    {
        if (m_selectionMode != SELECTION_MODE_MULTIPLE)
            return 0;
        int maxCount = 0;
        for (int i = 0; i < m_listView.getCount(); ++i)
        {
            if (m_listView.isItemChecked(i))
                maxCount++;
        }
        return maxCount;
    }

    /**
     * Maps only ACLModeOpen to FILTER_MODE_ALL; any other ACL mode, including null, selects domain
     * filtering. The return type is always sbcodes. A null fromMyCompany leaves the extra out,
     * which makes loadContacts fall back to the source group's flag. A non-null title puts the
     * picker into forward mode in onCreateActivity.
     */
    public static Intent buildPickerIntent(Context context, ArrayList<String> checkedItems, String sourceGroupSbcode,
                                           String domainListFilter, DbSchema.AclSettings.AclMode aclMode, int selectionMode,
                                           boolean confirmOtherCompanies, Boolean fromMyCompany,
                                           String title, boolean includeAgendaEmails)
    {
        Intent intent = new Intent(context, ContactPickerActivity.class);

        int filterMode = aclMode == DbSchema.AclSettings.AclMode.ACLModeOpen ? FILTER_MODE_ALL : FILTER_MODE_DOMAIN;

        intent.putExtra(ContactPickerActivity.DOMAIN_LIST_FILTER_EXTRA, domainListFilter);
        intent.putExtra(ContactPickerActivity.FILTER_MODE_EXTRA, filterMode);
        intent.putExtra(ContactPickerActivity.MODE_EXTRA, selectionMode);
        intent.putExtra(ContactPickerActivity.CHECKED_ITEMS_EXTRA, checkedItems);
        intent.putExtra(ContactPickerActivity.SOURCE_GROUP_SBCODE_EXTRA, sourceGroupSbcode);
        if (fromMyCompany != null)
            intent.putExtra(ContactPickerActivity.FROM_MY_COMPANY_ONLY_EXTRA, fromMyCompany);
        intent.putExtra(ContactPickerActivity.CONFIRM_OTHER_COMPANIES_EXTRA, confirmOtherCompanies);
        intent.putExtra(ContactPickerActivity.RETURN_TYPE_EXTRA, RETURN_TYPE_SBCODE);
        if (title != null)
            intent.putExtra(ContactPickerActivity.TITLE_EXTRA, title);
        intent.putExtra(ContactPickerActivity.INCLUDE_AGENDA_EMAILS_EXTRA, includeAgendaEmails);
        return intent;
    }

    /**
     * Expects a non-null item at the position; getCheckedNames calls this only for checked
     * positions.
     */
    private String getDisplayNameAt(int position)
    {
        return m_contactAdapter.getItem(position).getMember().getDisplayName();
    }

    /**
     * Builds the post-forward prompt: type 1 uses the one-to-one text, 2 and 3 share the spot
     * text, and any other type, including -1 from a failed lookup, gives null.
     */
    private String buildForwardMessage(String sbcode) {
        int type = getSbcodeType(sbcode);
        String name = getNameForSbcode(sbcode, type);

        switch (type) {
            case 1: //user
                return getString(R.string.dlg_see_msg_unicast, name);
            case 2: //group
            case 3: //spot
                return getString(R.string.dlg_see_msg_spot, name);
            default:
                return null;
        }
    }

    /**
     * Reads the name from the user cache for type 1 and from the group cache for types 2 and 3. It
     * returns null when the sbcode is not cached or the type is any other value.
     */
    private String getNameForSbcode(String sbcode, int type) {
        switch (type) {
            case 1: {
                Map<String, UserCacheData> users = getAppContext().getDatabase().getUserCache();
                if (users.containsKey(sbcode))
                    return users.get(sbcode).getName();
                break;
            }
            case 2:
            case 3: {
                Map<String, GroupCacheData> groups = getAppContext().getDatabase().getGroupCache();
                if (groups.containsKey(sbcode))
                    return groups.get(sbcode).getName();
                break;
            }
        }
        return null;
    }

    /**
     * Like getDisplayNameAt, this expects a non-null item, and the single-mode click path calls it
     * on the tapped position.
     */
    private String getSbcodeAt(int position)
    {
        return m_contactAdapter.getItem(position).getMember().getSbcode();
    }

    /**
     * Collects the checked rows whose domain differs from the company domain. A row with a null
     * domain is treated as being inside the company and is skipped.
     */
    private List<Contact> getCheckedOtherCompanyContacts()
    {
        ArrayList<Contact> contacts = new ArrayList<Contact>();
        // In the list helpers below, getCheckedItemPositions reflects the ListView's own check
        // state, which click handling, preselection and onRemoveItem keep in step with the chips.
        SparseBooleanArray checkedPositions = m_listView.getCheckedItemPositions();
        for (int i = 0; i < m_contactAdapter.getCount(); i++)
        {
            if (!checkedPositions.get(i))
                continue;
            String domain = m_contactAdapter.getItem(i).getMember().getDomain();
            if (domain == null || appContext.getDatabase().getCompanyDomain().equals(domain))
                continue;
            Contact contact = createContact(i);
            if (contact != null)
                contacts.add(contact);
        }
        return contacts;
    }

    private List<Contact> getCheckedContacts()
    {
        ArrayList<Contact> contacts = new ArrayList<Contact>();
        SparseBooleanArray checkedPositions = m_listView.getCheckedItemPositions();
        for (int i = 0; i < m_contactAdapter.getCount(); i++)
        {
            if (!checkedPositions.get(i))
                continue;
            Contact contact = createContact(i);
            if (contact != null)
                contacts.add(contact);
        }
        return contacts;
    }

    private List<String> getCheckedNames()
    {
        List<String> checkedNames = new ArrayList<String>();
        SparseBooleanArray checkedPositions = m_listView.getCheckedItemPositions();
        for (int i = 0; i < m_contactAdapter.getCount(); i++)
        {
            if (!checkedPositions.get(i))
                continue;
            String name = getDisplayNameAt(i);
            if (name != null)
                checkedNames.add(name);
        }
        return checkedNames;
    }

    /**
     * Returns sbcodes in list order, not in the order they were checked, and leaves out null
     * sbcodes.
     */
    private ArrayList<String> getCheckedSbcodes()
    {
        ArrayList<String> checkedSbcodes = new ArrayList<String>();
        SparseBooleanArray checkedPositions = m_listView.getCheckedItemPositions();
        for (int i = 0; i < m_contactAdapter.getCount(); i++)
        {
            if (!checkedPositions.get(i))
                continue;
            String name = getSbcodeAt(i);
            if (name != null)
                checkedSbcodes.add(name);
        }


        return checkedSbcodes;
    }

    /**
     * Wraps the result building in a runnable so it can run at once or after confirmation. The
     * dialog appears only when AppConfig.isHsm() is false, the caller asked for confirmation and
     * at least one checked row is from another company. Cancel leaves the picker open.
     */
    private void finishWithSelection()
    {
        final Runnable finisher = new Runnable()
        {
            @Override
            public void run()
            {
                Intent intent = new Intent();
                if (wantsSbcodeOutput())
                {
                    intent.putStringArrayListExtra(SBCODE_LIST_EXTRA, getCheckedSbcodes());
                    intent.putStringArrayListExtra(EMAIL_LIST_EXTRA, (ArrayList<String>) getCheckedNames());
                }
                if (wantsAttachmentOutput())
                {
                }
                // Passes the caller's attachment list straight through, so it returns with the
                // selection.
                if (getIntent().hasExtra(INPUT_ATTACHMENT_LIST_EXTRA))
                    intent.putStringArrayListExtra("com.renlenix.spotbroslib.OUTPUT_ATTACHMENT_LIST",
                            getIntent().getStringArrayListExtra(INPUT_ATTACHMENT_LIST_EXTRA));
                // Replaces the RESULT_CANCELED set in onCreateActivity, so the caller sees success
                // only on this path.
                setResult(RESULT_OK, intent);
                finish();
            }
        };

        if (AppConfig.isHsm() || !m_confirmOtherCompanies)
        {
            finisher.run();
            return;
        }

        // check if selection contains entries from other companies
        List<Contact> contacts = getCheckedOtherCompanyContacts();
        if (contacts.isEmpty())
        {
            finisher.run();
            return;
        }

        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialog)).
                setMessage(R.string.dlg_confirm_select_people_from_other_company_msg)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        finisher.run();
                    }
                }).setNeutralButton(android.R.string.cancel, null).show();
    }

    /**
     * Can be reached from onCreateActivity and from every onStart grant. The adapter check turns
     * every call after the first into a no-op, so listeners are not stacked and the list is not
     * reloaded. The checked list is built before loadContacts because onPostExecute adds
     * preselected rows to m_checkedAdapter.
     */
    private void initViews()
    {
        if (m_contactAdapter != null)
            return;
        m_progressBar = findViewById(R.id.progressBar);
        m_listContainer = findViewById(R.id.listViewContainer);
        m_listView = (ListView) findViewById(R.id.listView);
        m_listView.setChoiceMode(m_selectionMode == SELECTION_MODE_MULTIPLE ? ListView.CHOICE_MODE_MULTIPLE
                : ListView.CHOICE_MODE_SINGLE);
        m_listView.setEmptyView(findViewById(android.R.id.empty));
        m_listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
            {
                switch (m_selectionMode)
                    {
                        // A single-mode tap finishes at once: send actions open the chat with the
                        // shared content, and other actions return a one-item sbcode list.
                        case SELECTION_MODE_SINGLE:
                        {
                            ArrayList<String> selSbcodes = new ArrayList<String>();
                            selSbcodes.add(getSbcodeAt(position));
                            if (Intent.ACTION_SEND.equals(m_intentAction) || Intent.ACTION_SEND_MULTIPLE.equals(m_intentAction)) {
                                openChatWithAttachments(getSbcodeAt(position));
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra(SBCODE_LIST_EXTRA, selSbcodes);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                            break;
                        }

                        case SELECTION_MODE_MULTIPLE:
                        {
                            // ListView has already toggled the row's check state when this
                            // listener runs, so the count includes the new row. Going past the
                            // limit reverts that check and shows a message instead of adding a
                            // chip.
                            if (m_listView.isItemChecked(position) && countCheckedItems() > m_maxCheckedCount)
                            {
                                m_listView.setItemChecked(position, false);
                                showMessage(getString(R.string.contact_limit_exceeded, m_maxCheckedCount));
                            }
                            else
                            {
                                // The chip toggle follows membership in the checked adapter: a new
                                // member is added and marked, and an existing one is removed and
                                // unmarked.
                                GroupMember adaptedItemAtPosition = (GroupMember)m_listView.getItemAtPosition(position);
                                if (!m_checkedAdapter.contains(adaptedItemAtPosition)) {
                                    // Clearing the search box runs the text watcher with empty
                                    // text, so the full list comes back once a contact has been
                                    // picked.
                                    m_searchEditText.setText("");
                                    m_checkedAdapter.addItem(adaptedItemAtPosition);
                                    m_checkedRecycler.C1(m_checkedAdapter.getItemCount() - 1);
                                    m_contactAdapter.markChecked(adaptedItemAtPosition.getMember().getSbcode());
                                } else {
                                    m_checkedAdapter.removeItem(adaptedItemAtPosition);
                                    m_contactAdapter.unmarkChecked(adaptedItemAtPosition.getMember().getSbcode());
                                }
                            }
                            break;
                        }
                    }
            }
        });

        m_contactAdapter = new ContactListAdapter(this, m_selectionMode, m_listView);
        m_listView.setAdapter(m_contactAdapter);

        m_checkedRecycler = (RecyclerView) findViewById(R.id.listContactsChecked);

        // The forward-mode hint is set before the watcher is attached.
        m_searchEditText = (EditText) findViewById(R.id.searchEditText);
        if (m_forwardMode)
            m_searchEditText.setHint(R.string.your_contact_group_here_hint);
        m_searchEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Filters on every text change; an adapter with no filter simply ignores typing.
                final Filter filter = m_contactAdapter.getFilter();
                if (filter != null)
                    filter.filter(s);
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });
        initCheckedList();

        loadContacts();
    }

    /**
     * Gives the chips a horizontal linear layout with an empty starting list; preselection and
     * clicks fill it later.
     */
    private void initCheckedList() {
        m_checkedAdapter = new CheckedItemsAdapter<GroupMember>(this, new ArrayList<GroupMember>(), R.layout.row_contact_checked, RowBinders.CHECKED_CONTACT);
        m_checkedRecycler.setAdapter(m_checkedAdapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(RenlenixApplication.getAppContext(), LinearLayoutManager.HORIZONTAL, false);
        m_checkedRecycler.setLayoutManager(mLayoutManager);
    }

    /**
     * Each of these action checks returns false for an intent without an action instead of
     * throwing.
     */
    private boolean isGetSbcodeAction() {
        if (getIntent().getAction() == null)
            return false;
        return getIntent().getAction().equals("com.renlenix.actions.ACTION_GET_SBCODE_LIST");
    }

    private boolean isOnline() {
        return appContext.getNetwork().getConnectionState() == 2;
    }

    private boolean isSendAction() {
        if (getIntent().getAction() == null) return false;
        return getIntent().getAction().equals(Intent.ACTION_SEND) || getIntent().getAction().equals(Intent.ACTION_SEND_MULTIPLE);
    }

    private boolean isForwardAction() {
        if (getIntent().getAction() == null) return false;
        return getIntent().getAction().equals("com.renlenix.actions.ACTION_FORWARD_MESSAGE");
    }

    /**
     * Treats an sbcode as a group exactly when the group cache holds it, whatever its type in the
     * conversation table.
     */
    private boolean isGroupSbcode(String sbcode) {
        Map<String, GroupCacheData> groups = getAppContext().getDatabase().getGroupCache();
        return groups.containsKey(sbcode);
    }

    private boolean wantsAttachmentOutput()
    {
        return (m_returnType & RETURN_TYPE_ATTACHMENT) != 0;
    }

    private boolean wantsSbcodeOutput()
    {
        return (m_returnType & RETURN_TYPE_SBCODE) != 0;
    }

    /**
     * Exactly one target with an active activity gives a dialog that offers to open that chat.
     * Types 1, 2 and 3 open the conversation as "C", "G" or "S", and any other type starts
     * MainActivity instead. Cancel closes the picker, and the dialog cannot be dismissed
     * otherwise. More than one target shows a brief done notice and finishes; zero targets do
     * nothing.
     */
    private void showDoneDialog() {
        if (m_selectedPairs.size() == 1 && !isFinishing()) {
            new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialog))
                    .setMessage(buildForwardMessage(m_selectedPairs.get(0).first))
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            String sbcode = m_selectedPairs.get(0).first;
                            int codePosition = 0;
                            int type = m_selectedPairs.get(0).second;
                            String sbcodeType;
                            switch (type) {
                                case 1:
                                    codePosition = 1;
                                    sbcodeType = "C";
                                    break;
                                case 2:
                                    codePosition = 1;
                                    sbcodeType = "G";
                                    break;
                                case 3:
                                    codePosition = 1;
                                    sbcodeType = "S";
                                    break;
                                default:
                                    sbcodeType = null;
                                    break;
                            }
                            if (codePosition != 0) {
                            getAppContext().openConversation(ContactPickerActivity.this, sbcode, sbcodeType);
                            }
                            else {
                                Intent intent = new Intent(ContactPickerActivity.this, MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                ContactPickerActivity.this.startActivity(intent);
                            }
                        }
                    }).setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }).setCancelable(false).show();
        } else if (m_selectedPairs.size() > 1) {
            (new MessageNotifier(this)).show(getString(R.string.done), true);
            finish();
        }
    }

    /**
     * Error code 22 shows the "blocked you" text; every other code shows the generic retry text.
     * OK only closes the dialog.
     */
    private void showErrorDialog(int errorCode) {
        String msg;
        switch (errorCode) {
            case 22:
                msg = getString(R.string.this_user_has_blocked_you);
                break;
            default:
                msg = getString(R.string.msg_generic_failure_try_again);
        }
        new AlertDialog.Builder(this).setMessage(msg)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    /**
     * Masks with 0x03, so any value with at least one known bit passes. For example, 0x04 gives 0
     * and throws, while 0x05 passes on its SBCODE bit.
     */
    private void checkReturnType()
    {
        if ((m_returnType & (RETURN_TYPE_SBCODE + RETURN_TYPE_ATTACHMENT)) == 0)
            throw new RuntimeException("Invalid return type: " + m_returnType);
    }

    /**
     * A value outside the two modes stops creation with an exception before any view work.
     */
    private void checkSelectionMode()
    {
        if (m_selectionMode != SELECTION_MODE_SINGLE && m_selectionMode != SELECTION_MODE_MULTIPLE)
            throw new RuntimeException("Invalid selection mode: " + m_selectionMode);
    }

    /**
     * Returns null unless the picker was opened in domain filter mode.
     */
    public ArrayList<String> getDomainList() {
        return m_domainList;
    }

    /**
     * Reads every extra before any view setup. Send actions force single mode before the mode is
     * validated. With no title, attachment intents need permissions before views exist, and plain
     * intents build views at once. A title turns on forward mode and loads the message being
     * forwarded. RESULT_CANCELED is set as the default so that back, home or a denied permission
     * reports a cancel.
     */
    @Override
    protected void onCreateActivity(Bundle savedInstanceState)
    {
        m_rootView = getLayoutInflater().inflate(R.layout.contact_picker_fragment, null);
        ViewUtils.setupFonts(m_rootView);
        ViewUtils.setupColors(m_rootView);
        setContentView(m_rootView);

        String title = getIntent().getStringExtra(TITLE_EXTRA);
        m_selectionMode = getIntent().getIntExtra(MODE_EXTRA, SELECTION_MODE_MULTIPLE);

        m_intentAction = getIntent().getAction();
        // A single ACTION_SEND carries at most one stream and one text, wrapped here in one-item
        // lists so both send actions reach openChatWithAttachments with the same shape.
        if(m_intentAction != null && m_intentAction.equals(Intent.ACTION_SEND)) {
            Uri root = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
            String sharedText = getIntent().getExtras().getString(Intent.EXTRA_TEXT);
            if (root != null)
                m_attachmentUris = new ArrayList<Uri>(Arrays.asList(root));
            if (sharedText != null)
                m_sharedTexts = new ArrayList<String> (Arrays.asList(sharedText));
            m_sharedMimeType = getIntent().getType();
            m_selectionMode = SELECTION_MODE_SINGLE;
        }
        else if(m_intentAction != null && m_intentAction.equals(Intent.ACTION_SEND_MULTIPLE)) {
            m_attachmentUris = getIntent().getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            m_sharedTexts = getIntent().getStringArrayListExtra(Intent.EXTRA_TEXT);
            m_sharedMimeType = getIntent().getType();
            m_selectionMode = SELECTION_MODE_SINGLE;
        }
        checkSelectionMode();
        m_fromMyCompanyOnly = getIntent().getBooleanExtra(FROM_MY_COMPANY_ONLY_EXTRA, false);
        m_sourceGroupSbcode = getIntent().getStringExtra(SOURCE_GROUP_SBCODE_EXTRA);
        m_confirmOtherCompanies = getIntent().getBooleanExtra(CONFIRM_OTHER_COMPANIES_EXTRA, false);
        m_returnType = getIntent().getIntExtra(RETURN_TYPE_EXTRA, RETURN_TYPE_SBCODE);
        checkReturnType();
        m_maxCheckedCount = getIntent().getIntExtra(MAX_CHECKED_COUNT_EXTRA, DEFAULT_MAX_CHECKED_COUNT);
        m_checkedItems = getIntent().getStringArrayListExtra(CHECKED_ITEMS_EXTRA);
        m_includeAgendaEmails = getIntent().getBooleanExtra(INCLUDE_AGENDA_EMAILS_EXTRA, false);

        // Created on the main thread; the ResponseListener callbacks post through it so that
        // dialogs are shown on the UI thread.
        handler = new Handler();

        m_filterMode = getIntent().getIntExtra(FILTER_MODE_EXTRA, FILTER_MODE_ALL);
        if (m_filterMode == FILTER_MODE_DOMAIN) {
            m_domainList = new ArrayList<String>();
            String domainListExtraStr = getIntent().getStringExtra(ContactPickerActivity.DOMAIN_LIST_FILTER_EXTRA);
            if (domainListExtraStr != null) {
                try {
                    // "[a.com, b.com]" becomes "a.com, b.com" and then the tokens "a.com" and
                    // "b.com" after trimming. A string shorter than two characters makes substring
                    // throw; the exception is logged and the list stays empty.
                    domainListExtraStr = domainListExtraStr.substring(1, domainListExtraStr.length() - 1);
                    StringTokenizer tokenizer = new StringTokenizer(domainListExtraStr, ",");
                    while (tokenizer.hasMoreTokens()) {
                        m_domainList.add(tokenizer.nextToken().trim());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        AppLog.debug("m_filterMode: " + m_filterMode + ", m_domainList: " + m_domainList);

        if (title == null)
        {
            if (getIntent().hasExtra(Intent.EXTRA_STREAM) || getIntent().hasExtra(INPUT_ATTACHMENT_LIST_EXTRA))
            {
                title = getString(R.string.send_to);
                PermissionRequester.requestPermissions(this, new PermissionRequester.Callback()
                {
                    @Override
                    public void onCancelled()
                    {
                        finish();
                    }

                    @Override
                    public void onGranted()
                    {
                        // initViews also runs from onStart's grant callback. Only the first call
                        // creates adapters and listeners and starts a contact load; later calls
                        // return at once.
                        initViews();
                    }
                });
            }
            else
            {
                title = getString(R.string.invite_contacts);
                initViews();
            }
        }
        else
        {
            PermissionRequester.requestPermissions(this, new PermissionRequester.Callback()
            {
                @Override
                public void onCancelled()
                {
                    finish();
                }

                @Override
                public void onGranted()
                {
                    initViews();
                }
            });
            m_forwardMode = true;
            m_hasInputAttachments = getIntent().hasExtra(INPUT_ATTACHMENT_LIST_EXTRA);
            // The id is normalized before the lookup. When no stored message matches, the flag
            // keeps its default of false.
            m_fwMessageId = IdUtils.normalize(getIntent().getExtras().getString(FW_MESSAGE_ID_EXTRA));
            ForwardedMessage message = ForwardedMessage.from(appContext.getDatabase().getMessage(m_fwMessageId));
            if (message != null)
                m_fwMessageFlag = message.isFlagged();
        }
        // initialize action bar
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setSubtitle(getIntent().getStringExtra((SUBTITLE_EXTRA)));
        getSupportActionBar().Y(true);

        // Restores the saved flag after recreation; a fresh start keeps the field's initial true.
        if (savedInstanceState != null)
        {
            m_loadedFirstTime = savedInstanceState.getBoolean("loadedFirstTime");
        }

        setResult(RESULT_CANCELED);
        setSupportProgressBarIndeterminateVisibility(false);

        // Drops a translucent status bar and draws the bar background in the theme's status bar
        // color.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ThemeUtils.getStatusBarColor(this));
    }

    /**
     * Removing a chip clears the other two selection states as well, so the ListView, the chips
     * and the adapter marks stay equal.
     */
    @Override
    public void onRemoveItem(@h0 GroupMember M_item, View view) {
        m_checkedAdapter.removeItem(M_item);
        m_contactAdapter.unmarkChecked(M_item.getMember().getSbcode());
        int position = m_contactAdapter.getPosition(M_item);
        m_listView.setItemChecked(position, false);
    }

    /**
     * Returns 1 for a known contact, for a conversation with no stored type and for any type other
     * than "S" or "G". It returns 3 for "S", 2 for "G", and -1 when a database call throws.
     */
    public int getSbcodeType(String sbcode) {
        try {
            if (appContext.getDatabase().isContact(sbcode))
                return 1;
            String type = appContext.getDatabase().getConversationType(sbcode);
            if (type == null)
                return 1;
            if (type.equals("S"))
                return 3;
            if (type.equals("G"))
                return 2;
        } catch (Exception e) {
            return -1;
        }
        return 1;
    }

    /**
     * Service callbacks may arrive off the main thread, so the work is posted to the handler; only
     * one event type, the forward completion, leads to the done dialog.
     */
    @Override
    public void onConnectionEvent(final ServiceEvent event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (event.getType() == 285212776) {
                    showDoneDialog();
                }
            }
        });

    }

    /**
     * Only errors for the forward request target are shown; errors for other targets are ignored.
     */
    @Override
    public void onErrorEvent(TaskCallback.Item callbackItem, final int targetEvent, final ErrorInfo error)
    {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (targetEvent == 285212775) {
                    showErrorDialog(error.getErrorCode());
                }
            }
        });
    }

    @Override
    public void onListUpdated(TaskCallback.Item callbackItem, int result, List<String> data) {

    }

    /**
     * One message event type leads to the done dialog. Another carries a delivery report whose
     * target, code and detail are formatted into a message for the user.
     */
    @Override
    public void onMessageEvent(final ServiceEvent event)
    {
        handler.post(new Runnable() {
            @Override
            public void run() {
                final Activity activity = (Activity) ContactPickerActivity.this;
                switch (event.getType()) {
                    case 536870963:
                        showDoneDialog();
                        break;
                    case 536870964:
                        // The cast relies on this event type always being sent as a
                        // DeliveryReportEvent.
                        DeliveryReportEvent evt = (DeliveryReportEvent) event;
                        String to = evt.getReport().getTarget();
                        String msg = ErrorMessageUtils.buildMessage(activity, evt.getReport().getErrorCode(), to, evt.getReport().getDetail());

                        ErrorMessageUtils.show(activity, msg);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onTaskProgress(TaskProgressData progress)
    {
    }

    @Override
    public void onBackPressed()
    {
        // Sets the cancel result again so that back never returns a selection.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.contact_picker_activity, menu);
        return true;
    }

    @Override
    protected void onDestroy()
    {
        DefaultsUtils.releaseView(m_rootView);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        int itemId;

        itemId = item.getItemId();
        // In forward action mode the OK item confirms a forward; otherwise it returns the
        // selection to the caller.
        if (itemId == R.id.ok)
        {
            if (isForwardAction())
                showForwardConfirm();
            else
                finishWithSelection();
            return true;
        }
        // Home closes the picker with the default RESULT_CANCELED.
        if (itemId == android.R.id.home)
        {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu)
    {
        // OK is shown only in multiple mode, since a single-mode tap completes at once.
        menu.findItem(R.id.ok).setVisible(m_selectionMode == SELECTION_MODE_MULTIPLE);
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean("loadedFirstTime", m_loadedFirstTime);
    }

    /**
     * Asks for permissions on every start. A denial only shows a message, a cancel closes the
     * picker, and a grant calls initViews, which does real work only the first time.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        PermissionRequester.requestPermissions(this, new PermissionRequester.Callback()
        {
            @Override
            public void onDenied(Activity activity)
            {
                showMessage(R.string.permission_denied_error_generic);
            }

            @Override
            public void onCancelled()
            {
              finish();
            }

            @Override
            public void onGranted()
            {
                initViews();
            }
        });
    }
}
