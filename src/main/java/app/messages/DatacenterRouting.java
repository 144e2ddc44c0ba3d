package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Routing model with a nested Office under "backend_topology" and a string under
 * "active_datacenter". These key names must match in toMap, writeFields and readFields.
 */
public class DatacenterRouting extends SerializableModel {

    private Office backendTopology;
    private String activeDatacenter;


    public DatacenterRouting() {
    }

    /**
     * Checks whether two objects are equivalent.
     *
     * @param object The object to check equality with.
     * @return 'true' if the objects are equivalent, otherwise 'false'.
     */
    @Override
    public boolean equals(Object object) {
        // Compares both fields, with null matching only null. The Office comparison uses
        // Office.equals. Keep this in step with hashCode.
        return this == object
                || (object instanceof DatacenterRouting
                && (this.backendTopology == null ? ((DatacenterRouting) object).backendTopology == null : this.backendTopology.equals(((DatacenterRouting) object).backendTopology))
                && (this.activeDatacenter == null ? ((DatacenterRouting) object).activeDatacenter == null : this.activeDatacenter.equals(((DatacenterRouting) object).activeDatacenter)));
    }

    /**
     * Converts the instance into a Map.
     *
     * @return <b>Map&#60;String, Object&#62;</b> - The converted map.
     * @throws Exception
     */

    @Override
    public Map<String, Object> toMap() throws Exception {
        // Null fields are left out. backendTopology is stored as its own map.
        Map<String, Object> map = new HashMap<String, Object>();

        if (this.backendTopology != null) {
            map.put("backend_topology", this.backendTopology.toMap());
        }
        if (this.activeDatacenter != null) {
            map.put("active_datacenter", this.activeDatacenter);
        }
        return map;
    }

    /**
     * Serializes the instance into the data buffer and returns it in text representation.
     *
     * @param dataBuffer The data buffer to serialize to.
     * @return <b>String</b> - The serialized representation of the instance.
     * @throws Exception
     */

    @Override
    public String serialize(DataBuffer dataBuffer) throws Exception {
        this.writeFields(dataBuffer);
        return dataBuffer.toString();
    }

    /**
     * @return <b>String</b> - The attributes of the instance and their values.
     */

    @Override
    public String toString() {
        String userString = "";

        userString += "BackendTopology : " + this.backendTopology;
        userString += ", ActiveDatacenter : " + this.activeDatacenter;
        userString += "\n";
        return userString;
    }

    /**
     * This method will be called internally in the constructor.
     *
     * @param dataBuffer Data buffer to parse the values from.
     */

    public void readFields(DataBuffer dataBuffer) {

        // An exception while building Office is swallowed. backendTopology keeps its previous
        // value (null from a constructor), and active_datacenter is still read after it.
        try {
            this.backendTopology = new Office(dataBuffer, "backend_topology", false);
        } catch (Exception e) {
        }
        this.activeDatacenter = dataBuffer.getStringOrDefault("active_datacenter", null);

    }

    /**
     * This method will be called internally in the serialize method.
     *
     * @param dataBuffer Data buffer to set the values to.
     * @throws Exception
     */

    public void writeFields(DataBuffer dataBuffer) throws Exception {
        // The Office map is written only when present. active_datacenter goes to putString even
        // when null. Nested values are written as maps and read back with deserialized false.
        if (this.backendTopology != null) {
            dataBuffer.putMap("backend_topology", this.backendTopology.toMap());
        }
        dataBuffer.putString("active_datacenter", this.activeDatacenter);
    }

    /**
     * Constructs an instance from the passed data buffer.
     *
     * @param dataBuffer The data buffer to parse the values from.
     * @throws Exception
     */

    public DatacenterRouting(DataBuffer dataBuffer) throws Exception {
        this.readFields(dataBuffer);
    }

    /**
     * Constructs an instance from the passed data buffer.
     *
     * @param dataBuffer   The data buffer to parse the values from.
     * @param key          The key to access the value in data buffer.
     * @param deserialized Tells whether the value should be parsed or not.
     * @throws Exception
     */

    public DatacenterRouting(DataBuffer dataBuffer, String key, boolean deserialized) throws Exception {
        // setSource or setValue is applied to the copy, not to dataBuffer. deserialized true
        // parses the text under key; false uses the raw value under key.
        DataBuffer newDataBuffer = dataBuffer.copy();

        if (deserialized) {
            newDataBuffer.setSource(dataBuffer.getText(key));
        } else {
            newDataBuffer.setValue(dataBuffer.getRaw(key));
        }
        this.readFields(newDataBuffer);
    }

    /**
     * Constructs an instance from the passed parameters.
     *
     * @param officeVal Field backend_topology.
     * @param activeDC  Field active_datacenter.
     */

    public DatacenterRouting(Office officeVal, String activeDC) {
        this.backendTopology = officeVal;
        this.activeDatacenter = activeDC;
    }

    /**
     * Overwriting the Object method.
     *
     * @return <b>int</b> - Returns the hash code.
     */

    @Override
    public int hashCode() {
        // Same fields as equals.
        return Objects.hash(backendTopology, activeDatacenter);
    }

    /**
     * Creates a new instance from the input buffer.
     *
     * @param dataBuffer DataBuffer to parse the input from.
     * @return <b>DatacenterRouting</b>
     * @throws Exception
     */
    @Override
    public DatacenterRouting parse(DataBuffer dataBuffer) throws Exception {
        return new DatacenterRouting(dataBuffer);
    }

    /**
     * Gets the ActiveDatacenter
     *
     * @return Attribute ActiveDatacenter
     */
    public String getActiveDatacenter() {
        return this.activeDatacenter;
    }

    /**
     * Gets the BackendTopology
     *
     * @return Attribute BackendTopology
     */
    public Office getBackendTopology() {
        return this.backendTopology;
    }

    /**
     * Sets the attribute ActiveDatacenter.
     *
     * @param activeDC Attribute ActiveDatacenter.
     */
    public void setActiveDatacenter(String activeDC) {
        this.activeDatacenter = activeDC;
    }

    /**
     * Sets the attribute BackendTopology.
     *
     * @param officeVal Attribute BackendTopology.
     */
    public void setBackendTopology(Office officeVal) {
        this.backendTopology = officeVal;
    }
}
