package com.renlenix.database;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import app.attachments.AttachmentList;
import app.messages.Contact;
import app.messages.LinkPreview;
import app.messages.MediaDetails;
import app.messages.SharedFile;

import com.google.gson.Gson;
import com.renlenix.application.RenleNixApplication;
import com.renlenix.data.chatPreviews.AttachmentPreview;
import com.renlenix.data.modelData.finalEntities.CommentPayload;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.SerializableModel;
import com.renlenix.desktop.comms.buffers.JsonBuffer;
import com.renlenix.desktop.comms.generated.events.GroupMessageData;
import com.renlenix.desktop.comms.generated.events.SendGroupMessageRequest;
import com.renlenix.desktop.comms.generated.events.SendMessagesToUserRequest;
import com.renlenix.desktop.comms.generated.structs.CommentRecord;
import com.renlenix.desktop.comms.generated.structs.FileAttachment;
import com.renlenix.desktop.comms.generated.structs.MessageAttachment;
import com.renlenix.desktop.comms.generated.structs.UserNotification;
import com.renlenix.desktop.comms.generated.structs.UserProfile4;
import com.renlenix.desktop.comms.v2API.compat.ContactData;
import com.renlenix.desktop.comms.v2API.compat.GroupSpotData;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.desktop.comms.v2API.generated.events.MarkChatAsOpenRequest;
import com.renlenix.desktop.comms.v2API.generated.events.MarkMessageAsRequest;
import com.renlenix.desktop.utils.DisplayFormatUtils;
import com.renlenix.service.NotificationHandler;
import com.renlenix.service.ServiceCore;
import com.renlenix.spotbroslib.R;
import com.renlenix.utils.AttachmentCounts;
import com.renlenix.utils.FileUtils;
import com.renlenix.utils.HashUtils;
import com.renlenix.utils.Logger2;
import com.renlenix.utils.StringUtils2;
import com.renlenix.utils.TextNormalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint({"NewApi", "NewApi", "NewApi"})
public class ChatDataStore implements ChatDatabase.SessionListener {
    private ChatDatabase database;
    // Starts empty until setCurrentChat is called.
    private volatile String currentChatCode = "";
    private volatile String cachedValue = "";
    private ServiceCore syncListener;
    private NotificationManager notificationManager = (NotificationManager) RenleNixApplication.getAppContext().getSystemService("notification");
    private NotificationHandler notifier;

    private CurrentUser currentUser = new CurrentUser();

    // Saves the sender of a notification as a contact with type 1 and the flag set to true. The
    // user type comes from user info, or "" when absent. Returns false when saving throws.
    public boolean insertContact(UserNotification userNotification) {
        try {

            String strContactType = "";

            if( userNotification.getUserInfo().containsKey("user_type") ) {

                strContactType = (String)userNotification.getUserInfo().get("user_type");

            }

            return this.database.saveContact(
                    userNotification.getFromUserSBCode(),
                    userNotification.getFromUserName(),
                    userNotification.getFromUserLastname(),
                    userNotification.getFromUserGender(),
                    userNotification.getFromUserProfilePic(),
                    "",
                    1,
                    "",
                    userNotification.getFromUserAbout(),
                    true,
                    userNotification.getFromUserCompanyName(),
                    userNotification.getFromUserCompanyId(),
                    userNotification.getFromUserCompanyVisualId(),
                    null,
                    null,
                    "",
                    "",
                    strContactType
            );

        } catch (Exception ex) {

            Logger2.error(
                    "Unexpected Exception: Failure accessing data base, msg: " +
                            ex.getLocalizedMessage() +
                            ", 304"
            );

        }

        return false;

    }

