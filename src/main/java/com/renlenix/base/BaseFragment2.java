package com.renlenix.base;

import androidx.annotation.StringRes;

/**
 * Base of the fragments that talk to the server themselves: the app's services, and messages
 * given as string resources.
 */
public abstract class BaseFragment2 extends BaseFragment {

    protected AppContainer services() {
        return AppContainer.getInstance();
    }

    public void showMessage(@StringRes int message) {
        showMessage(getString(message));
    }
}
