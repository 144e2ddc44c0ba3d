/*
 * Response event 285212860 with no fields of its own. write emits only superclass data and
 * readFields reads nothing, so only its code and event name set it apart from the base.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class  MakeGroupAdminResponse  extends FlaggedEvent {


public MakeGroupAdminResponse(){
	super(285212860, false);
}
@Override
public int write(final DataBuffer buffer) throws Exception {
	super.write(buffer);

	return buffer.flush();
}

public MakeGroupAdminResponse(final DataBuffer source) throws Exception {
	super(285212860, source, false);
	readFields(source);
}
private void  readFields(final DataBuffer buffer) throws Exception{
}

 @Override
public String getEventName()
{
  return "MAKE_GROUP_ADMIN_R";
}

	

}
