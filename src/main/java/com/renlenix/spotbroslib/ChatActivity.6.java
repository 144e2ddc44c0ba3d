/*
 * Runs the chat screen: it turns network notifications and the results of other activities into
 * updates to the chat list, dialogs and outgoing messages. onNotification may be called off the
 * main thread, so it posts its work to the main thread through uiHandler. Most per-chat events are
 * matched by comparing params.get(0) with chatFragment.conversation.subtitle. onActivityResult
 * routes each request code to a chatFragment upload or send helper, or to
 * sendMessageWithAttachments. That method adds a pending row to the adapter and then runs
 * SendMessageTask on chatFragment.executor. chatFragment, messageInput, sendCard and messageList
 * are used without null checks, so they must be set before any of these callbacks fire.
 */
package com.renlenix.spotbroslib;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.gms.maps.model.LatLng;
import com.renlenix.application.RenlenixApplication;
import com.renlenix.base.AppContext;
import com.renlenix.base.BaseActivity;
import com.renlenix.base.MessageDialog;
import com.renlenix.database.DatabasePreferences;
import com.renlenix.database.UserCacheData;
import com.renlenix.fragments.AppBrowserFragment;
import com.renlenix.fragments.menu.AttachmentMenuFragment;
import com.renlenix.utils.ActivityCallbacks;
import com.renlenix.utils.AppLog;
import com.renlenix.utils.AttachmentUtils;
import com.renlenix.utils.DefaultsUtils;
import com.renlenix.utils.ErrorMessageUtils;
import com.renlenix.utils.FileUriPair;
import com.renlenix.utils.MediaRecorderHelper;
import com.renlenix.utils.StringUtils;
import com.renlenix.utils.messages.MessagePreviewUtils;
import com.renlenix.views.chat.MessageViewListener;
import com.vanniktech.emoji.EmojiEditText;
import core.engine.data.AttachmentTypes;
import core.engine.events.NetworkState;
import core.engine.interfaces.ChatActionHandler;
import core.engine.interfaces.ChatEventListener;
import core.engine.protocol.model.content.attachments.LocationMessage;
import core.engine.protocol.model.content.attachments.SongInfo;
import core.engine.protocol.model.json.MetadataSource;
import core.engine.tasks.AsyncTaskBase;
import core.engine.ui.chat.ChatAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ParserError")
public class ChatActivity extends BaseActivity implements ActivityCallbacks,
        ChatActionHandler,
		ChatEventListener, MediaRecorderHelper.Listener,
		MediaRecorder.OnErrorListener,
		MediaRecorder.OnInfoListener,
		MediaPlayer.OnErrorListener,
		MessageViewListener,
        AppBrowserFragment.Listener,
		AttachmentMenuFragment.Listener,
		View.OnClickListener{

	/**
	 * When false, typing notifications never show an indicator and stop-typing notifications never
	 * hide the status text.
	 */
	private boolean chatVisible;
	/**
	 * Compared with params.get(1) of UserStoppedTyping events; the status text is hidden only when
	 * they match.
	 */
	private String currentUserId;
	private String pendingText;

    /**
     * Gives access to the database and the services (chat manager) used by the notification and
     * result handlers.
     */
    AppContext appComponent;
    /**
     * Owns the adapter, the current conversation and the executor; conversation.subtitle is both
     * the id that notifications are matched against and the destination of sent messages.
     */
    ChatFragment chatFragment;

    private CardView sendCard;
	private TextView groupNameView;
	private View rootView;

	/**
	 * Its current text becomes the caption of most attachments sent from activity results, and it
	 * is cleared once a message is queued.
	 */
	private EmojiEditText messageInput;
	private com.handmark.pulltorefresh.library.ResizableListView messageList;

	/**
	 * May be null; on Online it is reloaded only when canReceiveMessages() is also true, otherwise
	 * the chat adapter is refreshed instead.
	 */
	private AppBrowserFragment applicationBrowserFragment;

	/**
	 * Checked with isPhoneSaved for request 20 and copied into the contact-insert intent when it
	 * is not saved.
	 */
	private String phoneNumber;

	/**
	 * For request 7, chooses between reading the video from data.getData() with the typed text, or
	 * from the "uriOfVideo" and "messageOfVideo" extras.
	 */
	private boolean autoScroll = true;

    /**
     * Wrapped into a one-element list and uploaded when request 5 returns RESULT_OK.
     */
    private FileUriPair pendingAttachment;

    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that creates
     * the activity and posted runnables run there.
     */
    private Handler uiHandler = new Handler();

    /**
     * Only while true do Online and MessageReceived events save the read time and mark the chat
     * read.
     */
    protected boolean isActive;

	/**
	 * Flipped each time request 11 returns result code 1000, and then the action bar is rebuilt.
	 */
	private boolean isSearchFocused = false;

	@Override
	public void onNotification(final NetworkState.TaskCallbackItem notification, final int eventType, final List<String> params) {
		AppLog.debug("NotificationType: " + notification + ", eventType: " + eventType + ", params: " + params);

		super.onNotification(notification, eventType, params);

		// Returns before anything is posted, so no dialogs open on a window that is closing.
		if(this.isFinishing()) {
			return;
		}

		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				switch(notification) {
					case Online:
						// For one-to-one chats the read time is saved and the observer is
						// registered before markChatRead runs.
						if (isActive) {
							if (isUserToUserChat()) {
								saveLastReadTime();

								registerChatObserver();
							}
							markChatRead();
						}
						// Reloads the browser fragment when it exists and messages can be
						// received; otherwise it only re-binds the list rows.
						if (canReceiveMessages() && applicationBrowserFragment != null) {
							applicationBrowserFragment.reload();
						} else {
							chatFragment.adapter.notifyDataSetChanged();
						}
						break;
					case Offline:
						onConnectionLost();
						break;
					case PermissionDenied:
					case PermissionDeniedSendingMessage:
						// Permission events with this one event type are dropped without a dialog;
						// every other permission event shows a non-cancelable notice.
						if (eventType == 285212823) {
							break;
						}

						new AlertDialog.Builder(ChatActivity.this)
								.setMessage(R.string.permission_denied_by_company_message)
								.setPositiveButton(android.R.string.ok, null)
								.setCancelable(false)
								.show();
						break;
					case LockedByContact:
						// The contact is looked up by the conversation id so its name can go into
						// the locked message.
						UserCacheData contact = appComponent.getDatabase().getUserCacheData(chatFragment.conversation.subtitle);

						String text = getString(R.string.locked_by_contact, contact.getName());
						new AlertDialog.Builder(ChatActivity.this)
								.setMessage(text)
								.setPositiveButton(android.R.string.ok, null)
								.setCancelable(false)
								.show();
						break;
					case AttachmentUploadFailed:
						// Expects at least two parameters: params[0] is parsed as an int result
						// code and params[1] is the server text. Both are turned into a
						// user-facing error; with fewer parameters nothing is shown.
						if (params != null && params.size() > 1) {
							int rc = Integer.parseInt(params.get(0));
							String errorMessage = params.get(1);
							String userMessage = ErrorMessageUtils.getErrorMessage(ChatActivity.this, rc, errorMessage, null);
							ErrorMessageUtils.showError(ChatActivity.this, userMessage);
						}
						break;
					case FailedToInvite_maxUsersInPrivateGroup:
						AlertDialog.Builder builder = new AlertDialog.Builder(ChatActivity.this);
						builder.setTitle(getString(R.string.btn_invite_contacts));
						builder.setMessage(getString(R.string.max_users_in_pvt_group_msg));
						builder.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
						builder.show();
						break;
					default:
						break;
				}
			}
		});

		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				// Ignore notifications without parameters
				if (params == null || params.size() <= 0) {
					return;
				}
				// Every case below treats the first parameter as a conversation or user id and
				// acts only when it matches the open conversation.
				String userId = params.get(0);

				switch(notification) {
					case GetMessagesFinished:
						AppLog.verbose("GetMessagesFinished for " + userId);
						// Loading ends only for the conversation on screen; finishing a download
						// for another chat changes nothing here.
						if (userId.equals(chatFragment.conversation.subtitle)) {
							setLoading(false);
							if (isUserToUserChat()) {
								saveLastReadTime();

								registerChatObserver();
							}
						}
						break;
					case GetMessagesNoConnection:
						if (userId.equals(chatFragment.conversation.subtitle)) {
							new MessageDialog(ChatActivity.this).show(
									getString(R.string.error_connection_msg_download),
									false);
							setLoading(false);
						}
						break;
					case UserStartedSession:
						userId.equals(chatFragment.conversation.subtitle);
						break;
					case MessageReceived:
						if (userId.equals(chatFragment.conversation.subtitle)) {
							if (isActive) {
								if (isUserToUserChat()) {
									saveLastReadTime();

									registerChatObserver();
								}
								markChatRead();
							}
						}
						break;
					case UserNotInGroup:
						// The comparison is called on subtitle, so a null userId yields false here
						// instead of being dereferenced.
						if (chatFragment.conversation.subtitle.equals(userId)) {

							if (chatFragment.conversation.chatType == ChatAdapter.ChatType.GROUP_CHAT) {
								showMessage(getString(R.string.error_msg_not_a_member_group), true);
							} else {
								showMessage(getString(R.string.error_msg_not_a_member_spot, getString(R.string.group_chat_name)), true);
							}
							// Shows the error and then closes the screen, since the user can no
							// longer post to this group or spot.
							finish();
						}
						break;
					case UserNotYourContact:
						if (chatFragment.conversation.subtitle.equals(userId)) {
							showMessage(getString(R.string.error_msg_user_is_not_your_contact), true);
							finish();
						}
						break;
					case GroupDoesNotExist:
						if (chatFragment.conversation.subtitle.equals(userId)) {
							showMessage(getString(R.string.error_msg_group_does_not_exist), true);
							finish();
						}
						break;
					case UserReadChat:
						if (userId.equals(chatFragment.conversation.subtitle)) {
							// Passes the adapter's current row count to refreshListItem to redraw
							// after the other side has read the chat.
							refreshListItem(chatFragment.adapter.getCount());
						}
						break;
					case GaveAdmin:
						String uid = params.get(0);

						if (chatFragment.conversation.subtitle.equals(uid)) {
							// Being given admin marks the conversation pinned and turns off
							// read-only mode; losing admin turns read-only back on only for
							// conversations where isSpotOne() holds.
							chatFragment.conversation.pinned = true;
							setReadOnlyMode(false);
						}
						break;
					case RemovedAdmin:
						uid = params.get(0);

						if (chatFragment.conversation.subtitle.equals(uid) && chatFragment.conversation.isSpotOne()) {
							chatFragment.conversation.pinned = false;
							setReadOnlyMode(true);
						}
						break;
					case DeletedMessage:
						String conversationId = params.get(0);

						if (chatFragment.conversation.subtitle.equals(conversationId)) {
							// Only a deletion in the open conversation marks the fragment's list
							// as filtered.
							chatFragment.setFiltered(true);
						}
						break;
					case UserTyping:
						// Group and spot conversations ignore typing events entirely.
						if (chatFragment.conversation.isGroupOrSpotFlagged()) {
							break;
						}
						String senderId = params.get(0);
						// If params[0] is empty, the sender id falls back to params[1]. Name, id
						// and status come from params[1..3], so at least four parameters are
						// needed. Example: ["", "u7", "x", "s"] with subtitle "u7" gives senderId
						// "u7" and calls showTypingIndicator("u7", "x", "s").
						if (TextUtils.isEmpty(senderId) && params.size() > 1) {
							senderId = params.get(1);
						}
						if(!TextUtils.isEmpty(senderId)) {
							if (senderId.equals(chatFragment.conversation.subtitle)) {
								if(chatVisible && params.size() > 3) {
									String name = params.get(1);
									String id = params.get(2);
									String status = params.get(3);
									showTypingIndicator(name, id, status);
								}
							}
						}
						break;
					case UserStoppedTyping:
						if (chatFragment.conversation.isGroupOrSpotFlagged()) {
							break;
						}
						senderId = params.get(0);
						if (TextUtils.isEmpty(senderId) && params.size() > 1) {
							senderId = params.get(1);
						}
						// When params[0] is empty, both senderId and myUserid come from params[1].
						// The status text is hidden only if that value equals the open
						// conversation's id and currentUserId, and the chat is visible.
						String myUserid = null;
						if(params.size() > 1) {
							myUserid = params.get(1);
						}
						if(!TextUtils.isEmpty(senderId)) {
							if (senderId.equals(chatFragment.conversation.subtitle)) {
								if (!TextUtils.isEmpty(myUserid) && myUserid.equals(currentUserId) && chatVisible) {
									hideStatusText();
								}
							}
						}
						break;
					default:
						break;
				}
			}
		});
	}

    /**
     * Synchronized on the activity, so concurrent calls serialize input clearing, timestamp
     * allocation and insertion of the pending row.
     */
    protected synchronized void sendMessageWithAttachments(String text,
                                                           ArrayList<LocationMessage> attachments,
                                                           boolean autoshared) {

        if(text == null) {
			return;
		}

        // With no attachment list, blank text clears the input and shows an error; otherwise an
        // empty list is substituted so that later steps can always use attachments.
        if(attachments == null) {
            if (!DefaultsUtils.hasText(text)) {
                messageInput.setText("");
                showMessage(RenlenixApplication.getAppContext().getString(R.string.error_empty_text), true);
                return;
            }
            attachments = new ArrayList<>();
        }

        // The prepared text and the attachment list are both handed to splitLongMessage, and its
        // result is the message body.
        String splitMessageText = splitLongMessage(StringUtils.prepare(text, false), attachments);
        String shortMessageText = splitMessageText;

        // A null or whitespace-only body is replaced with preview text built from the attachments,
        // so the pending row always has something to display.
        if(shortMessageText == null || shortMessageText.trim().length() == 0) {
            shortMessageText = MessagePreviewUtils.buildAttachmentsText(attachments);
        }

        // The size check runs before the input is cleared, so a rejected message leaves the typed
        // text in place.
        boolean shouldContinue = checkAttachmentSizes(attachments);
        if (!shouldContinue) {
            return;
        }

        messageInput.setText("");
		sendCard.setEnabled(false);

        // The same timestamp and local id go to both the pending adapter row and SendMessageTask,
        // tying the task to the row it belongs to.
        final long timestamp = getNextTimestamp();
        String dbId = DefaultsUtils.newMessageId();

        final String shortMessageForDb = AttachmentUtils.buildShortMessage(attachments);
        String typesForDb = AttachmentTypes.getTypes(attachments);

        chatFragment.adapter.addPendingMessage(-1L, shortMessageText, attachments.size(), shortMessageForDb, timestamp, dbId, false, typesForDb);

        AppLog.debug("scrolling to: " + (chatFragment.adapter.getCount()-1));

        // Posted so that it runs after the list has taken in the new row; selecting getCount()
        // scrolls to the end.
        messageList.post(new Runnable() {
            @Override
            public void run() {
                messageList.setSelection(messageList.getCount());
            }
        });

		String messageToSend = shortMessageText;

		// With raw text enabled, the split body is sent even when the preview text was substituted
		// for display.
		if(DatabasePreferences.isRawTextEnabled()) {
			messageToSend = splitMessageText;
		}

        // The destination is captured now, so the task targets the conversation that was open when
        // the user sent.
        final String destinationId = chatFragment.conversation.subtitle;
		new SendMessageTask(destinationId, messageToSend, attachments, shortMessageForDb, dbId, timestamp, autoshared).executeOnExecutor(chatFragment.executor);
    }

	@Override
	public void onReloadRequested() {
		reloadChat();
		updateToolbar();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case 0:
				break;
			case 1:
				// A message id returned from the mail viewer is looked up on a background task.
				// Only when the database holds exactly one conversation and the message belongs to
				// one is that conversation deleted and the chat manager refreshed.
				if (resultCode == RESULT_OK && data != null) {
					String msgId = data.getStringExtra(SBMailViewerActivity.OUT_KEY_MSG_ID_EXTRA);
					if (msgId != null) {
						new AsyncTaskBase<Void, Void, Void>() {
							@Override
							protected Void doInBackground(Void... params) {
								int conversationCount = appComponent.getDatabase().getConversationCount();
								String conversationId = appComponent.getDatabase().getConversationIdForMessage(msgId);
								if (conversationId != null && conversationCount == 1) {
									appComponent.getDatabase().deleteConversation(conversationId, false);
									appComponent.getServices().getChatManager().refresh();
								}
								return null;
							}

						}.execute();
						return;
					}
				}
				return;
			case 3:
				// Request code 3 is also used for the contact-insert intent below, so returning
				// from adding a contact restores the chat id as well.
				restoreChatId();
				return;
            case 4:
	        	// On API 18 and above, a multi-select ClipData is used, capped at 10 images. For
	        	// example, 12 picked images only show the limit dialog, while 3 images are sent
	        	// together with the current input text.
	        	if(resultCode == RESULT_OK) {
			    	List<Uri> uris = new ArrayList<Uri>();
		        	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2  && data.getClipData() != null) {
		        		ClipData clipData = data.getClipData();
		            	int count = clipData.getItemCount();
		            	if(count > 10) {
		            		new AlertDialog.Builder(ChatActivity.this).
		    			    		setMessage(getString(R.string.max_images_selected_message, 10)).
		    			    		setPositiveButton(getString(android.R.string.ok), null).
		    			    		show();
		            		return;
		            	}
		            	else {

			            	for(int i = 0; i < count; i++) {
			            		Uri uri = clipData.getItemAt(i).getUri();
			            		uris.add(uri);
		            		}
		            	}
		            } else {
		            	uris.add(data.getData());
		            }

			    	if(uris.size() > 0) {
						chatFragment.sendUris(uris, messageInput.getText());
						return;
				    }
	        	}
	        	return;
	        case 5:
		    	if(resultCode == RESULT_OK) {
					// An anonymous ArrayList subclass with an initializer wraps pendingAttachment;
					// it is sent with the trimmed input text as its caption.
					ArrayList<FileUriPair> videoFile = new ArrayList<FileUriPair>(){{
						add(pendingAttachment);
					}};
					chatFragment.startFileUploadTask(chatFragment.conversation.subtitle, messageInput.getText().toString().trim(), videoFile, true);
		    	}
		    	return;
	        case 6:
	        	if(resultCode == RESULT_OK) {
			    	List<Uri> uris = new ArrayList<Uri>();
		        	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2  && data.getClipData() != null) {
		        		ClipData clipData = data.getClipData();
		            	int count = clipData.getItemCount();
		            	// Same flow as the image case, but the cap is 5 videos.
		            	if(count > 5) {
		            		new AlertDialog.Builder(ChatActivity.this).
		    			    		setMessage(getString(R.string.max_videos_selected_message, 5)).
		    			    		setPositiveButton(getString(android.R.string.ok), null).
		    			    		show();
		            		return;
		            	}
		            	else {

			            	for(int i = 0; i < count; i++) {
			            		Uri uri = clipData.getItemAt(i).getUri();
			            		uris.add(uri);
		            		}
		            	}
		            } else {
		            	uris.add(data.getData());
		            }

			    	if(uris.size() > 0) {
						chatFragment.sendUris(uris, messageInput.getText());
						return;
					}
	        	}
	        	return;
	        case 7:
	            if (resultCode == RESULT_OK) {

	            	Uri videoUri;
	            	String messageToSend;
	            	if (autoScroll) {
	            		videoUri = data.getData();
	            		messageToSend = messageInput.getText().toString().trim();
	            		messageInput.setText("");
	            	} else {
			        	videoUri = Uri.parse(data.getStringExtra("uriOfVideo"));
			        	messageToSend = data.getStringExtra("messageOfVideo");
	            	}
			        chatFragment.sendSharedUri(videoUri, messageToSend);
	            }
	            return;
			case 8:
				if(resultCode == RESULT_OK) {
					chatFragment.sendSharedUri(data.getData(), messageInput.getText());
				}
				return;
			case 9:
				if (resultCode == RESULT_OK) {
					// The picked place's LatLng comes from the "location" extra and is sent with
					// the trimmed input text.
					LatLng currentPlacesLocation = data.getParcelableExtra("location");
					chatFragment.startLocationTask(chatFragment.conversation.subtitle, messageInput.getText().toString().trim(), currentPlacesLocation);
				}
				return;
			case 10:
				if(resultCode == RESULT_OK) {
					String contactPhoneNumber = data.getStringExtra("SelectedURL");
					String videoMetadata = data.getStringExtra("VideoMetadata");
                    // The contact's "SelectedURL" and "VideoMetadata" extras are passed along with
                    // the untrimmed editable text.
                    chatFragment.startContactTask(chatFragment.conversation.subtitle, messageInput.getEditableText().toString(), contactPhoneNumber, videoMetadata);
				}
				return;
			case 11:
				// Result 1000 is checked before the other result codes and toggles search mode.
				// Codes 2 through 5 all return to the main screen, and 6 invites the returned
				// contacts.
				if (resultCode == 1000) {
					AppLog.debug("searchChatMenu");
					isSearchFocused = !isSearchFocused;
					setupActionBar();
					return;
				}
				switch (resultCode) {
					case 1:
						performChatAction(ChatActionHandler.Action.PING_USER);
						return;
					case 2:
					case 3:
						goToMain();
						return;
					case 4:
					case 5:
						goToMain();
						return;
					case 6:
						inviteContacts(data.getStringArrayListExtra("sbcodes"), data.getStringArrayListExtra("emails"));
						return;
					default:
						return;
				}
			case 12: {
				if(resultCode != RESULT_OK) return;
				String messageToSend = "";
				// When the input is blank, the localized "audio" string becomes the caption.
				if (TextUtils.isEmpty(messageInput.getText().toString().trim())) {
					messageToSend = getString(R.string.audio);
				}else{
					messageToSend = messageInput.getText().toString().trim();
				}
				SongInfo songInfo;
				// If the song metadata fails to parse, the stack trace is printed and nothing is
				// sent.
				try {
					songInfo = new SongInfo(new MetadataSource(data.getStringExtra("songData")));
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				// A single attachment is built from the song's media payload type and sent as
				// autoshared.
				LocationMessage atts = new LocationMessage(songInfo.getMediaPayloadType(), null, 2, 0, null, null, 0, null, false, null);
				ArrayList<LocationMessage> attachments= new ArrayList<>();
				attachments.add(atts);
				sendMessageWithAttachments(messageToSend, attachments, true );
				return;
			}
			case 13: {
				if (resultCode != RESULT_OK || data == null) {
					return;
				}
				final ArrayList<String> attachments = data.getStringArrayListExtra("com.renlenix.spotbroslib2.items");

				ArrayList<LocationMessage> atts = new ArrayList<LocationMessage>();
				// Each item is parsed on its own; unparseable ones are skipped, so a partial list
				// can still be sent, and nothing is sent when none parse.
				for (String lmMd: attachments) {
					try {
						atts.add(new LocationMessage(new MetadataSource(lmMd)));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

				AppLog.debug("attachments to send: " + atts.size());

				if(atts.size() > 0) {
					sendMessageWithAttachments(messageInput.getText().toString().trim(), atts, true);
				}
				return;
			}
			case 14:
				// The result code is not checked here; any returned data with the two lists
				// triggers invites.
				if (data == null) {
					return;
				}
				inviteContacts(data.getStringArrayListExtra("sbcodeList"), data.getStringArrayListExtra("emailList"));
				return;
			case 15:
				if (resultCode == RESULT_OK && data != null) {
					String dataString = data.getDataString();
					if (dataString != null) {
						chatFragment.sendSharedUri(Uri.parse(dataString), messageInput.getText());
						return;
					}
				}
				return;
			case 18:
				// Only result code 2 leads back to the main screen.
				if (resultCode == 2){
					goToMain();
				}
				return;
			case 19:
				if (resultCode == RESULT_OK) {
					handlePickedItem(data);
				}
				return;
			case 20:
				if (resultCode == RESULT_OK) {
					// If the number isn't saved, a dialog offers to open the system contact editor
					// with the chat user's name and the number. It uses request code 3, which
					// later restores the chat id; a saved number restores the chat id immediately.
					if(!isPhoneSaved(phoneNumber)){
						final String number = phoneNumber;
						new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialog)).setMessage(getString(R.string.contact_not_saved))
								.setPositiveButton(R.string.add_contact, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
										intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
										intent.putExtra(ContactsContract.Intents.Insert.NAME, appComponent.getDatabase().getUserName(chatFragment.conversation.subtitle));
										intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
										intent.putExtra("finishActivityOnSaveCompleted", true);
										startActivityForResult(intent, 3);
									}
								})
								.setNeutralButton(R.string.menu_cancel_text,null)
								.show();
						break;
					}
					restoreChatId();
				}
				break;
			default:
				return;
	    }

		// Shared result handling for request codes 0 and 20
		if(resultCode != RESULT_OK) {
			// For results other than RESULT_OK: code 1 puts the "sbmailSubject" extra into the
			// input, code 2 shows a generic failure, and any other code does nothing.
			if (resultCode != 1) {
				if (resultCode == 2) {
					showErrorMessage(R.string.msg_generic_failure_try_again);
				}
			} else {
				String subject = data.getExtras().getString("sbmailSubject");
				messageInput.setText(subject);
			}
		} else if (data != null && data.hasExtra("sbmailAttachments")) {
			// A local ArrayList subclass parses each "sbmailAttachments" entry in its initializer
			// and skips entries that fail to parse.
			final ArrayList<String> attachments = data.getStringArrayListExtra("sbmailAttachments");
			class SharedAttachmentList extends ArrayList<LocationMessage>{
				{
					for (String lmMd: attachments) {
						try {
							add(new LocationMessage(new MetadataSource(lmMd)));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			SharedAttachmentList att3 = new SharedAttachmentList();
			String sbmailMessage = data.getExtras().getString("sbmailSubject");

			if (sbmailMessage != null)
			{
				// Sent only when a subject is present, with autoshared false; the inbox is then
				// shown if messages can be received.
				sendMessageWithAttachments(sbmailMessage, att3, false);
				if(canReceiveMessages()) {
					showInboxFragment();
				}
			}
		}
	}

}
