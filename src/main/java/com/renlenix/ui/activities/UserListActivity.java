/*
 * Shows one list of users for a group or for the contact book, namely contacts, members, bans or
 * admins, chosen by the request code in the launching intent. A group admin can act on rows
 * through context menus and confirmation dialogs. Start-up runs onSetupContent, which obtains the
 * view model, reads the extras, builds the views and action bar, asks for the users and then
 * attaches the observers; results from the view model arrive only through those observers. The
 * full row list is kept in users while the adapter holds the shown, filtered rows, and the two are
 * brought back in line after each search or removal. Adding an admin or a ban starts another
 * instance of this activity in an add mode, and its result triggers a reload here.
 */
package com.renlenix.ui.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import messages.PayloadFormatter;

import com.renlenix.application.RenleNixApplication;
import com.renlenix.base.ThemeUtils;
import com.renlenix.data.common.EventCodes;
import com.renlenix.data.modelData.finalEntities.RequestErrorApiEvent;
import com.renlenix.data.modelData.finalEntities.UserProfile;
import com.renlenix.database.GroupCacheData;
import com.renlenix.database.UserCacheData;
import com.renlenix.database.UserSession;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.spotbroslib.R;
import com.renlenix.ui.adapters.UserListAdapter;
import com.renlenix.ui.menu.ContextMenus;
import com.renlenix.ui.menu.HeaderMenu;
import com.renlenix.ui.viewmodels.UserListViewModel;
import com.renlenix.ui.views.SpinnerWithText;
import com.renlenix.utils.ActivityOrFragmentsUtils;
import com.renlenix.utils.AppLog;
import com.renlenix.utils.DialogUtils;
import com.renlenix.utils.MapIconBuilder;
import com.renlenix.utils.TextNormalizer;
import com.vanniktech.emoji.EmojiTextView;

import dagger.hilt.android.AndroidEntryPoint;

import app.result.InviteUsersToGroupData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;

/**
 * Hilt entry point. The class is its own adapter click listener, so row taps reach it through
 * onRemoveUser and onAddUser together with an action code.
 */
@AndroidEntryPoint
public class UserListActivity extends BaseActivityV2 implements UserListAdapter.ItemClickListener {

    // =========================================================
    // CONSTANTS
    // =========================================================

    public static final int ACTION_BAN = 7;
    public static final int ACTION_REMOVE_BAN = 8;
    public static final int ACTION_MAKE_ADMIN = 9;
    public static final int ACTION_REMOVE_ADMIN = 10;
    /**
     * ACTION_VIEW_PROFILE is used both as a row action, which opens the profile, and as a request
     * code, which hides the comment bar and picks the tracker title format.
     */
    public static final int ACTION_VIEW_PROFILE = 11;
    public static final int ACTION_BAN_ADMIN = 12;

    /**
     * Intent extra keys read by readIntentExtras and written by startAddActivity. The source code
     * is passed to every view-model action and to the group cache lookup.
     */
    public static final String EXTRA_REQUEST_CODE = "requestCode";
    public static final String EXTRA_SOURCE_SBCODE = "sourceSBCode";
    public static final String EXTRA_SOURCE_NAME = "sourceName";

    /**
     * Keys of the map delivered by getRemoveUserResult and read in onRemoveResult: the removed
     * row's position as the view model counts it, the text shown before the kicked message, and
     * whether the removal was a ban.
     */
    public static final String EXTRA_POS_USER_REMOVE = "posUserRemove";
    public static final String EXTRA_USER_REMOVE = "userRemove";
    public static final String EXTRA_IS_USER_BAN = "isUserBan";

    /**
     * The list types and add modes share one int space with the ACTION_ codes and
     * REQUEST_ADD_MEMBERS, because requestCode, getActionType and the adapter's action argument
     * are all compared against the same constants. The values 0 to 13 are each used once, so no
     * switch case can match two meanings.
     */
    public static final int TYPE_CONTACTS = 0;
    public static final int TYPE_MEMBERS = 1;
    public static final int TYPE_BANS = 2;
    public static final int TYPE_ADMINS = 3;
    public static final int ACTION_ADD_ADMIN = 4;
    public static final int ACTION_ADD_BAN = 5;
    public static final int REQUEST_ADD_MEMBERS = 6;

    /**
     * Request code for the contact picker started by onInvite; onActivityResult reads the picked
     * codes from the sbcodeList extra when the picker returns RESULT_OK.
     */
    private final int REQUEST_INVITE_CONTACTS = 13;


    // =========================================================
    // FIELDS
    // =========================================================

    private int requestCode = -1;
    /**
     * Title text for the action bar and for the add-ban and add-admin confirmation dialogs; in add
     * modes startAddActivity fills it with a fixed string.
     */
    private String sourceName;
    private String sourceSBCode;

    private UserListViewModel viewModel;

    /**
     * Snapshot of every row, including the blank invite row when hasHeaderRow is set. The search
     * watcher hands it back to the adapter before each filter, so a query always starts from the
     * full list rather than from the previous result.
     */
    private ArrayList<UserProfile> users;

    private TextView subtitleView;
    private TextView emptyTextView;

    private EditText searchEditText;
    private ImageView removeSearchImage;

    private View listContainer;
    private SpinnerWithText spinner;

    private RecyclerView recyclerView;
    private UserListAdapter adapter;

    /**
     * Set only when a non-tracker member is banned from the member menu. It is cleared by
     * onRemoveResult when the ban result arrives, or by onConnectionError, which then reports the
     * failure.
     */
    private boolean pendingBan = false;

    /**
     * Admins map from the view model. It is handed to a new adapter in onUsersLoaded, so a map
     * that arrives later reaches the list only with the next load.
     */
    private HashMap<String, Integer> localMap = new HashMap<>();

    /**
     * True when the member list starts with an inserted blank UserProfile for the invite row.
     * Title counts then subtract one, and removal positions from the view model are shifted by
     * one.
     */
    private boolean hasHeaderRow = false;

