/*
 * Shows which users have read and which have received a message, using a backend audit request,
 * together with a snapshot image of the message. The activity gets or creates a retained headless
 * fragment that keeps the fetched lists and the decoded bitmap across activity recreation.
 * loadDetails shows the spinner and asks the fragment to load. The fragment either replays
 * retained lists or requests them from the backend, passing itself as the observer. Responses
 * arrive in onResponse or onApiEvent and both feed applyEntries, which filters, sorts and stores
 * the lists, then posts updateUi to fill the adapter and hide the spinner.
 */
package com.renlenix.ui.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;

import com.renlenix.api.core.BackendListener;
import com.renlenix.base.BaseActivity;
import com.renlenix.base.BaseFragment;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.base.ThemeUtils;
import com.renlenix.data.common.EventCodes;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.EventWithRequest;
import com.renlenix.desktop.comms.generated.events.GetMessageAuditResponse;
import com.renlenix.desktop.comms.generated.structs.UserRecord;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiCompat;
import com.renlenix.desktop.comms.v2API.generated.events.GetMessageAuditErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetMessageAuditOkDefaultR;
import com.renlenix.spotbroslib.R;
import com.renlenix.ui.adapters.MessageDetailsAdapter;
import com.renlenix.utils.ActivityOrFragmentsUtils;
import com.renlenix.utils.DialogUtils;
import com.renlenix.utils.TaskProgressData;
import com.vanniktech.emoji.EmojiTextView;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import androidx.appcompat.content.res.AppCompatResources;

public class MessageDetailsActivity extends BaseActivity {

    /**
     * Intent extra keys read in onCreateContent and loadDetails: the message id for the audit
     * request, the path of the snapshot image file, and whether the message is the user's own.
     */
    public static final String EXTRA_MESSAGE_ID = "com.renlenix.spotbroslib.messageId";

    public static final String EXTRA_MESSAGE_SNAPSHOT_FILE = "com.renlenix.spotbroslib.messageSnapshotFile";

    public static final String EXTRA_IS_OWN = "com.renlenix.spotbroslib.isOwn";

    /**
     * Read by onPrepareOptionsMenu: while true, the options menu is not shown.
     */
    private boolean isLoading;

    /**
     * Headless fragment kept across activity recreation by setRetainInstance, so the request
     * results and the bitmap outlive a rotation. It reaches the current activity through the
     * activity field that onAttach sets.
     */
    public static class MessageDetailsObserverFragment extends BaseFragment implements BackendListener {
        // data being retained
        private List<UserRecord> primaryEntries;
        /**
         * Both lists are null until a response is applied and again after clearEntries. load
         * treats either one being non-null as retained data.
         */
        private List<UserRecord> secondaryEntries;

        /**
         * Null while detached or destroyed, so each UI path checks it first.
         */
        private MessageDetailsActivity activity;

        /**
         * Decoded only while null, so a recreated activity reuses it instead of reading the file
         * again.
         */
        private Bitmap snapshotBitmap;

        /**
         * Tag that getOrCreate uses to find an existing retained instance in the fragment manager.
         */
        private static final String TAG = "EventResponseObserver";

        /**
         * Looks up the tag first so a recreated activity gets the retained instance instead of a
         * second one. commit() schedules the add rather than running it at once.
         */
        private static MessageDetailsObserverFragment getOrCreate(FragmentManager fragmentManager) {
            MessageDetailsObserverFragment result = (MessageDetailsObserverFragment) fragmentManager.findFragmentByTag(TAG);

            if (result == null) {
                result = new MessageDetailsObserverFragment();
                fragmentManager.beginTransaction().add(result, TAG).commit();
            }

            return result;
        }

        /**
         * Must run on the UI thread. Creates the adapter if the activity has none, gives it the
         * bitmap and both lists, and then clears the loading state.
         */
        private void updateUi(final List<UserRecord> entries1, final List<UserRecord> entries2) {
            if (activity == null) return;
            if (activity.adapter == null) {
                activity.adapter = new MessageDetailsAdapter(activity, activity.isOwn);
                activity.detailsList.setAdapter(activity.adapter);
            }
            activity.adapter.populateItems(snapshotBitmap, entries1, entries2);
            activity.adapter.notifyDataSetChanged();
            activity.setLoading(false);
        }

