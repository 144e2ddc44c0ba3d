/*
 * Holds two string lists, message identifiers and actions, and moves them between this object, a
 * plain map and a DataBuffer, using the keys "ids" and "actions". The constructors that take a
 * buffer call readFrom. writeTo and serialize write the lists back, and toMap builds the same key
 * layout as a map. equals and hashCode use exactly these two fields, so they stay consistent with
 * each other.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Actions for a set of messages
 */
public class MessageActions extends SerializableModel {
    private List<String> messageIds;
    private List<String> actions;
    
    public MessageActions() { }
    
    @Override
    public boolean equals (Object object) {
        boolean result = true;
        if (object == this) return true;
        if ( !(object instanceof MessageActions)) return false;
        MessageActions other = (MessageActions) object;
        // Two null lists are equal, and a null list never equals a non-null one. Otherwise
        // List.equals compares the elements in order, so the same ids in a different order are not
        // equal.
        if (!(messageIds == null ? other.messageIds == null : messageIds.equals(other.messageIds))) return false;
        if (!(actions == null ? other.actions == null : actions.equals(other.actions))) return false;
        return result;
    }
    
    @Override
    public Map<String, Object> toMap() throws Exception{
        Map<String, Object> map = new HashMap<>();
        // A null list is left out instead of being stored as a null value, so the map has no "ids"
        // key at all in that case.
        if (messageIds != null) map.put("ids", messageIds);
        if (actions != null) map.put("actions", actions);
        return map;
    }
    
    @Override
    public String serialize(DataBuffer b) throws Exception { 
        // The returned text is whatever b's toString gives after writeTo has added this object's
        // keys.
        writeTo(b);
        return b.toString();
    }
    
    @Override
    public String toString() {
        String s = "";
        s += "MessageIds : " + messageIds;
        s += ", Actions : " + actions;
        s += "\n";
        return s;
    }

    public void readFrom(DataBuffer b0) {
        // Each key is read in its own try. A missing or unreadable "ids" leaves messageIds as it
        // was and does not stop "actions" from loading.
        try { messageIds = b0.getStringList("ids", false); } catch(Exception ex) { }
        try { actions = b0.getStringList("actions", false); } catch(Exception ex) { }
    }
    
    public void writeTo(final DataBuffer b) throws Exception {
        b.putCollection("ids", messageIds);
        b.putCollection("actions", actions);
    }
    
    public MessageActions(DataBuffer b0) throws Exception { 
        readFrom(b0);
    }
    
    public MessageActions(DataBuffer b0, String key, boolean serialized) throws Exception {
        // Reads from a copy of b0 that holds the entry under key. The entry is parsed from text
        // when serialized is true, and otherwise taken as the raw value.
        DataBuffer b = b0.copy();
        if (serialized) b.setSource(b0.getText(key));
        else  b.setValue(b0.getRaw(key));
        readFrom(b);
    }
    
    /**
     * @param messageIds Message identifiers
     * @param actions Actions for the messages
     */
    public MessageActions(final List<String> messageIds, final List<String> actions) { 
        this.messageIds = messageIds;
        this.actions = actions;
    }
    
    @Override
    public int hashCode() { 
        return Objects.hash(messageIds, actions);
    }
    
    @Override
    public MessageActions parse(DataBuffer b) throws Exception { 
        return new MessageActions(b);
    }
    
    public List<String> getActions() {
        return actions;
    }
    
    public List<String> getMessageIds() {
        return messageIds;
    }
    
    public void setActions(List<String> actions) {
        this.actions = actions;
    }
    
    public void setMessageIds(List<String> messageIds) {
        this.messageIds = messageIds;
    }
}
