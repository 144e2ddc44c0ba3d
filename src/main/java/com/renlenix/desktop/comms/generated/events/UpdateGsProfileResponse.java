/*
 * Carries an optional SpotInfo profile under key V1. write puts its map only when the profile is
 * set. The buffer constructor tries to read it back and leaves it null on any failure.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.FlaggedEvent;
import com.renlenix.desktop.comms.generated.structs.SpotInfo;

public class UpdateGsProfileResponse extends FlaggedEvent {

    private SpotInfo spotProfile;

    public UpdateGsProfileResponse() {
        super(285212814, false);
    }


    @Override
    public int write(final DataBuffer buffer) throws Exception {
        super.write(buffer);
        // The field is read once into a local, so the null check and the toMap call use the same
        // value.
        SpotInfo spotProfile = this.spotProfile;
        if (spotProfile != null) {
            buffer.putMap("V1", spotProfile.toMap());
        }
        return buffer.flush();
    }

    public UpdateGsProfileResponse(DataBuffer buffer) throws Exception {
        super(285212814, buffer, false);
        readFields(buffer);
    }

    private void readFields(final DataBuffer buffer) throws Exception {
        // Any exception is swallowed here, not only one for a missing key, so a malformed V1 also
        // leaves the profile null.
        try {
            spotProfile = new SpotInfo(buffer, "V1", false);
        } catch (Exception e) {
            // V1 is optional; leave the profile unset when it cannot be read
        }
    }


    public SpotInfo getSpotProfile() {
        return spotProfile;
    }

    public void setSpotProfile(SpotInfo spotProfile) {
        this.spotProfile = spotProfile;
    }

    @Override
    public String getEventName() {
        return "UPDATE_GS_PROFILE_R";
    }
}
