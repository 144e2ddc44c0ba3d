package com.renlenix.data.notifications;

import com.renlenix.utils.AppLog;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class NotificationSummary {
    /*
        Number of conversations with unread messages
    */
    public int numConversationsWithUnread = 0;
    /*
        Number of public conversations with unread messages
    */
    public int numPublicConversationsWithUnread = 0;
    /*
        Number of private conversations with unread messages
    */
    public int numPrivateConversationsWithUnread = 0;
    /*
        Number of unread messages from private conversations
    */
    public int privateUnreadMessageCount = 0;

    /*
        Number of unread messages from public conversations
    */
    public int publicUnreadMessageCount = 0;

    /*
        Number of new comments
    */
    public int numMessagesWithNewComments = 0;

    /**
     * Keyed by chat code plus "_M" or "_C", for example "ABC" with isComment true gives "ABC_C".
     * TreeMap orders by key, not by date.
     */
    public Map<String, ConversationEntry> lastMessages = new TreeMap<String, ConversationEntry>();

    /**
     * Records the latest message per chat and kind. Trimming runs before the insert, so the map
     * holds at most 5 entries afterwards.
     */
    public void addMessage(String chatSBCode,
                           String userName,
                           String messageText,
                           String chatName,
                           boolean isComment,
                           long messageDate) {


        AppLog.d("(Notification) chatSBCode: " + chatSBCode
                        + ", userName: " + userName
                        + ", messageText: " + messageText
                        + ", chatName: " + chatName
                        + ", isComment: " + isComment
                        + ", messageDate: " + messageDate);

        /*
        Drop the oldest messages while more than 4 are stored
         */
        while (lastMessages.size() > 4) {
            // Linear scan for the oldest date. With equal dates the entry found first in key order
            // is dropped.
            String smallestDateChat = null;

            for (Map.Entry<String, ConversationEntry> entry : lastMessages.entrySet()) {
                if (smallestDateChat == null ||
                    entry.getValue().messageDate < lastMessages.get(smallestDateChat).messageDate) {
                    smallestDateChat =  entry.getKey();
                }
            }

            // Eviction happens even when the new message will replace an existing key, leaving 4
            // entries in that case.
            lastMessages.remove(smallestDateChat);
        }

        // Drops any earlier entry for the same chat and kind before storing the new one.
        removeMessage(chatSBCode, isComment);

        lastMessages.put(messageKey(chatSBCode, isComment),
                new ConversationEntry(chatSBCode,
                        userName,
                        messageText,
                        chatName,
                        isComment,
                        messageDate));
    }

    /**
     * Deep copy: entries are copied as well, so later changes to the copy's entries do not affect
     * this summary.
     */
    public NotificationSummary copy() {
        NotificationSummary result = new NotificationSummary();

        result.numConversationsWithUnread = this.numConversationsWithUnread;
        result.numPublicConversationsWithUnread = this.numPublicConversationsWithUnread;
        result.numPrivateConversationsWithUnread = this.numPrivateConversationsWithUnread;
        result.privateUnreadMessageCount = this.privateUnreadMessageCount;
        result.publicUnreadMessageCount = this.publicUnreadMessageCount;
        result.numMessagesWithNewComments = this.numMessagesWithNewComments;

        result.lastMessages = new TreeMap<String, ConversationEntry>();

        for (Map.Entry<String, ConversationEntry> entry : lastMessages.entrySet())
        {
            result.lastMessages.put(entry.getKey(), new ConversationEntry(entry.getValue()));
        }

        return result;
    }

    /**
     * Exceptions are logged and swallowed; the method never throws.
     */
    public void removeMessage(String chatCode, boolean isComment) {
        AppLog.d("(Notification) chatSBCode: " + chatCode + ", isComment: " + isComment);

        try {

            // An empty chat code removes every entry of the given kind across all chats.
            if ("".equals(chatCode)) {
                // Iterates over a copy of the keys so removing entries does not break the
                // iteration.
                for (String key : new ArrayList<String>(lastMessages.keySet())) {
                    if (key.endsWith(conversationSuffix(isComment))) {
                        lastMessages.remove(key);
                    }
                }
            } else {
                lastMessages.remove(messageKey(chatCode, isComment));
            }
        }

        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private String messageKey(String chatSBCode,
                              boolean isComment) {
        String result = chatSBCode + conversationSuffix(isComment);

        return result;
    }

    private String conversationSuffix(boolean isComment) {
        return "_" + (isComment ? "C" : "M");
    }

    /**
     * Removes only the message entry for the chat; a comment entry under the same code stays.
     */
    public void removeConversation(String chatSBCode) {
        removeMessage(chatSBCode, false);
    }

    public void clearNewsfeed() {
        // Removes the "NEWSFEED_C" entry.
        removeMessage("NEWSFEED", true);
    }

    @NotNull
    @Override
    public String toString() {
        return "numConversationWithUnreadMessages: " +numConversationsWithUnread  + "\n" +
        "numPublicConversationWithUnreadMessages: " + numPublicConversationsWithUnread  + "\n" +
        "numPrivateConversationWithUnreadMessages: " + numPrivateConversationsWithUnread  + "\n" +
        "privateConvUnreadMsgNumber: " + privateUnreadMessageCount  + "\n" +
        "publicConvUnreadMsgsNumber: " + publicUnreadMessageCount+ "\n" +
        "numMessagesWithNewComments: " + numMessagesWithNewComments + "\n" +
        "lastMessages: " + lastMessages;
    }

    /**
     * Entries are created only by NotificationSummary; equals and hashCode use the same six
     * fields.
     */
    public static class ConversationEntry {
        public String chatCode;
        public String userName;
        public String messageText;
        public String chatName;
        public boolean comment;
        public long messageDate;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o instanceof ConversationEntry) {
                ConversationEntry other = (ConversationEntry)o;

                return Objects.equals(chatCode, other.chatCode) &&
                        Objects.equals(userName, other.userName) &&
                        Objects.equals(messageText, other.messageText) &&
                        Objects.equals(chatName, other.chatName) &&
                        comment == other.comment &&
                        messageDate == other.messageDate;
            }
            return false;
        }

        private ConversationEntry(String chatCode,
                                  String userName,
                                  String messageText,
                                  String chatName,
                                  boolean comment,
                                  long messageDate)
        {
            this.chatCode = chatCode;
            this.userName = userName;
            this.messageText = messageText;
            this.chatName = chatName;
            this.comment = comment;
            this.messageDate = messageDate;
        }

        private ConversationEntry(ConversationEntry entry) {
            this(entry.chatCode, entry.userName, entry.messageText, entry.chatName, entry.comment, entry.messageDate);
        }

        @Override
        public int hashCode() {
            return Objects.hash(chatCode, userName, messageText, chatName, comment, messageDate);
        }

        @NotNull
        @Override
        public String toString() {
            return "chatSBCode: " + chatCode
                    + ", userName: " + userName
                    + ", messageText: " + messageText
                    + ", chatName: " + chatName
                    + ", isComment: " + comment
                    + ", messageDate: " + messageDate;
        }
    }
}
