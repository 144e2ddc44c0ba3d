// Stand-in for org.jitsi.meet.sdk.ParticipantsService (Jitsi Meet SDK, not served by any
// registry): reports the participants of the conference that the last joined JitsiMeetView is in
// (the stand-in's conferences are those of this process, see Conference).
package org.jitsi.meet.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class ParticipantsService {

    private static final ParticipantsService instance = new ParticipantsService();

    private ParticipantsService() {
    }

    public static ParticipantsService getInstance() {
        return instance;
    }

    /** Answers on the main thread, as the real service does once the conference replies. */
    public void retrieveParticipantsInfo(ParticipantsInfoCallback callback) {
        final List<ParticipantInfo> participants = Conference.participantsOfCurrent();
        new Handler(Looper.getMainLooper()).post(() -> callback.onReceived(participants));
    }

    public interface ParticipantsInfoCallback {
        void onReceived(List<ParticipantInfo> participantsInfo);
    }
}