    // =========================================================
    // VIEW MODEL OBSERVERS
    // =========================================================

    private void setupObservers() {
        // Registration only. Each observer is bound to this activity's lifecycle, and all of them
        // are attached after initialize has already asked the view model to load users.
        observeCount();
        observeLoading();
        observeUsers();
        observeRemoveResult();
        observeAdminResult();
        observeEntities();
        observeErrors();
        observeSearch();
        observeLocalMap();
        observeDialog();
    }


    private void observeAdminResult() {
        // Fires after an admin is granted in add-admin mode; onAdminGranted then finishes this
        // instance.
        viewModel.getAdminGranted().observe(this, this::onAdminGranted);
    }

    private void observeLocalMap() {
        viewModel.getAdminsMap().observe(this, this::setLocalMap);
    }

    private void observeRemoveResult() {

        // Removal results drive onRemoveResult, which updates both the adapter and the users
        // snapshot.
        viewModel.getRemoveUserResult().observe(this, this::onRemoveResult);
    }

    private void observeUsers() {
        viewModel.getUsers().observe(this, this::onUsersLoaded);
    }

    private void observeCount() {
        // The count stream emits a boxed number, which is cast to int; updateTitleCount then picks
        // the title format by list type.
        viewModel.getUserCount().observe(this, count -> updateTitleCount((int) count));
    }

    private void observeSearch() {
        viewModel.getSearchResult().observe(this,this::onSearchResult);
    }

    private void observeEntities() {
        // Request errors are routed by event type in handleEntityAction.
        viewModel.getRequestError().observe(this,this::handleEntityAction);
    }

    private void observeLoading() {
        viewModel.getLoading().observe(this, this::setLoadingVisible);
    }

    private void observeErrors() {

        viewModel.getConnectionError().observe(this,this::onConnectionError);
    }

    @Override
    protected void onSetupContent(Bundle savedInstanceState) {
        // The view model must exist before initialize, because readIntentExtras pushes the mode
        // and source into it and the end of initialize starts the load.
        viewModel = new ViewModelProvider(this)
                .get(UserListViewModel.class);

        initialize(savedInstanceState);
        setupObservers();
    }

    // =========================================================
    // INITIALIZATION
    // =========================================================

    private void initialize(Bundle savedInstanceState) {

        // setupViews must run first: it calls setContentView, and readIntentExtras looks up the
        // comment bar placeholder in that layout.
        setupViews();
        readIntentExtras();
        // The action bar needs sourceName and requestCode, so it is built only after the extras
        // have been read.
        setupActionBar(savedInstanceState);
        applyStatusBar();
        viewModel.loadUsers();
    }

    private void readIntentExtras() {
        // The launching intent must carry extras; if it has none, getExtras returns null and the
        // next call throws.
        Bundle extras = getIntent().getExtras();
        sourceSBCode = extras.getString(
                EXTRA_SOURCE_SBCODE, ""
        );

        // When the extras lack a request code it reads as 0, which is TYPE_CONTACTS, so such an
        // intent opens the contact list.
        requestCode = extras.getInt(EXTRA_REQUEST_CODE);

        // View-profile mode hides the comment bar; every other mode leaves it as the layout
        // defines it.
        if (requestCode != -1 &&
                requestCode == ACTION_VIEW_PROFILE) {

            findViewById(
                    R.id.commentBarPlaceHolder
            ).setVisibility(View.GONE);
        }

        sourceName = extras.getString(EXTRA_SOURCE_NAME);

        // The view model gets the same mode and source, so its loads and admin actions target this
        // list.
        viewModel.setRequestCode(requestCode);
        viewModel.setSourceSBCode(sourceSBCode);
    }

    @SuppressLint("InflateParams")
    private void setupActionBar(
            Bundle savedInstanceState
    ) {

        // The title is the source name, normalized against the action bar's title text size.
        CharSequence title =
                TextNormalizer.normalize(
                        getSourceName(),
                        RenleNixApplication.getAppContext()
                                .getResources()
                                .getDimension(
                                        R
                                                .dimen
                                                .sb_action_bar_title_text_size
                                ),
                        1.0f
                );

        // The custom title view is inflated without a parent because the action bar receives it
        // through setCustomView. Both the arrow and the layout around it end in onBackPressed.
        View customView =

                getLayoutInflater()
                        .inflate(
                                R.layout.titleview_user_list,
                                null
                        );

        TextView titleView =

                (EmojiTextView) customView.findViewById(
                        R.id.etTitle
                );

        subtitleView =

                customView.findViewById(
                        R.id.tvSubtitle
                );

        ImageButton backButton =

                customView.findViewById(
                        R.id.chatActionBarArrow
                );

        ViewGroup backLayout =

                (ConstraintLayout) customView.findViewById(
                        R.id
                                .navigationBackButtonChatRoom
                );

        titleView.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        backLayout.setVisibility(View.VISIBLE);

        titleView.setText(title);

        backButton.setOnClickListener(
                this::onTitleBackClick
        );

        backLayout.setOnClickListener(
                this::onNavigationBackClick
        );

        // With no support action bar the custom view is never attached, though subtitleView is
        // still kept and updated.
        ActionBar actionBar =
                getSupportActionBar();

        if (actionBar != null) {

            actionBar.setCustomView(customView);

            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.show();
        }

        // The fixed subtitle is written only on a fresh start or when the view model reports a
        // first load; otherwise the subtitle is left to the count observer, which overwrites it
        // with a count title.
        if (savedInstanceState == null ||
                viewModel.isFirstLoad()) {

            String subtitle;

            switch (getActionType()) {

                case TYPE_CONTACTS:
                    subtitle =
                            getString(
                                    R.string.msg_title_contactlist
                            );
                    break;

                case TYPE_MEMBERS:
                    subtitle =
                            getString(
                                    R.string.msg_title_memberlist
                            );
                    break;

                case TYPE_BANS:
                    subtitle =
                            getString(
                                    R.string.msg_title_banlist
                            );
                    break;

                case TYPE_ADMINS:
                    subtitle =
                            getString(
                                    R.string.msg_title_adminlist
                            );
                    break;

                // The add modes and view-profile mode fall here and get an empty subtitle.
                default:
                    subtitle = "";
            }

            if (subtitleView != null) {
                subtitleView.setText(subtitle);
            }
        }
    }

