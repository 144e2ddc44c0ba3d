/*
 * Lets the user pick people or chats from a searchable list and then, depending on the launching
 * intent's action, returns the picks as a result, forwards messages, shares content, assigns group
 * admins or submits contacts. onSetupContent creates the view model, initialize reads the extras
 * and builds the screen, and bindObservers subscribes to the view model's live data. Permission
 * callbacks in setupTitle start initSearch, which wires the search box and checked strip and asks
 * the view model for data. Emitted lists go through handleAction, setContacts or updateContactList
 * into a ContactPickerAdapter. allContacts keeps the unfiltered list that every search restarts
 * from, and checkedAdapter holds the current picks.
 */
package com.renlenix.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlenix.application.PermissionUtils;
import com.renlenix.application.RenleNixApplication;
import com.renlenix.base.BaseDialogs;
import com.renlenix.base.ThemeUtils;
import com.renlenix.data.common.EventCodes;
import com.renlenix.data.modelData.finalEntities.RequestErrorApiEvent;
import com.renlenix.data.modelData.finalEntities.UserProfile;
import com.renlenix.database.GroupCacheData;
import com.renlenix.database.RenleNixContract;
import com.renlenix.database.UserCacheData;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.spotbroslib.R;
import com.renlenix.spotbroslib.BindingIds;
import com.renlenix.ui.adapters.ContactPickerAdapter;
import com.renlenix.ui.adapters.ItemClickListener;
import com.renlenix.ui.adapters.NotifyingListAdapter;
import com.renlenix.ui.viewmodels.ContactPickerViewModel;
import com.renlenix.utils.ActivityOrFragmentsUtils;
import com.renlenix.utils.DialogUtils;
import com.renlenix.utils.Logger2;
import com.renlenix.utils.MapIconBuilder;
import com.renlenix.utils.StringUtils2;
import com.renlenix.utils.ViewUtils;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;

