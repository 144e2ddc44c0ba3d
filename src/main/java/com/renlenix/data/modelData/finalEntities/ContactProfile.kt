/*
 * Carries one contact's profile as a data class: identity, company details, and boolean block,
 * suspend, friend and friend-request flags.
 */
package com.renlenix.data.modelData.finalEntities

/**
 * Only sbcode and userDOB are mutable; userDOB, email and altKey have defaults, so callers may
 * omit them.
 */
data class ContactProfile(
     var sbcode: String,
     val fullName: String,
     val imageProfile: String,
     val about: String,
     val companyId: String,
     val companyName: String,
     val isMySelf: Boolean?,
     var userDOB: String?= null,
     val userBlock: Boolean,
     val userSuspend: Boolean,
     val userFriend: Boolean,
     val haveBlockUser: Boolean,
     val sameCompany: Boolean,
     val email: String? = "",
     val isReachable: Boolean,
     val friendReqSent: Boolean,
     val friendReqReceived: Boolean,
     val altKey: String? = null,
)
