// Stand-in for com.facebook.react.bridge.WritableMap (React Native, shipped with the Jitsi Meet SDK;
// not served by any registry). The app only receives it in AudioModeModule.AudioModeSetListener.
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {
}
