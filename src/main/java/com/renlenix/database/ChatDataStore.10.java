package com.renlenix.database;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import app.attachments.AttachmentList;
import app.comms.messages.TaskProgressMessage;
import app.messages.SharedFile;
import messages.UserProfile;
import com.google.gson.Gson;
import com.renlenix.data.modelData.finalEntities.CommentPayload;
import com.renlenix.data.modelData.finalEntities.InfoAttachment;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord;
import com.renlenix.desktop.comms.generated.structs.ChatMessage;
import com.renlenix.desktop.comms.generated.structs.ProfileInfo;
import com.renlenix.desktop.comms.v2API.compat.CommsApiBase;
import com.renlenix.desktop.comms.v2API.compat.ProfileHolder;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.desktop.utils.DisplayFormatUtils;
import com.renlenix.service.NotificationHandler;
import com.renlenix.service.ServiceCore;
import com.renlenix.utils.TaskProgressData;
import com.renlenix.utils.UserSettings;
import com.renlenix.utils.Logger2;
import nullability.NotNull;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@SuppressLint({"NewApi", "NewApi","NewApi"})
public class ChatDataStore implements ChatDatabase.SessionListener {

	private ContentResolver contentResolver;
	private NotificationHandler notifier;
	private UserSettings chatBuffer;
	private volatile String cachedValue = "";
	private ChatDatabase database;
	private ServiceCore syncListener;
	private CommsApiBase apiCompat;

	// Always returns 0. A null or empty list or map is stored as an empty string, so the three
	// attachment fields are overwritten on every call.
	public int saveOutgoingMessage(final BaseEvent baseEvent, ConfigurableEvent event, List<AttachmentRecord> attachments, String sbcode,
                                   final boolean pending, final long messageid, String messda, Long timestamp, boolean wasSent, final String messageUid, String previewb64,
			final List<SharedFile> attachmentList, final Map<String, String> attachmetadata, List<String> tagList) {

		Logger2.debug("sbcode: " + sbcode);
		String attJson = "";
        if(attachmentList != null) {
			if (!attachmentList.isEmpty()) {
				CommentPayload commentPayload = AttachmentList.toModelFromCache(attachmentList);
				Gson gson = new Gson();
				attJson = gson.toJson(commentPayload);
			}
		}
		String metadataJson = "";
        if(attachmetadata != null) {
			if (!attachmetadata.isEmpty()) {
				Gson gson = new Gson();
				metadataJson = gson.toJson(attachmetadata);
			}
		}
		String tagsJson = "";
		if(tagList != null) {
			if (!tagList.isEmpty()) {
				Gson gson = new Gson();
				tagsJson = gson.toJson(tagList);
			}
		}

		database.updateAttachments(sbcode, messageUid, attJson);
        database.updateAttachmentMetadata(sbcode, messageUid, metadataJson);
        database.updateAttachmentTags(sbcode, messageUid, tagsJson);

        // Pending messages get status 2 and all others status 1. This runs after the attachment
        // fields are written.
        if (pending) {
            database.updatePendingMessage(sbcode, messageid, messda, timestamp,
                    wasSent);
            database.setMessageStatus(sbcode, 2);
        } else {
            database.updateSentMessage(sbcode, messageid, messda, timestamp,
                    wasSent);
            database.setMessageStatus(sbcode, 1);
        }

        if(event != null && attachments != null) {
			if (attachments.size() > 0){
				// Only an explicit "false" flag triggers the progress report
				boolean isSent = true;
				// A missing flag counts as sent. A present value is unboxed with a cast, so it
				// must be a Boolean or the cast throws.
				if(event.getUserInfoValue("attachmentsSent") != null){
					isSent = (boolean) event.getUserInfoValue("attachmentsSent");
				}
				if(!isSent) {
					// The flag is set to true before posting, so a later call with the same event
					// finds it true and does not post the progress message again.
					event.setUserInfoValue("attachmentsSent", true);
					final TaskProgressData progress = new TaskProgressData(
							messageUid,
							TaskProgressData.Result.FinishedOk,
							TaskProgressData.Source.UserToUserEvent,
							event,
							baseEvent
					);
					final TaskProgressMessage sv = new TaskProgressMessage(progress);
					syncListener.post(sv);
				}
				// Attachment files are deleted whether or not a progress message was posted, but
				// only when the event and a non-empty record list are both given.
				deleteAttachmentFiles(attachments);
				// The preview is stored only when one is given. An existing preview is left
				// unchanged when this is null.
				if(previewb64 != null){
					getDatabase().updateAttachmentPreview(messageUid, previewb64, sbcode);
				}
			}
        }
        return 0;
    }

