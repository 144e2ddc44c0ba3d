/*
 * Records five on/off flags: outgoing user, incoming user, reachable, blocked and blocking. Each
 * flag is a String field set from a boolean, either by its setter or by the five-argument
 * constructor. The matching is method reads it back as a boolean and treats anything other than
 * exactly "ON" as false. readFields and writeFields move all five strings under keys that differ
 * from the field names, such as "is_reachable" for reachable. The DataBuffer constructors call
 * readFields, and serialize calls writeFields.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class UserStatusMessage extends SerializableModel {
    // All flags are stored as "ON" / "OFF"
    private String outgoingUser;
    private String incomingUser;
    private String reachable;
    private String blocked;
    private String blocking;

    /**
     * Leaves every flag null, which each is method reports as false and toMap leaves out.
     */
    public UserStatusMessage() {
    }

    /**
     * Setters accept only booleans, so once a setter has run, that flag can no longer be null.
     */
    public void setBlocking(boolean blocking) {
        if(blocking){
            this.blocking = "ON";
        }else{
            this.blocking = "OFF";
        }
    }

    public void setIncomingUser(boolean incomingUser) {
        if(incomingUser){
            this.incomingUser = "ON";
        }else{
            this.incomingUser = "OFF";
        }
    }

    public void setOutgoingUser(boolean outgoingUser) {
        if(outgoingUser){
            this.outgoingUser = "ON";
        }else{
            this.outgoingUser = "OFF";
        }
    }

    public void setReachable(boolean reachable) {
        if(reachable){
            this.reachable = "ON";
        }else{
            this.reachable = "OFF";
        }
    }

    @Override
    public boolean equals(Object $obj) {
        if (this == $obj) return true;
        if ($obj instanceof UserStatusMessage) {
            UserStatusMessage $that = (UserStatusMessage) $obj;
            // Compares the stored strings, so a null flag and "OFF" make two messages unequal even
            // though their is methods agree.
            return ((this.outgoingUser == null) ? ($that.outgoingUser == null) : outgoingUser.equals($that.outgoingUser)) &&
                    ((this.incomingUser == null) ? ($that.incomingUser == null) : incomingUser.equals($that.incomingUser)) &&
                    ((this.reachable == null) ? ($that.reachable == null) : reachable.equals($that.reachable)) &&
                    ((this.blocked == null) ? ($that.blocked == null) : blocked.equals($that.blocked)) &&
                    ((this.blocking == null) ? ($that.blocking == null) : blocking.equals($that.blocking));
        } else {
            return false;
        }
    }


    @Override
    public Map<String ,Object> toMap() throws Exception{
        Map<String ,Object> $map = new HashMap<>();
        // Only non-null flags enter the map, so a message from the five-argument constructor
        // always yields all five keys.
        if(outgoingUser != null){
            $map.put("outgoing_user",outgoingUser);
        }
        if(incomingUser != null){
            $map.put("incoming_user",incomingUser);
        }
        if(reachable != null){
            $map.put("is_reachable",reachable);
        }
        if(blocked != null){
            $map.put("is_blocked",blocked);
        }
        if(blocking != null){
            $map.put("is_blocking",blocking);
        }
        return $map;
    }


    @Override
    public String serialize(DataBuffer $buffer)  throws Exception{
        writeFields($buffer);
        return $buffer.toString();
    }

    @Override
    public String toString() {
        String $str = "IsOutgoingUser : " + outgoingUser;
        $str +=  ", IsIncomingUser : " + incomingUser;
        $str +=  ", IsReachable : " + reachable;
        $str +=  ", IsBlocked : " + blocked;
        $str +=  ", IsBlocking : " + blocking;
        return $str +"\n";
    }

    public void readFields(DataBuffer $buffer)  {
        // Strings are taken as read, with null as each key's default; text such as "true" is
        // stored unchanged and reads as false from the is methods.
        outgoingUser = $buffer.getStringOrDefault("outgoing_user",null);
        incomingUser = $buffer.getStringOrDefault("incoming_user",null);
        reachable = $buffer.getStringOrDefault("is_reachable",null);
        blocked = $buffer.getStringOrDefault("is_blocked",null);
        blocking = $buffer.getStringOrDefault("is_blocking",null);
    }

    public void writeFields(final DataBuffer $buffer) throws Exception{
        // Unlike toMap, this passes all five keys to putString, null values included.
        $buffer.putString("outgoing_user",outgoingUser);
        $buffer.putString("incoming_user",incomingUser);
        $buffer.putString("is_reachable",reachable);
        $buffer.putString("is_blocked",blocked);
        $buffer.putString("is_blocking",blocking);
    }

    public void setBlocked(boolean blocked) {
        if(blocked){
            this.blocked = "ON";
        }else{
            this.blocked = "OFF";
        }
    }

    public UserStatusMessage(DataBuffer $buffer) throws Exception{
        readFields($buffer);
    }

    // Reads the object nested under $field, given either as serialized text or as a raw value
    public UserStatusMessage(DataBuffer $source,String $field,boolean inText) throws Exception{
        // Reads from a copy of the source, pointed at the field's text when inText is true or at
        // its raw value otherwise, and the flags are then read from that nested entry.
        DataBuffer $dbuffer = $source.copy();
        if(inText){
            $dbuffer.setSource($source.getText($field));
        }else{
            $dbuffer.setValue($source.getRaw($field));
        }
        readFields($dbuffer);
    }

    /**
     * Every flag ends up "ON" or "OFF", never null; for example, (true, false, true, false, false)
     * gives outgoing_user "ON", incoming_user "OFF", is_reachable "ON", is_blocked "OFF" and
     * is_blocking "OFF".
     */
    public UserStatusMessage(boolean outgoingUser,boolean incomingUser,boolean reachable,boolean blocked,boolean blocking) {
        if(outgoingUser){
            this.outgoingUser = "ON";
        }else{
            this.outgoingUser = "OFF";
        }
        if(incomingUser){
            this.incomingUser = "ON";
        }else{
            this.incomingUser = "OFF";
        }
        if(reachable){
            this.reachable = "ON";
        }else{
            this.reachable = "OFF";
        }
        if(blocked){
            this.blocked = "ON";
        }else{
            this.blocked = "OFF";
        }
        if(blocking){
            this.blocking = "ON";
        }else{
            this.blocking = "OFF";
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same five strings that equals compares, which keeps the two consistent.
        return Objects.hash(outgoingUser, incomingUser, reachable, blocked, blocking);
    }


    @Override
    public UserStatusMessage parse(DataBuffer $buffer) throws Exception{
        // Returns a new message read from the buffer and does not change this instance.
        return new UserStatusMessage($buffer);
    }

    public boolean isBlocked() {
        // The check is case-sensitive: only "ON" counts, so "on" and null both give false.
        if("ON".equals(blocked)){
            return true;
        }else{
            return false;
        }
    }

    public boolean isBlocking() {
        if("ON".equals(blocking)){
            return true;
        }else{
            return false;
        }
    }

    public boolean isIncomingUser() {
        if("ON".equals(incomingUser)){
            return true;
        }else{
            return false;
        }
    }

    public boolean isOutgoingUser() {
        if("ON".equals(outgoingUser)){
            return true;
        }else{
            return false;
        }
    }

    public boolean isReachable() {
        if("ON".equals(reachable)){
            return true;
        }else{
            return false;
        }
    }


}
