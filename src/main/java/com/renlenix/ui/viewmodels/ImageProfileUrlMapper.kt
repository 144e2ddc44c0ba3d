/*
 * Turns each user profile into a profile picture URL and posts the resulting list to the view
 * model's watcherIds.
 */
package com.renlenix.ui.viewmodels

import com.renlenix.data.modelData.finalEntities.UserProfile
import com.renlenix.ui.adapters.sbmail.comment.SbmailCommentAdapterUtil as CommentAdapterUtil

fun ImageProfileUrlMapper(userList: List<UserProfile>, viewModel: SBMailViewModel) {
    val urls: MutableList<String?> = ArrayList<String?>()
    for (userProfile in userList) {
        val s = userProfile.sbcode
        // A null sbcode or picture id becomes an empty string before URL building.
        val safeSbcode = if (s != null) s else ""
        // First and last name are joined by one space, so name "Ana" with no last name gives "Ana
        // ".
        val str = (userProfile.name ?: "") + " " + (userProfile.lastName ?: "")
        val p = userProfile.profilePicId
        val safeProfilePicId = if (p != null) p else ""
        val url = CommentAdapterUtil.buildProfilePicUrl(
            safeSbcode,
            str,
            safeProfilePicId
        )

        // Null URLs are skipped, so the posted list can be shorter than userList.
        if (url != null) urls.add(url)

    }
    // postValue lets this run off the main thread; an empty userList posts an empty list.
    viewModel.watcherIds.postValue(urls)
}
