// Stand-in for org.jitsi.meet.sdk.ParticipantInfo (Jitsi Meet SDK, not served by any registry):
// one participant of the running conference, as ParticipantsService reports it.
package org.jitsi.meet.sdk;

public class ParticipantInfo {

    public String id;
    public String displayName;
    public String email;
    public boolean isLocal;
}
