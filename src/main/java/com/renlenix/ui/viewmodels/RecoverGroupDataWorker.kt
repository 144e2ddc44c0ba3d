/*
 * After a 500 ms pause, reads the cached group data for an sbCode from the app database and posts
 * the result, possibly null, to the view model.
 */
package com.renlenix.ui.viewmodels

import com.renlenix.base.AppContainer
import com.renlenix.database.GroupCacheData

fun recoverGroupDataWorker(
    sbCode: String,
    model: ChatV2ViewModel
) {
    try {
        Thread.sleep(500)
        var groupCache: GroupCacheData? = AppContainer.getInstance().getDatabase().getGroupCache(sbCode)
        model.groupCacheData.postValue(groupCache)
    } catch (e: java.lang.Exception) {
        // Any exception from the sleep, lookup or post is printed and swallowed, leaving
        // groupCacheData unchanged.
        e.printStackTrace()
    }
}
