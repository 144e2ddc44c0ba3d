/*
 * Supports a chat screen: it loads a tiled watermark background from a disk cache or the network,
 * records voice clips with MediaRecorder and then sends or discards them, and opens pickers,
 * profiles, the mail editor and contact exports. Most actions identify the conversation through
 * chatFragment.conversation.sbCode, so chatFragment must be set before any of them runs.
 * startRecording fills the audioRecorder and audioFilePath pair, and only stopRecordingAndSend or
 * stopRecording should empty it afterwards. The keyboard callback, hidePopup and the emoji button
 * share the popupWindow, emojiPopup and keyboard flags.
 */
package com.renlenix.spotbroslib;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.renlenix.application.PermissionRequester;
import com.renlenix.base.AppContext;
import com.renlenix.base.BaseActivity;
import com.renlenix.base.ThemeUtils;
import com.renlenix.database.DatabaseHelper;
import com.renlenix.fragments.ApplicationBrowserFragment;
import com.renlenix.fragments.ApplicationSettingsFragment;
import com.renlenix.fragments.dialogs.ChatOptionsDialog;
import com.renlenix.spotbroslib.config.DeviceFeatureFlags;
import com.renlenix.spotbroslib.input.VoiceInputController;
import com.renlenix.spotbroslib.input.VoiceRecorder;
import com.renlenix.spotbroslib.volley.DiskCache;
import com.renlenix.utils.AppLog;
import com.renlenix.utils.AudioRecorderHelper;
import com.renlenix.utils.ChatHost;
import com.renlenix.utils.PhoneUtil;
import com.renlenix.utils.upload.Rules;
import com.renlenix.views.ApplicationChatButton;
import com.renlenix.views.ChatView;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.m_2;
import com.yanzhenjie.album.api.widget.Widget;

import app.core.api.conversation.model.ChatType;
import app.core.chat.ChatListener;
import app.core.chat.ChatSender;
import app.core.data.model.chat.features.ChatFeatures;
import app.core.data.model.chat.info.settings.ChatInfo;
import app.core.data.model.message.content.LocationMessage;
import app.core.data.util.TextUtil;
import app.core.io.UrlEncoder;
import app.core.media.AttachmentInfo;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import l.b0;
import l.d0;
import l.f0;

import org.apache.commons.io.IOUtils;

