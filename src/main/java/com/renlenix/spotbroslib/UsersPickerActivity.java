/*
 * Lets the user pick members of a group, named by the code passed in EXTRA_SOURCE_GROUP_CODE, and
 * asks the API to make each picked member an admin. onCreateContent requests the member list and
 * passes a retained ObserverFragment as the "observer" parameter. The fragment's callbacks post
 * onto a Handler, fill the list with the members minus the current user, and show error dialogs.
 * Tapping a row toggles it between the list and a horizontal strip of chosen contacts. The OK menu
 * item sends one makeAdmin request per checked row, and sometimes a leave request. Each leave
 * completion counts down pendingCount, and the activity returns to MainActivity when the count
 * reaches zero.
 */
package com.renlenix.spotbroslib;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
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

import com.renlenix.api.core.ApiClient;
import com.renlenix.api.core.ResponseListener;
import com.renlenix.application.RenlenixApplication;
import com.renlenix.base.AppContext;
import com.renlenix.base.BaseActivity;
import com.renlenix.base.BaseFragment;
import com.renlenix.base.ThemeUtils;
import com.renlenix.database.CurrentUserSession;
import com.renlenix.utils.AppLog;
import com.renlenix.utils.DialogUtils;
import com.renlenix.utils.MemoryUtils;
import com.renlenix.utils.TaskProgressData;
import com.renlenix.utils.ViewUtils;

import client.sdk.net.NetworkState;
import client.sdk.service.model.base.ErrorInfo;
import client.sdk.service.model.base.ServiceEvent;
import client.sdk.service.model.groups.members.GroupMember;
import client.sdk.service.model.groups.members.GroupMemberMapper;
import client.sdk.service.model.groups.members.GroupPreferences;
import client.sdk.service.model.groups.tasks.events.AdminChangeFailedEvent;
import client.sdk.service.model.groups.tasks.events.AdminChangedEvent;
import client.sdk.service.model.groups.tasks.events.LeaveGroupFailedEvent;
import client.sdk.service.model.groups.tasks.events.MembersLoadFailedEvent;
import client.sdk.service.model.groups.tasks.events.MembersLoadedEvent;
import client.sdk.service.model.users.events.UsersResultEvent;
import client.sdk.ui.CheckedContactsAdapter;
import client.sdk.ui.ContactsListAdapter;
import client.sdk.ui.OnContactRemoveListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implements OnContactRemoveListener so that a removal from the chosen-contacts strip can be
 * reported through onRemoveContact, which then unchecks the same member in the list.
 */
public class UsersPickerActivity extends BaseActivity implements OnContactRemoveListener<GroupMember> {

	/**
	 * Intent extra key for the group code. It is read in onCreateContent and reused when this
	 * picker is restarted from the last-admin dialog.
	 */
	public static final String EXTRA_SOURCE_GROUP_CODE = "SourceGroupSBCode";
	private ListView listView;
	private EditText searchEditText;
	private View progressBar;
	private View listViewContainer;
    private RecyclerView contactsRecyclerView;
    /**
     * Holds the chosen members in tap order. Whether a member is in this adapter decides whether a
     * tap on its row adds it or removes it.
     */
    private CheckedContactsAdapter<GroupMember> contactsAdapter;

	private List<GroupMember> users;
	private ContactsListAdapter listAdapter;

	private ObserverFragment observer;
	/**
	 * Starts true and is carried across recreation through onSaveInstanceState under the key
	 * "loadedFirstTime".
	 */
	private boolean loadedFirstTime = true;

	private String sourceGroupCode;
    /**
     * Maps each makeAdmin task id to the user code that request targets. One entry is added per
     * request.
     */
    private HashMap<Long, String> pendingNames = new HashMap<Long, String>();

    private View rootView;

    /**
     * Static, so the count is shared by every instance of this activity and survives recreation.
     * makeSelectedAdmins sets it and finishWhenAllLeft decrements it.
     */
    private static AtomicInteger pendingCount = new AtomicInteger();

	/**
	 * Runs from the OK menu item. With nothing checked it only shows a message and sends no
	 * request. Otherwise pendingCount becomes the number of checked codes. For example, three
	 * selected users give 3, so three leave completions are needed before finishWhenAllLeft
	 * returns to MainActivity.
	 */
	private void makeSelectedAdmins() {
		List<String> selectedUsers = getCheckedUserCodes();
		if (selectedUsers.isEmpty()) {
			showMessage(getString(R.string.select_admin_empty));
			return;
		}

        pendingCount.set(selectedUsers.size());
		for (String userCode : selectedUsers) {
			// Each request gets its own params map carrying the observer, so the result events for
			// this admin change are delivered to ObserverFragment.
			HashMap<String, Object> params = new HashMap<String, Object>() {{
				put("observer", observer);
			}};
			Long taskId = appContext.getApiClient().getGroups().makeAdmin(sourceGroupCode, userCode, params);
            pendingNames.put(taskId, userCode);
		}
        // When GroupPreferences reports that the group is being left, the leave request goes out
        // right after the admin requests without waiting for their results. A successful
        // AdminChangedEvent also calls leaveGroup.
        if (GroupPreferences.isLeavingGroup()) {
            leaveGroup();
        }
	}

