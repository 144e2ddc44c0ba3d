/*
 * Runs the cloud lookup for an sbcode with no category name and hands each emitted result to
 * LoadCloudBySbcodeCollector.
 */
package com.renlenix.ui.viewmodels

class LoadCloudBySbcodeCoroutine(
    private val model: CollectionDriveViewModel,
    private val sbcode: String,
) {

    suspend operator fun invoke() {
        model.getGroupCloudBySbcodeUseCase.getGroupCloudBySbcode(sbcode, null)
            .collect(LoadCloudBySbcodeCollector(model))
    }


}
