/*
 * Runs the chat screen: it builds the action-bar title view and search view, fills in the open
 * conversation's details, and starts the pickers that attach images, audio, contacts, locations
 * and cloud files. Nearly every method reads `chatFragment.conversation` (sbCode, chatType,
 * windowTitle, avatarUrl), so `chatFragment` must be assigned before `createActionBarView`,
 * `configureChat`, `createSearchActionView` or `initChatView` runs. `configureChat` either reloads
 * a conversation already held by the fragment or fills its metadata from the local cache and
 * starts a `ChatLoader`. Pickers return through `startActivityForResult` with the request codes
 * declared below, and the audio, camera, image and contact pickers first refuse while an
 * attachment is still processing. `releaseChatResources` cancels and empties the fragment's four
 * pending send-task lists.
 */
package com.renlenix.spotbroslib;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renlenix.application.PermissionRequester;
import com.renlenix.application.RenlenixApplication;
import com.renlenix.base.AppContext;
import com.renlenix.base.BaseActivity;
import com.renlenix.base.ChatSession;
import com.renlenix.base.ImageSource;
import com.renlenix.base.ThemeUtils;
import com.renlenix.database.CurrentUserSession;
import com.renlenix.database.GroupCacheData;
import com.renlenix.database.UserCacheData;
import com.renlenix.fragments.ApplicationBrowserFragment;
import com.renlenix.fragments.ApplicationSettingsFragment;
import com.renlenix.fragments.chat.ChatOptionsFragment;
import com.renlenix.spotbroslib.panel.LateralPanel;
import com.renlenix.spotbroslib.voice.VoiceInputController;
import com.renlenix.spotbroslib.voice.VoiceRecorder;
import com.renlenix.spotbroslib.volley.DiskCache;
import com.renlenix.spotbroslib.volley.ImageLoader;
import com.renlenix.spotbroslib.volley.ProfilePictureImageView;
import com.renlenix.utils.ActivityCallbacks;
import com.renlenix.utils.AppLog;
import com.renlenix.utils.BitmapUtils;
import com.renlenix.utils.EventNotifier;
import com.renlenix.utils.FileUriPair;
import com.renlenix.utils.StringUtils;
import com.renlenix.views.ApplicationChatButton;
import com.renlenix.views.ChatPanel;
import com.renlenix.ui.views.SimpleSearchView;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.m_2;
import com.yanzhenjie.album.api.widget.Widget;

import app.core.chat.ChatSearchAdapter;
import app.core.chat.loader.ChatLoader;
import app.core.dialogs.AppDialog;
import app.core.dialogs.LoadingDialog;
import app.core.events.ChatEventListener;
import app.core.events.TaskListener;
import app.core.protocol.client.api.config.ServerSettings;
import app.core.protocol.client.api.model.chat.ChatInfo;
import app.core.search.SearchResultView;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The activity implements many listener interfaces itself, so it passes `this` as the callback
 * target, for example to `ChatLoader.load` and to `ChatSearchAdapter`.
 */
