/*
 * Supplies the fixed set of predefined chat backgrounds, finds one by its filename and marks which
 * item is selected. createPredefinedBackgroundItems builds the entities with localized names from
 * the application context. indexOfBackgroundItem maps a stored filename back to a list position.
 * setSelectedItemIfNeeded flips isSelected flags in place on the caller's list.
 */
package com.renlenix.ui.viewmodels

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renlenix.application.RenleNixApplication
import com.renlenix.data.modelData.finalEntities.BackgroundEntity
import com.renlenix.spotbroslib.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class SelectPredefinedBackgroundViewModel @Inject constructor(
) : ViewModel() {

    val backgroundItems= MutableLiveData<List<BackgroundEntity>>()

    fun indexOfBackgroundItem(
        predefinedBackgroundItems: List<BackgroundEntity>,
        predefinedBackgroundFilename: String
    ): Int {
        // Every '#' is stripped before comparing, so '#3' and '3' both match the item with id '3'.
        val idToFind = predefinedBackgroundFilename.replace("#", "")
        for (i in predefinedBackgroundItems.indices) {
            if (predefinedBackgroundItems[i].id == idToFind) return i
        }
        // Returns -1 when no id matches, including for an empty list.
        return -1
    }

    fun createPredefinedBackgroundItems(): List<BackgroundEntity> {
        val context: Context = RenleNixApplication.appContext;
        val predefinedBackgroundItems: MutableList<BackgroundEntity> = ArrayList()
        // Insertion order is the display order, not id order: the ids run 3, 1, 2, 4, 6.
        predefinedBackgroundItems.add(
            BackgroundEntity(
                "3",
                R.drawable.sb_business_preview,
                context.getString(R.string.sb_predef_bg_business)
            )
        )
        predefinedBackgroundItems.add(
            BackgroundEntity(
                "1",
                R.drawable.sb_spirals_preview,
                context.getString(R.string.sb_predef_bg_spirals)
            )
        )
        predefinedBackgroundItems.add(
            BackgroundEntity(
                "2",
                R.drawable.sb_chat_lightblue_bkg_preview,
                context.getString(R.string.sb_predef_bg_lightblue)
            )
        )
        predefinedBackgroundItems.add(
            BackgroundEntity(
                "4",
                R.drawable.sb_business_light_preview,
                context.getString(R.string.sb_predef_bg_business_light)
            )
        )
        predefinedBackgroundItems.add(
            BackgroundEntity(
                "6",
                R.drawable.sb_new_background_pattern_preview,
                context.getString(R.string.sb_predef_bg_business_pattern)
            )
        )

        return predefinedBackgroundItems
    }

    fun setSelectedItemIfNeeded(items: List<BackgroundEntity>, selectedItem: BackgroundEntity) {

        // Every item whose id equals the selected id is marked and all others are cleared, so with
        // unique ids at most one item stays selected; the work runs in viewModelScope.
        viewModelScope.launch {
            for (i in items.indices) {
                if (items[i].id == selectedItem.id) {
                    items[i].isSelected = true
                } else {
                    items[i].isSelected = false
                }
            }

        }
    }
}
