/*
 * Request for event READ_GROUP_CLOUD (id 536871117) carrying a group, category, collection,
 * starting timestamp, sort mode and page size. The buffer constructor fills the fields through
 * readFields, and the value constructor sets them directly. write emits the inherited header
 * followed by the six fields under the same keys readFields uses.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class ReadGroupCloud extends ApiPhpEvent {

    private String group;
    private String category;
    private String collection;
    private String timestamp;
    private String sortMode;
    private int pageSize;

    /**
     * Leaves every string field null and pageSize at 0 until the setters run.
     */
    public ReadGroupCloud() {
        super(536871117,false);
    }

    @Override
    public String getEventName() {
        return "READ_GROUP_CLOUD";
    }

    private void readFields(final DataBuffer src) throws Exception {
        group = src.getStringOrDefault("group", null);
        category = src.getStringOrDefault("category", null);
        collection = src.getStringOrDefault("collection", null);
        // The timestamp field travels under the key from, both here and in write, so renaming
        // either side alone would break a read of what was written.
        timestamp = src.getStringOrDefault("from", null);
        sortMode = src.getStringOrDefault("sort_mode", null);
        // A missing page_size reads as 0 rather than failing.
        pageSize = src.getIntOrDefault("page_size", 0);
    }

    @Override
    public int write(final DataBuffer buffer) throws Exception {
        // The header comes before the fields, which matches the buffer constructor, where the
        // superclass is given the buffer before readFields runs.
        writeHeader(buffer);
        buffer.putString("group", group);
        buffer.putString("category", category);
        buffer.putString("collection", collection);
        buffer.putString("from", timestamp);
        buffer.putString("sort_mode", sortMode);
        buffer.putInt("page_size", pageSize);
        return buffer.flush();
    }

    public ReadGroupCloud(DataBuffer buffer) throws Exception {
        super(536871117, buffer, false);
        readFields(buffer);
    }

    /**
     * Uses the same id and false flag as the other constructors, so a request built from values
     * and one read from a buffer describe the same event.
     */
    public ReadGroupCloud(String group, String category, String collection, String timestamp, String sortMode, int pageSize) {
        super(536871117,false);
        this.group = group;
        this.category = category;
        this.collection = collection;
        this.timestamp = timestamp;
        this.sortMode = sortMode;
        this.pageSize = pageSize;
    }

    public String getCategory() {
        return category;
    }

    public String getCollection() {
        return collection;
    }

    public String getGroup() {
        return group;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getSortMode() {
        return sortMode;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSortMode(String sortMode) {
        this.sortMode = sortMode;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
