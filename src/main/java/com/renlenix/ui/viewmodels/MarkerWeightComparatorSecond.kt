/*
 * A generic form of the same ordering by metersAlias as a float, with nulls first. Every element
 * must be a UserShareLocation, or the cast throws ClassCastException.
 */
package com.renlenix.ui.viewmodels

import com.renlenix.data.modelData.finalEntities.UserShareLocation
import java.util.Comparator
import kotlin.comparisons.compareValues

class MarkerWeightComparatorSecond<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val first = (a as UserShareLocation).metersAlias?.toFloat()
        val second = (b as UserShareLocation).metersAlias?.toFloat()
        return compareValues(first, second)
    }
}
