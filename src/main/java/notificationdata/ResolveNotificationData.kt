package notificationdata

import app.error.ErrorData

/**
 * Whether the push token was registered, with the error when it was not.
 */
data class ResolveNotificationData(
    val subscribed: Boolean = false,
    val errorData: ErrorData? = null
)
