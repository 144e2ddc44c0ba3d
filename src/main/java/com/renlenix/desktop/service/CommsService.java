/*
 * Client-side facade over a connection to a messaging backend. It wires login, transport, upload,
 * download and receipt components around one private Guava EventBus. Outgoing events are numbered,
 * then sent over HTTP or through the login state machine. If attachments must be uploaded first,
 * the event waits in the upload queue and is dispatched again when the upload completes. Results
 * and errors are posted to the private bus, and EventRelay copies the relevant types onto the
 * public bus that outside listeners register with.
 */
package com.renlenix.desktop.service;

import app.messages.DatacenterRouting;

import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.BasicEvent;
import com.renlenix.desktop.comms.base.ClientEvent;
import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.EventFactory;
import com.renlenix.desktop.comms.base.EventWithRequest;
import com.renlenix.desktop.comms.base.FlaggedEvent;
import com.renlenix.desktop.comms.base.SerializableModel;
import com.renlenix.desktop.comms.buffers.JsonBuffer;
import com.renlenix.desktop.comms.generated.events.DownloadAttachmentRequest;
import com.renlenix.desktop.comms.generated.events.DownloadAttachmentResponse;
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord;
import com.renlenix.desktop.comms.generated.structs.CredentialUrl;
import com.renlenix.desktop.comms.protocol.AesGcmMessageCipher.Credentials2;
import com.renlenix.desktop.comms.protocol.AttachmentDownloader;
import com.renlenix.desktop.comms.protocol.AttachmentUploader;
import com.renlenix.desktop.comms.protocol.ConnectionManager;
import com.renlenix.desktop.comms.protocol.ErrorCodes;
import com.renlenix.desktop.comms.protocol.HostEndpoint;
import com.renlenix.desktop.comms.protocol.KeepaliveMonitor;
import com.renlenix.desktop.comms.protocol.MessageActionReporter;
import com.renlenix.desktop.comms.protocol.S3AttachmentUploader;
import com.renlenix.desktop.comms.protocol.ServerConfig;
import com.renlenix.desktop.comms.v2API.generated.api.ApiEventFactory;
import com.renlenix.desktop.comms.v2API.generated.api.GeneratedApiClient;
import com.renlenix.desktop.comms.v2API.generated.events.CommentMessageEvent;
import com.renlenix.desktop.comms.v2API.generated.events.SendMessage;
import com.renlenix.desktop.http.HttpClient2;
import com.renlenix.desktop.http.HttpClientImpl;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.desktop.statemachine.StateMachine;
import com.renlenix.desktop.statemachine.LoginStateMachine2;
import com.renlenix.desktop.statemachine.ServerSession;
import com.renlenix.desktop.statemachine.StateMachineEvents;
import com.renlenix.desktop.statemachine.StateMachineEvents.ConnectEvent;
import com.renlenix.desktop.statemachine.StateMachineEvents.LogOutEvent;
import com.renlenix.desktop.statemachine.StateMachineEvents.LoggedInEvent;
import com.renlenix.desktop.statemachine.StateMachineEvents.UploadAttachmentsListEvent;
import com.renlenix.desktop.statemachine.StateMachineEvents.UploadAttachmentsListResponseEvent;
import com.renlenix.desktop.utils.EventRouter;
import com.renlenix.desktop.utils.Logger2;
import com.renlenix.desktop.utils.HttpHelper.AuthDelegate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CommsService extends GeneratedApiClient implements AttachmentUploader.UploadListener, AttachmentDownloader.DownloadListener, BackendService
{
	public static final String DESKTOP_IM_TYPE = "DESKTOP_IM";
	public static final String DESKTOP_ID_TYPE = "DESKTOP_ID";
	public static final String IPHONE_SB_TYPE = "IPHONE_SB";
	public static final String IPHONE_IM_TYPE = "IPHONE_IM";
	public static final String IPHONE_ID_TYPE = "IPHONE_ID";
	public static final String ANDROID_SB_TYPE = "ANDROID_SB";
	public static final String ANDROID_IM_TYPE = "ANDROID_IM";
	public static final String ANDROID_ID_TYPE = "ANDROID_ID";
	public static final String IPHONE_MZ_TYPE = "IPHONE_MZ";
	public static final String ANDROID_MZ_TYPE = "ANDROID_MZ";
	public static final String BACK_TYPE = "BACK";

	private EventFactory apiTransport;
	private ConnectionManager protocolDispatcher;
	private Logger2 logger5;
	private KeepaliveMonitor protocolHandler;
	private EventBus bus;
	private AttachmentUploader messageSender;
	private AttachmentDownloader downloadClient;
	private MessageActionReporter receiptSender;
	private HttpClient2 httpClient;
	private EventBus publicBus;
	/**
	 * Read when a ConnectEvent is built in loginWithDetails, so a change only affects logins
	 * started afterwards.
	 */
	private boolean manageTokens=true;
	private ServerSession stateMachine;
	private EventRelay eventRelay;
	private LogSubscriber logSubscriber;
	/**
	 * Shared by every instance; as a static int it starts at 0, so the first id handed out is 0.
	 */
	private static int requestCounter;

	public CommsService()
	{
		// Uses a fresh public bus and no proxy-auth or media delegate.
		this(new EventBus(), null, null);
	}
	
	public CommsService(EventBus publicEventBus, AuthDelegate proxyAuthDelegate, MediaDelegate mediaDelegate){
		bus = new EventBus();
		apiTransport = new ApiEventFactory();
		// The router shares the private bus, so errors it produces reach the same subscribers as
		// normal results.
		EventRouter errorFactory = new EventRouter(bus, apiTransport);
		protocolDispatcher = new  ConnectionManager(bus, errorFactory);
		protocolHandler = new KeepaliveMonitor(protocolDispatcher);
		httpClient = new HttpClientImpl(bus);
		logSubscriber = new LogSubscriber();
		messageSender =  new S3AttachmentUploader(httpClient, this, bus, this);
		downloadClient = new AttachmentDownloader(bus, this);
		receiptSender = new MessageActionReporter(bus);
		logger5 = Logger2.forClass(CommsService.class);
		publicBus = publicEventBus;
		eventRelay = new EventRelay(publicBus);
		stateMachine = new LoginStateMachine2(protocolDispatcher, bus, protocolHandler, this);
		// The keepalive monitor and the state machine each need the other, so the link is set only
		// after both exist.
		protocolHandler.setStateMachine(stateMachine);
		
		// Also hooks the global ServerConfig state machine to this instance's private bus; dispose
		// undoes this with unregisterEventBus.
		ServerConfig.getStateMachine().register(bus);
		
		bus.register(eventRelay);
		bus.register(logSubscriber);
		bus.register(protocolHandler);
		// Registering this makes the @Subscribe method onLoggedIn receive LoggedInEvent from the
		// private bus.
		bus.register(this);
		
		httpClient.setProxyAuthDelegate(proxyAuthDelegate);
		downloadClient.setProxyAuthDelegate(proxyAuthDelegate);
		
		messageSender.setMediaDelegate(mediaDelegate);
		// The uploader is started only after its media delegate is set.
		messageSender.start();
	}

	public static int nextRequestId(){
		// Locking on the class object makes ids unique across all instances: concurrent callers
		// get 0, 1, 2... in turn, each seeing the value before the increment.
		synchronized (CommsService.class) {
	        int requestId = requestCounter;
	        requestCounter += 1;
			return requestId;
		}
	}

	/**
	 * The state of the shared service's login state machine (StateMachine ids, 0 idle, 6 ready);
	 * 0 while the shared service is not a CommsService.
	 */
	public static int getStatus() {
		BackendService current = LegacyApiBridge.getService();
		if (current instanceof CommsService && ((CommsService) current).stateMachine instanceof StateMachine) {
			return ((StateMachine) ((CommsService) current).stateMachine).getState();
		}
		return 0;
	}

	@Override
	public void logout()
	{
		logger5.info("logout");
		// The state machine acts on the LogOutEvent through the private bus; this call does not
		// wait for it.
		bus.post(new LogOutEvent());
	}
	

	@Override
	public synchronized void reconnect(int secondsDisconnected)
	{
		logger5.info("reconnect");
		// Nothing happens if the dispatcher is not running, so a reconnect cannot start a
		// connection that was never started.
		if(protocolDispatcher.isRunning()) {
			protocolDispatcher.stop();
			if (secondsDisconnected > 0) {
				// Delayed reconnect, including the local hosts when they are configured
				final Timer timer = new Timer(true);
				// The Timer uses a daemon thread and cancels itself after its one run, so no
				// thread outlives the task. With secondsDisconnected 5, the restart runs after
				// 5000 ms.
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						timer.cancel();
						if (ServerConfig.hasLocalServerHosts()) {
							protocolDispatcher.startImmediately(new List[] { ServerConfig.getServerHosts(), ServerConfig.getServerPorts(), ServerConfig.getLocalServerHosts(), ServerConfig.getLocalServerPorts() });
						} else {
							protocolDispatcher.startImmediately(new List[] { ServerConfig.getServerHosts(), ServerConfig.getServerPorts() });
						}
					}
				}, secondsDisconnected*1000);
			} else {
				// The immediate path passes only the main server hosts and ports, even when local
				// hosts are configured.
				protocolDispatcher.startImmediately(new List[] { ServerConfig.getServerHosts(), ServerConfig.getServerPorts() });
			}
		} 
	}
	

	@Override
	public String getSessionId()
	{
		// Returns the state machine's last-error value, the same value getApiKey returns.
		return stateMachine.getLastError();
	}

	@Override
	public List<HostEndpoint> getPendingRequests()
	{
		// Returns the dispatcher's host list.
		return protocolDispatcher.getHosts();
	}


	@Override
	public long uploadAttachments(final List<AttachmentRecord> attachments)
	{
		logger5.info("uploadAttachments");
		UploadAttachmentsListEvent uploadAttachmentsEvent=new UploadAttachmentsListEvent(attachments);

		return uploadAttachmentsRequest(uploadAttachmentsEvent);
	}


	@Override
	public void register(Object listener)
	{
		logger5.info("register "+listener.getClass());
		publicBus.register(listener);	
	}


	@Override
	public long uploadAttachmentsRequest(UploadAttachmentsListEvent uploadAttachmentsEvent)
	{
		logger5.info("uploadAttachments");


		// -1 means no id yet; an id the caller already set is kept.
		if(uploadAttachmentsEvent.getRequestId()==-1) {
			uploadAttachmentsEvent.setRequestId(nextRequestId());
		}

		uploadAttachmentsEvent.setSessionId(stateMachine.getSessionId());
		
		// Upload runs asynchronously: the id is returned at once, and the result comes later
		// through onUploadComplete or onUploadFailed carrying the same id.
		messageSender.enqueue(uploadAttachmentsEvent);
		return uploadAttachmentsEvent.getRequestId();
	}

	@Override
	public synchronized void reconnectNow(){
		// Zero seconds takes the immediate, main-hosts-only restart branch of reconnect.
		reconnect(0);
	}

	@Override
	public long sendEvent(ConfigurableEvent event, OkCallback completionOk, ErrorCallback completionError){
		// The callbacks are not passed on; the result is the same as the single-argument form.
		return sendEvent(event);
	}

	@Override
	public long sendEvent(ConfigurableEvent event)
	{
		List<AttachmentRecord> attachments=new ArrayList<AttachmentRecord>();

		try
		{
			// The "attachments" user-info entry is expected to be an ArrayList of JSON strings,
			// each parsed into an AttachmentRecord.
			if(event.getUserInfoValue("attachments")!=null && event.getUserInfoValue("attachments") instanceof ArrayList) {
				for (String attachmentString : (ArrayList<String>) event.getUserInfoValue("attachments")) {
					try
					{
						attachments.add(new AttachmentRecord(new JsonBuffer(attachmentString)));
					}
					catch (Exception e1)
					{
						// A string that fails to parse is skipped, and the remaining ones are
						// still tried.
						e1.printStackTrace();
					}
				}
			}
		}
		catch(ClassCastException e)
		{
			// A non-string element ends the loop here, and records parsed before it are still
			// dispatched.
			e.printStackTrace();
		}


		return dispatchEvent(event, attachments);
	}
	
	/**
	 * Also re-entered from onUploadComplete with the uploaded records, so an event that waited for
	 * uploads passes through here twice under the same request id.
	 */
	protected long dispatchEvent(ConfigurableEvent event, List<AttachmentRecord> attachments)
	{
		boolean uploadingAttachments = false;

		if(event.getRequestId()==-1) {
			event.setRequestId(nextRequestId());
		}
		// HTTP events skip the readiness check and attachment handling; the state machine's stored
		// key is copied in only when the event has none.
		if(event.isPhpEvent()){
			if(stateMachine.getLastError()!=null && event.getApiKey()==null) {
				event.setApiKey(stateMachine.getLastError());
			}
			httpClient.send(event);
		} else {
			if (stateMachine.isReady()) {
				if (attachments != null && attachments.size() > 0) {
					// The records are attached to the event under "attachmentsObjects" before it
					// is sent or queued.
					event.setUserInfoValue("attachmentsObjects", attachments);
					ArrayList<String> attachmentsKeys = new ArrayList<String>();

					boolean attachmentsSent = true;

					for (AttachmentRecord att : attachments) {
						// The scan stops at the first record whose sent flag is 0. For example,
						// with flags 1,0,1 only the first id is collected, and the event goes to
						// upload instead.
						if (att.getAttachmentSent() == 0) {
							attachmentsSent = false;
							break;
						}
						attachmentsKeys.add(att.getAttachmentId());
					}


					// Attachments still to upload: the event is sent once the upload completes
					if (!attachmentsSent) {
						uploadingAttachments = true;
						UploadAttachmentsListEvent uploadAttachmentsEvent = new UploadAttachmentsListEvent(attachments);

						uploadAttachmentsEvent.setParentEvent(event);

						// The event is not sent now, and its request id is still returned below;
						// onUploadComplete dispatches it once the uploader reports success.
						messageSender.enqueue(uploadAttachmentsEvent);
					} else {

						// Only events whose type code matches these two values get the collected
						// ids; they are cast to SendMessage and CommentMessageEvent respectively.
						// Other event types carry the records only in user info.
						if (event.getEventType() == 536870933) {
							((SendMessage) event).setAttachments(attachmentsKeys);
						} else if (event.getEventType() == 536870950) {
							((CommentMessageEvent) event).setAttachments(attachmentsKeys);
						}

					}
				}
				// Checked only when no upload was queued. If the state machine refuses the
				// command, the caller gets -1 and an error event with code -1 goes onto the
				// private bus, from where EventRelay forwards it.
				if (!uploadingAttachments && !stateMachine.sendCommand(event)) {
					logger5.info("Event " + (event.getEventName()) + " not sent (not ready)");
					EventWithRequest errorEvent = EventRouter.buildErrorResponse(event, -1, ErrorCodes.describeError(-1), apiTransport);
					if (errorEvent != null) {
						bus.post(errorEvent);
					}
					return -1;
				}
			} else {
				logger5.info("Event " + (event.getEventName()) + " not sent (not ready)");
				EventWithRequest errorEvent = EventRouter.buildErrorResponse(event, -1, ErrorCodes.describeError(-1), apiTransport);
				if (errorEvent != null) {
					bus.post(errorEvent);
				}
				return -1;
			}
		}
		// Returned for HTTP events, sent events and events waiting on uploads alike.
		return event.getRequestId();
	}

	@Override
	public void onUploadComplete(UploadAttachmentsListEvent request, List<AttachmentRecord> attachments)
	{
		logger5.info("Sent ok "+attachments+" for event "+request.getEventName()+" with request id "+request.getRequestId());
		if(request.getParentEvent()!=null) {
			logger5.info("Event has parent event: "+request.getParentEvent().getEventName());
			// The parent is dispatched again with the records returned by the uploader; no
			// response event is posted for the upload itself.
			dispatchEvent(request.getParentEvent(), attachments);
		}
		else {
			BaseEvent responseEvent=new UploadAttachmentsListResponseEvent(attachments);
			responseEvent.setRequestId(request.getRequestId());
			// A standalone upload is answered with a response event carrying the upload request's
			// id, so callers of uploadAttachments can match it.
			bus.post(responseEvent);
		}
	}
	
	@Override
	public void onUploadFailed(UploadAttachmentsListEvent request, int errorCode){
		logger5.info("Failed to send attachments for event " + request.getEventName()+", error: "+errorCode);


		// Codes other than -1 and -2 are collapsed into -5; for example an uploader code of 3 is
		// reported as -5.
		if(errorCode!=-1 && errorCode!=-2) {
			errorCode = -5;
		}
		int requestId=-1;
		int eventType=-1;
		ConfigurableEvent parentEvent=null;

		// Errors are reported against the parent event when there is one
		if(request.getEventType()== StateMachineEvents.UPLOAD_ATTACHMENTS_LIST) {
			if (request.getParentEvent() != null) {
				parentEvent = request.getParentEvent();
				requestId = request.getParentEvent().getRequestId();
				eventType = request.getParentEvent().getEventType();
			} else {
				requestId = request.getRequestId();
				eventType = request.getEventType();
			}
		}	else {
			requestId = request.getRequestId();
			eventType = request.getEventType();
		}
		
		// A bare placeholder event with the chosen type and id is enough for the router to build
		// the matching error response.
		BaseEvent originalEvent = new ConfigurableEvent(eventType, false);
		originalEvent.setRequestId(requestId);
		
		EventWithRequest errorEvent = EventRouter.buildErrorResponse(originalEvent, errorCode, ErrorCodes.describeError(errorCode), apiTransport);
		if (errorEvent == null) {
			// Used when the router gives no response for this event type, so an error is posted in
			// every case.
			errorEvent = new EventWithRequest();
			errorEvent.setFailedEventType(eventType);
			errorEvent.setRequestId(requestId);
			errorEvent.setErrno(errorCode);
		}

		if (parentEvent != null) {
			// The error carries the parent message rather than the upload request, so listeners
			// see which message failed.
			errorEvent.setRequest(parentEvent);
		} else {
			errorEvent.setRequest(request);
		}
		
		bus.post(errorEvent);
	}

	public long uploadAttachment(final AttachmentRecord att)
	{
		logger5.info("uploadAttachment");
		// Wraps the single record in an anonymous ArrayList subclass and returns the upload
		// request id.
		return uploadAttachments(new ArrayList<AttachmentRecord>(){{add(att);}});	
	}
	
	public long uploadFile(String filePath)
	{
		logger5.info("uploadFileAttachment");
		// Only the file path is set on the record; anything else it needs is left to the uploader.
		AttachmentRecord att = new AttachmentRecord();
		att.setAttachmentData(filePath);
		return uploadAttachment(att);
	}
	

	@Override
	public long downloadAttachment(String attachmentMd5, String filePath, int fileSize){
		logger5.info("downloadAttachment");
		DownloadAttachmentRequest dreq = new DownloadAttachmentRequest();
		dreq.setDownloadFilePath(filePath);
		dreq.setAttachmentMd5(attachmentMd5);
		dreq.setFileSize(fileSize);
		// A fresh id is always taken here, unlike the upload paths, which keep an id set by the
		// caller.
		dreq.setRequestId(nextRequestId());
		dreq.setSessionId(stateMachine.getSessionId());
		// Queued for the downloader; the outcome arrives through onDownloadComplete or
		// onDownloadFailed.
		downloadClient.enqueue(dreq);
		return dreq.getRequestId();
	}

	/**
	 * Logs the name of every BaseEvent that passes through the private bus.
	 */
	private class LogSubscriber
	{
		private Logger2 logger;
		
		public LogSubscriber() {
			logger = Logger2.forClass(LogSubscriber.class);
		}
		
		@Subscribe
		public void onEventLogged(BaseEvent baseEvent)
		{
			logger.info(baseEvent.getEventName());
		}
	}
	
	
	// Forwards events from the internal bus to the public one
	private class EventRelay
	{		
		private EventBus bus;
		
		public EventRelay(EventBus eventBus)
		{
			bus = eventBus;
		}
		
		/**
		 * Guava delivers an event to each subscriber method whose parameter type it matches, so an
		 * event that is an instance of more than one of these types is posted to the public bus
		 * once per matching method.
		 */
		@Subscribe
		public void forwardError(EventWithRequest request)
		{
			bus.post(request);
		}
		
		@Subscribe
		public void forwardConnectivity(ClientEvent baseEvent)
		{
			bus.post(baseEvent);
		}
		
		@Subscribe
		public void forwardTimeout(FlaggedEvent baseEvent)
		{
			bus.post(baseEvent);
		}
		
		@Subscribe
		public void forwardResult(BasicEvent data)
		{
			bus.post(data);
		}
	}

	@Override
	public void dispose()
	{
		// Stops the state machine and then the worker components before detaching from the buses;
		// listeners on the public bus stay registered.
		stateMachine.dispose();
		messageSender.interrupt();
		messageSender.release();
		downloadClient.shutdown();
		receiptSender.close();
		protocolHandler.detach();
		ServerConfig.getStateMachine().unregisterEventBus();
		bus.unregister(eventRelay);
		bus.unregister(logSubscriber);
		bus.unregister(protocolHandler);
		bus.unregister(this);
	}


	@Override
	public void loginLegacy(String userName, String passwordMD5, int version, String strClientVersion, String clientType, String language, String pushToken, String deviceID, String deviceIDLegacy, String encodedTk, String activationCode, boolean activationFlag, DatacenterRouting redirectData, String deviceDescription, String twoFactorAuthCode, String voipToken, String authToken) {
		// Maps the legacy call with deviceType -1 and allowApiChange false; activationFlag becomes
		// resetActivationCode.
		loginWithDetails(userName, passwordMD5, version, strClientVersion, activationCode, activationFlag, -1, clientType, language, pushToken, deviceID, deviceIDLegacy, encodedTk, false, redirectData, deviceDescription, twoFactorAuthCode, voipToken, authToken);
	}


	@Override
	public void loginWithDetails(String userName, String passwordHash, int version, String strClientVersion, String activationCode, boolean resetActivationCode, int deviceType, String clientType, String language, String pushToken, String deviceID, String deviceIDLegacy, String encodedTk, boolean allowApiChange, DatacenterRouting redirectData, String deviceDescription, String twoFactorAuthCode, String voipToken, String authToken) {
		// The password and encodedTk are masked in the log line, while the other fields are logged
		// as given.
		logger5.info("userName: " + userName + ", password: ***"
			+ ", version: " + version + ", strClientVersion: " + strClientVersion
			+ ", activationCode: " + activationCode + ", resetActivationCode: " + resetActivationCode
			+ ", deviceType: " + deviceType + ", clientType: "+ clientType + ", language: "+ language
			+ ", pushToken: " + pushToken + ", encodedTk: ***");

		// The current manageTokens value is captured in the event.
		bus.post(new ConnectEvent(userName, passwordHash, activationCode, resetActivationCode, version, strClientVersion, deviceType, encodedTk, pushToken, clientType, language, deviceID, deviceIDLegacy, allowApiChange, redirectData, deviceDescription, twoFactorAuthCode, voipToken, manageTokens, authToken));
	}

	@Override
	public void onDownloadFailed(DownloadAttachmentRequest request){
		logger5.info("Failed to download attachment " + request.getAttachmentMd5());
		// Every download failure is reported with error code -6, whatever the cause.
		EventWithRequest errorEvent = EventRouter.buildErrorResponse(request, -6, ErrorCodes.describeError(-6), apiTransport);
		if (errorEvent != null) {
			bus.post(errorEvent);
		}
	}

	@Override
	public void onDownloadComplete(DownloadAttachmentResponse response){
		logger5.info("Downloaded ok " + response.getAttachmentMd5() + " to path "+ response.getDownloadFilePath() + " with request id "+ response.getRequestId());
		// The response is posted unchanged, so it reaches the public bus only if EventRelay
		// subscribes to one of its types.
		bus.post(response);
	}

	@Subscribe
	public void onLoggedIn(final LoggedInEvent request) {
		logger5.info("onLoggedInEvent");


		CredentialUrl customMediaServer = request.getStorageAccessData();

		if (customMediaServer != null) {
			// The storage address from login is resolved through ServerConfig and written back
			// into the same object before the uploader receives it.
			String value = ServerConfig.resolveStorageUrl(customMediaServer);
			logger5.info("Set storage URL to: " + value);
			customMediaServer.setUrl(value);
			messageSender.setStorageAccess(customMediaServer);
		}
	}


	@Override
	public void logoutKeepingRedirect(boolean preserveRedirectData){
		logger5.info("logout");
		bus.post(new LogOutEvent(preserveRedirectData));
	}

	@Override
	public void login(String userName, String passwordMD5, int version, String activationCode, boolean resetActivationCode, int deviceType, String encodedTk, String pushToken) throws Exception {
		// Always fails; the login paths that are used are loginLegacy and loginWithDetails.
		throw new Exception("Not supported");
	}

	@Override
	public void markMessageRead(String messageId){
		// Reports the message with code 1; markMessageSeen uses 2.
		receiptSender.report(messageId, 1);
	}


	@Override
	public void markMessageSeen(String messageId){
		receiptSender.report(messageId, 2);
	}


	@Override
	public Credentials2 getConnectionState()
	{
		// Builds the value from the state machine on each call.
		return stateMachine.buildContext();
	}


	@Override
	public boolean isConnected()
	{
		// True once the state machine reports it has started.
		return stateMachine.isStarted();
	}

	@Override
	public String getClientTimestamp()
	{
		// Returns the state machine's session id, the same value stamped on upload and download
		// requests.
		return stateMachine.getSessionId();
	}

	@Override
	public void updateActivity(String activitySinceTimestamp)
	{
		stateMachine.setActivitySinceTimestamp(activitySinceTimestamp);
	}


	@Override
	public String getApiKey()
	{
		// Holds the key that dispatchEvent copies into HTTP events that lack one.
		return stateMachine.getLastError();
	}


	@Override
	public void setApiKey(String apiKey)
	{
		stateMachine.setApiKey(apiKey);
	}


	@Override
	public void setNewsfeedTimestamp(String newsfeedTimestamp){
		stateMachine.setNewsfeedTimestamp(newsfeedTimestamp);
	}


	@Override
	public void setMediaDelegate(MediaDelegate mediaDelegate)
	{
		// Only the uploader uses the media delegate; downloads are unaffected.
		messageSender.setMediaDelegate(mediaDelegate);
		
	}


	@Override
	public void setProxyAuthDelegate(AuthDelegate proxyAuthDelegate)
	{
		// Both HTTP clients get the same delegate, as in the constructor.
		httpClient.setProxyAuthDelegate(proxyAuthDelegate);
		downloadClient.setProxyAuthDelegate(proxyAuthDelegate);
	}


	@Override
	public void unregister(Object listener)
	{
		logger5.info("unregister "+listener.getClass());
		// Only the public bus is affected; the internal subscribers stay in place.
		publicBus.unregister(listener);
	}


	public Logger2 getLogger() {
		return logger5;
	}

	public boolean isManagingTokens()
	{
		return manageTokens;
	}

	public void setManageTokens(boolean manageTK)
	{
		manageTokens=manageTK;
	}
	

	public String getUserId()
	{
		// Returns the state machine's newsfeed timestamp value.
		return stateMachine.getNewsfeedTimestamp();
	}

	@Override
	public long sendMessageWithMentions(String sbcode, String text, String uniqueId, long date, List<AttachmentRecord> attachments, List<String> mentionIds, SerializableModel metadata, final Map<String, Object> userInfoHash)
	{
		logger5.info("sendMessage");

		// When attachment records are given, sendEvent is bypassed so the list is used directly
		// instead of being parsed from user info.
		if(attachments!=null && attachments.size()>0) {
			// The empty key list is filled by dispatchEvent once every record is marked sent. The
			// user info is set in an instance initializer of an anonymous subclass.
			SendMessage sendMessage = new SendMessage(sbcode, text, new ArrayList<String>(), uniqueId, date, mentionIds, metadata) {
				{
					setUserInfo(userInfoHash);
				}
			};
			return dispatchEvent(sendMessage, attachments);
		}

		SendMessage sendMessage = new SendMessage(sbcode, text, new ArrayList<String>(), uniqueId, date, mentionIds, metadata) {
			{
				setUserInfo(userInfoHash);
			}
		};
		// Without records, sendEvent may still find attachments in the "attachments" entry of
		// userInfoHash.
		return sendEvent(sendMessage);
	}

	@Override
	public long sendMessage(String messageId, String text, String uniqueId, long date, List<AttachmentRecord> attachments, List<String> mentionIds, SerializableModel metadata, final Map<String, Object> userInfoHash)
	{
		logger5.info("sendMessage");

		// Same split as sendMessageWithMentions, except the event is a CommentMessageEvent keyed
		// by messageId.
		if(attachments!=null && attachments.size()>0) {
			CommentMessageEvent sendMessage = new CommentMessageEvent(messageId, text, new ArrayList<String>(), uniqueId, date, mentionIds, metadata) {
				{
					setUserInfo(userInfoHash);
				}
			};
			return dispatchEvent(sendMessage, attachments);
		}

		CommentMessageEvent sendMessage = new CommentMessageEvent(messageId, text, new ArrayList<String>(), uniqueId, date, mentionIds, metadata) {
			{
				setUserInfo(userInfoHash);
			}
		};
		return sendEvent(sendMessage);
	}
}
