package com.renlenix.domain.useCase.group;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandle;

import com.ixnolin.database.IxnoLinApp_HiltComponents.ActivityC;
import com.ixnolin.database.IxnoLinApp_HiltComponents.ActivityRetainedC;
import com.ixnolin.database.IxnoLinApp_HiltComponents.SingletonC;
import com.ixnolin.database.IxnoLinApp_HiltComponents.ViewModelC;
import com.renlenix.application.RenleNixApplication;
import com.renlenix.database.ChatDatabase;
import com.renlenix.desktop.utils.HashUtils;
import com.renlenix.service.RenleNixService;
import com.renlenix.service.ServiceBinder;
import com.renlenix.ui.viewmodels.GroupOrBroadcastListViewModel;
import com.renlenix.utils.DebugCommands;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubs.server.StubServer;

/**
 * The group screen's view model, built by the app's component, creates a group: CreateGroupUseCase
 * goes through the group repository and ServiceApiClient to the server, and the new group's code
 * comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupUseCaseTest {
    private StubServer server;
    private ServiceController<RenleNixService> service;

    @After
    public void stop() {
        if (service != null) {
            service.destroy();
        }
        server.stop();
    }

    private boolean await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The system hands the service the start intents the app sends it (the reconnect alarm).
            Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (start != null) {
                service.withIntent(start).startCommand(0, i);
            }
            Thread.sleep(100);
        }
        return done.getAsBoolean();
    }

    @Test
    public void createdGroupsCodeComesBack() throws Exception {
        server = StubServer.start(0, 0);
        String hash = HashUtils.hashPassword("alice@example.org", HashUtils.hashString("secret-a"));
        String sbCode = server.addAccount("alice@example.org", hash, "Alice", "A");
        assertNull(DebugCommands.runCommand("server=" + server.host() + ":" + server.tcpPort()
                + ";web=http://" + server.host() + ":" + server.httpPort() + ";api=2", null));
        new ChatDatabase(RuntimeEnvironment.getApplication().getContentResolver(), null)
                .saveAccount("alice@example.org", hash, sbCode, 6);
        service = Robolectric.buildService(RenleNixService.class).create();
        ServiceBinder binder = (ServiceBinder) service.get().onBind(new Intent());
        assertTrue("session online", await(() -> binder.getConnectionStatus() == 2));

        SingletonC app = (SingletonC) ((RenleNixApplication) RuntimeEnvironment.getApplication()).generatedComponent();
        ActivityC activity = (ActivityC) ((ActivityRetainedC) app.getActivityRetainedComponentBuilder().build())
                .getActivityComponentBuilder().activity(Robolectric.buildActivity(Activity.class).get()).build();
        ViewModelC viewModels = (ViewModelC) activity.getViewModelComponentBuilder()
                .savedStateHandle(new SavedStateHandle()).viewModelLifecycle(new RetainedLifecycleImpl()).build();
        GroupOrBroadcastListViewModel model = (GroupOrBroadcastListViewModel) viewModels.getHiltViewModelMap()
                .get(GroupOrBroadcastListViewModel.class.getName()).get();

        LiveData<String> created = model.getMessage();
        created.observeForever(code -> { });
        model.createGroupOrList("Climbers", "Weekend trips", "0", false);
        assertTrue("group created", await(() -> created.getValue() != null));
        assertTrue(created.getValue(), created.getValue().length() > 0);
    }
}
