package com.renlenix.ui.viewmodels

import com.renlenix.data.modelData.finalEntities.UserShareLocation

object NotTypeMarkerIconPredicate: Function1<UserShareLocation, Boolean> {
     override fun invoke(obj: UserShareLocation): Boolean {
        // Complement of TypeMarkerIconPredicate; a null emailAlias also counts as not matching.
        return obj.emailAlias != "type_marker_icon"
    }
}
