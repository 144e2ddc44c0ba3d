/*
 * Extends the base HTTP client with two behaviours for the REST requests: turning a failure into a
 * typed error event for that request, and following server redirects. When a recognised redirect
 * response arrives, retryAfterRedirect stores its routing data in the shared ServerEndpoint,
 * pauses, and sends the original request again. From then on getBaseUrl takes its URL from that
 * endpoint instead of the superclass. Because one endpoint serves all requests, a redirect
 * received for any one request changes the server used by every later request until
 * setRedirectData replaces it or clears it with null.
 */
package com.renlenix.desktop.restapi;

import app.messages.Datacenter;
import app.messages.DatacenterRouting;
import app.messages.ErrorResponse;

import com.google.common.eventbus.EventBus;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.EventFactory;
import com.renlenix.desktop.comms.v2API.HostConfigFactory;
import com.renlenix.desktop.comms.v2API.generated.events.RESTBanUserFromGroupErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTBanUserFromGroupRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTCommentMessageErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTCommentMessageRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTContactRequestErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTContactRequestRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTCreateGroupErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTCreateGroupRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTGetActivitySinceErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTGetActivitySinceRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTGetMessageAuditErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTGetMessageAuditRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTGetS3CredentialsErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTGetS3CredentialsRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTGetUserLocationsRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTInviteUserToGroupErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTInviteUserToGroupRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTJoinGroupErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTJoinGroupRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTListGroupAdminsErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTListGroupAdminsRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTListGroupMembersErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTListGroupMembersRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTPingUserErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTPingUserRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTRegisterAttachmentErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTRegisterAttachmentRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTSearchProfilesErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTSearchProfilesRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTSendHTMLMessageErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTSendHTMLMessageRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTSendTextMessageErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTSendTextMessageRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTSetLicenseLocationRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTSetTrackerLocationsRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTUpdateLocationRedirectDefaultR;
import com.renlenix.desktop.http.HttpClientApi;
import com.renlenix.desktop.http.HttpClientImpl;

public class RestHttpClient extends HttpClientImpl {
	/**
	 * One endpoint per client, held for the client's lifetime; its redirect data starts as null,
	 * so getBaseUrl uses the superclass URL until a redirect or setter fills it.
	 */
	private ServerEndpoint serverEndpoint = new ServerEndpoint();

	/**
	 * The event bus goes to the superclass; the eventBus used in retryAfterRedirect is that
	 * inherited field.
	 */
	public RestHttpClient(EventBus eventBus) {
		super(eventBus);
	}

