/*
 * Carries a notification made of a type, an id, a timestamp, a persistence flag and a nested data
 * model, read from or written to a DataBuffer. Reading takes plain strings for the first four keys
 * and hands "data" to SerializableModel.parseValue with an AudioPlayerState parser, which picks
 * the concrete model by type text. The flag is kept as the text "ON" or "OFF", and only
 * isPersistent turns it into a boolean. Every constructor passes the same event code to
 * ApiBufferEvent.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import com.renlenix.desktop.comms.v2API.ApiBufferEvent;

/** A chat metadata change notification */
public class ChatMetadataNotification extends ApiBufferEvent {

  public ChatMetadataNotification() {
    super(553648143);
  }

  /**
   * Missing string keys leave their fields null. The field notificationId is filled from the key
   * "id", so the wire name and the field name differ.
   */
  private void readFields(DataBuffer buffer) {
    type = buffer.getStringOrDefault("type", null);
    notificationId = buffer.getStringOrDefault("id", null);
    timestamp = buffer.getStringOrDefault("timestamp", null);
    persistent = buffer.getStringOrDefault("persistent", null);
    // How the data entry is pulled out is up to parseValue; the AudioPlayerState parser then picks
    // the model class from the type text.
    data = SerializableModel.parseValue(buffer, "data", new AudioPlayerState());
  }

  public void setPersistent(boolean persistent) {
    if (persistent) {
      this.persistent = "ON";
    } else {
      this.persistent = "OFF";
    }
  }

  @Override
  public int write(final DataBuffer buffer) throws Exception {
    buffer.putString("type", type);
    buffer.putString("id", notificationId);
    buffer.putString("timestamp", timestamp);
    buffer.putString("persistent", persistent);
    if (data != null) {
      buffer.putMap("data", data.toMap());
    }
    return buffer.flush();
  }

  public ChatMetadataNotification(String type, String notificationId, String timestamp,
      boolean persistent, SerializableModel data) {
    super(553648143);
    this.type = type;
    this.notificationId = notificationId;
    this.timestamp = timestamp;
    if (persistent) {
      this.persistent = "ON";
    } else {
      this.persistent = "OFF";
    }
    this.data = data;
  }

  public ChatMetadataNotification(DataBuffer buffer) throws Exception {
    super(553648143, buffer);
    readFields(buffer);
  }

  public SerializableModel getData() {
    return data;
  }

  public String getNotificationId() {
    return notificationId;
  }

  /**
   * Only the exact text "ON" counts as true; null, "OFF" and "on" all give false.
   */
  public boolean isPersistent() {
    if ("ON".equals(persistent))
      return true;
    return false;
  }

  public String getTimestamp() {
    return timestamp;
  }

  public String getType() {
    return type;
  }

  private SerializableModel data;
  private String notificationId;
  private String persistent;
  private String timestamp;
  private String type;

  public void setData(SerializableModel data) {
    this.data = data;
  }

  public void setNotificationId(String notificationId) {
    this.notificationId = notificationId;
  }

  public void setTimestamp(String timestamp) {
    this.timestamp = timestamp;
  }

  public void setType(String type) {
    this.type = type;
  }

  @Override public String getEventName() {
    return "CHAT_METADATA_NOTIFICATION";
  }
}
