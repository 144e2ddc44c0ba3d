/*
 * HashMap pre-filled with the two parameters for the file add to cloud call: itemType set to 10
 * and observer set to the activity's asyncTaskFragment.
 */
package com.renlenix.spotbroslib;

import java.util.HashMap;

class ObserverParamsMap extends HashMap {
    final FileMenuClickListener listener;

    ObserverParamsMap(FileMenuClickListener listener) {
        this.listener = listener;
        put("itemType", Integer.valueOf(10));
        put("observer", this.listener.callback.binder.activity.asyncTaskFragment);
    }
}
