// Stand-in for com.arthenica.ffmpegkit.StatisticsCallback (FFmpegKit, not served by any registry). See FFmpegKit
// for what the stand-in runs.
package com.arthenica.ffmpegkit;

public interface StatisticsCallback {
    void apply(Statistics value);
}
