package com.renlenix.base;

import android.content.Context;

import com.google.common.eventbus.EventBus;
import com.renlenix.api.core.ServiceApiClient;
import com.renlenix.application.RenleNixApplication;
import com.renlenix.data.DataModule;
import com.renlenix.database.ChatDatabase;
import com.renlenix.database.UserSession;
import com.renlenix.utils.UserSettings;
import com.renlenix.utils.Logger2;

/**
 * What the screens of the main process share: the connection to RenleNixService (ClientState)
 * and the bus its events arrive on, the local database and the user's session. The application starts it in the main process.
 */
public class AppContainer {

    /** Set by getInstance(); the application calls it when it starts. */
    public static AppContainer instance;

    private final Context context;
    private final EventBus eventBus = new EventBus();
    private final ClientState clientState;
    private ChatDatabase database;
    private ServiceSession session;
    private UserSettings userSettings;

    private AppContainer(Context context) {
        this.context = context;
        this.clientState = new ClientState(context, eventBus);
    }

    public static synchronized AppContainer getInstance() {
        if (instance == null) {
            instance = new AppContainer(RenleNixApplication.getAppContext());
        }
        return instance;
    }

    /**
     * Connects the screens to the service: binds RenleNixService, which starts it if needed.
     */
    /** The container once the application has started it, else null. */
    public static AppContainer currentOrNull() {
        return instance;
    }

    public static AppContainer get() {
        return getInstance();
    }

    public static AppContainer current() {
        return getInstance();
    }

    public static AppContainer getCurrentContainer() {
        return getInstance();
    }

    /** The signed-in user's session, read from the profile row. */
    public UserSession getUserSession() {
        return UserSession.getInstance();
    }

    /** The client the screens send their requests through, shared with the data layer. */
    public ServiceApiClient getApiClient() {
        ServiceApiClient client = DataModule.module.serviceApiClient();
        client.setCredentialsSource(() -> getUserSession().getCredentials());
        return client;
    }

    public ServiceApiClient serviceApiClient() {
        return getApiClient();
    }

    public ServiceApiClient getServiceApiClient() {
        return getApiClient();
    }

    private final MessageTracker messageTracker = new MessageTracker();

    /** The requests of the messages sent in this session, by chat, as sendMessage returned them; nothing reads them yet. */
    public MessageTracker getMessageTracker() {
        return messageTracker;
    }

    public static class MessageTracker {
        private final java.util.Map<String, java.util.List<Long>> sent = new java.util.concurrent.ConcurrentHashMap<>();

        public void trackSentMessage(String chatSbCode, long requestId) {
            sent.computeIfAbsent(chatSbCode, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(requestId);
        }
    }

    public void start() {
        Logger2.debug("start");
        clientState.bind();
    }

    public ClientState getClientState() {
        return clientState;
    }

    /**
     * The service's events, posted on the main thread to the subscribers registered here.
     */
    public EventBus getEventBus() {
        return eventBus;
    }

    public synchronized ChatDatabase getDatabase() {
        if (database == null) {
            database = new ChatDatabase(context.getContentResolver(), null);
        }
        return database;
    }

    public ChatDatabase getDbHelper() {
        return getDatabase();
    }

    /** The application's root component, built by DaggerAppComponent. */
    public com.ixnolin.database.IxnoLinApp_HiltComponents.SingletonC getAppComponent() {
        return (com.ixnolin.database.IxnoLinApp_HiltComponents.SingletonC) RenleNixApplication.getInstance().generatedComponent();
    }

    /** Where the stored groups and their invitations are read and dropped. */
    public ChatDatabase getGroups() {
        return getDatabase();
    }

    /** The client state, which hands events to the registered screens. */
    public ClientState getListener() {
        return getClientState();
    }

    public ChatDatabase getProfileCache() {
        return getDatabase();
    }

    public ChatDatabase getCache() {
        return getDatabase();
    }

    /**
     * The account's session in the service: log in, log out, API version.
     */
    public synchronized ServiceSession getSession() {
        if (session == null) {
            session = new ServiceSession(clientState);
        }
        return session;
    }

    /**
     * The user's settings, read from the database on first use; chats' mute states among them.
     */
    public UserSettings getUserSettings() {
        return userSettings();
    }

    public synchronized UserSettings userSettings() {
        if (userSettings == null) {
            userSettings = new UserSettings(getDatabase());
        }
        return userSettings;
    }

    public UserSettings getChatSettings() {
        return userSettings();
    }

    /**
     * True once the account is linked (the login succeeded and was not undone by a logout).
     */
    public boolean isLoggedIn() {
        return getDatabase().isAccountLinked();
    }

    /**
     * Drops the clients built for the previous server settings; they are built again on next use.
     */
    public synchronized void resetClients() {
        session = null;
    }

    /** The user's settings, as the settings screens read and change them. */
    public UserSettings getSettings() {
        return userSettings();
    }

    private CloudManager cloudManager;

    /** The user's drive, for the screens that send its requests through a ResponseListener. */
    public synchronized CloudManager getCloudManager() {
        if (cloudManager == null) {
            cloudManager = new CloudManager();
        }
        return cloudManager;
    }

    private final AppState appState = new AppState();

    /** The app's state as the screens report it; an update is required once the stored status says the client is too old (8). */
    public AppState getAppState() {
        appState.updateRequired = getDatabase().getStatus() == 8;
        return appState;
    }

    /** Opens the chat with the given sbcode and chat type ("C" for a contact) from the screen. */
    public void openChat(Context from, String sbCode, String chatType) {
        android.content.Intent intent = new android.content.Intent(from, com.renlenix.ui.activities.ChatActivityV2.class);
        intent.setFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP | android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("sbcode", sbCode);
        intent.putExtra("chatType", chatType);
        from.startActivity(intent);
    }

    /**
     * Whether the copies made for sharing are deleted once the share returns. They are temporary
     * copies: the app that received them has read them by then.
     */
    public boolean shouldDeleteSharedFiles() {
        return true;
    }

    /** The screens' controller is the container itself (BaseFragment.getController). */
    public AppContainer getController() {
        return this;
    }

    /**
     * Whether a message can be sent to this code: a contact of the user, or a group or list the
     * user keeps.
     */
    public boolean canSendMessage(String sbCode) {
        if (sbCode == null) {
            return false;
        }
        com.renlenix.database.UserCacheData user = getDatabase().getUserCacheData(sbCode);
        if (user != null) {
            return user.isVisible();
        }
        com.renlenix.database.GroupCacheData group = getDatabase().getGroupCacheData(sbCode);
        return group != null && group.isVisible();
    }
}