        /**
         * Drops from entries2 any entry whose sbCode also appears in entries1, so a user in both
         * lists shows only in the first. For example, entries1 = [A] and entries2 = [A, B] leaves
         * entries2 = [B]. Both lists are changed in place and then stored.
         */
        private void applyEntries(final List<UserRecord> entries1, final List<UserRecord> entries2) {
            if (entries1 != null && entries2 != null) {
                for (int i = 0; i < entries1.size(); ++i) {
                    // Walks entries2 backwards so removing index j does not shift the indexes
                    // still to be checked.
                    for (int j = entries2.size() - 1; j >= 0; --j) {
                        if (entries2.get(j).getSbCode().equals(entries1.get(i).getSbCode())) {
                            entries2.remove(j);
                        }
                    }
                }
            }

            // Sorts descending by comparing rhs to lhs, so "200" comes before "100". The
            // comparison is textual and ignores case; it does not parse numbers.
            Comparator<UserRecord> comparator = new Comparator<UserRecord>() {
                @Override
                public int compare(final UserRecord lhs, final UserRecord rhs) {
                    return rhs.getTimeMs().compareToIgnoreCase(lhs.getTimeMs());
                }
            };
            Collections.sort(entries1, comparator);
            Collections.sort(entries2, comparator);
            // Stored so a later load, for example after a rotation, can replay the lists without a
            // new request.
            primaryEntries = entries1;
            secondaryEntries = entries2;

            if (activity != null) {
                // runOnUiThread posts the update unless the caller is already on the main thread,
                // because views may only be touched there.
                activity.runOnUiThread(() -> updateUi(entries1, entries2));
            }
        }

        /**
         * After this, the next load sends a fresh request instead of replaying stored lists.
         */
        void clearEntries() {
            primaryEntries = null;
            secondaryEntries = null;
        }

        /**
         * If either list is retained, it is replayed through applyEntries. Otherwise an audit
         * request is sent with this fragment under the "observer" key, so replies reach onResponse
         * or onApiEvent. While getServices() returns null, no request is sent and the spinner
         * stays on.
         */
        void load(String messageSnapshotFile, String messageId) {
            if (snapshotBitmap == null) {
                // BitmapFactory.decodeFile returns null for an unreadable path. The adapter then
                // gets a null bitmap, and the next load tries the file again.
                snapshotBitmap = BitmapFactory.decodeFile(messageSnapshotFile);
            }
            if (primaryEntries != null || secondaryEntries != null) {
                // data was retained
                applyEntries(primaryEntries, secondaryEntries);
            } else {
                // data needs to be requested from server
                if (getServices() != null) {
                    // Double-brace initialisation creates an anonymous HashMap subclass holding
                    // the single observer entry.
                    LegacyApiBridge.getService().getMessageAudit(messageId, new HashMap<String, Object>() {{
                            put("observer", MessageDetailsObserverFragment.this);
                        }});
                }
            }
        }

        @Override
        public void onProgress(TaskProgressData taskInProgress) {
        }

        @Override
        public void onRequestFailed(EventCodes.EventType event, int connectionId, EventWithRequest correspondingRequest) {
            // Handles only failures for this connection id. An Offline failure marks the client
            // state as disconnected; every other case is ignored.
            if (connectionId == 285212889) {
                switch (event) {
                    case Offline:
                        getServices().getClientState().setConnected(false);
                        break;
                }
            }
        }

        @Override
        public void onResponse(BaseEvent event) {
            MessageDetailsActivity messageDetailsActivity =
                    (MessageDetailsActivity) getActivity();
            // For one event code the event is cast to the OK response and applied. For the other
            // it is cast to the error response and shown in a dialog. Any other code is ignored.
            switch (event.getEventType()) {
                case 536870972:
                    GetMessageAuditOkDefaultR getMessageAuditOkDefaultR =
                            (GetMessageAuditOkDefaultR) event;
                    // Read users go first and receivers second, so anyone who has read the message
                    // is removed from the received list.
                    applyEntries(
                            LegacyApiCompat.toContactRecords(
                                    getMessageAuditOkDefaultR.getData().getRead()),
                            LegacyApiCompat.toContactRecords(
                                    getMessageAuditOkDefaultR.getData().getReception())
                    );
                    break;
                case 536870973:
                    GetMessageAuditErrorDefaultR getMessageAuditErrorDefaultR =
                            (GetMessageAuditErrorDefaultR) event;
                    DialogUtils.showDialog(messageDetailsActivity,
                            DialogUtils.buildErrorMessage(
                                    messageDetailsActivity,
                                    getMessageAuditErrorDefaultR.getData().getCode(),
                                    getMessageAuditErrorDefaultR.getData().getMessage(),
                                    getMessageAuditErrorDefaultR.getData().getPayload()),
                            null,
                            true
                    );
                    // The error path never reaches updateUi, so the spinner is cleared here
                    // instead.
                    if (messageDetailsActivity != null) {
                        messageDetailsActivity.runOnUiThread(() -> messageDetailsActivity.setLoading(false));
                    }
                    break;
            }
        }

