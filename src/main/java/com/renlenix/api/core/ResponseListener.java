package com.renlenix.api.core;

import com.renlenix.utils.TaskProgressData;

import app.common.api.client.events.ErrorInfo;
import app.common.api.client.events.ServiceEvent;
import lib.core.net.NetworkState;

/**
 * Receives what becomes of a request a screen sent through the service: the server's replies,
 * the state of the request (failed, offline), its progress, and its completion.
 */
public interface ResponseListener {

    void onResponse(ServiceEvent event);

    void onRequestStatus(NetworkState.TaskCallbackItem status, int requestId, ErrorInfo errorInfo);

    void onProgress(TaskProgressData progress);

    void onRequestCompleted(ServiceEvent event);
}
