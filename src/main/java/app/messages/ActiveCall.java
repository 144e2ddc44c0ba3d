package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Call model with a nested UserProfile under "active_subject" and a string id under "call_id".
 * These key names must match across toMap, writeFields and readFields.
 */
public class ActiveCall extends SerializableModel {

    private UserProfile activeSubject;
    private String callId;


    public ActiveCall() {
    }

    /**
     * Checks whether two objects are equivalent.
     *
     * @param object The object to check equality with.
     * @return 'true' if the objects are equivalent, otherwise 'false'.
     */
    @Override
    public boolean equals(Object object) {
        // Compares both fields, with null matching only null. Keep this in step with hashCode.
        return this == object
                || (object instanceof ActiveCall
                && (this.activeSubject == null ? ((ActiveCall) object).activeSubject == null : this.activeSubject.equals(((ActiveCall) object).activeSubject))
                && (this.callId == null ? ((ActiveCall) object).callId == null : this.callId.equals(((ActiveCall) object).callId)));
    }

    /**
     * Converts the instance into a Map.
     *
     * @return <b>Map&#60;String, Object&#62;</b> - The converted map.
     * @throws Exception
     */

    @Override
    public Map<String, Object> toMap() throws Exception {
        // Null fields are left out, so an empty instance gives an empty map.
        Map<String, Object> map = new HashMap<String, Object>();

        if (this.activeSubject != null) {
            map.put("active_subject", this.activeSubject.toMap());
        }
        if (this.callId != null) {
            map.put("call_id", this.callId);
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

        // The label "User" stands for activeSubject, which prints through its own toString, or as
        // "null" when absent.
        userString += "User : " + this.activeSubject;
        userString += ", CallId : " + this.callId;
        userString += "\n";
        return userString;
    }

    /**
     * This method will be called internally in the constructor.
     *
     * @param dataBuffer Data buffer to parse the values from.
     */

    public void readFields(DataBuffer dataBuffer) {

        // Any exception while building the profile is dropped, and activeSubject keeps its
        // previous value (null from a constructor). call_id is read either way.
        try {
            this.activeSubject = new UserProfile(dataBuffer, "active_subject", false);
        } catch (Exception e) {
        }
        this.callId = dataBuffer.getStringOrDefault("call_id", null);

    }

    /**
     * This method will be called internally in the serialize method.
     *
     * @param dataBuffer Data buffer to set the values to.
     * @throws Exception
     */

    public void writeFields(DataBuffer dataBuffer) throws Exception {
        // The profile is written as a map only when present. call_id is passed to putString even
        // when null.
        if (this.activeSubject != null) {
            dataBuffer.putMap("active_subject", this.activeSubject.toMap());
        }
        dataBuffer.putString("call_id", this.callId);
    }

    /**
     * Constructs an instance from the passed data buffer.
     *
     * @param dataBuffer The data buffer to parse the values from.
     * @throws Exception
     */

    public ActiveCall(DataBuffer dataBuffer) throws Exception {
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

    public ActiveCall(DataBuffer dataBuffer, String key, boolean deserialized) throws Exception {
        // Works on a copy, so setSource and setValue never touch dataBuffer. deserialized true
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
     * @param user        Field user.
     * @param callIdValue Field callId.
     */

    public ActiveCall(UserProfile user, String callIdValue) {
        this.activeSubject = user;
        this.callId = callIdValue;
    }

    /**
     * Overwriting the Object method.
     *
     * @return <b>int</b> - Returns the hash code.
     */

    @Override
    public int hashCode() {
        // Same fields as equals.
        return Objects.hash(activeSubject, callId);
    }

    /**
     * Creates a new instance from the input buffer.
     *
     * @param dataBuffer DataBuffer to parse the input from.
     * @return <b>ActiveCall</b>
     * @throws Exception
     */
    @Override
    public ActiveCall parse(DataBuffer dataBuffer) throws Exception {
        return new ActiveCall(dataBuffer);
    }

    /**
     * Gets the CallId
     *
     * @return Attribute CallId
     */
    public String getCallId() {
        return this.callId;
    }

    /**
     * Gets the ActiveSubject
     *
     * @return Attribute ActiveSubject
     */
    public UserProfile getActiveSubject() {
        return this.activeSubject;
    }

    /**
     * Sets the attribute CallId.
     *
     * @param callIdValue Attribute CallId.
     */
    public void setCallId(String callIdValue) {
        this.callId = callIdValue;
    }

    /**
     * Sets the attribute ActiveSubject.
     *
     * @param user Attribute ActiveSubject.
     */
    public void setActiveSubject(UserProfile user) {
        this.activeSubject = user;
    }
}
