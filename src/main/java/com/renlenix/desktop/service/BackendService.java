/*
 * Defines the operations a desktop client uses to reach the messaging backend, on top of the
 * generated RPC and service APIs it extends. These operations cover sending messages and events,
 * uploading and downloading attachments, logging in and out, managing the connection, and
 * registering listeners for results. In MessagingService, the long returned by the send, upload
 * and download methods is the request id that later result or error events carry, and -1 means the
 * event was not sent. MediaDelegate is the set of callbacks a host application supplies so that
 * attachment handling can resolve files, sizes and media URLs.
 */
package com.renlenix.desktop.service;

import app.messages.DatacenterRouting;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.SerializableModel;
import com.renlenix.desktop.comms.generated.api.RpcCallApi;
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord;
import com.renlenix.desktop.comms.protocol.AesGcmMessageCipher;
import com.renlenix.desktop.comms.protocol.HostEndpoint;
import com.renlenix.desktop.comms.protocol.ResultListener;
import com.renlenix.desktop.statemachine.StateMachineEvents;
import com.renlenix.desktop.utils.HttpHelper;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public abstract interface BackendService extends RpcCallApi, com.renlenix.desktop.comms.v2API.generated.api.ServiceApi
{
  public abstract long sendMessageWithMentions(String sbcode, String text, String uniqueId, long date, List<AttachmentRecord> attachments, List<String> mentionIds, SerializableModel metadata, Map<String, Object> userInfo);
  
  public abstract long sendMessage(String messageId, String text, String uniqueId, long date, List<AttachmentRecord> attachments, List<String> mentionIds, SerializableModel metadata, final Map<String, Object> userInfo);
  
  /**
   * In MessagingService the key is kept locally for getApiKey and is also passed to the login
   * state machine.
   */
  public abstract void setApiKey(String apiKey);
  
  public abstract List<HostEndpoint> getPendingRequests();
  
  public abstract String getSessionId();
  
  public abstract String getClientTimestamp();
  
  public abstract AesGcmMessageCipher.Credentials2 getConnectionState();
  
  public abstract void updateActivity(String activitySinceTimestamp);
  
  public abstract void setNewsfeedTimestamp(String newsfeedTimestamp);
  
  /**
   * Removes a listener from the same public event bus that register adds it to.
   */
  public abstract void unregister(Object object);
  
  /**
   * Listeners go on the public event bus, which receives the request, result, notification and
   * status events forwarded from the internal bus.
   */
  public abstract void register(Object object);
  
  public abstract void setMediaDelegate(MediaDelegate mediaDelegate);
  
  public abstract long uploadAttachments(final List<AttachmentRecord> attachments);
  
  /**
   * The flag travels inside the posted logout event; logout() posts the same event without it.
   */
  public abstract void logoutKeepingRedirect(boolean preserveRedirectData);
  
  public abstract String getApiKey();
  
  public abstract long sendEvent(ConfigurableEvent event);
  
  public abstract boolean isConnected();
  
  public abstract void setProxyAuthDelegate(HttpHelper.AuthDelegate proxyAuthDelegate);
  
  public abstract void reconnectNow();
  
  public abstract void dispose();
  
  public abstract void markMessageRead(String messageId);
  
  public abstract void markMessageSeen(String messageId);
  
  public abstract void logout();
  
  /**
   * In MessagingService a positive value delays restarting the connection by that many seconds,
   * and zero or less restarts it at once; nothing happens unless the connection is running.
   */
  public abstract void reconnect(int secondsDisconnected);
  
  public abstract long uploadAttachmentsRequest(StateMachineEvents.UploadAttachmentsListEvent uploadEvent);
  
  /**
   * In MessagingService this only packs the details into a connect event, posts it on the internal
   * bus and returns without waiting for the login outcome.
   */
  public abstract void loginWithDetails(String userName, String passwordHash, int version, String strClientVersion, String activationCode, boolean resetActivationCode, int deviceType, String clientType, String language, String pushToken, String deviceID, String deviceIDLegacy, String encodedTk, boolean allowApiChange, DatacenterRouting redirectData, String deviceDescription, String twoFactorAuthCode, String voipToken, String authToken);
  
  /**
   * An extended API declares the same method, so the generated client and this interface share one
   * signature; the call queues the download and returns its request id.
   */
  @Override
  public abstract long downloadAttachment(String attachmentMd5, String filePath, int fileSize);
  
  public abstract void login(String userName, String passwordHash, int version, String activationCode, boolean resetActivationCode, int deviceType, String encodedTk, String pushToken)
    throws Exception;
  
  public abstract void loginLegacy(String userName, String passwordHash, int version, String strClientVersion, String clientType, String language, String pushToken, String deviceID, String deviceIDLegacy, String encodedTk, String activationCode, boolean activationFlag, DatacenterRouting redirectData, String deviceDescription, String twoFactorAuthCode, String voipToken, String authToken)
    throws Exception;
  
  /**
   * Host-supplied callbacks that supply paths, file text, sizes, image resolution, media URLs and
   * download, cache or temp file locations for attachments; MessagingService passes the delegate
   * to its attachment uploader.
   */
  public static abstract interface MediaDelegate
  {
    public abstract String buildAttachmentPath(String path, AttachmentRecord attachment, ResultListener listener);
    
    public abstract String readFileText(String path)
      throws IOException;
    
    public abstract int getContentLength(String path);
    
    public abstract int getFileSize(String path);
    
    public abstract String getImageResolution(String path);
    
    public abstract File resolveDownloadFile(File directory, String name);
    
    public abstract File resolveCachedFile(File directory, String name);
    
    public abstract File resolveTempFile(File directory, String name);
    
    public abstract String getImageUrl(String id);
    
    public abstract String getVideoUrl(String id);
    
    public abstract File getAttachmentFile(String path, AttachmentRecord attachment);
  }
}
