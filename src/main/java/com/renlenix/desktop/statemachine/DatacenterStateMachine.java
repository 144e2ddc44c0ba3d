/*
 * Tracks which datacenter the client should log in to after the server redirects it, and falls
 * back when datacenters keep failing. Four anonymous StateHandler objects, keyed by state id,
 * react to redirect, login, logout, disconnect and failure events. They share redirectData (the
 * routing), triedDcs, failedDcs and the loginErrors counter. The current datacenter is never
 * stored: getCurrentDatacenter recomputes it from redirectData minus failedDcs, so adding an id to
 * failedDcs moves the choice to the next datacenter. Running out of datacenters drops the routing
 * and moves to a headquarters state, and matchActiveDatacenter reconciles the routing with the
 * node actually reached after login.
 */
package com.renlenix.desktop.statemachine;

import app.messages.Datacenter;
import app.messages.DatacenterConfig;
import app.messages.DatacenterRouting;
import app.messages.SysNodeInfo;

import com.google.common.eventbus.EventBus;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.generated.events.InternalFailedEvent;
import com.renlenix.desktop.comms.protocol.ConnectivityChecker;
import com.renlenix.desktop.comms.protocol.HostEndpoint;
import com.renlenix.desktop.comms.protocol.ServerConfig;
import com.renlenix.desktop.utils.CollectionUtils;

import org.apache.http.conn.util.InetAddressUtils;
import com.renlenix.desktop.utils.Logger2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.List;

public class DatacenterStateMachine extends StateMachine {

    /**
     * Handlers move through these ids in a cycle. A redirect takes STATE_HEADQUARTERS to
     * STATE_REMOTE. Running out of datacenters there leads to STATE_HEADQUARTERS_RECOVERY_MODE,
     * and a redirect from that state goes to STATE_REMOTE_RECOVERY_MODE. Running out again returns
     * to STATE_HEADQUARTERS. A LOGGED_IN event in STATE_REMOTE_RECOVERY_MODE returns to
     * STATE_REMOTE, and a logout that does not preserve the routing returns to STATE_HEADQUARTERS
     * from any other state.
     */
    public static final int         STATE_HEADQUARTERS               = 0;
    public static final int         STATE_REMOTE                     = 1;
    public static final int         STATE_HEADQUARTERS_RECOVERY_MODE = 2;
    public static final int         STATE_REMOTE_RECOVERY_MODE       = 3;

    public static final int         STATE_INITIAL                    = STATE_HEADQUARTERS;
    /**
     * No handler is registered under -1; stateName still prints it as STATE_UNSET.
     */
    public static final int         STATE_UNSET                      = -1;

    /**
     * Number of counted failures allowed against one datacenter: on the fifth, handleLoginFailure
     * or handleDisconnect adds the datacenter to failedDcs and resets loginErrors to 0.
     */
    private static final int        MAX_LOGIN_ERRORS                 = 5;
    private static final boolean    DEBUG_LOGGING                    = false;

    private Logger2                 logger;

    /**
     * Routing received with the last redirect; null means there is no remote routing, and then
     * getCurrentDatacenter and getActiveDatacenter return null. matchActiveDatacenter may change
     * its active datacenter in place.
     */
    private DatacenterRouting       redirectData;
    private EventBus                eventBus;

    /**
     * Identifiers that selectDatacenter skips. Filled after MAX_LOGIN_ERRORS failures and cleared
     * when a new round starts: on login, on logout, when datacenters run out, and on a redirect
     * out of a headquarters state.
     */
    private List<String>            failedDcs;
    /**
     * Identifiers already used in the current round; meeting one again, on a new redirect or after
     * a failover, means no untried choice is left and triggers the reset to a headquarters state.
     */
    private List<String>            triedDcs;

    /**
     * Consecutive counted failures against the current datacenter, from login-type failures or
     * disconnects with the server unreachable. Reset to 0 on reaching MAX_LOGIN_ERRORS, on login,
     * and on a redirect out of a headquarters state; logout leaves it as it is.
     */
    private int                     loginErrors;