    private void setupViews() {

        setContentView(
                R.layout.user_list_activity
        );

        searchEditText =
                findViewById(
                        R.id
                                .searchEditText
                );

        removeSearchImage =
                findViewById(
                        R.id
                                .ivRemoveSearch
                );

        spinner =
                findViewById(
                        R.id.spinner
                );

        listContainer =
                findViewById(
                        R.id
                                .listContainer
                );

        emptyTextView =
                findViewById(
                        R.id.txtEmpty
                );

        recyclerView =
                findViewById(
                        R.id.rvMembers
                );

        // Vertical list, not reversed. The adapter is attached later, when the first non-empty
        // user list arrives.
        LinearLayoutManager layoutManager =

                new LinearLayoutManager(
                        RenleNixApplication
                                .getAppContext(),

                        RecyclerView.VERTICAL,

                        false
                );

        recyclerView.setLayoutManager(layoutManager);

        searchEditText.addTextChangedListener(

                new TextWatcher() {

                    @Override
                    public void beforeTextChanged(
                            CharSequence s,
                            int start,
                            int count,
                            int after
                    ) {}

                    @Override
                    public void onTextChanged(
                            CharSequence s,
                            int start,
                            int before,
                            int count
                    ) {

                        // Nothing happens until the first load has filled users. From then on the
                        // adapter also exists, because onUsersLoaded sets both together.
                        if (users != null) {

                            searchEditText
                                    .setAlpha(1.0f);

                            // Resetting to the full list first makes each filter pass start from
                            // all users. For example, typing "an" and then deleting back to "a"
                            // filters the whole list again for "a".
                            adapter.setUsers(users);

                            Filter filter =
                                    adapter.getFilter();

                            // If a previous query left zero rows shown while users is not empty,
                            // the list is made visible again and the title count is set back to
                            // the full size before the new filter runs.
                            if (adapter
                                    .getItemCount() == 0 &&
                                    users.size() > 0) {

                                emptyTextView
                                        .setVisibility(
                                                View.GONE
                                        );

                                listContainer
                                        .setVisibility(
                                                View.VISIBLE
                                        );

                                updateTitleCount(
                                        users.size()
                                );
                            }

                            filter.filter(s);

                            removeSearchImage
                                    .setAlpha(1.0f);

                            // While text is present, the clear icon is tinted with the primary
                            // text color at full opacity.
                            MapIconBuilder
                                    .withContext(
                                            UserListActivity.this
                                    )

                                    .withColorResource(
                                            R.color
                                                    .primary_text_color
                                    )

                                    .withDrawableResource(
                                            R.drawable
                                                    .ic_close
                                    )

                                    .tint2()

                                    .applyToImageView(
                                            removeSearchImage
                                    );
                        }
                    }

                    @Override
                    public void afterTextChanged(
                            Editable s
                    ) {

                        // An empty field dims both the field and the clear icon to half opacity
                        // and tints the icon with the theme's primary color.
                        if (searchEditText.getText().toString().isEmpty()) {

                            searchEditText
                                    .setAlpha(0.5f);

                            removeSearchImage
                                    .setAlpha(0.5f);

                            MapIconBuilder
                                    .withContext(
                                            UserListActivity.this
                                    )

                                    .withColor2(
                                            ThemeUtils
                                                    .getColorPrimary(
                                                            UserListActivity.this
                                                    )
                                    )

                                    .withDrawableResource(
                                            R.drawable
                                                    .ic_close
                                    )

                                    .tint2()

                                    .applyToImageView(
                                            removeSearchImage
                                    );
                        }
                    }
                }
        );

        // Clearing sets empty text, which runs the watcher again with an empty query.
        removeSearchImage.setOnClickListener(
                this::clearSearch
        );
    }

    // =========================================================
    // USER LIST UI
    // =========================================================

    private void updateTitleCount(int count) {

        String title;

        // The title format is chosen by list type; view-profile mode has its own tracker title and
        // the add modes get an empty string.
        switch (getActionType()) {

            case TYPE_CONTACTS:
                title =
                        getString(
                                R.string.contact_list_title,
                                count
                        );
                break;

            case TYPE_MEMBERS:

                // Example: five members plus the invite row make six rows, and the title shows 5.
                if (hasHeaderRow) {
                    count = count - 1;
                }

                title =
                        getString(
                                R.string.member_list_title,
                                count
                        );

                break;

            case TYPE_BANS:
                title =
                        getString(
                                R.string.ban_list_title,
                                count
                        );
                break;

            case TYPE_ADMINS:
                title =
                        getString(
                                R.string.admin_list_title,
                                count
                        );
                break;

            case ACTION_VIEW_PROFILE:

                title =
                        getString(
                                R.string
                                        .admin_list_title_tracker,
                                count
                        );

                break;

            default:
                title = "";
        }

        if (subtitleView != null) {
            subtitleView.setText(title);
        }
    }

    private void updateEmptyText() {

        // Members and the add modes have no case here, so the empty text keeps whatever the layout
        // or an earlier call set.
        switch (getActionType()) {

            case TYPE_CONTACTS:
                emptyTextView.setText(
                        R.string
                                .sb_no_contact_or_hidden
                );
                break;

            case TYPE_BANS:
                emptyTextView.setText(
                        R.string.sb_no_bans
                );
                break;

            case TYPE_ADMINS:
                emptyTextView.setText(
                        R.string.sb_no_admins
                );
                break;
        }
    }

