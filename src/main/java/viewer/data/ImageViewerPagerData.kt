/*
 * Carries three string lists and a position index for an image pager; the lists are read-only
 * through their getters, while the position can be reassigned.
 */
package viewer.data

data class ImageViewerPagerData(
    private val listUrls: List<String> = emptyList(),
    private val listRevokeOwner: List<String> = emptyList(),
    private val listNames: List<String> = emptyList(),
    private var posInit: Int = 0
) {

    val nameList
        get() = listNames

    val revokeOwnerList
        get() = listRevokeOwner

    val urlList
        get() = listUrls

    var position: Int
        get() = this.posInit
        set(value) {
            this.posInit = value
        }
}
