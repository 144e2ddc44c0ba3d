package app.chat.message

/**
 * One row of the contacts table, in the column order ContactMapper reads; profilePicData is read
 * but not written back.
 */
data class Contact(
    val id: Int?,
    var name: String? = null,
    var lastName: String? = null,
    var sbCode: String? = null,
    var gender: String? = null,
    var contactType: String? = null,
    var profilePicMd5: String? = null,
    var profilePicStatus: Int,
    var phoneKey: String? = null,
    var rating: Int?,
    var aboutMe: String? = null,
    var companyName: String? = null,
    var companyId: String? = null,
    var companyVisualId: String? = null,
    var userEmailMd5: String? = null,
    var appUrl: String? = null,
    var searchableNormalizedName: String? = null,
    var searchableNormalizedAbout: String? = null,
    var hash: String? = null,
    var profilePicData: String? = null
)
