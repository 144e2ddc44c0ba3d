/*
 * Hosts a cloud browser fragment and acts on its callbacks: the fragment reports titles, selection
 * counts, item menus, chosen items and progress, and this activity updates the action bar, shows
 * context menus and returns results. In select mode, the chosen items are encoded into strings,
 * returned to the caller under ITEMS_EXTRA, and the activity finishes. Sharing goes through
 * ShareLauncher, which starts a contact picker with request code 2. onActivityResult then splits
 * the picked codes into users, groups and special groups using the local caches, and hands them to
 * the fragment with their names and attachments. Add-to-cloud requests carry a retained observer
 * fragment, whose handler posts results to whichever activity instance is attached when they
 * arrive.
 */
package com.renlenix.spotbroslib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.h0;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renlenix.api.core.ResponseListener;
import com.renlenix.base.BaseActivity;
import com.renlenix.base.MessageDialog;
import com.renlenix.base.ThemeUtils;
import com.renlenix.database.GroupCacheData;
import com.renlenix.database.UserCacheData;
import com.renlenix.fragments.CloudFragment;
import com.renlenix.fragments.dialogs.ContactRequestDialog;
import com.renlenix.fragments.dialogs.ItemActionsDialog;
import com.renlenix.fragments.dialogs.ItemActionsDialog.ItemButton;
import com.renlenix.spotbroslib.handlers.BackHandler;
import com.renlenix.utils.ErrorMessageUtils;
import com.renlenix.utils.FileUtil;
import com.renlenix.utils.MimeIconUtils;
import com.renlenix.utils.TaskProgressData;

import sdk.core.actions.PendingFileAction;
import sdk.core.api.model.events.ErrorInfo;
import sdk.core.api.model.events.ServiceEvent;
import sdk.core.api.model.items.CloudItem;
import sdk.core.api.model.items.YoutubeItem;
import sdk.core.api.model.messages.content.LocationMessage;
import sdk.core.api.model.metadata.MetadataSource;
import sdk.core.api.model.responses.cloud.upload.UploadResultEvent;
import sdk.core.callbacks.StatusCallback;
import sdk.core.connection.state.NetworkState;
import sdk.core.menu.ContextMenuHelper;
import sdk.core.menu.ContextMenuHelper.ContextMenuClickListener;
import sdk.core.menu.ContextMenuHelper.ContextMenuCreator;
import sdk.core.menu.Menu2;
import sdk.core.util.UrlEncoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Mode, selection count and action override decide which options menu is inflated and whether the
 * send item is enabled. Mode is saved across recreation under the key m_currentMode.
 */
public class CloudActivity extends BaseActivity implements CloudFragment.TitleCallback, CloudFragment.SelectionCallback, CloudFragment.ItemMenuCallback, CloudFragment.ResultCallback, CloudFragment.ProgressCallback, ContactRequestDialog.Listener, ItemActionsDialog.ButtonListener, StatusCallback {

    /**
     * Read only in select mode. A non-empty value replaces the title of the send menu item.
     */
    public static final String ACTION_EXTRA = "ACTION";
    /**
     * Intent extra carrying the initial path that is passed to CloudFragment.createArguments.
     */
    public static final String SBCDE_EXTRA = "com.renlenix.spotbroslib2.sbcde";
    /**
     * Read as an int with default -1. That default matches neither MODE_SELECT nor MODE_READ_ONLY,
     * so the menus fall to their default branches.
     */
    public static final String MODE_EXTRA = "com.renlenix.spotbroslib2.mode";
    /**
     * Result extra key for the list of encoded strings built in returnSelectedItems.
     */
    public static final String ITEMS_EXTRA = "com.renlenix.spotbroslib2.items";

    public static final int RESULT_OK_CODE = Activity.RESULT_OK;
    public static final int MODE_SELECT = 1;
    public static final int MODE_READ_ONLY = 2;

    private static final String CLOUD_FRAGMENT_TAG = "Cloud";
    /**
     * Must equal the literal request code 2 that ShareLauncher passes to startActivityForResult,
     * or picked contacts are never handled in onActivityResult.
     */
    private static final int REQUEST_PICK_CONTACTS = 2;