    private void setLoadingVisible(Boolean loading) {
        // The spinner and the list container are shown and hidden together; onUsersLoaded later
        // sets them separately once the rows are known.
        if (loading) {

            spinner
                    .setVisibility(View.VISIBLE);

            listContainer
                    .setVisibility(View.VISIBLE);

        } else {

            spinner
                    .setVisibility(View.GONE);

            listContainer
                    .setVisibility(View.GONE);

        }

    }

    // =========================================================
    // USER INTERACTIONS
    // =========================================================

    @Override
    public void onRemoveUser(
            @NonNull String sbCode,
            @NonNull UserProfile user,
            int action,
            boolean isGroupMember
    ) {

        // isModify holds only for the members, bans and admins list types. Only TYPE_CONTACTS and
        // TYPE_MEMBERS reach the first switch branch, so there it is true only for members.
        boolean isModify = false;

        UserSession session =
                viewModel.getUserSession();

        if (action == TYPE_MEMBERS ||

                action == TYPE_BANS ||

                action == TYPE_ADMINS) {

            isModify = true;
        }

        // Compared exactly with Objects.equals, whereas showMemberMenu and showBanListMenu compare
        // the codes ignoring case.
        boolean isSameId =
                Objects.equals(
                        user.getSbcode(),
                        session.getUserId()
                );

        AppLog.info(
                isModify + " " + isSameId
        );

        // Trackers are recognized by the user type string. A tracker row opens the IoT device
        // screen instead of a profile and changes the member menu.
        boolean isTracker =
                Objects.equals(
                        user.getUserType(),
                        "GPS_TRACKER"
                );
        // Action codes with no case below do nothing.
        switch (action) {
            case TYPE_CONTACTS, TYPE_MEMBERS -> {
                // The member menu appears only in the members list, for a row that is a group
                // member and is not the signed-in user; any other tap opens a screen directly.
                if (isModify && isGroupMember && !isSameId) {
                    UserListActivity activity = this;
                    ContextMenus.showContextMenu(this,
                            (menu,v,menuInfo)->activity.prepareMemberMenu(user, isTracker, menu,v,menuInfo),
                            (menuItem,v,menuInfo)->activity.handleMemberMenuItem(isTracker, user, sbCode,menuItem,v,menuInfo)
                    );
                } else {
                    // A row whose user has no code opens nothing.
                    if(user.getSbcode()!=null) {
                        UserCacheData cache = viewModel.getUserCache(user.getSbcode());
                        boolean isContact = cache != null&&cache.isVisible();
                        GroupCacheData cacheData = viewModel.getGroupCache(sbCode);
                        // When the group is cached, a tracker opens its device screen and every
                        // other user opens the profile by code, whatever the public flag, admin
                        // state or contact visibility. When the group is not cached, the profile
                        // opens as well.
                        if (cacheData != null) {
                            boolean isPublic = "1".equals(cacheData.getPublicFlag());
                            boolean isMemberOrAdmin = viewModel.isAdmin(sbCode);
                            if (isTracker) openIotDevice(user);
                            else if (isPublic && !isMemberOrAdmin && !isContact) openProfile(
                                    user.getSbcode());
                            else openProfile(user.getSbcode());
                        } else {
                            if (isContact) openProfile(user.getSbcode());
                            else openProfile(user.getSbcode());
                        }
                    }
                }
            }
            // The bans and admins lists show their own menus; view-profile mode opens the profile
            // directly.
            case TYPE_BANS -> showBanListMenu(sbCode, user);
            case TYPE_ADMINS -> showMemberMenu(sbCode, user);
            case ACTION_VIEW_PROFILE -> openProfile(user.getSbcode());
            // Add-ban mode asks for confirmation in a dialog titled with the source name. OK calls
            // confirmBan, and cancel only dismisses the dialog.
            case ACTION_ADD_BAN ->{
                if (user.getSbcode()!=null){
                    String dialogTitle = getSourceName();
                    String message = getString(
                            R.string.msg_confirm_banned_new_user
                    );
                    UserListActivity activity=this;
                    new AlertDialog.Builder(this, R.style.AlertDialogCornerRodious2)
                            .setMessage(message)
                            .setTitle(dialogTitle)
                            .setPositiveButton(android.R.string.ok, (dialog1, i) -> activity.confirmBan(sbCode,user,dialog1,i))
                            .setNeutralButton(android.R.string.cancel, null)
                            .show();
                }
            }
            // Add-admin mode works the same way. OK calls confirmMakeAdmin, whose success arrives
            // through onAdminGranted and closes this instance.
            case ACTION_ADD_ADMIN ->{
                if (user.getSbcode()!=null){
                    UserListActivity activity=this;
                    String dialogTitle = getSourceName();
                    String message = getString(
                            R.string.msg_confirm_create_new_admin
                    );
                    new AlertDialog
                            .Builder(this, R.style.AlertDialogCornerRodious2)
                            .setMessage(message)
                            .setTitle(dialogTitle)
                            .setPositiveButton(
                                    android.R.string.ok,
                                    (dialog1,
                                     i) -> activity.confirmMakeAdmin(sbCode,
                                            user,
                                            dialog1,
                                            i)
                            )
                            .setNeutralButton(android.R.string.cancel, null)
                            .show();
                }
            }
        }
    }

        /**
         * Opens the admins-list menu for one row. The viewer's admin state for the source is read
         * before the menu is built, and the signed-in user's own row gets no menu. The session
         * user id must not be null, because equalsIgnoreCase is called on it.
         */
        private void showMemberMenu(String sbCode,UserProfile user) {

        UserSession session =
                viewModel.getUserSession();
        boolean isAdmin =
                viewModel.isAdmin(sbCode);

        if (session.getUserId()
                .equalsIgnoreCase(
                        user.getSbcode()
                )) {

            return;
        }

        UserListActivity activity=this;
        ContextMenus.showContextMenu(this,
                (menu,v,menuInfo)->activity.showAdminMenu(isAdmin,user,menu,v,menuInfo),
                (menuItem,v,menuInfo)->activity.handleAdminMenuItem(user,sbCode,menuItem,v,menuInfo)
        );
        }