    /**
     * Handles STATE_HEADQUARTERS, which waits only for a redirect; every other event keeps the
     * state.
     */
    private StateHandler connectingState = new StateHandler(STATE_HEADQUARTERS) {

        @Override
        public int handleEvent(BaseEvent e) {

            switch (e.getEventType()) {

                // service redirected
                case StateMachineEvents.SERVICE_REDIRECTED: {

                    final StateMachineEvents.ServiceRedirectedEvent event = (StateMachineEvents.ServiceRedirectedEvent) e;

                    // Assigned before getCurrentDatacenter, which reads redirectData; the
                    // datacenter it picks goes into triedDcs so that a later redirect or failover
                    // back to it ends the round.
                    redirectData = event.getRedirectData();
                    triedDcs.add(getCurrentDatacenter().getIdentifier());
                    failedDcs.clear();
                    loginErrors = 0;
                    return STATE_REMOTE;
                }
            }

            return getStateId();
        }
    };

    /**
     * Handles STATE_REMOTE: the client has routing and tries datacenters in turn, failing over
     * after repeated login or reachability failures.
     */
    private StateHandler headquartersState = new StateHandler(STATE_REMOTE) {

        @Override
        public int handleEvent(BaseEvent e) {

            switch (e.getEventType()) {

                // service redirected
                case StateMachineEvents.SERVICE_REDIRECTED: {

                    final StateMachineEvents.ServiceRedirectedEvent event = (StateMachineEvents.ServiceRedirectedEvent) e;

                    logger.error("Redirection received, already iterated Dcs: " + triedDcs);
                    redirectData = event.getRedirectData();
                    final String identifier = getCurrentDatacenter().getIdentifier();
                    // A redirect whose selected datacenter was already tried ends the round.
                    // Example: triedDcs [A] and new routing whose active datacenter is A, with
                    // failedDcs empty, selects A, so routing and lists are cleared and the machine
                    // enters STATE_HEADQUARTERS_RECOVERY_MODE; had it selected B, B would be
                    // recorded and the state kept.
                    if (triedDcs.contains(identifier)) {
                        logger.error("All Dcs iterated and not logged");
                        redirectData = null;
                        triedDcs.clear();
                        failedDcs.clear();
                        return STATE_HEADQUARTERS_RECOVERY_MODE;
                    }

                    triedDcs.add(identifier);
                    return getStateId();
                }

                // internal failure
                case 301989893: {

                    // Passes the current state so that, when datacenters run out, the helper can
                    // pick which headquarters state to return.
                    return handleFailedEvent((InternalFailedEvent) e, getState());
                }

                // logout
                case StateMachineEvents.LOG_OUT: {

                    final StateMachineEvents.LogOutEvent event = (StateMachineEvents.LogOutEvent) e;

                    // Both lists are cleared either way but loginErrors is kept; when
                    // isPreserveRedirectData is set, the routing and the state both stay.
                    triedDcs.clear();
                    failedDcs.clear();
                    if (event.isPreserveRedirectData() == false) {
                        redirectData = null;
                        return STATE_HEADQUARTERS;
                    }
                    return getStateId();
                }

                // disconnected
                case StateMachineEvents.DISCONNECTED: {

                    final StateMachineEvents.DisconnectedEvent event = (StateMachineEvents.DisconnectedEvent) e;

                    logger.error("Disconnected: " + event);

                    return handleDisconnect(event, getState());
                }

                // session restored
                case StateMachineEvents.LOGGED_IN: {

                    // A successful login ends the round, so the next failover sequence starts with
                    // empty lists and a zero counter.
                    triedDcs.clear();
                    failedDcs.clear();
                    loginErrors = 0;

                    // Compares the endpoint of the last connection with the routing to see which
                    // datacenter was actually reached, and corrects redirectData if they differ.
                    matchActiveDatacenter(redirectData, ServerConfig.getLastConnectionEndpoint());

                    return getStateId();
                }

                // counted as login errors
                case 536870917:
                case 536870920:
                case 536870923: {
                    // Each of these counts one login failure; handleLoginFailure decides when that
                    // changes the datacenter or the state.
                    return handleLoginFailure(getState());
                }

                default: {
                    return getStateId();
                }

            }
        }
    };

