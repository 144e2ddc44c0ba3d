/*
 * Every 30 seconds the background loop either sends a KeepAlive through ConnectionManager.send, or
 * clears the flag when the previous one is still unanswered and disconnects if the session reports
 * ready. awaitingReply is the state shared with the EventBus subscribers, which clear it on
 * KeepAliveOkDefaultR, KeepAliveFuture or DisconnectedEvent. The loop does nothing until
 * setStateMachine has supplied a session, and it stops acting after detach.
 */
package com.renlenix.desktop.comms.protocol;

import com.google.common.eventbus.Subscribe;
import com.renlenix.desktop.comms.v2API.generated.events.KeepAliveOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.KeepAlive;
import com.renlenix.desktop.comms.v2API.generated.events.KeepAliveFuture;
import com.renlenix.desktop.statemachine.ServerSession;
import com.renlenix.desktop.statemachine.StateMachineEvents.DisconnectedEvent;
import com.renlenix.desktop.utils.BackgroundTask;
import com.renlenix.desktop.utils.Logger2;

/**
 * Keepalive manager - constantly sends keepalive to the remote host and monitors responses on these
 * messages.
 *
 * Responsible for
 * 1) sending the keepalive request message over the connectionManager at every
 *  {@link #KEEPALIVE_INTERVAL_S} seconds
 *  2) when a keepalive is not answered, disconnects the connectionManager if the state machine is ready
 *
 */
public class KeepaliveMonitor extends BackgroundTask<Void> {

	public final static int KEEPALIVE_INTERVAL_S = 30;

	private Logger2 logger = Logger2.forClass(KeepaliveMonitor.class);

	private ConnectionManager connectionManager;
	private ServerSession stateMachine;
	private boolean awaitingReply;

	public KeepaliveMonitor(ConnectionManager connectionManager) {
		super("KeepaliveManager");

		this.connectionManager = connectionManager;
	}

	/**
	 * Clears both references, so the loop keeps sleeping but neither sends nor disconnects again.
	 */
	public void detach() {
		connectionManager = null;
		stateMachine = null;
	}

	@Subscribe
	public void onDisconnected(DisconnectedEvent evet) {
		logger.info("");

		awaitingReply = false;
	}

	@Subscribe
	public void onKeepAliveResponse(KeepAliveFuture response) {
		logger.info("");

		if (connectionManager != null 
			&& stateMachine != null 
			&& stateMachine.isReady()) {
			connectionManager.disconnect();
		}

		awaitingReply = false;
	}

	@Subscribe
	public void onKeepAliveOk(KeepAliveOkDefaultR response) {
		logger.info("");

		awaitingReply = false;
	}

	@Override
	public void doWork(Void... arg0) {
		logger.info("");

		boolean working = true;
		while (working) {
			try {
				// Timeline with no replies: at 30 s a KeepAlive is sent and the flag set. At 60 s
				// the flag is found set and cleared, and the link is dropped if ready. At 90 s a
				// new KeepAlive goes out.
				Thread.sleep(KEEPALIVE_INTERVAL_S * 1000);

				if (connectionManager != null && stateMachine != null) {
					if (awaitingReply) {
						awaitingReply = false;
						
						if (stateMachine.isReady()) {
							connectionManager.disconnect();
						}
					} else {
						connectionManager.send(new KeepAlive());

						awaitingReply = true;
					}
				}
			} catch (InterruptedException e) {
				working = false;
				logger.info("interrupted");
			}
		}
	}

	public void setStateMachine(ServerSession stateMachine) {
		this.stateMachine = stateMachine;
	}	
}
