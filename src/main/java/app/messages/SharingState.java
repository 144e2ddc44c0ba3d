/*
 * Holds a sharing-state event (identifier, type, timestamp, the acting user profile and a group
 * context) and converts it to and from the key/value DataBuffer format. readFields fills the
 * object from a buffer and is called by both buffer constructors and by parse. writeFields and
 * toMap produce the outgoing form, nesting the user and context through their own toMap. On the
 * wire, identifier uses the key "id" and user the key "active_subject". Reading is tolerant: a
 * user or context that cannot be built is left unset instead of failing the whole read.
 */
package app.messages;

public class SharingState extends com.renlenix.desktop.comms.base.SerializableModel {
    private String identifier;
    private String type;
    private String timestamp;
    private app.messages.UserProfile user;
    private app.messages.Group context;
    public static final String STARTED_SHARING_LL = "STARTED_SHARING_LL";

    public SharingState() {
        super();
    }

    @Override
    public boolean equals(Object object) {
        boolean result = false;
        if (this == object) {
            return true;
        }
        if (object instanceof app.messages.SharingState) {
            app.messages.SharingState obj = (app.messages.SharingState) object;
            // Null-safe equality over all five fields, matching the fields hashed in hashCode. The
            // nested user and context compare through their own equals.
            result =
                    (this.identifier == null ? obj.identifier == null
                            : this.identifier.equals(obj.identifier))
                            && (this.type == null ? obj.type == null
                            : this.type.equals(obj.type))
                            && (this.timestamp == null ? obj.timestamp == null
                            : this.timestamp.equals(obj.timestamp))
                            && (this.user == null ? obj.user == null
                            : this.user.equals(obj.user))
                            && (this.context == null ? obj.context == null
                            : this.context.equals(obj.context));
        }
        return result;
    }

    @Override
    public java.util.Map<java.lang.String,java.lang.Object> toMap() throws java.lang.Exception {
        // Keys are added only for non-null fields, so an event with no user or context yields a
        // map without "active_subject" or "context".
        java.util.Map<String,Object> obj = new java.util.HashMap<String,Object>();
        if (this.identifier != null) {
            obj.put("id", this.identifier);
        }
        if (this.type != null) {
            obj.put("type", this.type);
        }
        if (this.timestamp != null) {
            obj.put("timestamp", this.timestamp);
        }
        if (user != null) {
            obj.put("active_subject", user.toMap());
        }
        if (context != null) {
            obj.put("context", context.toMap());
        }
        return obj;
    }

    @Override
    public java.lang.String serialize(final com.renlenix.desktop.comms.base.DataBuffer buffer) throws java.lang.Exception {
        // Fills the given buffer and returns its complete text form.
        writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public java.lang.String toString() {
        String result = "";
        result += "Identifier : " + this.identifier;
        result += ", Type : " + this.type;
        result += ", Timestamp : " + this.timestamp;
        result += ", User : " + this.user;
        result += ", Context : " + this.context;
        result += "\n";
        return result;
    }

    public void readFields(final com.renlenix.desktop.comms.base.DataBuffer buffer) {
        // String fields absent from the buffer become null.
        identifier = buffer.getStringOrDefault("id", null);
        type = buffer.getStringOrDefault("type", null);
        timestamp = buffer.getStringOrDefault("timestamp", null);
        try {
            // Each nested object is read by its keyed constructor with serialized false, so the
            // value is taken raw rather than parsed from text. Any exception is swallowed, and the
            // field then keeps its previous value, which is null on a freshly built object. The
            // context read is still attempted after a failed user read.
            user = new app.messages.UserProfile(buffer, "active_subject", false);
        } catch (java.lang.Exception e) {}
        try {
            context = new app.messages.Group(buffer, "context", false);
        } catch (java.lang.Exception e) {}
    }

    public void writeFields(final com.renlenix.desktop.comms.base.DataBuffer buffer) throws java.lang.Exception {
        // The three strings are written even when null. The nested objects are written only when
        // present.
        buffer.putString("id", this.identifier);
        buffer.putString("type", this.type);
        buffer.putString("timestamp", this.timestamp);
        if (user != null) {
            buffer.putMap("active_subject", user.toMap());
        }
        if (context != null) {
            buffer.putMap("context", context.toMap());
        }
    }

    public SharingState(final com.renlenix.desktop.comms.base.DataBuffer buffer) throws java.lang.Exception {
        super();
        readFields(buffer);
    }

    public SharingState(final com.renlenix.desktop.comms.base.DataBuffer buffer, final java.lang.String key, boolean serialized) throws java.lang.Exception {
        super();
        final com.renlenix.desktop.comms.base.DataBuffer other;
        // Loads the entry under key into a copy of the buffer, parsing it as text when serialized
        // is true and using the raw value otherwise. The normal readFields logic is then applied
        // to that copy.
        other = buffer.copy();
        if (serialized == true) {
            other.setSource(buffer.getText(key));
        }
        else {
            other.setValue(buffer.getRaw(key));
        }
        readFields(other);
    }

    public SharingState(final java.lang.String identifier, final java.lang.String type, final java.lang.String timestamp, app.messages.UserProfile user, app.messages.Group context) {
        super();
        this.identifier = identifier;
        this.type = type;
        this.timestamp = timestamp;
        this.user = user;
        this.context = context;
    }

    public void setIdentifier(final java.lang.String identifier) {
        this.identifier = identifier;
    }

    public void setTimestamp(final java.lang.String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(final java.lang.String type) {
        this.type = type;
    }

    public void setUser(app.messages.UserProfile user) {
        this.user = user;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(this.identifier, this.type, this.timestamp, this.user, this.context);
    }

    @Override
    public app.messages.SharingState parse(final com.renlenix.desktop.comms.base.DataBuffer buffer) throws java.lang.Exception {
        // Builds a new instance from the buffer without using this one's fields.
        return new app.messages.SharingState(buffer);
    }

    public app.messages.Group getContext() {
        return context;
    }

    public java.lang.String getIdentifier() {
        return identifier;
    }

    public java.lang.String getTimestamp() {
        return timestamp;
    }

    public java.lang.String getType() {
        return type;
    }

    public app.messages.UserProfile getUser() {
        return user;
    }

    public void setContext(app.messages.Group context) {
        this.context = context;
    }
}
