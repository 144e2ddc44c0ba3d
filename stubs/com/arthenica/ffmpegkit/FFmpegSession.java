// Stand-in for com.arthenica.ffmpegkit.FFmpegSession (FFmpegKit, not served by any registry). See
// FFmpegKit for what the stand-in runs.
package com.arthenica.ffmpegkit;

import java.util.concurrent.atomic.AtomicLong;

public class FFmpegSession implements Session {

    private static final AtomicLong sessionIds = new AtomicLong(1);

    private final long sessionId = sessionIds.getAndIncrement();
    private final String[] arguments;
    private volatile SessionState state = SessionState.CREATED;
    private volatile ReturnCode returnCode;
    private volatile String failStackTrace;

    FFmpegSession(String[] arguments) {
        this.arguments = arguments;
    }

    public long getSessionId() {
        return sessionId;
    }

    public String[] getArguments() {
        return arguments;
    }

    @Override
    public ReturnCode getReturnCode() {
        return returnCode;
    }

    @Override
    public SessionState getState() {
        return state;
    }

    @Override
    public String getFailStackTrace() {
        return failStackTrace;
    }

    void start() {
        state = SessionState.RUNNING;
    }

    void complete(int code) {
        returnCode = new ReturnCode(code);
        state = SessionState.COMPLETED;
    }

    void fail(Throwable error) {
        java.io.StringWriter out = new java.io.StringWriter();
        error.printStackTrace(new java.io.PrintWriter(out));
        failStackTrace = out.toString();
        state = SessionState.FAILED;
    }
}