	/**
	 * Maps the failed request's event type id to a typed error event; the four location requests
	 * have no case here, so they, like any unknown type, get null. Each built event copies the
	 * request id and keeps the request itself, so the error can be matched back to its request.
	 */
	public static BaseEvent createErrorEvent(BaseEvent requestEvent, int errorCode, String errorDescription) {
		// Stays null when no case matches, which resolveError reads as "not handled here".
		BaseEvent errorEvent = null;
		// keyed by the event type id of the failed request
		switch (requestEvent.getEventType()) {
			case 536871195: {
				RESTCreateGroupErrorDefaultR evt = new RESTCreateGroupErrorDefaultR();
				// The third ErrorResponse argument is always null in this method, since errorData
				// is not passed in.
				evt.setData(new ErrorResponse(errorCode, errorDescription, null));
				evt.setRequestId(requestEvent.getRequestId());
				evt.setRequest(requestEvent);
				errorEvent = evt;
				break;
			}
			// This case and those after it have no braces and so share one switch scope, which is
			// why each local variable needs its own name (evt1, evt2, and so on).
			case 536871222:
				RESTRegisterAttachmentErrorDefaultR evt1 = new RESTRegisterAttachmentErrorDefaultR();
				evt1.setData(new ErrorResponse(errorCode, errorDescription, null));
				evt1.setRequestId(requestEvent.getRequestId());
				evt1.setRequest(requestEvent);
				errorEvent = evt1;
				break;
			case 536871189:
				RESTCommentMessageErrorDefaultR evt2 = new RESTCommentMessageErrorDefaultR();
				evt2.setData(new ErrorResponse(errorCode, errorDescription, null));
				evt2.setRequestId(requestEvent.getRequestId());
				evt2.setRequest(requestEvent);
				errorEvent = evt2;
				break;
			case 536871225:
				RESTSearchProfilesErrorDefaultR evt3 = new RESTSearchProfilesErrorDefaultR();
				evt3.setData(new ErrorResponse(errorCode, errorDescription, null));
				evt3.setRequestId(requestEvent.getRequestId());
				evt3.setRequest(requestEvent);
				errorEvent = evt3;
				break;
			case 536871213:
				RESTListGroupAdminsErrorDefaultR evt4 = new RESTListGroupAdminsErrorDefaultR();
				evt4.setData(new ErrorResponse(errorCode, errorDescription, null));
				evt4.setRequestId(requestEvent.getRequestId());
				evt4.setRequest(requestEvent);
				errorEvent = evt4;
				break;
			case 536871216:
				RESTListGroupMembersErrorDefaultR evt5 = new RESTListGroupMembersErrorDefaultR();
				evt5.setData(new ErrorResponse(errorCode, errorDescription, null));
				evt5.setRequestId(requestEvent.getRequestId());
				evt5.setRequest(requestEvent);
				errorEvent = evt5;
				break;
			case 536871198:
				RESTGetActivitySinceErrorDefaultR evt6 = new RESTGetActivitySinceErrorDefaultR();
				evt6.setData(new ErrorResponse(errorCode, errorDescription, null));
				evt6.setRequestId(requestEvent.getRequestId());
				evt6.setRequest(requestEvent);
				errorEvent = evt6;
				break;
			case 536871201:
				RESTGetMessageAuditErrorDefaultR evt7 = new RESTGetMessageAuditErrorDefaultR();
				evt7.setData(new ErrorResponse(errorCode, errorDescription, null));
				evt7.setRequestId(requestEvent.getRequestId());
				evt7.setRequest(requestEvent);
				errorEvent = evt7;
				break;
			case 536871204:
				RESTGetS3CredentialsErrorDefaultR evt8 = new RESTGetS3CredentialsErrorDefaultR();
				evt8.setData(new ErrorResponse(errorCode, errorDescription, null));
				evt8.setRequestId(requestEvent.getRequestId());
				evt8.setRequest(requestEvent);
				errorEvent = evt8;
				break;
			case 536871210:
				RESTJoinGroupErrorDefaultR evt9 = new RESTJoinGroupErrorDefaultR();
				evt9.setData(new ErrorResponse(errorCode, errorDescription, null));
				evt9.setRequestId(requestEvent.getRequestId());
				evt9.setRequest(requestEvent);
				errorEvent = evt9;
				break;
			case 536871207:
				RESTInviteUserToGroupErrorDefaultR evt10 = new RESTInviteUserToGroupErrorDefaultR();
				evt10.setData(new ErrorResponse(errorCode, errorDescription, null));
				evt10.setRequestId(requestEvent.getRequestId());
				evt10.setRequest(requestEvent);
				errorEvent = evt10;
				break;
			case 536871228:
				RESTSendHTMLMessageErrorDefaultR evt11 = new RESTSendHTMLMessageErrorDefaultR();
				evt11.setData(new ErrorResponse(errorCode, errorDescription, null));
				evt11.setRequestId(requestEvent.getRequestId());
				evt11.setRequest(requestEvent);
				errorEvent = evt11;
				break;
			case 536871183:
				RESTSendTextMessageErrorDefaultR evt12 = new RESTSendTextMessageErrorDefaultR();
				evt12.setData(new ErrorResponse(errorCode, errorDescription, null));
				evt12.setRequestId(requestEvent.getRequestId());
				evt12.setRequest(requestEvent);
				errorEvent = evt12;
				break;
			case 536871192:
				RESTContactRequestErrorDefaultR evt13 = new RESTContactRequestErrorDefaultR();
				evt13.setData(new ErrorResponse(errorCode, errorDescription, null));
				evt13.setRequestId(requestEvent.getRequestId());
				evt13.setRequest(requestEvent);
				errorEvent = evt13;
				break;
			case 536871219:
				RESTPingUserErrorDefaultR evt14 = new RESTPingUserErrorDefaultR();
				evt14.setData(new ErrorResponse(errorCode, errorDescription, null));
				evt14.setRequestId(requestEvent.getRequestId());
				evt14.setRequest(requestEvent);
				errorEvent = evt14;
				break;
			case 536871186:
				RESTBanUserFromGroupErrorDefaultR evt15 = new RESTBanUserFromGroupErrorDefaultR();
				evt15.setData(new ErrorResponse(errorCode, errorDescription, null));
				evt15.setRequestId(requestEvent.getRequestId());
				evt15.setRequest(requestEvent);
				errorEvent = evt15;
				break;
			// Unknown types leave errorEvent null.
			default: {
				break;
			}

		}
		return errorEvent;
	}

