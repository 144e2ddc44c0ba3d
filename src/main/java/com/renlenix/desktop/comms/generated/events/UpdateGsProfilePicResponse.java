/*
 * Response event with type code 0x1100008C that carries two strings, profilePicMd5 under "V1" and
 * sBCode under "V2". Both constructors pass true as the base flag, and write and readFields handle
 * the two keys in the same order.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class UpdateGsProfilePicResponse extends FlaggedEvent {

    private String profilePicMd5;
    public String getSBCode() {
        return sBCode;
    }
    public String getProfilePicMd5() {
        return profilePicMd5;
    }
    public void setSBCode(final String value)
    {
        sBCode = value;
    }
    public void setProfilePicMd5(final String value)
    {
        profilePicMd5 = value;
    }

    private String sBCode;
    private void readFields(final DataBuffer input) throws Exception
    {
        // Both reads use null as the default, the same values a new instance starts with.
        profilePicMd5 = input.getStringOrDefault("V1", null);
        sBCode = input.getStringOrDefault("V2", null);
    }

    @Override
    public int write(final DataBuffer output) throws Exception
    {
        super.write(output);
        output.putString("V1", profilePicMd5);
        output.putString("V2", sBCode);
        return output.flush();
    }

    public UpdateGsProfilePicResponse()
    {
        super(0x1100008C, true);
    }

    public UpdateGsProfilePicResponse(final DataBuffer input) throws Exception
    {
        super(0x1100008C, input, true);
        readFields(input);
    }

    @Override
    public String getEventName()
    {
        return "UPDATE_GS_PROFILE_PIC_R";
    }

}
