// Part of the Jitsi Meet SDK stand-in (not served by any registry). The real SDK meets the other
// participants on a Jitsi server, a host that cannot run here. The stand-in keeps the conferences
// of this process instead: the JitsiMeetViews that joined the same server URL and room are the
// participants of one conference, and joining, leaving and muting are reported with the same
// local broadcasts (BroadcastEvent) the real SDK sends.
package org.jitsi.meet.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Conference {

    private static final Map<String, List<JitsiMeetView>> rooms = new HashMap<>();
    private static JitsiMeetView current;

    private Conference() {
    }

    static String key(JitsiMeetConferenceOptions options) {
        if (options == null || options.getRoom() == null || options.getRoom().isEmpty()) {
            return null;
        }
        String server = options.getServerURL() != null ? options.getServerURL().toString() : "";
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + "/" + options.getRoom();
    }

    /** Returns the views that were in the room before this one. */
    static synchronized List<JitsiMeetView> enter(String key, JitsiMeetView view) {
        List<JitsiMeetView> members = rooms.get(key);
        if (members == null) {
            members = new ArrayList<>();
            rooms.put(key, members);
        }
        List<JitsiMeetView> others = new ArrayList<>(members);
        members.add(view);
        current = view;
        return others;
    }

    /** Returns the views still in the room. */
    static synchronized List<JitsiMeetView> exit(String key, JitsiMeetView view) {
        List<JitsiMeetView> members = rooms.get(key);
        if (members == null) {
            return new ArrayList<>();
        }
        members.remove(view);
        if (members.isEmpty()) {
            rooms.remove(key);
        }
        if (current == view) {
            current = members.isEmpty() ? null : members.get(members.size() - 1);
        }
        return new ArrayList<>(members);
    }

    static synchronized List<ParticipantInfo> participantsOfCurrent() {
        List<ParticipantInfo> result = new ArrayList<>();
        if (current == null) {
            return result;
        }
        List<JitsiMeetView> members = rooms.get(current.conferenceKey());
        if (members != null) {
            for (JitsiMeetView member : members) {
                ParticipantInfo info = member.participantInfo();
                info.isLocal = member == current;
                result.add(info);
            }
        }
        return result;
    }
}