    // Returns null for a null or closed cursor, an empty result, or any exception. An empty map is
    // possible only when every row is the newsfeed chat. If a chat key repeats, the later row
    // wins.
    public TreeMap<String, Long> getLastReceivedDates() {
        try {

            // Column 1 is read as the chat key and column 3 as the timestamp, so these indexes
            // depend on the column order of Conversations.projection.
            Cursor cursor = contentResolver.query(
                    DatabaseContract.Conversations.baseUri,
                    DatabaseContract.Conversations.projection, null, null, null);

            if (cursor == null || cursor.isClosed())
                return null;

            if (!cursor.moveToFirst()) {
                cursor.close();
                return null;
            }

            final TreeMap<String, Long> ret = new TreeMap<String, Long>();
            do {
                String chat = cursor.getString(1);

                // A continue inside do-while jumps to the moveToNext() condition, so skipping the
                // newsfeed row still advances the cursor and cannot loop forever.
                if (ChatDatabase.NEWSFEED_CHAT_KEY.equals(chat))
                	continue;

                long ts = cursor.getLong(3);
                ret.put(chat, ts);
            } while (cursor.moveToNext());
            cursor.close();
            return ret;

        } catch (Exception e) {
        	Logger2.error("Exception : " + e.getMessage() + " , lmsg: "
                    + e.getLocalizedMessage() + ", 3");
            return null;
        }
    }