    /**
     * Handles STATE_HEADQUARTERS_RECOVERY_MODE, entered after every datacenter in STATE_REMOTE
     * failed. It reacts only to logout and to a new redirect, which starts a second round in
     * STATE_REMOTE_RECOVERY_MODE.
     */
    private StateHandler remoteState = new StateHandler(STATE_HEADQUARTERS_RECOVERY_MODE) {

        @Override
        public int handleEvent(BaseEvent e) {

            switch (e.getEventType()) {

                // logout
                case StateMachineEvents.LOG_OUT: {
                    final StateMachineEvents.LogOutEvent event = (StateMachineEvents.LogOutEvent) e;

                    triedDcs.clear();
                    failedDcs.clear();
                    if (event.isPreserveRedirectData() == false) {
                        redirectData = null;
                        return STATE_HEADQUARTERS;
                    }

                    return getStateId();
                }

                // service redirected
                case StateMachineEvents.SERVICE_REDIRECTED: {
                    final StateMachineEvents.ServiceRedirectedEvent event = (StateMachineEvents.ServiceRedirectedEvent) e;

                    redirectData = event.getRedirectData();
                    triedDcs.add(getCurrentDatacenter().getIdentifier());
                    failedDcs.clear();
                    loginErrors = 0;
                    return STATE_REMOTE_RECOVERY_MODE;
                }

            }

            return getStateId();
        }
    };

    /**
     * Handles STATE_REMOTE_RECOVERY_MODE, the second round. It mirrors the STATE_REMOTE handler,
     * except that running out of datacenters leads back to STATE_HEADQUARTERS, a successful login
     * returns to STATE_REMOTE, and disconnects are not logged here.
     */
    private StateHandler recoveryState = new StateHandler(STATE_REMOTE_RECOVERY_MODE) {

        @Override
        public int handleEvent(BaseEvent e) {

            switch (e.getEventType()) {

                // service redirected
                case StateMachineEvents.SERVICE_REDIRECTED: {

                    final StateMachineEvents.ServiceRedirectedEvent event = (StateMachineEvents.ServiceRedirectedEvent) e;

                    logger.error("Redirection received, already iterated Dcs: " + triedDcs);
                    redirectData = event.getRedirectData();
                    final String identifier = getCurrentDatacenter().getIdentifier();
                    if (triedDcs.contains(identifier)) {
                        logger.error("All Dcs iterated and not logged");
                        redirectData = null;
                        triedDcs.clear();
                        failedDcs.clear();
                        // Unlike the STATE_REMOTE handler, a repeated datacenter here ends in
                        // STATE_HEADQUARTERS, which closes the fallback cycle.
                        return STATE_HEADQUARTERS;
                    }

                    triedDcs.add(identifier);
                    return getStateId();
                }

                // internal failure
                case 301989893: {

                    return handleFailedEvent((InternalFailedEvent) e, getState());
                }

                // logout
                case StateMachineEvents.LOG_OUT: {

                    final StateMachineEvents.LogOutEvent event = (StateMachineEvents.LogOutEvent) e;
                    triedDcs.clear();
                    failedDcs.clear();
                    if (event.isPreserveRedirectData() == false) {
                        redirectData = null;
                        return STATE_HEADQUARTERS;
                    }

                    return getStateId();
                }

                // disconnected
                case StateMachineEvents.DISCONNECTED: {

                    final StateMachineEvents.DisconnectedEvent event = (StateMachineEvents.DisconnectedEvent) e;

                    return handleDisconnect(event, getState());
                }

                // session restored
                case StateMachineEvents.LOGGED_IN: {

                    triedDcs.clear();
                    failedDcs.clear();
                    loginErrors = 0;

                    matchActiveDatacenter(redirectData, ServerConfig.getLastConnectionEndpoint());

                    // Logging in during recovery puts the machine back in the normal STATE_REMOTE,
                    // with counters already cleared.
                    return STATE_REMOTE;
                }

                // counted as login errors
                case 536870917:
                case 536870920:
                case 536870923: {
                    return handleLoginFailure(getState());
                }

                default: {
                    return getStateId();
                }
            }
        }
    };

