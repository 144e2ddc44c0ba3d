package com.renlenix.ui.adapters.editImages.filters

import ja.burhanrashid52.photoeditor.PhotoFilter

/**
 * Told which PhotoEditor filter the user picked in FiltersAdapter.
 */
interface FilterSelectedListener {
    fun onFilterSelected(photoFilter: PhotoFilter)
}
