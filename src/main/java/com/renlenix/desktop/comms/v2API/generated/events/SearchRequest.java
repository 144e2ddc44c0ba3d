/*
 * Request event carrying a single search term, written after the shared header under the "term"
 * key and read back with a null default.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.v2API.ApiPhpEvent;

public class SearchRequest extends ApiPhpEvent {
    private String term;

    public SearchRequest() {
        super(536871037, false);
    }

    @Override
    public int write(final DataBuffer buffer) throws Exception {
        writeHeader(buffer);
        buffer.putString("term", term);
        return buffer.flush();
    }

    public SearchRequest(DataBuffer buffer) throws Exception {
        super(536871037, buffer, false);
        // readFields runs only after the superclass has been constructed from the same buffer.
        readFields(buffer);
    }

    /**
     * The term is stored as given, with no trimming or null check.
     */
    public SearchRequest(String term) {
        super(536871037, false);
        this.term = term;
    }

    private void readFields(final DataBuffer buffer) throws Exception {
        term = buffer.getStringOrDefault("term", null);
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    @Override
    public String getEventName() {
        return "SEARCH";
    }

}