    public DatacenterStateMachine() {

        super(new ArrayList<>(), STATE_UNSET, false);

        // Both lists must exist before any event arrives; handlers add to them and clear them but
        // never replace them.
        failedDcs = new ArrayList<>();
        triedDcs = new ArrayList<>();

        logger = Logger2.forClass(DatacenterStateMachine.class);

        // Each handler is keyed by the id passed to its constructor, not by its field name:
        // connectingState serves STATE_HEADQUARTERS, headquartersState serves STATE_REMOTE,
        // remoteState serves STATE_HEADQUARTERS_RECOVERY_MODE and recoveryState serves
        // STATE_REMOTE_RECOVERY_MODE.
        states.put(connectingState.getStateId(), connectingState);
        states.put(headquartersState.getStateId(), headquartersState);
        states.put(remoteState.getStateId(), remoteState);
        states.put(recoveryState.getStateId(), recoveryState);

    }

    /**
     * Builds a DatacenterConfig from a datacenter's nodes, or returns null when the datacenter is
     * null or has no nodes. Hosts and each kind of port are gathered into sets, so duplicates
     * across nodes collapse and list order follows set iteration, not node order. The config is
     * marked active when the datacenter id equals activeDatacenter.
     */
    private static DatacenterConfig toDatacenterConfig(final Datacenter datacenter, final String activeDatacenter) {
        if (datacenter != null && !CollectionUtils.isCollectionEmpty(datacenter.getNodes())) {
            // Starts as https and switches to http for good once any node's internet IP is a plain
            // IPv4 literal. For example, one such node among hostname nodes makes the whole config
            // http, using the http ports.
            boolean secure = true;
            final Set<String> hosts = new HashSet<String>();
            final Set<Integer> ports = new HashSet<Integer>();
            final Set<Integer> httpPorts = new HashSet<Integer>();
            final Set<Integer> httpsPorts = new HashSet<Integer>();
            for (final SysNodeInfo node : datacenter.getNodes()) {
                // Plain IPv4 hosts are reached over http
                if (InetAddressUtils.isIPv4Address(node.getInternetIp())) {
                    secure = false;
                }
                hosts.add(node.getInternetIp());
                // non-numeric ports are skipped
                try {
                    // Integer.parseInt throws NumberFormatException for null, empty or non-numeric
                    // text, so such a port is dropped without affecting the other port kinds.
                    ports.add(Integer.parseInt(node.getTcpPort()));
                }
                catch (final NumberFormatException e) {
                }
                try {
                    httpPorts.add(Integer.parseInt(node.getHttpPort()));
                }
                catch (final NumberFormatException e) {
                }
                try {
                    httpsPorts.add(Integer.parseInt(node.getHttpsPort()));
                }
                catch (final NumberFormatException e) {
                }
            }
            final DatacenterConfig config = new DatacenterConfig();
            // Only the port set that matches the scheme becomes the web ports and the other is
            // discarded; either may be empty if no node had a numeric value.
            if (secure) {
                config.setScheme("https");
                config.setWebPorts(new ArrayList<>(httpsPorts));
            }
            else {
                config.setScheme("http");
                config.setWebPorts(new ArrayList<>(httpPorts));
            }
            config.setHosts(new ArrayList<>(hosts));
            config.setPorts(new ArrayList<>(ports));
            config.setActive(datacenter.getId().equals(activeDatacenter));
            config.setName(datacenter.getId());
            return config;
        }
        return null;
    }
    
    private static List<DatacenterConfig> toDatacenterConfigs(final DatacenterRouting redirectData) {
        final List<DatacenterConfig> lst = new ArrayList<DatacenterConfig>();
        if (redirectData != null && redirectData.getBackendTopology() != null
                && !CollectionUtils.isCollectionEmpty(redirectData.getBackendTopology().getDatacenters())) {
            for (final Datacenter datacenter : redirectData.getBackendTopology().getDatacenters()) {
                final DatacenterConfig config = toDatacenterConfig(datacenter, redirectData.getActiveDatacenter());
                if (config != null) {
                    lst.add(config);
                }
            }
        }
        return lst;
    }
    
    /**
     * Returns the first datacenter whose id equals the routing's active datacenter. Returns null
     * when the routing, topology or datacenter list is missing or empty, or when no id matches.
     */
    private static Datacenter findActiveDatacenter(final DatacenterRouting redirectData) {
        if (redirectData != null && redirectData.getBackendTopology() != null
                && !CollectionUtils.isCollectionEmpty(redirectData.getBackendTopology().getDatacenters())) {
            for (final Datacenter datacenter : redirectData.getBackendTopology().getDatacenters()) {
                if (datacenter.getId().equals(redirectData.getActiveDatacenter())) {
                    return datacenter;
                }
            }
        }
        return null;
    }
    
