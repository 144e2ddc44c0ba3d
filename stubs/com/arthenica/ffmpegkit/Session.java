// Stand-in for com.arthenica.ffmpegkit.Session (FFmpegKit, not served by any registry). See FFmpegKit
// for what the stand-in runs.
package com.arthenica.ffmpegkit;

public interface Session {

    ReturnCode getReturnCode();

    SessionState getState();

    String getFailStackTrace();
}
