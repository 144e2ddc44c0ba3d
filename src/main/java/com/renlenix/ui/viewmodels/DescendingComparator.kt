/*
 * Sorts items newest-first by comparing inclusionDate in reverse order.
 */
package com.renlenix.ui.viewmodels

import com.renlenix.data.modelData.finalEntities.ItemCollectionDrive

class DescendingComparator : Comparator<ItemCollectionDrive> {
    override fun compare(first: ItemCollectionDrive?, second: ItemCollectionDrive?): Int {
        // For example, dates 5 and 9 give compareValues(9, 5) > 0, so 9 sorts first.
        return compareValues(second!!.inclusionDate, first!!.inclusionDate)
    }
}
