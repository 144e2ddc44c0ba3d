/*
 * Holds one contact-sync payload (lists of user profiles, group records and deleted-entry strings,
 * plus an agenda hash) and converts it between object, Map and DataBuffer forms. Both DataBuffer
 * constructors and parse go through readFromBuffer, and serialize goes through writeToBuffer.
 * toMap and writeToBuffer use the same four keys, but toMap leaves out null fields. equals and
 * hashCode both cover all four fields.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ContactSync extends SerializableModel {

    /**
     * contacts: User[] a list of contacts.
     */
    private List<UserProfile> contacts;
    /**
     * groups: Group[] a list of groups.
     */
    private List<GroupInfo> groups;
    /**
     * deletes: a list of deleted entries.
     */
    private List<String> deletes;
    /**
     * Default Constructor
     */
    public ContactSync() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // Each clause is true when both fields are null or the two fields are equal, so all four
        // must match; a subclass instance also passes this instanceof test.
        if (o instanceof ContactSync) {
            ContactSync t = (ContactSync) o;
            return
                !(contacts == null ? t.contacts != null : !contacts.equals(t.contacts)) &&
                !(groups == null ? t.groups != null :!groups.equals(t.groups)) &&
                !(deletes == null ? t.deletes != null : !deletes.equals(t.deletes)) &&
                !(agendaHash == null ? t.agendaHash != null : !agendaHash.equals(t.agendaHash));
        }
        return false;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        // Null fields are skipped rather than stored as null, so a ContactSync built with no
        // arguments yields an empty map. The two model lists go through toMapList, while deletes
        // is put as the same list reference.
        Map<String, Object> map = new HashMap<>();
        if( contacts != null )
            map.put("contacts", toMapList(contacts));
        if( groups != null )
            map.put("groups", toMapList(groups));
        if( deletes != null )
            map.put("deletes", deletes);
        if( agendaHash != null )
            map.put("agenda_hash", agendaHash);
        return map;
    }

    @Override
    public String serialize(DataBuffer dataBuffer) throws Exception {
        // Writes the four keys into the caller's buffer first and then returns that buffer's
        // toString, so the passed buffer is left holding these entries.
        writeToBuffer(dataBuffer);
        return dataBuffer.toString();
    }

    @Override
    public String toString() {
        // Each field is printed with its own toString, and a null field prints as the text null;
        // the result always ends with a newline.
        String s = "";
        s += "Contacts : " + contacts;
        s += ", Groups : " + groups;
        s += ", Deletes : " + deletes;
        s += ", AgendaHash : " + agendaHash;
        s += "\n";
        return s;
    }

    public void readFromBuffer(DataBuffer dataBuffer){
        // Contacts and groups are read through readList on throwaway instances. Only the deletes
        // read is wrapped in a try, so a failure there is discarded: deletes keeps its earlier
        // value (null when reached from a constructor), and agendaHash is still read.
        contacts = new UserProfile().readList( dataBuffer, "contacts", false);
        groups = new GroupInfo().readList( dataBuffer, "groups", false);
        try {
            deletes = dataBuffer.getStringList("deletes", false);
        }catch (Exception e){}
        agendaHash = dataBuffer.getStringOrDefault( "agenda_hash", null);
    }

    public void writeToBuffer(DataBuffer dataBuffer) throws Exception {
        // Unlike toMap, none of the four fields is checked for null before it is put.
        dataBuffer.putCollection("contacts", toMapList(contacts));
        dataBuffer.putCollection("groups", toMapList(groups));
        dataBuffer.putCollection("deletes", deletes);
        dataBuffer.putString("agenda_hash", agendaHash);
    }

    public ContactSync(DataBuffer dataBuffer) throws Exception {
        readFromBuffer(dataBuffer);
    }

    public ContactSync(DataBuffer dataBuffer, String path, boolean isSerialized) throws Exception {
        // The entry at path is loaded into a copy of dataBuffer, as text through setSource when
        // isSerialized is true or as the raw value through setValue otherwise. readFromBuffer then
        // reads the plain keys from that copy; neither setter is called on dataBuffer itself.
        DataBuffer val = dataBuffer.copy();
        if( isSerialized )
            val.setSource( dataBuffer.getText(path));
        else
            val.setValue( dataBuffer.getRaw(path));
        readFromBuffer( val );
    }
    /**
     * Parameterised constructor
     * @param contacts - List of contacts
     * @param groups - List of groups
     * @param deletes - List of deletes
     * @param agendaHash - AgendaHash for contacts
     */
    public ContactSync(List<UserProfile> contacts, List<GroupInfo> groups, List<String> deletes, String agendaHash) {
        // Keeps the given list references, so later changes to those lists show through the
        // getters, equals and hashCode.
        this.contacts = contacts;
        this.groups = groups;
        this.deletes = deletes;
        this.agendaHash = agendaHash;
    }

    /**
     * setDeletes : List of deletes
     * @param deletes - List of deletes
     */
    public void setDeletes(List<String> deletes) {
        this.deletes = deletes;
    }

    /**
     * setGroups : List of groups
     * @param groups - List of groups
     */
    public void setGroups(List<GroupInfo> groups) {
        this.groups = groups;
    }

    @Override
    public int hashCode() {return Objects.hash(contacts, groups, deletes, agendaHash);}

    @Override
    public ContactSync parse(DataBuffer dataBuffer) throws Exception {
        // Builds a separate instance from dataBuffer and leaves this object's fields as they are.
        return new ContactSync(dataBuffer);
    }

    /**
     * Although declared here, this field is handled alongside the other three in equals, hashCode,
     * toMap, both buffer methods and toString.
     */
    private String agendaHash;

    public String getAgendaHash() {
        return agendaHash;
    }

    public List<UserProfile> getContacts() {
        return contacts;
    }

    public List<String> getDeletes() {
        return deletes;
    }

    public List<GroupInfo> getGroups() {
        return groups;
    }

    public void setAgendaHash(String agendaHash) {
        this.agendaHash = agendaHash;
    }

    public void setContacts(List<UserProfile> contacts) {
        this.contacts = contacts;
    }
}
