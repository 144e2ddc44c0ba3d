/*
 * Request event describing a paged read, selected by category and collection and starting from a
 * position given as a string, with a sort mode and a page size. It is filled either from values or
 * from a DataBuffer, and write emits the shared header followed by the five fields under the same
 * keys readFields uses.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class ReadCloudRequest extends ApiPhpEvent {
    private String category;

    private String collection;

    private String from;

    private String sortMode;

    /**
     * Read with a default of 0 when "page_size" is absent, so a zero here may mean the key was
     * missing.
     */
    private int pageSize;

    public ReadCloudRequest() {
        super(536871007, false);
    }

    private void readFields(final DataBuffer buffer) throws Exception {
        category = buffer.getStringOrDefault("category", null);
        collection = buffer.getStringOrDefault("collection", null);
        from = buffer.getStringOrDefault("from", null);
        // Camel-case field names map to snake-case wire keys here and for page_size; both
        // directions must agree.
        sortMode = buffer.getStringOrDefault("sort_mode", null);
        pageSize = buffer.getIntOrDefault("page_size", 0);
    }

    @Override
    public int write(final DataBuffer buffer) throws Exception {
        writeHeader(buffer);
        buffer.putString("category", category);
        buffer.putString("collection", collection);
        buffer.putString("from", from);
        buffer.putString("sort_mode", sortMode);
        // Written as an int, matching getIntOrDefault on the read side.
        buffer.putInt("page_size", pageSize);
        return buffer.flush();
    }

    public ReadCloudRequest(DataBuffer buffer) throws Exception {
        super(536871007, buffer, false);
        readFields(buffer);
    }

    public ReadCloudRequest(String category, String collection, String from, String sortMode, int pageSize) {
        super(536871007, false);
        this.category = category;
        this.collection = collection;
        this.from = from;
        this.sortMode = sortMode;
        this.pageSize = pageSize;
    }

    public String getCategory() {
        return category;
    }

    public String getCollection() {
        return collection;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getSortMode() {
        return sortMode;
    }

    public String getFrom() {
        return from;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCollection(final String collection) {
        this.collection = collection;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSortMode(String sortMode) {
        this.sortMode = sortMode;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    @Override
    public String getEventName() {
        return "READ_CLOUD";
    }

}
