// Stand-in for com.arthenica.ffmpegkit.Statistics (FFmpegKit, not served by any registry). See FFmpegKit
// for what the stand-in runs.
package com.arthenica.ffmpegkit;

public class Statistics {

    private final long sessionId;
    private final int time;
    private final long size;

    public Statistics(long sessionId, int time, long size) {
        this.sessionId = sessionId;
        this.time = time;
        this.size = size;
    }

    public long getSessionId() {
        return sessionId;
    }

    /** Milliseconds of the input processed so far. */
    public int getTime() {
        return time;
    }

    /** Bytes written so far. */
    public long getSize() {
        return size;
    }
}