    // Rebuilds an outgoing request from a stored message row. Returns null when logged out, when
    // the row is missing, when its attachments cannot be found, when the chat type is unknown, or
    // on any exception.
    public ConfigurableEvent loadMessage(String strDBId) {

        if (LegacyApiBridge.isLoggedIn() == false) {
            return null;
        }

        try {

            ConfigurableEvent retEvent = null;
            boolean fireQuestion = false;

            boolean fCheckAttachment = false;

            FileAttachment fAttachment = null;

            String strAttachmentJSON;

            Cursor cursor = this.database.queryMessageRecord(strDBId);

            // An empty result means no stored message with this id, so null is returned and the
            // caller gets no event to resend.
            if (cursor.moveToFirst() == false && cursor.isClosed() == false) {
                cursor.close();
                return null;
            }

            ArrayList<MessageAttachment> attachmentStructs = null;

            fireQuestion = cursor.getInt(12) != 0 ? true : false;

            if (cursor.getInt(11) > 0) {

                Logger2.debug("Message has attachments, retrieving...");

                Cursor cursorAttachments = this.database.queryAttachments(cursor.getLong(0));

                if (cursorAttachments.moveToFirst()) {

                    attachmentStructs = new ArrayList<MessageAttachment>(cursorAttachments.getCount());

                    do {

                        int iAttType;

                        strAttachmentJSON = null;

                        iAttType = cursorAttachments.getInt(4);

                        String initPath = cursorAttachments.getString(1);
                        String fileHashMd5 = cursorAttachments.getString(2);
                        int sentAttachment = cursorAttachments.getInt(3);

                        switch (iAttType) {

                            // Only type 10 gets file metadata, taken from the local path: name,
                            // extension and size as a string. Other types are rebuilt without
                            // metadata.
                            case 10:

                                fAttachment = new FileAttachment();

                                fAttachment.setOrigName(FileUtils.getFileName(initPath));
                                fAttachment.setFormat(FileUtils.getExtension(initPath));
                                fAttachment.setSize(String.valueOf(FileUtils.getFileSize(initPath)));

                                strAttachmentJSON = fAttachment.writeTo(new JsonBuffer());

                                break;

                        }

                        MessageAttachment attachmentTmp = new MessageAttachment(
                                fileHashMd5,
                                initPath,
                                iAttType,
                                0,
                                null,
                                null,
                                0,
                                null,
                                false,
                                null
                        );

                        if (strAttachmentJSON != null) {
                            attachmentTmp.setAttachmentMetadata(strAttachmentJSON);
                        }

                        // Any stored value other than 1 is normalised to 0.
                        attachmentTmp.setAttachmentSent(sentAttachment == 1 ? 1 : 0);

                        // Only sent attachments with a valid hash get a local path as their md5
                        // value. It is the cache directory, a slash, then the hash, e.g.
                        // "<cacheDir>/<hash>".
                        if (sentAttachment == 1 && HashUtils.isValidHash(fileHashMd5) == true) {
                            attachmentTmp.setAttachmentMd5(
                                    this.database.getCachedStruct().getDirectory().getPath()
                                            + "/"
                                            + fileHashMd5);
                        }

                        attachmentStructs.add(attachmentTmp);

                    } while (cursorAttachments.moveToNext());

                    // The "attachmentsSent" flag is true only when column 12 is zero. A nonzero
                    // column 12 marks the rebuilt request as having attachments still to send.
                    fCheckAttachment = fireQuestion == false;

                    if (cursorAttachments.isClosed() == false) {
                        cursorAttachments.close();
                    }

                } else {

                    if (cursorAttachments.isClosed() == false) {
                        cursorAttachments.close();
                    }

                    if (cursor.isClosed() == false) {
                        cursor.close();
                    }

                    Logger2.error(
                            "Failed to retrieve attachments for message. convSBCode: " +
                                    cursor.getLong(10) +
                                    ", 3"
                    );

                    return null;
                }

            } else {

                // With no attachments the list is empty and the request counts as fully sent.
                attachmentStructs = new ArrayList<MessageAttachment>();
                fCheckAttachment = true;
            }

            int iConvType = cursor.getInt(7);

            cursor.getInt(cursor.getColumnIndex("tbRenleNixConversationMsgsAttachStatus"));

            // Column 7 picks the request type. 1 gives a direct request, 2 a group request tagged
            // "G", and 3 a spot request tagged "S". The rest is built from the same columns in
            // every case. Any other value leaves retEvent null.
            switch (iConvType) {

                case 1:

                    SendMessagesToUserRequest message = new SendMessagesToUserRequest(
                            cursor.getString(10),
                            cursor.getString(3),
                            cursor.getString(16),
                            attachmentStructs,
                            new ArrayList<String>(),
                            cursor.getLong(4)
                    );
                    message.setDatabaseId(cursor.getLong(0));
                    message.setUserInfoValue("attachmentsSent", fCheckAttachment);
                    retEvent = message;
                    break;

                case 2:

                    SendGroupMessageRequest groupMessageRequest = new SendGroupMessageRequest(
                            cursor.getString(10),
                            cursor.getString(3),
                            "G",
                            cursor.getString(16),
                            attachmentStructs,
                            new ArrayList<String>(),
                            cursor.getLong(4)
                    );
                    groupMessageRequest.setDatabaseId(cursor.getLong(0));
                    groupMessageRequest.setUserInfoValue("attachmentsSent", fCheckAttachment);
                    retEvent = groupMessageRequest;
                    break;

                case 3:

                    SendGroupMessageRequest spotMessageRequest = new SendGroupMessageRequest(
                            cursor.getString(10),
                            cursor.getString(3),
                            "S",
                            cursor.getString(16),
                            attachmentStructs,
                            new ArrayList<String>(),
                            cursor.getLong(4)
                    );
                    spotMessageRequest.setDatabaseId(cursor.getLong(0));
                    spotMessageRequest.setUserInfoValue("attachmentsSent", fCheckAttachment);
                    retEvent = spotMessageRequest;
                    break;
            }

            return retEvent;
        } catch (Exception ex2) {
            return null;
        }

    }

