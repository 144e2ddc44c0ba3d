package com.renlenix.desktop.http;

import com.google.common.eventbus.EventBus;
import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.EventFactory;
import com.renlenix.desktop.comms.buffers.JsonBuffer;
import com.renlenix.desktop.comms.buffers.MultipartUploader;
import com.renlenix.desktop.comms.protocol.AttachmentUpload;
import com.renlenix.desktop.comms.protocol.CredentialedAttachmentUpload;
import com.renlenix.desktop.comms.protocol.ErrorCodes;
import com.renlenix.desktop.comms.protocol.HttpResponseEvent;
import com.renlenix.desktop.comms.protocol.ServerConfig;
import com.renlenix.desktop.utils.EventRouter;
import com.renlenix.desktop.utils.HttpHelper;
import com.renlenix.desktop.utils.Logger2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the events flagged as php over HTTP: each event writes its fields into a multipart POST
 * to the URL it builds from the web server address, and the JSON reply is parsed into the
 * response event, which is posted on the bus with the request id of the request. A transport
 * failure or a non-success status is posted as the request's failure event instead.
 * send() queues the request on one worker thread; execute() runs it on the caller's thread.
 */
public class HttpClient2 {
    private Logger2 logger = Logger2.forClass(HttpClient2.class);
    protected EventBus eventBus;
    private HttpHelper.AuthDelegate proxyAuthDelegate;
    private final ExecutorService queue = Executors.newSingleThreadExecutor();

    public HttpClient2(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public void setProxyAuthDelegate(HttpHelper.AuthDelegate proxyAuthDelegate) {
        this.proxyAuthDelegate = proxyAuthDelegate;
    }

    public void send(final BaseEvent event) {
        queue.submit(new Runnable() {
            @Override
            public void run() {
                execute(event, null);
            }
        });
    }

    /** Stops the worker thread; requests still queued are dropped. */
    public void interrupt() {
        queue.shutdownNow();
    }

    public BaseEvent execute(BaseEvent event, HttpClientApi.ProgressListener progressListener) {
        return executeRequest(event, progressListener);
    }

    /**
     * The parsed reply goes through retryAfterRedirect, which posts it (or re-sends the request
     * when a subclass recognises a redirect) and returns what the caller gets.
     */
    protected BaseEvent executeRequest(BaseEvent request, HttpClientApi.ProgressListener progressListener) {
        EventFactory eventFactory = getEventFactory();
        String url = null;
        try {
            url = request.buildUrl(getBaseUrl(request));
            MultipartUploader buffer = new MultipartUploader();
            buffer.setProxyAuthDelegate(proxyAuthDelegate);
            buffer.setProgressListener(progressListener);
            buffer.setSource(url);
            int status = request.write(buffer);
            // A storage upload (to the address its credentials give) is answered by its status
            // alone, which the uploader reads.
            if (request instanceof CredentialedAttachmentUpload || request instanceof AttachmentUpload) {
                HttpResponseEvent response = new HttpResponseEvent(status);
                response.setRequestId(request.getRequestId());
                response.setRequest(request);
                return response;
            }
            String body = buffer.getLastResponse();
            if (status != 200 && status != 204) {
                return postError(resolveError(request, ErrorCodes.CONNECTION_ISSUE, "HTTP status " + status, body, "http", "POST", url, eventFactory));
            }
            BaseEvent response = eventFactory.parseEvent(new JsonBuffer(body));
            response.setRequestId(request.getRequestId());
            response.setRequest(request);
            return retryAfterRedirect(response, progressListener);
        } catch (Exception e) {
            logger.info("Exception: " + e.getMessage());
            return postError(resolveError(request, ErrorCodes.CONNECTION_ISSUE, ErrorCodes.describeError(ErrorCodes.CONNECTION_ISSUE), e.getMessage(), "transport", "POST", url, eventFactory));
        }
    }

    private BaseEvent postError(BaseEvent errorEvent) {
        if (errorEvent != null) {
            eventBus.post(errorEvent);
        }
        return errorEvent;
    }

    protected String getBaseUrl(BaseEvent request) {
        return ServerConfig.getServerUrl();
    }

    protected EventFactory getEventFactory() {
        return new com.renlenix.desktop.comms.generated.api.EventFactory();
    }

    protected BaseEvent resolveError(BaseEvent request, int errorCode, String errorDescription, String errorData, String level, String method, String url, EventFactory eventFactory) {
        return EventRouter.buildResponse(request, errorCode, errorDescription, errorData, level, method, url, eventFactory);
    }

    protected BaseEvent retryAfterRedirect(BaseEvent event, HttpClientApi.ProgressListener progressListener) {
        eventBus.post(event);
        return event;
    }
}
