package com.renlenix.ui.activities

import com.google.gson.reflect.TypeToken

/**
 * Type token for a String-to-Long map.
 */
internal class PresenceMapTypeToken : TypeToken<HashMap<String, Long>>()