    // Marks the message failed and sets its send state to -1. Exceptions are dropped.
    public void updateChatState(String strMsgUniqueId, String strGroupSBCode) {

        try {

            this.database.markMessageFailedByUniqueId(strMsgUniqueId, strGroupSBCode);
            this.database.setSendState(strMsgUniqueId, -1);

        } catch (Exception e) {

        }

    }

    // Returns the exclusion list extended with every contact written here, so callers can pass it
    // back in to skip them next time. Null is treated as an empty list.
    public String saveContacts(List<ContactData> contactDataStList, String strExcludedSBCodes) {

        Logger2.debug(
                "contactDataStList size: " +
                        contactDataStList.size() +
                        ", extraSBCodes: " +
                        strExcludedSBCodes
        );

        List<ContentValues> contentValuesList = new ArrayList<>();

        if (strExcludedSBCodes == null) {
            strExcludedSBCodes = "";
        }

        for (int i = 0; i < contactDataStList.size(); i++) {

            UserProfile4 contactDataSt = contactDataStList.get(i).getProfile();

            // The exclusion check is a plain substring test on the accumulated list. Codes already
            // in it are skipped, so a contact listed twice is written once.
            if (strExcludedSBCodes.contains(contactDataSt.getSbCode()) == false) {

                ContentValues contentValues = null;

                if (strExcludedSBCodes.length() > 0) {
                    strExcludedSBCodes += ",";
                }

                contentValues = new ContentValues();

                contentValues.put("tbRenleNixContactsSBCode", contactDataSt.getSbCode());
                contentValues.put("tbRenleNixContactsName", contactDataSt.getName());
                contentValues.put("tbRenleNixContactsLastName", contactDataSt.getLastName());
                String fGender = contactDataSt.getGender();
                // Any gender other than "A", in any case, is stored as "U".
                if ("A".equalsIgnoreCase(fGender) == false) {
                    fGender = "U";
                }
                contentValues.put("tbRenleNixContactsGender", fGender);
                contentValues.put("tbRenleNixContactsContactType", 1);
                contentValues.put("tbRenleNixContactsRating", contactDataSt.getRating());
                contentValues.put("tbSpotBrosContactsProfilePicMd5", contactDataSt.getProfilePicMd5());
                // The phone key and the extra-info columns below are only put when non-empty, so
                // those columns are absent from rows without them.
                if (DisplayFormatUtils.isNullOrEmpty(contactDataSt.getPhoneKey()) == false) {
                    contentValues.put("tbRenleNixContactsPhoneKey", contactDataSt.getPhoneKey());
                }
                contentValues.put("tbRenleNixContactsRating", contactDataSt.getRating());
                contentValues.put("tbRenleNixContactsAboutMe", contactDataSt.getAboutMe());
                contentValues.put("tbRenleNixContactsCompanyName", contactDataSt.getCompanyName());
                contentValues.put("tbRenleNixContactsCompanyId", contactDataSt.getCompanyId());
                contentValues.put("tbRenleNixContactsCompanyVisualId", contactDataSt.getCompanyVisualId());
                contentValues.put("tbSpotBrosContactsUserEmailMD5", contactDataSt.getUserEmailMd5());
                contentValues.put("tbRenleNixContactsAppUrl", contactDataSt.getAppUrl());

                // The searchable name is the normalised "name lastname", joined by a single space.
                String devolidNormalized = TextNormalizer.normalize(contactDataSt.getName() + " " + contactDataSt.getLastName());
                String aboutNormalized = TextNormalizer.normalize(contactDataSt.getAboutMe());
                contentValues.put("tbRenleNixContactsSearchableNormalizedName", devolidNormalized);
                contentValues.put("tbRenleNixContactsSearchableNormalizedAbout", aboutNormalized);
                contentValues.put("tbRenleNixContactshash", contactDataStList.get(i).getHash());

                if (contactDataSt.getExtraInfo().isEmpty() == false) {

                    String strTmp = (String) contactDataSt.getExtraInfo().get("last_phone_login");
                    if (DisplayFormatUtils.isNullOrEmpty(strTmp) == false) {
                        contentValues.put("tbRenleNixContactsLastPhoneLogin", strTmp);
                    }

                    strTmp = (String) contactDataSt.getExtraInfo().get("user_type");
                    if (DisplayFormatUtils.isNullOrEmpty(strTmp) == false) {
                        contentValues.put("tbRenleNixContactsUserType", strTmp);
                    }

                    strTmp = (String) contactDataSt.getExtraInfo().get("alt_key");
                    if (DisplayFormatUtils.isNullOrEmpty(strTmp) == false) {
                        contentValues.put("tbRenleNixContactsAltKey", strTmp);
                    }

                }

                contentValuesList.add(contentValues);

                // When the profile picture change is accepted for this contact, the session
                // listener callback is run for it.
                if (this.database.applyIfAccepted(contactDataSt.getSbCode(), contactDataSt.getProfilePicMd5())) {
                    onSessionChanged(contactDataSt.getSbCode());
                }

                // Each written code is appended quoted and comma-separated. Starting from "" with
                // codes A1 and B2, the result is "'A1','B2'". Starting from "'X'", adding A1 gives
                // "'X','A1'".
                strExcludedSBCodes = strExcludedSBCodes + "'" + contactDataSt.getSbCode() + "'";

                this.database.deleteNotificationsFrom(contactDataSt.getSbCode());

                // Cancels the notification posted under this fixed id, once for each contact
                // written.
                this.notificationManager.cancel(651651651);

            }

        }

        // All rows go in one chunked bulk insert after the loop. The per-contact session checks
        // and notification clean-up above run before the rows are stored.
        ContentValues[] cvArray = contentValuesList.toArray(new ContentValues[0]);
        this.database.bulkInsertChunked(RenleNixContract.Contacts.CONTENT_URI, cvArray);

        return strExcludedSBCodes;
    }

