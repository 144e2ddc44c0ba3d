/*
 * Turns each client operation into one request event, built from the method's arguments unchanged,
 * and hands it to the subclass's execute method. Every public method first logs a fixed tag and
 * then returns whatever long execute returns, so the subclass alone decides the transport and what
 * the result means. No state is kept here apart from the logger, so methods can be called in any
 * order.
 */
package com.renlenix.desktop.restapi;

import app.messages.MediaDetails;
import app.messages.TrackerDevice;

import com.renlenix.desktop.comms.base.ConfigurableEvent;
import com.renlenix.desktop.comms.v2API.generated.api.GeneratedApiClient;
import com.renlenix.desktop.comms.v2API.generated.events.RestBanUserFromGroupEvent;
import com.renlenix.desktop.comms.v2API.generated.events.RestCommentMessageRequest;
import com.renlenix.desktop.comms.v2API.generated.events.RestContactRequest;
import com.renlenix.desktop.comms.v2API.generated.events.RestCreateGroupRequest;
import com.renlenix.desktop.comms.v2API.generated.events.RestGetActivitySinceRequest;
import com.renlenix.desktop.comms.v2API.generated.events.RestGetMessageAuditRequest;
import com.renlenix.desktop.comms.v2API.generated.events.RestGetS3CredentialsRequest;
import com.renlenix.desktop.comms.v2API.generated.events.RestGetUserLocationsRequest;
import com.renlenix.desktop.comms.v2API.generated.events.RestInviteUserToGroup;
import com.renlenix.desktop.comms.v2API.generated.events.RestJoinGroup;
import com.renlenix.desktop.comms.v2API.generated.events.RestListGroupAdminsCommand;
import com.renlenix.desktop.comms.v2API.generated.events.RestListGroupMembersRequest;
import com.renlenix.desktop.comms.v2API.generated.events.RestPingUser;
import com.renlenix.desktop.comms.v2API.generated.events.RestRegisterAttachmentEvent;
import com.renlenix.desktop.comms.v2API.generated.events.RestSearchProfilesRequest;
import com.renlenix.desktop.comms.v2API.generated.events.RestSendHtmlMessageRequest;
import com.renlenix.desktop.comms.v2API.generated.events.RestSendTextMessageRequest;
import com.renlenix.desktop.comms.v2API.generated.events.RestSetLicenseLocationRequest;
import com.renlenix.desktop.comms.v2API.generated.events.RestSetTrackerLocationsRequest;
import com.renlenix.desktop.comms.v2API.generated.events.RestUpdateLocationRequest;
import com.renlenix.desktop.utils.Logger2;

import java.util.List;
import java.util.Map;

public abstract class RestApi  {
    /**
     * Neither type constant is read in this class; createGroup forwards its type argument without
     * checking it against them.
     */
    public static String DIFFUSION_LIST_TYPE = "DIFUSSION_LIST";
    public static String CHAT_GROUP_TYPE = "CHAT_GROUP";

    /**
     * Log lines from every method are written under the GeneratedApiClient class's logger, not one
     * named for RestApi.
     */
    private Logger2 log = Logger2.forClass(GeneratedApiClient.class);
    /**
     * This is the only abstract member; each public method returns its result directly, so a
     * subclass's execute defines the meaning of the long for all of them.
     */
    protected abstract long execute(ConfigurableEvent req);

	/**
	 * No method here checks its arguments, so nulls and empty strings are passed straight into the
	 * event constructors.
	 */
	public long banUserFromGroup(String userEmail, String group, boolean action) {
		// Only a fixed tag is logged, so argument values such as emails or message text never
		// reach the log from this class.
		log.info("RESTBanUserFromGroup - ");
		return execute(new RestBanUserFromGroupEvent(userEmail, group, action));
	}

	/**
	 * The attachments list is handed to the event as given.
	 */
	public long commentMessage(String message, String text, List<String> attachments) {
		log.info("RESTCommentMessage - ");
		return execute(new RestCommentMessageRequest(message, text, attachments));
	}