    /**
     * The position indexes listAdapter, so it must be below listAdapter.getCount().
     */
    private String getUserCodeAt(int position) {
        return listAdapter.getItem(position).getUser().getCode();
    }

	/**
	 * Gets list of the selected users' codes
	 */
	private List<String> getCheckedUserCodes() {
		List<String> checkedUserCodes = new ArrayList<String>();
		// The ListView's own multiple-choice state is the source of truth here, not the
		// chosen-contacts strip. Positions never checked read as false, and rows whose user code
		// is null are skipped.
		SparseBooleanArray listCheckedState = listView.getCheckedItemPositions();
		for (int i = 0; i < listAdapter.getCount(); i++) {
			if (listCheckedState.get(i)) {
				String userCode = getUserCodeAt(i);
				if (userCode != null) {
					checkedUserCodes.add(userCode);
				}
			}
		}
		return checkedUserCodes;
	}

	private void initViews() {
		progressBar = findViewById(R.id.progressBar);
		listViewContainer = findViewById(R.id.listViewContainer);

		listView = (ListView) findViewById(R.id.listView);
		// In multiple-choice mode the ListView flips a row's checked state on each click, before
		// the click listener below runs.
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setEmptyView(findViewById(android.R.id.empty));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long preId) {

                GroupMember contact = (GroupMember) listView.getItemAtPosition(position);
                if (!contactsAdapter.isChecked(contact)){
                    // Clearing the search text fires the TextWatcher with an empty string, which
                    // resets the filter so the full list shows again.
                    searchEditText.setText("");
                    contactsAdapter.addContact(contact);
                    contactsRecyclerView.C1(contactsAdapter.getItemCount() - 1);
                    // The adapter's checked mark is kept in step with contactsAdapter: marked on
                    // add, unmarked on removal.
                    listAdapter.markChecked(contact.getUser().getCode());
                } else {
                    contactsAdapter.removeContact(contact);
                    listAdapter.unmarkChecked(contact.getUser().getCode());
                }
            }
        });

		listAdapter = new ContactsListAdapter(this, 1, listView);
		listView.setAdapter(listAdapter);

		searchEditText = (EditText) findViewById(R.id.searchEditText);
		searchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// When the adapter gives no filter, typing leaves the list unchanged.
				Filter filter = listAdapter.getFilter();
				if (filter != null) {
					filter.filter(s);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

        contactsRecyclerView = (RecyclerView) findViewById(R.id.listContactsChecked);
        // Must run after contactsRecyclerView is found, because initContactsList attaches the
        // adapter and layout manager to it.
        initContactsList();
	}

    private void initContactsList() {
        // The strip starts empty and grows only through taps on list rows.
        contactsAdapter = new CheckedContactsAdapter<GroupMember>(this, new ArrayList<GroupMember>(), R.layout.row_contact_checked, RowBinders.CHECKED_CONTACT);
        contactsRecyclerView.setAdapter(contactsAdapter);
        // Horizontal and not reversed, so the newest chosen contact sits at the end, where the
        // click listener scrolls to itemCount - 1.
        LinearLayoutManager layoutManager = new LinearLayoutManager(RenlenixApplication.getAppContext(), LinearLayoutManager.HORIZONTAL, false);
        contactsRecyclerView.setLayoutManager(layoutManager);
    }

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
        // Kept in a field so that onDestroy can unbind the same view tree.
        rootView = getLayoutInflater().inflate(R.layout.contact_picker_fragment, null);
		ViewUtils.applyFonts(rootView);
        ViewUtils.applyColors(rootView);
		setContentView(rootView);

        if (getSupportActionBar() != null) {
			getSupportActionBar().z0(R.string.select_admin);
			getSupportActionBar().Y(true);
		}

		// getStringExtra gives null when the extra is absent. The value is passed as-is to
		// loadMembers, makeAdmin and leaveGroup.
		sourceGroupCode = getIntent().getStringExtra(EXTRA_SOURCE_GROUP_CODE);
		handler = new Handler();
		initViews();

		if (savedInstanceState != null) {
			loadedFirstTime = savedInstanceState.getBoolean("loadedFirstTime");
		}

		// The result stays RESULT_CANCELED; onBackPressed sets it again.
		setResult(RESULT_CANCELED);
        setSupportProgressBarIndeterminateVisibility(false);

		// The observer is created and attached before loadMembers is called, so any callback
		// already has an activity to update.
		observer = new ObserverFragment();
		observer.attach(this);
		HashMap<String, Object> params = new HashMap<String, Object>() {{
			put("observer", observer);
		}};
		AppContext.getInstance().getApiClient().getGroups().loadMembers(sourceGroupCode, params);

        Window window = getWindow();
        // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS are what let
        // setStatusBarColor take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ThemeUtils.getStatusBarColor(this));
	}

	@Override
	public void onRemoveContact(@h0 GroupMember item, View view) {
        contactsAdapter.removeContact(item);
        listAdapter.unmarkChecked(item.getUser().getCode());
        // Three structures track a choice: the strip, the adapter's marks and the ListView's
        // checked positions. Clearing the ListView check is what stops getCheckedUserCodes from
        // still returning the removed member.
        int position = listAdapter.indexOf(item);
		listView.setItemChecked(position, false);
	}

    /**
     * Receives API callbacks for the member load, admin change and leave requests.
     * setRetainInstance(true) keeps it across configuration changes. Every callback posts its work
     * to a Handler created in the constructor, so it touches the attached activity's private
     * fields on the thread that built the fragment.
     */
    public static final class ObserverFragment extends BaseFragment implements ResponseListener {
		private UsersPickerActivity activity;
		private Handler handler;

		public ObserverFragment() {
			setRetainInstance(true);
			handler = new Handler();
		}

		/**
		 * Must be called before any callback runs, since each posted runnable dereferences
		 * activity.
		 */
		public void attach(@h0 UsersPickerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onTaskProgress(TaskProgressData progress) {
		}

		@Override
		public void onConnectionError(final NetworkState.Status event, final int errorCode, final ErrorInfo errorInfo) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// An error is shown only for Offline or EventFailed with error code 285212741;
					// every other status or code is ignored.
					switch (event) {
					case Offline:
					case EventFailed:
						if (errorCode == 285212741) {
								activity.showError(activity.getString(R.string.error_connection_leaving_spot, activity.getString(R.string.group_chat_name)), true);

						}
						break;
					default:
						break;
					}
				}
			});
		}

            @Override
            public void onContactsLoaded(final ServiceEvent event) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					int eventType = event.getType();
					switch (eventType) {
					// This event type is cast to UsersResultEvent. Its users are converted with
					// GroupMember.fromUsers and then take the same path as a members-loaded event.
					case 285212736:
                        activity.progressBar.setVisibility(View.GONE);
                        UsersResultEvent usersGroupsEvent = (UsersResultEvent) event;
                        List<GroupMember> users = GroupMember.fromUsers(usersGroupsEvent.getUsers());
                        updateContacts(users);
						break;
                        // Counted as a finished leave, the same as event type 536871035.
                        case 285212860:
                            finishWhenAllLeft();
                            break;
					default:
						break;
					}
				}
			});
		}

		@Override
		public void onEventReceived(final ServiceEvent event) {
			AppLog.debug("UsersPickerActivity event: " + event.getDescription());
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Dialogs in this handler use the attached activity field, as do the other
					// cases.
					final UsersPickerActivity hostActivity = activity;
					switch (event.getType()) {
					// Hides the progress bar and fills the list from MembersLoadedEvent.
					// updateContacts drops the current user first.
					case 536870993:
						activity.progressBar.setVisibility(View.GONE);
						MembersLoadedEvent allUsersResultEvent = (MembersLoadedEvent) event;
						List<GroupMember> users = GroupMemberMapper.toGroupMembers(allUsersResultEvent.getResult().getMembers());
						updateContacts(users);
						break;
					case 536870994:
						// On a failed load the progress bar is left visible and only an error
						// dialog is shown.
						MembersLoadFailedEvent allUsersFailedEvent = (MembersLoadFailedEvent) event;
						String errorTitle = allUsersFailedEvent.getResult().getTitle();
						DialogUtils.showDialog(hostActivity, DialogUtils.createErrorDialog(hostActivity, allUsersFailedEvent.getResult().getErrorCode(), errorTitle, allUsersFailedEvent.getResult().getMessage()));
						break;
                        case 536871035:
                            finishWhenAllLeft();
                            break;
                            case 536871036:
                                LeaveGroupFailedEvent deleteFailed = (LeaveGroupFailedEvent)event;
                                errorTitle = deleteFailed.getResult().getTitle();
                                int errorCode = deleteFailed.getResult().getErrorCode();
                                String errorMessage = deleteFailed.getResult().getMessage();
                                // the last admin has to pick a new admin before leaving
                                if (errorCode == 15) {
                                    String message = hostActivity.getString(R.string.permission_denied_leave_group_last_admin);
                                    // One listener serves both buttons. Only the positive button
                                    // starts a fresh picker for the same group; the neutral button
                                    // just dismisses.
                                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                                Intent intent = new Intent(RenlenixApplication.getAppContext(), UsersPickerActivity.class);
                                                intent.putExtra(UsersPickerActivity.EXTRA_SOURCE_GROUP_CODE, hostActivity.sourceGroupCode);
                                                hostActivity.startActivity(intent);
                                            }
                                        }
                                    };
                                    new AlertDialog.Builder(hostActivity).setMessage(message).setPositiveButton(R.string.make_new_admin, listener)
                                            .setNeutralButton(android.R.string.cancel, listener).show();
                                } else {
                                    DialogUtils.showDialog(hostActivity, DialogUtils.createErrorDialog(hostActivity, deleteFailed.getResult().getErrorCode(), errorTitle, errorMessage));
                                }
                                break;
                            case 536870999:
                                AdminChangedEvent deleteCalled = (AdminChangedEvent) event;
                                // A successful admin change starts the leave request. An
                                // unsuccessful outcome does nothing here.
                                if (deleteCalled.getOutcome().isSuccessful()) {
                                    activity.leaveGroup();
                                }
						break;
					case 536871000:
						// A failed admin change shows the server's error dialog and leaves
						// pendingCount unchanged.
						AdminChangeFailedEvent adminFailed = (AdminChangeFailedEvent) event;
						errorTitle = adminFailed.getResult().getTitle();
						DialogUtils.showDialog(hostActivity, DialogUtils.createErrorDialog(hostActivity, adminFailed.getResult().getErrorCode(), errorTitle, adminFailed.getResult().getMessage()));
						break;
					default:
						break;
					}
				}
			});
		}

        /**
         * Finishes only when decrementAndGet yields exactly zero. With pendingCount at 2, the
         * first call leaves 1 and does nothing, and the second reaches 0 and returns to
         * MainActivity.
         */
        private void finishWhenAllLeft() {
            if (pendingCount.decrementAndGet() == 0) {
                Intent intent = new Intent(RenlenixApplication.getAppContext(), MainActivity.class);
                // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity in the task to the
                // front and closes the activities above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
                activity.finish();
                AppLog.debug("finish activity to comeback to MainActivity");
            }
        }

		/**
		 * Finds the first member whose code equals the current user's code; TextUtils.equals
		 * treats two nulls as equal. That member is removed. For example, [A, me, B] gives index 1
		 * and the list becomes [A, B]. activity.users and allUsers are the same list, so setItems
		 * sees the removal.
		 */
		private void updateContacts(List<GroupMember> allUsers) {
			activity.users = allUsers;

			CurrentUserSession currentUser = new CurrentUserSession(null);
			boolean found = false;
			int i = 0;
			int index = -1;
			while ((i < activity.users.size()) && !found) {
				if (TextUtils.equals(activity.users.get(i).getUser().getCode(), currentUser.getUserCode())) {
					found = true;
					index = i;
				}
				i++;
			}

			if (index != -1) {
				activity.users.remove(index); // the current user is not offered as a candidate
			}
			activity.listAdapter.setItems(allUsers);
			activity.listAdapter.notifyDataSetChanged();
		}
	}

    @Override
    public void onBackPressed() {
        // Back navigation always reports RESULT_CANCELED to the caller.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.contact_picker_activity, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		MemoryUtils.unbindViews(rootView);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int id = item.getItemId();
		// OK starts the admin requests. Home finishes without changing the result.
		if (id == R.id.ok) {
			makeSelectedAdmins();
			return true;
		} else if (id == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Forces the OK item visible every time the menu is prepared.
		menu.findItem(R.id.ok).setVisible(true);
		return true;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putBoolean("loadedFirstTime", loadedFirstTime);
	}

    /**
     * Called from makeSelectedAdmins and from a successful AdminChangedEvent. The observer in
     * params receives the leave events that drive finishWhenAllLeft.
     */
    public void leaveGroup() {
        ApiClient mp = appContext.getApiClient();
        HashMap<String, Object> params = new HashMap<String, Object>() {{
            put("observer", observer);
        }};

        long taskId = mp.getGroups().leaveGroup(sourceGroupCode, params);
        // Tasks are watched only when leaveGroup returns an id other than -1.
        if (taskId != -1) {
            watchTasks(mp.getTaskManager());
        }
    }
}
