/*
 * Request event with type code 0x11000057 that carries three strings, sBCode, name and
 * description, under keys "GSSBCode", "GSName" and "GSDesc", and is posted to
 * "/commands/editGSData.php" under the context URL. write emits the base part, then the three keys
 * in that order, then returns the flush result. The buffer constructor lets the base constructor
 * read its part first, and readFields then fills the three fields.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class SetGsDescriptionRequest extends ConfigurableEvent {
    public String getDescription(){
        return description;
    }
    public String getName(){
        return name;
    }
    public String getSBCode(){
        return sBCode;
    }
    public void setDescription(final String value)
    {
        description = value;
    }

    public void setName(final String value)
    {
        name = value;
    }

    public void setSBCode(final String value)
    {
        sBCode = value;
    }


    private String sBCode;
    private String name;
    private String description;
    private void readFields(final DataBuffer input) throws Exception
    {
        // Each key uses null as the default, so a buffer missing some keys leaves those fields in
        // the same state as after the no-argument constructor.
        sBCode = input.getStringOrDefault("GSSBCode", null);
        name = input.getStringOrDefault("GSName", null);
        description = input.getStringOrDefault("GSDesc", null);
    }

    @Override
    public int write(final DataBuffer output) throws Exception
    {
        super.write(output);
        output.putString("GSSBCode", sBCode);
        output.putString("GSName", name);
        output.putString("GSDesc", description);
        return output.flush();
    }

    public SetGsDescriptionRequest()
    {
        super(0x11000057, false);
    }

    public SetGsDescriptionRequest(
        String sBCode,
        String name,
        String description
    )
    {
        super(0x11000057, false);
        this.sBCode = sBCode;
        this.name = name;
        this.description = description;
    }

    public SetGsDescriptionRequest(final DataBuffer input) throws Exception
    {
        super(0x11000057, input, false);
        readFields(input);
    }

    @Override
    public String getEventName()
    {
        return "SET_GS_DESCRIPTION";
    }

    @Override
    public String buildUrl(String contextUrl) {
        // The path is appended directly to the context URL with no separator check.
        return contextUrl +
            "/commands/editGSData.php";
    }

}