    private static DatacenterConfig toActiveDatacenterConfig(final DatacenterRouting redirectData) {
        return toDatacenterConfig(findActiveDatacenter(redirectData), redirectData.getActiveDatacenter());
    }
    
    /**
     * Returns the active datacenter unless it is excluded. If it is excluded, returns the first
     * non-excluded datacenter in topology order, or null if all are excluded. Example with
     * datacenters [A, B, C] and active B: excluded [B] gives A, excluded [A, B] gives C, and
     * excluded [A] still gives B, because only excluding the active one starts the search.
     */
    private static Datacenter selectDatacenter(final DatacenterRouting redirectData, final List<String> excludedDcs) {
        if (!CollectionUtils.isCollectionEmpty(excludedDcs) && excludedDcs.contains(redirectData.getActiveDatacenter())) {
            for (final Datacenter datacenter : redirectData.getBackendTopology().getDatacenters()) {
                if (!excludedDcs.contains(datacenter.getId())) {
                    return datacenter;
                }
            }
            return null;
        }
        return findActiveDatacenter(redirectData);
    }
    
    private static DatacenterConfig selectDatacenterConfig(final DatacenterRouting redirectData,
            final List<String> excludedDcs) {
        return toDatacenterConfig(selectDatacenter(redirectData, excludedDcs), redirectData.getActiveDatacenter());
    }

    /**
     * Recomputed on each call from redirectData and failedDcs rather than cached, so calling it
     * right after adding to failedDcs yields the next datacenter, or null once all have failed.
     */
    @Deprecated
    private DatacenterConfig getCurrentDatacenter() {
        if (redirectData != null) {
            return selectDatacenterConfig(redirectData, failedDcs);
        } else {
            return null;
        }
    }

    /**
     * Counts a disconnect as a failure only for reasons 1 or 2, and only when the internet is
     * reachable but the webserver is not; from there it follows the same failover steps as
     * handleLoginFailure. Every other case returns the given state unchanged and leaves the
     * counter alone.
     */
    private int handleDisconnect(final StateMachineEvents.DisconnectedEvent event, int state) {

        if (event.getReason() == 1
                || event.getReason() == 2) {

            // Without internet access, the disconnect is not counted against the datacenter.
            if (ConnectivityChecker.hasInternetAccess()) {
                logger.error("Internet is OK");

                if (!ServerConfig.isWebserverReachable()) {
                    logger.error("Problem with reachability to server");
                    loginErrors++;
                    logger.error("loginErrors: " + loginErrors);
                    if (loginErrors >= MAX_LOGIN_ERRORS) {
                        if (getCurrentDatacenter() != null) {
                            failedDcs.add(getCurrentDatacenter().getIdentifier());
                        }
                        loginErrors = 0;
                        logger.error("Max. login errors, add Dc to failed Dcs list, failedDcs: " + failedDcs);

                        // A null choice right after the add means every datacenter is in
                        // failedDcs, so the round is reset.
                        if (getCurrentDatacenter() == null) {
                            redirectData = null;
                            triedDcs.clear();
                            failedDcs.clear();
                            if (state == STATE_REMOTE_RECOVERY_MODE) {
                                logger.error("All Dcs iterated and failed, transition to STATE_HEADQUARTERS");
                                return STATE_HEADQUARTERS;
                            } else {
                                logger.error("All Dcs iterated and failed, transition to STATE_HEADQUARTERS_RECOVERY_MODE");
                                return STATE_HEADQUARTERS_RECOVERY_MODE;
                            }
                        }

                        final String identifier = getCurrentDatacenter().getIdentifier();
                        if (triedDcs.contains(identifier)) {
                            redirectData = null;
                            triedDcs.clear();
                            failedDcs.clear();
                            if (state == STATE_REMOTE_RECOVERY_MODE) {
                                logger.error("All Dcs iterated and failed, transition to STATE_HEADQUARTERS");
                                return STATE_HEADQUARTERS;
                            } else {
                                logger.error("All Dcs iterated and failed, transition to STATE_HEADQUARTERS_RECOVERY_MODE");
                                return STATE_HEADQUARTERS_RECOVERY_MODE;
                            }
                        }

                        triedDcs.add(identifier);
                    }

                }

            } else {
                logger.error("Seems like internet is not available");
            }

        }
        return state;
    }

