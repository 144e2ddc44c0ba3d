/*
 * Declares string constants that name chat actions, such as forwarding a message, opening a chat
 * to attach something, creating or inviting to a group or list, and selecting an admin.
 */
package com.renlenix.data.common;

/**
 * Action identifiers sharing the "com.renlenix.actions." prefix. Senders and receivers match on
 * the exact string, so editing a value breaks that match.
 */
public class ChatActions {

    /**
     * Each value is the shared prefix plus "ACTION_" plus the constant's own name;
     * OPEN_CHAT_AND_ATTACH, for example, becomes com.renlenix.actions.ACTION_OPEN_CHAT_AND_ATTACH.
     */
    public static final String OPEN_CHAT_AND_ATTACH = "com.renlenix.actions.ACTION_OPEN_CHAT_AND_ATTACH";

    public static final String FORWARD_MESSAGE = "com.renlenix.actions.ACTION_FORWARD_MESSAGE";

    public static final String GET_SBCODE_LIST = "com.renlenix.actions.ACTION_GET_SBCODE_LIST";

    public static final String SHARE_IN_NEWS_FEED = "com.renlenix.actions.ACTION_SHARE_IN_NEWS_FEED";

    public static final String CREATE_GROUP_OR_LIST = "com.renlenix.actions.ACTION_CREATE_GROUP_OR_LIST";

    public static final String INVITE_CONTACT_GROUP_OR_LIST = "com.renlenix.actions.ACTION_INVITE_CONTACT_GROUP_OR_LIST";

    public static final String SELECT_CONTACT_GROUP_OR_LIST_ADMIN = "com.renlenix.actions.ACTION_SELECT_CONTACT_GROUP_OR_LIST_ADMIN";

    public static final String SELECT_CONTACT_GROUP_OR_LIST_ADMIN_TO_INVITE_TRACKER = "com.renlenix.actions.ACTION_SELECT_CONTACT_GROUP_OR_LIST_ADMIN_TO_INVITE_TRACKER";

}
