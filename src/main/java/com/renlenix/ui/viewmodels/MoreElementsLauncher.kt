/*
 * Runs MoreElementsCoroutine on the IO dispatcher and suspends the caller until it finishes. The
 * flow collection therefore happens off the calling thread, and postValue delivers the results
 * from there.
 */
package com.renlenix.ui.viewmodels

import com.renlenix.data.modelData.finalEntities.FileCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MoreElementsLauncher(
    private val fileCategory: FileCategory?,
    private val model: CollectionDriveViewModel,
    private val sbcode: String,
    private val category: String
) {


    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            MoreElementsCoroutine(fileCategory, model, sbcode, category).invoke()
        }
    }


}
