/*
 * Request event 285212867 naming a group code and a user locator under "groupSBCode" and
 * "userLocator". buildUrl points it at the unbanUserFromGroup command. The DataBuffer constructor
 * reads the superclass part first and then both keys.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class  UnbanUserFromGroupRequest  extends ConfigurableEvent {


private  String  groupSBCode ;
private  String  userLocator ;

    public UnbanUserFromGroupRequest() {
        super(285212867, false);
    }

    private void  readFields(final DataBuffer buffer) throws Exception{
        // Each absent key reads as null, independently of the other.
        groupSBCode = buffer.getStringOrDefault("groupSBCode", null);
        userLocator = buffer.getStringOrDefault("userLocator", null);
    }

    @Override
public int write(final DataBuffer buffer) throws Exception {
        super.write(buffer);
        // Keys match readFields exactly. Null fields are passed to putString unchanged.
        buffer.putString("groupSBCode", groupSBCode);
        buffer.putString("userLocator", userLocator);

        return buffer.flush();
    }

    /**
     * Parameter order matches the write order, group code first, so swapping arguments would send
     * the user locator as the group code.
     */
    public UnbanUserFromGroupRequest(
            final  String  groupSBCode ,
            final  String  userLocator  ) {
        super(285212867, false);
        this. groupSBCode  =  groupSBCode ;
        this. userLocator  =  userLocator ;
    }

    public UnbanUserFromGroupRequest(final DataBuffer source) throws Exception {
        super(285212867, source, false);
        readFields(source);
    }



    public String  getGroupSBCode(){
        return groupSBCode ;
    }

    public String  getUserLocator(){
        return userLocator ;
    }

    public void  setGroupSBCode(final String  groupSBCode ){
        this. groupSBCode  =  groupSBCode ;
    }

    public void  setUserLocator(final String  userLocator ){
        this. userLocator  =  userLocator ;
    }

@Override
public String getEventName()
{
  return "UNBAN_USER_FROM_GROUP";
}

@Override
public String buildUrl(String baseUrl)
{
  return baseUrl + "/commands/unbanUserFromGroup.php";
}

	

}
