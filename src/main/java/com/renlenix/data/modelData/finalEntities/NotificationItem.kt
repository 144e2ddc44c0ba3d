package com.renlenix.data.modelData.finalEntities

/**
 * One pending notification (a friend request or an invitation) as the notifications table keeps
 * it: who sent it, its type, the sender's gender, picture hash and names, its id and the sender's
 * company.
 */
data class NotificationItem(
    val sbcode: String?,
    val type: Int,
    val gender: String,
    val avatarId: String?,
    val notificationId: String?,
    val firstName: String?,
    val lastName: String,
    val nickname: String?,
    /** The notification's status in the table; 0 while it waits for the user's answer. */
    val status: Int = 0
) {
    fun isUnread(): Boolean = status == 0

    /** The sender's profile picture hash, which the picture URL is signed with. */
    val hash: String?
        get() = avatarId
}
