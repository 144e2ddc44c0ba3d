/*
 * Response event 285212772 holding a comment's unique id and date as strings under positional keys
 * "V1" and "V2", written and read after the superclass fields.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class  CommentMessageResponse  extends FlaggedEvent {


private  String  commentDate ;
private  String  uniqueId ;

public CommentMessageResponse() {
    super(285212772, false);
}


private  void  readFields(final  DataBuffer buffer) throws  Exception
{
    // V1 maps to uniqueId and V2 to commentDate, and write uses the same pairing, so changing one
    // side alone would swap the two values on a round trip.
    uniqueId  = buffer.getStringOrDefault( "V1" , null);
    commentDate  = buffer.getStringOrDefault( "V2" , null);
}

@ Override
public  int  write(final  DataBuffer buffer) throws  Exception
{
    super.write(buffer);
    // Superclass fields go first, the same order the DataBuffer constructor follows by calling
    // super before readFields.
    buffer.putString( "V1" ,  uniqueId );
    buffer.putString( "V2" ,  commentDate );

    return  buffer.flush();
}

public  CommentMessageResponse(final  DataBuffer source) throws  Exception
{
    super( 285212772, source, false );
    readFields(source);
}


public String getCommentDate(){
    return commentDate ;
}
public String getUniqueId(){
    return uniqueId ;
}
public void setCommentDate(final String commentDate){
    this.commentDate  = commentDate;
}
public void setUniqueId(final String uniqueId){
    this.uniqueId  = uniqueId;
}

@Override
public String getEventName()
{
    return "COMMENT_MESSAGE_R";
}



}
