/*
 * Collects per-message OK and ERROR actions, batches them and sends them through LegacyApiBridge,
 * then tracks their acknowledgement through Guava EventBus events. enqueue puts new actions in
 * pending, and a flush moves them to inFlight when 100 are pending or 2 seconds after the first
 * one. Acknowledgement and audit events cache the confirmed actions and remove them from inFlight.
 * Failures with code -1 or -2 keep inFlight for a resend on the next LoggedInEvent, and other
 * failures drop it.
 */
package com.renlenix.desktop.comms.protocol;

import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import com.renlenix.desktop.comms.generated.events.MarkMessageAsCommand;
import com.renlenix.desktop.comms.generated.events.MarkMessageAsResponse;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiCompat;
import com.renlenix.desktop.comms.v2API.generated.events.MarkMessageAsErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.MarkMessageAsFailure;
import com.renlenix.desktop.comms.v2API.generated.events.MarkMessageAsOkDefaultR;
import com.renlenix.desktop.statemachine.StateMachineEvents;
import com.renlenix.desktop.utils.Logger2;
import com.renlenix.desktop.utils.LruCache;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class MessageActionReporter {
	private static final int MAX_BATCH_SIZE = 100;
	private static final int FLUSH_DELAY_MS = 2000;

	public static final int ACTION_NONE = 0;
	public static final int ACTION_OK = 1;
	public static final int ACTION_ERROR = 2;

	protected Logger2 logger = Logger2.forClass(MessageActionReporter.class);

	private static final int CACHE_CAPACITY = 10240;
	private static boolean enabled = true;
	/**
	 * Last confirmed action per message id, bounded at CACHE_CAPACITY entries; enqueue skips an
	 * action equal to the cached one.
	 */
	private LruCache<String, MessageAction> cache = new LruCache<String, MessageAction>(CACHE_CAPACITY);
	
	/**
	 * Both sets rely on MessageAction equality, which compares id and action but not the
	 * timestamp.
	 */
	private Set<MessageAction> pending = new HashSet<MessageAction>();
	private Set<MessageAction> inFlight = new HashSet<MessageAction>();
	/**
	 * Non-null while a delayed flush is scheduled; enqueue creates it only when null, so the
	 * 2-second delay counts from the first action of a batch.
	 */
	private Timer flushTimer = null;
	private EventBus eventBus;

	public MessageActionReporter(EventBus eventBus) {
		this.eventBus = eventBus;
		eventBus.register(this);
	}

	private synchronized void reconcile(List<MessageAction> messages) {
		cacheActions(messages);
		removeInFlight(messages);
	}

	private void cancelFlushTimer() {
		if (flushTimer != null) {
			flushTimer.cancel();
			flushTimer = null;
		}
	}

	/**
	 * Builds four parallel lists in one pass, so index i of each describes the same action. The
	 * interval is the action's age at flush time, e.g. timestamp 1000 flushed at 3000 gives
	 * "2000". Actions move to inFlight before the call, so a failed call (-1) leaves them there
	 * for the failure and retry handling.
	 */
	private synchronized void flushPending() {
		int size = pending.size();
		if (size == 0)
			return;

		logger.info("Flushing " + size + " actions...");
		ArrayList<String> messageIds = new ArrayList<String>(size);
		ArrayList<String> actions = new ArrayList<String>(size);
		ArrayList<String> timestamps = new ArrayList<String>(size);
		ArrayList<String> intervals = new ArrayList<String>(size);

		for (MessageAction action : pending) {
			messageIds.add(action.getMessageId());
			actions.add(action.actionName());
			timestamps.add(String.valueOf(action.getTimestamp()));
			long interval = System.currentTimeMillis() - action.getTimestamp();
			intervals.add(String.valueOf(interval));
		}

		inFlight.addAll(pending);
		pending.clear();
		if (LegacyApiBridge.getInstance().updateMessageActions(messageIds, actions, timestamps, intervals) != -1)
			logger.info("Flushed " + size + " actions");
		else {
			logger.info("Flush failed");
		}
	}

	private synchronized void recordAuditActions(List<String> composedActions) {
		if (composedActions == null)
			return;

		List<MessageAction> actions = new ArrayList<MessageAction>();
		for (String composedAction : composedActions)
			actions.add(new MessageAction(composedAction));

		reconcile(actions);
	}

	/**
	 * ids and states must be non-null and the same length, or the event is ignored. The actions
	 * built here carry timestamp 0 but still match inFlight entries, because timestamps do not
	 * count for equality.
	 */
	private synchronized void recordAcknowledgedActions(List<String> ids, List<String> states) {
		if ((ids == null) || (states == null) || (ids.size() != states.size()))
			return;

		List<MessageAction> actions = new ArrayList<MessageAction>();
		for (int i = 0; i < ids.size(); i++)
			actions.add(new MessageAction(ids.get(i), LegacyApiCompat.parseActionName(states.get(i))));

		reconcile(actions);
	}

	/**
	 * Codes -1 and -2 keep inFlight so onConnectionRestored can resend it; any other code discards
	 * all in-flight actions.
	 */
	private synchronized void handleMarkFailure(int returnCode, String returnMessage) {
		if ((returnCode == -1) || (returnCode == -2))
			logger.info("Failed to mark messages due to connection issue: " + returnCode + " (" + returnMessage + ")");
		else
			inFlight.clear();
	}

	private synchronized void removeInFlight(List<MessageAction> messages) {
		if (messages == null)
			return;

		int removedItems = 0;
		for (MessageAction action : messages)
			if (inFlight.remove(action))
				removedItems++;

		logger.info("Removed " + removedItems + " items, " + inFlight.size() + " still in progress.");
	}

	/**
	 * A cached ERROR is never replaced, and a cached OK is replaced only by ERROR; so OK then
	 * ERROR for one id caches ERROR, and ERROR then OK keeps ERROR.
	 */
	private synchronized void cacheActions(List<MessageAction> messages) {
		if (messages == null)
			return;

		for (MessageAction action : messages) {
			MessageAction cachedAction = cache.get(action.getMessageId());
			boolean add = false;
			if (cachedAction == null)
				add = true;
			else if ((cachedAction.getAction() == ACTION_OK) && (action.getAction() == ACTION_ERROR))
				add = true;

			if (add) {
				logger.info("Add to cache " + action);
				cache.put(action.getMessageId(), action);
			}
		}
	}

	public void close() {
		cancelFlushTimer();
		eventBus.unregister(this);
		eventBus = null;
	}

	public synchronized void report(String messageId, int action) {
		enqueue(messageId, action, System.currentTimeMillis());
	}

	/**
	 * Checks run in this order: disabled, invalid id or ACTION_NONE, already pending, already
	 * confirmed. Example: a second markOk within 2 seconds is dropped as pending, while after OK
	 * is cached a markError for that id still goes through.
	 */
	public synchronized void enqueue(String messageId, int action, long timestamp) {
		if (!isEnabled())
			return;

		logger.info("messageId: " + messageId + ", action: " + action);
		if ((messageId == null) || messageId.isEmpty() || (action == ACTION_NONE))
			return;

		MessageAction message = new MessageAction(messageId, action, timestamp);
		if (pending.contains(message)) {
			logger.info("Dont post: already pending " + message);
			return;
		}

		MessageAction cachedMessage = cache.get(messageId);
		if ((cachedMessage != null) && (cachedMessage.equals(message))) {
			logger.info("Dont post: already cached " + message);
			return;
		}

		logger.info("Add to pending: " + message);
		pending.add(message);

		// Reaching exactly MAX_BATCH_SIZE flushes at once and cancels the timer, so it does not
		// fire later on an empty set.
		if (pending.size() == MAX_BATCH_SIZE) {
			flushPending();
			cancelFlushTimer();
		} else {
			if (flushTimer == null) {
				flushTimer = new Timer();
				flushTimer.schedule(new TimerTask() {
					public void run() {
						// Locks the reporter like the synchronized methods do, so the flush cannot
						// interleave with enqueue or the event handlers.
						synchronized (MessageActionReporter.this) {
							cancelFlushTimer();
							flushPending();
						}
					}
				}, FLUSH_DELAY_MS);
			}
		}
	}

	@Subscribe
	public synchronized void onConnectionRestored(StateMachineEvents.LoggedInEvent event) {
		if (inFlight.size() > 0) {
			logger.info("Actions to retry on connection: " + inFlight.size());
			for (MessageAction message : inFlight)
				enqueue(message.getMessageId(), message.getAction(), message.getTimestamp());
		}
	}

	public static boolean isEnabled() {
		return MessageActionReporter.enabled;
	}

	public void markError(String messageId) {
		report(messageId, ACTION_ERROR);
	}

	public void markOk(String messageId) {
		report(messageId, ACTION_OK);
	}

	@Subscribe
	public void onMarkAsErrorResult(MarkMessageAsErrorDefaultR ev) {
		// UNKNOWN_ERROR is neither -1 nor -2, so this result always clears inFlight.
		handleMarkFailure(ErrorCodes.UNKNOWN_ERROR, ev.getData().getMessage());
	}

	@Subscribe
	public void onMarkFailedEvent(MarkMessageAsCommand failEvent) {
		handleMarkFailure(failEvent.getErrno(), failEvent.getDescription());
	}

	@Subscribe
	public void onMarkAsOkResult(MarkMessageAsOkDefaultR ev) {
		recordAcknowledgedActions(ev.getData().getMessageIds(), ev.getData().getActions());
	}

	@Subscribe
	public void onAuditEvent(MarkMessageAsResponse auditEvent) {
		recordAuditActions(auditEvent.getMarkedMessageIds());
	}

	@Subscribe
	public void onMarkErrorEvent(MarkMessageAsFailure ev) {
		handleMarkFailure(ev.getErrno(), ev.getDescription());
	}

	/**
	 * Identity is the message id plus the action code, with hashCode consistent with equals;
	 * messageId is never null, so both are null-safe.
	 */
	static class MessageAction {
		private static final String SEPARATOR = "_";
		private int action = ACTION_NONE;
		private String messageId = "";
		private long timestamp;

		public MessageAction(String messageId, int action) {
			if (messageId == null)
				this.messageId = "";
			else
				this.messageId = messageId;
			this.action = action;
		}

		public boolean equals(Object obj) {
			boolean result = false;
			if (obj == null)
				return false;

			if (obj instanceof MessageAction) {
				MessageAction ma = (MessageAction) obj;
				if (messageId.equals(ma.getMessageId()) && (action == ma.getAction()))
					result = true;
			}
			return result;
		}

		public MessageAction(String messageId, int action, long timestamp) {
			this(messageId, action);
			this.timestamp = timestamp;
		}

		/**
		 * Parses the "<id>_<action>" form. Anything that does not split into exactly two parts,
		 * including an id containing '_', keeps the empty id and ACTION_NONE, and an unparsable
		 * action keeps ACTION_NONE.
		 */
		public MessageAction(String composedQueueAction) {
			if (composedQueueAction == null)
				return;

			String[] parts = composedQueueAction.split(SEPARATOR);
			if (parts.length == 2) {
				messageId = parts[0];
				try {
					action = LegacyApiCompat.parseActionCode(parts[1]);
				} catch (NumberFormatException nfe) {
				}
			}
		}

		private String actionName() {
			return LegacyApiCompat.toActionString(action);
		}

		public int getAction() {
			return action;
		}

		public String getMessageId() {
			return messageId;
		}

		public long getTimestamp() {
			return timestamp;
		}

		public int hashCode() {
			return messageId.hashCode() + action;
		}

		public String toString() {
			return messageId + "_" + LegacyApiCompat.toActionString(action);
		}
	}
}
