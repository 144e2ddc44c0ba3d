/*
 * Posts each invite result to the view model's chatState, including a null result.
 */
package com.renlenix.ui.viewmodels

import app.result.InviteUsersToGroupData
import kotlinx.coroutines.flow.FlowCollector

class InviteResultCollector(private val vm: ChatV2ViewModel) : FlowCollector<InviteUsersToGroupData?> {
    override suspend fun emit(v: InviteUsersToGroupData?) {
        vm.chatState.postValue(v)
    }
}
