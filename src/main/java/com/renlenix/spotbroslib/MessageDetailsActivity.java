/*
 * Shows the events tied to one message, with an optional snapshot image, as a list that a progress
 * bar replaces while loading. A retained headless fragment asks the event service for the events,
 * receives the response callbacks, and keeps the snapshot and event lists so a recreated activity
 * can show them without a new request. Results reach the adapter on the UI thread, and loading is
 * cleared there. Coming back online starts another load.
 */
package com.renlenix.spotbroslib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentManager;

import com.renlenix.api.core.ResponseListener;
import com.renlenix.base.BaseActivity;
import com.renlenix.base.BaseFragment;
import com.renlenix.base.ThemeUtils;
import com.renlenix.utils.ErrorMessageUtils;
import com.renlenix.utils.TaskProgressData;

import engine.common.adapters.EventsAdapter;
import engine.common.api.model.data.entries.EventEntry;
import engine.common.api.model.data.responses.EventsResponse;
import engine.common.api.model.events.ErrorInfo;
import engine.common.api.model.events.ServiceEvent;
import engine.common.api.model.protocol.messages.responses.LocationEventResponse;
import engine.common.api.model.protocol.messages.responses.SnapshotEventResponse;
import engine.common.api.model.protocol.parsers.EventParser;
import engine.common.state.network.TaskCallbackItem;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class MessageDetailsActivity extends BaseActivity {

	public final static String EXTRA_MESSAGE_ID = "com.renlenix.spotbroslib.messageId";
	public final static String EXTRA_SNAPSHOT_FILE = "com.renlenix.spotbroslib.messageSnapshotFile";
	public final static String EXTRA_IS_OWN = "com.renlenix.spotbroslib.isOwn";

	/**
	 * While true, onPrepareOptionsMenu returns false, so the menu is hidden during loading.
	 */
	private boolean loading;
	private ProgressBar progressBar;
	private ListView detailsList;
	private EventsAdapter adapter;
	private MessageDetailsObserver observerFragment;

	/**
	 * Found or created under TAG, and retained across configuration changes through
	 * setRetainInstance, so its cached events and snapshot outlive the activity that created it.
	 */
	public static class MessageDetailsObserver extends BaseFragment implements ResponseListener {
		private static final String TAG = "EventResponseObserver";

		private MessageDetailsActivity activity;
		private List<EventEntry> ownEvents;
		private List<EventEntry> otherEvents;
		private Bitmap snapshot;

		/**
		 * When both lists exist, any other-event whose id also appears in own events is removed;
		 * for example own [B] and other [A, B, C] leave other [A, C]. Both lists are then sorted
		 * by title in reverse case-insensitive order, so other becomes [C, A].
		 */
		private void updateEvents(final List<EventEntry> ownEvents, final List<EventEntry> otherEvents) {
			if (ownEvents != null && otherEvents != null) {
				for (int j = 0; j < ownEvents.size(); j++) {
					// Walking i downward keeps indexes that have not been visited yet valid after
					// a removal.
					for (int i = otherEvents.size() - 1; i >= 0; i--) {
						if (otherEvents.get(i).getId().equals(ownEvents.get(j).getId())) {
							otherEvents.remove(i);
						}
					}
				}
			}
			class ReverseTitleComparator implements Comparator<EventEntry> {
				@Override
				public int compare(EventEntry lhs, EventEntry rhs) {
					return rhs.getTitle().compareToIgnoreCase(lhs.getTitle());
				}
			};
			ReverseTitleComparator comparator = new ReverseTitleComparator();
			Collections.sort(ownEvents, comparator);
			Collections.sort(otherEvents, comparator);
			this.ownEvents = ownEvents;
			this.otherEvents = otherEvents;
			// The activity reference is captured now because onDetach can clear the field before
			// the posted runnable runs.
			final MessageDetailsActivity activity = this.activity;
			if (activity != null) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						activity.adapter.setEvents(snapshot, ownEvents, otherEvents);
						activity.adapter.notifyDataSetChanged();
						activity.setLoading(false);
					}
				});
			}
		}

		private static MessageDetailsObserver getOrCreate(FragmentManager fragmentManager) {
			MessageDetailsObserver fragment = (MessageDetailsObserver) fragmentManager.findFragmentByTag(TAG);
			if (fragment == null) {
				fragment = new MessageDetailsObserver();
				fragmentManager.j().k(fragment, TAG).q();
			}
			return fragment;
		}

		/**
		 * Clearing the cache makes the next fetchEvents send a new request instead of replaying.
		 */
		void clearEvents() {
			this.ownEvents = null;
			this.otherEvents = null;
		}

		/**
		 * Cached lists are replayed straight away; otherwise events are requested from the service
		 * with this fragment as observer. With no appContext, nothing is requested and loading
		 * stays on.
		 */
		void fetchEvents(String snapshotFileName, String messageId) {
			if (snapshot == null) {
				// A decode that fails leaves the snapshot null, so the decode is tried again on
				// the next call.
				snapshot = BitmapFactory.decodeFile(snapshotFileName);
			}
			if (this.ownEvents != null || this.otherEvents != null) {
				updateEvents(this.ownEvents, this.otherEvents);
			} else if (appContext != null) {
				appContext.getClient().getEventService().requestEvents(messageId, new HashMap<String, Object>() {{
					put("observer", MessageDetailsObserver.this);
				}});
			}
		}

		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
			this.activity = (MessageDetailsActivity) activity;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Keeps this instance, and its lists and bitmap, across activity recreation.
			setRetainInstance(true);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			this.activity = null;
		}

		@Override
		public void onDetach() {
			super.onDetach();
			this.activity = null;
		}

		@Override public void onTaskProgress(TaskProgressData progressData) {

		}

		/**
		 * Only the Offline operation with this event type marks the client disconnected; every
		 * other error is ignored.
		 */
		@Override public void onErrorEvent(TaskCallbackItem operation, int systemEventType, ErrorInfo errorInfo) {
			switch (operation) {
			case Offline:
				switch (systemEventType) {
				case 285212889:
					appContext.getClient().setConnected(false);
					break;
				}
				break;
			}
		}

		@Override public void onMessageEvent(ServiceEvent event) {
			// Uses getActivity() rather than the cached field, so it reflects whatever activity is
			// attached at delivery time.
			MessageDetailsActivity activity = (MessageDetailsActivity) getActivity();
			switch (event.getEventType()) {
				// This event only shows a message built from the response and does not update the
				// list, so loading is left as it was.
				case 536870973:
					LocationEventResponse eventResponse = (LocationEventResponse) event;
					ErrorMessageUtils.show(activity,
							ErrorMessageUtils.buildMessage(
								activity,
								eventResponse.getEvents().getSnapshotPath(),
								eventResponse.getEvents().getOwnEvents(),
								eventResponse.getEvents().getOtherEvents()
							));
					break;
				case 536870972:
					// Raw event lists are parsed first, then go through the same dedupe, sort and
					// display path.
					SnapshotEventResponse response = (SnapshotEventResponse) event;
					updateEvents(
							EventParser.parseEvents(response.getEvents().getOwnEvents()),
							EventParser.parseEvents(response.getEvents().getOtherEvents()));
					break;
			}
		}


		@Override public void onConnectionEvent(ServiceEvent event) {
			switch (event.getEventType()) {
			case 285212890:
				EventsResponse response = (EventsResponse) event;
				updateEvents(response.getOwnEvents(), response.getOtherEvents());
				break;
			}
		}

	}


	/**
	 * Shows the progress bar and fetches from the intent's snapshot file and message id, both
	 * posted to the UI thread; this runs on create and whenever the client reports Online.
	 */
	private void loadMessageDetails() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setLoading(true);
				observerFragment.fetchEvents(
					getIntent().getStringExtra(EXTRA_SNAPSHOT_FILE),
					getIntent().getStringExtra(EXTRA_MESSAGE_ID));
			}
		});
	}

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_message_details);

		adapter = new EventsAdapter(
				this,
				getIntent().getBooleanExtra(EXTRA_IS_OWN, false));

		detailsList = (ListView) findViewById(R.id.detailsList);
		detailsList.setAdapter(adapter);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		getSupportActionBar().Y(true);
		// After recreation the retained fragment is returned, so fetchEvents can replay its cached
		// lists.
		observerFragment = MessageDetailsObserver.getOrCreate(getSupportFragmentManager());
		loadMessageDetails();

		Window window = getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(ThemeUtils.getStatusBarColor(this));
	}

	/**
	 * Switches between list and progress bar and invalidates the menu so onPrepareOptionsMenu
	 * reads the new flag.
	 */
	void setLoading(boolean loading) {
		this.loading = loading;
		if (loading) {
			detailsList.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			detailsList.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
		}
		invalidateOptionsMenu();
	}

	@Override
	public void onListUpdated(final TaskCallbackItem operation, final int systemEventType, List<String> listIds) {
		super.onListUpdated(operation, systemEventType, listIds);
		switch (operation) {
		case Online:
			// A reconnect reloads; with cached lists this just redraws them without a network
			// request.
			loadMessageDetails();
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_message_details, menu);
		return true;
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override public boolean onPrepareOptionsMenu(Menu menu) {
		// Returning false hides the options menu while loading.
		return !loading;
	}
}
