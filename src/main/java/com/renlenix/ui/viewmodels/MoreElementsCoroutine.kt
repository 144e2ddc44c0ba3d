/*
 * Loads further items for an sbcode and category name. With a file category, it converts that to a
 * type code and queries by sbcode, type code and category; otherwise it queries by sbcode and
 * category alone. Either way the items end up in the images LiveData.
 */
package com.renlenix.ui.viewmodels

import com.renlenix.data.modelData.finalEntities.FileCategory

class MoreElementsCoroutine(
    private val fileCategory: FileCategory?,
    private val model: CollectionDriveViewModel,
    private val sbcode: String,
    private val category: String
) {

    suspend operator fun invoke() {
        if (fileCategory != null) {
            val typeCode = model.toTypeCode(fileCategory)
            model.getGroupCloudBySbcodeAndCategoryUseCase.getGroupCloudBySbcodeAndCategory(
                sbcode,
                typeCode,
                category
            ).collect(MoreElementsFallbackCollector(model))
        } else {
            model.getGroupCloudBySbcodeUseCase.getGroupCloudBySbcode(sbcode, category)
                .collect(MoreElementsCollector(model))
        }
    }


}