    // Returns -1 on failure, so -1 must never be a real status.
    public int lookupInt(String key) {
        try {
            return database.getMessageStatus(key);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public String lookupString(String key) {
        try {
            return database.getNewsfeedValue(key);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getStoredToken() {
        try {
            return database.getToken();
        } catch (Exception e) {
        	Logger2.error("Unexpected Exception: Failure accessing data base, msg: "
					+ e.getLocalizedMessage() + ", 304");
            return null;
        }
    }

    public Credentials getCredentials() {
        try {
            return database.getCredentials();
        } catch (Exception e) {
        	Logger2.error("Unexpected Exception: Failure accessing data base, msg: "
					+ e.getLocalizedMessage() + ", 304");
            return null;
        }
    }

    public String getStoredUserName2() {
        try {
            return database.getPhoneBookDigest();
        } catch (Exception e) {
            Logger2
                    .error("Unexpected Exception: Failure accessing data base, msg: "
							+ e.getLocalizedMessage() + ", 304");
            return null;
        }
    }
    
    public boolean hasCredentials() {
    	Credentials creds = getCredentials();
		
    	// A failed database read yields null credentials, so this returns false rather than
    	// throwing.
    	return creds != null && !DisplayFormatUtils.isNullOrEmpty(creds.password);
    }

	public void processCursor(String fromSbCode) {
		// Does nothing unless the feature is enabled. A null cursor is skipped.
		if (!LegacyApiBridge.isFeatureEnabled()) {
			return;
		}
		Cursor cursor = database.queryChatCursor(fromSbCode);

		if (cursor != null) {
			processUnsentMessages(cursor);
		}
	}

	public class ChatSummary {
        public Integer startIndex;
        public Integer endIndex;
        public long timestamp;
        public String label;

        @Override
		@NotNull
		public String toString() {
            return "" + timestamp;
        }
    }

    class ContactEntry {
		public ContentValues values;
		public long timestamp;

		public ContactEntry(ContentValues values, long timestamp) {
			this.values = values;
			this.timestamp = timestamp;
		}
	}

	// Only the database and API are set here. syncListener must be set through setTaskService
	// before saveOutgoingMessage posts progress.
	public ChatDataStore(ChatDatabase database, CommsApiBase apiCompat) {
		this.database = database;
		this.apiCompat = apiCompat;
	}

    public static String getFullName(UserProfile profile) {
        // String concatenation turns a null name part into the text "null".
        return profile.getName() + " " + profile.getLastName();
    }

	public static void sortStructs(List<ChatMessage> messages, boolean direction) {
		// Sorts the given list in place, so it must be mutable. The direction flag is passed to
		// compareByTimestamp.
		messages.sort((m1, m2) -> compareByTimestamp(direction, m1, m2));
	}

	private final int batchSize = 500;

    private static boolean isContactEvent(InfoAttachment attachment) {
		// The type is parsed before the metadata null check, so a non-numeric type throws
		// NumberFormatException. The value match is case-sensitive.
		return	Integer.parseInt(attachment.getType2()) == 207 &&
				attachment.getMetadata2() != null	&&
				attachment.getMetadata2().getValue().equals("CONTACT");
	}

	private static boolean isLinkEvent(InfoAttachment attachment) {
		return	Integer.parseInt(attachment.getType2()) == 207 &&
				attachment.getMetadata2() != null	&&
				attachment.getMetadata2().getValue().equals("LINK");
	}

    private void submitRecord(ProfileInfo profileInfo) {

        storeUserProfile(new ProfileHolder(profileInfo, null));
    }

    public ChatDatabase getDatabase() {
        return database;
    }

    public boolean isBusy()
	{
		try
		{
			// A failed check reports busy, so callers wait rather than assume the store is idle.
			return database.isSyncing();
		}
		catch (Exception e)
		{
			return true;
		}
	}

    public long getLastTimestamp() {
        return database.getLastSyncTimestamp();
    }

    public boolean setNotificationFlag(String chatId, int flag, boolean visible) {
        try {
            return database.updateNotificationFlag(chatId, flag, visible);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean updateValue(String chatId, String value) {
        try {
            return database.setConversationLastReadDate(chatId, value);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean hasPending() {
        return database.hasPending();
    }

    public boolean setConnected(boolean flag) {
        try {
            return database.setEmailbookUploaded(flag);
        } catch (Exception e) {
            return false;
        }
    }

    public void updateTimestamp(String from, long timestamp) {
        try {
            database.markMessageFailed(from, timestamp);
        } catch (Exception e) {
        }
    }

    public void setConnection(NotificationHandler serviceInstance) {
        notifier = serviceInstance;
    }

    public void setTaskService(ServiceCore taskService)
    {

        syncListener = taskService;
    }

    public void setDatabase(ChatDatabase database) {
        this.database = database;
    }

    public void setEventListener(UserSettings preferences) {
        chatBuffer = preferences;
    }

    public boolean setSyncEnabled(boolean flag) {
        try {
            return database.setEmailValidated(flag);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean deleteEntry(String attachmentCacheId, String newCacheId) {
        try {
            return database.updateAttachmentMd5(attachmentCacheId, newCacheId);
        } catch (Exception e) {
            return false;
        }
    }

    public void markMessagePending(String messageUid, String sbcode) {
    	try {
    		database.markMessagePending(messageUid, sbcode);
    	} catch (Exception e) {
    	}
    }

    public boolean hasRecord(String key) {
        try {
            return database.isPresent(key);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean containsPair(String key, String value) {
        return database.setContactPicMd5(key, value);
    }

    public boolean isPending(String token) {
    	try {
    		return database.setDeviceToken(token);
    	} catch (Exception e) {
    		return false;
    	}
    }

    @Override
    public NotificationHandler getService() {
    	return notifier;
    }

    public void setLongValue(String key, String value) {
		try {
			// A value that is not numeric makes Long.valueOf throw. The exception is swallowed and
			// nothing is marked read.
			database.markMessagesRead(key, Long.valueOf(value));
		} catch (Exception e) {
		}
	}

    public boolean containsKey2(String key) {
        return database.hasEntry(key);
    }

	public boolean setStatusFlag(boolean flag) {
		try {
			return database.updateStatus(flag);
		} catch (Exception e) {
			return false;
		}
	}

    // Zero, negative values, Long.MAX_VALUE and any failure all come back as 0, so callers cannot
    // tell a missing date from a failed read.
    public long getLongValue(String key) {
        try {
            long v = database.getConversationLastRecvDate(key);
            if (v > 0 && v < Long.MAX_VALUE)
                return v;
        } catch (Exception e) {
        }
        return 0;
    }

    public String getFieldValue(String field) {
        try {
            return database.getGroupTitle(field);
        } catch (Exception e) {
            return null;
        }
    }

	public String getHeaderValue(String key) {
		try {
			return database.getGroupConvType(key);
		} catch (Exception e) {
			return null;
		}
	}

    public GroupCacheData getGroupCache(String groupId) {
    	return database.getGroupData(groupId);
    }

    public String getStoredKey() {
        try {
            return database.getFlagsJson();
        } catch (Exception e) {
            return null;
        }
    }

	public ContentResolver getResolver() {
		return contentResolver;
	}

}
