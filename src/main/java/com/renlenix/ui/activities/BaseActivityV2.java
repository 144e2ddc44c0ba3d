package com.renlenix.ui.activities;

import app.events.NotificationListener;

import com.ixnolin.database.IxnoLinApp_HiltComponents;
import com.renlenix.base.BaseActivity;
import com.renlenix.data.common.EventCodes;

import dagger.hilt.internal.UnsafeCasts;

import java.util.List;

/**
 * Base of UserListActivity, where Hilt's generated base would stand: injects it through its method
 * of the activity component. While started, the service's notifications reach it through
 * onPermissionResult.
 */
public abstract class BaseActivityV2 extends BaseActivity {

    private final NotificationListener notificationListener = this::onPermissionResult;

    @Override
    protected void inject() {
        IxnoLinApp_HiltComponents.ActivityC component = injectOnce();
        if (component != null) {
            component.injectUserListActivity(UnsafeCasts.<UserListActivity>unsafeCast(this));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        getServices().getClientState().addListener(notificationListener);
    }

    @Override
    protected void onStop() {
        getServices().getClientState().removeListener(notificationListener);
        super.onStop();
    }

    public abstract void onPermissionResult(EventCodes.EventType eventType, int requestId, List<String> list);
}
