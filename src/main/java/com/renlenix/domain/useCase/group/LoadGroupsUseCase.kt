package com.renlenix.domain.useCase.group

import api.SettingsApi
import app.error.ErrorData
import app.group.data.JoinGroupData
import app.group.data.LeaveGroupData
import callback.ResultCallback
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.channelFlow

/**
 * Runs an action of the user on a group: joining (14) or leaving (26). Both answer with the
 * outcome and, on failure, the server's error.
 */
class LoadGroupsUseCase @Inject constructor(
    private val repository: SettingsApi
) {
    data class Result(val isSuccess: Boolean, val errorData: ErrorData? = null)

    suspend fun groupAction(groupId: String, action: Int) = channelFlow<Result> {
        val callback = object : ResultCallback {
            override fun onResult(result: Any?) {
                when (result) {
                    is LeaveGroupData -> trySend(Result(result.isSuccess, result.errorData))
                    is JoinGroupData -> trySend(Result(result.isSuccess, result.errorData))
                }
            }
        }

        if (action == ACTION_LEAVE) {
            repository.leaveGroup(group = groupId, callback = callback)
        } else {
            repository.joinGroup(group = groupId, callback = callback)
        }

        // Keeps the channel open for the callback; collectors cancel it.
        awaitClose { }
    }

    companion object {
        const val ACTION_JOIN = 14
        const val ACTION_LEAVE = 26
    }
}