    /**
     * The second argument receives isTracker from onRemoveUser. For a tracker, the third item of
     * admin_group_member_options is hidden. The header shows the first name only.
     */
    private void prepareMemberMenu(UserProfile user, boolean isAdmin, HeaderMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        getMenuInflater()
                .inflate(
                        R.menu
                                .admin_group_member_options,
                        menu
                );

        menu.setHeaderTitle(user.getName());
        if (isAdmin) {
            menu.getItem(2)
                    .setVisible(false);
        }
    }

    /**
     * The flag passed as isAdmin is again isTracker. View profile opens the device screen for a
     * tracker and the profile otherwise. Ban sends ACTION_BAN_ADMIN for a tracker and ACTION_BAN
     * otherwise. Make-admin sends ACTION_MAKE_ADMIN. Any other item returns false.
     */
    private boolean handleMemberMenuItem(boolean isAdmin, UserProfile user, String sbCode, MenuItem menuItem, View v, ContextMenu.ContextMenuInfo menuInfo) {

        if (menuItem.getItemId() ==
                R.id.viewProfile) {

            if (isAdmin) {

                openIotDevice(user);

            } else {

                openProfile(
                        user.getSbcode()
                );
            }

        } else if (menuItem
                .getItemId() ==
                R.id.ban) {

            if (user.getSbcode()
                    != null) {

                if (isAdmin) {

                    viewModel.performAdminAction(
                            sbCode,
                            user.getSbcode(),
                            ACTION_BAN_ADMIN
                    );

                } else {

                    // Only this branch arms pendingBan, so a connection error during a tracker ban
                    // or an admin change shows no extra error.
                    pendingBan = true;

                    viewModel.performAdminAction(
                            sbCode,
                            user.getSbcode(),
                            ACTION_BAN
                    );
                }
            }

        } else if (menuItem
                .getItemId() ==
                R.id.makeAdmin) {

            if (user.getSbcode()
                    != null) {

                viewModel.performAdminAction(
                        sbCode,
                        user.getSbcode(),
                        ACTION_MAKE_ADMIN
                );
            }

        } else {

            return false;
        }

        return true;
    }

    /**
     * The first argument receives the viewer's admin state from showMemberMenu, and the second
     * item of admin_admin_context is visible only when the viewer is an admin of the source. The
     * header shows first and last name.
     */
    private void showAdminMenu(boolean isTracker, UserProfile user, HeaderMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        getMenuInflater()
                .inflate(
                        R.menu
                                .admin_admin_context,
                        menu
                );

        MenuItem item =
                menu.getItem(1);

        item.setVisible(isTracker);
        menu.setHeaderTitle(user.getName() + " " + user.getLastName());

    }

    /**
     * Remove-admin sends ACTION_REMOVE_ADMIN for a row with a code and returns true. View profile
     * opens the profile and returns false.
     */
    private boolean handleAdminMenuItem(UserProfile user, String sbCode, MenuItem menuItem,View v, ContextMenu.ContextMenuInfo menuInfo) {
        if (menuItem.getItemId() ==
                R.id.viewProfile) {

            openProfile(
                    user.getSbcode()
            );

        } else if (menuItem.getItemId()
                ==R.id.removeAdmin) {

            if (user.getSbcode()
                    != null) {

                viewModel.performAdminAction(
                        sbCode,
                        user.getSbcode(),
                        ACTION_REMOVE_ADMIN
                );
            }

            return true;
        }

        return false;
    }

    /**
     * Same self-row guard as showMemberMenu, then the ban-list menu, whose handler opens the
     * profile or sends ACTION_REMOVE_BAN.
     */
    private void showBanListMenu(String sbCode,UserProfile user) {

        if (viewModel.getUserSession()
                .getUserId()
                .equalsIgnoreCase(
                        user.getSbcode()
                )) {

            return;
        }
        UserListActivity activity=this;
        ContextMenus
                .showContextMenu(this,
                        (menu,over,info)->activity.showBanContextMenu(user,menu,over,info),
                        (menuItem,v,info)->activity.handleBanMenuItem(user,sbCode,menuItem,v,info)
                );
    }

    /**
     * The header shows first and last name, as in the admin menu.
     */
    private void showBanContextMenu(UserProfile user, HeaderMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        getMenuInflater()
                .inflate(
                        R.menu
                                .admin_ban_context,
                        menu
                );

        menu.setHeaderTitle(
                user.getName() + " " + user.getLastName()
        );

    }

    private boolean handleBanMenuItem(UserProfile user, String sbCode, MenuItem menuItem,View v, ContextMenu.ContextMenuInfo menuInfo) {
        if (menuItem.getItemId()
                ==R.id.viewProfile) {

            openProfile(
                    user.getSbcode()
            );

        } else if (menuItem.getItemId()
                ==R.id.removeBan) {

            if (user.getSbcode()
                    != null) {

                viewModel.performAdminAction(
                        sbCode,
                        user.getSbcode(),
                        ACTION_REMOVE_BAN
                );
            }

            return true;
        }

        return false;
    }

    // =========================================================
    // ADAPTER CALLBACKS
    // =========================================================

    @Override
    public void onAddUser(
            @NonNull String sbCode,
            @NonNull UserProfile user,
            int action,
            boolean isGroupMember
    ) {
        // Adding and removing share one dispatcher; the action argument alone selects what
        // happens.
        onRemoveUser(
                sbCode,
                user,
                action,
                isGroupMember
        );
    }

