/*
 * Shows a profile's vote history as a list sorted newest first. The activity builds a white
 * container, fills the action bar from the intent, and passes the SB code to a retained
 * VoteHistoryFragment. The fragment asks the network service for votes with itself as observer.
 * Its callbacks post to its Handler and then update the adapter and the loading indicator. An
 * Offline error marks a pending reload, which runs when the activity later forwards an Online
 * network state to the fragment.
 */
package com.renlenix.spotbroslib;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.renlenix.api.core.ResponseListener;
import com.renlenix.base.BaseActivity;
import com.renlenix.base.BaseFragment;
import com.renlenix.spotbroslib.volley.ImageLoader;
import com.renlenix.utils.DefaultsUtils;
import com.renlenix.utils.TaskProgressData;
import com.renlenix.views.LoadingListView;
import com.renlenix.views.VoteItemView;

import core.client.network.NetworkState;
import core.client.api.protocol.events.ErrorInfo;
import core.client.api.protocol.events.ServiceEvent;
import core.client.api.protocol.messages.responses.VoteHistoryResponse;
import core.client.api.protocol.messages.data.Vote;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class VoteHistoryActivity extends com.renlenix.base.BaseActivity {

    /**
     * Intent extra with the profile name; onCreateContent reads it with getCharSequenceExtra and
     * calls toString on it directly, so the launching intent must carry it.
     */
    public static final String EXTRA_PROFILE_NAME = "com.renlenix.spotbroslib.PROFILE_NAME";
    /**
     * Intent extra with the SB code; its value is copied into a new arguments Bundle under the
     * fragment's own key, which holds the same string.
     */
    public static final String EXTRA_SBCODE = "com.renlenix.spotbroslib.SBCODE";

    /**
     * Set from attach, so it may be a retained instance left from an earlier activity; it receives
     * the network states forwarded by dispatchNetworkState.
     */
    private VoteHistoryFragment voteFragment;


    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(this);
        // This id is the containerId passed to attach, so the fragment's view is placed inside
        // this layout.
        layout.setId(R.id.container);

        // Below API 16 only the deprecated setBackgroundDrawable exists; both branches give the
        // same opaque white background.
        if (Build.VERSION.SDK_INT < 16) {
            //noinspection deprecation
            layout.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        } else {
            layout.setBackground(new ColorDrawable(0xffffffff));
        }

        setContentView(layout);

        getResources().getDimension(R.dimen.sb_action_bar_title_text_size);

        String profileName = getIntent().getCharSequenceExtra(EXTRA_PROFILE_NAME).toString();

        getSupportActionBar().z0(R.string.votes);
        getSupportActionBar().y0(profileName);
        getSupportActionBar().Y(true);
        getSupportActionBar().m0(true);

        // May be null if the extra is absent; the fragment then never starts a load in onStart.
        String sbCode = getIntent().getStringExtra(com.renlenix.spotbroslib.VoteHistoryActivity.EXTRA_SBCODE);

        Bundle args = new Bundle();
        args.putString(com.renlenix.spotbroslib.VoteHistoryActivity.VoteHistoryFragment.EXTRA_SBCODE, sbCode);

        // Runs on every creation; when attach returns a retained fragment, args are not applied to
        // it.
        voteFragment = com.renlenix.spotbroslib.VoteHistoryActivity.VoteHistoryFragment.attach(R.id.container, getSupportFragmentManager(), args);
    }


    /**
     * Notifies the base activity first, with null errors, and then the fragment, which only acts
     * on Online states.
     */
    public void dispatchNetworkState(NetworkState.TaskCallbackItem item, int requestCode) {
        super.onNetworkStateChanged(item, requestCode, null);

        if (voteFragment != null) {
            voteFragment.onNetworkStateChanged(item, requestCode, null);
        }
    }

    @Override
    public void onNetworkStateChanged(NetworkState.TaskCallbackItem item, int requestCode, List<String> errors) {
        // Only error-free changes are forwarded; a non-null errors list drops the event for both
        // the base class and the fragment.
        if (errors == null) {
            dispatchNetworkState(item, requestCode);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Because setRetainInstance is true, fields such as sbCode, loading and offlinePending survive
     * activity recreation, while the list view and adapter are rebuilt in createContentView.
     */
    public static class VoteHistoryFragment extends BaseFragment implements ResponseListener {

        private static final String RETAINED_TAG = "retained";

        public static final String EXTRA_SBCODE = "com.renlenix.spotbroslib.SBCODE";

        private LoadingListView listView;
        private VoteAdapter adapter;
        private String sbCode;
        /**
         * Created in the constructor, so posted Runnables run on the looper of the thread that
         * built the fragment rather than on the callback's thread.
         */
        private Handler handler;
        /**
         * True from loadVotes until a vote response arrives; onStart reapplies it to each new list
         * view.
         */
        private boolean loading;
        /**
         * Set when a request fails as Offline; the next Online state clears it and calls loadVotes
         * exactly once.
         */
        private boolean offlinePending;


        public static VoteHistoryFragment attach(int containerId, FragmentManager fragmentManager, Bundle args) {
            // If the fragment manager returns a fragment for RETAINED_TAG, that fragment is
            // returned as is and args are ignored; otherwise a new one gets args and is committed
            // under that tag.
            VoteHistoryFragment fragment = (VoteHistoryFragment) fragmentManager.b0(RETAINED_TAG);

            if (fragment == null) {
                fragment = new VoteHistoryFragment();
                fragment.setArguments(args);

                fragmentManager.j().g(containerId, fragment, RETAINED_TAG).q();
            }

            return fragment;
        }


        public VoteHistoryFragment() {
            super();

            setRetainInstance(true);
            handler = new Handler();
        }


        private void loadVotes() {
            setLoading(true);

            // The request carries this fragment under the key observer; the anonymous HashMap
            // subclass fills the map in its instance initializer.
            appContext.getServices().getNetwork().requestVotes(sbCode, new HashMap<String, Object>() {
                {
                    put("observer", com.renlenix.spotbroslib.VoteHistoryActivity.VoteHistoryFragment.this);
                }
            });
        }

        private void setLoading(boolean loading) {
            this.loading = loading;
            // listView must already exist, so this only works after createContentView has run.
            listView.setLoading(loading);
        }


        @Override
        protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Each new view gets an adapter with no data, so after recreation hasData is false and
            // onStart fetches the votes again unless a load is still running.
            adapter = new VoteAdapter(null);
            listView = new LoadingListView(getActivity());
            listView.setEmptyText(null);
            listView.setLoading(false);
            listView.setAdapter(adapter);

            return listView;
        }


        @Override
        public void onTaskProgress(TaskProgressData progressData) {

        }

        @Override
        public void onServiceEvent(final ServiceEvent event) {
            handler.post(new Runnable() {
                @Override
                public void run() {

                    // Only events of this one type are cast to VoteHistoryResponse and shown; any
                    // other event is ignored and leaves loading on.
                    if (event.getType() == 285212882) {
                        ArrayList<Vote> votes = ((VoteHistoryResponse) event).getVotes();
                        // Sorts the response's own list in place and then hands that same list to
                        // the adapter.
                        Collections.sort(votes, new VoteComparator());
                        adapter.setData(votes);
                        adapter.notifyDataSetChanged();
                        setLoading(false);
                    }

                }
            });
        }

        @Override
        public void onServiceEventUpdate(ServiceEvent update) {

        }

        @Override
        public void onErrorEvent(final NetworkState.TaskCallbackItem item, int code, ErrorInfo errorInfo) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Only the Offline item is handled: it marks a retry and switches the services
                    // offline, while loading keeps its current value.
                    switch (item) {
                        case Offline:
                            offlinePending = true;
                            appContext.getServices().setOnline(false);
                            break;
                    }
                }
            });
        }

        @Override
        public void onNetworkStateChanged(final NetworkState.TaskCallbackItem item, int code, List<String> details) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    switch (item) {
                        case Online:
                            // Reloads only after an earlier Offline failure, so repeated Online
                            // states do not start duplicate requests.
                            if (offlinePending) {
                                offlinePending = false;
                                loadVotes();
                            }
                            break;

                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Without arguments sbCode stays null, and onStart never loads.
            if (getArguments() != null) {
                sbCode = getArguments().getString(com.renlenix.spotbroslib.VoteHistoryActivity.VoteHistoryFragment.EXTRA_SBCODE);
            }
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // The retained fragment keeps its listView field after the view is destroyed; the next
            // createContentView replaces it.
            DefaultsUtils.clear(listView);
        }

        @Override
        public void onStart() {
            super.onStart();

            // Copies the retained loading flag onto the newly created list view.
            setLoading(loading);

            // Loads only when there is a code, no list yet and no request in flight; an empty list
            // still counts as data, so a result with zero votes is not fetched again.
            if (sbCode != null
                    && !adapter.hasData()
                    && !loading) {
                loadVotes();
            }
        }


        // Orders votes newest first; unparsable timestamps count as 0.
        private static class VoteComparator implements Comparator<Vote> {

            /**
             * Example: timestamps "200" and "100" give firstTime 200 > secondTime 100, so the
             * result is -1 and the first vote comes earlier; "abc", or null, throws
             * NumberFormatException, parses as 0 and sorts after both.
             */
            @Override
            public int compare(Vote first, Vote second) {
                long secondTime = 0L;
                long firstTime = 0L;
                try {
                    firstTime = Long.parseLong(first.getTimestamp());
                } catch (NumberFormatException e) {
                }
                try {
                    secondTime = Long.parseLong(second.getTimestamp());
                } catch (NumberFormatException e) {
                }
                if (firstTime < secondTime) {
                    return 1;
                }
                if (firstTime > secondTime) {
                    return -1;
                }
                return 0;
            }
        }


        private class VoteAdapter extends BaseAdapter {

            /**
             * Null until setData is called; getCount treats null as empty, but getItem needs a
             * non-null list.
             */
            private List<Vote> votes;


            public VoteAdapter(List<Vote> votes) {
                super();
                this.votes = votes;
            }


            public boolean hasData() {
                return votes != null;
            }

            public void setData(List<Vote> votes) {
                this.votes = votes;
            }

            @Override
            public int getCount() {
                return votes != null ? votes.size() : 0;
            }

            @Override
            public Vote getItem(int position) {
                return votes.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The position doubles as the id, so ids change whenever the list is replaced.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Vote item = getItem(position);

                VoteItemView view;
                // Recycled rows are cast back to VoteItemView, since this adapter only ever
                // creates that view type.
                if (convertView != null) {
                    view = (VoteItemView) convertView;
                } else {
                    view = new VoteItemView(parent.getContext());
                }

                view.loadImage(item.getImageUrl(), ImageLoader.getPlaceholder(7));
                // Shows first and last name joined by a single space.
                view.setName(item.getFirstName() + " " + item.getLastName());
                view.setVote(item.getVote());

                return view;
            }
        }
    }
}
