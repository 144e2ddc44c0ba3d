/*
 * Bundles a Comment with the UserProfile of its recipient and of its sender, under the keys
 * "message", "recipient" and "sender". readFrom builds each nested object from its own key and is
 * reached from both buffer constructors. writeTo and toMap emit only the parts that are non-null.
 * equals and hashCode use all three fields, so a delivery equals another only when message,
 * recipient and sender all match or are both null.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * A Comment with its recipient and sender, both UserProfile.
 */
public class MessageDelivery extends SerializableModel{

  public MessageDelivery() {
  }

  @Override
  public boolean equals( Object object) {
    boolean equals = false;

    if (this == object) {
      equals = true;
    } else {
      if (object instanceof MessageDelivery) {
        MessageDelivery delivery = (MessageDelivery)object;

        equals = (message == null ? delivery.message == null : message.equals(delivery.message))
            && (recipient == null ? delivery.recipient == null : recipient.equals(delivery.recipient))
            && (sender == null ? delivery.sender == null : sender.equals(delivery.sender));

      }
    }

    return equals;
  }

  @Override
  public Map<String, Object> toMap() throws Exception {
    Map<String, Object> map = new HashMap<String, Object>();

    if (message != null) {
      map.put("message", message.toMap());
    }

    if (recipient != null) {
      map.put("recipient", recipient.toMap());
    }

    if (sender != null) {
      map.put("sender", sender.toMap());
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

    text = text+"Message : "+this.message;
    text = text+", Recipient : "+this.recipient;
    text = text+", Sender : "+this.sender;

    return text+"\n";
  }

  /**
   * Each nested object is parsed in its own try block, so one that fails to build does not stop
   * the others from being read. A failed part keeps its previous value, which is null on a newly
   * built object.
   */
  public void readFrom(DataBuffer buffer) {

    try {
      // This is the message being delivered.
      this.message = new Comment(buffer, "message", false);
    } catch (Exception ex) {
    }


    try {
      // The user that is to receive the message.
      this.recipient = new UserProfile(buffer, "recipient", false);
    } catch (Exception ex) {
    }


    try {
      // The user that is sending the message.
      this.sender = new UserProfile(buffer, "sender", false);
    } catch (Exception ex) {
    }
  }

  /**
   * Every part is written only when it is present, matching toMap. For example, a delivery with a
   * message and a sender but no recipient writes the keys "message" and "sender" only.
   */
  public void writeTo(final DataBuffer buffer) throws Exception {
    if (this.message != null) {
      // This is the message being delivered.
      buffer.putMap("message", this.message.toMap());
    }

    if (this.recipient != null) {
      // The user that is to receive the message.
      buffer.putMap("recipient", this.recipient.toMap());
    }

    if (this.sender != null) {
      // The user that is sending the message.
      buffer.putMap("sender", this.sender.toMap());
    }
  }

  public MessageDelivery(DataBuffer buffer) throws Exception {
    readFrom(buffer);
  }

  /**
   * The copy of the outer buffer is loaded with only the named field, as text when fromText is
   * true and as the raw value otherwise, before readFrom runs on it.
   */
  public MessageDelivery(DataBuffer buffer, String field, boolean fromText) throws Exception {
    DataBuffer subBuffer = buffer.copy();

    if (fromText) {
      subBuffer.setSource(buffer.getText(field));
    } else {
      subBuffer.setValue(buffer.getRaw(field));
    }

    readFrom(subBuffer);
  }

  public MessageDelivery( Comment message, UserProfile recipient, UserProfile sender) {
    this.message = message;
    this.recipient = recipient;
    this.sender = sender;
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.message,this.recipient,this.sender);
  }

  @Override
  public MessageDelivery parse(DataBuffer buffer) throws Exception {
    return new MessageDelivery(buffer);
  }

  private Comment message;
  private UserProfile recipient;
  private UserProfile sender;

  public Comment getMessage() {
    return this.message;
  }

  public UserProfile getRecipient() {
    return this.recipient;
  }

  public UserProfile getSender() {
    return this.sender;
  }

  public void setMessage( Comment message) {
    this.message = message;
  }

  public void setRecipient( UserProfile recipient) {
    this.recipient = recipient;
  }

  public void setSender( UserProfile sender) {
    this.sender = sender;
  }
}
