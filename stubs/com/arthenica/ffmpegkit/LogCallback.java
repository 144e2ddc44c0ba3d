// Stand-in for com.arthenica.ffmpegkit.LogCallback (FFmpegKit, not served by any registry). See FFmpegKit
// for what the stand-in runs.
package com.arthenica.ffmpegkit;

public interface LogCallback {
    void apply(Log value);
}
