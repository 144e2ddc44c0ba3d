package com.renlenix.desktop.comms.generated.events;

import static org.junit.Assert.assertEquals;

import com.renlenix.desktop.comms.buffers.JsonBuffer;
import com.renlenix.desktop.comms.generated.structs.Spot;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;

/** Registration responses written to a JsonBuffer and read back from its text. */
public class RegisterAccountResponseTest {

    @Test
    public void suggestedSpotsSurviveWriteAndRead() throws Exception {
        ArrayList<Spot> spots = new ArrayList<>(Collections.singletonList(new Spot("34-1", "Club", "", null, 1)));

        RegisterAccountResponse2 v2 = new RegisterAccountResponse2();
        v2.setSuggestedSpots(spots);
        JsonBuffer out = new JsonBuffer();
        v2.write(out);
        assertEquals(spots, new RegisterAccountResponse2(new JsonBuffer(out.toString())).getSuggestedSpots());

        RegisterAccountResponse v1 = new RegisterAccountResponse();
        v1.setSuggestedSpots(spots);
        out = new JsonBuffer();
        v1.write(out);
        assertEquals(spots, new RegisterAccountResponse(new JsonBuffer(out.toString())).getSuggestedSpots());
    }
}
