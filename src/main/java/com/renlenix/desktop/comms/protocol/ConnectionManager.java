/*
 * Keeps one encrypted socket session to a server on a background thread. doWork picks an endpoint
 * from EndpointResolver, connects and posts ConnectedEvent. It then decrypts each incoming line
 * with sessionKey into an event and posts it on the EventBus. After any failure or end of stream
 * it posts DisconnectedEvent and retries. Outgoing events enter through send. Two event types go
 * straight to outgoingQueue; the rest pass through a sync or async queue whose worker blocks in
 * sendAndWait. outgoingQueue encrypts, registers requests with the EventRouter, writes the bytes
 * and posts either the event or an error response.
 */
package com.renlenix.desktop.comms.protocol;

import java.io.IOException;
import java.net.SocketException;
import java.util.List;

import org.json.JSONException;

import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.EventFactory;
import com.renlenix.desktop.comms.base.EventWithRequest;
import com.renlenix.desktop.comms.base.FlaggedEvent;
import com.renlenix.desktop.statemachine.StateMachineEvents;
import com.renlenix.desktop.statemachine.StateMachineEvents.ConnectedEvent;
import com.renlenix.desktop.statemachine.StateMachineEvents.DisconnectedEvent;
import com.renlenix.desktop.statemachine.StateMachineEvents.SocksProxyAuthFailedEvent;
import com.renlenix.desktop.utils.BackgroundTask;
import com.renlenix.desktop.utils.EventRouter;
import com.renlenix.desktop.utils.Logger2;
import com.renlenix.desktop.utils.TaskQueue;

/**
 * Connection manager - establishes connection with remote PC using AES-GCM encryption.
 *
 * It assumes, that connection will be read only from one thread and, that sending part will be done
 * only by one thread.
 *
 */
public class ConnectionManager extends BackgroundTask<List<String>> {
	private static final boolean ENABLED = true;

	/**
	 * Per-attempt connect timeout: 8 * 1000 = 8000 ms, passed to SocketConnection.connect.
	 */
	private static final int CONNECT_TIMEOUT_MS = 8*1000;
	private static final int RETRY_DELAY_MS = 500;

	private static final int RESPONSE_TIMEOUT_S = 30;
	private static final int QUEUE_PRIORITY = 3;

	private SocketConnection connection = new SocketConnection();
	private Logger2 logger = Logger2.forClass(ConnectionManager.class);

	private EndpointResolver hostSelector = new EndpointResolver();
	private String sessionId;
	private byte[] sessionKey; /*Shared secret - allows encrypting communication between both sides*/
	/**
	 * Used both to decode incoming lines and to build error responses for unsent events; setParser
	 * replaces it for both.
	 */
	private EventFactory parser = new com.renlenix.desktop.comms.generated.api.EventFactory();

	private EventBus eventBus;
	/**
	 * Holds requests of sent ConfigurableEvents so the read loop can attach them to incoming
	 * FlaggedEvents by request id.
	 */
	private EventRouter failedEventManager;

	/**
	 * Thrown when the resolver has no endpoint to peek; doWork catches it and keeps disconnect
	 * reason 2 without polling the resolver.
	 */
	public class NoHostsAvailableException extends IOException {
		private static final long serialVersionUID = 1L;

		public NoHostsAvailableException() {
			super("No hosts available");
		}
	}

	/**
	 * Every byte written to the socket passes through this handler. errorCode starts as
	 * CONNECTION_ISSUE and becomes INTERNAL_PROTOCOL_ISSUE when encoding yields nothing, or
	 * NO_ERROR after a successful write. It stays CONNECTION_ISSUE when the socket is down or send
	 * throws.
	 */
	private TaskQueue<BaseEvent> outgoingQueue = new TaskQueue<BaseEvent>(1) {
		@Override
		public void handle(BaseEvent el) {
			boolean isConnected = isConnected();
			int errorCode = ErrorCodes.CONNECTION_ISSUE;
			boolean isSent = false;

			if (isConnected) {
				EventCodec codec = new EventCodec("AesGcm", EventCodec.JSON_BUFFER);

				byte[] encoded = null;
				try {
					encoded = codec.encode(el, sessionKey);
				} catch (Exception e) {
					logger.info("Exception: " + e.getMessage());
				}

				try {
					if (encoded != null) {
						// Known before its reply can come back, which on a fast link may beat the post below.
						if (el instanceof ConfigurableEvent) {
							failedEventManager.registerRequest((ConfigurableEvent) el);
						}
						connection.send(encoded);
						errorCode = ErrorCodes.NO_ERROR;
						logger.info("Sent " + encoded.length + " bytes");
						isSent = true;
					} else {
						errorCode = ErrorCodes.INTERNAL_PROTOCOL_ISSUE;
					}
				} catch (IOException e) {
					logger.info("Exception: " + e.getMessage());
				}
			} else {
				errorCode = ErrorCodes.CONNECTION_ISSUE;
			}

			// On failure, subscribers get an error response built from the event, code and
			// description; nothing is posted if buildErrorResponse returns null.
			if (isSent == false){
				logger.info("Event " + el.getEventName() + " not sent (connection issue)");

				EventWithRequest response = EventRouter.buildErrorResponse(el, errorCode, ErrorCodes.describeError(errorCode), parser);

				if (response != null) {
					eventBus.post(response);
				}
			} else {
				// On success the sent event itself is posted, so subscribers also see outgoing
				// traffic.
				eventBus.post(el);
			}
		};
	};


