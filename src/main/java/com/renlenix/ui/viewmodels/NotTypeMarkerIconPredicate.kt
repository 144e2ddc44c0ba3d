/*
 * Keeps locations whose emailAlias is not "type_marker_icon", including a null emailAlias. It is
 * the exact opposite of TypeMarkerIconPredicate.
 */
package com.renlenix.ui.viewmodels

import com.renlenix.data.modelData.finalEntities.UserShareLocation

object NotTypeMarkerIconPredicate: Function1<UserShareLocation, Boolean> {
     override fun invoke(location: UserShareLocation): Boolean {
        return location.emailAlias != "type_marker_icon"
    }
}
