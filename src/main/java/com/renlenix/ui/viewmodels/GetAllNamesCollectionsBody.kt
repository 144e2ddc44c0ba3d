/*
 * Creates a DriveRepository from the application context and returns two string lists from it,
 * collection items first and collection names second.
 */
package com.renlenix.ui.viewmodels

import com.renlenix.application.RenleNixApplication
import com.renlenix.database.reposositories.DriveRepository

class GetAllNamesCollectionsBody {
    suspend operator fun invoke(): Pair<List<String>, List<String>> {
        val context = RenleNixApplication.getAppContext()
        val driveRepository = DriveRepository(context)
        // The first query's result goes into the pair's second slot
        val namesAndItems = driveRepository.getCollectionNames()
        // The names query runs before the items query, even though the items are placed first in
        // the pair.
        return Pair(driveRepository.getCollectionItems(), namesAndItems)
    }
}
