package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * A notification with its type, id, timestamp, persistence flag and an SbcodeStamp payload under
 * "data". All five fields take part in equals and hashCode.
 */
public class ChatNotification extends SerializableModel{

  public static final String CHAT_OPEN = "CHAT_OPEN";

  /**
   * Constructor.
   */
  public ChatNotification() {
  }

  @Override
  public boolean equals( Object object) {
    boolean equals = false;

    if (this == object) {
      equals = true;
    } else {
      if (object instanceof ChatNotification) {
        ChatNotification notification = (ChatNotification)object;

        // persistent is compared as the raw string. An instance holding null and one holding "OFF"
        // both answer false from isPersistent(), yet they are not equal and usually hash
        // differently.
        equals = (type == null ? notification.type == null : type.equals(notification.type))
            && (notificationId == null ? notification.notificationId == null : notificationId.equals(notification.notificationId))
            && (timestamp == null ? notification.timestamp == null : timestamp.equals(notification.timestamp))
            && (persistent == null ? notification.persistent == null : persistent.equals(notification.persistent))
            && (data == null ? notification.data == null : data.equals(notification.data));

      }
    }

    return equals;
  }

  @Override
  public Map<String, Object> toMap() throws Exception {
    Map<String, Object> map = new HashMap<String, Object>();

    if (type != null) {
      map.put("type", type);
    }

    if (notificationId != null) {
      map.put("id", notificationId);
    }

    if (timestamp != null) {
      map.put("timestamp", timestamp);
    }

    if (persistent != null) {
      map.put("persistent", persistent);
    }

    if (data != null) {
      map.put("data", data.toMap());
    }

    return map;
  }

  @Override
  public String serialize(DataBuffer buffer) throws Exception {
    writeTo(buffer);

    return buffer.toString();
  }

  @Override
  public String toString() {
    String text = "";

    text = text+"Type : "+this.type;
    text = text+", NotificationId : "+this.notificationId;
    text = text+", Timestamp : "+this.timestamp;
    text = text+", Persistent : "+this.persistent;
    text = text+", Data : "+this.data;

    return text+"\n";
  }

  public void readFrom(DataBuffer buffer) {
    // This is the type of notification.
    this.type = buffer.getStringOrDefault("type", null);


    // This is the id associated with this notification.
    this.notificationId = buffer.getStringOrDefault("id", null);


    // This is the timestamp of the notification.
    this.timestamp = buffer.getStringOrDefault("timestamp", null);


    // "ON" if the notification is persistent, otherwise "OFF".
    this.persistent = buffer.getStringOrDefault("persistent", null);


    // data is the only nested object. If it fails to parse, the error is swallowed and data keeps
    // its previous value, while the four strings above are already read.
    try {
      // The notification payload.
      this.data = new SbcodeStamp(buffer, "data", false);
    } catch (Exception ex) {
    }
  }

  /**
   * Method: writeTo.
   * @param buffer The DataBuffer to write to.
   */
  public void writeTo(final DataBuffer buffer) throws Exception {

    // This is the type of notification.
    buffer.putString("type", this.type);

    // This is the id associated with this notification.
    buffer.putString("id", this.notificationId);

    // This is the timestamp of the notification.
    buffer.putString("timestamp", this.timestamp);

    // "ON" if the notification is persistent, otherwise "OFF".
    buffer.putString("persistent", this.persistent);

    if ( this.data != null) {
      // The notification payload.
      buffer.putMap("data", this.data.toMap());
    }
  }

  public ChatNotification(DataBuffer buffer) throws Exception {
    readFrom(buffer);
  }

  /**
   * fromText picks between parsing the named field as text and taking its raw value. Only the copy
   * is repointed.
   */
  public ChatNotification(DataBuffer buffer, String field, boolean fromText) throws Exception {
    DataBuffer subBuffer = buffer.copy();

    if (fromText) {
      subBuffer.setSource(buffer.getText(field));
    } else {
      subBuffer.setValue(buffer.getRaw(field));
    }

    readFrom(subBuffer);
  }

  /**
   * Takes persistent as a boolean and stores it as "ON" or "OFF".
   */
  public ChatNotification( String type, String notificationId, String timestamp, boolean persistent, SbcodeStamp data) {
    this.type = type;
    this.notificationId = notificationId;
    this.timestamp = timestamp;

    if (persistent) this.persistent = "ON"; else this.persistent = "OFF";
    this.data = data;
  }

  private String type; // This is the type of notification.
  private String notificationId; // This is the id associated with this notification.
  private String timestamp; // This is the timestamp of the notification.
  /**
   * Held as the string "ON" or "OFF" rather than a boolean. The constructor and setPersistent
   * store only those two values, but readFrom stores whatever string it reads.
   */
  private String persistent; // "ON" if the notification is persistent, otherwise "OFF".

  private SbcodeStamp data; // The notification payload.
  public void setNotificationId( String notificationId) {
    this.notificationId = notificationId;
  }


  public void setPersistent( boolean persistent) {
    if (persistent) this.persistent = "ON"; else this.persistent = "OFF";
  }
  public void setTimestamp( String timestamp) {
    this.timestamp = timestamp;
  }
  public void setType( String type) {
    this.type = type;
  }
  @Override
  public int hashCode() {
    return Objects.hash(this.type,this.notificationId,this.timestamp,this.persistent,this.data);
  }
  @Override
  public ChatNotification parse(DataBuffer buffer) throws Exception {
    return new ChatNotification(buffer);
  }
  public SbcodeStamp getData() {
    return this.data;
  }
  public String getNotificationId() {
    return this.notificationId;
  }
  /**
   * Only the exact string "ON" counts. "on", "OFF", null or any other value read from a buffer all
   * give false.
   */
  public boolean isPersistent() {
    boolean persistent = false;

    if ("ON".equals( this.persistent)) {
      persistent = true;
    }

    return persistent;
  }
  public String getTimestamp() {
    return this.timestamp;
  }
  public String getType() {
    return this.type;
  }
  public void setData(SbcodeStamp data) {
    this.data = data;
  }
}
