/*
 * Response event with type code 0x1100001E that carries a list of UserProfile4 structs under key
 * "V1". write turns each struct into a map and sends the resulting collection, and the buffer
 * constructor rebuilds the list through UserProfile4.parse.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;
import com.renlenix.desktop.comms.generated.structs.UserProfile4;

import java.util.ArrayList;

public class UploadPhoneBookResponse extends FlaggedEvent {

    private ArrayList<UserProfile4> userSimpleProfileDataList;
    public ArrayList<UserProfile4> getUserSimpleProfileDataList() {
        return userSimpleProfileDataList;
    }
    public void setUserSimpleProfileDataList(final ArrayList<UserProfile4> value)
    {
        userSimpleProfileDataList = value;
    }

    private void readFields(final DataBuffer input) throws Exception
    {
        // Unlike the struct reads in StartSessionResponse2, this parse has no try block, so a
        // failure propagates out of the constructor.
        userSimpleProfileDataList = UserProfile4.parse(input, "V1", false);
    }

    @Override
    public int write(final DataBuffer output) throws Exception
    {
        super.write(output);
        // A null field is written as an empty collection, so "V1" is always present; a list of
        // three profiles goes out as three maps.
        output.putCollection("V1", new ArrayList() {{
            ArrayList<UserProfile4> userSimpleProfileDataList = UploadPhoneBookResponse.this.userSimpleProfileDataList != null ? UploadPhoneBookResponse.this.userSimpleProfileDataList : new ArrayList<UserProfile4>();
            for (UserProfile4 i : userSimpleProfileDataList) add(i.toMap());
                }});
        return output.flush();
    }

    public UploadPhoneBookResponse()
    {
        super(0x1100001E, false);
    }

    public UploadPhoneBookResponse(final DataBuffer input) throws Exception
    {
        super(0x1100001E, input, false);
        readFields(input);
    }

    @Override
    public String getEventName()
    {
        return "UPLOAD_PHONE_BOOK_R";
    }

}
