package com.renlenix.base;

import com.renlenix.api.core.ResponseListener;
import com.renlenix.data.DataModule;

import java.util.Map;

import app.common.api.client.events.ErrorInfo;
import app.common.api.client.events.ServiceEvent;
import app.common.api.client.messages.cloud.responses.ErrorResponseEvent;
import app.messages.ErrorResponse;
import lib.core.net.NetworkState;

/**
 * The user's drive as the older screens use it: each request takes its parameters in a map, and
 * the "observer" entry (a ResponseListener) hears how it went.
 */
public class CloudManager {

    /** The request that adds an attachment to the drive. */
    public static final int REQUEST_ADD_ITEM = 285212826;
    /** Reply: the item is in the drive. */
    public static final int EVENT_ITEM_ADDED = 536870948;
    /** Reply: the server refused the item (an ErrorResponseEvent). */
    public static final int EVENT_ITEM_ERROR = 536870949;

    /**
     * Adds the attachment with the given id to the drive. An unsent request is reported to the
     * observer as failed.
     */
    public void addItem(String attachmentId, Map<String, Object> params) {
        final ResponseListener observer = (ResponseListener) params.get("observer");
        DataModule.module.serviceApiClient().getCallbackApi().cloudAttachmentAction(attachmentId, "ADD_ITEM",
                response -> {
                    if (observer != null) {
                        observer.onResponse(new ServiceEvent(EVENT_ITEM_ADDED));
                    }
                    return kotlin.Unit.INSTANCE;
                },
                error -> {
                    if (observer != null) {
                        if (error.getCode() == -1) {
                            observer.onRequestStatus(NetworkState.TaskCallbackItem.EventFailed, REQUEST_ADD_ITEM, null);
                        } else {
                            observer.onResponse(new ErrorResponseEvent(EVENT_ITEM_ERROR,
                                    new ErrorInfo(error.getCode(), error.getMessage(), error.getPayload())));
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                });
    }
}
