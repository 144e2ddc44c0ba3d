/*
 * A request with no fields of its own: it writes only what ConfigurableEvent writes, and buildUrl
 * aims it at the country-list command path under a base URL.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class GetCountryListRequest extends ConfigurableEvent {


    public GetCountryListRequest() {
        super(285212673, false);
    }


    @Override
    public int write(DataBuffer buffer) throws Exception {
        super.write(buffer);
        return buffer.flush();
    }

    public GetCountryListRequest(DataBuffer buffer) throws Exception {
        super(285212673, buffer, false);
        readFields(buffer);
    }

    private void readFields(DataBuffer buffer) throws Exception {
    }


    @Override
    public String getEventName() {
        return "GET_COUNTRY_LIST";
    }

    @Override
    public String buildUrl(String baseUrl) {
        // Plain concatenation, so baseUrl should not end with a slash: "base" gives
        // "base/commands/listCountries.php", while "base/" would give a double slash.
        return baseUrl + "/commands/listCountries.php";
    }
}
