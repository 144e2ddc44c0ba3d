// Stand-in for com.facebook.react.config.ReactFeatureFlags (React Native, shipped with the Jitsi
// Meet SDK; not served by any registry): the flag the app sets before creating a JitsiMeetView.
package com.facebook.react.config;

public class ReactFeatureFlags {

    /** Read by nothing in the stand-in SDK: there is no React root view to attach. */
    public static boolean enableEagerRootViewAttachment = false;
}
