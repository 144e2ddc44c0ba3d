package notifications

/** The repository's name for the use case's notification result. */
typealias NotificationsResult = notificationdata.GetNotificationData

/** The repository's name for the use case's token registration result. */
typealias SubscribeResult = notificationdata.ResolveNotificationData
