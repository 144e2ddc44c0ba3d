// Stand-in for com.facebook.react.bridge.ReadableMap (React Native, shipped with the Jitsi Meet SDK;
// not served by any registry). Only the type is used by the app, so it declares no members.
package com.facebook.react.bridge;

public interface ReadableMap {
}
