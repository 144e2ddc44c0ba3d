/*
 * Tracks outstanding requests and turns failure events into typed error responses on a Guava
 * EventBus, which it subscribes to itself. Every ConfigurableEvent posted on the bus is stored by
 * request id in pendingRequests. When a failure notice (FailedRequestNotification, FailedEvent or
 * WebFailedEvent) arrives for a stored id, the original request is found, EventFactory builds a
 * response of the matching type, the response is posted back on the bus, and the entry is dropped.
 * A FlaggedEvent drops its entry without a response, and a DisconnectedEvent fails every stored
 * request with code -2.
 */
package com.renlenix.desktop.utils;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.EventFactory;
import com.renlenix.desktop.comms.base.EventWithRequest;
import com.renlenix.desktop.comms.base.FlaggedEvent;
import com.renlenix.desktop.comms.generated.events.FailedEvent;
import com.renlenix.desktop.comms.generated.events.InternalFailedEvent;
import com.renlenix.desktop.comms.generated.events.WebFailedEvent;
import com.renlenix.desktop.comms.protocol.ErrorCodes;
import com.renlenix.desktop.comms.v2API.generated.events.FailedRequestNotification;
import com.renlenix.desktop.statemachine.StateMachineEvents;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EventRouter {
	private com.google.common.eventbus.EventBus eventBus;
	private ConcurrentHashMap<Integer, ConfigurableEvent> pendingRequests = new ConcurrentHashMap<Integer, ConfigurableEvent>();
	private EventFactory parser;
	
	public static EventWithRequest buildResponse(BaseEvent request, int errorCode, String description, String detail1, String detail2, String detail3, String detail4, EventFactory parser) {
		if (request == null) {
			return null;
		}
		// The response class is chosen from the request's event type; if the factory has none for
		// that type, the method returns null and nothing is filled in.
		EventWithRequest response = parser.createEvent(request.getEventType());
		if (response != null) {
			response.setErrno(errorCode);
			response.setDescription(description);
			response.setRequestId(request.getRequestId());
			response.setFailedEventType(request.getEventType());
			response.setDetail1(detail1);
			response.setDetail2(detail2);
			response.setDetail3(detail3);
			response.setDetail4(detail4);
			// Only configurable requests are attached to the response, and they go into both the
			// plain and the configurable request field.
			if (request instanceof ConfigurableEvent) {
				response.setRequest((ConfigurableEvent)request);
				response.setConfigurableRequest((ConfigurableEvent)request);
			}
		}
		return response;
	}

	/**
	 * Rebuilds a typed response from an internal failure event, creating it from the failed event
	 * type and copying each field across, including the request the event already carries.
	 */
	public static EventWithRequest buildResponseFromEvent(InternalFailedEvent event, EventFactory eventFactory) {
		if (event == null) {
			return null;
		}
		EventWithRequest response = eventFactory.createEvent(event.getFailedEventType());
		if (response != null) {
			response.setErrno(event.getErrno());
			response.setDescription(event.getDescription());
			response.setRequestId(event.getRequestId());
			response.setFailedEventType(event.getFailedEventType());
			response.setDetail1(event.getDetail1());
			response.setDetail2(event.getDetail2());
			response.setDetail3(event.getDetail3());
			response.setDetail4(event.getDetail4());
			response.setRequest(event.getRequest());
		}
		return response;
	}
	
	public EventRouter(com.google.common.eventbus.EventBus eventBus, EventFactory parser) {
		this.eventBus = eventBus;
		eventBus.register(this);
		this.parser = parser;
	}

	@com.google.common.eventbus.Subscribe
	public void onStateMachineStopped(StateMachineEvents.DisconnectedEvent event) {
		Iterator<Map.Entry<Integer, ConfigurableEvent>> iterator = pendingRequests.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<Integer, ConfigurableEvent> entry = iterator.next();
			// Every pending request receives the same code, -2, with the description ErrorCodes
			// gives for it.
			EventWithRequest response = buildErrorResponse(entry.getValue(), -2, ErrorCodes.describeError(-2), parser);
			if (response != null) {
				eventBus.post(response);
			}
			// The entry is removed even when no response could be built, so after a disconnect the
			// map is empty.
			iterator.remove();
		}
	}
	
	@com.google.common.eventbus.Subscribe
	public void onV2Response(FailedRequestNotification response) {
		// Failures whose request id was never registered, or was already answered, are ignored.
		ConfigurableEvent request = pendingRequests.get(response.getRequestId());
		if (request != null) {
			// The raw error number is converted by ErrorCodes.parseErrorCode, and the four params
			// become the response's four details.
			EventWithRequest eventResponse = buildResponse(request, ErrorCodes.parseErrorCode(response.getErrnun()), response.getDescription(), 
					response.getParam1(), response.getParam2(), response.getParam3(), response.getParam4(), parser);
			if (eventResponse != null) {
				eventBus.post(eventResponse);
			}
			pendingRequests.remove(response.getRequestId());
		}
	}
	
	@com.google.common.eventbus.Subscribe
	public void onResponse(FailedEvent failed) {
		ConfigurableEvent request = pendingRequests.get(failed.getRequestId());
		if (request != null) {
			EventWithRequest response = buildResponse(request, ErrorCodes.parseErrorCode(failed.getErrorNumber()), failed.getDescription(), 
					failed.getParam1(), failed.getParam2(), failed.getParam3(), failed.getParam4(), parser);
			if (response != null) {
				eventBus.post(response);
			}
			pendingRequests.remove(failed.getRequestId());
		}
	}
	
	@com.google.common.eventbus.Subscribe
	public void onPdResponse(WebFailedEvent failedEvent) {
		ConfigurableEvent request = pendingRequests.get(failedEvent.getRequestId());
		if (request != null) {
			// Web failures carry only a code and a description, so the details are left null.
			EventWithRequest response = buildErrorResponse(request, ErrorCodes.parseErrorCode(failedEvent.getErrno()), failedEvent.getDescription(), parser);
			if (response != null) {
				eventBus.post(response);
			}
			pendingRequests.remove(failedEvent.getRequestId());
		}
	}
	
	public static EventWithRequest buildErrorResponse(BaseEvent request, int errorCode, String description, EventFactory parser) {
		return buildResponse(request, errorCode, description, null, null, null, null, parser);
	}

	public ConfigurableEvent getPendingRequest(int requestId) {
		return pendingRequests.get(requestId);
	}
	
	@com.google.common.eventbus.Subscribe
	public void registerRequest(ConfigurableEvent event) {
		// A second request with the same id replaces the first.
		pendingRequests.put(event.getRequestId(), event);
	}

	
	@com.google.common.eventbus.Subscribe
	public void unregisterRequest(FlaggedEvent response) {
		// A flagged response ends tracking of its request without anything being posted.
		pendingRequests.remove(response.getRequestId());
	}

}
