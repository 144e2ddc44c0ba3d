package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

/**
 * Carries no fields beyond the base part. write adds only the base data before flushing, and
 * readFields reads nothing. The request goes to "/commands/checkOnIxnoLin.php" under the context
 * URL.
 */
public class ClientAppDidEnterForegroundRequest extends ConfigurableEvent {
    @Override
    public int write(final DataBuffer output) throws Exception
    {
        super.write(output);
        return output.flush();
    }

    public ClientAppDidEnterForegroundRequest(final DataBuffer input) throws Exception
    {
        super(0x110000B3, input, false);
        readFields(input);
    }

    public ClientAppDidEnterForegroundRequest()
    {
        super(0x110000B3, false);
    }

    private void readFields(final DataBuffer input) throws Exception
    {
    }

    @Override
    public String getEventName()
    {
        return "CLIENT_APP_DID_ENTER_FOREGROUND";
    }

    @Override
    public String buildUrl(String contextUrl) {
        return contextUrl +
            "/commands/checkOnIxnoLin.php";
    }

}