    @Override
    public void onInvite() {
        // With no settings config the intercom flag counts as false, so FromMyCompanyOnly is sent
        // as true; when intercoms are allowed it is sent as false. The picker returns the chosen
        // codes to onActivityResult under REQUEST_INVITE_CONTACTS.
        PayloadFormatter config = viewModel.getUserSettings();
        boolean isMyCompanyOnly = config != null ?config.isIntercomsAllowed():false;
        Intent intent = new Intent(this, ContactPickerActivity.class);
        intent.putExtra("async_start", true);
        intent.putExtra("Mode", 1);
        intent.putExtra("SourceGroupSBCode", sourceSBCode);
        intent.putExtra("FromMyCompanyOnly", !isMyCompanyOnly);
        intent.putExtra("ConfirmSelectPeopleFromOtherCompanies", true);
        intent.putExtra("ReturnType", 1);
        // Agenda emails are included only when the legacy API reports a login.
        intent.putExtra("IncludeAgendaEmails", LegacyApiBridge.isLoggedIn());
        intent.setAction("com.renlenix.actions.ACTION_INVITE_CONTACT_GROUP_OR_LIST");
        startActivityForResult(intent, REQUEST_INVITE_CONTACTS);
    }

    /**
     * Permission results are not acted on here.
     */
    @Override
    public void onPermissionResult(EventCodes.EventType eventType, int requestId, List<String> list) {

    }

// =========================================================
// ACTIVITY RESULT
// =========================================================

