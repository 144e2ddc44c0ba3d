/*
 * Reply carrying a list of Country records. Writing turns each record into a map inside one
 * collection under V1, and reading hands V1 to Country.fromBufferList to rebuild the list.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;
import com.renlenix.desktop.comms.generated.structs.Country;

import java.util.ArrayList;

public class GetCountryListResponse extends FlaggedEvent {
    private ArrayList<Country> countries;

    public GetCountryListResponse() {
        super(285212674, false);
    }

    @Override
    public int write(final DataBuffer db) throws Exception {
        super.write(db);
        db.putCollection("V1", new ArrayList<Object>() {
            private static final long serialVersionUID = 1L;

            {
                // A null list is written as an empty collection, so a reply with no countries
                // still produces a V1 entry. For three countries, the collection holds three maps
                // in list order.
                for (Country countryDataObj : GetCountryListResponse.this.countries != null ? GetCountryListResponse.this.countries : new ArrayList<Country>()) {
                    add(countryDataObj.toMap());
                }
            }
        });
        return db.flush();
    }

    public GetCountryListResponse(DataBuffer db) throws Exception {
        super(285212674, db, false);
        readFields(db);
    }

    private void readFields(final DataBuffer db) throws Exception {
        this.countries = Country.fromBufferList(db, "V1", false);
    }

    public ArrayList<Country> getCountries() {
        return this.countries;
    }

    public void setCountries(ArrayList<Country> countries) {
        this.countries = countries;
    }

    @Override
    public String getEventName() {
        return "GET_COUNTRY_LIST_R";
    }
}