        @Override
        public void onApiEvent(BaseEvent event) {
            // This event type carries the read and received users already as UserRecord lists, so
            // they go straight to applyEntries.
            if (event.getEventType() == 285212890) {
                GetMessageAuditResponse response = (GetMessageAuditResponse) event;
                applyEntries(response.getReadByUsers(), response.getReceivedByUsers());
            }
        }

        @Override
        public void onAttach(Activity context) {
            super.onAttach(context);
            // Each new activity instance replaces the reference after recreation. The cast
            // requires the host to be a MessageDetailsActivity.
            activity = (MessageDetailsActivity) context;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // retain this fragment
            setRetainInstance(true);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Cleared in both onDestroy and onDetach so the retained fragment does not keep a
            // reference to an activity that is gone.
            activity = null;
        }

        @Override
        public void onDetach() {
            super.onDetach();
            activity = null;
        }
    }

    /**
     * Created in onCreateContent. The fragment's updateUi also creates it if it is still null.
     */
    private MessageDetailsAdapter adapter;
    private ProgressBar progressBar;
    private ListView detailsList;
    private MessageDetailsObserverFragment observerFragment;
    private EmojiTextView titleView;

    /**
     * Read from EXTRA_IS_OWN and passed to every adapter that the activity or the fragment
     * creates.
     */
    boolean isOwn;

    private View createActionBarView() {
        final View actionBarV = getLayoutInflater().inflate(R.layout.view_action_bar, null);
        titleView = (EmojiTextView) actionBarV.findViewById(R.id.title);
        ImageButton backButton = (ImageButton) actionBarV.findViewById(R.id.ib_backpressed);
        backButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.arrow_back_24));
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(view -> onBackClicked(view));

        return actionBarV;
    }

    private void setupActionBar() {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setCustomView(createActionBarView());
            // The up arrow is turned off because the custom view supplies its own back button,
            // which calls onBackPressed.
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.show();
        }
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // The list, progress bar and fragment must exist before loadDetails runs, since setLoading
        // and updateUi use them.
        setContentView(R.layout.activity_message_details);

        isOwn = getIntent().getBooleanExtra(EXTRA_IS_OWN, false);
        adapter = new MessageDetailsAdapter(this, isOwn);
        detailsList = (ListView) findViewById(R.id.detailsList);
        detailsList.setAdapter(adapter);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        observerFragment = MessageDetailsObserverFragment.getOrCreate(getSupportFragmentManager());

        loadDetails();
        
        final Window window = getWindow();
        // Clearing translucency and letting the window draw the system bar background is required
        // for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ThemeUtils.getColorPrimary(this));
        setupActionBar();
        applyStatusBarStyle();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.activity_message_details, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false while loading keeps the menu hidden. setLoading calls
        // invalidateOptionsMenu so this check runs again.
        return !isLoading;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConnectionChanged(EventCodes.EventType event, int connectionId, List<String> errSession) {
        super.onConnectionChanged(event, connectionId, errSession);
        switch (event) {
            case Online:
                loadDetails();
                break;
        }
    }

    /**
     * Swaps the visibility of the list and the spinner and refreshes the menu. It touches views,
     * so it must run on the UI thread.
     */
    void setLoading(boolean value) {
        isLoading = value;
        if (isLoading) {
            detailsList.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            detailsList.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
        invalidateOptionsMenu();
    }

    private void applyStatusBarStyle() {
        ActivityOrFragmentsUtils.Companion.setStatusBarColor(getWindow(),
            this, ThemeUtils.getColorPrimary(this), R.color.black);
    }

    private void onBackClicked(final View view) {
        onBackPressed();
    }

    /**
     * Wrapped in runOnUiThread so it can be called from any thread. setLoading(true) comes first
     * so that a synchronous replay of retained data, which ends in setLoading(false), leaves the
     * list visible.
     */
    private void loadDetails() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setLoading(true);
                observerFragment.load(getIntent().getStringExtra(EXTRA_MESSAGE_SNAPSHOT_FILE),
                        getIntent().getStringExtra(EXTRA_MESSAGE_ID));
            }
        });
    }
}
