/*
 * Stops location access for sbcode and sends the results to LocationShareCollector.
 */
package com.renlenix.ui.viewmodels

suspend fun stopShareLocationCoroutine(vm: ChatV2ViewModel, sbcode: String) {
    val useCase = vm.stopAccessToLLUseCase
    useCase.stopAccessToLL(sbcode).collect(LocationShareCollector(vm))
}
