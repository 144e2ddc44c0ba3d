/*
 * Hands an outgoing attachment to the view model's suspending processEntitySuspend.
 */
package com.renlenix.ui.viewmodels

import com.renlenix.data.modelData.finalEntities.DataAttachmentSend

suspend fun prepareAttachmentCoroutine(vm: ChatV2ViewModel, attachment: DataAttachmentSend) {
    vm.processEntitySuspend(attachment)
}
