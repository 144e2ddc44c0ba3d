/*
 * Matches a shared location whose user has the given sbCode; a location with no user never
 * matches, since sbCode can't be null.
 */
package com.renlenix.ui.viewmodels

import com.renlenix.data.modelData.finalEntities.UserShareLocation

internal class SameSenderPredicate(private val sbCode: String) : (UserShareLocation) -> Boolean {
    override fun invoke(location: UserShareLocation): Boolean {
        return location.user?.sbcode == sbCode
    }
}
