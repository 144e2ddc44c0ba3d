/*
 * Builds profile picture URLs for a user list on the IO dispatcher; ImageProfileUrlMapper posts
 * them to watcherIds.
 */
package com.renlenix.ui.viewmodels

import com.renlenix.data.modelData.finalEntities.UserProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun GetUrlImageProfileCoroutine(
    userList: List<UserProfile>,
    viewModel: SBMailViewModel
) {
    withContext(Dispatchers.IO) {
        ImageProfileUrlMapper(userList, viewModel)
    }
}