    public boolean updateContact(UserNotification userNotification) {

        try {

            long rowResult = this.database.insertMessageAndGetId(
                    userNotification.getFromUserSBCode(),
                    userNotification.getFromUserName(),
                    userNotification.getFromUserLastname(),
                    userNotification.getFromUserGender(),
                    System.currentTimeMillis(),
                    userNotification.getFromUserCompanyName(),
                    userNotification.getGsProfilePicMd5(),
                    userNotification.getNotifications()
            );
            // A row id of -1 counts as failure. Only on success is the contact saved, with type 3
            // and the flag set to false, unlike insertContact which uses type 1 and true.
            boolean recordInserted = rowResult != -1;
            boolean flag2 = recordInserted;
            if (recordInserted) {

                String strContactType = "";

                if(userNotification.getUserInfo().containsKey("user_type")) {

                    strContactType = (String)userNotification.getUserInfo().get("user_type");

                }

                this.database.saveContact(
                        userNotification.getFromUserSBCode(),
                        userNotification.getFromUserName(),
                        userNotification.getFromUserLastname(),
                        userNotification.getFromUserGender(),
                        userNotification.getFromUserProfilePic(),
                        "",
                        3,
                        "",
                        userNotification.getFromUserAbout(),
                        false,
                        userNotification.getFromUserCompanyName(),
                        userNotification.getFromUserCompanyId(),
                        userNotification.getFromUserCompanyVisualId(),
                        null,
                        null,
                        "",
                        "",
                        strContactType
                );

            }
            return flag2;
        } catch (Exception ex) {
            Logger2.error(
                    "Unexpected Exception: Failure accessing data base, msg: " +
                            ex.getLocalizedMessage() +
                            ", 304"
            );
            return false;
        }
    }

    // Returns 0 on success. Each metadata string stays "" when its input is null or empty, and is
    // otherwise the Gson JSON of that input.
    public int saveMessage(
            GroupMessageData message,
            Map<String, String> profilePics,
            List<SharedFile> fileAttachments,
            Map<String, String> mentionMap,
            List<String> imageUrls
    ) {

        String sharedFilesMeta = "";

        if (fileAttachments != null && fileAttachments.isEmpty() == false) {
            CommentPayload tempMessage = AttachmentList.toModelFromCache(fileAttachments);
            Gson gson = new Gson();
            sharedFilesMeta = gson.toJson(tempMessage);
        }

        String mentionsMeta = "";

        if (mentionMap != null && mentionMap.isEmpty() == false) {
            Gson gson = new Gson();
            mentionsMeta = gson.toJson(mentionMap);
        }

        String imageUrlsMeta = "";

        if(imageUrls != null && imageUrls.isEmpty() == false) {
            Gson gson = new Gson();
            imageUrlsMeta = gson.toJson(imageUrls);
        }

        boolean updateConversationDate = true;

        // Defaults to true. When set, the value must be a Boolean or the cast throws. It is passed
        // on as saveGroupMessage's isEventFromStorage argument.
        if( message.getUserInfoValue("updateConversationDate") != null ) {

            updateConversationDate = (Boolean) message.getUserInfoValue("updateConversationDate");

        }

        Logger2.debug("[#3452] updateConversationDate: " +updateConversationDate+ " for message " + message.getMessageId());

        // Messages sent by the current user are stored as direct messages once per unique id. A
        // repeat id returns 0 without saving.
        if (message.getUserSBCode().equalsIgnoreCase(currentUser.getUserId()) == true) {

            if (this.database.hasMessage(message.getUniqueId()) == false) {
                return this.saveDirectMessage(message, sharedFilesMeta);
            } else {
                return 0;
            }

        }

        int result = this.saveGroupMessage(message, updateConversationDate, profilePics, sharedFilesMeta, mentionsMeta, imageUrlsMeta);

        // Follow-up work runs only on result 0. saveGroupMessage returns 7 when the insert fails
        // or a chat refresh was requested.
        if (result == 0) {

            updateContactMap(
                    profilePics,
                    message.getMessageDate(),
                    message.getGroupSBCode()
            );

            String strGroupTitleTmp = this.database.getGroupTitle(message.getGroupSBCode());
            boolean isGroup = true;
            // A group title of "1" marks the chat as not a group, and the sync listener is not
            // called.
            if ("1".equals(strGroupTitleTmp) == true) {

                isGroup = false;

            }

            if (this.syncListener != null && isGroup == true) {

                this.syncListener.setUserName(message.getMessageId());

            }

        }

        return result;
    }

