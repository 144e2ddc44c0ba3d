package com.renlenix.ui.viewmodels

import com.renlenix.data.modelData.finalEntities.UserShareLocation
import kotlin.jvm.internal.Lambda

/**
 * Matches a shared location whose user has the given code.
 */
internal class MatchesUniqueIdPredicate(
    private val sbCode: String,
) : Lambda<Boolean>(1),
    (UserShareLocation) -> Boolean {
    /**
     * A null user gives null, which never equals the non-null sbCode, so it never matches.
     */
    override fun invoke(location: UserShareLocation): Boolean = location.user?.sbcode == sbCode
}
