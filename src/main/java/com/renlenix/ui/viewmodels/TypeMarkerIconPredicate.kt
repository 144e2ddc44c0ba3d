/*
 * Matches only locations whose emailAlias equals "type_marker_icon", so a null emailAlias never
 * matches.
 */
package com.renlenix.ui.viewmodels

import com.renlenix.data.modelData.finalEntities.UserShareLocation

object TypeMarkerIconPredicate: Function1<UserShareLocation, Boolean> {
     override fun invoke(location: UserShareLocation): Boolean {
        return location.emailAlias == "type_marker_icon"
    }
}