    /**
     * Only failures of the login request types below count as login failures, and only while the
     * internet is reachable. An errno of -2 is merely logged, and everything else leaves the state
     * as it is.
     */
    private int handleFailedEvent(final InternalFailedEvent event, int state) {
        if (event.getErrno() == -2) {
            logger.error("Failed event due to connection issue");
        }

        // login request types
        if (event.getFailedEventType() == 536870915
                || event.getFailedEventType() == 536870918
                || event.getFailedEventType() == 536870921) {

            if (ConnectivityChecker.hasInternetAccess()) {
                logger.error("Internet is OK");

                return handleLoginFailure(state);
            } else {
                logger.error("Seems like internet is not available");
            }

        }

        return state;
    }

    /**
     * Adds one failure; on reaching MAX_LOGIN_ERRORS, the current datacenter moves to failedDcs
     * and the next one is chosen. Trace with datacenters [A, B], active A and triedDcs [A]: five
     * failures put A in failedDcs and select B, which is recorded in triedDcs while the state
     * stays. Five more put B in failedDcs, nothing is left, and routing and lists are cleared. The
     * return is STATE_HEADQUARTERS from STATE_REMOTE_RECOVERY_MODE and
     * STATE_HEADQUARTERS_RECOVERY_MODE from any other state.
     */
    private int handleLoginFailure(int state) {
        logger.error("Failed event is of login type");
        loginErrors++;
        logger.error("loginErrors: " + loginErrors);
        if (loginErrors >= MAX_LOGIN_ERRORS) {
            // Skipped when there is no routing; the null check below then ends the round at once.
            if (getCurrentDatacenter() != null) {
                failedDcs.add(getCurrentDatacenter().getIdentifier());
            }
            loginErrors = 0;
            logger.error("Max. login errors, add Dc to failed Dcs list, failedDcs: " + failedDcs);
            if (getCurrentDatacenter() == null) {
                redirectData = null;
                triedDcs.clear();
                failedDcs.clear();

                if (state == STATE_REMOTE_RECOVERY_MODE) {
                    logger.error("All Dcs iterated and failed, transition to STATE_HEADQUARTERS");
                    return STATE_HEADQUARTERS;
                } else {
                    logger.error("All Dcs iterated and failed, transition to STATE_HEADQUARTERS_RECOVERY_MODE");
                    return STATE_HEADQUARTERS_RECOVERY_MODE;
                }
            }

            final String identifier = getCurrentDatacenter().getIdentifier();
            // The next choice was already used in this round, for example the one picked at the
            // redirect, so no untried datacenter remains.
            if (triedDcs.contains(identifier)) {
                logger.error("All Dcs iterated and not logged");
                redirectData = null;
                triedDcs.clear();
                failedDcs.clear();

                if (state == STATE_REMOTE_RECOVERY_MODE) {
                    logger.error("All Dcs iterated and failed, transition to STATE_HEADQUARTERS");
                    return STATE_HEADQUARTERS;
                } else {
                    logger.error("All Dcs iterated and failed, transition to STATE_HEADQUARTERS_RECOVERY_MODE");
                    return STATE_HEADQUARTERS_RECOVERY_MODE;
                }
            }

            // The state is kept; only the datacenter returned by getCurrentDatacenter changes.
            triedDcs.add(identifier);
        }

        return state;
    }

    private void logState(int state, BaseEvent e) {
        logger.info("Current state: " + stateName(state) + ", event: " + e.getEventName() + " " + e);
        logger.info("redirectData_: " + redirectData);
        logger.info("triedDcs_: " + triedDcs);
        logger.info("failedDcs_: " + failedDcs);
        logger.info("loginErrors: " + loginErrors);
    }

