/*
 * Blocks the thread for 300 ms, then has messageStatusUseCase update the status.
 */
package com.renlenix.ui.viewmodels

suspend fun retryMessageWorker(vm: ChatV2ViewModel, mid: String, chatId: String) {
    Thread.sleep(300)
    vm.messageStatusUseCase.updateStatus(mid,chatId)
}
