package notificationdata

import app.error.ErrorData
import com.renlenix.desktop.comms.base.SerializableModel

/**
 * The notifications list the server returned, or the error that took its place.
 */
data class GetNotificationData(
    val notifications: List<SerializableModel>? = null,
    val errorData: ErrorData? = null
)
