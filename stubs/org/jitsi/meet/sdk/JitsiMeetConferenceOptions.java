// Stand-in for org.jitsi.meet.sdk.JitsiMeetConferenceOptions (Jitsi Meet SDK, not served by any
// registry): what JitsiMeetView.join needs to enter a conference.
package org.jitsi.meet.sdk;

import android.os.Bundle;

import java.net.URL;

public class JitsiMeetConferenceOptions {

    private URL serverURL;
    private String room;
    private String subject;
    private String token;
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

    public String getSubject() {
        return subject;
    }

    public String getToken() {
        return token;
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
        private String subject;
        private String token;
        private JitsiMeetUserInfo userInfo;
        private Boolean audioMuted;
        private Boolean videoMuted;
        private final Bundle featureFlags = new Bundle();

        public Builder setServerURL(URL url) {
            this.serverURL = url;
            return this;
        }

        public Builder setRoom(String room) {
            this.room = room;
            return this;
        }

        public Builder setSubject(String subject) {
            this.subject = subject;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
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
            this.featureFlags.putBoolean(flag, value);
            return this;
        }

        public JitsiMeetConferenceOptions build() {
            JitsiMeetConferenceOptions options = new JitsiMeetConferenceOptions();
            options.serverURL = serverURL;
            options.room = room;
            options.subject = subject;
            options.token = token;
            options.userInfo = userInfo;
            options.audioMuted = audioMuted;
            options.videoMuted = videoMuted;
            return options;
        }
    }
}