    /**
     * Finds the first node, across all datacenters, whose internet IP equals the host of the last
     * connection. If that node belongs to a datacenter other than the routing's active one, the
     * routing is updated in place and a ServiceRedirectDataEvent carrying it is posted. If no node
     * matches, nothing changes.
     */
    private void matchActiveDatacenter(final DatacenterRouting redirData, final HostEndpoint activeNode) {

        try {
            for (Datacenter datacenter : redirData.getBackendTopology().getDatacenters()) {
                for (SysNodeInfo node : datacenter.getNodes()) {
                    if (node.getInternetIp().equals(activeNode.getHost()))  {
                        if(redirData.getActiveDatacenter().equals(node.getNodeDatacenter())) {
                            logger.info("Active node currently matches active datacenter");
                        } else {
                            logger.info("Active datacenter set to " + node.getNodeDatacenter());
                            // From here on, selectDatacenter and getCurrentDatacenter start from
                            // this datacenter.
                            redirData.setActiveDatacenter(node.getNodeDatacenter());
                            eventBus.post(new StateMachineEvents.ServiceRedirectDataEvent(redirData));
                        }
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns non-null only with API version 2, a routing, and a remote state (STATE_REMOTE or
     * STATE_REMOTE_RECOVERY_MODE). The value is getCurrentDatacenter's choice, so failed
     * datacenters are skipped.
     */
    @Deprecated
    public DatacenterConfig getActiveDatacenter() {

        if (!ServerConfig.isApiVersion2() || redirectData == null)
            return null;

        int state = getState();

        if (state == STATE_REMOTE || state == STATE_REMOTE_RECOVERY_MODE)
            return getCurrentDatacenter();
        else
            return null;

    }

    /**
     * Unregisters from any previous bus first, so the instance stays subscribed to one bus;
     * matchActiveDatacenter also posts to this bus.
     */
    public void register(EventBus bus) {
        unregisterEventBus();
        eventBus = bus;
        eventBus.register(this);
    }

    /**
     * Sets the routing and state directly without running any handler, so triedDcs, failedDcs and
     * loginErrors keep their current values; dcState is not checked against the registered ids.
     */
    public void restore(DatacenterRouting redirData, int dcState) {

        logger.error("redirectData: " + redirData + ", state: " + stateName(dcState));
        redirectData = redirData;
        currentState = dcState;
    }

    /**
     * AppBrand.updateItem: takes the routing and the state it puts the machine in, as restore does.
     */
    public void applyRouting(DatacenterRouting routing, int state) {
        restore(routing, state);
    }

    /**
     * Does nothing when no bus is registered; afterwards eventBus is null.
     */
    public void unregisterEventBus() {
        if (eventBus != null) {
            eventBus.unregister(this);
            eventBus = null;
        }
    }

    /**
     * Synchronized so that events are handled one at a time on this instance, since the handlers
     * change the shared lists and counter.
     */
    @Override
    public synchronized int processEvent(BaseEvent e) {

        logger.info("Process event " + e.getEventName() + " in state: " + stateName(currentState));

        final int state = super.processEvent(e);

        logger.info("Processed event: " + e.getEventName() + ", new state: " + stateName(state));

        return state;

    }

    public DatacenterRouting getRedirectData() {
        return redirectData;
    }

    /**
     * Returns null for any id other than the five constants, and that null appears as the text
     * null in log lines.
     */
    private String stateName(int state) {
        switch (state) {

            case DatacenterStateMachine.STATE_HEADQUARTERS:
                return "STATE_HEADQUARTERS";

            case DatacenterStateMachine.STATE_HEADQUARTERS_RECOVERY_MODE:
                return "STATE_HEADQUARTERS_RECOVERY_MODE";

            case DatacenterStateMachine.STATE_REMOTE:
                return "STATE_REMOTE";

            case DatacenterStateMachine.STATE_REMOTE_RECOVERY_MODE:
                return "STATE_REMOTE_RECOVERY_MODE";

            case DatacenterStateMachine.STATE_UNSET:
                return "STATE_UNSET";

            default:
                return null;

        }

    }

    /**
     * False whenever getActiveDatacenter returns null, including in a remote state where selection
     * finds no datacenter left.
     */
    public boolean hasActiveDatacenter() {
        return (getActiveDatacenter() != null);
    }

    private Datacenter loadRedirect() throws Exception {

        throw new Exception("Not implemented");
    }

    public DatacenterConfig loadDatacenter() throws Exception {

        throw new Exception("Not implemented");

    }

}
