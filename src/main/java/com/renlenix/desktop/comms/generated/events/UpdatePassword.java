/*
 * Builds a request that carries one string under the key userPasswdMD5, and buildUrl adds the
 * updatePassword command path to a base URL. The string is stored and written exactly as given,
 * with no hashing or checking done here. Construction from a buffer reads the superclass part and
 * then calls readFields. write puts the superclass part, then the string, and then flushes.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class UpdatePassword extends ConfigurableEvent {
    private String userPasswordMd5;

    public UpdatePassword() {
        super(285212843, false);
    }

    @Override
    public int write(DataBuffer dataBuffer) throws Exception {
        super.write(dataBuffer);
        dataBuffer.putString("userPasswdMD5", this.userPasswordMd5);
        return dataBuffer.flush();
    }

    public UpdatePassword(String userPasswordMd5) {
        super(285212843, false);
        this.userPasswordMd5 = userPasswordMd5;
    }

    public UpdatePassword(DataBuffer dataBuffer) throws Exception {
        super(285212843, dataBuffer, false);
        this.readFields(dataBuffer);
    }

    private void readFields(DataBuffer dataBuffer) throws Exception {
        // The key is spelled Passwd while the field is spelled Password. Both write and readFields
        // must keep the key spelling identical.
        this.userPasswordMd5 = dataBuffer.getStringOrDefault("userPasswdMD5", null);
    }

    public String getUserPasswordMd5() {
        return this.userPasswordMd5;
    }

    public void setUserPasswordMd5(String userPasswordMd5) {
        this.userPasswordMd5 = userPasswordMd5;
    }

    @Override
    public String getEventName() {
        return "UPDATE_PASSWORD";
    }

    @Override
    public String buildUrl(String baseUrl) {
        return baseUrl + "/commands/updatePassword.php";
    }
}
