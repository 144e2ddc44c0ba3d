// Stand-in for com.masoudss.lib.SeekBarOnProgressChanged (WaveformSeekBar, JitPack only, not served
// by any registry).
package com.masoudss.lib;

public interface SeekBarOnProgressChanged {
    void onProgressChanged(WaveformSeekBar waveformSeekBar, float progress, boolean fromUser);
}
