/*
 * Runs a table of StateHandler objects keyed by state id: each event goes to the handler of the
 * current state, and the id that handler returns becomes the new state, with -1 ending all
 * transitions. The runOnOwnThread flag picks the mode: synchronous callers use processEvent, while
 * in own-thread mode start3 launches a QueueWorker thread that queueEvent feeds and stop
 * interrupts. applyEvent and getState synchronize on the machine, so no read overlaps a
 * transition.
 */
package com.renlenix.desktop.statemachine;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.utils.QueueWorker;

import java.util.ArrayList;
import java.util.HashMap;

public class StateMachine {
	private class QueueThread extends QueueWorker<BaseEvent> {

		@Override
		public void handleEvent(BaseEvent event) {
			applyEvent(event);
		}
		
		public QueueThread() {
			super("StateMachineQueueProcessingThread");
		}
	}
	
	private QueueThread processingThread;
	protected HashMap<Integer, StateHandler> states = new HashMap<Integer, StateHandler>();
	protected int currentState;
	private boolean runOnOwnThread;

	public StateMachine(ArrayList<StateHandler> stateHandlers, int initialState, boolean runOnOwnThread) {
		for (StateHandler handler : stateHandlers) {
			// A later handler with the same state id replaces the earlier one.
			states.put(handler.getStateId(), handler);
		}
		this.currentState = initialState;
		this.runOnOwnThread = runOnOwnThread;
	}
	
	private synchronized int applyEvent(BaseEvent event) {
		// -1 means no further transitions
		if (currentState != -1) {
			// Every id a handler returns, other than -1, needs an entry in states, since the next
			// event looks its handler up here.
			currentState = states.get(currentState).handleEvent(event);
		}
		return currentState;
	}
	
	public int processEvent(BaseEvent event) {
		if (runOnOwnThread) {
			throw new UnsupportedOperationException("Call to processEvent not permitted in own thread mode");
		}
		return applyEvent(event);
	}
	
	public void queueEvent(BaseEvent event) {
		if (!runOnOwnThread) {
			throw new UnsupportedOperationException("Call to queue permitted only in own thread mode");
		}
		// Needs start3 to have run first, as processingThread is null before it and again after
		// stop.
		processingThread.enqueue(event);
	}
	
	public void start3() {
		if (!runOnOwnThread) {
			throw new UnsupportedOperationException("Call to start permitted only in own thread mode");
		}
		if (processingThread != null && processingThread.isAlive()) {
			throw new UnsupportedOperationException("State machine is already started");
		}
		// A new worker is built on each start, so start3 after stop works; currentState carries
		// over rather than returning to the initial state.
		processingThread = new QueueThread();
		processingThread.start();
	}
	
	public void stop() {
		if (!runOnOwnThread) {
			throw new UnsupportedOperationException("Call to stop permitted only in own thread mode");
		}
		processingThread.interrupt();
		processingThread = null;
	}
	
	public synchronized int getState() {
		return currentState;
	}
	
}