	/**
	 * Blocks the calling queue's thread until one of three things happens: an event bound to this
	 * request id arrives, an event of type DISCONNECTED arrives, or RESPONSE_TIMEOUT_S (30 * 1000 =
	 * 30000 ms) passes.
	 */
	private void sendAndWait(BaseEvent el) {

		final Object lock = new Object();
		// Set when the answer comes, which on a fast link can be before the wait below begins.
		final boolean[] answered = {false};
		class EventListener {
			@Subscribe public void onEvent(BaseEvent evet) {
				if ((evet.getRequest() != null && evet.getRequest().getRequestId() == el.getRequestId())
					|| evet.getEventType() == StateMachineEvents.DISCONNECTED) {
					synchronized (lock) {
						answered[0] = true;
						lock.notify();
					}
				}
			};
		};

		EventListener listener = new EventListener();
		// Registered before the event is queued so an answer posted right after sending cannot
		// slip past; every register and unregister here locks the bus.
		synchronized (eventBus) {
			eventBus.register(listener);
		}

		// When the socket is down the event is never queued; the listener is removed first so it
		// does not stay on the bus.
		if (!isConnected()) {
			synchronized (eventBus) {
				eventBus.unregister(listener);
			}
			return;
		}

		// The queue worker running this method stays blocked below, so its next event waits until
		// this one is answered or times out.
		this.outgoingQueue.submit(el);

		try {
			synchronized (lock) {
				// Skips the wait when the answer already came between submit and here.
				if (!answered[0]) {
					lock.wait(RESPONSE_TIMEOUT_S * 1000);
				}
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
			Thread.currentThread().interrupt();
		}

		synchronized (eventBus) {
			eventBus.unregister(listener);
		}
	}

	/**
	 * Takes events that isHighPriority rejects; it differs from syncEventQueue only in the
	 * constructor argument QUEUE_PRIORITY, and both send through sendAndWait.
	 */
	private TaskQueue<BaseEvent> asyncEventQueue = new TaskQueue<BaseEvent>(QUEUE_PRIORITY) {
		@Override
		protected void handle(BaseEvent el) {
			sendAndWait(el);
		}
	};

	private TaskQueue<BaseEvent> syncEventQueue = new TaskQueue<BaseEvent>(1) {
		@Override
		protected void handle(BaseEvent el) {
			sendAndWait(el);
		}
	};

	public ConnectionManager(EventBus eventBus, EventRouter failedEventManager) {
		super("ConnectionManager");

		this.eventBus = eventBus;
		this.failedEventManager = failedEventManager;
	}

	/**
	 * Marks the task stopped before closing the socket. The blocked read then fails and
	 * tryReadLine returns null, so the read loop breaks with reason 0. doWork posts
	 * DisconnectedEvent and leaves instead of sleeping.
	 */
	@Override
	public synchronized void stop() {
		super.stop();
		disconnect();
	}


	/**
	 * Calls pollEndpoint on the resolver, the same call doWork makes after an I/O error, so the
	 * next peekEndpoint may return another endpoint.
	 */
	public void resetHosts() {
		if (hostSelector != null) {
			hostSelector.pollEndpoint();
		}
	}

	public synchronized void disconnect() {
		try {
			connection.disconnect();
		} catch (IOException e1) {
			logger.info("Exception: " + e1.getMessage());
			e1.printStackTrace();
		}
	}

	/**
	 * arguments[0] and [1] are server and parent lists; [2] and [3] are used only when exactly
	 * four lists are passed and both are non-null.
	 */
	@Override
	public void doWork(List<String>... arguments) {
		hostSelector.reset();

		logger.info("Start");

		while (true) {			
			// 0: connection ended, 1: I/O error, 2: no hosts available, 3: authentication issue
			int disconnectReason = 2;
			String errorText = null;

			try {
				List<String> servers = arguments[0];
				List<String> parents = arguments[1];

				List<String> cakeServers = null;
				List<String> cakeParents = null;
				if (arguments.length==4) {
					cakeServers = arguments[2];
					cakeParents = arguments[3];
				}

				// The resolver is filled only when it has no list yet, so later passes keep its
				// current state instead of rebuilding it.
				if (hostSelector.getEndpoints() == null) {
					if (cakeServers != null && cakeParents != null) {
						hostSelector.initialize(servers, parents, cakeServers, cakeParents);
					} else {
						hostSelector.initialize(servers, parents);
					}
				}

				HostEndpoint endpoint = hostSelector.peekEndpoint();

				if (endpoint != null) {
					ServerConfig.setAvailableEndpoints(hostSelector.getEndpoints());				
				} else {
					throw new NoHostsAvailableException();
				}

				logger.info("Connecting...");
				String host = endpoint.getHost();
				int port = endpoint.getPort();

				connection.connect(host, port, CONNECT_TIMEOUT_MS);
				logger.info("Connected to " + host + " at port " + port);

				ServerConfig.setLastConnectionEndpoint(endpoint);

				eventBus.post(new ConnectedEvent(endpoint)); 

				BaseEvent incoming;				
				String message;					

				while (true) {
					// tryReadLine returns null both at end of stream and on a read error, so a
					// socket closed by stop or disconnect ends here with reason 0, not 1.
					message = connection.tryReadLine();
					if (message == null || isStopped()) {
						disconnectReason = 0;
						break;
					}

					EventCodec codec = new EventCodec("AesGcm", EventCodec.JSON_BUFFER);

					try {
						logger.info("Recived: " + message.length() + " bytes");

						incoming = codec.decode(message, sessionKey, parser);

						// Making sure that, event if it fails, there will be corresponding request bound to it.
						if (incoming instanceof FlaggedEvent) {
							FlaggedEvent flaggedEvent = (FlaggedEvent) incoming;
							flaggedEvent.setRequest(failedEventManager.getPendingRequest(incoming.getRequestId()));
						}

						logger.info("Received event: " + incoming.getEventName());

						eventBus.post(incoming);
					} catch (JSONException e) {
						logger.info("JSONException: " + e.getMessage());
					} catch (Exception e) {
						logger.info("Exception: " + e.getMessage());
					}
				}
			} catch (NoHostsAvailableException e) {
				logger.info("NoHostsAvailableException: " + e.getMessage());
				errorText = e.getMessage();
			} catch (IOException e) {
				logger.info("IOException: " + e.getMessage());
				errorText = e.getMessage();

				// Check if authentication issue
				if (e instanceof SocketException && e.getMessage() != null
					&& e.getMessage().toLowerCase().contains("authentication")) {
					logger.info("Authentication issue");
					eventBus.post(new SocksProxyAuthFailedEvent());
					disconnectReason = 3;
				} else {
					disconnectReason = 1;
				}

				// Only I/O failures poll the resolver; a clean end of stream reconnects by peeking
				// again without polling.
				hostSelector.pollEndpoint();
			}

			try {
				connection.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
			}
			logger.info("Disconnected");

			eventBus.post(new DisconnectedEvent(disconnectReason, errorText));

			try {
				// The outer loop ends only when the task is stopped or interrupted during the
				// pause; otherwise it retries after 500 ms.
				if (!isStopped()) {
					Thread.sleep(RETRY_DELAY_MS);
				} else {
					break;
				}
			} catch (InterruptedException e) {
				logger.info("InterruptedException: " + e.getMessage());

				break;
			}
		}
		logger.info("Finish");
	}


	/**
	 * These two types skip the listener and the wait; every other type goes through sendAndWait on
	 * the sync or async queue.
	 */
	public void send(BaseEvent evet) {
		// These event types are sent directly, without waiting for a response
		if (evet.getEventType() == 536871067
			|| evet.getEventType() == 335544321) {
			outgoingQueue.submit(evet);
		} else {
			if (isHighPriority(evet)) {
				syncEventQueue.submit(evet);
			} else {
				asyncEventQueue.submit(evet);
			}
		}
	}

	/**
	 * Exactly eight event types route to syncEventQueue; any other type returns false.
	 */
	private boolean isHighPriority(BaseEvent evet) {
		switch (evet.getEventType()) {
			case 285212697:
			case 285212737:
			case 285212775:
			case 536870933:
			case 536870950:
			case 536870962:
			case 536871234:
			case 536871237:
				return true;
		}

		return false;
	}

	public List<HostEndpoint> getHosts() {
		return hostSelector.getEndpoints();
	}

	public String getSessionId() {
		return this.sessionId;
	}


	public boolean isConnected() {
		return this.connection.isConnected();
	}

	public void setSessionKey(byte[] key) {
		this.sessionKey = key;
	}

	public void setParser(EventFactory parser) {
		this.parser = parser;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

}
