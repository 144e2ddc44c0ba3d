/*
 * Holds two lists, location results and map markers, and converts them to and from a DataBuffer or
 * a map. Each list is turned into a list of element maps through SerializableModel.toMapList on
 * output. On input, it is rebuilt through readList on a throwaway element instance. The buffer
 * constructors go through readFields, serialize goes through writeFields, and toMap builds the map
 * form directly.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SearchResponse extends SerializableModel {
    
    private List<LocationUpdate> results;
    
    private List<MapMarker> markers;

    public SearchResponse() {
    }
    
    @Override
    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object instanceof SearchResponse) {
            SearchResponse other = (SearchResponse)object;
            boolean result = true;
            // Uses List.equals, so both lists must hold equal elements in the same order; the same
            // elements in another order do not match.
            result = result && (this.results == null ? other.results == null : this.results.equals(other.results));
            result = result && (this.markers == null ? other.markers == null : this.markers.equals(other.markers));
            return result;
        }
        return false;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> dataMap = new HashMap<>();
        
        // Each list becomes a list of maps, one per element, and a null list gets no key.
        if (this.results != null) dataMap.put("results", SerializableModel.toMapList(this.results));
        if (this.markers != null) dataMap.put("markers", SerializableModel.toMapList(this.markers));
        
        return dataMap;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {
        // Writes into the caller's buffer before returning its text.
        writeFields(buffer);
        return buffer.toString();
    }
    
    @Override
    public String toString() {
        String dataString = "";
        
        dataString += "Results : " + this.results;
        dataString += ", Markers : " + this.markers;

        dataString += "\n";
        return dataString;
    }

    public void readFields(final DataBuffer buffer) {
        
        // The new LocationUpdate and MapMarker objects serve only to call readList; the lists they
        // return replace the current ones.
        this.results = new LocationUpdate().readList(buffer, "results", false);
        this.markers = new MapMarker().readList(buffer, "markers", false);
    }

    public void writeFields(final DataBuffer buffer) throws Exception {
        
        // Calls putCollection for both keys without the null checks that toMap makes.
        buffer.putCollection("results", SerializableModel.toMapList(this.results));
        buffer.putCollection("markers", SerializableModel.toMapList(this.markers));
    }
    
    public SearchResponse(final DataBuffer buffer) throws Exception {
        readFields(buffer);
    }

    public SearchResponse(final DataBuffer buffer, final String fieldKey, boolean serializedData) throws Exception {
        final DataBuffer subBuffer = buffer.copy();
        // When true, the value under fieldKey is text to be parsed; when false, it is the raw
        // stored value.
        if (serializedData) {
            subBuffer.setSource(buffer.getText(fieldKey));
        }
        else {
            subBuffer.setValue(buffer.getRaw(fieldKey));
        }
        readFields(subBuffer);
    }

    public SearchResponse(
            final List<LocationUpdate> i_results, 
            final List<MapMarker> i_markers) {
        
        // The given list objects are kept as they are, so later changes the caller makes to them
        // show up here too.
        this.results = i_results;
        this.markers = i_markers;
    }

    @Override
    public int hashCode() {
        // Hashes both lists, which matches the fields equals compares.
        return Objects.hash(
                this.results,
                this.markers
        );
    }

    @Override
    public SearchResponse parse(final DataBuffer buffer) throws Exception {
        // Returns a new response read from the buffer and ignores this instance.
        return new SearchResponse(buffer);
    }
    /**
     * @return the markers
     */
    public List<MapMarker> getMarkers() {
        // Returns the stored list itself, so changes made through it affect this object.
        return markers;
    }

    /**
     * @return the results
     */
    public List<LocationUpdate> getResults() {
        return results;
    }

    /**
     * @param markers the markers to set
     */
    public void setMarkers(List<MapMarker> markers) {
        this.markers = markers;
    }

    /**
     * @param results the results to set
     */
    public void setResults(List<LocationUpdate> results) {
        this.results = results;
    }

}
