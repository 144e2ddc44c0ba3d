package newsfeed

import app.error.ErrorData

/** The server's last check on the news feed, or the error. */
data class NewsFeedResult(
    val lastCheck: String?,
    val errorData: ErrorData? = null
)
