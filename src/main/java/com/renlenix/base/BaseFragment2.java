package com.renlenix.base;

/**
 * Base of the fragments that talk to the server themselves through the app's services.
 */
public abstract class BaseFragment2 extends BaseFragment {

    protected AppContainer services() {
        return AppContainer.getInstance();
    }
}