@SuppressLint("ParserError")
public class ChatActivity extends BaseActivity
		implements ActivityCallbacks,
		ChatEventListener, TaskListener, EventNotifier.Listener, MediaRecorder.OnErrorListener,
		MediaRecorder.OnInfoListener, MediaPlayer.OnErrorListener,
		ChatPanel.Listener, ApplicationBrowserFragment.Listener, ChatOptionsFragment.Listener,
		View.OnClickListener {

	/**
	 * In `updateNavigationSelection`, BACK and FORWARD match none of the four buttons, so passing
	 * either one deselects them all.
	 */
	private enum NavAction {
		BACK, FORWARD, HOME, INBOX, COMPOSE, SETTINGS
	}

	public static final int MAX_SELECTED_IMAGES = 10;

	public static final int MAX_RECENT_CHATS = 5;

	public static final int MAX_MULTI_PICK = 10;

	private static final int STATE_IDLE = 0;

	private static final int STATE_SENDING = 1;

	/**
	 * Request codes for `startActivityForResult`. The pickers below pass the matching literals (4
	 * for images, 8 for audio, 9 for location, 13 for cloud) rather than these names, so a changed
	 * value must also be changed at those calls.
	 */
	private static final int REQUEST_CODE_PICK_IMAGES = 4;

	private static final int REQUEST_CODE_CAMERA = 5;

	private static final int REQUEST_CODE_VIDEO = 6;

	private static final int REQUEST_CODE_CONTACT = 7;

	private static final int REQUEST_CODE_PICK_AUDIO = 8;

	/**
	 * Both location pickers share this code and differ only in their "locationType" extra (1 for
	 * sharing, 0 for searching).
	 */
	private static final int REQUEST_CODE_LOCATION = 9;

	private static final int REQUEST_CODE_FILE = 10;

	private static final int REQUEST_CODE_SPOT = 11;

	private static final int REQUEST_CODE_GALLERY = 12;

	private static final int REQUEST_CODE_CLOUD = 13;

	private static final int REQUEST_CODE_SETTINGS = 14;

	private static final int REQUEST_CODE_SEARCH = 15;

	public static final int RESULT_CODE_SENT = 17;

	public static final int RESULT_CODE_CANCELLED = 18;

	public static final int RESULT_CODE_CHANGED = 19;

	public static final int RESULT_CODE_DELETED = 20;

	private static final int ATTACH_REQUEST_CODE = 2;

	public static final String EXTRA_SB_CODE = "sbcode";

	public static final String EXTRA_CHAT_TYPE = "chatType";

	private static final String EXTRA_MESSAGE = "message";

	protected static final int TYPING_DELAY_MS = 2000;

	protected static final int SCROLL_DELAY_MS = 500;

	private static final String PREF_LAST_WHITE_LIST_TIME = "time_last_white_list";

	private static final String TAG_APPLICATION_BROWSER = "ApplicationBrowser";

	private static final String TAG_APPLICATION_SETTINGS = "ApplicationSettings";

	private static final int HIDE_DELAY_MS = 2000;

	private static final int SHOW_DELAY_MS = 4000;

	private static final boolean DEBUG_ENABLED = false;

	/**
	 * These static fields are shared by every `ChatActivity` instance in the process, not held per
	 * screen.
	 */
	static int pendingLoadCount;

	static int pendingSaveCount;

	static int currentFirstPosition;

	/**
	 * An `AtomicBoolean` allows a check-and-set on the shown flag without a separate lock.
	 */
	private static final AtomicBoolean dialogShown = new AtomicBoolean(false);

	static boolean chatInForeground = false;
	private ApplicationSettingsFragment applicationSettingsFragment;
	private PopupWindow popupWindow;
	private boolean chatVisible;
	private String audioFilePath;
	private String currentUserId;
	private MediaRecorder audioRecorder;
	private ChatInfo chatInfo;
	private Animation fadeInAnimation;
	private Animation fadeOutAnimation;
	private VoiceInputController voiceInputController;
	private VoiceRecorder voiceRecorder;
	private String draftMessage;
	private String draftText;
	private Animation slideInAnimation;
	private Animation disappearAnimation;
	private View attachButton;
	private View footerView;
	private LateralPanel lateralPanel;
	private ProgressBar loadingProgressBar;
	ProgressBar auxiliaryProgressBar;
	private TextView statusTextView;
	private NotificationManager notificationManager;
	AppContext appComponent;
	private ChatSession chatSession;
	private AppDialog pendingDialog;
	private com.handmark.pulltorefresh.library.ResizableListView messageList;
	private PullToRefreshListView chatListView;
	private ConstraintLayout rootLayout;
	private View clickOverlay;
	private String pendingAttachmentPath;
	private SearchResultView recentSearchView;
	private String phoneNumber;
	private TextView titleView;
	private List<Integer> selectedPositions;
	public ProfilePictureImageView actionBarAvatar;
	private boolean backgroundLoaded;
	public ProfilePictureImageView actionBarBackButton;
	public TextView actionBarSubtitle;
	public String chatTitle;
	private EmojiEditText messageInput;
	public String currentSubtitle;
	private CardView sendCard;
	/**
	 * Package-visible and read by most methods here through its `conversation`. It must be set
	 * before any of the view-building or chat-setup methods are called.
	 */
	ChatFragment chatFragment;
	private ImageButton emojiButton;
	/**
	 * Holds the last background id that loaded successfully; a failed load leaves it unchanged.
	 */
	private String backgroundImagePath;
	private ImageButton attachButton2;
	private FileUriPair pendingAttachment;
	private ImageView backgroundImage;
	private boolean isRestoringState;
	/**
	 * Written by `loadChatBackground`; it can be null after both lookups fail.
	 */
	private Bitmap backgroundBitmap;
	protected boolean isActive;
	private ChatPanel chatPanel;
	private View anchorView;
	private ApplicationBrowserFragment applicationBrowserFragment;
	private LoadingDialog progressDialog;
	private ApplicationChatButton backButton;
	private m_2 emojiPopup;
	private ApplicationChatButton forwardButton;
	private ViewGroup chatContainer;
	private ApplicationChatButton homeButton;
	private ApplicationChatButton inboxButton;
	private ApplicationChatButton settingsButton;
	private ApplicationChatButton composeButton;
	/**
	 * Built with a null argument; `openCloudPicker` reads the current user's sbcode from it.
	 */
	private final CurrentUserSession database = new CurrentUserSession(null);
	private boolean autoScroll = true;
	/**
	 * Chooses the picker in `pickImages`: true uses the system multi-select PICK intent, false
	 * uses the album library picker.
	 */
	private boolean canPickFromGallery = false;
	private boolean isAtBottom = false;
	private boolean isKeyboardShown = false;
	private boolean isLocationSharing = false;
	private int maxContentHeight = 0;
	private boolean attachmentRequested = false;
	/**
	 * Bound explicitly to the main looper, so work posted here runs on the UI thread whichever
	 * thread posts it.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	private Calendar startCalendar = Calendar.getInstance();
	private Calendar endCalendar = Calendar.getInstance();
	private int lastScrollPosition = -1;
	/**
	 * The no-argument `Handler` binds to the looper of the thread that creates the activity, which
	 * is the main thread. That is why permission callbacks post through it before touching views.
	 */
	private Handler uiHandler = new Handler();
	/**
	 * `hideStatusText` clears every callback and message on this handler, so anything scheduled on
	 * it is dropped when the status text hides.
	 */
	private Handler hideHandler = new Handler();
	private int openedPanelIndex = -1;
	private boolean enterSendsMessage = false;
	private boolean backgroundLoading = false;
	private boolean isSearchFocused = false;

	private long lastActivityTime = 0L;

	/**
	 * Passing a null token removes all pending callbacks and messages, so a delayed show or hide
	 * queued earlier cannot fire after this call. It then clears `currentUserId`, plays the
	 * fade-out and sets the view to 8 (`View.GONE`).
	 */
	private void hideStatusText() {
		hideHandler.removeCallbacksAndMessages((Object) null);
		currentUserId = null;
		statusTextView.startAnimation(fadeOutAnimation);
		statusTextView.setVisibility(8);
	}

	/**
	 * Each button is selected only when the action matches it, so at most one of the four is
	 * selected after this call.
	 */
	private void updateNavigationSelection(NavAction action) {
		homeButton.setSelected(action == NavAction.HOME);
		inboxButton.setSelected(action == NavAction.INBOX);
		settingsButton.setSelected(action == NavAction.SETTINGS);
		composeButton.setSelected(action == NavAction.COMPOSE);
	}

	/**
	 * Fallback image picker used when `canPickFromGallery` is false. It applies the gallery string
	 * and the theme's primary colour to the widget, passes the picked list to `onImagesPicked`,
	 * and leaves the second callback empty.
	 */
	private void openImagePicker() {
		Widget widget = Widget.k(this).p(R.string.gallery).r(ThemeUtils.getPrimaryColor(this))
				.o(ThemeUtils.getPrimaryColor(this)).m(-1, -1).k();
		((com.yanzhenjie.album.i.l_2) ((com.yanzhenjie.album.i.l_2) com.yanzhenjie.album.b.n(this)
				.a()).f(false).g(3)
				.k(10).b(list -> onImagesPicked(list))).a(
				result -> {}
				).d(widget).c();
	}

	/**
	 * Resolves `backgroundId` in two steps. First it tries `loadBitmap` at the requested size; if
	 * that returns null, it strips every '#' (for example "#12" becomes "12") and decodes the
	 * bundled resource from `getChatBackgroundRes`. A `NumberFormatException` from that lookup
	 * leaves the bitmap null, which shows the "could not load" message. A null id shows the
	 * default light-blue preview. Any other exception is only logged.
	 */
	private void loadChatBackground(String backgroundId, int width, int height) {
		try {
			if (backgroundId != null) {
				this.backgroundBitmap = BitmapUtils
						.loadBitmap(backgroundId, width, height);
				if (this.backgroundBitmap == null) {
					try {
						String colorId = backgroundId.replace("#", "");
						this.backgroundBitmap = BitmapUtils.decodeResource(RenlenixApplication
										.getAppContext().getResources(),
								this.getChatBackgroundRes(colorId), width, height);
					} catch (NumberFormatException e) {
					}
				}

				Bitmap bitmap = this.backgroundBitmap;
				if (bitmap != null) {
					this.backgroundImage.setImageBitmap(bitmap);
					// The id is recorded only after a bitmap was actually set.
					this.backgroundImagePath = backgroundId;
				} else {
					this.showMessage(R.string.could_not_load_background_image);
				}
			} else {
				this.backgroundImage.setImageResource(
						R.drawable.sb_chat_lightblue_bkg_preview);
			}
		} catch (Exception e) {
			AppLog.error("Failed to set background, msg: " + e.getMessage() + ", 3");
		}
	}

	/**
	 * Uses -1 both as the default passed to `findContactId` and as the "not found" value, and
	 * treats any exception as not found. Only a real id opens the contact.
	 */
	private void restoreChatId() {
		long contactId = -1L;

		try {
			contactId = this.findContactId(-1L);
		} catch (Exception e) {
		}

		if (contactId != -1L) {
			this.openContact(contactId);
		}
	}

	/**
	 * Wraps the bitmap in a drawable that repeats on both axes. When a cache is given, it encodes
	 * the bitmap as PNG (lossless, so the quality of 100 has no effect) and stores the bytes under
	 * `key`. The drawable is applied through `runOnUiThread`, so this method may be called from a
	 * worker thread.
	 */
	private void applyTiledBackground(Bitmap bitmap, DiskCache cache, String key) {
		BitmapDrawable drawable = new BitmapDrawable(ChatActivity.this.getResources(), bitmap);
		drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		if (cache != null) {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byte[] data = stream.toByteArray();
			e.a.a.b.a entry = new e.a.a.b.a();
			entry.a = data;
			cache.put(key, entry);
		}
		runOnUiThread(() -> ChatActivity.this.setBackgroundImage(drawable));
	}

	/**
	 * Inflates the title view without a parent. Tapping the view or the title opens chat info, the
	 * arrow calls `onBackPressed`, and the avatar opens the profile for the conversation's sbCode.
	 * Group and spot chats use the group placeholder and group avatar, and other chats use the
	 * user ones. The avatar URL read from the database is written back into the conversation
	 * before it is loaded.
	 */
	@n.e.a.d_2
	private View createActionBarView() {
		View view = this.getLayoutInflater().inflate(R.layout.titleview, (ViewGroup) null);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View clicked) {
				ChatActivity.this.openChatInfo();
			}
		});
		this.titleView = (TextView) view.findViewById(R.id.title);
		this.titleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View clicked) {
				ChatActivity.this.openChatInfo();
			}
		});
		this.actionBarBackButton = (ProfilePictureImageView) view
				.findViewById(R.id.chatActionBarArrow);
		this.actionBarBackButton
				.setDefaultImageResId(R.drawable.sb_ic_back_arrow);
		this.actionBarBackButton.setVisibility(View.VISIBLE);
		this.actionBarBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View clicked) {
				ChatActivity.this.onBackPressed();
			}
		});
		this.actionBarAvatar = (ProfilePictureImageView) view.findViewById(R.id.chatActionBarImageView);
		this.actionBarAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View clicked) {
				ChatActivity activity = ChatActivity.this;
				activity.openProfile(activity.chatFragment.conversation.sbCode);
			}
		});
		if (this.chatFragment.conversation.isGroupOrSpot()) {
			this.actionBarAvatar.setDefaultImageResId(ImageLoader.getGroupPlaceholder(3));
			this.chatFragment.conversation.avatarUrl = AppContext.getInstance().getDatabase()
					.getGroupAvatar(this.chatFragment.conversation.sbCode);
		} else {
			this.actionBarAvatar.setDefaultImageResId(ImageLoader.getUserPlaceholder("U"));
			this.chatFragment.conversation.avatarUrl = AppContext.getInstance().getDatabase()
					.getUserAvatar(this.chatFragment.conversation.sbCode);
		}

		ImageLoader imageLoader = ImageLoader.getInstance(this);
		// Whether the image is fetched by sbcode or by hash follows the server setting at the
		// moment this view is built.
		imageLoader.loadImage(this.chatFragment.conversation.sbCode, this.chatFragment.conversation.avatarUrl,
				false, this.actionBarAvatar,
				ServerSettings.usesSbcodeAvatars() ? ImageSource.ImageSourceType.sbcode
						: ImageSource.ImageSourceType.hash);
		// The title is set only when windowTitle is non-null; otherwise the inflated layout's text
		// stays.
		CharSequence windowTitle = this.chatFragment.conversation.windowTitle;
		if (windowTitle != null) {
			this.titleView.setText(windowTitle);
		}
		return view;
	}

	/**
	 * Takes one of three paths. When the fragment is restoring, it sets the title and reloads
	 * messages. When the same conversation is already loaded, it keeps the scroll position and
	 * reloads. Otherwise it clears the title, fills the conversation from the local cache by chat
	 * type, and starts `ChatLoader` from 0. The list is set up for pull-from-start refresh in
	 * every case.
	 */
	private void configureChat() {
		AppLog.debug("@setChatData()");
		AppLog.debug("sbcode: " + this.chatFragment.conversation.sbCode);
		this.chatListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		if (this.chatFragment.isRestoring()) {
			AppLog.debug("is restoring");
			AppLog.debug(String.format("setTitle: m_windowTitle*1 (\"%s\")", this.chatFragment
					.conversation.windowTitle));
			titleView.setText(this.chatFragment.conversation.windowTitle);
			this.chatFragment.loadMessages();
		} else if (this.chatFragment.isConversationLoaded()) {
			AppLog.debug("is same chat");
			// Scroll state is captured before `loadMessages`, so the reloaded list can return to
			// where the user was.
			this.chatFragment.listHelper.keepScroll(this.messageList);
			this.chatFragment.loadMessages();
		} else {
			AppLog.debug("new chat");
			this.chatFragment.conversation.title = "";
			AppLog.debug("setTitle: \"\"");
			titleView.setText("");
			UserCacheData user;
			GroupCacheData group;
			switch (this.chatFragment.conversation.chatType) {
				case GROUP_CHAT:
					group = this.appComponent.getDatabase().getGroup(this.chatFragment
							.conversation.sbCode);
					if (group != null) {
						this.chatFragment.conversation.windowTitle = group.getName();
						this.chatFragment.conversation.title = group.getTitle();
						this.chatFragment.conversation.typeCode = group.getTypeCode();
						this.chatFragment.conversation.groupStatus = group.getGroupStatus();
						this.chatFragment.conversation.statusCode = group.getStatusCode();
						// The pinned flag is looked up by the group's parent sbcode, while the
						// read-only test below asks about this conversation's own sbCode. The chat
						// is read-only only when it is a spot-one chat and that sbCode is not
						// pinned.
						this.chatFragment.conversation.pinned = this.appComponent.getDatabase()
								.isPinned(group.getParentSbcode());
						this.setReadOnlyMode(this.chatFragment.conversation
								.isSpotOne() && !this.appComponent.getDatabase().isPinned(this
								.chatFragment.conversation.sbCode));
					}
					break;
				case USER_TO_USER_CHAT:
					user = appComponent.getDatabase().getUser(this.chatFragment
							.conversation.sbCode);
					if (user != null) {
						// A user chat's title is ellipsized to the action-bar title text size. The
						// group branch above sets the raw name without ellipsizing.
						this.chatFragment.conversation.windowTitle = StringUtils.ellipsize(this.appComponent
										.getDatabase().getUserDisplayName(this.chatFragment.conversation.sbCode),
								RenlenixApplication.getAppContext().getResources()
										.getDimension(R.dimen.sb_action_bar_title_text_size));
						this.chatFragment.conversation.peerUserId = user.getUserId();
						this.setReadOnlyMode(false);
					}
					break;
				case SPOT_CHAT:
					group = this.appComponent.getDatabase().getGroup(this.chatFragment
							.conversation.sbCode);
					// When a group or user is missing from the cache, that branch changes nothing,
					// and the conversation keeps its earlier values apart from the title, which
					// was cleared above.
					if (group != null) {
						this.chatFragment.conversation.windowTitle = StringUtils.ellipsize(group.getName(),
								RenlenixApplication.getAppContext().getResources()
										.getDimension(R.dimen.sb_action_bar_title_text_size));
						this.chatFragment.conversation.title = group.getTitle();
					}
					break;
				default:
					break;
			}

			AppLog.debug(String.format("setTitle: m_windowTitle*2 (\"%s\")",
					this.chatFragment.conversation.windowTitle));
			this.titleView.setText(this.chatFragment.conversation.windowTitle);
			this.refreshTitle();
			ChatLoader loader = this.chatFragment.chatLoader;
			String sbCode = this.chatFragment.conversation.sbCode;
			ChatLoader.ChatType chatType = this.chatFragment.conversation.chatType;
			// The spot flag is true only for `SPOT_CHAT`. The activity serves as both the context
			// and a listener, and the fragment is passed as well.
			loader.load(this, sbCode, chatType == ChatLoader.ChatType.SPOT_CHAT, chatType, this,
					this.chatFragment, 0L);
			this.chatFragment.setFiltered(true);
		}

	}

	/**
	 * Builds the search action view with a `ChatSearchAdapter` scoped to this conversation's
	 * sbCode. Submitting a query and changing its text do nothing here. Results come only from the
	 * drop-down, which opens after one typed character and is anchored to the placeholder view.
	 */
	@n.e.a.d_2
	private View createSearchActionView() {
		View view = this.getLayoutInflater()
				.inflate(R.layout.actionbar_chat_activity_search, (ViewGroup) null);
		final SimpleSearchView searchView = (SimpleSearchView) view.findViewById(R.id.chatSearchView);
		searchView.setAdapter(new ChatSearchAdapter(this, AppContext.getInstance(),
				this.chatFragment.conversation.sbCode, this, this.chatFragment));
		searchView.setSearchListener(new SimpleSearchView.SearchListener() {
			@Override
			public void onSearch(String query) {
			}

			@Override
			public void onQueryChanged(String query) {
			}
		});
		searchView.setDropDownOnItemClickListener(new SimpleSearchView.OnDropDownItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id, String text) {
				// The drop-down rows are expected to be `SearchResultView` instances; the picked
				// row is passed to `openSearchResult`.
				SearchResultView result = (SearchResultView) itemView;
				ChatActivity.this.openSearchResult(result);
			}
		});
		searchView.setThreshold(1);
		searchView.setDropDownAnchor(R.id.chatSearchPlaceHolderView);
		searchView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View focusedView, boolean hasFocus) {
				// Focus changes clear `isSearchFocused` only while the search view is closed.
				if (!searchView.isSearchOpen()) {
					ChatActivity.this.isSearchFocused = false;
				}
			}
		});
		return view;
	}

	/**
	 * When the application bar exists and the inbox button is not selected, it registers no
	 * current chat (empty id) and returns without cancelling the notification. Otherwise it
	 * registers this conversation's sbCode as current and cancels the notification with that fixed
	 * id.
	 */
	private void clearChatNotification() {
		if (this.hasApplicationBar()) {
			ApplicationChatButton inbox = this.inboxButton;
			if (inbox != null && !inbox.isSelected()) {
				this.chatSession.setCurrentChatId("");
				return;
			}
		}
		this.chatSession.setCurrentChatId(this.chatFragment.conversation.sbCode);
		this.chatFragment.conversation.chatType.ordinal();
		this.notificationManager.cancel(651651654);
	}

	/**
	 * Opens a chooser with an empty title for any audio type through GET_CONTENT; the result comes
	 * back under code 8.
	 */
	private void pickAudioFile() {
		if (this.isProcessingAttachment()) {
			this.showMessage(R.string.processing_attachment);
		} else {
			Intent intent = new Intent();
			intent.setType("audio/*");
			intent.setAction("android.intent.action.GET_CONTENT");
			this.startActivityForResult(Intent.createChooser(intent, ""), 8);
		}
	}

	/**
	 * The logic is inverted relative to the name: true makes `clickOverlay` INVISIBLE (4), and
	 * false makes it VISIBLE (0).
	 */
	private void setSeparatorVisible(boolean visible) {
		if (visible) {
			this.clickOverlay.setVisibility(4);
		} else {
			this.clickOverlay.setVisibility(0);
		}
	}

	/**
	 * Reads the first row of the picked contact. From its "_id" it collects the phone numbers, the
	 * email and the display name, then saves a vCard named after the display name, or "vcard.vcf"
	 * when there is no name. The cursor is closed before sending. Nothing is sent when the row is
	 * missing or the saved path is empty.
	 */
	private void handleContactIntent(Intent intent) {
		Uri data = intent.getData();
		ContentResolver resolver = this.getContentResolver();
		Cursor cursor = resolver.query(data, (String[]) null, (String) null, (String[]) null,
				(String) null);
		// A `LinkedHashSet` drops duplicate numbers while keeping them in the order they were
		// found.
		LinkedHashSet<String> phoneNumbers = new LinkedHashSet<>();
		String vcardPath = "";
		String email;
		String displayName;
		if (cursor.moveToFirst()) {
			String contactId = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
			Cursor phoneCursor = this.queryPhoneNumbers(resolver, phoneNumbers, contactId);
			email = this.queryEmailAddress(resolver, contactId);
			displayName = this.getDisplayName("", phoneCursor);
			vcardPath = this.saveVCard(cursor,
					!TextUtils.isEmpty(displayName) ? displayName + ".vcf" : "vcard.vcf");
		} else {
			displayName = "";
			email = "";
		}
		cursor.close();

		if (!TextUtils.isEmpty(vcardPath)) {
			String shareText = this.buildShareText(phoneNumbers, displayName, email);
			this.chatFragment.sendSharedUri(Uri.parse(vcardPath), shareText);
		}

	}

	/**
	 * Mode 1 allows six lines; any other mode allows two.
	 */
	private void setInputMaxLines(int mode) {
		if (mode == 1) {
			this.messageInput.setMaxLines(6);
		} else {
			this.messageInput.setMaxLines(2);
		}
	}

	private void openLocationPickerForShare() {
		Intent intent = new Intent(this, LocationPickerActivity.class);
		intent.putExtra("locationType", 1);
		this.startActivityForResult(intent, 9);
	}

	/**
	 * The progress bar and the message list are shown in turn, never together: 0 is VISIBLE and 8
	 * is GONE.
	 */
	private void setLoadingState(boolean loading) {
		this.loadingProgressBar.setVisibility(loading ? 0 : 8);
		this.messageList.setVisibility(loading ? 8 : 0);
	}

	/**
	 * Passes the current user's sbcode and mode 1 to the cloud picker; the result returns under
	 * code 13.
	 */
	private void openCloudPicker() {
		Intent intent = new Intent(this, CloudActivity.class);
		intent.putExtra("com.renlenix.spotbroslib2.sbcde",
				this.database.getSbcode());
		intent.putExtra("com.renlenix.spotbroslib2.mode", 1);
		this.startActivityForResult(intent, 13);
	}

	private void openLocationPickerForSearch() {
		Intent intent = new Intent(this, LocationPickerActivity.class);
		intent.putExtra("locationType", 0);
		this.startActivityForResult(intent, 9);
	}

	/**
	 * Creates a new `VoiceRecorder` bound to the current sbCode, then refreshes the controller so
	 * it picks up the new state.
	 */
	private void initChatView() {
		this.voiceRecorder = new VoiceRecorder(this, this.chatFragment
				.conversation.sbCode);
		this.voiceInputController.refresh();
	}

	/**
	 * Starts with the display name, or an empty string. Each non-empty phone then goes on a new
	 * line after a prefix symbol, and the email follows last with its own prefix when present. For
	 * example, name "Ann" with phones {"555", ""} and no email gives "Ann", a newline, the prefix
	 * and "555". With no name, the text begins with a newline.
	 */
	@n.e.a.d_2
	private String buildShareText(Set<String> phoneNumbers, String displayName, String email) {
		boolean empty = TextUtils.isEmpty(displayName);
		String text = "";
		if (!empty) {
			text = "".concat(displayName);
		}

		if (!phoneNumbers.isEmpty()) {
			for (String phone : phoneNumbers) {
				if (!TextUtils.isEmpty(phone)) {
					text = text.concat("\n\ud83d\udcf1 " + phone);
				}
			}
		}

		return !TextUtils.isEmpty(email) ? text.concat("\n\u2709\ufe0f " + email) : text;
	}

	/**
	 * Once permission is granted, `openCamera` is posted through `uiHandler` so it runs on the
	 * main thread. No callback is registered for denial, so a refusal does nothing here.
	 */
	private void requestCameraAccess() {
		if (this.isProcessingAttachment()) {
			this.showMessage(R.string.processing_attachment);
		} else {
			PermissionRequester.requestCamera(this, new PermissionRequester.Callback() {
				@Override
				public void onGranted() {
					ChatActivity.this.uiHandler.post(new Runnable() {
						@Override
						public void run() {
							ChatActivity.this.openCamera();
						}
					});
				}
			});
		}

	}

	/**
	 * Entering read-only clears the draft and hides the keyboard. Any failure there, such as
	 * having no focused view, is ignored. `invalidateOptionsMenu` forces the menu to be rebuilt
	 * for the new mode. Only entering read-only dims the emoji button and disables voice input;
	 * leaving it does not change those two here.
	 */
	private void setReadOnlyMode(boolean readOnly) {
		this.emojiButton.setEnabled(!readOnly);
		if (readOnly) {
			this.messageInput.setText("");

			try {
				((InputMethodManager) this.getSystemService("input_method"))
						.hideSoftInputFromWindow(this.getCurrentFocus()
								.getWindowToken(), 0);
			} catch (Exception e) {
			}
		}

		this.messageInput.setEnabled(!readOnly);
		this.messageInput.setHint(readOnly ? R.string.read_only : R.string.your_message_here_hint);
		this.sendCard.setEnabled(!readOnly);
		this.invalidateOptionsMenu();
		if (readOnly) {
			this.emojiButton.setAlpha(0.65F);
			this.voiceInputController.disable();
		}

	}

	/**
	 * After storage permission is granted, it uses either the system picker with multiple
	 * selection (result code 4) or the album picker, depending on `canPickFromGallery`.
	 */
	private void pickImages() {
		if (this.isProcessingAttachment()) {
			this.showMessage(R.string.processing_attachment);
		} else {
			PermissionRequester.requestStorage(this, new PermissionRequester.StorageCallback() {
				@Override
				public void onGranted() {
					if (ChatActivity.this.canPickFromGallery) {
						Intent intent = new Intent("android.intent.action.PICK");
						intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
						intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
						ChatActivity.this.startActivityForResult(intent, 4);
					} else {
						ChatActivity.this.openImagePicker();
					}
				}
			});
		}

	}

	/**
	 * Keeps a "Re SF:" prefix already typed. For example, input "Re SF: " trims to "Re SF:", so
	 * the box becomes "Re SF: " plus the draft. Any other content is replaced by the draft.
	 */
	private void setQuotedText(String text) {
		String draft = this.getSavedDraft(text);
		String current = this.messageInput.getText().toString().trim();
		if (current.equals("Re SF:")) {
			this.messageInput.setText("Re SF: " + draft);
		} else {
			this.messageInput.setText(draft);
		}

	}

	/**
	 * Image and video tasks are stopped with `cancel`, while text and file tasks are only marked
	 * cancelled. Each list is cleared after its loop, not during it, so the iterator is never
	 * invalidated. A null fragment leaves everything untouched.
	 */
	private void releaseChatResources() {
		if (this.chatFragment != null) {
			Iterator iterator = this.chatFragment.imageTasks.iterator();

			while (iterator.hasNext()) {
				ChatFragment.ImageSendTask imageTask = (ChatFragment.ImageSendTask) iterator.next();
				imageTask.cancel();
			}

			this.chatFragment.imageTasks.clear();
			iterator = this.chatFragment.mediaTasks.iterator();

			while (iterator.hasNext()) {
				ChatFragment.VideoSendTask videoTask = (ChatFragment.VideoSendTask) iterator.next();
				videoTask.cancel();
			}

			this.chatFragment.mediaTasks.clear();
			iterator = this.chatFragment.sendingTasks.iterator();

			while (iterator.hasNext()) {
				ChatFragment.TextSendTask textTask = (ChatFragment.TextSendTask) iterator.next();
				textTask.markCancelled();
			}

			this.chatFragment.sendingTasks.clear();
			// The `audioTasks` list holds `FileSendTask` objects.
			iterator = this.chatFragment.audioTasks.iterator();

			while (iterator.hasNext()) {
				ChatFragment.FileSendTask fileTask = (ChatFragment.FileSendTask) iterator.next();
				fileTask.markCancelled();
			}

			this.chatFragment.audioTasks.clear();
		}

	}

	/**
	 * Follows the same pattern as the camera request: on grant, `pickContact` is posted to the
	 * main thread, and denial is not handled.
	 */
	private void requestContactAccess() {
		if (this.isProcessingAttachment()) {
			this.showMessage(R.string.processing_attachment);
		} else {
			PermissionRequester.requestContacts(this, new PermissionRequester.Callback() {
				@Override
				public void onGranted() {
					ChatActivity.this.uiHandler.post(new Runnable() {
						@Override
						public void run() {
							ChatActivity.this.pickContact();
						}
					});
				}
			});
		}

	}

	/**
	 * Does nothing when there is no inbox button, as happens when there is no application bar.
	 */
	private void setUnreadIndicator(int count) {
		ApplicationChatButton inbox = this.inboxButton;
		if (inbox != null) {
			inbox.setIndicatorNumber(count);
		}

	}

}
