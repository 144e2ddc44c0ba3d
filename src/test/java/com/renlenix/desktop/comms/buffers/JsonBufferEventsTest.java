package com.renlenix.desktop.comms.buffers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renlenix.desktop.comms.generated.events.ClientStartedSessionNotification;
import com.renlenix.desktop.comms.generated.events.EventAck;
import com.renlenix.desktop.comms.generated.events.FailedEvent;
import com.renlenix.desktop.comms.generated.events.GetMessageAuditResponse;
import com.renlenix.desktop.comms.generated.events.GetProfileResponse;
import com.renlenix.desktop.comms.generated.events.RegisterAccountResponse;
import com.renlenix.desktop.comms.generated.events.RegisterAccountResponse2;
import com.renlenix.desktop.comms.generated.events.SendContactRequestResponse;
import com.renlenix.desktop.comms.generated.structs.ChannelSettings;
import com.renlenix.desktop.comms.generated.structs.Spot;
import com.renlenix.desktop.comms.generated.structs.UserRecord;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;

/** Legacy socket events written to a JsonBuffer and read back from its text. */
public class JsonBufferEventsTest {

    private static JsonBuffer written(com.renlenix.desktop.comms.base.BaseEvent event) throws Exception {
        JsonBuffer out = new JsonBuffer();
        event.write(out);
        return new JsonBuffer(out.toString());
    }

    @Test
    public void emptyBufferIsEmpty() throws Exception {
        assertTrue(new JsonBuffer().isEmpty());
        JsonBuffer buffer = new JsonBuffer();
        buffer.putString("V1", "a");
        assertFalse(buffer.isEmpty());
    }

    @Test
    public void hasKeyAnswersPresence() throws Exception {
        JsonBuffer buffer = new JsonBuffer("{\"name\":\"bob\",\"count\":3,\"done\":false}");
        assertTrue(buffer.hasKey("name"));
        assertTrue(buffer.hasKey("count"));
        assertTrue(buffer.hasKey("done"));
        assertFalse(buffer.hasKey("absent"));
    }

    @Test
    public void aBufferWrittenToAnotherFillsTheOtherAndKeepsItsOwn() throws Exception {
        JsonBuffer source = new JsonBuffer("{\"V1\":\"alice\"}");
        JsonBuffer target = new JsonBuffer("{\"V2\":\"old\"}");
        source.writeTo2(target);
        assertEquals("alice", target.getText("V1"));
        assertEquals("alice", source.getText("V1"));
        assertFalse(source.hasKey("V2"));
    }

    @Test
    public void receivedFailureWritesItsHeaderLikeABuiltOne() throws Exception {
        JsonBuffer in = new JsonBuffer("{\"RequestId\":7,\"V1\":\"42\"}");
        JsonBuffer out = written(new FailedEvent(in));
        assertEquals(369098752, out.getInt("EventType"));
        assertEquals(7, out.getInt("RequestId"));
    }

    @Test
    public void sessionStartKeepsSenderAndTimestamp() throws Exception {
        ClientStartedSessionNotification read = new ClientStartedSessionNotification(
                written(new ClientStartedSessionNotification("alice", "1700000000")));
        assertEquals("alice", read.getFromSbCode());
        assertEquals("1700000000", read.getTimestamp());
    }

    @Test
    public void ackKeepsItsRequestId() throws Exception {
        EventAck ack = new EventAck("alice");
        ack.setRequestId(7);
        assertEquals(7, new EventAck(written(ack)).getRequestId());
    }

    @Test
    public void auditKeepsEachUserList() throws Exception {
        GetMessageAuditResponse audit = new GetMessageAuditResponse();
        audit.setReceivedByUsers(new ArrayList<>(Collections.singletonList(new UserRecord("bob", "1", "Bob", null, null))));
        GetMessageAuditResponse read = new GetMessageAuditResponse(written(audit));
        assertEquals(1, read.getReceivedByUsers().size());
        assertEquals("bob", read.getReceivedByUsers().get(0).getSbCode());
        assertTrue(read.getReadByUsers().isEmpty());
    }

    @Test
    public void profileKeepsEachList() throws Exception {
        ChannelSettings group = new ChannelSettings();
        group.setSbCode("g1");
        GetProfileResponse profile = new GetProfileResponse();
        profile.setGroupFullProfileDataList(new ArrayList<>(Collections.singletonList(group)));
        GetProfileResponse read = new GetProfileResponse(written(profile));
        assertEquals("g1", read.getGroupFullProfileDataList().get(0).getSbCode());
        assertTrue(read.getUserProfileSearchDataList().isEmpty());
    }

    @Test
    public void contactRequestReplyKeepsDoneFlagAndCode() throws Exception {
        SendContactRequestResponse reply = new SendContactRequestResponse();
        reply.setContactsDone(true);
        reply.setSbCode("bob");
        SendContactRequestResponse read = new SendContactRequestResponse(written(reply));
        assertTrue(read.getContactsDone());
        assertEquals("bob", read.getSbCode());
    }

    @Test
    public void suggestedSpotsSurviveWriteAndRead() throws Exception {
        ArrayList<Spot> spots = new ArrayList<>(Collections.singletonList(new Spot("34-1", "Club", "", null, 1)));
        RegisterAccountResponse2 v2 = new RegisterAccountResponse2();
        v2.setSuggestedSpots(spots);
        assertEquals(spots, new RegisterAccountResponse2(written(v2)).getSuggestedSpots());
        RegisterAccountResponse v1 = new RegisterAccountResponse();
        v1.setSuggestedSpots(spots);
        assertEquals(spots, new RegisterAccountResponse(written(v1)).getSuggestedSpots());
    }
}
