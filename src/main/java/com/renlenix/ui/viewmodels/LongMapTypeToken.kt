/*
 * Captures HashMap<String, Long> as a runtime type for Gson deserialization.
 */
package com.renlenix.ui.viewmodels

import com.google.gson.reflect.TypeToken

import java.util.HashMap

class LongMapTypeToken : TypeToken<HashMap<String, Long>>()
