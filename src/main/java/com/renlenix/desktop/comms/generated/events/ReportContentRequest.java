/*
 * Request reporting a piece of content through six strings: report id, message id, incident
 * description and type, a context code and the reported party's code. Fields are set by the
 * six-argument constructor or setters and written by key; parsing lets the superclass read first
 * and readFields then reads the same keys, defaulting each to null. The reported code travels
 * under a key that differs from its field name, and both sides rely on that key.
 */
package com.renlenix.desktop.comms.generated.events;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.base.DataBuffer;

public class ReportContentRequest extends ConfigurableEvent {

	private String reportId;
	private String messageId;
	private String incidenceDesc;
	private String incidenceType;
	private String contextSBCode;
	/**
	 * Held on the wire under the key suedSBCode, not reportedSBCode; readFields and write both use
	 * that key.
	 */
	private String reportedSBCode;

	public ReportContentRequest() {
		// Every constructor passes the same id and false flag.
		super(285212823, false);
	}

	private void readFields(DataBuffer data) throws Exception {
		reportId = data.getStringOrDefault("reportId", null);
		messageId = data.getStringOrDefault("messageId", null);
		incidenceDesc = data.getStringOrDefault("incidenceDesc", null);
		incidenceType = data.getStringOrDefault("incidenceType", null);
		contextSBCode = data.getStringOrDefault("contextSBCode", null);
		// Must keep the suedSBCode key used by write, or the reported code comes back null after
		// parsing.
		reportedSBCode = data.getStringOrDefault("suedSBCode", null);
	}

	@Override
	public int write(DataBuffer data) throws Exception {
		super.write(data);
		data.putString("reportId", reportId);
		data.putString("messageId", messageId);
		data.putString("incidenceDesc", incidenceDesc);
		data.putString("incidenceType", incidenceType);
		data.putString("contextSBCode", contextSBCode);
		// Written under suedSBCode to match readFields; changing the key here alone breaks the
		// round trip.
		data.putString("suedSBCode", reportedSBCode);
		return data.flush();
	}

	/**
	 * Argument order matches field order, so callers must pass context code before reported code,
	 * as both are plain strings the compiler cannot tell apart.
	 */
	public ReportContentRequest(String reportId, String messageId, String incidenceDesc, String incidenceType, String contextSBCode, String reportedSBCode) {
		super(285212823, false);
		this.reportId = reportId;
		this.messageId = messageId;
		this.incidenceDesc = incidenceDesc;
		this.incidenceType = incidenceType;
		this.contextSBCode = contextSBCode;
		this.reportedSBCode = reportedSBCode;
	}

	public ReportContentRequest(DataBuffer data) throws Exception {
		super(285212823, data, false);
		// The superclass reads its part of the buffer before these fields are read.
		readFields(data);
	}



	public String getContextSBCode() {
		return contextSBCode;
	}

	public String getIncidenceDesc() {
		return incidenceDesc;
	}

	public String getIncidenceType() {
		return incidenceType;
	}

	public String getMessageId() {
		return messageId;
	}

	public String getReportId() {
		return reportId;
	}

	public String getReportedSBCode() {
		return reportedSBCode;
	}

	public void setContextSBCode(String contextSBCode) {
		this.contextSBCode = contextSBCode;
	}

	public void setIncidenceDesc(String incidenceDesc) {
		this.incidenceDesc = incidenceDesc;
	}

	public void setIncidenceType(String incidenceType) {
		this.incidenceType = incidenceType;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setReportId(String reportId) {
		this.reportId = reportId;
	}

	public void setReportedSBCode(String reportedSBCode) {
		this.reportedSBCode = reportedSBCode;
	}


	@Override
	public String getEventName() {
		return "REPORT_CONTENT";
	}

	@Override
	public String buildUrl(String baseUrl) {
		// The path is appended to baseUrl by plain concatenation.
		return baseUrl + "/commands/reportContent.php";
	}
}
