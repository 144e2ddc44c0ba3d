package comments

/**
 * The summary row under an SB mail message: how many comments and reactions it has, the picture
 * urls of its watchers, and whether the current user watches, likes or dislikes it.
 */
data class Comment(
    val numComments: Int = 0,
    val numReactions: Int = 0,
    val watchers: List<String> = emptyList(),
    var notificationsEnabled: Boolean = false,
    var isLiked: Boolean = false,
    var isDisliked: Boolean = false
) {
    /** The watchers' picture urls, as shown in the row. */
    fun getSelectedWatchers(): List<String> = watchers
}
