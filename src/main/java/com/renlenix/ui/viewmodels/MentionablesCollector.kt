/*
 * Receives mentionables results from a flow and stores their users in the view model.
 */
package com.renlenix.ui.viewmodels

import app.group.data.GetMentionablesData
import kotlinx.coroutines.flow.FlowCollector

class MentionablesCollector(
    private val viewModel: SBMailViewModel
) : FlowCollector<GetMentionablesData?> {
    override suspend fun emit(value: GetMentionablesData?) {
        handleCollected(value)
    }

    private fun handleCollected(value: GetMentionablesData?) {
        // Null results and results carrying errorData are dropped, leaving userProfiles unchanged.
        if (value != null && value.errorData == null) {
            viewModel.userProfiles.value = value.users
        }
    }
}
