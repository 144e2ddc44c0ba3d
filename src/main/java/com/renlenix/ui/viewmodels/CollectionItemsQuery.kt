/*
 * Looks up the drive items stored under one collection name and returns them as a new ArrayList. A
 * null result from the repository becomes an empty list, and the time the lookup took is logged in
 * milliseconds.
 */
package com.renlenix.ui.viewmodels

import com.renlenix.application.RenleNixApplication
import com.renlenix.data.modelData.finalEntities.ItemCollectionDrive
import com.renlenix.database.reposositories.DriveRepository
import com.renlenix.utils.Logger2

class CollectionItemsQuery(private val model: CollectionDriveViewModel, private val query: String) {
    suspend operator fun invoke(): ArrayList<ItemCollectionDrive> {
        val startTime = System.currentTimeMillis()
        Logger2.verbose("Drive: Start query for Items by CollectionsName: $startTime")
        // The repository is built on first use and kept on the view model, so later queries reuse
        // it instead of creating another one.
        if (model.getCacheRepository() == null) {
            val context = RenleNixApplication.getAppContext()
            model.setCacheRepository(DriveRepository(context))
        }
        // A copy: the stored list is not always an ArrayList (one item gives a singleton list).
        val items = ArrayList(model.getCacheRepository()?.getItemsByCollectionName(query) ?: emptyList())
        Logger2.verbose("Drive: Finished query for Items by CollectionsName: " + (System.currentTimeMillis() - startTime))
        return items
    }
}
