/*
 * Carries an action message of up to three nested parts: the profile that acted, the profile acted
 * on, and a group. It converts the message to and from a DataBuffer. writeTo and toMap emit each
 * non-null part as a map under the keys "active_subject", "pasive_subject" and "context", and
 * readFrom reads the same keys back. readFrom builds each part on its own, so one unreadable part
 * does not stop the others. equals and hashCode both cover exactly these three fields, so they
 * agree as long as the fields are not changed.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ActionMessage extends SerializableModel {

    /**
     * Any of the three fields may be null; every method below checks for null before using them,
     * and a null field is left out of both toMap and writeTo output.
     */
    private UserProfile actionPerformer;
    private UserProfile actionTarget;
    private GroupInfo group;

    //---------------------------------------------------------
    // Constructor
    //---------------------------------------------------------

    public ActionMessage() {
    }

    //---------------------------------------------------------
    // Methods
    //---------------------------------------------------------

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (obj instanceof ActionMessage) {

            ActionMessage received = (ActionMessage) obj;

            // Null-safe comparison per field: two nulls count as equal, and a null on only one
            // side makes the whole result false.
            return ((actionPerformer == null ? received.actionPerformer == null : actionPerformer.equals(received.actionPerformer))
                    &&
                    (actionTarget == null ? received.actionTarget == null : actionTarget.equals(received.actionTarget))
                    &&
                    (group == null ? received.group == null : group.equals(received.group)));
        }

        return false;

    }

    /**
     * Builds a fresh HashMap on each call; a null part produces no key at all rather than a null
     * value, so a message with no parts yields an empty map.
     */
    @Override
    public Map<String, Object> toMap() throws Exception {

        Map<String, Object> data = new HashMap<>();

        if (actionPerformer != null) {
            data.put("active_subject", actionPerformer.toMap());
        }

        if (actionTarget != null) {
            data.put("pasive_subject", actionTarget.toMap());
        }

        if (group != null) {
            data.put("context", group.toMap());
        }

        return data;

    }

    /**
     * Writes into the caller's buffer and returns that buffer's text, so the buffer passed in is
     * changed by this call.
     */
    @Override
    public String serialize(DataBuffer serializer) throws Exception {

        writeTo(serializer);

        return serializer.toString();

    }

    @Override
    public String toString() {

        String text = "ActionPerformer : ";
        text += actionPerformer;

        text += ", ActionTarget : ";
        text += actionTarget;

        text += ", Group : ";
        text += group;

        return text + "\n";

    }

    /**
     * Each part is read in its own try block: if building a part throws, that field keeps the
     * value it had before (null on a new instance) and reading goes on with the next key.
     */
    public void readFrom(DataBuffer data) {

        try {
            actionPerformer = new UserProfile(data, "active_subject", false);
        } catch (Exception e) {
            // Nothing to do...
        }

        try {
            actionTarget = new UserProfile(data, "pasive_subject", false);
        } catch (Exception e) {
            // Nothing to do...
        }

        try {
            group = new GroupInfo(data, "context", false);
        } catch (Exception e) {
            // Nothing to do...
        }

    }

    /**
     * The key spellings here must stay identical to those in readFrom and toMap, "pasive_subject"
     * included, or a written message will not read back into the same fields.
     */
    public void writeTo(DataBuffer data) throws Exception {

        if (actionPerformer != null) {
            data.putMap("active_subject", actionPerformer.toMap());
        }

        if (actionTarget != null) {
            data.putMap("pasive_subject", actionTarget.toMap());
        }

        if (group != null) {
            data.putMap("context", group.toMap());
        }

    }

    public ActionMessage(DataBuffer data) throws Exception {
        readFrom(data);
    }

    /**
     * Reads a message nested under key in buffer. With serialized true the entry is fetched as
     * text and set as the source of buffer.copy(); otherwise the raw entry is set as that copy's
     * value. readFrom then runs on the copy, so setSource and setValue are never called on buffer
     * itself.
     */
    public ActionMessage(DataBuffer buffer, String key, boolean serialized) throws Exception {

        DataBuffer value = buffer.copy();

        if (serialized) {
            value.setSource(buffer.getText(key));
        } else {
            value.setValue(buffer.getRaw(key));
        }

        readFrom(value);

    }

    public ActionMessage(UserProfile actionPerformer, UserProfile actionTarget, GroupInfo group) {
        this.actionPerformer = actionPerformer;
        this.actionTarget = actionTarget;
        this.group = group;
    }

    @Override
    public int hashCode() {
        return Objects.hash(actionPerformer, actionTarget, group);
    }

    /**
     * Ignores this instance's fields and returns a new message read from serialized.
     */
    @Override
    public ActionMessage parse(DataBuffer serialized) throws Exception {
        return new ActionMessage(serialized);
    }

    //---------------------------------------------------------
    // Getters / Setters
    //---------------------------------------------------------

    public UserProfile getActionPerformer() {
        return actionPerformer;
    }

    public UserProfile getActionTarget() {
        return actionTarget;
    }

    public GroupInfo getGroup() {
        return group;
    }

    public void setActionPerformer(UserProfile actionPerformer) {
        this.actionPerformer = actionPerformer;
    }

    public void setActionTarget(UserProfile actionTarget) {
        this.actionTarget = actionTarget;
    }

    public void setGroup(GroupInfo group) {
        this.group = group;
    }
}
