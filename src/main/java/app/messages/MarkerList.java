/*
 * Wraps a list of MapMarker values under the single key markers, converting it to and from a
 * DataBuffer, a Map and text. Reading delegates to MapMarker.readList, and writing to
 * SerializableModel.toMapList, which produces the map form of the list.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MarkerList extends SerializableModel {
	private List<MapMarker> markers;

	public MarkerList() {}

        @Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj instanceof MarkerList) {
			final MarkerList other = (MarkerList) obj;

			// Lists compare element by element in order, so the same markers in a different order
			// are not equal.
			return markers == null ? other.markers == null : markers.equals(other.markers);
		}
		return false;
	}

        @Override
	public Map<String, Object> toMap() throws Exception {
		final Map<String, Object> map = new HashMap<>();

		// A null list leaves the markers key out entirely. Any non-null list, even an empty one,
		// is converted and put.
		if (markers != null) map.put("markers", SerializableModel.toMapList(markers));

		return map;
	}

        @Override
        public String serialize(final DataBuffer buffer) throws Exception {
                writeFields(buffer);
                return buffer.toString();
        }

        @Override
	public String toString() {
		String s = "Markers : " + markers;
		return s + "\n";
	}

	public void readFields(final DataBuffer buffer) {
		// A throwaway MapMarker serves only to call readList. The list it returns replaces markers
		// outright, whatever markers held before.
		markers = new MapMarker().readList(buffer, "markers", false);
	}

	public void writeFields(final DataBuffer buffer) throws Exception {
		buffer.putCollection("markers", SerializableModel.toMapList(markers));
	}

	public MarkerList(final DataBuffer buffer) throws Exception { readFields(buffer); }

	/**
	 * Reads from the entry at key, as parsed text when serialized is true and as a raw value
	 * otherwise, applied to a copy of the buffer.
	 */
	public MarkerList(final DataBuffer buffer, final String key, final boolean serialized) throws Exception {
		DataBuffer copy = buffer.copy();
		if (serialized) copy.setSource(buffer.getText(key)); else copy.setValue(buffer.getRaw(key));
		readFields(copy);
	}

	public MarkerList(final List<MapMarker> markers) { this.markers = markers; }

	@Override
	public int hashCode() {
		return Objects.hash(markers);
	}

	@Override
	public MarkerList parse(final DataBuffer buffer) throws Exception { return new MarkerList(buffer); }

    /**
     * @return the markers
     */
    public List<MapMarker> getMarkers() {
        return markers;
    }

	public void setMarkers(List<MapMarker> value) { this.markers = value; }
}
