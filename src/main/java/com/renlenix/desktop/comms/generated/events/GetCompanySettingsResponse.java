/*
 * Response event with type code 0x110000E0 that carries one AppInfo2 struct under key "V1". write
 * emits the base part and then the struct's map, but only when the settings are set, and the
 * buffer constructor rebuilds the struct from the same key.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;
import com.renlenix.desktop.comms.generated.structs.AppInfo2;

public class GetCompanySettingsResponse extends FlaggedEvent {

    private AppInfo2 companySettings;
    public AppInfo2 getCompanySettings() {
        return companySettings;
    }
    public void setCompanySettings(final AppInfo2 value)
    {
        companySettings = value;
    }

    @Override
    public int write(final DataBuffer output) throws Exception
    {
        super.write(output);
        if (companySettings != null) output.putMap("V1", companySettings.toMap());
        return output.flush();
    }

    public GetCompanySettingsResponse()
    {
        super(0x110000E0, false);
    }

    public GetCompanySettingsResponse(final DataBuffer input) throws Exception
    {
        super(0x110000E0, input, false);
        readFields(input);
    }

    private void readFields(final DataBuffer input) throws Exception
    {
        // Any exception from building the AppInfo2 is ignored, leaving companySettings null, so
        // the response still constructs and callers must check for null.
        try {
            companySettings = new AppInfo2(input, "V1", false);
            }
        catch (Exception e) {}
    }

    @Override
    public String getEventName()
    {
        return "GET_COMPANY_SETTINGS_R";
    }

}