    // Returns the quoted, comma-separated codes, e.g. "'G1','G2'". Each code is appended before
    // its row is built, so it stays listed even when building that row throws.
    public String saveGroupSpots(List<GroupSpotData> groupSpotList) {

        String strTmp = "";

        ContentValues contentValues = null;
        ContentValues[] cvArray = new ContentValues[groupSpotList.size()];

        int counter = 0;

        for (int i = 0; i < groupSpotList.size(); i++) {

            GroupSpotData groupSpotDataSt = groupSpotList.get(i);

            try {

                if (strTmp.length() != 0) {

                    strTmp = strTmp + ',';

                }

                strTmp = strTmp + "'" + groupSpotDataSt.getGroupSpot().getSbCode() + "'";

                contentValues = new ContentValues();

                contentValues.put(
                        "tbRenleNixGroupSpotTableGSSBCode",
                        groupSpotDataSt.getGroupSpot().getSbCode()
                );
                contentValues.put(
                        "tbRenleNixGroupSpotTableGSCreatorSBCode",
                        groupSpotDataSt.getGroupSpot().getCreatorSbCode()
                );
                contentValues.put(
                        "tbRenleNixGroupSpotTableGSName",
                        groupSpotDataSt.getGroupSpot().getName()
                );
                contentValues.put(
                        "tbRenleNixGroupSpotTableGSDesc",
                        groupSpotDataSt.getGroupSpot().getDescription()
                );
                contentValues.put(
                        "tbRenleNixGroupSpotTableGSType",
                        groupSpotDataSt.getGroupSpot().getType()
                );
                contentValues.put(
                        "tbSpotBrosGroupSpotTableGSProfilePicMD5",
                        groupSpotDataSt.getGroupSpot().getProfilePicMd5()
                );
                contentValues.put(
                        "tbRenleNixGroupSpotTableGSCreationDate",
                        System.currentTimeMillis()
                );
                contentValues.put(
                        "tbRenleNixGroupSpotTableGSSearchableNormalizedName",
                        TextNormalizer.normalize(groupSpotDataSt.getGroupSpot().getName())
                );
                contentValues.put(
                        "tbRenleNixGroupSpotTableGSSearchableNormalizedDescription",
                        TextNormalizer.normalize(groupSpotDataSt.getGroupSpot().getDescription())
                );
                contentValues.put(
                        "tbRenleNixGroupSpotTableGSHash",
                        TextNormalizer.normalize(groupSpotDataSt.getHash())
                );

                String strGroupMode = groupSpotDataSt.getGroupSpot().getMode();
                String strGroupScope = groupSpotDataSt.getGroupSpot().getScope();
                String strGroupAccess = groupSpotDataSt.getGroupSpot().getAccess();
                // Missing mode, scope and access fall back to "0", "1" and "0".
                if (strGroupMode == null) {
                    strGroupMode = "0";
                }
                if (strGroupScope == null) {
                    strGroupScope = "1";
                }
                if (strGroupAccess == null) {
                    strGroupAccess = "0";
                }

                contentValues.put("tbRenleNixGroupSpotTableGSMode", strGroupMode);
                contentValues.put("tbRenleNixGroupSpotTableGSScope", strGroupScope);
                contentValues.put("tbRenleNixGroupSpotTableGSAccess", strGroupAccess);
                contentValues.put(
                        "tbRenleNixGroupSpotTableGSBanSBCodeList",
                        StringUtils2.toSbCodeList(
                                groupSpotDataSt.getGroupSpot().getBanSbCodeList()
                        ).toString()
                );
                contentValues.put(
                        "tbRenleNixGroupSpotTableGSAdminSBCodeList",
                        StringUtils2.toSbCodeList(
                                groupSpotDataSt.getGroupSpot().getAdminSbCodeList()
                        ).toString()
                );

                // Rows are packed from the front. When an entry throws, the trailing slots of
                // cvArray remain null.
                cvArray[counter++] = contentValues;

                this.database.deleteNotificationsFrom(groupSpotDataSt.getGroupSpot().getSbCode());

            } catch (Exception ex) {

                Logger2.error(
                        "Couldn't insert the groupSpot, msg: " +
                                ex.getMessage() +
                                ", locMsg: " +
                                ex.getLocalizedMessage() +
                                ", 3"
                );

            }

        }

        this.database.bulkInsertChunked(
                RenleNixContract.GroupSpot.CONTENT_URI,
                cvArray
        );

        return strTmp;
    }

