package com.renlenix.ui.activities

import androidx.appcompat.app.AppCompatActivity

/**
 * Stands where Hilt's generated base of [LocationRealTimeActivity] would stand: this build runs no
 * Hilt processor, so the base the `@AndroidEntryPoint` class extends is written here.
 */
abstract class LocationRealTimeActivityBase : AppCompatActivity()
