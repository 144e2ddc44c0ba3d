/*
 * Holds one user's registration and profile data as a plain mutable record, with no behaviour
 * beyond the members Kotlin generates for a data class.
 */
package app.chat.message

/**
 * Nine Int properties have no default and must be passed on every construction, while each String?
 * property defaults to null, so callers can use named arguments to set only the text fields they
 * have. All properties are var and feed the generated equals and hashCode, so changing one after
 * the object is used as a key in a hash set or map changes its hash. The generated copy()
 * duplicates every property, and toString prints every property's value.
 */
data class UserRegistration (
    var id                       : Int,
    var name                     : String?         = null,
    var lastName                 : String?         = null,
    var email                    : String?         = null,
    var gender                   : String?         = null,
    var phoneKey                 : String?         = null,
    var password                 : String?         = null,
    var passwordHash             : String?         = null,
    var sbCode                   : String?         = null,
    var dob                      : String?         = null,
    var status                   : Int,
    var connectionStatus         : Int,
    var contactsStatus           : Int,
    var countryCode              : Int,
    var aboutMe                  : String?         = null,
    var phoneBookDigest          : String?         = null,
    var activationCode           : String?         = null,
    var deviceToken              : String?         = null,
    var notifAtReconn            : Int,
    var tokenRegDate             : Int,
    var emailbookUploaded        : Int,
    var emailValidated           : Int,
    var agendaTimestamp          : String?         = null,
    var companyId                : String?         = null,
    var agendaMode               : String?         = null,
    var aclMode                  : String?         = null,
    var aclDomains               : String?         = null,
    var storageData              : String?         = null,
    var lastSessionDate          : String?         = null,
    var emailBookDigest          : String?         = null,
    var companyName              : String?         = null,
    var tk                       : String?         = null,
    var lastNewsfeedCheckDate    : String?         = null,
    var authToken                : String?         = null

)