    // A row id of -1 counts as failure, and a thrown exception also returns false.
    public boolean insertConversation(UserNotification userNotification) {

        try {

            boolean recordInserted = this.database.insertRecord(
                    userNotification.getFromUserSBCode(),
                    userNotification.getFromUserName(),
                    System.currentTimeMillis(),
                    "",
                    ""
            ) != -1;

            return recordInserted;

        } catch (Exception ex) {

            Logger2.error(
                    "Unexpected Exception: Failure accessing data base, msg: " +
                            ex.getLocalizedMessage() +
                            ", 304"
            );

            return false;
        }

    }

    // Stores an incoming group message and refreshes the conversation preview. Returns 0 when the
    // message is stored and the notifier was called. Returns 7 when the insert failed, or when the
    // chat was not cached and a refresh was requested. No notification is raised in either of
    // those cases.
    public int saveGroupMessage(
            BaseEvent event,
            boolean isEventFromStorage,
            Map<String, String> contactProfileMap,
            String sharedFilesMeta,
            String mentionsMeta,
            String imageUrlsMeta
    ) {

        GroupMessageData gmd = (GroupMessageData) event;

        String sbCode = gmd.getGroupSBCode();

        // The volatile field is read once, so the foreground check uses a single value.
        String currentSBCode = currentChatCode;

        Logger2.debug("NOTIFY_GROUP_MESSAGE_DATA, sbcode: " + sbCode);

        Logger2.debug(
                "NOTIFY_GROUP_MESSAGE_DATA, sbcode: " +
                        sbCode +
                        " userSBCode: " +
                        gmd.getUserSBCode() +
                        " userName: " +
                        gmd.getUserName() +
                        " " +
                        gmd.getUserLastname() +
                        " text: " +
                        gmd.getMessageText()
        );

        Boolean convIsForeground = false;

        if (currentSBCode.equals(sbCode) == false) {
            convIsForeground = false;
        } else {
            convIsForeground = true;
        }

        Boolean fUpdateProfileInfo = false;

        // For an uncached chat a refresh is requested and the result becomes 7, so no notification
        // is shown for this message.
        if (this.database.isUserCached(sbCode) == false) {

            LegacyApiBridge.getInstance().refreshChat(sbCode);
            fUpdateProfileInfo = true;

        }

        String contactSBCode = gmd.getUserSBCode();

        // The sender's contact record is updated from the message fields before the message itself
        // is inserted.
        this.database.updateRecordWithDefaults(
                contactSBCode,
                gmd.getUserName(),
                gmd.getUserLastname(),
                gmd.getGender(),
                gmd.getProfilePicMd5(),
                gmd.getUserDetails(),
                -1,
                "",
                null,
                true,
                gmd.getCompanyName(),
                gmd.getCompanyId(),
                gmd.getCompanyVisualId(),
                null,
                null
        );

        if (this.database.applyIfAccepted(contactSBCode, gmd.getProfilePicMd5())) {
            onSessionChanged(contactSBCode);
        }

        ArrayList<String> attachmentList = gmd.getAttachments();

        MessageAttachment attachmentStruct = null;
        ArrayList<MessageAttachment> attachmentStructs = new ArrayList<MessageAttachment>();
        if (attachmentList != null && attachmentList.size() > 0) {

            // only the first attachment is kept, as a placeholder entry
            attachmentStruct = new MessageAttachment(
                    attachmentList.get(0),
                    "...",
                    0,
                    0,
                    null,
                    null,
                    0,
                    null,
                    false,
                    null
            );

            attachmentStructs.add(attachmentStruct);

        }

        // Only the first attachment-data element is stored with the message.
        String strAttachmentData = firstElement(gmd.getAttachmentsData());

        // Blank text is replaced by text resolved from the metadata before the insert, so the
        // stored row and the preview use the same text.
        if (gmd.getMessageText() == null || gmd.getMessageText().trim().length() == 0) {
            String resolvedText = resolveMessageText(gmd.getMessageText(), gmd.getSBMMetadata());
            gmd.setMessageText(resolvedText);
        }

        // Passes 0 when this chat is the one currently open and 1 otherwise.
        Uri uri = this.database.insertMessageFull(
                contactSBCode,
                sbCode,
                gmd.getMessageText(),
                gmd.getSBMMetadata(),
                Long.valueOf(gmd.getMessageDate()),
                3,
                convIsForeground ? 0 : 1,
                2,
                gmd.getMessageId(),
                gmd.getUniqueId(),
                0,
                attachmentStructs,
                true,
                gmd.getIsAMsgForward(),
                isEventFromStorage,
                strAttachmentData,
                false,
                gmd.getCommentNumber(),
                (Map<String, String>) gmd.getUserInfoValue("mentions"),
                sharedFilesMeta,
                mentionsMeta,
                imageUrlsMeta
        );

        if (uri != null) {

            String messageTextTmp = gmd.getMessageText();

            // The preview is prefixed with the sender: the localized "me" string for the current
            // user, otherwise the sender name, e.g. "Name: hello". There is no prefix when the
            // name is null.
            if (gmd.getUserName() != null) {
                if (this.currentUser.getUserId().equals(contactSBCode)) {
                    String meStr = RenleNixApplication.getAppContext().getString(R.string.me);
                    messageTextTmp = meStr + ": " + messageTextTmp;
                } else {
                    messageTextTmp = gmd.getUserName()+ ": " +messageTextTmp ;
                }
            }

            this.database.updateConversationPreview(sbCode, messageTextTmp, 3, sharedFilesMeta);

        }

        int retValOnInsert = 0;

        if (uri == null) {
            retValOnInsert = 7;
        } else if (fUpdateProfileInfo.booleanValue() == true) {
            retValOnInsert = 7;
        } else {
            // notifications data

            boolean isCurrentUserNotification = containsCurrentUser(contactProfileMap);

            this.notifier.notifyGroupMessage(
                    sbCode,
                    gmd.getUserSBCode(),
                    gmd.getMessageText(),
                    "G",
                    isCurrentUserNotification
            );
        }
        return retValOnInsert;
    }

