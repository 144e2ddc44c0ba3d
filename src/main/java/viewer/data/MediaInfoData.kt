/*
 * Serializable, read-only record of one media item and its revoke flag.
 */
package viewer.data

import java.io.Serializable

data class MediaInfoData(
    val id: String,

    val type: Int,

    val url: String,

    val name: String,

    val revokeOwner: Boolean
): Serializable
