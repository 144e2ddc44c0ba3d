package com.renlenix.utils

import java.text.SimpleDateFormat
import java.util.Locale

/** Day and time as the message details show them. */
val dateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