@SuppressLint("ParserError")
public class ChatActivity extends BaseActivity implements ChatHost, ChatListener, ChatSender, AudioRecorderHelper.RecordingListener, MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener, MediaPlayer.OnErrorListener,
			ChatView.ChatViewListener, ApplicationBrowserFragment.BrowserListener, ChatOptionsDialog.DialogCallback,
			View.OnClickListener {

	/**
	 * Preference key for the time in milliseconds when the battery-optimisation dialog was last
	 * shown. It is read and written in the activity's private preferences.
	 */
	private static final String TIME_LAST_WHITE_LIST = "time_last_white_list";

	private static final String EXTRA_SBCODE = "sbcode";

	/**
	 * Request code for the partner's profile screen, so the result can be told apart from the
	 * other request codes used here.
	 */
	private static final int PROFILE_REQUEST = 18;

	/**
	 * The minimum gap between two battery-optimisation prompts: 6 × 60 × 60 × 1000 = 21,600,000
	 * ms, which is six hours.
	 */
	private static final long WHITE_LIST_AGE = 6 * 60 * 60 * 1000;

	/**
	 * The delay in milliseconds before the typing indicator hides itself, unless a newer typing
	 * event restarts the timer.
	 */
	private static final int REFRESH_DELAY = 4000;

	private enum NavAction {
		BACK, FORWARD, HOME, INBOX, COMPOSE, SETTINGS
	}

	ChatFragment chatFragment;
	AppContext appContext;
	private ApplicationBrowserFragment applicationBrowserFragment;
	private ApplicationChatButton backButton;
	private ApplicationChatButton forwardButton;
	private ApplicationChatButton homeButton;
	private PopupWindow popupWindow;
	private ViewGroup chatContainer;
	private m_2 emojiPopup;
	private ImageButton emojiButton;
	private boolean canPickFromGallery = false;
	private ApplicationSettingsFragment applicationSettingsFragment;
	/**
	 * Read by the keyboard callback: the list is scrolled to its end when the keyboard opens only
	 * if this flag is true.
	 */
	private boolean isAtBottom = false;
	private boolean isKeyboardShown = false;
	/**
	 * When true, stopRecordingAndSend sends a message even if audioFilePath is null, and then
	 * resets this flag.
	 */
	private boolean isLocationSharing = false;
	private boolean popupShowing = false;
	private TextView statusTextView;

	private Handler hideHandler = new Handler();
	private String currentUserId;

	private ImageView backgroundImage;

	private boolean backgroundLoading = false;

	private ChatInfo chatInfo;

	private String audioFilePath;

	private MediaRecorder audioRecorder;

	private Animation fadeInAnimation;

	private String phoneNumber;

	private VoiceInputController chatMessagesController;

	private VoiceRecorder chatSearchHelper;

	private com.handmark.pulltorefresh.library.ResizableListView messageList;

	private EmojiEditText messageInput;

	/**
	 * The background is loaded only when the stored chat info has the type "WATERMARK". Any other
	 * type, including null or empty, leaves the image untouched. backgroundLoading is set before
	 * the image is cleared, so other code can tell that a load is in progress.
	 */
	private void loadWatermarkImage() {
        chatInfo = DatabaseHelper.getChatInfo();
        if (chatInfo != null) {
            String type = chatInfo.getType();
            if (!TextUtil.isEmpty(type)) {
                if (type.equals("WATERMARK")) {
					final b0 client = new b0();
					backgroundLoading = true;
					backgroundImage.setImageBitmap(null);
					final String url = buildChatBackgroundUrl();
					// The cache key and the request URL come from two different builders. The
					// network result is stored under the key, not under the URL.
					final String cacheKey = getChatBackgroundUrl();
					DiskCache diskCache = new DiskCache(getCacheDir(), 2097152);
					// getFromDiskCache
					Bitmap bitmap = null;
					final e.a.a.b.a cacheEntry = diskCache.get(cacheKey);
					if (cacheEntry != null) {
						byte[] cachedData = cacheEntry.a;
						bitmap = BitmapFactory.decodeByteArray(cachedData, 0,
								cachedData.length);
					}
					// A cache miss, or cached bytes that BitmapFactory cannot decode, both fall
					// through to the network request.
					if (bitmap == null) {
						// do network request
						d0 request = new d0.a()
								.B(url)
								.b();
						client.a(request).w(new l.f_2() {
							@Override
							public void b(l.e_2 call, IOException e) {
								e.printStackTrace();
							}

							@Override
							public void a(l.e_2 call, final f0 response)
									throws IOException {
								try {
									// A response that is not successful throws from inside the
									// try, so the finally block still closes the response.
									if (!response.c0()) {
										throw new IOException(
												"Unexpected code "
														+ response);
									}
									final Bitmap responseBitmap = BitmapFactory
											.decodeStream(response.D().b());
									// If the body does not decode, decodeStream returns null and
									// nothing is applied or cached.
									if (responseBitmap != null) {
										Bitmap thumbnail = scaleToThumbnail(responseBitmap);
										applyTiledBackground(thumbnail, diskCache, cacheKey);
									}
								} finally {
									response.close();
								}
							}
						});
					} else {
						// A bitmap from the cache is applied as it is, with no cache or key, so it
						// is not written back or shrunk again.
						applyTiledBackground(bitmap, null, null);
					}
				}
			}
		}
	}

	private void pickMedia() {
        // While an attachment is still being processed, no new selection can start. Otherwise the
        // pickers open only after storage permission has been granted.
        if (isAttachmentProcessing()) {
            showMessage(R.string.processing_attachment);
        } else {
            PermissionRequester.requestStorage(this, new PermissionRequester.OnCameraPermissionListener() {
                @Override
                public void onGranted() {
                    // When canPickFromGallery is true, the system picker is limited to videos with
                    // multi-select. Otherwise the album library's gallery opens instead.
                    if (canPickFromGallery) {
                        Intent gallery = new Intent(Intent.ACTION_PICK);
                        gallery.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                        gallery.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
                        startActivityForResult(gallery, 6);
                    } else {
                        openGallery();
                    }
                }
            });
        }
    }

	private void setupEmojiAndViews() {
		// The input comes from the voice controller, so that controller must exist before this
		// runs. emojiPopup is assigned only at the end of the method, and the listeners that use
		// it fire only later.
		messageInput = chatMessagesController.getMessageInput();
		// Clicking the input field
		// hides the emoji popup
		messageInput.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                if (emojiPopup.c()) {
                    emojiPopup.b();
                }

            }
		});
		chatContainer = (ViewGroup) findViewById(R.id.lyMain);
		emojiButton = (ImageButton) findViewById(R.id.showEmojiButton);
		emojiButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hidePopup();
				emojiPopup.j();
			}
		});

		k.a.a.a.c.d(ChatActivity.this, new k.a.a.a.d_2() {
			@Override
			public void a(boolean isShowing) {
				// If the keyboard opens while the list is at the bottom, the scroll is posted so
				// it runs after the list has been laid out at its new height. In every other case,
				// including the keyboard closing, any open popup is hidden.
				isKeyboardShown = isShowing;
                if (isShowing && isAtBottom) {
                    messageList.post(new Runnable() {
                        @Override
                        public void run() {
                            chatFragment.listHelper.scrollToBottom(messageList);
                        }
                    });
                } else {
                    hidePopup();
                }
			}
		});

        // The two listeners swap the emoji button's drawable between the keyboard icon and the
        // smile icon.
        emojiPopup = m_2.i_2.b(chatContainer)
                .j(new com.vanniktech.emoji.h0.e_2() {
				@Override
				public void a() {
					emojiButton.setImageResource(R.drawable.sb_ic_keyboard);
				}
			}).i(new com.vanniktech.emoji.h0.d_2() {
			@Override
			public void a() {
				emojiButton.setImageResource(R.drawable.sb_ic_action_smile_gray);
			}
		}).a(messageInput);
	}

	private void openYouTubeSearch() {
		startActivityForResult(new Intent(this, YouTubeSearchActivity.class), 10);
	}

	private void showInboxFragment() {
		// Marks the inbox in the navigation, commits one fragment transaction that covers the
		// browser and settings fragments, then clears the chat notification and reloads the
		// messages.
		updateNavigationSelection(NavAction.INBOX);
        getSupportFragmentManager().j().y(applicationBrowserFragment).
                y(applicationSettingsFragment).q();
		clearChatNotification();
		loadMessages();
	}

	private boolean checkAttachmentSizes(List<LocationMessage> attachments) {
		// Returns false at the first attachment over the limit, after showing a dialog; later
		// attachments are not checked. An empty list returns true. With a limit of 10, for
		// example, the dialog reads "10 MB".
		int maxUploadMB = getAppContext().getSession().getMaxUploadSizeMb();
		for (LocationMessage attachmentInfo : attachments) {
			AppLog.debug("Attachment: " + attachmentInfo);
            if (Rules.exceedsMaxSize(attachmentInfo, maxUploadMB)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                String maxSize = maxUploadMB + " MB";
                builder.setMessage(getString(R.string.exceeds_max_upload_file_size_msg, maxSize))
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                return false;
            }
		}
		return true;
	}

	private void updateAttachButtons() {
        // Both buttons can be enabled only while forwardButton is selected. Each button then
        // follows the browser fragment's back or forward history.
        backButton.setEnabled(forwardButton.isSelected() && applicationBrowserFragment.canGoBack());
        homeButton.setEnabled(forwardButton.isSelected() && applicationBrowserFragment.canGoForward());
	}

	private void openProfile(String sbCode) {
        // If the code matches the open conversation, the local profile screen opens for a result.
        // Any other code goes to the shared profile display without one.
        if (chatFragment.conversation.sbCode.equals(sbCode)) {
            // chat partner contact
            Intent profileIntent = new Intent(this, ProfileActivity.class);
            profileIntent.putExtra("intent.profile.extra.SBCODE", sbCode);
            startActivityForResult(profileIntent, PROFILE_REQUEST);
        } else {
            // third person shared
            appContext.showProfile(this, sbCode, false);
		}
	}

	private void hidePopup() {
        if (isPopupShowing()) {
            // The flag is cleared before the popup is dismissed, and the emoji popup is closed
            // along with it.
            popupShowing = false;
			popupWindow.dismiss();
            // Also close the emoji popup if it is open
            if (emojiPopup.c()) {
                emojiPopup.b();
            }
        }
	}

	private void inviteContacts(List<String> selectedSBCodes, ArrayList<String> userIds) {
		// The event map passes chatFragment as the observer for the invitation result.
		HashMap<String, Object> eventMap = new HashMap<String, Object>() {{
			put("observer", chatFragment);
		}};

		// selectedSBCodes is cast to ArrayList, so callers must pass an ArrayList, or a
		// ClassCastException is thrown.
		List<Long> ret = appContext.getSession().getInvitationManager()
				.inviteContacts((ArrayList<String>) selectedSBCodes, userIds, chatFragment.conversation.sbCode, eventMap);

        // The progress dialog and the wait on the pending task start only when at least one id
        // comes back and the first id is not -1.
        if (ret.size() > 0 && ret.get(0) != -1) {
            showProgress(getString(R.string.msg_inviting_cont));
            waitForTask(appContext.getSession().getPendingTask());
		}
	}

	private void showTypingIndicator(String userId, String firstName, String lastName) {
        // Clearing every pending callback first means each typing event restarts the 4000 ms hide
        // timer. It also lets currentUserId follow the most recent typer.
        hideHandler.removeCallbacksAndMessages(null);
        currentUserId = userId;
        String fullName = firstName + " " + lastName;
        String text = getString(R.string.user_is_typing, fullName);
        statusTextView.setText(text);
        // The fade-in plays only when the label is hidden, so repeated events while it is showing
        // just change the text.
        if (statusTextView.getVisibility() != View.VISIBLE) {
            statusTextView.startAnimation(fadeInAnimation);
            statusTextView.setVisibility(View.VISIBLE);
		}
        hideHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideStatusText();
            }
        }, REFRESH_DELAY);
	}

	// Stop the recorder and send the recording
	private void stopRecordingAndSend() {
		if (audioRecorder != null) {
			try {
				// MediaRecorder.stop throws a RuntimeException when no valid audio was captured,
				// for example after a very short press. The recorder is released and cleared on
				// both paths.
				audioRecorder.stop();
				audioRecorder.release();
				audioRecorder = null;
			} catch (RuntimeException ex) {
				audioRecorder.release();
				audioRecorder = null;
			}
		}
        if (audioFilePath != null || isLocationSharing) {
            if (chatSearchHelper != null) {
                chatSearchHelper.stop();
            }
            isLocationSharing = false;
            // A recording stored by VoiceRecorder for this conversation takes priority over
            // audioFilePath. The trimmed text of the input is sent with it.
            chatFragment.sendAudioMessage(chatFragment.conversation.sbCode, messageInput.getText().toString().trim(),
                    VoiceRecorder.getRecordingPath(chatFragment.conversation.sbCode) == null ? audioFilePath : VoiceRecorder.getRecordingPath(chatFragment.conversation.sbCode),
                    true);

            if (VoiceRecorder.getRecordingPath(chatFragment.conversation.sbCode) != null) {
                // Clean up the instance, no longer in use
                VoiceRecorder.removeRecording(chatFragment.conversation.sbCode);
                refreshChat();
			}
        }
	}

	private boolean canReceiveMessages() {
		return appContext.getContactManager().canReceiveMessages(chatFragment.conversation.sbCode);
	}

	private void showWhiteListDialog(SharedPreferences prefs, long time) {
		// The time is saved before the dialog appears, so the six-hour wait starts whether the
		// user continues or cancels.
		SharedPreferences.Editor edit = prefs.edit();
		edit.putLong(TIME_LAST_WHITE_LIST, time);
		edit.apply();
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialog))
                .setMessage(getString(R.string.last_time_white_list, getString(R.string.app_name)))
                .setPositiveButton(R.string.dlg_continue_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestBatteryOptimizationExemption();
                    }
                }).setNeutralButton(android.R.string.cancel, null).show();
	}

	private boolean isPopupShowing() {
		return popupWindow != null && popupWindow.isShowing();
	}

	private void callIxnolinPhone(long contactId) {
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			// Points a view intent at the contacts data row with the given id, using a custom item
			// MIME type. setPackage sends it only to that package.
			intent.setDataAndType(
					Uri.parse("content://com.android.contacts/data/" + contactId),
					"vnd.android.cursor.item/vnd.com.ixnolin.phone.call");
			intent.setPackage("com.ixnolin.phone");
            startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			String installPhone = getString(R.string.install_ixnolin_phone);
            new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialog))
                    .setMessage(installPhone)
                    .setPositiveButton(R.string.download, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.ixnolin.phone"));
                            startActivity(browserIntent);
                        }
                    }).setNeutralButton(android.R.string.cancel, null).show();
		}
	}

	private String saveVCard(Cursor cursor, String filename) {
		// The cursor must be positioned on a contacts row that has a LOOKUP_KEY column. The key
		// selects that contact's vCard URI.
		String lookupKey = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
		Uri vCardUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, lookupKey);
		String filePath = null;
		try (AssetFileDescriptor fd = getContentResolver().openAssetFileDescriptor(vCardUri, "r")) {
            if (fd == null) return null;
			// filePath is set only after the copy completes, so a failed copy returns null. null is
			// also returned when no descriptor is available.
			String vCardStr = UrlEncoder.getFilesDirectory() + File.separator + filename;
			try (InputStream in = fd.createInputStream();
					FileOutputStream out = new FileOutputStream(vCardStr, false)) {
				IOUtils.copy(in, out);
			}
            filePath = vCardStr;
		} catch (Exception e) {
			e.printStackTrace();
		}
        return filePath;
	}

	final boolean canAttachFiles(boolean chatIsOnline, @androidx.annotation.h0 AttachmentInfo info) {
		// && binds tighter than ||, so there are three separate ways to allow attachments. The
		// first is the device flag, an online chat and an active conversation. The second is chat
		// features together with a supported info. The third is chat features with a private,
		// active conversation. info is read only when ChatFeatures is enabled.
		return DeviceFeatureFlags.isEnabled() && chatIsOnline && chatFragment.conversation.isActive()
				|| ChatFeatures.isEnabled() && info.isSupported()
				|| ChatFeatures.isEnabled() && chatFragment.conversation.isPrivate() && chatFragment.conversation.isActive();
	}

	private void startRecording() {
		audioFilePath = UrlEncoder.newAudioFilePath();
        if (audioFilePath != null) {
			// The extension is added before the recorder is set up. On failure, exactly this path
			// is deleted.
			audioFilePath += ".m4a";
			audioRecorder = new MediaRecorder();
			audioRecorder.setOnErrorListener(ChatActivity.this);
			audioRecorder.setOnInfoListener(ChatActivity.this);
            audioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // Records mono HE-AAC from the microphone into an MPEG-4 container, at 44,100 Hz and
            // 32,768 bits per second.
            audioRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            audioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.HE_AAC);
            audioRecorder.setAudioSamplingRate(44100);
            audioRecorder.setAudioEncodingBitRate(32768);
            audioRecorder.setAudioChannels(1);
            audioRecorder.setOutputFile(audioFilePath);
			try {
				audioRecorder.prepare();
				audioRecorder.start();
			} catch (Exception e) {
				// If prepare or start fails, the recorder is released, the partial file is deleted
				// and the path is cleared. stopRecording then has nothing to do.
				audioRecorder.release();
				audioRecorder = null;
                new File(audioFilePath).delete();
                audioFilePath = null;
                showProgress(getString(R.string.could_not_create_audio_file));
			}
        } else {
            showProgress(getString(R.string.could_not_create_audio_file));
        }
	}

	private void openMailEditor() {
		String sbcode = chatFragment.conversation.sbCode;
		Intent mailEditorIntent = new Intent(this, SBMailEditorActivity.class);
		mailEditorIntent.putExtra(EXTRA_SBCODE, sbcode);
		// The current text of the input, trimmed, becomes the initial subject of the mail.
		mailEditorIntent.putExtra("initialSubject",
				messageInput.getText().toString().trim());
        startActivityForResult(mailEditorIntent, 0);
	}

	private boolean isUserToUserChat() {
		return chatFragment.conversation.type == ChatType.USER_TO_USER_CHAT;
	}

	private void requestBatteryWhitelist() {
        PowerManager p = (PowerManager) getSystemService(POWER_SERVICE);
        String packageName = getPackageName();
        // isIgnoringBatteryOptimizations exists only from API 23, so older devices skip the
        // prompt.
        if (p != null && Build.VERSION.SDK_INT >= 23 && !p.isIgnoringBatteryOptimizations(packageName)) {
            SharedPreferences prefs = getPreferences(MODE_PRIVATE);
			long lastWhiteListTime = prefs.getLong(TIME_LAST_WHITE_LIST, 0);
			long now = System.currentTimeMillis();
            // The stored time defaults to 0, so the first check always shows the dialog. If it was
            // shown five hours ago, the gap is 18,000,000 ms, which is not more than 21,600,000,
            // so nothing is shown.
            if (now - lastWhiteListTime > WHITE_LIST_AGE) {
                showWhiteListDialog(prefs, now);
            }
        }
	}

	private void handleSelectedFiles(ArrayList list) {
		onImagesSelected(list);
	}

	// abort recording
	private void stopRecording() {
		if (audioRecorder != null) {
			try {
				audioRecorder.stop();
			} catch (RuntimeException ex) {
				ex.printStackTrace();
			}
			// Unlike stopRecordingAndSend, this always deletes the file. It relies on
			// startRecording leaving audioFilePath non-null whenever audioRecorder is non-null.
			audioRecorder.release();
			audioRecorder = null;
            new File(audioFilePath).delete();
            audioFilePath = null;
        }
    }

    private void refreshListItem(int position) {
        try {
            int firstVisiblePosition = messageList.getFirstVisiblePosition();
            int lastVisiblePosition = messageList.getLastVisiblePosition();
            AppLog.debug("position: " + position + ", firstVisiblePosition: " + firstVisiblePosition +
                    ", lastVisiblePosition: " + lastVisiblePosition);
            // Only visible rows are rebound. With first visible 10, last 15 and position 12, child
            // index 2 is passed back to getView, which updates that row view in place without
            // notifying the adapter.
            if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
                int adjustedPositionToFirstVisible = position - firstVisiblePosition;
                View v = messageList.getChildAt(adjustedPositionToFirstVisible);
                messageList.getAdapter().getView(position, v, messageList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openGallery() {
		Widget widget = Widget.k(ChatActivity.this).p(R.string.gallery)
				.r(ThemeUtils.getPrimaryColor(ChatActivity.this))
				.o(ThemeUtils.getPrimaryColor(this))
				.m(-1, -1)
				.k();
		// Album selections go to onAlbumSelected, and the cancel callback does nothing.
		com.yanzhenjie.album.b.r(this)
				.a()
				.f(false)
				.g(3)
				.o(5)
				.b(this::onAlbumSelected)
				.a(s -> { })
				.d(widget)
				.c();
	}

	private void goToMain() {
		Intent intent = new Intent(ChatActivity.this, MainActivity.class);
		// CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and removes the activities
		// above it. This activity is then finished.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
				Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		finish();
	}

	private void setBackgroundImage(BitmapDrawable drawable) {
		backgroundImage.setBackground(drawable);
	}

	private long findContactId(long contactId) throws e.c.e.a.h_2 {
		// The partner number is parsed once, outside any try block, so a failure here propagates
		// to the caller. Per-row failures are caught instead.
		e.c.e.a.m_2.a localChatPartnerContact = e.c.e.a.k_2.I().G0(phoneNumber, null);
        Cursor contacts = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        // The loop runs only while contactId is -1, so it stops at the first match. A caller
        // passing any other value gets that value back without a scan.
        while (contacts.moveToNext() && contactId == -1) {
            String phoneNumberFromPhonebook = contacts.getString(contacts.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            phoneNumberFromPhonebook = phoneNumberFromPhonebook.replace(" ", "");
            e.c.e.a.m_2.a contactStringsFromPhonebook = null;
            try {
                // Spaces are removed and each phonebook number is normalised the same way. If
                // parsing a row fails, that row's value stays null, equals returns false, and the
                // row is skipped.
                phoneNumberFromPhonebook = PhoneUtil.normalizeNumber(phoneNumberFromPhonebook, "34");
                contactStringsFromPhonebook = e.c.e.a.k_2.I().G0(phoneNumberFromPhonebook, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (localChatPartnerContact.equals(contactStringsFromPhonebook)) {
                contactId = contacts.getLong(contacts.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
            }
        }
        contacts.close();
        return contactId;
    }

}
