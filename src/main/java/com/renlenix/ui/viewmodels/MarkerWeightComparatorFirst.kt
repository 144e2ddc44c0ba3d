/*
 * Sorts shared locations by metersAlias as a float in ascending order, and compareValues places a
 * null metersAlias first.
 */
package com.renlenix.ui.viewmodels

import com.renlenix.data.modelData.finalEntities.UserShareLocation
import java.util.Comparator
import kotlin.comparisons.compareValues

class MarkerWeightComparatorFirst: Comparator<UserShareLocation> {
    override fun compare(a: UserShareLocation, b: UserShareLocation): Int =
        compareValues(a.metersAlias?.toFloat(), b.metersAlias?.toFloat())
}
