/*
 * Runs the cloud lookup for one sbcode and file category, passing the view model's type code and
 * no category name. Each emitted result goes to LoadCloudBySbcodeCategoryCollector.
 */
package com.renlenix.ui.viewmodels

import com.renlenix.data.modelData.finalEntities.FileCategory

class LoadCloudBySbcodeCategoryCoroutine(
    private val model: CollectionDriveViewModel,
    private val fileCategory: FileCategory,
    private val sbcode: String,
) {

    suspend operator fun invoke() {
        val typeCode = model.toTypeCode(fileCategory)
        model.getGroupCloudBySbcodeAndCategoryUseCase.getGroupCloudBySbcodeAndCategory(sbcode, typeCode, null)
            .collect(LoadCloudBySbcodeCategoryCollector(model))
    }


}