    private int mode;
    private CloudFragment cloudFragment;
    private PendingFileAction actionHandler;
    private BackHandler backHandler;
    /**
     * Count of items selected in the fragment. The send item is enabled only while this is above
     * zero.
     */
    private int selectedCount;
    /**
     * Title view inside the custom action bar view. Every refreshActionBar call replaces it, so
     * setMenuTitle writes to the most recently inflated view.
     */
    private TextView cloudMenuText;
    private String actionOverride;
    /**
     * Passed with each add-to-cloud request. It is a retained fragment, so the same listener
     * object survives activity recreation.
     */
    private AsyncTaskObserverFragment observerFragment;

    @Override
    public void setMenuTitle(String title) {
        cloudMenuText.setText(title);
    }

    @SuppressLint("NewApi")
    @Override
    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
        // Makes onPrepareOptionsMenu run again, so the send item's enabled state follows the new
        // count.
        invalidateOptionsMenu();
    }


    @Override
    public boolean showItemMenu(String cde, int position, final CloudItem cloudItem) {
        // Mode 1 has the same value as MODE_SELECT. In that mode no item menu is shown and false
        // is returned.
        if (cloudFragment.getMode() == 1) {
            return false;
        }

        ContextMenuHelper.show(this, new ContextMenuCreator() {
            @Override
            public void onCreateMenu(Menu2 menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                getMenuInflater().inflate(R.menu.cloud_spot_item, menu);

                boolean onlyReadApp = getAppCore().getClient().isReadOnly();
                int type = cloudItem.getType();
                // The download entry is shown only for item types 1, 2, 3 and 10, and only when
                // the client is not read-only. For example, a type 100 item or a read-only client
                // hides it.
                boolean download_button_visible = !onlyReadApp && (type == 1 || type == 3 || type == 2 || type == 10);
                menu.findItem(R.id.menu_download).setVisible(download_button_visible);

                menu.setHeaderTitle(MainActivity.getItemTitle(CloudActivity.this, cloudItem));

            }
        }, new ContextMenuClickListener() {
            public boolean onMenuItemClick(MenuItem item, View v, ContextMenu.ContextMenuInfo menuInfo) {
                int itemId = item.getItemId();
                if (itemId == R.id.menu_details) {
                    try {
                        Intent detailsIntent = new Intent(CloudActivity.this, CloudItemDetailsActivity.class);
                        // Maps the item type to the ItemType extra: 1, 2 and 3 pass through
                        // unchanged, 10 becomes 5 and 100 becomes 4. Any other type leaves the
                        // extra unset.
                        switch (cloudItem.getType()) {
                            case 1:
                                detailsIntent.putExtra("com.renlenix.spotbroslib.ItemType", 1);
                                break;
                            case 2:
                                detailsIntent.putExtra("com.renlenix.spotbroslib.ItemType", 2);
                                break;
                            case 3:
                                detailsIntent.putExtra("com.renlenix.spotbroslib.ItemType", 3);
                                break;
                            case 10:
                                detailsIntent.putExtra("com.renlenix.spotbroslib.ItemType", 5);
                                break;
                            case 100:
                                detailsIntent.putExtra("com.renlenix.spotbroslib.ItemType", 4);
                                break;
                        }
                        // The item itself travels to the details screen as its toString form.
                        detailsIntent.putExtra("com.renlenix.spotbroslib.ItemData", cloudItem.toString());
                        startActivity(detailsIntent);
                    } catch (NumberFormatException e) {
                    }
                    // The details entry reports the click as handled even when building the intent
                    // threw.
                    return true;
                }

                if (itemId == R.id.menu_share) {
                    // Wraps the single item so shareItems can offer the choice between in-app
                    // sharing and sharing to other apps.
                    shareItems(new CloudItem[]{cloudItem});
                    return true;
                }

                if (itemId == R.id.menu_add) {
                    // The request map carries the item's type, plus the retained observer fragment
                    // under the key "observer".
                    BaseActivity.appCore.getClient().getCloudApi().addItem(cloudItem.getId(), new HashMap<String, Object>() {{
                        put("itemType", cloudItem.getType());
                        put("observer", observerFragment);
                    }});

                    return true;
                }
                // Download requires a live fragment. This branch, like any unmatched id, falls
                // through to return false.
                if (itemId == R.id.menu_download && cloudFragment != null) {
                    cloudFragment.download(cloudItem, MimeIconUtils.DEFAULT_DOWNLOAD_ID);
                }
                return false;
            }


        });
        // Returns true once the menu has been requested, telling the caller the long press was
        // used.
        return true;
    }


    /**
     * Each selected message is encoded with a fresh MetadataSource. A message whose encoding
     * throws is logged and left out, so the returned list can be shorter than the selection. An
     * empty selection still returns RESULT_OK with an empty list before finishing.
     */
    @Override
    public void returnSelectedItems(ArrayList<LocationMessage> selectedItems) {
        Intent result = new Intent();
        ArrayList<String> cdeList = new ArrayList<String>();
        Iterator<LocationMessage> iterator = selectedItems.iterator();

        while (iterator.hasNext()) {
            LocationMessage item = (LocationMessage) iterator.next();
            try {
                String sbcode = item.encode(new MetadataSource());
                cdeList.add(sbcode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        result.putStringArrayListExtra(ITEMS_EXTRA, cdeList);
        setResult(RESULT_OK_CODE, result);
        finish();
    }

    /**
     * When no fragment exists under the Cloud tag (first launch), mode, path and action override
     * are read from the intent and a new fragment is added. After recreation, the existing
     * fragment is reused and mode comes from the saved state. Any pending file action the fragment
     * still holds is rebuilt into actionHandler, bound to this instance.
     */
    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.cloud_activity);
        ActionBar bar = getSupportActionBar();
        bar.m0(true);
        bar.Y(true);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.j();
        // Starting at zero keeps the send item disabled until the fragment reports a selection.
        selectedCount = 0;
        cloudFragment = (CloudFragment) fragmentManager.b0(CLOUD_FRAGMENT_TAG);

        if (cloudFragment == null) {
            String initialPath = getIntent().getStringExtra(CloudActivity.SBCDE_EXTRA);
            // Falls back to -1 when the caller gave no mode.
            mode = getIntent().getIntExtra(CloudActivity.MODE_EXTRA, -1);
            if (mode == MODE_SELECT) {
                // Outside select mode, actionOverride stays null and the send title keeps its
                // inflated text.
                actionOverride = getIntent().getStringExtra(ACTION_EXTRA);
            }

            Bundle args = CloudFragment.createArguments(mode, initialPath);

            cloudFragment = new CloudFragment();
            cloudFragment.setArguments(args);

            transaction
                    .g(R.id.fragment_container, cloudFragment, CLOUD_FRAGMENT_TAG)
                    .T(cloudFragment)
                    .q();
            fragmentManager.W();

            //menu items update
            refreshActionBar();
        } else {
            // Without saved state, mode keeps its field default of 0, which selects the default
            // menu branches.
            if (savedInstanceState != null)
                mode = savedInstanceState.getInt("m_currentMode");
            // The factory is chosen by the kind of pending action (none, open or share). The
            // fragment's pending item and download id are passed through unchanged.
            if (cloudFragment.hasPendingAction()) {
                switch (cloudFragment.getPendingAction()) {
                    case ACTION_NONE:
                        actionHandler = PendingFileAction.forNone(this, cloudFragment.getPendingItem(), cloudFragment.getPendingDownloadId());
                        break;
                    case ACTION_OPEN:
                        actionHandler = PendingFileAction.forOpen(this, cloudFragment.getPendingItem(), cloudFragment.getPendingDownloadId());
                        break;
                    case ACTION_SHARE:
                        actionHandler = PendingFileAction.forShare(this, cloudFragment.getPendingItem(), cloudFragment.getPendingDownloadId());
                        break;
                }
            }
        }

        //observer fragment setting
        observerFragment = (AsyncTaskObserverFragment) getSupportFragmentManager().b0(AsyncTaskObserverFragment.FRAGMENT_TAG);
        // The observer is looked up by tag first, so a retained instance from before recreation is
        // reused instead of a second one being added.
        if (observerFragment == null) {
            observerFragment = new AsyncTaskObserverFragment();

            fragmentManager.j()
                    .k(observerFragment, AsyncTaskObserverFragment.FRAGMENT_TAG)
                    .q();
        }

        refreshActionBar();
        setSupportProgressBarIndeterminateVisibility(false);

        // Clears the translucent status flag and colors the status bar from the current theme. The
        // system-bar-backgrounds flag is required for setStatusBarColor to take effect.
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ThemeUtils.getStatusBarColor(this));
    }

    /**
     * Inflates a fresh custom action bar view on every call. Its title is set to the fragment's
     * current folder name, and tapping the title area opens the fragment's folder menu. Requires
     * cloudFragment to be set, which is why setupContent assigns it before calling this.
     */
    @SuppressLint("NewApi")
    public void refreshActionBar() {
        ActionBar bar = getSupportActionBar();
        bar.N();
        bar.V(null);
        bar.A0(null);
        View customView = getLayoutInflater().inflate(R.layout.actionbar_cloud_fragment, null);
        cloudMenuText = (TextView) customView.findViewById(R.id.text_cloud_menu);
        cloudMenuText.setText(cloudFragment.getCurrentFolderName());
        customView.findViewById(R.id.sb_cloud_click_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cloudFragment.showFolderMenu();
            }
        });
        bar.V(customView);
        bar.b0(true);
        bar.s0(0);

        invalidateOptionsMenu();
    }

    /**
     * The handler registered here takes back presses while it is open or animating, and is closed
     * whenever the activity pauses.
     */
    public void setBackHandler(@h0 BackHandler backHandler) {
        this.backHandler = backHandler;
    }

    @Override
    public void onStatusChanged(final NetworkState status, final int errorCode, List<String> params) {
        super.onStatusChanged(status, errorCode, params);

        // The reaction is posted to uiHandler, so the fragment is touched on that handler's
        // thread. Only the Online state is acted on, by calling onOnline. Every other state is
        // ignored here.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (status) {
                    case Online:
                        if (cloudFragment != null)
                            cloudFragment.onOnline();
                        break;
                }

            }
        });
    }

    @Override
    public void onProgressChanged(boolean visible) {
        // When shown, the determinate progress is first set to its end value, then the
        // indeterminate spinner is toggled to match.
        if (visible)
            setSupportProgress(Window.PROGRESS_END);
        setSupportProgressBarIndeterminateVisibility(visible);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results from ShareLauncher's contact picker arrive here under request code 2.
        switch (requestCode) {
            case REQUEST_PICK_CONTACTS:
                if (resultCode == RESULT_OK) {
                    final ArrayList<String> sbcodeList = data
                            .getStringArrayListExtra("sbcodeList");
                    final List<String> userSbcodeList = new ArrayList<String>();
                    final List<String> groupSbcodeList = new ArrayList<String>();
                    final List<String> specialGroupSbcodeList = new ArrayList<String>();
                    // Codes are sorted using the local user and group caches. A code found in
                    // neither is dropped from every list. This keeps each name list aligned index
                    // for index with its code list, provided the caches do not change between
                    // calls.
                    partitionSbcodes(sbcodeList, userSbcodeList,
                            groupSbcodeList, specialGroupSbcodeList);

                    final List<String> userNameList = new ArrayList<String>();
                    final List<String> groupNameList = new ArrayList<String>();
                    final List<String> specialGroupNameList = new ArrayList<String>();

                    resolveNames(userSbcodeList, userNameList);
                    resolveNames(groupSbcodeList, groupNameList);
                    resolveNames(specialGroupSbcodeList, specialGroupNameList);

                    final boolean isSendToUserFromOtherCompany = data
                            .getBooleanExtra(
                                    "com.renlenix.spotbroslib.OUTPUT_CONTACTS_FROM_OTHER_COMPANY_SELECTED",
                                    false);
                    final boolean isSendToGroupFromOtherCompany = data
                            .getBooleanExtra(
                                    "com.renlenix.spotbroslib.OUTPUT_CROSS_COMPANY_GROUPS_SELECTED",
                                    false);

                    //attachment items
                    final ArrayList<String> itemSbcodes = data.getStringArrayListExtra("com.renlenix.spotbroslib.OUTPUT_ATTACHMENT_LIST");
                    // Each attachment string from the picker is decoded back into a
                    // LocationMessage. A string that fails to decode is logged and skipped.
                    final ArrayList<LocationMessage> attachments = new ArrayList<LocationMessage>() {{
                        for (String itemSbcode : itemSbcodes) {
                            try {
                                add(new LocationMessage(new MetadataSource(itemSbcode)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }};

                // Handed to the fragment only if it still exists: the three code lists, their
                // names and the attachments, in that order.
                if(cloudFragment!= null){
                    new Runnable() {
                        @Override
                        public void run() {
                            cloudFragment.shareWith(userSbcodeList,
                                    userNameList,
                                    groupSbcodeList, groupNameList,
                                    specialGroupSbcodeList,
                                    specialGroupNameList,
                                    attachments
                            );
                        }
                    }.run();
                }

                }
                break;

        }
        // Checked separately from the picker result. For request codes 12348 and 12359, a
        // read-only client clears the file cache regardless of the result code.
        switch (requestCode) {
            case 12348:
            case 12359:

                if (getAppCore().getClient().isReadOnly())
                    FileUtil.clearCache(UrlEncoder.getInstance());
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // An open or animating back handler takes the press by closing. Otherwise the default back
        // behavior applies.
        if (backHandler != null && (backHandler.isOpen() || backHandler.isAnimating()))
            backHandler.close(false);
        else
            super.onBackPressed();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Select mode inflates the send menu. Every other mode clears the menu.
        switch (mode) {
            case MODE_SELECT: {
                inflater.inflate(R.menu.cloud_activity_send, menu);
                break;
            }
            default:
                menu.clear();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // In select mode, send is enabled only when selectedCount is above zero: with 0 selected
        // it stays disabled, with 2 it is enabled. Read-only mode shows no items.
        switch (mode) {
            case MODE_SELECT: {
                MenuItem menuItem = menu.findItem(R.id.menu_send);
                menuItem.setEnabled(selectedCount > 0);

                // A non-empty override from the starting intent replaces the send item's title.
                if (!TextUtils.isEmpty(actionOverride))
                    menuItem.setTitle(actionOverride);

                return true;
            }
            case MODE_READ_ONLY: {
                menu.clear();
                return true;
            }
            default:
                return super.onPrepareOptionsMenu(menu);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // The home button finishes the activity rather than navigating to a parent.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        if (itemId == R.id.menu_send) {
            cloudFragment.sendSelectedItems();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * A chat opens only when parentId equals RESULT_OK (-1). requestType 1, 2 and 3 open chats of
     * kind "C", "G" and "S" respectively, each followed by finishing this activity. Any other type
     * does nothing.
     */
    @Override
    public void onContactsChosen(int parentId, String sbcode, String name,
                                 int requestType) {
        if (parentId == RESULT_OK) {
            switch (requestType) {
                case 1: {
                    appCore.openChat(this, sbcode, "C");
                    finish();
                    break;
                }

                case 2: {
                    appCore.openChat(this, sbcode, "G");
                    finish();
                    break;
                }

                case 3: {
                    appCore.openChat(this, sbcode, "S");
                    finish();
                    break;
                }

            }
        }
    }

    /**
     * Refresh changes need no handling in this activity.
     */
    @Override
    public void onRefreshChanged(boolean changed) {
    }

    /**
     * Users take precedence: a code present in both caches goes to the user list. A group whose
     * special flag equals "1" goes to the special list, and any other group to the regular list.
     * Input order is kept within each list.
     */
    private void partitionSbcodes(List<String> sbcodeList,
                                  List<String> userSbcodeList, List<String> groupSbcodeList,
                                  List<String> specialGroupSbcodeList) {
        Map<String, UserCacheData> userMap = getAppCore().getDatabase()
                .getUserCache();
        Map<String, GroupCacheData> groupMap = getAppCore().getDatabase()
                .getGroupCache();
        for (String sbcode : sbcodeList) {
            if (userMap.containsKey(sbcode)) {
                userSbcodeList.add(sbcode);
            } else if (groupMap.containsKey(sbcode)) {
                if ("1".equals(groupMap.get(sbcode).getSpecialFlag()))
                    specialGroupSbcodeList.add(sbcode);
                else
                    groupSbcodeList.add(sbcode);
            }
        }
    }

    /**
     * Looks each code up among users first, then groups, and appends its name. A code in neither
     * cache adds nothing.
     */
    private void resolveNames(List<String> sbcodeList, List<String> nameList) {
        Map<String, UserCacheData> userMap = getAppCore().getDatabase()
                .getUserCache();
        Map<String, GroupCacheData> groupMap = getAppCore().getDatabase()
                .getGroupCache();

        for (String sbcode : sbcodeList) {
            if (userMap.containsKey(sbcode)) {
                nameList.add(userMap.get(sbcode).getName());
            } else if (groupMap.containsKey(sbcode)) {
                nameList.add(groupMap.get(sbcode).getName());
            }
        }
    }

    @Override
    protected void onStart() {
        if (getSupportActionBar() != null)
            getSupportActionBar()
                    .C0();
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes with true on pause, whereas a back press closes with false.
        if (backHandler != null)
            backHandler.close(true);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved so setupContent can restore the mode when it reuses an existing fragment.
        outState.putInt("m_currentMode", mode);
        super.onSaveInstanceState(outState);
    }

    /**
     * Maps the item actions dialog's buttons: open, download with no follow-up action, or download
     * then share. Each of these is skipped when the fragment is gone. Adding to cloud sends the
     * same addItem request, with the same map, as the context menu entry.
     */
    @Override
    public void onItemButtonClicked(ItemButton buttonClicked, CloudItem cloudItem) {
        switch (buttonClicked) {
            case BUTTON_OPEN:
                if (cloudFragment != null)
                    cloudFragment.openItem(cloudItem);
                break;
            case BUTTON_DOWNLOAD:
                if (cloudFragment != null)
                    cloudFragment.downloadWithAction(cloudItem, CloudFragment.FileAction.ACTION_NONE, null);
                break;
            case BUTTON_DOWNLOAD_AND_SHARE:
                if (cloudFragment != null)
                    cloudFragment.downloadWithAction(cloudItem, CloudFragment.FileAction.ACTION_SHARE, null);
                break;
            case BUTTON_TO_MY_CLOUD:
                appCore.getClient().getCloudApi().addItem(cloudItem.getId(), new HashMap<String, Object>() {{
                    put("itemType", cloudItem.getType());
                    put("observer", observerFragment);
                }});
                break;
        }
    }


    /**
     * Retained across configuration changes. Each callback looks up getActivity() only when its
     * posted runnable runs, so results reach the CloudActivity attached at that moment. If none is
     * attached, the result is dropped.
     */
    public static class AsyncTaskObserverFragment extends Fragment implements ResponseListener {


        private Handler handler;


        public AsyncTaskObserverFragment() {
            // The no-argument Handler binds to the looper of the thread that constructs the
            // fragment. All three callbacks post through it.
            handler = new Handler();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retaining the instance keeps this fragment and its handler alive while the activity
            // is recreated.
            setRetainInstance(true);
        }

        @Override
        public void onAddResult(final ServiceEvent event) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    CloudActivity activity = (CloudActivity) getActivity();
                    if (activity == null) return;

                    addItemInternal(event, activity);
                }
            });
        }

        @Override
        public void onAddFailed(final NetworkState status, final int eventCode, ErrorInfo errorInfo) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    CloudActivity activity = (CloudActivity) getActivity();
                    if (activity == null) return;

                    switch (eventCode) {
                        case 285212826: {
                            switch (status) {
                                case Offline:
                                case EventFailed: {
                                    activity.showError(activity.getString(R.string.could_not_add_to_cloud));
                                }
                            }
                        }
                    }
                }
            });

        }

        @Override
        public void onItemAdded(ServiceEvent event) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    CloudActivity activity = (CloudActivity) getActivity();
                    if (activity == null) return;

                    uploadResultInternal(event, activity);
                }
            });

        }


        /**
         * Code 536870948 shows the added-to-cloud dialog. Code 536870949 casts the event to
         * UploadResultEvent and builds an error message from its error code, file name and
         * details. Other codes are ignored.
         */
        private void uploadResultInternal(ServiceEvent event, CloudActivity activity) {

            switch (event.getCode()) {
                case 536870948: {
                    MessageDialog messageDialog = new MessageDialog(activity);
                    messageDialog.show(getString(R.string.added_to_cloud), true);
                    break;
                }

                case 536870949: {
                    UploadResultEvent e = (UploadResultEvent) event;
                    String name = e.getUploadResult().getFileName();
                    ErrorMessageUtils.showError(activity, ErrorMessageUtils.buildMessage(activity, e.getUploadResult().getErrorCode(), name, e.getUploadResult().getDetails()));
                }
            }

        }

        /**
         * The confirmation appears only for event code 285212826. Any other code is ignored.
         */
        private void addItemInternal(ServiceEvent event, CloudActivity activity) {
            if (event.getCode() == 285212826) {
                MessageDialog messageDialog = new MessageDialog(activity);
                messageDialog.show(getString(R.string.added_to_cloud), true);

            }
        }


        /**
         * Progress updates are not shown by this observer.
         */
        @Override
        public void onProgress(TaskProgressData taskProgress) {

        }

        /**
         * Tag under which setupContent looks up the retained instance before adding a new one.
         */
        private static final String FRAGMENT_TAG = "asyncTaskFragment";
    }



    /**
     * A single item that is not a YoutubeItem gets a menu choosing between in-app sharing (contact
     * picker) and sharing to other apps (download then share). Several items, or a YouTube item,
     * go straight to the contact picker. The other-apps option is hidden for read-only clients.
     */
    private void shareItems(final CloudItem[] items) {
        if (items.length == 1 && !(items[0] instanceof YoutubeItem)) {
            ContextMenuHelper.show(this, new ContextMenuCreator() {
                public void onCreateMenu(Menu2 menu2, View v, ContextMenu.ContextMenuInfo menuInfo) {
                    getMenuInflater().inflate(R.menu.share_with, menu2);
                    String title = MainActivity.getItemName(items[0]);
                    menu2.setHeaderTitle(getString(R.string.share_x, title));
                    menu2.findItem(R.id.share_within_app).setTitle(getString(R.string.share_within_app, getString(R.string.app_name)));
                    menu2.findItem(R.id.share_with_other_apps).setVisible(!getAppCore().getClient().isReadOnly());
                }
            }, new ContextMenuClickListener() {
                public boolean onMenuItemClick(MenuItem item, View v, ContextMenu.ContextMenuInfo menuInfo) {
                    if (item.getItemId() == R.id.share_within_app) {
                        (new ShareLauncher(CloudActivity.this, items)).launchPicker();
                    } else if (item.getItemId() == R.id.share_with_other_apps) {
                        // The item is downloaded with the share action, using the default download
                        // id widened to long.
                        cloudFragment.downloadWithAction(items[0], CloudFragment.FileAction.ACTION_SHARE, (long) MimeIconUtils.DEFAULT_DOWNLOAD_ID);
                    }

                    return false;
                }
            });
        } else {
            (new ShareLauncher(CloudActivity.this, items)).launchPicker();
        }

    }

}
