/*
 * Implements BackendService by wiring an internal Guava EventBus to a connection manager, a login
 * state machine, an HTTP client and background attachment upload and download workers. Each
 * outgoing request is stamped with a request id and the current session id. It is then sent
 * through the state machine, sent over HTTP if it is a PHP event, or held behind an attachment
 * upload that resends it when the upload completes. Results come back as events on the internal
 * bus, and a forwarder reposts the request, client, flagged and basic events onto the public bus
 * that callers register with. Request ids come from one static counter shared by every instance,
 * and dispose() stops the workers and unregisters the internal subscribers.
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
import com.renlenix.desktop.comms.v2API.generated.api.GeneratedApiClient;
import com.renlenix.desktop.comms.generated.events.DownloadAttachmentRequest;
import com.renlenix.desktop.comms.generated.events.DownloadAttachmentResponse;
import com.renlenix.desktop.comms.generated.events.SendGroupMessageRequest;
import com.renlenix.desktop.comms.generated.events.SendMessagesToUserRequest;
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord;
import com.renlenix.desktop.comms.generated.structs.CredentialUrl;
import com.renlenix.desktop.comms.protocol.AesGcmMessageCipher;
import com.renlenix.desktop.comms.protocol.AttachmentDownloader;
import com.renlenix.desktop.comms.protocol.AttachmentUploader;
import com.renlenix.desktop.comms.protocol.ConnectionManager;
import com.renlenix.desktop.comms.protocol.CustomAttachmentUploader;
import com.renlenix.desktop.comms.protocol.ErrorCodes;
import com.renlenix.desktop.comms.protocol.HostEndpoint;
import com.renlenix.desktop.comms.protocol.KeepaliveSender;
import com.renlenix.desktop.comms.protocol.MessageActionReporter;
import com.renlenix.desktop.comms.protocol.ServerConfig;
import com.renlenix.desktop.http.HttpClient2;
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge;
import com.renlenix.desktop.statemachine.StateMachine;
import com.renlenix.desktop.statemachine.LoginStateMachine;
import com.renlenix.desktop.statemachine.LoginStateMachine3;
import com.renlenix.desktop.statemachine.ServerSession;
import com.renlenix.desktop.statemachine.StateMachineEvents;
import com.renlenix.desktop.utils.EventRouter;
import com.renlenix.desktop.utils.HttpHelper;
import com.renlenix.desktop.utils.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MessagingService extends GeneratedApiClient
  implements AttachmentUploader.UploadListener, AttachmentDownloader.DownloadListener, BackendService
{
  public static final String SERVICE_TAG = "BACK";
  public static final int VALUE_ONE = 1;
  public static final int VALUE_FOUR = 4;
  public static final int VALUE_FIVE = 5;
  /**
   * Fields are initialised in declaration order, so each later component receives the bus, event
   * factory and router built just above it; moving a line above something it uses would pass it
   * null.
   */
  private EventBus internalEventBus = new EventBus();
  private EventFactory eventSource = new com.renlenix.desktop.comms.generated.api.EventFactory();
  private EventRouter eventDispatcher = new EventRouter(this.internalEventBus, this.eventSource);
  private ConnectionManager connection = new ConnectionManager(this.internalEventBus, this.eventDispatcher);
  /**
   * The field named connectionManager holds the KeepaliveSender built on the connection, and both
   * login state machines receive it.
   */
  private KeepaliveSender connectionManager = new KeepaliveSender(this.connection);
  private HttpClient2 httpClient = new HttpClient2(this.internalEventBus);
  private LogSubscriber logSubscriber = new LogSubscriber();
  /**
   * This instance is the upload listener, so finished and failed uploads come back through
   * onUploadComplete and onUploadFailed.
   */
  private AttachmentUploader messageSender = new CustomAttachmentUploader(this.httpClient, this, this.internalEventBus);
  private AttachmentDownloader downloadManager;
  private ServerSession stateMachine;
  private MessageActionReporter readReceiptSender;
  private EventBus publicEventBus;
  private EventForwarder eventForwarder;
  private String apiKey;
  /**
   * Shared by all instances and touched only inside nextRequestId under the class lock.
   */
  private static int requestCounter = 0;
  private Logger2 logger = Logger2.forClass(MessagingService.class);
  
  /**
   * Hands out 0, 1, 2 and so on across every MessagingService; locking on the class object makes
   * the read and the increment one step, so two threads never get the same id.
   */
  public static int nextRequestId()
  {
    synchronized (MessagingService.class)
    {
      return requestCounter++;
    }
  }
  /**
   * The state of the shared service's login state machine (StateMachine ids, 0 idle); 0 while
   * the shared service is not a MessagingService.
   */
  public static int getStatus()
  {
    BackendService current = LegacyApiBridge.getService();
    if (current instanceof MessagingService && ((MessagingService) current).stateMachine instanceof StateMachine) {
      return ((StateMachine) ((MessagingService) current).stateMachine).getState();
    }
    return 0;
  }

  
  public MessagingService()
  {
    // The scheme "IMBAUTH_V1" selects LoginStateMachine in the main constructor, with a new public
    // bus and no proxy or media delegate.
    this("IMBAUTH_V1", new EventBus(), null, null);
  }
  
  public MessagingService(String authSchemme)
  {
    this(authSchemme, new EventBus(), null, null);
  }
  
  public MessagingService(String authSchemme, EventBus publicEventBus, HttpHelper.AuthDelegate proxyAuthDelegate, BackendService.MediaDelegate mediaDelegate)
  {
    // Stored before the forwarder below is built from it.
    this.publicEventBus = publicEventBus;
    // This instance is the download listener, so onDownloadComplete and onDownloadFailed receive
    // the downloader's results.
    this.downloadManager = new AttachmentDownloader(this.internalEventBus, this);
    this.readReceiptSender = new MessageActionReporter(this.internalEventBus);
    this.eventForwarder = new EventForwarder(this.publicEventBus);
    // Only the exact string "IMBAUTH_V1" picks LoginStateMachine, which also receives this
    // service; any other string picks LoginStateMachine3, and a null scheme throws
    // NullPointerException here.
    if (authSchemme.equals("IMBAUTH_V1")) {
      this.stateMachine = new LoginStateMachine(this.connection, this.internalEventBus, this.connectionManager, this);
    } else {
      this.stateMachine = new LoginStateMachine3(this.connection, this.internalEventBus, this.connectionManager);
    }
    // Subscribers are registered only after the state machine and workers exist; registering this
    // instance is what lets onLoggedInEvent receive login results from the internal bus.
    this.internalEventBus.register(this.eventForwarder);
    this.internalEventBus.register(this.logSubscriber);
    this.internalEventBus.register(this);
    this.httpClient.setProxyAuthDelegate(proxyAuthDelegate);
    this.downloadManager.setProxyAuthDelegate(proxyAuthDelegate);
    this.messageSender.setMediaDelegate(mediaDelegate);
    // The uploader is started last, after its media delegate has been set.
    this.messageSender.start();
  }
  
  /**
   * Bridges the internal bus to the public bus by reposting whatever each handler receives; Guava
   * delivers subclasses too, so any event of these four kinds or their subtypes reaches public
   * listeners.
   */
  private class EventForwarder
  {
    private EventBus eventBus;
    
    public EventForwarder(final EventBus eventBus)
    {
      this.eventBus = eventBus;
    }
    
    @Subscribe
    public void onCommandEvent(final EventWithRequest event)
    {
      this.eventBus.post(event);
    }
    
    @Subscribe
    public void onResultEvent(final ClientEvent event)
    {
      this.eventBus.post(event);
    }
    
    @Subscribe
    public void onNotificationEvent(final FlaggedEvent event)
    {
      this.eventBus.post(event);
    }
    
    @Subscribe
    public void onStatusEvent(final BasicEvent event)
    {
      this.eventBus.post(event);
    }
  }
  
  /**
   * Logs the name of every BaseEvent, or subclass of it, posted on the internal bus.
   */
  private class LogSubscriber
  {
    private Logger2 logger = Logger2.forClass(LogSubscriber.class);
    
    @Subscribe
    public void onLogEvent(BaseEvent event)
    {
      this.logger.info(event.getEventName());
    }
  }
  
  @Subscribe
  public void onLoggedInEvent(final StateMachineEvents.LoggedInEvent response)
  {
    this.logger.info("onLoggedInEvent");
    // The storage access from the login response has its URL replaced by the one ServerConfig
    // resolves from it. Only then is it handed to the uploader, so uploads made after this point
    // use the resolved URL.
    CredentialUrl storageAccess = response.getStorageAccessData();
    String storageUrl = ServerConfig.resolveStorageUrl(storageAccess);
    this.logger.info("Set storage URL to: " + storageUrl);
    storageAccess.setUrl(storageUrl);
    this.messageSender.setStorageAccess(storageAccess);
  }
  
  @Override
  public long uploadAttachmentsRequest(StateMachineEvents.UploadAttachmentsListEvent uploadEvent)
  {
    this.logger.info("uploadAttachments");
    // A caller may preset the request id, and -1 means unset; a fresh id is drawn only then, so
    // the returned value is the id that onUploadComplete later copies onto the response event.
    if (uploadEvent.getRequestId() == -1) {
      uploadEvent.setRequestId(nextRequestId());
    }
    // The session id is read when the upload is queued, tying the upload to the session current at
    // that moment.
    uploadEvent.setSessionId(this.stateMachine.getSessionId());
    this.messageSender.enqueue(uploadEvent);
    return uploadEvent.getRequestId();
  }
  
  @Override
  public long uploadAttachments(final List<AttachmentRecord> attachments)
  {
    this.logger.info("uploadAttachments");
    return uploadAttachmentsRequest(new StateMachineEvents.UploadAttachmentsListEvent(attachments));
  }
  
  /**
   * Returns the event's request id once it is sent or parked behind an upload, or -1 when the
   * state machine does not accept it. A message with unsent attachments passes through here twice:
   * first from sendEvent, then from onUploadComplete with the uploaded records.
   */
  protected long sendEventWithAttachments(ConfigurableEvent eventRequest, List<AttachmentRecord> attachments)
  {
    // Because a preset id is kept, the second pass from onUploadComplete sends under the same id
    // that the first call returned to the caller.
    if (eventRequest.getRequestId() == -1) {
      eventRequest.setRequestId(nextRequestId());
    }
    eventRequest.setSessionId(this.stateMachine.getSessionId());
    // PHP events go over HTTP and skip both the attachment check and the state machine.
    if (eventRequest.isPhpEvent())
    {
      this.httpClient.send(eventRequest);
    }
    else
    {
      // While attachments are still uploading, the event is sent later from onUploadComplete
      boolean pendingUpload = true;
      // A null or empty list counts as nothing to upload.
      if ((attachments != null) && (attachments.size() > 0))
      {
        ArrayList<String> ids = new ArrayList();
        boolean sentAllOk = true;
        // The loop stops at the first record whose getAttachmentSent() is 0. For example, with
        // three records where the second is unsent, the loop breaks there and all three records
        // are queued for upload.
        for (AttachmentRecord att : attachments) {
          if (att.getAttachmentSent() == 0)
          {
            sentAllOk = false;
            break;
          }
          ids.add(att.getAttachmentMd5());
        }
        if (sentAllOk)
        {
          pendingUpload = false;
          // For the two type codes cast below, the collected md5 values become the request's
          // attachment ids; other event types are sent without them.
          if (eventRequest.getEventType() == 285212697) {
            ((SendMessagesToUserRequest)eventRequest).setAttachmentIds(ids);
          } else if (eventRequest.getEventType() == 285212737) {
            ((SendGroupMessageRequest)eventRequest).setAttachmentIds(ids);
          }
        }
        else
        {
          // The upload carries the original event as its parent, with the same session id, and
          // onUploadComplete resends that parent. Meanwhile the caller gets the request id below
          // rather than -1.
          StateMachineEvents.UploadAttachmentsListEvent uploadEvent = new StateMachineEvents.UploadAttachmentsListEvent(attachments);
          uploadEvent.setParentEvent(eventRequest);
          uploadEvent.setSessionId(eventRequest.getSessionId());
          this.messageSender.enqueue(uploadEvent);
        }
      }
      else
      {
        pendingUpload = false;
      }
      // When sendCommand returns false, the caller learns of it in two ways: the -1 return and an
      // error response with code -1 posted on the internal bus. If buildErrorResponse yields null,
      // nothing is posted.
      if ((!pendingUpload) && (!this.stateMachine.sendCommand(eventRequest)))
      {
        this.logger.info("Event " + eventRequest.getEventName() + " not sent (not ready)");
        
        EventWithRequest response = EventRouter.buildErrorResponse(eventRequest, -1, ErrorCodes.describeError(-1), this.eventSource);
        if (response != null) {
          this.internalEventBus.post(response);
        }
        return -1L;
      }
    }
    return eventRequest.getRequestId();
  }
  
  public long sendMessageToGroup(String sBCode, String msgText, String uniqueId, long msgDate)
  {
    this.logger.info("SendMessageToGroup");
    // Sends a group message with message type "G" and empty attachment lists.
    return sendMessageToGroupSpot(sBCode, msgText, "G", uniqueId, new ArrayList<>(), new ArrayList<>(), msgDate);
  }
  
  public long sendMessageToGroup(String sBCode, String msgText, String uniqueId, ArrayList<AttachmentRecord> attachments, ArrayList<String> attachmentIds, long msgDate)
  {
    this.logger.info("SendMessageToGroup");
    return sendMessageToGroupSpot(sBCode, msgText, "G", uniqueId, attachments, attachmentIds, msgDate);
  }
  
  public long uploadAttachment(final AttachmentRecord attachment)
  {
    this.logger.info("uploadAttachment");
    // Wraps the single record in a one-element list filled by an instance initializer.
    return uploadAttachments(new ArrayList<AttachmentRecord>()
    {
      {
        add(attachment);
      }
    });
  }
  
  public long uploadFileAttachment(String filePath)
  {
    this.logger.info("uploadFileAttachment");
    AttachmentRecord attachment = new AttachmentRecord();
    // The file path is stored as the record's attachment data, and nothing else is filled in
    // before the upload.
    attachment.setAttachmentData(filePath);
    return uploadAttachment(attachment);
  }
  
  @Override
  public void logoutKeepingRedirect(boolean preserveRedirectData)
  {
    this.logger.info("logout");
    // Only posts the logout event on the internal bus; the logout itself happens wherever that
    // event is handled.
    this.internalEventBus.post(new StateMachineEvents.LogOutEvent(preserveRedirectData));
  }
  
  public Logger2 getLogger()
  {
    return this.logger;
  }
  
  @Override
  public void onUploadComplete(StateMachineEvents.UploadAttachmentsListEvent request, List<AttachmentRecord> metaData)
  {
    this.logger.info("Sent ok " + metaData + " for event " + request.getEventName() + " with request id " + request.getRequestId());
    // With a parent, the uploaded records replace the original attachment list when the parent is
    // resent. Without one, whoever called uploadAttachments receives a response event under the
    // upload's request id.
    if (request.getParentEvent() != null)
    {
      this.logger.info("onAttachmentsUploadedOk - Event has parent event: " + request.getParentEvent().getEventName());
      sendEventWithAttachments(request.getParentEvent(), metaData);
    }
    else
    {
      BaseEvent ev = new StateMachineEvents.UploadAttachmentsListResponseEvent(metaData);
      ev.setRequestId(request.getRequestId());
      this.internalEventBus.post(ev);
    }
  }
  
  @Override
  public void onUploadFailed(StateMachineEvents.UploadAttachmentsListEvent request, int reason)
  {
    this.logger.info("Failed to send attachments for event " + request.getEventName());
    
    ConfigurableEvent parentEvent = null;
    // The id and type for the error response depend on the request. For an upload with a parent,
    // they are the parent event's. For a plain upload, they are the upload's own id with a fixed
    // type code. For any other request, they are the request's own id and type.
    int failedRequestId;
    int eventType;
    if (request.getEventType() == StateMachineEvents.UPLOAD_ATTACHMENTS_LIST)
    {
      if (request.getParentEvent() != null)
      {
        failedRequestId = request.getParentEvent().getRequestId();
        eventType = request.getParentEvent().getEventType();
        parentEvent = request.getParentEvent();
      }
      else
      {
        failedRequestId = request.getRequestId();
        eventType = 285212761;
      }
    }
    else
    {
      failedRequestId = request.getRequestId();
      eventType = request.getEventType();
    }
    // A bare event holding only the type and id is enough for buildErrorResponse; code -5 marks
    // upload failures.
    BaseEvent baseEvent = new ConfigurableEvent(eventType, false);
    baseEvent.setRequestId(failedRequestId);
    
    EventWithRequest response = EventRouter.buildErrorResponse(baseEvent, -5, ErrorCodes.describeError(-5), this.eventSource);
    if (response != null)
    {
      // Puts the full parent request on the response so listeners can see which message failed.
      if (parentEvent != null) {
        response.setRequest(parentEvent);
      }
      this.internalEventBus.post(response);
    }
  }
  
  @Override
  public void onDownloadComplete(DownloadAttachmentResponse response)
  {
    this.logger.info("Downloaded ok " + response.getAttachmentMd5() + " to path " + response.getDownloadFilePath() + " with request id " + response.getRequestId());
    // The downloader's response is reposted on the internal bus, so the forwarder passes it on
    // like any other result.
    this.internalEventBus.post(response);
  }
  
  @Override
  public void onDownloadFailed(DownloadAttachmentRequest request)
  {
    this.logger.info("Failed to download attachment " + request.getAttachmentMd5());
    
    // Code -6 marks download failures; the response is posted only if buildErrorResponse returns
    // one.
    EventWithRequest response = EventRouter.buildErrorResponse(request, -6, ErrorCodes.describeError(-6), this.eventSource);
    if (response != null) {
      this.internalEventBus.post(response);
    }
  }
  
  @Override
  public long downloadAttachment(String attachmentMd5, String filePath, int fileSize)
  {
    this.logger.info("downloadAttachment");
    DownloadAttachmentRequest requestm = new DownloadAttachmentRequest();
    requestm.setDownloadFilePath(filePath);
    requestm.setAttachmentMd5(attachmentMd5);
    requestm.setFileSize(fileSize);
    // Unlike uploads, a download always draws a new request id.
    requestm.setRequestId(nextRequestId());
    requestm.setSessionId(this.stateMachine.getSessionId());
    this.downloadManager.enqueue(requestm);
    return requestm.getRequestId();
  }
  
  @Override
  public void loginWithDetails(String userName, String passwordHash, int version, String strClientVersion, String activationCode, boolean resetActivationCode, int deviceType, String clientType, String language, String pushToken, String deviceID, String deviceIDLegacy, String encodedTk, boolean allowApiChange, DatacenterRouting redirectData, String deviceDescription, String twoFactorAuthCode, String voipToken, String authToken)
  {
    this.logger.info("userName: " + userName + ", password: ***, version: " + version + ", strClientVersion: " + strClientVersion + ", activationCode: " + activationCode + ", resetActivationCode: " + resetActivationCode + ", deviceType: " + deviceType + ", clientType: " + clientType + ", language: " + language + ", pushToken: " + pushToken + ", encodedTk: ***");
    
    // Packs the arguments into a ConnectEvent, with several positions fixed to null or false, and
    // posts it on the internal bus; the call returns without waiting for the login.
    this.internalEventBus.post(new StateMachineEvents.ConnectEvent(userName, passwordHash, activationCode, resetActivationCode, version, null, deviceType, encodedTk, pushToken, clientType, language, deviceID, deviceIDLegacy, allowApiChange, redirectData, deviceDescription, null, voipToken, false, null));
  }
  
  @Override
  public void login(String userName, String passwordHash, int version, String activationCode, boolean resetActivationCode, int deviceType, String encodedTk, String pushToken)
  {
    // Fills the missing details with null and disallows the API change.
    loginWithDetails(userName, passwordHash, version, null, activationCode, resetActivationCode, deviceType, null, null, pushToken, null, null, encodedTk, false, null, null, null, null, null);
  }
  
  @Override
  public long sendMessagesToUser(String sBCode, String msgText, String uniqueId, ArrayList<AttachmentRecord> attachments, ArrayList<String> attachmentIds, long msgDate, final Map<String, Object> userInfo)
  {
    this.logger.info("SendMessagesToUser");
    // With no attachments, the request goes through sendEvent, which reads them back through
    // getAttachments and, for null or empty, sends directly. With attachments, this method calls
    // sendEventWithAttachments itself.
    if ((attachments == null) || (attachments.size() <= 0)) {
      // The anonymous subclass exists so its instance initializer can set userInfo after the
      // request's constructor runs.
      return sendEvent(new SendMessagesToUserRequest(sBCode, msgText, uniqueId, attachments, attachmentIds, msgDate)
      {
        {
        	setUserInfo(userInfo);
        }
      });
    }
    return sendEventWithAttachments(new SendMessagesToUserRequest(sBCode, msgText, uniqueId, attachments, attachmentIds, msgDate)
    {
   
        {
        	setUserInfo(userInfo);
    }
    }, attachments);
  }
  
  @Override
  public long sendMessageToGroupSpot(String sBCode, String msgText, String msgType, String uniqueId, ArrayList<AttachmentRecord> attachments, ArrayList<String> attachmentIds, long msgDate, final Map<String, Object> userInfo)
  {
    this.logger.info("SendMessageToGroupSpot");
    if ((attachments == null) || (attachments.size() <= 0)) {
      // Same split as sendMessagesToUser: requests without attachments go through sendEvent, which
      // reads back their attachments by type code.
      return sendEvent(new SendGroupMessageRequest(sBCode, msgText, msgType, uniqueId, attachments, attachmentIds, msgDate)
      {
      
        {
        	setUserInfo(userInfo);
        }
      });
    }
    return sendEventWithAttachments(new SendGroupMessageRequest(sBCode, msgText, msgType, uniqueId, attachments, attachmentIds, msgDate)
    {
    
        {
        	setUserInfo(userInfo);
        }
      }, attachments);
  }
  
  @Override
  public long sendEvent(ConfigurableEvent event)
  {
    // Only the two message request type codes carry attachments of their own. Any other event is
    // given an empty list and is sent straight away, or over HTTP if it is a PHP event.
    switch (event.getEventType())
    {
    case 285212697: 
      return sendEventWithAttachments(event, ((SendMessagesToUserRequest)event).getAttachments());
    case 285212737: 
      return sendEventWithAttachments(event, ((SendGroupMessageRequest)event).getAttachments());
    }
    return sendEventWithAttachments(event, new ArrayList());
  }
  
  @Override
  public long sendMessageWithMentions(String sbcode, String text, String uniqueId, long date, List<AttachmentRecord> attachments, List<String> mentionIds, SerializableModel metadata, Map<String, Object> userInfo)
  {
    return -1L;
  }
  
  @Override
  public long sendMessage(String messageId, String text, String uniqueId, long date, List<AttachmentRecord> attachments, List<String> mentionIds, SerializableModel metadata, final Map<String, Object> userInfo)
  {
    return -1L;
  }
  
  @Override
  public void loginLegacy(String userName, String passwordHash, int version, String strClientVersion, String clientType, String language, String pushToken, String deviceID, String deviceIDLegacy, String encodedTk, String activationCode, boolean activationFlag, DatacenterRouting redirectData, String deviceDescription, String twoFactorAuthCode, String voipToken, String authToken)
    throws Exception
  {
    throw new Exception("Not supported");
  }
  
  @Override
  public void register(Object object)
  {
    // For a null object, getClass() throws NullPointerException before the bus is reached.
    this.logger.info("register " + object.getClass());
    this.publicEventBus.register(object);
  }
  
  @Override
  public void unregister(Object object)
  {
    this.logger.info("unregister " + object.getClass());
    // Guava's EventBus throws IllegalArgumentException when asked to unregister an object it does
    // not hold.
    this.publicEventBus.unregister(object);
  }
  
  /**
   * Synchronized so overlapping reconnect calls on one instance do not interleave their stop and
   * restart.
   */
  @Override
  public synchronized void reconnect(int secondsDisconnected)
  {
    this.logger.info("reconnect");
    // Does nothing when the connection is not running.
    if (this.connection.isRunning())
    {
      this.connection.stop();
      if (secondsDisconnected > 0) {
        // A daemon timer, so a pending restart does not keep the JVM alive. The delay is in
        // milliseconds, so 5 seconds becomes 5000. The finally block cancels the timer after its
        // single run, even if startImmediately throws.
        final Timer timer = new Timer(true);
        timer.schedule(new TimerTask()
        {
          @Override
          public void run()
          {
            try
            {
              // The delayed restart adds the local server hosts and ports whenever ServerConfig
              // reports some.
              if (ServerConfig.hasLocalServerHosts()) {
                MessagingService.this.connection.startImmediately(new List[] { ServerConfig.getServerHosts(), ServerConfig.getServerPorts(), ServerConfig.getLocalServerHosts(), ServerConfig.getLocalServerPorts() });
              } else {
                MessagingService.this.connection.startImmediately(new List[] { ServerConfig.getServerHosts(), ServerConfig.getServerPorts() });
              }
            }
            finally
            {
              timer.cancel();
            }
          }
        }, secondsDisconnected * 1000);
      } else {
        this.connection.startImmediately(new List[] { ServerConfig.getServerHosts(), ServerConfig.getServerPorts() });
      }
    }
  }
  
  @Override
  public void logout()
  {
    this.logger.info("logout");
    this.internalEventBus.post(new StateMachineEvents.LogOutEvent());
  }
  
  @Override
  public boolean isConnected()
  {
    // Reports whether the state machine has started, not a separate check of the socket.
    return this.stateMachine.isStarted();
  }
  
  @Override
  public List<HostEndpoint> getPendingRequests()
  {
    // Returns the connection manager's host list.
    return this.connection.getHosts();
  }
  
  @Override
  public synchronized void reconnectNow()
  {
    // Holds the same lock as reconnect; zero means stop and restart at once with the main hosts
    // and ports.
    reconnect(0);
  }
  
  @Override
  public void setMediaDelegate(BackendService.MediaDelegate mediaDelegate)
  {
    this.messageSender.setMediaDelegate(mediaDelegate);
  }
  
  @Override
  public String getApiKey()
  {
    return this.apiKey;
  }
  
  @Override
  public void setProxyAuthDelegate(HttpHelper.AuthDelegate proxyAuthDelegate)
  {
    this.httpClient.setProxyAuthDelegate(proxyAuthDelegate);
    this.downloadManager.setProxyAuthDelegate(proxyAuthDelegate);
  }
  
  @Override
  public void dispose()
  {
    // The state machine goes first, then the uploader is interrupted and released, the downloader
    // shut down and the read reporter closed. Internal subscribers are removed last, and listeners
    // on the public bus stay registered.
    this.stateMachine.dispose();
    this.messageSender.interrupt();
    this.messageSender.release();
    this.downloadManager.shutdown();
    this.readReceiptSender.close();
    this.internalEventBus.unregister(this.eventForwarder);
    this.internalEventBus.unregister(this.logSubscriber);
    this.internalEventBus.unregister(this);
  }
  
  @Override
  public void markMessageRead(String messageId)
  {
    // Read and seen reports share one reporter, which receives 1 for read and 2 for seen.
    this.readReceiptSender.report(messageId, 1);
  }
  
  @Override
  public void markMessageSeen(String messageId)
  {
    this.readReceiptSender.report(messageId, 2);
  }
  
  @Override
  public void setApiKey(String apiKey)
  {
    this.apiKey = apiKey;
    // Kept here for getApiKey and also forwarded to the state machine.
    this.stateMachine.setApiKey(apiKey);
  }
  
  @Override
  public String getSessionId()
  {
    return this.stateMachine.getSessionId();
  }
  
  @Override
  public void setNewsfeedTimestamp(String newsfeedTimestamp)
  {
    this.stateMachine.setNewsfeedTimestamp(newsfeedTimestamp);
  }
  
  public String getNewsfeedTimestamp()
  {
    return this.stateMachine.getNewsfeedTimestamp();
  }
  
  @Override
  public void updateActivity(String activitySinceTimestamp)
  {
    // updateActivity and getClientTimestamp write and read the same state-machine value.
    this.stateMachine.setActivitySinceTimestamp(activitySinceTimestamp);
  }
  
  @Override
  public String getClientTimestamp()
  {
    return this.stateMachine.getActivitySinceTimestamp();
  }
  
  @Override
  public AesGcmMessageCipher.Credentials2 getConnectionState()
  {
    return this.stateMachine.buildContext();
  }
}
