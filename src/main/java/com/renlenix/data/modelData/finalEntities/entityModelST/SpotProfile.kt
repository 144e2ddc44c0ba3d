/*
 * Holds one spot's profile as mutable nullable fields and turns it into a key/value map, a
 * one-line labelled string, and value-based equality. toMap writes each non-null field under its
 * own key, while the Value-suffixed getters return the fields as they are. The explicit equals,
 * hashCode and toString replace the ones a data class would generate, but copy and the component
 * functions are still generated. userInfo is passed along by reference and never reaches the map
 * or the string.
 */
package com.renlenix.data.modelData.finalEntities.entityModelST

import java.util.Objects

/**
 * Spot Data Model
 */
data class SpotProfile(
        var bsl:                  String? = null,
        var creatorSbCode:        String? = null,
        var description:          String? = null,
        var name:                 String? = null,
        var latitude:             String? = null,
        var longitude:            String? = null,
        var sbCode:               String? = null,
        var type:                 String? = null,
        var sbCodeBanList:        String? = null,
        var creationDate:         String? = null,
        var creatorName:          String? = null,
        var creatorLastName:      String? = null,
        var isAlreadyFollowing:   Boolean = false,
        var rating:               String? = null,
        var profilePicMd5:        String? = null,
        var profilePicMd5Xl:      String? = null,
        var language:             String? = null,
        var category:             String? = null,
        var tags:                 ArrayList<String>? = null,
        var mode:                 String? = null,
        var scope:                String? = null,
        val userInfo:             HashMap<String, Any> = HashMap()
) {

    @Throws(Exception::class)
    fun toMap(): HashMap<String, Any?> {
        val result: HashMap<String, Any?> = HashMap()

        bsl?.let { result["GSBSL"] = bsl!! }
        creatorSbCode?.let { result["GSCreatorSBCode"] = creatorSbCode!! }
        description?.let { result["GSDesc"] = description!! }
        name?.let { result["GSName"] = name!! }
        latitude?.let { result["GSLatitude"] = latitude!! }
        longitude?.let { result["GSLongitude"] = longitude!! }
        sbCode?.let { result["GSSBCode"] = sbCode!! }
        type?.let { result["GSType"] = type!! }
        sbCodeBanList?.let { result["SBCodeBanList"] = sbCodeBanList!! }
        creationDate?.let { result["creationDate"] = creationDate!! }
        creatorName?.let { result["GSCreatorName"] = creatorName!! }
        creatorLastName?.let { result["GSCreatorLastName"] = creatorLastName!! }
        // Because this Boolean can't be null, the key is written every time. Even a default-built
        // profile maps alreadyFollowing to false.
        result["alreadyFollowing"] = isAlreadyFollowing
        rating?.let { result["GSRating"] = rating!! }
        profilePicMd5?.let { result["GSProfilePicMD5"] = profilePicMd5!! }
        profilePicMd5Xl?.let { result["GSProfilePicMD5_XL"] = profilePicMd5Xl!! }
        language?.let { result["GSLanguage"] = language!! }
        category?.let { result["GSCategory"] = category!! }
        // tags is always put, even when null
        result["tags"] = tags
        mode?.let { result["GSMode"] = mode!! }
        scope?.let { result["GSScope"] = scope!! }

        // Most keys use the GS prefix, but SBCodeBanList, creationDate, alreadyFollowing and tags
        // don't. Code that reads this map has to use these exact spellings.
        return result

    }

    /**
     * These getters return the current field values. Their names differ from the property getters
     * Kotlin generates, such as getBsl, so both sets exist side by side on the JVM.
     */
    fun getBslValue(): String?{
            return bsl
    }

    fun getCreationDateValue(): String?{
            return creationDate
    }

    fun getCreatorNameValue(): String?{
            return creatorName
    }

    fun getCreatorLastNameValue(): String?{
            return creatorLastName
    }

    fun isAlreadyFollowingValue(): Boolean{
            return isAlreadyFollowing
    }

    fun getRatingValue(): String?{
            return rating
    }

    fun getProfilePicMd5Value(): String?{
            return profilePicMd5
    }

    fun getProfilePicMd5XlValue(): String?{
            return profilePicMd5Xl
    }

    fun getLanguageValue(): String?{
            return language
    }

    fun getCategoryValue(): String?{
            return category
    }



    fun getTagsValue(): ArrayList<String>?{
            return tags
    }




        fun getCreatorSbCodeValue(): String?{
            return creatorSbCode
        }
        fun getDescriptionValue(): String?{
            return description
        }
        fun getNameValue(): String?{
            return name
        }
        fun getLatitudeValue(): String?{
            return latitude
        }
        fun getLongitudeValue(): String?{
            return longitude
        }
        fun getSbCodeValue(): String?{
            return sbCode
        }
        fun getTypeValue(): String?{
            return type
        }
        fun getSbCodeBanListValue(): String?{
            return sbCodeBanList
        }
        fun getModeValue(): String?{
            return mode
        }
        fun getScopeValue(): String?{
            return scope
        }


        /**
         * This returns the same map instance the object holds. Changes made through it show up on
         * this profile but don't affect equals or hashCode.
         */
        fun getUserInfoValue(): HashMap<String, Any>{
            return userInfo
        }

    // userInfo is left out of equality and hashing
    override fun equals(other: Any?): Boolean {
        // The same-reference check returns early. Any non-SpotProfile, including null, is unequal.
        // tags is compared with list equality, so two profiles whose tags hold the same strings in
        // a different order are not equal.
        if (this === other) return true
        if (other !is SpotProfile) return false
        return bsl == other.bsl &&
                creatorSbCode == other.creatorSbCode &&
                description == other.description &&
                name == other.name &&
                latitude == other.latitude &&
                longitude == other.longitude &&
                sbCode == other.sbCode &&
                type == other.type &&
                sbCodeBanList == other.sbCodeBanList &&
                creationDate == other.creationDate &&
                creatorName == other.creatorName &&
                creatorLastName == other.creatorLastName &&
                isAlreadyFollowing == other.isAlreadyFollowing &&
                rating == other.rating &&
                profilePicMd5 == other.profilePicMd5 &&
                profilePicMd5Xl == other.profilePicMd5Xl &&
                language == other.language &&
                category == other.category &&
                tags == other.tags &&
                mode == other.mode &&
                scope == other.scope
    }

    /**
     * This hashes the same fields equals compares, so equal profiles get equal hashes. Since the
     * fields are var, changing one after the profile is stored as a hash key changes its hash, and
     * the lookup can then miss it.
     */
    override fun hashCode(): Int {
        return Objects.hash(bsl, creatorSbCode, description, name, latitude, longitude, sbCode, type,
                sbCodeBanList, creationDate, creatorName, creatorLastName, isAlreadyFollowing, rating,
                profilePicMd5, profilePicMd5Xl, language, category, tags, mode, scope)
    }

    /**
     * Null fields print as the word null. The labels mostly match the toMap keys, but
     * CreationDate, AlreadyFollowing, GSProfilePicMD5XL and Tags are spelled differently. The
     * string ends with a newline.
     */
    override fun toString(): String {
        return "GSBSL : " + bsl +
                ", GSCreatorSBCode : " + creatorSbCode +
                ", GSDesc : " + description +
                ", GSName : " + name +
                ", GSLatitude : " + latitude +
                ", GSLongitude : " + longitude +
                ", GSSBCode : " + sbCode +
                ", GSType : " + type +
                ", SBCodeBanList : " + sbCodeBanList +
                ", CreationDate : " + creationDate +
                ", GSCreatorName : " + creatorName +
                ", GSCreatorLastName : " + creatorLastName +
                ", AlreadyFollowing : " + isAlreadyFollowing +
                ", GSRating : " + rating +
                ", GSProfilePicMD5 : " + profilePicMd5 +
                ", GSProfilePicMD5XL : " + profilePicMd5Xl +
                ", GSLanguage : " + language +
                ", GSCategory : " + category +
                ", Tags : " + tags +
                ", GSMode : " + mode +
                ", GSScope : " + scope + "\n"
    }

}
