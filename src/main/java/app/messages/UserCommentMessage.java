/*
 * Pairs a UserProfile with a Comment and converts the pair to and from a map or a DataBuffer. The
 * user goes under "user" and the comment under "comment", each as a nested map, in toMap,
 * writeFields and readFields alike. The constructors that take a DataBuffer delegate to
 * readFields, and serialize delegates to writeFields.
 */
package app.messages;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.SerializableModel;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class UserCommentMessage extends SerializableModel {
    private Comment comment;
    private UserProfile user;

    public UserCommentMessage() {
    }

    @Override
    public boolean equals(Object $obj) {
        if (this == $obj) return true;
        if ($obj instanceof UserCommentMessage) {
            UserCommentMessage $that = (UserCommentMessage) $obj;
            // Both parts must match, and each part counts as matching when null only if the other
            // side's is null too.
            return ((this.user == null) ? ($that.user == null) : user.equals($that.user)) &&
                    ((this.comment == null) ? ($that.comment == null) : comment.equals($that.comment));
        } else {
            return false;
        }
    }


    @Override
    public Map<String ,Object> toMap() throws Exception{
        Map<String ,Object> $map = new HashMap<>();
        if(user != null){
            $map.put("user",user.toMap());
        }
        if(comment != null){
            $map.put("comment",comment.toMap());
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
        String $str = "User : " + user;
        $str +=  ", Comment : " + comment;
        return $str +"\n";
    }

    public void readFields(DataBuffer $buffer)  {
        // The two nested reads are guarded separately, so a bad "user" entry still lets the
        // comment load, and the other way round; whichever read fails leaves its field as it was.
        try{
            user = new UserProfile($buffer,"user",false);
        }catch(Exception $e){}
        try{
            comment = new Comment($buffer,"comment",false);
        }catch(Exception $e){}
    }

    public void writeFields(final DataBuffer $buffer) throws Exception{
        // Absent parts are skipped, so a message with only a comment writes just the "comment"
        // key.
        if(user != null){
            $buffer.putMap("user",user.toMap());
        }
        if(comment != null){
            $buffer.putMap("comment",comment.toMap());
        }
    }

    public UserCommentMessage(DataBuffer $buffer) throws Exception{
        readFields($buffer);
    }

    // Reads the object nested under $field, given either as serialized text or as a raw value
    public UserCommentMessage(DataBuffer $source,String $field,boolean inText) throws Exception{
        // Works on a copy of the source, pointed at the field's content as text when inText is
        // true or as a raw value otherwise.
        DataBuffer $dbuffer = $source.copy();
        if(inText){
            $dbuffer.setSource($source.getText($field));
        }else{
            $dbuffer.setValue($source.getRaw($field));
        }
        readFields($dbuffer);
    }

    /**
     * Either argument may be null, and toMap and writeFields then omit that key.
     */
    public UserCommentMessage(UserProfile user,Comment comment) {
        this.user = user;
        this.comment = comment;
    }

    @Override
    public int hashCode() {
        return Objects.hash(user, comment);
    }


    @Override
    public UserCommentMessage parse(DataBuffer $buffer) throws Exception{
        return new UserCommentMessage($buffer);
    }

    public Comment getComment() {
        return this.comment;
    }

    public UserProfile getUser() {
        return this.user;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    public void setUser(UserProfile user) {
        this.user = user;
    }
}
