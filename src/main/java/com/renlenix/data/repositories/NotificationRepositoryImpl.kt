/*
 * Wraps the notification list fetch and push token registration. Each callback API reply becomes
 * one result object sent to the given ResultCallback, and errors are copied into ErrorData.
 */
package com.renlenix.data.repositories

import api.TokenApi
import app.messages.NotificationsMessage
import com.renlenix.api.core.ServiceApiClient
import notifications.NotificationsResult
import notifications.SubscribeResult
import app.error.ErrorData
import javax.inject.Inject
import callback.ResultCallback

class NotificationRepositoryImpl @Inject constructor(
    private val api: ServiceApiClient
) : TokenApi{
    override suspend fun getNotifications(notificationResponseApi: ResultCallback) {

        api.callbackApi.getNotifications(
            onResponse = { response ->
                val notifications: NotificationsResult? =
                    if (response is NotificationsMessage) NotificationsResult(response.notifications) else null
                notificationResponseApi.onResult(notifications)
            },
            onError = { err ->
                notificationResponseApi.onResult(
                    NotificationsResult(null, ErrorData(err.code, err.message, err.payload))
                )
            }
        )
    }

    override suspend fun issueToken(token: String, notificationResponseApi: ResultCallback) {
        api.callbackApi.registerPushToken(
            fcmToken = token,
            onResponse = { response ->
                notificationResponseApi.onResult(
                    SubscribeResult(true)
                )
            },
            onError = { err ->
                notificationResponseApi.onResult(
                    SubscribeResult(false, ErrorData(err.code, err.message, err.payload))
                )
            }
        )
    }

}
