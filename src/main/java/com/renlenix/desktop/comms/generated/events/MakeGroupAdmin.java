/*
 * Builds a request that names a group and a user, sent under the keys groupSBCode and userLocator.
 * buildUrl adds the makeGroupAdmin command path to a base URL. The two-argument constructor fills
 * both fields for outgoing use. The DataBuffer constructor lets the superclass read first, and
 * then readFields restores both strings. write follows the same order, with the superclass part
 * first and flush last.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class MakeGroupAdmin extends ConfigurableEvent {
    private String groupSbCode;
    private String userLocator;

    public MakeGroupAdmin() {
        super(285212859, false);
    }

    private void readFields(DataBuffer dataBuffer) throws Exception {
        // The key is groupSBCode with a capital SB, while the field is groupSbCode. If either key
        // is missing, its field is left null.
        this.groupSbCode = dataBuffer.getStringOrDefault("groupSBCode", null);
        this.userLocator = dataBuffer.getStringOrDefault("userLocator", null);
    }

    @Override
    public int write(DataBuffer dataBuffer) throws Exception {
        super.write(dataBuffer);
        dataBuffer.putString("groupSBCode", this.groupSbCode);
        dataBuffer.putString("userLocator", this.userLocator);
        return dataBuffer.flush();
    }

    public MakeGroupAdmin(String groupSbCode, String userLocator) {
        super(285212859, false);
        this.groupSbCode = groupSbCode;
        this.userLocator = userLocator;
    }

    public MakeGroupAdmin(DataBuffer dataBuffer) throws Exception {
        super(285212859, dataBuffer, false);
        this.readFields(dataBuffer);
    }

    public String getGroupSbCode() {
        return this.groupSbCode;
    }

    public String getUserLocator() {
        return this.userLocator;
    }

    public void setGroupSbCode(String groupSbCode) {
        this.groupSbCode = groupSbCode;
    }

    public void setUserLocator(String userLocator) {
        this.userLocator = userLocator;
    }

    @Override
    public String getEventName() {
        return "MAKE_GROUP_ADMIN";
    }

    @Override
    public String buildUrl(String baseUrl) {
        return baseUrl + "/commands/makeGroupAdmin.php";
    }
}
