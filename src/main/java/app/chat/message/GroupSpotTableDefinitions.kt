/*
 * Holds one record's values in a data class where only id is read-only, so the generated equals,
 * hashCode and copy use every constructor field, including the mutable ones.
 */
package app.chat.message

/**
 * Callers must pass id, gSCreationDate and gSIsFavorite; each String field may be left out and
 * then stays null until it is assigned.
 */
data class GroupSpotTableDefinitions(
    val id                : Int,
    var gSSBCode          : String? = null,
    var gSCreatorSBCode   : String? = null,
    var gSName            : String? = null,
    var gSDesc            : String? = null,
    var gSType            : String? = null,
    var gSCreationDate    : Int,
    var gSIsFavorite      : Int,
    var gSProfilePicMD5   : String? = null,
    var gSMode            : String? = null,
    var gSScope           : String? = null,
    var gSBanSBCodeList   : String? = null,
    var gSAdminSBCodeList : String? = null,
    var gSAccess          : String? = null,
    var gSSearchableNormalizedName        : String? = null,
    var gSSearchableNormalizedDescription : String? = null,

    var gSHash            : String? = null,
)