	public long contactRequest(String userEmail) {
		log.info("RESTContactRequest - ");
		return execute(new RestContactRequest(userEmail));
	}

	public long createGroup(String name, String description, String type, boolean isPublic) {
		log.info("RESTCreateGroup - ");
		return execute(new RestCreateGroupRequest(name, description, type, isPublic));
	}

	/**
	 * The since string is not parsed here; any format problem surfaces only after execute.
	 */
	public long getActivitySince(String since) {
		log.info("RESTGetActivitySince - ");
		return execute(new RestGetActivitySinceRequest(since));
	}

	public long getMessageAudit(String message) {
		log.info("RESTGetMessageAudit - ");
		return execute(new RestGetMessageAuditRequest(message));
	}

	/**
	 * Because size is an int, it cannot carry a value above Integer.MAX_VALUE.
	 */
	public long getS3Credentials(int size, String mimeType, String md5) {
		log.info("RESTGetS3Credentials - ");
		return execute(new RestGetS3CredentialsRequest(size, mimeType, md5));
	}

	/**
	 * ttl is forwarded unchanged; zero and negative values are not rejected here.
	 */
	public long getUserLocations(int ttl) {
		log.info("RESTGetUserLocations - ");
		return execute(new RestGetUserLocationsRequest(ttl));
	}

	public long inviteUserToGroup(String userEmail, String group) {
		log.info("RESTInviteUserToGroup - ");
		return execute(new RestInviteUserToGroup(userEmail, group));
	}

	public long joinGroup(String group) {
		log.info("RESTJoinGroup - ");
		return execute(new RestJoinGroup(group));
	}

	public long listGroupAdmins(String group) {
		log.info("RESTListGroupAdmins - ");
		return execute(new RestListGroupAdminsCommand(group));
	}

	public long listGroupMembers(String group) {
		log.info("RESTListGroupMembers - ");
		return execute(new RestListGroupMembersRequest(group));
	}

	public long pingUser(String userEmail) {
		log.info("RESTPingUser - ");
		return execute(new RestPingUser(userEmail));
	}

	public long registerAttachment(String s3Id, String type, MediaDetails tags, String collection) {
		log.info("RESTRegisterAttachment - ");
		return execute(new RestRegisterAttachmentEvent(s3Id, type, tags, collection));
	}

	public long searchProfiles(String term) {
		log.info("RESTSearchProfiles - ");
		return execute(new RestSearchProfilesRequest(term));
	}

	/**
	 * Both senders take userEmail and groupSbcode together; this class does not choose between
	 * them or require either to be set.
	 */
	public long sendHtmlMessage(String userEmail, String groupSbcode, String subject, String htmlMessage) {
		log.info("RESTSendHTMLMessage - ");
		return execute(new RestSendHtmlMessageRequest(userEmail, groupSbcode, subject, htmlMessage));
	}

	public long sendTextMessage(String userEmail, String groupSbcode, String text, List<String> attachments) {
		log.info("RESTSendTextMessage - ");
		return execute(new RestSendTextMessageRequest(userEmail, groupSbcode, text, attachments));
	}

	/**
	 * Unlike updateLocation, this call names the user explicitly. All coordinates and the battery
	 * value stay strings, so malformed numbers reach the event unparsed.
	 */
	public long setLicenseLocation(String user, String latitude, String longitude, String battery, String altitude) {
		log.info("RESTSetLicenseLocation - ");
		return execute(new RestSetLicenseLocationRequest(user, latitude, longitude, battery, altitude));
	}

	/**
	 * The map is passed as given, so entries added to it before the event is used may be included.
	 */
	public long setTrackerLocations(Map<String, TrackerDevice> data) {
		log.info("RESTSetTrackerLocations - ");
		return execute(new RestSetTrackerLocationsRequest(data));
	}

	public long updateLocation(String latitude, String longitude, String battery, String altitude) {
		log.info("RESTUpdateLocation - ");
		return execute(new RestUpdateLocationRequest(latitude, longitude, battery, altitude));
	}


}
