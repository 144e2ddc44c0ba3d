/*
 * Holds a sync state: a list of item summaries, granted and used storage as whole numbers, a
 * PageSet of cloud pages, a new sync time string, a cloud TTL and a list of updated page names.
 * The buffer and map keys are snake_case, such as "storage_granted_mb", while the fields are
 * camelCase. The constructor's syncTime and cloudTTL parameters fill newSyncTime and cloudTtl. The
 * three int fields are always written and default to 0 when missing, so after a read an absent
 * value cannot be told apart from an explicit 0.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Synchronization state: collections, storage usage, cloud pages and updated pages
 */
public class SyncSettings extends SerializableModel {
    private List<ItemSummary> collections;
    /**
     * Plain int counts with no unit conversion. The number read from "storage_granted_mb" is
     * stored exactly as it is.
     */
    private int storageGrantedMb;
    private int storageUsedMb;
    private PageSet cloudPages;
    private String newSyncTime;
    /**
     * Default is 0 when "cloud_ttl" is absent, the same as for the storage counts.
     */
    private int cloudTtl;
    private List<String> updatedPages;
    
    public SyncSettings() { }
    
    public void writeTo(final DataBuffer b) throws Exception {
        // Each ItemSummary is written as a map through toMapList. cloudPages is the only field
        // checked for null before writing.
        b.putCollection("collections", toMapList(collections));
        b.putInt("storage_granted_mb", storageGrantedMb);
        b.putInt("storage_used_mb", storageUsedMb);
        if (cloudPages != null) {
            b.putMap("cloud_pages", cloudPages.toMap());
        }
        // newSyncTime and updatedPages are passed on even when they are null. toMap leaves those
        // keys out instead.
        b.putString("new_sync_time", newSyncTime);
        b.putInt("cloud_ttl", cloudTtl);
        b.putCollection("updated_pages", updatedPages);
    }
    
    @Override
    public boolean equals (Object object) {
        boolean result = true;
        if (object == this) return true;
        if ( !(object instanceof SyncSettings)) return false;
        SyncSettings other = (SyncSettings) object;
        if (!(collections == null ? other.collections == null : collections.equals(other.collections))) return false;
        // The ints are compared by value, so a state read from an empty buffer equals one built
        // with 0 for all three.
        if (storageGrantedMb != other.storageGrantedMb) return false;
        if (storageUsedMb != other.storageUsedMb) return false;
        if (!(cloudPages == null ? other.cloudPages == null : cloudPages.equals(other.cloudPages))) return false;
        if (!(newSyncTime == null ? other.newSyncTime == null : newSyncTime.equals(other.newSyncTime))) return false;
        if (cloudTtl != other.cloudTtl) return false;
        if (!(updatedPages == null ? other.updatedPages == null : updatedPages.equals(other.updatedPages))) return false;
        return result;
    }
    
    @Override
    public Map<String, Object> toMap() throws Exception{
        Map<String, Object> map = new HashMap<>();
        if (collections != null) map.put("collections", toMapList(collections));
        // The int fields are put without a condition, so the map always has these three keys, 0
        // included. The reference fields are left out when they are null.
        map.put("storage_granted_mb", storageGrantedMb);
        map.put("storage_used_mb", storageUsedMb);
        if (cloudPages != null) map.put("cloud_pages", cloudPages.toMap());
        if (newSyncTime != null) map.put("new_sync_time", newSyncTime);
        map.put("cloud_ttl", cloudTtl);
        if (updatedPages != null) map.put("updated_pages", updatedPages);
        return map;
    }
    
    @Override
    public String serialize(DataBuffer b) throws Exception { 
        writeTo(b);
        return b.toString();
    }
    
    @Override
    public String toString() {
        String s = "";
        s += "Collections : " + collections;
        s += ", StorageGrantedMegabytes : " + storageGrantedMb;
        s += ", StorageUsedMegabytes : " + storageUsedMb;
        s += ", CloudPages : " + cloudPages;
        s += ", SyncTime : " + newSyncTime;
        s += ", CloudTTL : " + cloudTtl;
        s += ", UpdatedPages : " + updatedPages;
        s += "\n";
        return s;
    }

