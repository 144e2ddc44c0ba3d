/*
 * Holds one record in a data class whose fields stay mutable after construction, except id.
 */
package app.chat.message

/**
 * Only id, notificationType, notificationDate and notifStatus lack defaults; every String field
 * defaults to null.
 */
data class NotificationTableDefinition(
    val id: Int,
    var fromSBCode          : String? = null,
    var userGender          : String? = null,
    var notificationType    : Int,
    var userName            : String? = null,
    var userLastName        : String? = null,
    var notificationDate    : Int,
    var notifStatus         : Int,
    var companyName         : String? = null,
    var profilePicMd5       : String? = null,
    var notificationId      : String? = null
)
