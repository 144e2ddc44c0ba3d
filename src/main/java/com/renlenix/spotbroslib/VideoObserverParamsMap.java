/*
 * Parameter map for the video add to cloud call; it has the same two keys as ObserverParamsMap,
 * but itemType is 3, and the activity's asyncTaskFragment is the observer.
 */
package com.renlenix.spotbroslib;

import java.util.HashMap;

class VideoObserverParamsMap extends HashMap {
    final VideoMenuClickListener listener;

    VideoObserverParamsMap(VideoMenuClickListener listener) {
        this.listener = listener;
        put("itemType", Integer.valueOf(3));
        put("observer", this.listener.binder.activity.asyncTaskFragment);
    }
}