@AndroidEntryPoint
public class ContactPickerActivity
        extends ContactPickerActivityBase
        implements ItemClickListener<UserProfile>, ContactPickerAdapter.OnClickAddContactListener {
    public static final String TITLE_KEY = "title";
    public static final String SUBTITLE_KEY = "subtitle";
    /**
     * Read into mode; expected values are CHECKED_MODE_NONE (one pick for sharing, kept in
     * lastCheckedSbCode) and CHECKED_MODE_SINGLE (several picks collected in the checked strip).
     */
    public static final String MODE_KEY = "Mode";

    public static final String INPUT_FILTER_MODE_KEY = "com.renlenix.spotbroslib.ContactPisckerActivity.INPUT_FILTER_MODE";
    public static final String DOMAIN_LIST_FILTER_KEY = "com.renlenix.spotbroslib.ContactPisckerActivity.DOMAIN_LIST_FILTER";
    /**
     * Upper bound on the checked strip, enforced in onContactSelectionChanged;
     * DEFAULT_MAX_CHECKED_COUNT applies when the extra is absent.
     */
    public static final String MAX_CHECKED_COUNT_KEY = "maxCheckedCount";
    private static final int DEFAULT_MAX_CHECKED_COUNT = 50;
    public static final String CHECKED_ITEMS_KEY = "CheckedItems";

    public static final String FROM_MY_COMPANY_ONLY_KEY = "FromMyCompanyOnly";
    public static final String INCLUDE_AGENDA_EMAILS_KEY = "IncludeAgendaEmails";
    public static final String SOURCE_GROUP_SB_CODE_KEY = "SourceGroupSBCode";
    public static final String CONFIRM_OTHER_COMPANIES_KEY = "ConfirmSelectPeopleFromOtherCompanies";

    /**
     * Holds an int that isReturnMultiple tests bitwise against RETURN_MODE_MULTIPLE.
     */
    public static final String RETURN_TYPE_KEY = "ReturnType";
    public static final String INPUT_ATTACHMENT_LIST_KEY = "com.renlenix.spotbroslib.INPUT_ATTACHMENT_LIST";
    public static final String SB_CODE_LIST_KEY = "sbcodeList";
    public static final String EMAIL_LIST_KEY = "emailList";
    public static final String SB_CODE_NAME_LIST_KEY = "sbcodenameList";
    /**
     * Extra holding a serializable HashMap of Long keys to String values; setupTitle copies it
     * into fwMessageIds.
     */
    public static final String FW_MESSAGE_ID_KEY = "FW_MESSAGE_ID";
    public static final String CONTACT_LIST_KEY = "contactList";
    public static final String OUTPUT_ATTACHMENT_LIST_KEY = "com.renlenix.spotbroslib.OUTPUT_ATTACHMENT_LIST";

    public static final int CHECKED_MODE_NONE = 0;
    public static final int CHECKED_MODE_SINGLE = 1;

    public static final int RETURN_MODE_NONE = 0;
    public static final int RETURN_MODE_SINGLE = 1;
    public static final int RETURN_MODE_MULTIPLE = 1;
    public static final int RETURN_MODE_GROUP = 2;

    public static final String INVITE_GROUP_CONTACT_ACTION = "invite_group_contact";

    /**
     * When true, readExtras calls viewModel.startAsync instead of passing the mode to the view
     * model.
     */
    public static final String ASYNC_START_KEY = "async_start";

    private boolean hasFwMessage = false;
    /**
     * Pairs of a target code and its chat type; openForwardTarget maps types 1, 2 and 3 to the
     * chat types "C", "G" and "S".
     */
    private List<Pair<String, Integer>> forwardTargets = new Vector<>();

    /**
     * Code of the last contact checked in CHECKED_MODE_NONE; submitShare passes it as the share
     * target.
     */
    private String lastCheckedSbCode;
    /**
     * Cleared the first time showForwardDone opens its single-target dialog, so a repeated forward
     * result cannot open it again.
     */
    private boolean firstForwardDialog = true;
    /**
     * Set only by the admin-selection action in handleAction; it switches updateContactList and
     * submitSelection to their admin paths.
     */
    private boolean adminMode = false;
    private int mode;
    private int filterMode;
    private boolean fromMyCompanyOnly;
    private boolean includeAgendaEmails;
    private String sourceGroupSbCode;
    private boolean confirmOtherCompanies;
    private int maxCheckedCount;
    private int returnType;
    private ArrayList<String> domainList;
    /**
     * Forwarded message ids kept in a TreeMap, so they are ordered by key.
     */
    private SortedMap<Long, String> fwMessageIds;

    private ContactPickerViewModel viewModel;
    /**
     * Unfiltered contact list; the search watcher resets the adapter to it before every filter
     * pass.
     */
    private List<UserProfile> allContacts;
    private EditText searchEditText;
    private ImageView removeSearchView;
    private ImageButton actionButton;

    private static final int MAX_SHARE_ATTACHMENT_COUNT = 10;

    // Checked recycler views
    private RecyclerView contactRecycler;
    private RecyclerView checkedRecycler;
    private NotifyingListAdapter<UserProfile> checkedAdapter;
    private ContactPickerAdapter contactAdapter;

    // Titles
    private TextView titleView;
    private ImageView actionBarIcon;

    // Sharing state
    private String action;
    /**
     * Shared stream URIs and texts from ACTION_SEND or ACTION_SEND_MULTIPLE; each stays null when
     * the intent carries no such extra.
     */
    private ArrayList<Uri> streamUris;
    private ArrayList<String> sharedTexts;
    private String mimeType;

    private View rootView;

    private View progressView;
    private View contentContainer;
    private View emptyView;

    @Override
    public void onEventReceived(EventCodes.EventType eventType, int count, List<String> items) {
    }

    /**
     * In admin mode a fresh adapter is built from the sorted profiles and shown. Otherwise the
     * view model updates only the entries in the adapter's current filtered list. A null emission
     * is ignored.
     */
    private void updateContactList(List changedUsers) {
        if (changedUsers != null) {
            if (adminMode) {
                List<UserProfile> contactPickerActivityBaseContacts = viewModel.toUserProfiles(changedUsers);
                allContacts = viewModel.sortContacts(contactPickerActivityBaseContacts);
                contactAdapter = new ContactPickerAdapter(this, allContacts, this);
                contactAdapter.setSelectedIndex(mode);
                showContacts();
            } else {
                viewModel.updateChangedUsers(changedUsers, contactAdapter.getFilteredContacts());
            }
        }
    }

    /**
     * A true value returns the picks at once. A false value first asks whether people from other
     * companies may be included: OK returns the same result, and Cancel leaves the activity open
     * with its picks intact.
     */
    private void confirmSelection(Boolean confirm) {
        boolean hasAttachList = getIntent().hasExtra(INPUT_ATTACHMENT_LIST_KEY);
        boolean isMultiple = isReturnMultiple();
        ArrayList<String> attachList = getIntent().getStringArrayListExtra(INPUT_ATTACHMENT_LIST_KEY);
        List allContacts = checkedAdapter.getItems();
        if (confirm) {
            returnResult(hasAttachList, isMultiple, attachList, allContacts);
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2);
            dialog.setMessage(R.string.dlg_confirm_select_people_from_other_company_msg);
            dialog.setPositiveButton(android.R.string.ok,
                    (dialog1, which) -> onConfirmPositive(hasAttachList, isMultiple, attachList, allContacts, dialog1, which));
            dialog.setNeutralButton(android.R.string.cancel, null);
            dialog.show();
        }
    }

    /**
     * Expects at least one element, and only the first element's ACL mode decides the result.
     * Example: ACLModeOpen gives filterMode 0, while any other mode gives 1, and the domain list
     * is built with that value.
     */
    private void applyFilterMode(List value) {
        if (value != null) {
            RenleNixContract.Profile.ProfileAclMode profileAclMode = (RenleNixContract.Profile.ProfileAclMode) value.get(0);
            switch (profileAclMode) {
                case ACLModeOpen:
                    filterMode = 0;
                    break;
                default:
                    filterMode = 1;
                    break;
            }
            domainList = viewModel.buildDomainList(value, filterMode);
        }
    }

    /**
     * The first element of the emitted list is the contact list for every action. allContacts is
     * replaced on each emission, so repeated emissions refill it rather than append to the
     * previous contents.
     */
    private void handleAction(ArrayList actions) {
        if (action != null) {
            allContacts = new ArrayList<>();

            switch (action) {
                case "android.intent.action.SEND":
                    // setListAndShow below builds a new adapter from the sectioned list, so the
                    // sectioned list is what gets displayed.
                    contactAdapter = new ContactPickerAdapter(ContactPickerActivity.this, (List) actions.get(0), this);
                    // Adds "recent" and "other" section headers to the emitted lists so they can
                    // appear in the list.
                    ArrayList<UserProfile> newActions = viewModel.buildSectionedList(actions, getString(R.string.recents_chats), getString(R.string.other_chats));
                    setListAndShow(newActions);
                    break;
                case "android.intent.action.SEND_MULTIPLE":
                case "com.renlenix.actions.ACTION_GET_SBCODE_LIST":
                case "com.renlenix.actions.ACTION_FORWARD_MESSAGE":
                    ArrayList<UserProfile> newActions2 = viewModel.buildSectionedList(actions, getString(R.string.recents_chats), getString(R.string.other_chats));
                    setListAndShow(newActions2);
                    break;
                case "com.renlenix.actions.ACTION_CREATE_GROUP_OR_LIST":
                    setListAndShow((List) actions.get(0));
                    break;
                case "com.renlenix.actions.ACTION_SELECT_CONTACT_GROUP_OR_LIST_ADMIN_TO_INVITE_TRACKER": // special case
                    // Codes already in the group; a missing extra becomes an empty list, so no
                    // entry is marked.
                    ArrayList<String> listWahtsApp = getIntent().getExtras().getStringArrayList("input_list_sbcode_group_exist");
                    if (listWahtsApp == null) {
                        listWahtsApp = new ArrayList<>();
                    }
                    viewModel.markExistingMembers(listWahtsApp, (List) actions.get(0));
                    setListAndShow((List) actions.get(0));
                    break;
                // This case calls no show method itself and leaves the progress view visible.
                case "com.renlenix.actions.ACTION_SELECT_CONTACT_GROUP_OR_LIST_ADMIN":
                    adminMode = true;
                    contactAdapter = new ContactPickerAdapter(ContactPickerActivity.this, (List) actions.get(0), this);
                    viewModel.loadGroupMembers(sourceGroupSbCode);
                    allContacts.addAll((Collection) actions.get(0));
                    break;
                case "com.renlenix.actions.ACTION_INVITE_CONTACT_GROUP_OR_LIST":
                    contactAdapter = new ContactPickerAdapter(ContactPickerActivity.this, (List) actions.get(0), this);
                    contactAdapter.setSelectedIndex(mode);
                    // With the legacy feature off the list shows at once; otherwise group members
                    // are loaded first.
                    if (!LegacyApiBridge.isFeatureEnabled()) {
                        showContacts();
                    } else {
                        viewModel.loadGroupMembers(sourceGroupSbCode);
                    }
                    allContacts.addAll((Collection) actions.get(0));
                    break;
            }
        }
    }

    /**
     * Reloads the source group only on true; false emissions do nothing.
     */
    private void onLoadingChanged(Boolean value) {
        if (value) {
            viewModel.reloadGroup(sourceGroupSbCode);
        }
    }

    private void showErrorMessageFromEvent(RequestErrorApiEvent apiEvent) {
        // The progress dialog is hidden for every emission, including null ones and operations
        // that show no dialog.
        hideProgressDialog();
        if (apiEvent != null) {
            int errorCode = apiEvent.getCodeValue();
            String errorMessage = apiEvent.getServerMessageValue();
            String jsonContent = apiEvent.getPayloadValue();
            int operation = apiEvent.getRequestEventValue();

            // Only these request codes show the server error
            if (operation == 536870964 ||
                    operation == ContactPickerViewModel.LIST_GROUP_MEMBERS_ERROR ||
                    operation == ContactPickerViewModel.MAKE_GROUP_ADMIN_ERROR) {
                // Generic error dialog
                String msgText = DialogUtils.buildErrorMessage(this, errorCode, errorMessage, jsonContent);
                DialogUtils.showDialog(this, msgText, null, true);
            }
        }
    }

    /**
     * Reuses an existing adapter instance and only replaces its data. allContacts is not changed
     * here, so a later search restarts from whatever allContacts already holds.
     */
    private void setContacts(List value) {
        if (value != null) {
            if (contactAdapter != null) {
                contactAdapter.setContacts(value);
            } else {
                contactAdapter = new ContactPickerAdapter(ContactPickerActivity.this, value, this);
            }
            showContacts();
        }
    }

    /**
     * Only called from the single-target dialog in showForwardDone, so the first pair is the only
     * target. Example: type 2 opens ChatActivityV2 with chatType "G" and finishes this activity,
     * while type 0 opens MainActivityV2.
     */
    private void openForwardTarget(DialogInterface dialog, int which) {
        String string = forwardTargets.get(0).first;
        int typ = forwardTargets.get(0).second;
        boolean isV = true;
        String intentChatType = null;
        switch (typ) {
            case 1:
                intentChatType = "C";
                break;
            case 2:
                intentChatType = "G";
                break;
            case 3:
                intentChatType = "S";
                break;
            default:
                isV = false;
        }
        Intent intent;
        if (isV) {
            intent = new Intent(this, ChatActivityV2.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
            intent.putExtra("sbcode", string);
            intent.putExtra("forwardMessage", true);
            intent.putExtra("chatType", intentChatType);
            startActivity(intent);
            finish();

        } else {
            intent = new Intent(this, MainActivityV2.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    /**
     * In admin mode the picks must be non-empty and the network must be up; the progress dialog is
     * not cancelable while admins are assigned. Every other mode hands the picks and the
     * confirmOtherCompanies flag to the view model.
     */
    private void submitSelection() {
        List checkedItems = checkedAdapter.getItems();
        if (adminMode) {
            if (checkedItems.isEmpty()) {
                showToast(R.string.select_admin_empty);
            } else if (ActivityOrFragmentsUtils.Companion.isNetworkAvailable(this)) {
                showProgressDialog("", false);
                viewModel.assignAdmins(checkedItems, sourceGroupSbCode);
            } else {
                showNoConnectionDialog();
            }
        } else {
            viewModel.submitContacts(confirmOtherCompanies, checkedItems);
        }
    }

    /**
     * The adapter is attached even for an empty list, because showEmpty also sets it on the
     * recycler.
     */
    private void setListAndShow(List<UserProfile> contacts) {
        contactAdapter = new ContactPickerAdapter(ContactPickerActivity.this, contacts, this);
        allContacts.addAll(contacts);
        contactAdapter.setSelectedIndex(mode);
        if (contacts.isEmpty()) {
            showEmpty();
        } else {
            showContacts();
        }
    }

    /**
     * Shows only the progress view. The flags are captured first so the permission callbacks use
     * the values from this moment. With agenda emails requested, contacts load whether
     * read-contacts access is denied or granted.
     */
    private void loadInitialData() {
        progressView.setVisibility(View.VISIBLE);
        contentContainer.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        final boolean myCompanyOnly = fromMyCompanyOnly;
        final boolean forward = isForwardAction();
        final boolean sbCodeList = isSbCodeListAction();
        final boolean share = isShareAction();
        if (includeAgendaEmails) {
            PermissionUtils.requestReadContacts(this, new PermissionUtils.ContactsDeniedCallback() {
                @Override
                public void onDenied(Activity activity) {
                    super.onDenied(activity);
                    viewModel.loadContacts(sourceGroupSbCode, myCompanyOnly, forward, sbCodeList, share);
                }

                @Override
                public void onGranted() {
                    viewModel.loadContacts(sourceGroupSbCode, myCompanyOnly, forward, sbCodeList, share);
                }
            });
        } else if (Objects.equals(action, "com.renlenix.actions.ACTION_SELECT_CONTACT_GROUP_OR_LIST_ADMIN_TO_INVITE_TRACKER")) {
            viewModel.loadInviteTrackerContacts();
        } else {
            viewModel.loadContacts(sourceGroupSbCode, myCompanyOnly, forward, sbCodeList, share);
        }
    }

    /**
     * More than MAX_SHARE_ATTACHMENT_COUNT streams opens a non-cancelable dialog whose OK goes to
     * the main screen and finishes. Example: 11 URIs show the dialog; 10 do not.
     */
    private void checkShareLimit() {
        if (streamUris.size() > MAX_SHARE_ATTACHMENT_COUNT) {
            new AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
                    .setMessage(R.string.limit_share_attahcment)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> onLimitConfirmed(dialog, which))
                    .show();
        }
    }

    private void initViews() {
        // Inflated without a parent and then installed with setContentView, so findViewById below
        // can resolve views inside it.
        rootView = getLayoutInflater().inflate(R.layout.contact_picker_fragment, null);
        ViewUtils.setupRootView(rootView);
        ViewUtils.applyWindowInsets(rootView);
        setContentView(rootView);

        contactRecycler = findViewById(R.id.rv_contact);
        LinearLayoutManager layoutManager = new LinearLayoutManager(RenleNixApplication.getAppContext(), RecyclerView.VERTICAL, false);
        contactRecycler.setLayoutManager(layoutManager);
    }

    /**
     * Each observer is tied to this activity's lifecycle; onSetupContent calls this after
     * initialize, once the views and extras are set up.
     */
    private void bindObservers() {
        observeFilterMode();
        observeAction();
        observeConfirm();
        observeContacts();
        observeChecked();
        observeForward();
        observeErrors();
        observeLoading();
        observeResultMap();
        observeFinish();
        observeGroupErrors();
        observeIntent();
    }

    private void forwardMessage() {
        // Without a connection nothing is sent, and the forward targets stay as built.
        if (viewModel.isConnected()) {
            viewModel.forwardMessages(forwardTargets, fwMessageIds);
        } else {
            showAlert(getString(R.string.error_connection_try_later), true);
        }
    }

    private void showForwardDone() {
        // A single target gets a one-time dialog whose OK opens that chat and whose Cancel
        // finishes. Several targets show a done message and finish. An empty target list does
        // nothing.
        if (forwardTargets.size() == 1 && !isFinishing() && firstForwardDialog) {
            firstForwardDialog = false;

            new AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
                    .setMessage(buildForwardMessage(forwardTargets.get(0).first))
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> openForwardTarget(dialog, which))
                    .setNeutralButton(android.R.string.cancel, (dialog, which) -> onCancel(dialog, which))
                    .setCancelable(false)
                    .show();

        } else if (forwardTargets.size() > 1) {
            new BaseDialogs(this)
                    .showMessage(getString(R.string.done), true);
            finish();
        }
    }

    private void onConfirmPositive(boolean hasAttachList, boolean isMultiple, ArrayList<String> attachList, List allContacts, DialogInterface dialog1, int which) {
        returnResult(hasAttachList, isMultiple, attachList, allContacts);
    }

    private void onCancel(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * The contact extras are added only when isReturnMultiple is true. The input attachment list
     * is echoed back unchanged under the output key. The result is RESULT_OK, and the activity
     * finishes.
     */
    private void returnResult(boolean hasAttachList, boolean isMultiple, ArrayList<String> attachList, List allContacts) {
        Intent intent = new Intent();
        if (isMultiple) {
            // Map from each pick's code to its name, converted below into the parcelable code-name
            // list.
            HashMap<String, String> phoneMap = viewModel.buildSbCodeNameMap(allContacts);
            intent.putStringArrayListExtra(SB_CODE_LIST_KEY, viewModel.getSbCodes(allContacts));
            intent.putStringArrayListExtra(EMAIL_LIST_KEY, viewModel.getEmails(allContacts));
            intent.putParcelableArrayListExtra(SB_CODE_NAME_LIST_KEY, viewModel.toSbCodeNameList(phoneMap));
        }
        if (hasAttachList) {
            intent.putStringArrayListExtra(OUTPUT_ATTACHMENT_LIST_KEY, attachList);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void showErrorMessage(int errorCode) {
        String message;
        // Code 22 selects the blocked-user message; every other code gets the generic retry text.
        if (errorCode == 22) {
            message = getString(R.string.this_user_has_blocked_you);
        } else {
            message = getString(R.string.msg_generic_failure_try_again);
        }
        new AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    /**
     * checkedAdapter is null until setupCheckedList runs, which happens only after the permission
     * callback starts initSearch, hence the generic failure toast.
     */
    private void forwardSelected() {
        NotifyingListAdapter normalChatAdapterCompatV1 = checkedAdapter;
        if (normalChatAdapterCompatV1 != null) {
            List<UserProfile> contactPickerActivityBaseContacts = normalChatAdapterCompatV1.getItems();
            // The current forwardTargets list is passed in together with the picks, and the
            // returned list replaces it.
            forwardTargets = viewModel.buildForwardTargets(forwardTargets, contactPickerActivityBaseContacts);
            if (forwardTargets.isEmpty()) {
                showToast(R.string.must_select_one_chat_to_forward);
            } else {
                // The target count is appended to the text; for example, 3 targets give the
                // localized prefix followed by " 3".
                StringBuilder message = new StringBuilder(getString(R.string.message_will_be_forwarded_to)).append(" " + forwardTargets.size());

                new AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
                        .setMessage(message)
                        .setTitle(R.string.forward)
                        .setPositiveButton(android.R.string.ok,
                                (dialog, which) -> onForwardConfirmed(dialog, which))
                        .setNeutralButton(android.R.string.cancel, null)
                        .show();
            }
        } else {
            showToast(R.string.msg_generic_failure_try_again);
        }
    }

    @Override
    public void onItemClick(@NonNull UserProfile contact, View v) {
        checkedAdapter.removeItem(contact);
        contactAdapter.deselectUser(contact);
    }

    @Override
    protected void onSetupContent(Bundle savedInstanceState) {
        // The view model must exist before initialize, because readExtras already calls into it.
        viewModel = new ViewModelProvider(this).get(ContactPickerViewModel.class);
        initialize(savedInstanceState);
        bindObservers();
    }

    @Override
    public void onContactSelectionChanged(boolean isChecked, UserProfile user) {
        if (isChecked) {
            switch (mode) {
                case CHECKED_MODE_NONE:
                    if (!contactAdapter.getSelectedUsers().isEmpty()) {
                        for (UserProfile selected : contactAdapter.getSelectedUsers()) contactAdapter.deselectUser(selected);
                    }
                    lastCheckedSbCode = user.getSbcode();
                    break;
                case CHECKED_MODE_SINGLE:
                    if (checkedAdapter.getItems().size() >= maxCheckedCount) {
                        String messagetText = getString(R.string.contact_limit_exceeded, maxCheckedCount);
                        showToastMessage(messagetText);
                        contactAdapter.deselectUser(user);
                    } else {
                        // Clearing the text fires the search watcher, which restores the full list
                        // with an empty filter.
                        searchEditText.setText("");

                        checkedAdapter.addItem(user);
                        checkedRecycler.smoothScrollToPosition(checkedAdapter.getItemCount() - 1);
                        contactAdapter.selectUser(user);
                        // Stored in the view model so setupCheckedList can rebuild the strip after
                        // recreation.
                        viewModel.setCheckedContacts(checkedAdapter.getItems());
                    }
                    break;
            }
        } else {
            // In CHECKED_MODE_NONE an uncheck changes nothing here, so lastCheckedSbCode keeps its
            // value.
            if (mode == CHECKED_MODE_SINGLE) {
                checkedAdapter.removeItem(user);
                contactAdapter.deselectUser(user);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super so leaving by back always reports a cancel.
        setResult(Activity.RESULT_CANCELED);

        super.onBackPressed();

        // Applied after super.onBackPressed so the transition replaces the default finish
        // animation.
        overridePendingTransition(R.anim.from_left_in,
                R.anim.from_right_out);
    }

    /**
     * createActionBarView assigns titleView and actionButton, which setupTitle uses, so this must
     * run before it.
     */
    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            View customView = createActionBarView();
            actionBar.setCustomView(customView);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.show();
        }
    }


    /**
     * Order matters: the views come first, the extras fill action and the flags, the action bar
     * creates titleView, and then setupTitle uses all three. A cancel result is set up front, so
     * any exit without an explicit result counts as a cancel.
     */
    private void initialize(Bundle savedInstanceState) {
        initViews();
        readExtras();
        setupActionBar();
        setupStatusBar();
        setupTitle(savedInstanceState);
        setResult(RESULT_CANCELED);
        setProgressBarIndeterminateVisibility(Boolean.TRUE);
    }

    private void readExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.getBoolean(ASYNC_START_KEY, false)) {
                // In this branch the mode is not passed to the view model.
                viewModel.startAsync();
            } else {
                mode = bundle.getInt(MODE_KEY, CHECKED_MODE_SINGLE);
                // The view model receives the mode as read here; the share branches below change
                // only the activity's own field.
                applyMode();
            }

            includeAgendaEmails = bundle.getBoolean(INCLUDE_AGENDA_EMAILS_KEY, false);
            sourceGroupSbCode = bundle.getString(SOURCE_GROUP_SB_CODE_KEY);
            confirmOtherCompanies = bundle.getBoolean(CONFIRM_OTHER_COMPANIES_KEY, false);
            fromMyCompanyOnly = bundle.getBoolean(FROM_MY_COMPANY_ONLY_KEY, false);
            filterMode = bundle.getInt(INPUT_FILTER_MODE_KEY, 0);
            returnType = bundle.getInt(RETURN_TYPE_KEY, RETURN_MODE_SINGLE);

            applyReturnType();
            maxCheckedCount = bundle.getInt(MAX_CHECKED_COUNT_KEY, DEFAULT_MAX_CHECKED_COUNT);
            // Re-read after the async branch so the activity's mode is set in both cases.
            mode = bundle.getInt(MODE_KEY, CHECKED_MODE_SINGLE);

            action = getIntent().getAction();

            // A single shared stream or text is wrapped in a one-element list so both share
            // actions feed submitShare the same shape. Share actions force CHECKED_MODE_NONE,
            // which allows one target.
            if (action != null && action.equals(Intent.ACTION_SEND)) {
                // only one shared content
                Uri stream = bundle.getParcelable(Intent.EXTRA_STREAM);
                String shareText = bundle.getString(Intent.EXTRA_TEXT);

                if (stream != null) {
                    streamUris = new ArrayList<>(Arrays.asList(stream));
                }
                if (shareText != null) {
                    sharedTexts = new ArrayList<>(Arrays.asList(shareText));
                }
                mimeType = getIntent().getType();
                mode = CHECKED_MODE_NONE;
            } else if (action != null && (action.equals(Intent.ACTION_SEND_MULTIPLE))) {
                streamUris = bundle.getParcelableArrayList(Intent.EXTRA_STREAM);
                sharedTexts = bundle.getStringArrayList(Intent.EXTRA_TEXT);
                mimeType = getIntent().getType();
                mode = CHECKED_MODE_NONE;
                checkShareLimit();
            }
        }
        Logger2.debug("filterMode: " + filterMode + ", domainList: " + domainList);
    }

    /**
     * Views in the search area exist only after initSearch runs, and some branches run it only
     * after a storage or media permission is granted. Denial finishes the activity. A supplied
     * title is treated as a forward request, except for the invite-tracker action.
     */
    private void setupTitle(Bundle savedInstanceState) {
        // Title: prefer Intent title, then fallback depending on context
        final Bundle savedInstanceState2 = savedInstanceState;
        String title = getIntent().getStringExtra(TITLE_KEY);
        if (title == null) {
            if (getIntent().hasExtra(Intent.EXTRA_STREAM)
                    || getIntent().hasExtra(INPUT_ATTACHMENT_LIST_KEY)
                    || Intent.ACTION_SEND.equals(getIntent().getAction())) {
                title = getString(R.string.send_to);
                // API levels below 33 ask for storage access; 33 and above ask for media read
                // access.
                if (Build.VERSION.SDK_INT < 33) {
                    PermissionUtils.requestStorage(this, new PermissionUtils.StorageCallback() {
                        @Override
                        public void onCancel() {
                            finish();
                        }

                        @Override
                        public void onGranted() {
                            initSearch(savedInstanceState2);
                        }
                    });
                } else {
                    PermissionUtils.requestReadMedia(this, new PermissionUtils.ReadMediaCallback() {
                        @Override
                        public void onCancel() {
                            finish();
                        }

                        @Override
                        public void onGranted() {
                            initSearch(savedInstanceState2);
                        }
                    });
                }
            } else if ("com.renlenix.actions.ACTION_SELECT_CONTACT_GROUP_OR_LIST_ADMIN".equals(getIntent().getAction())) {
                title = getString(R.string.select_admin);
                initSearch(savedInstanceState2);
            } else {
                title = getString(R.string.add_contacts);
                initSearch(savedInstanceState2);
            }
        } else {
            if (Build.VERSION.SDK_INT < 33) {
                PermissionUtils.requestStorage(this, new PermissionUtils.StorageCallback() {
                    @Override
                    public void onCancel() {
                        finish();
                    }

                    @Override
                    public void onGranted() {
                        initSearch(savedInstanceState2);
                    }
                });
            } else {
                PermissionUtils.requestReadMedia(this, new PermissionUtils.ReadMediaCallback() {
                    @Override
                    public void onCancel() {
                        finish();
                    }

                    @Override
                    public void onGranted() {
                        initSearch(savedInstanceState2);
                    }
                });
            }
            // case Forward message
            if (!Objects.equals(action, "com.renlenix.actions.ACTION_SELECT_CONTACT_GROUP_OR_LIST_ADMIN_TO_INVITE_TRACKER")) {
                hasFwMessage = true;
                HashMap<Long, String> temp = (HashMap<Long, String>) getIntent().getSerializableExtra(FW_MESSAGE_ID_KEY);
                // A missing extra gives an empty map, so forwardMessages always receives a
                // non-null map.
                fwMessageIds = temp != null ? new TreeMap<>(temp) : new TreeMap<>();
            }
        }
        // Apply title and ensure right-side button visible
        titleView.setText(title);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(v -> onDoneClicked(v));
    }

    /**
     * Binds the views that showContacts, showEmpty and loadInitialData rely on. It also sets the
     * theme colors, the search watcher and the checked strip.
     */
    private void initSearch(Bundle savedInstanceState) {
        progressView = findViewById(R.id.progressBar);
        contentContainer = findViewById(R.id.rvViewContainer);
        emptyView = findViewById(R.id.llDontContact);

        searchEditText = findViewById(R.id.searchEditText);
        removeSearchView = findViewById(R.id.ivRemoveSearch);
        ImageView searchView = findViewById(R.id.ivSearch);

        FrameLayout searchBox = findViewById(R.id.boxSearch);
        searchBox.setBackgroundColor(ThemeUtils.getColorPrimary(this));

        searchEditText.setTextColor(ThemeUtils.getColorPrimary(this));
        searchEditText.setHintTextColor(ThemeUtils.getColorPrimary(this));

        MapIconBuilder.withContext(this).withColor2(ThemeUtils.getColorPrimary(this))
                .withDrawableResource(R.drawable.ic_close).tint2().applyToImageView(removeSearchView);
        MapIconBuilder.withContext(this).withColor2(ThemeUtils.getColorPrimary(this))
                .withDrawableResource(R.drawable.ic_find).tint2().applyToImageView(searchView);

        checkedRecycler = findViewById(R.id.listContactsChecked);

        if (hasFwMessage) {
            searchEditText.setHint(R.string.your_contact_name_here_hint);
        }


        searchEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Empty text dims the field and the clear icon and resets the icon to the primary
                // color.
                if (searchEditText.getText().toString().isEmpty()) {
                    searchEditText.setAlpha((float) 0.5);
                    removeSearchView.setAlpha((float) 0.5);
                    MapIconBuilder.withContext(ContactPickerActivity.this).withColor2(ThemeUtils.getColorPrimary(ContactPickerActivity.this))
                            .withDrawableResource(R.drawable.ic_close).tint2().applyToImageView(removeSearchView);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The search restarts from allContacts filled by handleAction; the filter runs
                // only after both the adapter and that list exist.
                searchEditText.setAlpha((float) 1.0);
                if (contactAdapter != null && allContacts != null) {
                    // reset to the full list before filtering
                    contactAdapter.setContacts(allContacts);
                    Filter filter = contactAdapter.getFilter();
                    if (filter != null) {
                        filter.filter(s);
                    }
                }
                removeSearchView.setAlpha((float) 1.0);
                searchEditText.setTextColor(getColor(R.color.primary_text_color));
                MapIconBuilder.withContext(ContactPickerActivity.this).withColorResource(R.color.primary_text_color)
                        .withDrawableResource(R.drawable.ic_close).tint2().applyToImageView(removeSearchView);
            }
        });

        removeSearchView.setOnClickListener(v -> onClearSearch(v));

        setupCheckedList(savedInstanceState);

        // On recreation no load is started here.
        if (savedInstanceState == null) {
            loadInitialData();
        }
    }

    private void setupCheckedList(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            checkedAdapter = new NotifyingListAdapter<>(this, new ArrayList<>(), R.layout.row_contact_checked
                    , BindingIds.CONTACT);
        } else {
            // Restore the checked list kept by the view model
            checkedAdapter = new NotifyingListAdapter<>(this, (List) viewModel.getCheckedContacts().getValue(),
                    R.layout.row_contact_checked, BindingIds.CONTACT);
        }
        checkedRecycler.setAdapter(checkedAdapter);
        // Horizontal strip, so each new pick is appended at the end and scrolled to.
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(RenleNixApplication.getAppContext(),
                RecyclerView.HORIZONTAL, false);
        checkedRecycler.setLayoutManager(layoutManager);
    }

    private View createActionBarView() {
        View customView = getLayoutInflater().inflate(R.layout.view_action_bar, null);
        titleView = customView.findViewById(R.id.title);
        final ImageButton backButton = customView.findViewById(R.id.ib_backpressed);
        backButton.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.arrow_back_24));
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(v -> onBackClicked(v));

        actionButton = customView.findViewById(R.id.ib_action);
        return customView;
    }

    /**
     * Only one of progress, content and empty views is visible at a time; here it is the empty
     * view.
     */
    private void showEmpty() {
        contactRecycler.setAdapter(contactAdapter);
        progressView.setVisibility(View.GONE);
        contentContainer.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Checks the intent's action for null but compares the action field read in readExtras.
     */
    private boolean isInviteTrackerAction() {
        if (getIntent().getAction() == null) return false;

        return action.equals("com.renlenix.actions.ACTION_SELECT_CONTACT_GROUP_OR_LIST_ADMIN_TO_INVITE_TRACKER");
    }

    private boolean isSbCodeListAction() {
        if (getIntent().getAction() == null) return false;

        return getIntent().getAction().equals("com.renlenix.actions.ACTION_GET_SBCODE_LIST");
    }

    private boolean isShareAction() {
        if (getIntent().getAction() == null) return false;

        return getIntent().getAction().equals(Intent.ACTION_SEND)
                || getIntent().getAction().equals(Intent.ACTION_SEND_MULTIPLE);
    }

    /**
     * Each action helper returns false when the intent has no action.
     */
    private boolean isForwardAction() {
        if (getIntent().getAction() == null) {
            return false;
        }

        return getIntent().getAction().equals("com.renlenix.actions.ACTION_FORWARD_MESSAGE");
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy while rootView still holds its drawables.
        StringUtils2.unbindDrawables(rootView);
        super.onDestroy();
    }

    private void onLimitConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        goToMain();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls, such as the action checks on Done, see the new intent; readExtras
        // is not run again, so fields such as action keep their earlier values.
        setIntent(intent);
    }

    private void setupStatusBar() {
        ActivityOrFragmentsUtils.Companion.applyStatusBarColors(getWindow(), this, ThemeUtils.getColorPrimary(this),
                R.color.white);
    }

    private void applyReturnType() {
        viewModel.setReturnType(returnType);
    }

    private void applyMode() {
        viewModel.setMode(mode);
    }

    /**
     * Bitwise test: returnType 1 or 3 gives true, while 2 (RETURN_MODE_GROUP) or 0 gives false.
     * The default extra value is 1, so an absent extra returns contacts.
     */
    private boolean isReturnMultiple() {
        return (returnType & RETURN_MODE_MULTIPLE) != 0;
    }

    /**
     * The actions are checked in a fixed order: forward, code list, share, invite tracker, and
     * then the general submit.
     */
    private void onDoneClicked(View v) {
        if (isForwardAction()) {
            forwardSelected();
        } else if (isSbCodeListAction()) {
            returnResult(getIntent().hasExtra(INPUT_ATTACHMENT_LIST_KEY), isReturnMultiple(),
                    getIntent().getStringArrayListExtra(INPUT_ATTACHMENT_LIST_KEY), checkedAdapter.getItems());
        } else if (isShareAction()) {
            // The progress dialog stays until handleIntent or onFinishRequested hides it.
            showProgressDialog(getString(R.string.app_loading), true);
            submitShare();
        } else if (isInviteTrackerAction()) {
            returnResult(getIntent().hasExtra(INPUT_ATTACHMENT_LIST_KEY), isReturnMultiple(),
                    getIntent().getStringArrayListExtra(INPUT_ATTACHMENT_LIST_KEY), checkedAdapter.getItems());
        } else {
            submitSelection();
        }
    }

    private void onForwardConfirmed(DialogInterface dialog, int which) {
        forwardMessage();
    }

    private void onClearSearch(View v) {
        searchEditText.setText("");
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    private void handleResultMap(HashMap map) {
        // The error code is stored under the string key "true"; when that key is absent, nothing
        // is shown.
        Integer errorCode = (Integer) map.get("true");
        if (errorCode != null) {
            showErrorMessage(errorCode);
        }
    }

    /**
     * A non-null intent is started and this activity finishes. A null one only shows a toast, so
     * the user can try again. The progress dialog is hidden either way.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            startActivity(intent);
            finish();
        } else {
            showToastMessage(getString(R.string.intent_null));
        }
        hideProgressDialog();
    }

    private void onFinishRequested(Boolean value) {
        hideProgressDialog();
        if (value) {
            goToMain();
            Logger2.debug("finish activity to comeback to MainActivity");
        }
    }

    /**
     * Only a true result opens the done dialog or message; false is only logged.
     */
    private void onForwardedResult(Boolean isForwarded) {
        if (isForwarded) {
            showForwardDone();
            Logger2.info("Forwarded message: true");
        } else {
            Logger2.info("Forwarded message: false");
        }
    }

    private void observeResultMap() {
        viewModel.getResultMap().observe(this, this::handleResultMap);
    }

    private void observeIntent() {
        viewModel.getIntentToStart().observe(this, this::handleIntent);
    }

    private void observeFinish() {
        viewModel.getFinishEvent().observe(this, this::onFinishRequested);
    }

    private void observeForward() {
        viewModel.getForwardResult().observe(this, this::onForwardedResult);
    }

    private void observeContacts() {
        viewModel.getChangedUsers().observe(this, this::updateContactList);
    }

    private void observeConfirm() {
        viewModel.getConfirmSelection().observe(this, this::confirmSelection);
    }

    private void observeFilterMode() {
        viewModel.getAclModes().observe(this, this::applyFilterMode);
    }

    private void observeAction() {
        viewModel.getActionLists().observe(this, this::handleAction);
    }

    private void observeLoading() {
        viewModel.getReloadGroupEvent().observe(this, this::onLoadingChanged);
    }

    private void observeErrors() {
        viewModel.getErrorCode().observe(this, this::showErrorMessage);
    }

    private void observeGroupErrors() {
        viewModel.getRequestError().observe(this, this::showErrorMessageFromEvent);
    }

    private void observeChecked() {
        viewModel.getContacts().observe(this, this::setContacts);
    }

    private void submitShare() {
        // lastCheckedSbCode is set only by a check in CHECKED_MODE_NONE, so it is null if nothing
        // was checked.
        viewModel.shareContent(lastCheckedSbCode, sharedTexts, streamUris);
    }

    /**
     * Types 2 and 3 use the group text and type 1 the one-to-one text; any other type returns
     * null. The name may be null when lookupDisplayName finds no entry.
     */
    private String buildForwardMessage(String sbCode) {
        String message = null;
        String name = null;
        int type = viewModel.getChatType(sbCode);
        name = lookupDisplayName(sbCode, type);

        switch (type) {
            case 2:
            case 3:
                message = getString(R.string.dlg_see_msg_spot, name);
                break;
            case 1:
                message = getString(R.string.dlg_see_msg_unicast, name);
                break;
        }

        return message;
    }

    /**
     * Type 1 looks the code up among the contacts, types 2 and 3 among the groups (cache, then the
     * database). A missing entry gives null.
     */
    private String lookupDisplayName(String sbCode, int type) {
        String name = null;
        switch (type) {
            case 1:
                UserCacheData contact = getAppContainer().getDatabase().getUserCacheData(sbCode);
                if (contact != null) {
                    name = contact.getName();
                }
                break;
            case 2:
            case 3:
                GroupCacheData group = getAppContainer().getDatabase().getGroupCacheData(sbCode);
                if (group != null) {
                    name = group.getName();
                }
                break;
        }
        return name;
    }

    private void showContacts() {
        contactRecycler.setAdapter(contactAdapter);
        progressView.setVisibility(View.GONE);
        contentContainer.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP returns to an existing main screen instance when one is on the
     * stack, and this activity finishes.
     */
    private void goToMain() {
        Intent intent = new Intent(RenleNixApplication.getAppContext(), MainActivityV2.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Returns the domain list used for filtering.
     */
    public ArrayList<String> getDomainList() {
        // Null until applyFilterMode receives an ACL mode list.
        return domainList;
    }
}
