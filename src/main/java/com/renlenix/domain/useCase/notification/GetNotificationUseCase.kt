package com.renlenix.domain.useCase.notification

import api.TokenApi
import callback.ResultCallback
import javax.inject.Inject
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import notificationdata.GetNotificationData

/**
 * Use case for getting notifications.
 */
class GetNotificationUseCase @Inject constructor(
    private val repository: TokenApi
) {
    /**
     * Gets notifications from the repository.
     *
     * @return Flow emitting the notification data.
     */
    suspend fun getNotification(): Flow<GetNotificationData> = channelFlow {
        // The result comes back only through the listener, which holds this scope. Each collection
        // makes a new call.
        repository.getNotifications(GetNotificationListener(this))
        // Suspends until the collector cancels. The close action does nothing, so the listener
        // stays registered and the flow never completes by itself.
        awaitClose(GetNotificationEmptyAction)
    }

    /**
     * Listener for notification result.
     *
     * @property channel The channel to send the result.
     */
    private class GetNotificationListener(
        private val channel: ProducerScope<GetNotificationData>
    ) : ResultCallback {

        /**
         * Handles the result of the notification.
         *
         * @param result The result of the notification.
         */
        override fun onResult(result: Any?) {
            // trySend can be called outside a coroutine, and a result that arrives after
            // cancellation is dropped. A null result or one of another type throws to whoever
            // calls onResult.
            channel.trySend(result as GetNotificationData)
        }
    }

    /**
     * Empty action for notification.
     */
    private object GetNotificationEmptyAction : () -> Unit {

        /**
         * Does nothing when the action is invoked.
         */
        override fun invoke() {
            // do nothing
        }
    }
}
