package com.renlenix.desktop.comms.generated.structs;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Which kinds of activity (chats, groups, news feed, other) are waiting for the client since its
 * last session.
 */
public class ActivityFlags extends SerializableModel {
    private boolean chatActivity;
    private boolean groupActivity;
    private boolean newsFeedActivity;
    private boolean otherActivity;

    public ActivityFlags() {
    }

    public ActivityFlags(DataBuffer buffer) throws Exception {
        chatActivity = buffer.getBooleanOrDefault("chat_activity", false);
        groupActivity = buffer.getBooleanOrDefault("group_activity", false);
        newsFeedActivity = buffer.getBooleanOrDefault("news_feed_activity", false);
        otherActivity = buffer.getBooleanOrDefault("other_activity", false);
    }

    public boolean hasChatActivity() {
        return chatActivity;
    }

    public boolean hasGroupActivity() {
        return groupActivity;
    }

    public boolean hasNewsFeedActivity() {
        return newsFeedActivity;
    }

    public boolean hasOtherActivity() {
        return otherActivity;
    }

    public void setChatActivity(boolean chatActivity) {
        this.chatActivity = chatActivity;
    }

    public void setGroupActivity(boolean groupActivity) {
        this.groupActivity = groupActivity;
    }

    public void setNewsFeedActivity(boolean newsFeedActivity) {
        this.newsFeedActivity = newsFeedActivity;
    }

    public void setOtherActivity(boolean otherActivity) {
        this.otherActivity = otherActivity;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("chat_activity", chatActivity);
        map.put("group_activity", groupActivity);
        map.put("news_feed_activity", newsFeedActivity);
        map.put("other_activity", otherActivity);
        return map;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {
        buffer.putBoolean("chat_activity", chatActivity);
        buffer.putBoolean("group_activity", groupActivity);
        buffer.putBoolean("news_feed_activity", newsFeedActivity);
        buffer.putBoolean("other_activity", otherActivity);
        return buffer.toString();
    }

    @Override
    public ActivityFlags parse(DataBuffer buffer) throws Exception {
        return new ActivityFlags(buffer);
    }
}
