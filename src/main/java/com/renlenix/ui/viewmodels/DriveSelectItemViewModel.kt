/*
 * Loads cloud drive data off the main thread through DriveRepository. It reorders the collections
 * so the Default one comes first and Uploads second, then publishes the result through driveItems
 * for observers.
 */
package com.renlenix.ui.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renlenix.application.RenleNixApplication
import com.renlenix.data.modelData.finalEntities.CloudDrive
import com.renlenix.data.modelData.finalEntities.CollectionType
import com.renlenix.database.reposositories.DriveRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class DriveSelectItemViewModel @Inject constructor() : ViewModel() {

    val driveItems: MutableLiveData<CloudDrive> = MutableLiveData<CloudDrive>()

    fun getDataCloudDrive() {
        viewModelScope.launch {
            val data = withContext(Dispatchers.IO) {
                val context = RenleNixApplication.getAppContext()
                val repository = DriveRepository(context)
                val data = repository.loadDriveData()

                // When collections is null, the loaded data is published unchanged.
                val collectionsList = data.collections?.toMutableList()
                if (collectionsList != null) {
                    // Move the Default collection first and the Uploads collection second
                    val indexDefault = collectionsList.indexOfFirst { it.typeValue == CollectionType.Default }
                    val defaultItem = collectionsList[indexDefault]
                    collectionsList.removeAt(indexDefault)
                    // The Uploads index is searched only after Default is removed, so it points
                    // into the shortened list; both types must be present, since a missing one
                    // gives index -1.
                    val indexDefault2 = collectionsList.indexOfFirst { it.typeValue == CollectionType.Uploads }
                    val defaultItem2 = collectionsList[indexDefault2]
                    collectionsList.removeAt(indexDefault2)

                    // Uploads is inserted at the front and then Default goes before it, so [A,
                    // Uploads, Default, B] becomes [A, B], then [Uploads, A, B], then [Default,
                    // Uploads, A, B].
                    collectionsList.add(0, defaultItem2)
                    collectionsList.add(0, defaultItem)
                    data.collections = collectionsList
                }
                data
            }
            // The plain value setter is used here because viewModelScope resumes this coroutine on
            // the main thread after withContext returns.
            driveItems.value = data
        }
    }

}
