package com.renlenix.database;

import android.content.ContentResolver;

/**
 * The signed-in user's session under the name the older screens use: a UserSession read
 * through the given resolver, or the application's when it is null.
 */
public class CurrentUserSession extends UserSession {

    public CurrentUserSession(ContentResolver resolver) {
        super(resolver);
    }
}