	/**
	 * When redirect data is set, the request argument is ignored and the endpoint picks a random
	 * reachable node on each call. That call can block until some node answers, so consecutive
	 * requests may go to different nodes.
	 */
	@Override
	protected String getBaseUrl(BaseEvent request) {
		if (serverEndpoint.hasRedirectData()) {
			return serverEndpoint.getServerUrl();
		} else
			return super.getBaseUrl(request);
	}

	/**
	 * Known request types get the typed event, which carries only the code and description;
	 * errorData, level, method, url and eventFactory are used only on the superclass path.
	 */
	@Override
	protected BaseEvent resolveError(BaseEvent request, int errorCode, String errorDescription, String errorData, String level, String method, String url, EventFactory eventFactory) {
		BaseEvent evt = createErrorEvent(request, errorCode, errorDescription);
		if (evt == null) {
			return super.resolveError(request, errorCode, errorDescription, errorData, level, method, url, eventFactory);
		} else {
			return evt;
		}
	}

	/**
	 * Twenty redirect types are handled here, four more than createErrorEvent covers, because the
	 * location requests are included. A recognised redirect stores its routing data and resends
	 * the request; any other event is published and returned with no retry.
	 */
	@Override
	protected BaseEvent retryAfterRedirect(BaseEvent event, HttpClientApi.ProgressListener progressListener) {
		// keyed by the event type id of the redirect response
		switch (event.getEventType()) {
			case 536936733: {
				// The cast relies on the type id matching this class; if it did not, it would
				// throw ClassCastException.
				RESTCreateGroupRedirectDefaultR ev = (RESTCreateGroupRedirectDefaultR) event;
				// This replaces the shared routing for all later requests, not only for this
				// retry.
				setRedirectData(ev.getData());
				break;
			}
			case 536936760: {
				RESTRegisterAttachmentRedirectDefaultR ev = (RESTRegisterAttachmentRedirectDefaultR) event;
				setRedirectData(ev.getData());
				break;
			}
			case 536936727: {
				RESTCommentMessageRedirectDefaultR ev = (RESTCommentMessageRedirectDefaultR) event;
				setRedirectData(ev.getData());
				break;
			}
			case 536936763: {
				RESTSearchProfilesRedirectDefaultR ev = (RESTSearchProfilesRedirectDefaultR) event;
				setRedirectData(ev.getData());
				break;
			}
			case 536936751: {
				RESTListGroupAdminsRedirectDefaultR ev = (RESTListGroupAdminsRedirectDefaultR) event;
				setRedirectData(ev.getData());
				break;
			}
			case 536936754: {
				RESTListGroupMembersRedirectDefaultR ev = (RESTListGroupMembersRedirectDefaultR) event;
				setRedirectData(ev.getData());
				break;
			}
			case 536936736: {
				RESTGetActivitySinceRedirectDefaultR ev = (RESTGetActivitySinceRedirectDefaultR) event;
				setRedirectData(ev.getData());
				break;
			}
			case 536936739: {
				RESTGetMessageAuditRedirectDefaultR ev = (RESTGetMessageAuditRedirectDefaultR) event;
				setRedirectData(ev.getData());
				break;
			}
			case 536936742: {
				RESTGetS3CredentialsRedirectDefaultR ev = (RESTGetS3CredentialsRedirectDefaultR) event;
				setRedirectData(ev.getData());
				break;
			}
			case 536936748: {
				RESTJoinGroupRedirectDefaultR ev = (RESTJoinGroupRedirectDefaultR) event;
				setRedirectData(ev.getData());
				break;
			}
			case 536936745: {
				RESTInviteUserToGroupRedirectDefaultR ev = (RESTInviteUserToGroupRedirectDefaultR) event;
				setRedirectData(ev.getData());
				break;
			}
			case 536936766: {
				RESTSendHTMLMessageRedirectDefaultR ev = (RESTSendHTMLMessageRedirectDefaultR) event;
				setRedirectData(ev.getData());
				break;
			}
			case 536936721: {
				RESTSendTextMessageRedirectDefaultR ev = (RESTSendTextMessageRedirectDefaultR) event;
				setRedirectData(ev.getData());
				break;
			}
			case 536936730: {
				RESTContactRequestRedirectDefaultR ev = (RESTContactRequestRedirectDefaultR) event;
				setRedirectData(ev.getData());
				break;
			}
			case 536936757: {
				RESTPingUserRedirectDefaultR ev = (RESTPingUserRedirectDefaultR) event;
				setRedirectData(ev.getData());
				break;
			}
			case 536936724: {
				RESTBanUserFromGroupRedirectDefaultR ev = (RESTBanUserFromGroupRedirectDefaultR) event;
				setRedirectData(ev.getData());
				break;
			}
			case 536936835: {
				RESTUpdateLocationRedirectDefaultR ev = (RESTUpdateLocationRedirectDefaultR) event;
				setRedirectData(ev.getData());
				break;
			}
			case 536936826: {
				RESTGetUserLocationsRedirectDefaultR ev = (RESTGetUserLocationsRedirectDefaultR) event;
				setRedirectData(ev.getData());
				break;
			}
			case 536936832: {
				RESTSetTrackerLocationsRedirectDefaultR ev = (RESTSetTrackerLocationsRedirectDefaultR) event;
				setRedirectData(ev.getData());
				break;
			}
			case 536936829: {
				RESTSetLicenseLocationRedirectDefaultR ev = (RESTSetLicenseLocationRedirectDefaultR) event;
				setRedirectData(ev.getData());
				break;
			}
			// Unrecognised redirect events are published on the event bus for subscribers and
			// returned as they are.
			default: {
				eventBus.post(event);
				return event;
			}
		}

		// This blocks the calling thread. An interrupt is printed, the thread's interrupt flag is
		// set again, and the redirect event is returned without a retry.
		try {
			Thread.sleep(1000); // short pause before resending to the redirected server
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
			return event;
		}

		// The original request is taken from the redirect event, and the same progress listener is
		// passed on, so the resend reports to the caller's listener.
		return executeRequest(event.getRequest(), progressListener);
	}

	/**
	 * Returns the endpoint's current routing object, or null when no redirect is set.
	 */
	public DatacenterRouting getRedirectData() {
		return serverEndpoint.getRedirectData();
	}

	/**
	 * wraps the given nodes in a redirect config and applies it
	 *
	 * @param nodes config with nodes
	 */
	public void setRedirectFromNodes(Datacenter nodes) {
		// Uses the same wrapping helper as the endpoint's file and resource loaders, so all three
		// ways of setting nodes produce the same kind of routing object.
		DatacenterRouting config = HostConfigFactory.wrapInConfig(nodes);
		setRedirectData(config);
	}

	/**
	 * Passing null clears the redirect, and getBaseUrl then falls back to the superclass URL.
	 */
	public void setRedirectData(DatacenterRouting redirectData) {
		this.serverEndpoint.setRedirectData(redirectData);
	}
}
