/*
 * Carries the reply to a failed-login report: the user's attempt count as an int and the company's
 * maximum as a string. The no-argument constructor builds an empty reply for sending. The
 * DataBuffer constructor lets the FlaggedEvent base read its part first and then fills both
 * fields. write mirrors this by writing the base part, then V1 and V2, then flushing.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;

public class AddFailedLoginAttemptResponse extends FlaggedEvent {
    private String companyMaxLoginAttempts;
    private int userLoginAttempts;

    public AddFailedLoginAttemptResponse() {
        super(318771219, false);
    }

    private void readFields(DataBuffer db) throws Exception {
        // A missing V1 decodes as 0 and a missing V2 as null, so a sparse reply still builds.
        this.userLoginAttempts = db.getIntOrDefault("V1", 0);
        this.companyMaxLoginAttempts = db.getStringOrDefault("V2", null);
    }

    @Override
    public int write(final DataBuffer db) throws Exception {
        super.write(db);
        db.putInt("V1", this.userLoginAttempts);
        db.putString("V2", this.companyMaxLoginAttempts);
        return db.flush();
    }

    public AddFailedLoginAttemptResponse(DataBuffer db) throws Exception {
        super(318771219, db, false);
        readFields(db);
    }

    public String getCompanyMaxLoginAttempts() {
        return this.companyMaxLoginAttempts;
    }

    public int getUserLoginAttempts() {
        return this.userLoginAttempts;
    }

    public void setCompanyMaxLoginAttempts(String companyMaxLoginAttempts) {
        this.companyMaxLoginAttempts = companyMaxLoginAttempts;
    }

    public void setUserLoginAttempts(int userLoginAttempts) {
        this.userLoginAttempts = userLoginAttempts;
    }

    @Override
    public String getEventName() {
        return "ADD_FAILED_LOGIN_ATTEMPT_R";
    }
}
