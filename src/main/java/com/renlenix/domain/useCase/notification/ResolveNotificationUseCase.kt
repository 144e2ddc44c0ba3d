package com.renlenix.domain.useCase.notification

import api.TokenApi
import callback.ResultCallback
import javax.inject.Inject
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import notificationdata.ResolveNotificationData

/**
 * Use case for resolving notifications.
 */
class ResolveNotificationUseCase @Inject constructor(
    private val repository: TokenApi
) {
    /**
     * Resolves a notification.
     *
     * @param id The notification to resolve.
     * @return Flow emitting the resolved notification data.
     */
    suspend fun resolveNotification(id: String): Flow<ResolveNotificationData> = channelFlow {
        // id is passed on unchanged. Each collection issues a new request, and its result comes
        // back only through the listener.
        repository.issueToken(id, ResolveNotificationListener(this))
        // Keeps the channel open so the callback can still send. The close action does nothing, so
        // the request is not undone when the flow is cancelled.
        awaitClose(ResolveNotificationEmptyAction)
    }

    /**
     * Listener for notification resolution result.
     *
     * @property channel The channel to send the resolved notification data.
     */
    private class ResolveNotificationListener(
        private val channel: ProducerScope<ResolveNotificationData>
    ) : ResultCallback {

        /**
         * Handles the result of the notification resolution.
         *
         * @param result The result of the notification resolution.
         */
        override fun onResult(result: Any?) {
            // trySend does not suspend, so a plain callback can call it. Once the channel is
            // closed the value is dropped. A null result or one that is not
            // ResolveNotificationData makes the cast throw in onResult.
            channel.trySend(result as ResolveNotificationData)
        }
    }

    /**
     * Empty action for notification resolution.
     */
    private object ResolveNotificationEmptyAction : () -> Unit {

        /**
         * Does nothing when the action is invoked.
         */
        override fun invoke() {
            // do nothing
        }
    }
}
