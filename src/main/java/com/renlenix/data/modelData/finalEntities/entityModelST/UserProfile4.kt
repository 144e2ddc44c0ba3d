/*
 * Holds a user's profile strings plus a profileHash and offers a key-value map, a text line and
 * value equality. Equality and hashing read the same eleven properties, so profiles that are equal
 * always hash alike. toMap and toString never read the userInfo map either.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

/**
 * Every property has a default, so UserProfile4() is valid with all nulls; profileHash, unlike the
 * other strings, cannot be reassigned after construction.
 */
data class UserProfile4(
		var userSBCode: String? = null,
		var userName: String? = null,
		var userLastName: String? = null,
		var userProfilePicMD5: String? = null,
		var userAbout: String? = null,
		var userRating: String? = null,
		var userGender: String? = null,
		var userCompanyId: String? = null,
		var userPassport: String? = null,
		var userCompanyName: String? = null,
		val userInfo: HashMap<String, Any> = HashMap(),
		val profileHash: String? = null
) {
	/**
	 * Only non-null properties become entries, so an all-null profile gives an empty map; for
	 * example, setting only userRating to "5" gives {userRating=5}.
	 */
	fun toMap(): HashMap<String, Any?> {
		val map: HashMap<String, Any?> = HashMap()
		userSBCode?.let {
			map["userSBCode"] = this.userSBCode
		}

		userName?.let {
			map["userName"] = this.userName
		}

		userLastName?.let {
			map["userLastName"] = this.userLastName
		}

		userProfilePicMD5?.let {
			map["userProfilePicMD5"] = this.userProfilePicMD5
		}

		userAbout?.let {
			map["userAbout"] = this.userAbout
		}

		userRating?.let {
			map["userRating"] = this.userRating
		}

		userGender?.let {
			map["userGender"] = this.userGender
		}

		userCompanyId?.let {
			map["userCompanyId"] = this.userCompanyId
		}

		userPassport?.let {
			map["userPassport"] = this.userPassport
		}

		userCompanyName?.let {
			map["userCompanyName"] = this.userCompanyName
		}

		profileHash?.let {
			// This key alone starts with a capital letter, so readers of the map must ask for
			// "ProfileHash" rather than "profileHash".
			map["ProfileHash"] = this.profileHash
		}
		return map
	}

	// userInfo takes no part in equality or hashing
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// The is check also rejects null, so equals(null) returns false.
		if (other !is UserProfile4) return false
		return userSBCode == other.userSBCode &&
				userName == other.userName &&
				userLastName == other.userLastName &&
				userProfilePicMD5 == other.userProfilePicMD5 &&
				userAbout == other.userAbout &&
				userRating == other.userRating &&
				userGender == other.userGender &&
				userCompanyId == other.userCompanyId &&
				userPassport == other.userPassport &&
				userCompanyName == other.userCompanyName &&
				profileHash == other.profileHash
	}

	override fun hashCode(): Int {
		return Objects.hash(userSBCode, userName, userLastName, userProfilePicMD5, userAbout, userRating,
				userGender, userCompanyId, userPassport, userCompanyName, profileHash)
	}

	/**
	 * Every property but userInfo is printed, nulls as the word null, and the text ends with a
	 * newline.
	 */
	override fun toString(): String {
		var text = ""
		text += "UserSBCode : $userSBCode, UserName : $userName, UserLastName : $userLastName, UserProfilePicMD5 : $userProfilePicMD5, " +
				"UserAbout : $userAbout, UserRating : $userRating, UserGender : $userGender, UserCompanyId : $userCompanyId, " +
				"UserPassport : $userPassport, UserCompanyName : $userCompanyName, ProfileHash : $profileHash"
		return "$text\n"
	}
}
