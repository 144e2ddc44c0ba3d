// Stand-in for org.jitsi.meet.sdk.JitsiMeetConferenceOptions (Jitsi Meet SDK, not served by any
// registry): what JitsiMeetView.join needs to enter a conference.
package org.jitsi.meet.sdk;

import java.net.URL;

public class JitsiMeetConferenceOptions {

    private URL serverURL;
    private String room;
    private JitsiMeetUserInfo userInfo;
    private Boolean audioMuted;
    private Boolean videoMuted;

    private JitsiMeetConferenceOptions() {
    }

    public URL getServerURL() {
        return serverURL;
    }

    public String getRoom() {
        return room;
    }

    public JitsiMeetUserInfo getUserInfo() {
        return userInfo;
    }

    public boolean getAudioMuted() {
        return audioMuted != null && audioMuted;
    }

    public boolean getVideoMuted() {
        return videoMuted != null && videoMuted;
    }

    public static class Builder {

        private URL serverURL;
        private String room;
        private JitsiMeetUserInfo userInfo;
        private Boolean audioMuted;
        private Boolean videoMuted;

        public Builder setServerURL(URL url) {
            this.serverURL = url;
            return this;
        }

        public Builder setRoom(String room) {
            this.room = room;
            return this;
        }

        // The subject, token and feature flags are for the meeting host's own server and screens,
        // which the stand-in has not: nothing reads them.
        public Builder setSubject(String subject) {
            return this;
        }

        public Builder setToken(String token) {
            return this;
        }

        public Builder setUserInfo(JitsiMeetUserInfo userInfo) {
            this.userInfo = userInfo;
            return this;
        }

        public Builder setAudioMuted(boolean muted) {
            this.audioMuted = muted;
            return this;
        }

        public Builder setVideoMuted(boolean muted) {
            this.videoMuted = muted;
            return this;
        }

        public Builder setFeatureFlag(String flag, boolean value) {
            return this;
        }

        public JitsiMeetConferenceOptions build() {
            JitsiMeetConferenceOptions options = new JitsiMeetConferenceOptions();
            options.serverURL = serverURL;
            options.room = room;
            options.userInfo = userInfo;
            options.audioMuted = audioMuted;
            options.videoMuted = videoMuted;
            return options;
        }
    }
}
