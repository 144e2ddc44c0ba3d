/*
 * Carries a list of MapMarker items under the key "markers". readFrom replaces the whole list with
 * what readList returns, and writeTo and toMap both turn the list into a list of maps through
 * toMapList. serialize returns the buffer text after writeTo, and equals and hashCode delegate to
 * the list.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MarkersMessage extends SerializableModel {
    private List<MapMarker> markers;

    public MarkersMessage(){

    }

    @Override
    public boolean equals(Object o){
        if(this == o) return true;
        if(!(o instanceof MarkersMessage)) return false;
        MarkersMessage data = (MarkersMessage) o;
        return (markers == null ? data.markers == null : markers.equals(data.markers));
    }

    public List<MapMarker> getMarkers() {
        return markers;
    }

    public void readFrom(DataBuffer dataBuffer) {
        // A new MapMarker is created only so that readList can be called on it; the returned list
        // replaces any list held before.
        markers = new MapMarker().readList(dataBuffer, "markers", false);
    }

    public void writeTo(DataBuffer dataBuffer) throws Exception {
        // The list is handed to toMapList without a null check here, while toMap checks for null
        // first.
        dataBuffer.putCollection("markers", toMapList(markers));
    }

    public void setMarkers(List<MapMarker> markers) {
        this.markers = markers;
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> data = new HashMap<>();
        if(markers != null) data.put("markers", toMapList(markers));
        return data;
    }

    @Override
    public String serialize(DataBuffer buffer) throws Exception {
        writeTo(buffer);
        return buffer.toString();
    }

    @Override
    public int hashCode() {
        return Objects.hash(markers);
    }

    @Override
    public String toString() {
        String text = "";
        text += "Markers : " + markers;
        text += "\n";
        return text;
    }

    @Override
    public MarkersMessage parse(DataBuffer dataBuffer) throws Exception {
        return new MarkersMessage(dataBuffer);
    }

    public MarkersMessage(DataBuffer dataBuffer) throws Exception {
        readFrom(dataBuffer);
    }

    public MarkersMessage(DataBuffer dataBuffer, String key, boolean serialized) throws Exception {
        // The entry under key is placed into a copy of the buffer, either parsed from text
        // (serialized true) or as a raw value (false), before the marker list is read from it.
        DataBuffer newBuffer = dataBuffer.copy();
        if(serialized) newBuffer.setSource(dataBuffer.getText(key));
        else newBuffer.setValue(dataBuffer.getRaw(key));
        readFrom(newBuffer);
    }

    public MarkersMessage(List<MapMarker> markers) {
        this.markers = markers;
    }
}