    // Returns 3 when the insert fails. Returns 0 and sets the event's database id on success. A
    // non-numeric message date throws from parseLong to the caller.
    public int saveDirectMessage(BaseEvent event, String attachmentHeaderString) {

        GroupMessageData gmd = (GroupMessageData) event;

        Uri uri = this.database.insertMessage(
                this.currentUser.getUserId(),
                gmd.getGroupSBCode(),
                gmd.getMessageText(),
                gmd.getSBMMetadata(),
                gmd.getMessageId(),
                gmd.getUniqueId(),
                Long.parseLong(gmd.getMessageDate()),
                2,
                null,
                gmd.getIsAMsgForward(),
                firstElement(gmd.getAttachmentsData()),
                true,
                true,
                gmd.getMessageText(),
                true,
                (Map<String, String>) gmd.getUserInfoValue("mentions"),
                attachmentHeaderString
        );

        if (uri == null) {
            return 3;
        }

        // the second path segment of the inserted row's uri is its database id
        event.setDatabaseId(Long.valueOf(uri.getPathSegments().get(1)));
        return 0;
    }

    // Groups records by sender in this order: senders with a session record, then label "0", then
    // any other label, then no label. Order within each group is kept as given.
    public ArrayList<CommentRecord> sortByChatType(List<CommentRecord> records) {

        Logger2.debug("Start");

        ArrayList<CommentRecord> sortedRecords = new ArrayList<>();
        ArrayList<CommentRecord> recordsWithSession = new ArrayList<>();
        ArrayList<CommentRecord> activeRecords = new ArrayList<>();
        ArrayList<CommentRecord> passiveRecords = new ArrayList<>();
        ArrayList<CommentRecord> unlabeledRecords = new ArrayList<>();

        for (CommentRecord record : records) {
            String sessionKey = record.getFromSBCode();
            if (hasRecord(sessionKey)) {
                recordsWithSession.add(record);
            } else {
                String label = getFieldValue(sessionKey);
                if (label != null) {
                    if (label.equals("0")) {
                        activeRecords.add(record);
                    } else {
                        passiveRecords.add(record);
                    }
                } else {
                    Logger2.debug("sbcode " + sessionKey + " is not shout, contact, or group?");
                    unlabeledRecords.add(record);
                }
            }
        }

        sortedRecords.addAll(recordsWithSession);
        sortedRecords.addAll(activeRecords);
        sortedRecords.addAll(passiveRecords);
        sortedRecords.addAll(unlabeledRecords);

        Logger2.debug("End");

        return sortedRecords;

    }

    // A database failure is logged and reported as an unknown chat.
    public boolean hasConversation(String convKey) {

        try {

            return this.database.isKnownChat(convKey);

        } catch (Exception ex) {

            Logger2.error(
                    "Unexpected Exception: Failure accessing data base, msg: " +
                            ex.getLocalizedMessage() +
                            ", 304"
            );

            return false;
        }

    }