    @Override
    protected void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data
    ) {
        super.onActivityResult(
                requestCode,
                resultCode,
                data
        );

        // The requestCode parameter shadows the field. An add-mode child returns RESULT_OK after
        // granting an admin and RESULT_CANCELED when closed by back, so the list reloads in both
        // cases; other result codes leave the list as it is.
        if (requestCode
                ==REQUEST_ADD_MEMBERS) {

            if (resultCode ==
                    RESULT_OK ||

                    resultCode ==
                            RESULT_CANCELED) {
                viewModel.loadUsers();
            }

        } else if (requestCode
                ==REQUEST_INVITE_CONTACTS && resultCode==RESULT_OK){
            // With RESULT_OK the data intent is expected to carry the sbcodeList extra.
            // inviteContacts reads its size, so the list must not be null.
            ArrayList<String> list = data.getStringArrayListExtra("sbcodeList");
            inviteContacts(list);
        }
    }

    // =========================================================
    // MENU
    // =========================================================

    @Override
    public boolean onCreateOptionsMenu(
            Menu menu
    ) {

        super.onCreateOptionsMenu(menu);

        MenuInflater inflater =
                getMenuInflater();

        // The contact list adds no menu items; the members list and the add modes fall to the
        // default case and inflate nothing either.
        if (getActionType()
                == TYPE_CONTACTS) {

            return true;
        }

        // The admin check matters only for the admins list, where the first item is visible only
        // to an admin of the source.
        boolean isAdmin =

                viewModel.isAdmin(getSourceSBCode());

        switch (getActionType()) {

            case TYPE_BANS:
                inflater.inflate(
                        R.menu.admin_bans,
                        menu
                );
                break;

            case TYPE_ADMINS:
                inflater.inflate(
                        R.menu.admin_admins,
                        menu
                );
                menu.getItem(0).setVisible(isAdmin);
                break;

            default:
                break;
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId =
                item.getItemId();

        // ====================================
        // HOME → BACK
        // ====================================

        if (itemId ==
                android.R.id.home) {

            // Home finishes without setting a result.
            finish();
            return true;
        }

        // ====================================
        // ADD BAN
        // ====================================

        if (itemId ==
                R.id.addBan) {

            // The add actions open a new instance of this activity in an add mode; see
            // startAddActivity.
            startAddActivity(
                    ACTION_ADD_BAN
            );

            return true;
        }

        // ====================================
        // ADD ADMIN
        // ====================================

        if (itemId ==
                R.id.addAdmin) {

            startAddActivity(
                    ACTION_ADD_ADMIN
            );

            return true;
        }

        // ====================================
        // DEFAULT
        // ====================================

        return super.onOptionsItemSelected(item);
    }


    // =========================================================
    // LOGIC
    // =========================================================

    private void startAddActivity(
            int action
    ) {

        // The child receives the same source code, a fixed title and the add mode as its request
        // code. It is started with REQUEST_ADD_MEMBERS, so onActivityResult here reloads when it
        // returns. Any other action starts the child with no title and no request code, which
        // reads as the contact list.
        Intent intent =
                new Intent(
                        this,
                        UserListActivity.class
                );

        intent.putExtra(
                EXTRA_SOURCE_SBCODE,
                getSourceSBCode()
        );

        if (action ==
                ACTION_ADD_ADMIN) {

            intent.putExtra(
                    EXTRA_SOURCE_NAME,
                    getString(
                            R.string.sb_add_admin
                    )
            );

            intent.putExtra(
                    EXTRA_REQUEST_CODE,
                    ACTION_ADD_ADMIN
            );

        } else if (action ==
                ACTION_ADD_BAN) {

            intent.putExtra(
                    EXTRA_SOURCE_NAME,
                    getString(
                            R.string.sb_add_ban
                    )
            );

            intent.putExtra(
                    EXTRA_REQUEST_CODE,
                    ACTION_ADD_BAN
            );
        }

        startActivityForResult(
                intent,
                REQUEST_ADD_MEMBERS
        );

    }

    /**
     * Opens the profile screen by code under its extra key, without waiting for a result.
     */
    private void openProfile(
            String userId
    ) {

        Intent intent =
                new Intent(
                        this,
                        ProfileActivity.class
                );

        intent.putExtra(
                "intent.profile.extra.SBCODE",
                userId
        );

        startActivity(intent);
    }

    private void openIotDevice(
            UserProfile user
    ) {

        // A null user starts nothing; otherwise the whole UserProfile is put in the intent.
        if (user != null) {

            Intent intent =
                    new Intent(
                            this,
                            ProfileIoTDeviceActivity.class
                    );
            intent.putExtra(
                    "intent_iot_device",
                    user
            );

            startActivity(intent);
        }
    }

    /**
     * The pair holds a user code and a flag. Only a true flag with a non-empty code removes that
     * user's row from the shown rows. The title count is then taken from the shown rows, and users
     * is rebuilt from the adapter's list.
     */
    private void onSearchResult(Pair searchResult){
        if((Boolean)searchResult.getSecond()&&!((String)searchResult.getFirst()).isEmpty()){
            String searchResultValue= (String)searchResult.getFirst();
            int removePosition = adapter.findPositionBySbCode(searchResultValue);
            adapter.removeFilteredUserAt(removePosition);
            this.updateTitleCount(adapter.getItemCount());
            users=new ArrayList<>();
            users.addAll(adapter.getUsers());
        }
    }

    private void inviteContacts(List<String> contactIds) {
        // Without a network nothing is sent and a no-connection error is shown. An empty pick
        // shows an invite error instead of calling the view model.
        if (ActivityOrFragmentsUtils.Companion.isNetworkAvailable(this)) {
            if(contactIds.size()>0) {
                showMessage(getString(R.string.msg_inviting_cont));
                viewModel.inviteUsers(contactIds, sourceSBCode);
            }
            else{
                showError(R.string.error_inviting_user_to_group);
            }
        } else
            showNoConnectionError();
    }

    /**
     * Contacts that could not be invited are listed in a dialog built from the list_view layout,
     * one text line each.
     */
    private void showFailedInvites(InviteUsersToGroupData inviteUsersToGroupResult) {
        if (!inviteUsersToGroupResult.getErrorContactsNotInvited().isEmpty()) {

            CharSequence[] contacts =
                    inviteUsersToGroupResult
                            .getErrorContactsNotInvited()
                            .toArray(new CharSequence[0]);

            AlertDialog.Builder builder =
                    new AlertDialog.Builder(
                            this,
                            R.style.AlertDialogCornerRodious2
                    );

            View listView =

                    getLayoutInflater()
                            .inflate(
                                    R.layout.list_view,
                                    null
                            );

            builder.setView(listView);

            builder.setTitle(
                    R.string.attention
            );

            builder.setMessage(
                    R.string.permission_denied_error_inviting_users_to_group
            );

            ListView listView2 =

                    listView.findViewById(
                            R.id.listView1
                    );

            ListAdapter inviteAdapter =

                    new ArrayAdapter<>(
                            this,

                            android.R.layout
                                    .simple_list_item_1,

                            contacts
                    );

            listView2.setAdapter(
                    inviteAdapter
            );

            builder.setPositiveButton(
                    R.string.text_ok,
                    null
            );

            builder.show();
        }
        // The invite result is cleared whether or not any invite failed.
        viewModel.clearInviteResult();
    }

    /**
     * A false flag does nothing. On success this add-admin instance reports RESULT_OK and
     * finishes, which makes the list that started it reload.
     */
    private void onAdminGranted(Boolean success){
        if (success) {

            String msg = RenleNixApplication.getAppContext().getString(
                    R.string.msg_become_admin
            );

            showMessage(
                    msg
            );

            setResult(RESULT_OK);

            finish();
        }
    }

    /**
     * Both dialog callbacks ignore the dialog and button id and pass the row's code together with
     * the matching action.
     */
    private void confirmMakeAdmin(String sbSource, UserProfile user, DialogInterface dialog, int id) {
        viewModel.performAdminAction(sbSource, user.getSbcode(), ACTION_MAKE_ADMIN);
    }

    private void confirmBan(String sbSource,UserProfile user, DialogInterface dialog, int id) {
        viewModel.performAdminAction(sbSource, user.getSbcode(), ACTION_BAN);
    }

    private void onRemoveResult(HashMap removeInfo){
        // Example: with the invite row present, a position of 2 from the view model becomes
        // adapter row 3.
        Integer posUserRemove = (Integer) removeInfo.get(EXTRA_POS_USER_REMOVE);
        String userRemove = (String) removeInfo.get(EXTRA_USER_REMOVE);
        Boolean isUserBan = (Boolean) removeInfo.get(EXTRA_IS_USER_BAN);
        // Without a position or a ban flag, the result is ignored.
        if(isUserBan==null||posUserRemove==null){
            return;
        }
        // A ban result also clears pendingBan and shows the removed name followed by the kicked
        // message.
        if (isUserBan) {
            pendingBan = false;
            String msg = userRemove + " " + RenleNixApplication.getAppContext().getString(R.string.msg_kicked);
            showMessage(
                    msg
            );
        }
        // The view model counts the users only; the adapter's rows begin with the invite row.
        if (hasHeaderRow) posUserRemove++;
        // The row is removed from the full list first, and from the shown rows, which the adapter
        // notifies. users is then copied from it so searches made afterwards start from the
        // shortened list.
        adapter.removeUserFromAll(posUserRemove);
        // users includes the invite row when present, so for members a drop from 6 rows to 5 shows
        // 4 in the title.
        users = new ArrayList<>(adapter.getUsers());
        updateTitleCount(
                users.size()
        );

        // Removing the last row switches to the empty text for the current list type.
        if (adapter.getItemCount() ==
                0) {

            emptyTextView
                    .setVisibility(View.VISIBLE);

            listContainer
                    .setVisibility(View.GONE);

            updateEmptyText();
        }
    }



    /**
     * A null list is ignored. An empty one shows the empty text and returns before any adapter is
     * built, so an earlier adapter stays attached.
     */
    private void onUsersLoaded(List<UserProfile> list) {
        if(list!=null){
            if (list.size()>0){
                listContainer.setVisibility(View.VISIBLE);
            }else{
                spinner.setVisibility(View.GONE);
                emptyTextView.setVisibility(View.VISIBLE);
                listContainer.setVisibility(View.GONE);
                updateEmptyText();
                return;

            }
            spinner.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.GONE);
            hasHeaderRow =
                    false;

            // The invite row is considered only for the members list; canInvite decides from the
            // loaded list whether it is added.
            if (requestCode ==
                    TYPE_MEMBERS) {

                hasHeaderRow =
                        viewModel.canInvite(list);

                if (hasHeaderRow) {
                    // The blank profile is inserted into the list the observer received, so that
                    // list itself now starts with the invite row.
                    list.add(0, new UserProfile());
                }
            }
            // A new adapter is built on each load. Any filter applied to the old adapter is
            // dropped, while the search text stays in the field.
            adapter =
                    new UserListAdapter(
                            this,
                            list,
                            this
                    );

            // users copies the rows including the invite row, matching what the adapter was built
            // with.
            users = new ArrayList<>();

            users.addAll(list);

            adapter.setAdmins(
                    localMap
            );

            adapter.setSbCode(
                    sourceSBCode
            );

            // The adapter receives the list mode as its selected index and, from the invite flag,
            // whether to show the invite row.
            adapter.setSelectedIndex(
                    requestCode
            );

            adapter.setShowInvite(
                    hasHeaderRow
            );

            recyclerView.setAdapter(
                    adapter
            );

            // For members, the count passed here includes the invite row, which updateTitleCount
            // subtracts.
            updateTitleCount(
                    list.size()
            );
        }
    }

    /**
     * Routes request errors by event type. A code value of -1 means there is nothing to report,
     * and event types with no case below are dropped.
     */
    private void handleEntityAction(RequestErrorApiEvent event) {
        if(event!=null){
            int setStartGroupSecurityCode = event.getCodeValue();
            String errorMessage = event.getPayload();
            String eventClass = String.valueOf(event.getRequestEvent());
            if (setStartGroupSecurityCode==-1){
                return;
            }
            switch (event.getRequestEventValue()){
                case UserListViewModel.SET_USER_BANNED_ERROR, UserListViewModel.LIST_GROUP_ADMINS_ERROR,
                        UserListViewModel.LIST_GROUP_BANNED_ERROR, UserListViewModel.MAKE_GROUP_ADMIN_ERROR,
                        UserListViewModel.GET_TRACKER_AGENDA_ERROR, UserListViewModel.REMOVE_TRACKER_FROM_GROUP -> {
                    // These event types all show the mapped error message with the last flag set
                    // to true.
                    DialogUtils.showErrorDialog(this, DialogUtils.getErrorMessage(this, setStartGroupSecurityCode, errorMessage, eventClass), null, true);
                }
                case UserListViewModel.LIST_GROUP_MEMBERS_ERROR -> {
                    // For a members-list error with code 17, the payload is shown in a dialog that
                    // cannot be cancelled and whose OK finishes the activity. Code 50 shows the
                    // raw payload, and any other code shows the mapped message with the last flag
                    // false.
                    if (setStartGroupSecurityCode == 17) {
                        new AlertDialog
                                .Builder(
                                        this,
                                        R.style.AlertDialogCornerRodious2
                                )
                                .setMessage(
                                        errorMessage
                                )

                                .setPositiveButton(
                                        android.R.string.ok, this::onErrorDialogOk
                                )

                                .setCancelable(false)
                                .show();
                    } else if (setStartGroupSecurityCode==50) {
                        DialogUtils.showErrorDialog(
                                this,
                                errorMessage,
                                null,
                                true
                        );
                    } else {
                        DialogUtils.showErrorDialog(this, DialogUtils.getErrorMessage(this, setStartGroupSecurityCode, errorMessage, eventClass), null, false);
                    }
                }
                case UserListViewModel.LIST_USER_CONTACTS_ERROR -> {
                    // For a contacts-list error with code 17, a fixed message replaces the payload
                    // and OK finishes the activity; any other code shows the mapped message.
                    if (setStartGroupSecurityCode == 17) {

                        new AlertDialog
                                .Builder(
                                        this,
                                        R.style.AlertDialogCornerRodious2
                                )

                                .setMessage(

                                        R.string.share_contacts_disabled
                                )

                                .setPositiveButton(
                                        android.R.string.ok, this::onShareContactsDialogOk
                                )

                                .setCancelable(false)
                                .show();

                    } else {

                        DialogUtils.showErrorDialog(
                                this ,
                                DialogUtils
                                        .getErrorMessage(
                                                this ,
                                                setStartGroupSecurityCode,
                                                errorMessage,
                                                eventClass
                                        ),

                                null,

                                false
                        );
                    }
                }
            }
        }
    }

    private void setLocalMap(HashMap<String, Integer> map) {
        // Replaces the field only; the adapter receives the map on the next load.
        localMap=map;
    }

    private void onConnectionError(Boolean self) {
        // A true flag puts a retry text on the spinner. A pending ban is then reported as failed
        // and cleared, so the message appears once per ban.
        if(self){
            spinner.setText(
                    R.string.error_connection_down_will_retry_later
            );
            if (pendingBan) {
                pendingBan = false;

                showError(
                        R.string.error_connection_try_later);
            }
        }

    }

    /**
     * The arrow and the layout around it both go back the same way.
     */
    private void onTitleBackClick(View view) {
        onBackPressed();
    }

    private void onNavigationBackClick(View view) {
        onBackPressed();
    }

    private void applyStatusBar() {
        ActivityOrFragmentsUtils.Companion.applySystemBarColors(this.getWindow(), this, ThemeUtils.getColorPrimary(this), R.color.white);
    }

    private void clearSearch(View view) {
        searchEditText.setText("");
    }

    private void onShareContactsDialogOk(DialogInterface dialogInterface, int i) {
        finish();
    }
    private void onErrorDialogOk(DialogInterface dialogInterface, int i) {
        finish();

    }

    /**
     * The request code doubles as the list type in every switch on list type.
     */
    private int getActionType() {
        return requestCode;
    }

    private String getSourceName() {
        return sourceName;
    }

    private String getSourceSBCode() {
        return sourceSBCode;
    }

    private void observeDialog() {
        // Results of inviteUsers arrive in showFailedInvites.
        viewModel.getInviteResult().observe(this, this::showFailedInvites);
    }


}
