package newsfeed

import com.renlenix.data.modelData.finalEntities.NewsFeedNotification

/** The newest news-feed items kept on the device, and the message of the failure that emptied it. */
data class NewsFeedList(
    val newsfeed: List<NewsFeedNotification>,
    val exception: String = ""
)