    // Stores an outgoing message for preview. The request id is used both as the message id and as
    // the unique id.
    public Uri savePreviewMessage(
            BaseEvent event,
            String chatKey,
            ArrayList<MessageAttachment> attachmentList,
            String messageText,
            String requestId,
            long messageDate,
            int status,
            boolean updateDate,
            Map mentions,
            SerializableModel sharedTypeData
    ) {

        String notificationBody = AttachmentPreview.previewOfAttachments(attachmentList);
        Boolean hasAttachments = (attachmentList != null && attachmentList.size() > 0);

        String displayText = messageText;
        // A "previewText" user-info value replaces only the display text. messageText is still
        // stored as the message text.
        if (event.getUserInfoValue("previewText") != null) {
            displayText = (String) event.getUserInfoValue("previewText");
        }

        String sharedFilesMeta = "";

        // A Contact or a LinkPreview fills the media details. Any other model yields a type-207
        // shared file with empty details. If building the payload throws, the metadata stays "".
        if (sharedTypeData != null) {
            try {
                SharedFile sharedFile = new SharedFile();
                sharedFile.setIdentifier("");
                sharedFile.setType(String.valueOf(207));
                sharedFile.setSize(0);

                MediaDetails mediaDetails = new MediaDetails();

                if (sharedTypeData instanceof Contact) {
                    Contact contactPreview = (Contact) sharedTypeData;
                    mediaDetails.setType("CONTACT");
                    mediaDetails.setPhone1(contactPreview.getPhone1());
                    mediaDetails.setPhone2(contactPreview.getPhone2());
                    mediaDetails.setPhone3(contactPreview.getPhone3());
                    mediaDetails.setEmail(contactPreview.getEmail());
                    mediaDetails.setFullName(contactPreview.getFullName());
                } else if (sharedTypeData instanceof LinkPreview) {
                    LinkPreview linkPreview = (LinkPreview) sharedTypeData;
                    mediaDetails.setType("LINK");
                    mediaDetails.setLinkUrl(linkPreview.getLinkUrl());
                    mediaDetails.setImageUrl(linkPreview.getImageUrl());
                    mediaDetails.setTitle(linkPreview.getTitle());
                    mediaDetails.setDescription(linkPreview.getDescription());
                }

                sharedFile.setTags(mediaDetails);

                List<SharedFile> sharedList = new ArrayList<>();
                sharedList.add(sharedFile);

                CommentPayload payload = AttachmentList.toModelFromCache(sharedList);
                Gson payloadGson = new Gson();
                sharedFilesMeta = payloadGson.toJson(payload);
            } catch (Exception payloadError) {
                payloadError.printStackTrace();
            }
        }

        return this.database.insertMessage(
                this.currentUser.getUserId(),
                chatKey,
                messageText,
                AttachmentCounts.count(attachmentList),
                requestId,
                requestId,
                messageDate,
                status,
                attachmentList,
                false,
                notificationBody,
                updateDate,
                hasAttachments,
                displayText,
                false,
                mentions,
                sharedFilesMeta
        );
    }

    public void deleteConversation(String conversationId) {
        try {
            this.database.removeConversation(conversationId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Returns false when the save throws.
    public boolean updateMessageStatus(String messageKey, int status, long date, String rawJson, int type) {

        try {

            return this.database.saveNewsfeedItem(
                    messageKey,
                    status,
                    date,
                    rawJson,
                    type
            );

        } catch (Exception e) {

            e.printStackTrace();

        }

        return false;
    }

    public void clearChatHistory(String historyKey) {
        try {

            this.database.clearMessages(historyKey);

        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    // The "eventHashId" user-info value is used as the key when present, otherwise the event id.
    public void saveEvent(MarkMessageAsRequest event) {

        String eventId = (String) event.getUserInfoValue("eventHashId");

        if (eventId == null) {
            eventId = event.getEventId();
        }

        this.database.storeEvent(event, eventId);

    }

    // Stores the open chat's code, which saveGroupMessage compares to decide foreground state,
    // together with its fingerprint.
    public void setCurrentChat(String chatCode, String profilePicFingerprint) {

        synchronized (currentChatCode) {

            Logger2.debug("currChatSBCode: " + currentChatCode + ", new sbcode: " + chatCode);

            currentChatCode = chatCode;
            cachedValue = profilePicFingerprint;

        }

    }

    public void deleteGroup(String groupKey) {
        try {
            this.database.removeGroup(groupKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveV2Event(MarkChatAsOpenRequest event) {

        String eventId = event.getEventId();

        if (eventId == null) {
            eventId = event.getEventId();
        }

        this.database.storeEvent(event, eventId);

    }

}
