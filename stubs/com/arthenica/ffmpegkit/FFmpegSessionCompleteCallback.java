// Stand-in for com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback (FFmpegKit, not served by any registry). See FFmpegKit
// for what the stand-in runs.
package com.arthenica.ffmpegkit;

public interface FFmpegSessionCompleteCallback {
    void apply(FFmpegSession value);
}
