/*
 * Connects a response event to its ReportAppIssueRequest and returns it through a getRequest
 * narrowed to that type.
 */
package com.renlenix.desktop.comms.v2API.generated.events;

import com.renlenix.desktop.comms.v2API.ApiEvent;

/**
 * Future for ReportAppIssueRequest command
 */
public class ReportAppIssueFuture extends ApiEvent {

	public ReportAppIssueFuture() {
		super();
	}

	@Override
	public ReportAppIssueRequest getRequest() {
		// Null results whenever request2 is not a ReportAppIssueRequest.
		if (request2 != null && request2 instanceof ReportAppIssueRequest)
			return (ReportAppIssueRequest) request2;
		return null;
	}

	@Override
	public String getEventName() {
		return "REPORT_APP_ISSUE_F";
	}
}