    public void readFrom(DataBuffer b0) {
        // Example: a buffer holding only "storage_used_mb" = 120 gives storageUsedMb 120,
        // storageGrantedMb 0, cloudTtl 0 and a null newSyncTime. collections is whatever readList
        // returns for a missing key.
        collections = new ItemSummary().readList(b0, "collections", false);
        storageGrantedMb = b0.getIntOrDefault("storage_granted_mb", 0);
        storageUsedMb = b0.getIntOrDefault("storage_used_mb", 0);
        // cloudPages and updatedPages are each read in their own try. A failure on either leaves
        // that field unchanged, and the keys read after it still load.
        try { cloudPages = new PageSet(b0, "cloud_pages", false); } catch(Exception ex) { }
        newSyncTime = b0.getStringOrDefault("new_sync_time", null);
        cloudTtl = b0.getIntOrDefault("cloud_ttl", 0);
        try { updatedPages = b0.getStringList("updated_pages", false); } catch(Exception ex) { }
    }
    
    public SyncSettings(DataBuffer b0) throws Exception { 
        readFrom(b0);
    }
    
    public SyncSettings(DataBuffer b0, String key, boolean serialized) throws Exception {
        // Reads from a copy of b0 set to the entry under key. The entry is parsed from its text
        // when serialized is true, and otherwise taken as its raw value.
        DataBuffer b = b0.copy();
        if (serialized) b.setSource(b0.getText(key));
        else  b.setValue(b0.getRaw(key));
        readFrom(b);
    }
    
    /**
     * @param collections Collection summaries
     * @param storageGrantedMb Granted storage in megabytes
     * @param storageUsedMb Used storage in megabytes
     * @param cloudPages Cloud pages
     * @param syncTime New sync time
     * @param cloudTTL Cloud time to live
     * @param updatedPages List of updated pages
     */
    public SyncSettings(final List<ItemSummary> collections, final int storageGrantedMb, final int storageUsedMb, final PageSet cloudPages, final String syncTime, final int cloudTTL, final List<String> updatedPages) { 
        // The parameters are stored as given, with no range check. storageUsedMb may exceed
        // storageGrantedMb, and any value may be negative.
        this.collections = collections;
        this.storageGrantedMb = storageGrantedMb;
        this.storageUsedMb = storageUsedMb;
        this.cloudPages = cloudPages;
        this.newSyncTime = syncTime;
        this.cloudTtl = cloudTTL;
        this.updatedPages = updatedPages;
    }
    
    public void setCloudPages(PageSet cloudPages) {
        this.cloudPages = cloudPages;
    }
    
    public void setCloudTtl(int cloudTTL) {
        this.cloudTtl = cloudTTL;
    }
    
    public void setCollections(List<ItemSummary> collections) {
        this.collections = collections;
    }
    
    public void setStorageGrantedMb(int storageGrantedMb) {
        this.storageGrantedMb = storageGrantedMb;
    }
    
    public void setStorageUsedMb(int storageUsedMb) {
        this.storageUsedMb = storageUsedMb;
    }
    
    public void setNewSyncTime(String newSyncTime) {
        this.newSyncTime = newSyncTime;
    }
    
    public void setUpdatedPages(List<String> updatedPages) {
        this.updatedPages = updatedPages;
    }
    
    @Override
    public int hashCode() { 
        // Hashes the same seven fields that equals compares, with the ints boxed by Objects.hash,
        // so equal states give equal hashes.
        return Objects.hash(collections, storageGrantedMb, storageUsedMb, cloudPages, newSyncTime, cloudTtl, updatedPages);
    }
    
    @Override
    public SyncSettings parse(DataBuffer b) throws Exception { 
        return new SyncSettings(b);
    }
    
    public PageSet getCloudPages() {
        return cloudPages;
    }
    
    public int getCloudTtl() {
        return cloudTtl;
    }
    
    public List<ItemSummary> getCollections() {
        return collections;
    }
    
    public int getStorageGrantedMb() {
        return storageGrantedMb;
    }
    
    public int getStorageUsedMb() {
        return storageUsedMb;
    }
    
    public String getNewSyncTime() {
        return newSyncTime;
    }
    
    public List<String> getUpdatedPages() {
        return updatedPages;
    }
}
