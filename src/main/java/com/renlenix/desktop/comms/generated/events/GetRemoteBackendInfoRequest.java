/*
 * Request event with type code 0x110000E1 that sends a user email and a key as two strings and is
 * posted to "/public-api/conf/getRemoteBkndInfo.php" under the context URL. All three constructors
 * pass true as the base flag, and write and readFields handle "userEmail" then "key" in the same
 * order.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class GetRemoteBackendInfoRequest extends ConfigurableEvent {
    public String getKey(){
        return key;
    }
    public String getUserEmail(){
        return userEmail;
    }
    public void setKey(final String value)
    {
        key = value;
    }

    public void setUserEmail(final String value)
    {
        userEmail = value;
    }


    private String userEmail;
    private String key;
    private void readFields(final DataBuffer input) throws Exception
    {
        // Both keys use null as the default, which is also what the no-argument constructor leaves
        // in the fields.
        userEmail = input.getStringOrDefault("userEmail", null);
        key = input.getStringOrDefault("key", null);
    }

    @Override
    public int write(final DataBuffer output) throws Exception
    {
        super.write(output);
        output.putString("userEmail", userEmail);
        output.putString("key", key);
        return output.flush();
    }

    public GetRemoteBackendInfoRequest()
    {
        super(0x110000E1, true);
    }

    public GetRemoteBackendInfoRequest(
        String userEmail,
        String key
    )
    {
        super(0x110000E1, true);
        this.userEmail = userEmail;
        this.key = key;
    }

    public GetRemoteBackendInfoRequest(final DataBuffer input) throws Exception
    {
        super(0x110000E1, input, true);
        readFields(input);
    }

    @Override
    public String getEventName()
    {
        return "GET_REMOTE_BACKEND_INFO";
    }

    @Override
    public String buildUrl(String contextUrl) {
        // The path is appended with no separator handling, so a context URL ending in a slash
        // yields a doubled slash.
        return contextUrl +
            "/public-api/conf/getRemoteBkndInfo.php";
    }

}
