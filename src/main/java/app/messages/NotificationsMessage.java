/*
 * Holds a list whose elements may be any SerializableModel subtype, stored under "notifications".
 * readFrom rebuilds the list through parseList, handing it a new MessageFactory. writeTo and toMap
 * turn the elements back into maps through toMapList. serialize returns the buffer text after
 * writeTo.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * This class holds a list of notifications or other messages (encapsulated in
 * generic SerializableModels) in a single object
 */
public class NotificationsMessage extends SerializableModel {
    /**
     * Elements can be of mixed types, so equals and hashCode rely on the list's element-wise
     * comparison and on each element's own equals and hashCode.
     */
    private List<SerializableModel> notifications;

    public NotificationsMessage(){

    }

    @Override
    public boolean equals(Object o){
        if(this == o) return true;
        if(!(o instanceof NotificationsMessage)) return false;
        NotificationsMessage data = (NotificationsMessage) o;
        return (notifications == null ? data.notifications == null : notifications.equals(data.notifications));
    }

    public List<SerializableModel> getNotifications() {
        return notifications;
    }

    public void readFrom(DataBuffer dataBuffer) {
        // A fresh MessageFactory is created on every read, and the parsed list replaces the
        // previous one.
        notifications = parseList(dataBuffer, "notifications", new MessageFactory());
    }

    public void writeTo(DataBuffer dataBuffer) throws Exception {
        // There is no null check here, unlike toMap, which skips the key when the list is null.
        dataBuffer.putCollection("notifications", toMapList(notifications));
    }

    public void setNotifications(List<SerializableModel> notifications) {
        this.notifications = notifications;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> data = new HashMap<>();
        if(notifications != null) data.put("notifications", toMapList(notifications));
        return data;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {
        writeTo(buffer);
        return buffer.toString();
    }

    @Override
    public int hashCode() {
        return Objects.hash(notifications);
    }

    @Override
    public String toString() {
        String text = "";
        text += "Notifications : " + notifications;
        text += "\n";
        return text;
    }

    @Override
    public NotificationsMessage parse(DataBuffer dataBuffer) throws Exception {
        return new NotificationsMessage(dataBuffer);
    }

    public NotificationsMessage(DataBuffer dataBuffer) throws Exception {
        readFrom(dataBuffer);
    }

    public NotificationsMessage(DataBuffer dataBuffer, String key, boolean serialized) throws Exception {
        // The entry under key is loaded into a copy of the buffer, parsed from text when
        // serialized is true or taken raw otherwise, and the notifications list is then read from
        // it.
        DataBuffer newBuffer = dataBuffer.copy();
        if(serialized) newBuffer.setSource(dataBuffer.getText(key));
        else newBuffer.setValue(dataBuffer.getRaw(key));
        readFrom(newBuffer);
    }

    public NotificationsMessage(List<SerializableModel> notifications) {
        this.notifications = notifications;
    }
}
