/*
 * Turns a decoded server reply into a typed response event. parseEvent reads three routing keys
 * from a DataBuffer (command, type and subType) and walks a chain of case-insensitive string
 * comparisons to pick one response class: first on command, then on type, then on subType. The
 * chosen class is built from that same buffer, so reading the payload fields is left to the
 * response classes. Any triple without a matching leaf ends in a thrown Exception, never a null or
 * generic event. The class holds no fields, so calls share no state and may come in any order;
 * createEvent, the factory's other entry point, returns null for every argument.
 */
package com.renlenix.desktop.comms.v2API.generated.api;

import com.renlenix.desktop.comms.base.BaseEvent;
import com.renlenix.desktop.comms.base.DataBuffer;
import com.renlenix.desktop.comms.base.EventFactory;
import com.renlenix.desktop.comms.base.EventWithRequest;
import com.renlenix.desktop.comms.v2API.generated.events.AcceptInvitationErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.AcceptInvitationOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.AcceptInvitationRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetAuthTokenErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetAuthTokenOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetAuthTokenRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetLinkPreviewErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetLinkPreviewOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetPhoneCallErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetPhoneCallOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetProfilePicErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetProfilePicOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetProfilePicRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetSecurityTokenErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetSecurityTokenOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetTopologyErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetTopologyOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetUserCTKErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetUserCTKOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GetUserCTKRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GoOldOrNewErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.GoOldOrNewOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.PasswordReset2ErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.PasswordReset2OkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.PasswordReset2RedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.PhoneValidationPullErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.PhoneValidationPullOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.PhoneValidationPushErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.PhoneValidationPushOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTBanUserFromGroupErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTBanUserFromGroupOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTBanUserFromGroupRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTCommentMessageErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTCommentMessageOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTCommentMessageRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTContactRequestErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTContactRequestOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTContactRequestRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTCreateGroupErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTCreateGroupOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTCreateGroupRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTGetActivitySinceErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTGetActivitySinceOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTGetActivitySinceRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTGetMessageAuditErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTGetMessageAuditOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTGetMessageAuditRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTGetS3CredentialsErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTGetS3CredentialsOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTGetS3CredentialsRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTGetUserLocationsErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTGetUserLocationsOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTGetUserLocationsRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTInviteUserToGroupErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTInviteUserToGroupOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTInviteUserToGroupRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTJoinGroupErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTJoinGroupOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTJoinGroupRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTListGroupAdminsErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTListGroupAdminsOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTListGroupAdminsRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTListGroupMembersErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTListGroupMembersOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTListGroupMembersRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTPingUserErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTPingUserOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTPingUserRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTRegisterAttachmentErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTRegisterAttachmentOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTRegisterAttachmentRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTSearchProfilesErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTSearchProfilesOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTSearchProfilesRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTSendHTMLMessageErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTSendHTMLMessageOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTSendHTMLMessageRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTSendTextMessageErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTSendTextMessageOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTSendTextMessageRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTSetLicenseLocationErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTSetLicenseLocationOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTSetLicenseLocationRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTSetTrackerLocationsErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTSetTrackerLocationsOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTSetTrackerLocationsRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTUpdateLocationErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTUpdateLocationOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RESTUpdateLocationRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.ReportUserLocationErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.ReportUserLocationOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.ReportUserLocationRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RequestSBInvitationErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.RequestSBInvitationOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.TestEventErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.TestEventOkAlternativeResponse1R;
import com.renlenix.desktop.comms.v2API.generated.events.TestEventOkAlternativeResponse2R;
import com.renlenix.desktop.comms.v2API.generated.events.TestEventOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.TestEventOtherDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.UpdateGroupProfilePicErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.UpdateGroupProfilePicOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.UpdateGroupProfilePicRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.UpdateProfilePicErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.UpdateProfilePicOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.UpdateProfilePicRedirectDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.UploadEmailBookErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.UploadEmailBookOkDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.UploadPhoneBookErrorDefaultR;
import com.renlenix.desktop.comms.v2API.generated.events.UploadPhoneBookOkDefaultR;

/**
 * Implements EventFactory for inbound parsing only. The whole dispatch table lives in the nested
 * conditionals of parseEvent, so supporting a new reply means adding a command branch there, with
 * its own type and subType tests, and importing the new response class at the top.
 */
public class V2ApiEventParser implements EventFactory
{
    /**
     * Dispatches on three text values read from data, using equalsIgnoreCase throughout, so "ok",
     * "Ok" and "OK" pick the same branch and "RESTPINGUSER" reaches the RESTPingUser block. Blocks
     * are tested top to bottom and the first full match returns. No two command strings here are
     * equal ignoring case, so reordering the command blocks changes nothing, but a new command
     * that differs from an existing one only in case would never be reached. When a command
     * matches but its type or subType does not, control skips every later else-if and lands on the
     * final throw.
     */
    @Override
    public BaseEvent parseEvent(final DataBuffer data) throws Exception
    {
        // The command selects the outer block. It is read with getText and no default, unlike
        // subType below, so every reply is expected to carry it.
        String command = data.getText("command");
        // The type names the outcome of the reply. The blocks below test OK, ERROR and REDIRECT,
        // plus OTHER for the test command only, so any other value ends in the throw whatever the
        // command.
        String type = data.getText("type");
        // A reply that omits subType is treated as the plain variant: "Default" is the fallback
        // passed to getStringOrDefault, and it is the only subType that most leaves accept.
        String subType = data.getStringOrDefault("subType", "Default");
        // An explicitly empty subType is treated like a missing one, so "subType": "" and no key
        // at all both route to the Default leaves. The null check keeps length() from being called
        // on a null value. Any other value, such as a single space, is kept as it is and matches
        // no Default leaf.
        if (subType != null && subType.length() == 0)
            subType = "Default";
        // The test command is the only one with more than one accepted subType and the only one
        // with an OTHER type. Its wire name, testEventApiName, maps to the TestEvent classes.
        if (command.equalsIgnoreCase("testEventApiName"))
        {
            // Under OK three subTypes are told apart. Trace: command testEventApiName, type ok,
            // subType alternativeresponse2 passes all three case-insensitive tests and yields
            // TestEventOkAlternativeResponse2R built from the buffer.
            if (type.equalsIgnoreCase("OK"))
            {
                // The subType tests are chained with else-if and no final else. An OK reply with
                // an unlisted subType, e.g. AlternativeResponse3, skips every return here and goes
                // on to the final throw.
                if (subType.equalsIgnoreCase("Default"))
                    return new TestEventOkDefaultR(data);
                else if (subType.equalsIgnoreCase("AlternativeResponse1"))
                    return new TestEventOkAlternativeResponse1R(data);
                else if (subType.equalsIgnoreCase("AlternativeResponse2"))
                    return new TestEventOkAlternativeResponse2R(data);
            }
            else if (type.equalsIgnoreCase("ERROR"))
            {
                // The ERROR outcome of the test command accepts only Default. An ERROR reply with
                // subType AlternativeResponse1 throws, even though the OK branch accepts that
                // name; subType names are checked per type, not per command.
                if (subType.equalsIgnoreCase("Default"))
                    return new TestEventErrorDefaultR(data);
            }
            else if (type.equalsIgnoreCase("OTHER"))
            {
                // OTHER is tested only in this block. An OTHER reply for any other command finds
                // no matching type branch and throws.
                if (subType.equalsIgnoreCase("Default"))
                    return new TestEventOtherDefaultR(data);
            }
        }
        else if (command.equalsIgnoreCase("getUserCTK"))
        {
            // getUserCTK accepts OK, ERROR and REDIRECT, each only with the Default subType,
            // giving one response class per outcome. Most blocks that follow use this same
            // three-outcome layout.
            if (type.equalsIgnoreCase("OK"))
            {
                // Trace: a buffer with command GETUSERCTK, type Ok and no subType key gets subType
                // Default from the fallback above. It passes the command, type and subType tests
                // and returns GetUserCTKOkDefaultR constructed from that same buffer.
                if (subType.equalsIgnoreCase("Default"))
                    return new GetUserCTKOkDefaultR(data);
            }
            else if (type.equalsIgnoreCase("ERROR"))
            {
                // The outcome is decided by the type string alone. The parser reads no payload
                // field, so an ERROR reply becomes the error class whatever its body holds.
                if (subType.equalsIgnoreCase("Default"))
                    return new GetUserCTKErrorDefaultR(data);
            }
            else if (type.equalsIgnoreCase("REDIRECT"))
            {
                // REDIRECT replies get their own class instead of being folded into ERROR, so the
                // returned type already differs for the two outcomes.
                if (subType.equalsIgnoreCase("Default"))
                    return new GetUserCTKRedirectDefaultR(data);
            }
        }
        else if (command.equalsIgnoreCase("acceptInvitation"))
        {
            // Same three-outcome layout as getUserCTK. A subType other than Default under any of
            // the three types, such as Partial, still reaches the throw because no return inside
            // this block matches it.
            if (type.equalsIgnoreCase("OK"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new AcceptInvitationOkDefaultR(data);
            }
            else if (type.equalsIgnoreCase("ERROR"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new AcceptInvitationErrorDefaultR(data);
            }
            else if (type.equalsIgnoreCase("REDIRECT"))
            {
                // Trace: type "Redirect" with an empty subType is rewritten to Default near the
                // top, so this test passes and AcceptInvitationRedirectDefaultR is returned.
                if (subType.equalsIgnoreCase("Default"))
                    return new AcceptInvitationRedirectDefaultR(data);
            }
        }
        else if (command.equalsIgnoreCase("updateProfilePic"))
        {
            // updateProfilePic and getProfilePic below share the OK, ERROR, REDIRECT layout but
            // map to separate class families, so the reply's command decides which family is
            // built.
            if (type.equalsIgnoreCase("OK"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new UpdateProfilePicOkDefaultR(data);
            }
            else if (type.equalsIgnoreCase("ERROR"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new UpdateProfilePicErrorDefaultR(data);
            }
            else if (type.equalsIgnoreCase("REDIRECT"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new UpdateProfilePicRedirectDefaultR(data);
            }
        }
        else if (command.equalsIgnoreCase("getProfilePic"))
        {
            // A getProfilePic reply never reaches the updateProfilePic block above.
            // equalsIgnoreCase compares whole strings, so a shared suffix in the command name has
            // no effect.
            if (type.equalsIgnoreCase("OK"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new GetProfilePicOkDefaultR(data);
            }
            else if (type.equalsIgnoreCase("ERROR"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new GetProfilePicErrorDefaultR(data);
            }
            else if (type.equalsIgnoreCase("REDIRECT"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new GetProfilePicRedirectDefaultR(data);
            }
        }
        else if (command.equalsIgnoreCase("updateGroupProfilePic"))
        {
            // The group variant is a command string of its own, not a subType of updateProfilePic.
            // "updateGroupProfilePic" fails the updateProfilePic test above because the lengths
            // differ, and it is matched only here.
            if (type.equalsIgnoreCase("OK"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new UpdateGroupProfilePicOkDefaultR(data);
            }
            else if (type.equalsIgnoreCase("ERROR"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new UpdateGroupProfilePicErrorDefaultR(data);
            }
            else if (type.equalsIgnoreCase("REDIRECT"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new UpdateGroupProfilePicRedirectDefaultR(data);
            }
        }
        else if (command.equalsIgnoreCase("passwordReset"))
        {
            // The wire command here is passwordReset, while the classes built carry PasswordReset2
            // in their names. Searching for the command string will not find these constructor
            // calls; a rename touches only these three calls and their imports.
            if (type.equalsIgnoreCase("OK"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new PasswordReset2OkDefaultR(data);
            }
            else if (type.equalsIgnoreCase("ERROR"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new PasswordReset2ErrorDefaultR(data);
            }
            else if (type.equalsIgnoreCase("REDIRECT"))
            {
                // REDIRECT is accepted for passwordReset exactly as for the earlier commands: only
                // the Default subType, with nothing else in the buffer consulted.
                if (subType.equalsIgnoreCase("Default"))
                    return new PasswordReset2RedirectDefaultR(data);
            }
        }
        else if (command.equalsIgnoreCase("reportUserLocation"))
        {
            // reportUserLocation is a separate command from RESTGetUserLocations and
            // RESTUpdateLocation further down, and each has its own response classes. A reply is
            // routed only by the exact command text.
            if (type.equalsIgnoreCase("OK"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new ReportUserLocationOkDefaultR(data);
            }
            else if (type.equalsIgnoreCase("ERROR"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new ReportUserLocationErrorDefaultR(data);
            }
            else if (type.equalsIgnoreCase("REDIRECT"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new ReportUserLocationRedirectDefaultR(data);
            }
        }
        else if (command.equalsIgnoreCase("goOldOrNew"))
        {
            // From here through phoneValidationPush the blocks test only OK and ERROR. Trace:
            // command goOldOrNew with type REDIRECT fails both type tests. Because this command
            // branch already matched, the later else-if command tests are skipped, and the call
            // throws "Unable to parse: goOldOrNew, REDIRECT, Default".
            if (type.equalsIgnoreCase("OK"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new GoOldOrNewOkDefaultR(data);
            }
            else if (type.equalsIgnoreCase("ERROR"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new GoOldOrNewErrorDefaultR(data);
            }
        }
        else if (command.equalsIgnoreCase("getTopology"))
        {
            // getTopology maps just the two outcomes. Adding a REDIRECT case would need a third
            // else-if here with its own subType test and a new response class.
            if (type.equalsIgnoreCase("OK"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new GetTopologyOkDefaultR(data);
            }
            else if (type.equalsIgnoreCase("ERROR"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new GetTopologyErrorDefaultR(data);
            }
        }
        else if (command.equalsIgnoreCase("uploadEmailBook"))
        {
            // The email and phone book uploads are parsed by parallel but separate branches. A
            // change to one, such as a new type, is not picked up by the other.
            if (type.equalsIgnoreCase("OK"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new UploadEmailBookOkDefaultR(data);
            }
            else if (type.equalsIgnoreCase("ERROR"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new UploadEmailBookErrorDefaultR(data);
            }
        }
        else if (command.equalsIgnoreCase("uploadPhoneBook"))
        {
            // Trace: command uploadphonebook, type ERROR, subType DEFAULT passes all three
            // case-insensitive tests and returns UploadPhoneBookErrorDefaultR.
            if (type.equalsIgnoreCase("OK"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new UploadPhoneBookOkDefaultR(data);
            }
            else if (type.equalsIgnoreCase("ERROR"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new UploadPhoneBookErrorDefaultR(data);
            }
        }
        else if (command.equalsIgnoreCase("getSecurityToken"))
        {
            // getSecurityToken accepts only OK and ERROR with Default. A reply with subType Retry
            // under OK throws even though OK itself is recognised.
            if (type.equalsIgnoreCase("OK"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new GetSecurityTokenOkDefaultR(data);
            }
            else if (type.equalsIgnoreCase("ERROR"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new GetSecurityTokenErrorDefaultR(data);
            }
        }
        else if (command.equalsIgnoreCase("requestSBInvitation"))
        {
            // requestSBInvitation follows the two-outcome layout. Its names are used exactly as
            // the wire and the classes give them.
            if (type.equalsIgnoreCase("OK"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RequestSBInvitationOkDefaultR(data);
            }
            else if (type.equalsIgnoreCase("ERROR"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RequestSBInvitationErrorDefaultR(data);
            }
        }
        else if (command.equalsIgnoreCase("phoneValidationPull"))
        {
            // Pull and push are separate commands with separate class pairs, each limited to OK
            // and ERROR with the Default subType.
            if (type.equalsIgnoreCase("OK"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new PhoneValidationPullOkDefaultR(data);
            }
            else if (type.equalsIgnoreCase("ERROR"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new PhoneValidationPullErrorDefaultR(data);
            }
        }
        else if (command.equalsIgnoreCase("phoneValidationPush"))
        {
            if (type.equalsIgnoreCase("OK"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new PhoneValidationPushOkDefaultR(data);
            }
            else if (type.equalsIgnoreCase("ERROR"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new PhoneValidationPushErrorDefaultR(data);
            }
        }
        else if (command.equalsIgnoreCase("RESTSendTextMessage"))
        {
            // The REST-prefixed commands from here through RESTSendHTMLMessage return to the full
            // OK, ERROR, REDIRECT layout with Default as the only subType.
            if (type.equalsIgnoreCase("OK"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTSendTextMessageOkDefaultR(data);
            }
            else if (type.equalsIgnoreCase("ERROR"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTSendTextMessageErrorDefaultR(data);
            }
            else if (type.equalsIgnoreCase("REDIRECT"))
            {
                // Trace: command RESTSendTextMessage, type redirect, subType "". The empty string
                // was rewritten to Default at the top, so this test passes and
                // RESTSendTextMessageRedirectDefaultR is returned.
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTSendTextMessageRedirectDefaultR(data);
            }
        }
        else if (command.equalsIgnoreCase("RESTBanUserFromGroup"))
        {
            // RESTBanUserFromGroup is matched on its full name. A reply naming only
            // "BanUserFromGroup" matches no command block and reaches the throw.
            if (type.equalsIgnoreCase("OK"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTBanUserFromGroupOkDefaultR(data);
            }
            else if (type.equalsIgnoreCase("ERROR"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTBanUserFromGroupErrorDefaultR(data);
            }
            else if (type.equalsIgnoreCase("REDIRECT"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTBanUserFromGroupRedirectDefaultR(data);
            }
        }
        else if (command.equalsIgnoreCase("RESTCommentMessage"))
        {
            // RESTCommentMessage uses the standard three outcomes. Each return hands over the
            // unmodified buffer, so the response class sees the command, type and subType keys
            // too.
            if (type.equalsIgnoreCase("OK"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTCommentMessageOkDefaultR(data);
            }
            else if (type.equalsIgnoreCase("ERROR"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTCommentMessageErrorDefaultR(data);
            }
            else if (type.equalsIgnoreCase("REDIRECT"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTCommentMessageRedirectDefaultR(data);
            }
        }
        else if (command.equalsIgnoreCase("RESTContactRequest"))
        {
            // RESTContactRequest follows the same layout. With three outcomes and one subType
            // each, exactly three triples succeed for this command; every other type or subType
            // value throws.
            if (type.equalsIgnoreCase("OK"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTContactRequestOkDefaultR(data);
            }
            else if (type.equalsIgnoreCase("ERROR"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTContactRequestErrorDefaultR(data);
            }
            else if (type.equalsIgnoreCase("REDIRECT"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTContactRequestRedirectDefaultR(data);
            }
        }
        else if (command.equalsIgnoreCase("RESTCreateGroup"))
        {
            // RESTCreateGroup maps each outcome to its own class. An OTHER type, accepted only by
            // the test command, ends in the throw here.
            if (type.equalsIgnoreCase("OK"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTCreateGroupOkDefaultR(data);
            }
            else if (type.equalsIgnoreCase("ERROR"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTCreateGroupErrorDefaultR(data);
            }
            else if (type.equalsIgnoreCase("REDIRECT"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTCreateGroupRedirectDefaultR(data);
            }
        }
        else if (command.equalsIgnoreCase("RESTGetActivitySince"))
        {
            // RESTGetActivitySince follows the standard layout; the branch does not look at any
            // time value the reply may carry.
            if (type.equalsIgnoreCase("OK"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTGetActivitySinceOkDefaultR(data);
            }
            else if (type.equalsIgnoreCase("ERROR"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTGetActivitySinceErrorDefaultR(data);
            }
            else if (type.equalsIgnoreCase("REDIRECT"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTGetActivitySinceRedirectDefaultR(data);
            }
        }
        else if (command.equalsIgnoreCase("RESTGetMessageAudit"))
        {
            // RESTGetMessageAudit accepts the three outcomes with Default only.
            if (type.equalsIgnoreCase("OK"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTGetMessageAuditOkDefaultR(data);
            }
            else if (type.equalsIgnoreCase("ERROR"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTGetMessageAuditErrorDefaultR(data);
            }
            else if (type.equalsIgnoreCase("REDIRECT"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTGetMessageAuditRedirectDefaultR(data);
            }
        }
        else if (command.equalsIgnoreCase("RESTGetS3Credentials"))
        {
            // RESTGetS3Credentials has the same three outcomes. Any credential fields in the
            // payload are read by the response class, not here.
            if (type.equalsIgnoreCase("OK"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTGetS3CredentialsOkDefaultR(data);
            }
            else if (type.equalsIgnoreCase("ERROR"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTGetS3CredentialsErrorDefaultR(data);
            }
            else if (type.equalsIgnoreCase("REDIRECT"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTGetS3CredentialsRedirectDefaultR(data);
            }
        }
        else if (command.equalsIgnoreCase("RESTInviteUserToGroup"))
        {
            // RESTInviteUserToGroup follows the standard layout. Invitation replies outside the
            // REST prefix, such as acceptInvitation and requestSBInvitation, are separate commands
            // handled above.
            if (type.equalsIgnoreCase("OK"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTInviteUserToGroupOkDefaultR(data);
            }
            else if (type.equalsIgnoreCase("ERROR"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTInviteUserToGroupErrorDefaultR(data);
            }
            else if (type.equalsIgnoreCase("REDIRECT"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTInviteUserToGroupRedirectDefaultR(data);
            }
        }
        else if (command.equalsIgnoreCase("RESTJoinGroup"))
        {
            // RESTJoinGroup maps the three outcomes to its own classes.
            if (type.equalsIgnoreCase("OK"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTJoinGroupOkDefaultR(data);
            }
            else if (type.equalsIgnoreCase("ERROR"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTJoinGroupErrorDefaultR(data);
            }
            else if (type.equalsIgnoreCase("REDIRECT"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTJoinGroupRedirectDefaultR(data);
            }
        }
        else if (command.equalsIgnoreCase("RESTListGroupAdmins"))
        {
            // The admins and members listings below are separate commands with separate classes.
            if (type.equalsIgnoreCase("OK"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTListGroupAdminsOkDefaultR(data);
            }
            else if (type.equalsIgnoreCase("ERROR"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTListGroupAdminsErrorDefaultR(data);
            }
            else if (type.equalsIgnoreCase("REDIRECT"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTListGroupAdminsRedirectDefaultR(data);
            }
        }
        else if (command.equalsIgnoreCase("RESTListGroupMembers"))
        {
            // RESTListGroupMembers uses the same layout as RESTListGroupAdmins.
            if (type.equalsIgnoreCase("OK"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTListGroupMembersOkDefaultR(data);
            }
            else if (type.equalsIgnoreCase("ERROR"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTListGroupMembersErrorDefaultR(data);
            }
            else if (type.equalsIgnoreCase("REDIRECT"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTListGroupMembersRedirectDefaultR(data);
            }
        }
        else if (command.equalsIgnoreCase("RESTPingUser"))
        {
            // Trace: command RESTPingUser, type OTHER, subType Default fails all three type tests
            // and throws "Unable to parse: RESTPingUser, OTHER, Default".
            if (type.equalsIgnoreCase("OK"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTPingUserOkDefaultR(data);
            }
            else if (type.equalsIgnoreCase("ERROR"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTPingUserErrorDefaultR(data);
            }
            else if (type.equalsIgnoreCase("REDIRECT"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTPingUserRedirectDefaultR(data);
            }
        }
        else if (command.equalsIgnoreCase("RESTRegisterAttachment"))
        {
            // RESTRegisterAttachment accepts the three outcomes with Default.
            if (type.equalsIgnoreCase("OK"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTRegisterAttachmentOkDefaultR(data);
            }
            else if (type.equalsIgnoreCase("ERROR"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTRegisterAttachmentErrorDefaultR(data);
            }
            else if (type.equalsIgnoreCase("REDIRECT"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTRegisterAttachmentRedirectDefaultR(data);
            }
        }
        else if (command.equalsIgnoreCase("RESTSearchProfiles"))
        {
            // RESTSearchProfiles accepts the three outcomes with Default.
            if (type.equalsIgnoreCase("OK"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTSearchProfilesOkDefaultR(data);
            }
            else if (type.equalsIgnoreCase("ERROR"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTSearchProfilesErrorDefaultR(data);
            }
            else if (type.equalsIgnoreCase("REDIRECT"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTSearchProfilesRedirectDefaultR(data);
            }
        }
        else if (command.equalsIgnoreCase("RESTSendHTMLMessage"))
        {
            // RESTSendHTMLMessage and RESTSendTextMessage are distinct commands with distinct
            // classes; the parser does not inspect message content to choose between them.
            if (type.equalsIgnoreCase("OK"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTSendHTMLMessageOkDefaultR(data);
            }
            else if (type.equalsIgnoreCase("ERROR"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTSendHTMLMessageErrorDefaultR(data);
            }
            else if (type.equalsIgnoreCase("REDIRECT"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTSendHTMLMessageRedirectDefaultR(data);
            }
        }
        else if (command.equalsIgnoreCase("getPhoneCall"))
        {
            // getPhoneCall sits among the REST blocks but, unlike them, has no REDIRECT branch, so
            // a redirect reply for it throws.
            if (type.equalsIgnoreCase("OK"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new GetPhoneCallOkDefaultR(data);
            }
            else if (type.equalsIgnoreCase("ERROR"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new GetPhoneCallErrorDefaultR(data);
            }
        }
        else if (command.equalsIgnoreCase("RESTGetUserLocations"))
        {
            // The location commands from here to RESTUpdateLocation again accept all three
            // outcomes.
            if (type.equalsIgnoreCase("OK"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTGetUserLocationsOkDefaultR(data);
            }
            else if (type.equalsIgnoreCase("ERROR"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTGetUserLocationsErrorDefaultR(data);
            }
            else if (type.equalsIgnoreCase("REDIRECT"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTGetUserLocationsRedirectDefaultR(data);
            }
        }
        else if (command.equalsIgnoreCase("RESTSetLicenseLocation"))
        {
            // RESTSetLicenseLocation follows the standard three-outcome layout with Default only.
            if (type.equalsIgnoreCase("OK"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTSetLicenseLocationOkDefaultR(data);
            }
            else if (type.equalsIgnoreCase("ERROR"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTSetLicenseLocationErrorDefaultR(data);
            }
            else if (type.equalsIgnoreCase("REDIRECT"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTSetLicenseLocationRedirectDefaultR(data);
            }
        }
        else if (command.equalsIgnoreCase("RESTSetTrackerLocations"))
        {
            // RESTSetTrackerLocations follows the standard three-outcome layout with Default only.
            if (type.equalsIgnoreCase("OK"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTSetTrackerLocationsOkDefaultR(data);
            }
            else if (type.equalsIgnoreCase("ERROR"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTSetTrackerLocationsErrorDefaultR(data);
            }
            else if (type.equalsIgnoreCase("REDIRECT"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTSetTrackerLocationsRedirectDefaultR(data);
            }
        }
        else if (command.equalsIgnoreCase("RESTUpdateLocation"))
        {
            // RESTUpdateLocation is the last REST-prefixed command; it has the three-outcome
            // layout.
            if (type.equalsIgnoreCase("OK"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTUpdateLocationOkDefaultR(data);
            }
            else if (type.equalsIgnoreCase("ERROR"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTUpdateLocationErrorDefaultR(data);
            }
            else if (type.equalsIgnoreCase("REDIRECT"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new RESTUpdateLocationRedirectDefaultR(data);
            }
        }
        else if (command.equalsIgnoreCase("getAuthToken"))
        {
            // getAuthToken has a REDIRECT branch, while getLinkPreview after it has only OK and
            // ERROR.
            if (type.equalsIgnoreCase("OK"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new GetAuthTokenOkDefaultR(data);
            }
            else if (type.equalsIgnoreCase("ERROR"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new GetAuthTokenErrorDefaultR(data);
            }
            else if (type.equalsIgnoreCase("REDIRECT"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new GetAuthTokenRedirectDefaultR(data);
            }
        }
        else if (command.equalsIgnoreCase("getLinkPreview"))
        {
            // getLinkPreview is the last command tested. A command matching none of the blocks
            // skips straight from the last else-if to the throw below.
            if (type.equalsIgnoreCase("OK"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new GetLinkPreviewOkDefaultR(data);
            }
            else if (type.equalsIgnoreCase("ERROR"))
            {
                if (subType.equalsIgnoreCase("Default"))
                    return new GetLinkPreviewErrorDefaultR(data);
            }
        }
        // Reached whenever no leaf returned: an unknown command, a known command with an unmapped
        // type, or a known command and type with an unmapped subType. The message carries the
        // three values as read, with subType after the empty-string rewrite, so it shows which
        // level failed to match. A plain Exception is thrown, matching the method's throws clause.
        throw new Exception("Unable to parse: " + command + ", " + type + ", " + subType);
    }

    /**
     * EventFactory's entry point for building an event from a numeric request type. This class
     * ignores requestEventType and returns no event for any value.
     */
    @Override
    public EventWithRequest createEvent(int requestEventType) {
        // No request-side event is built here; zero, negative and out-of-range codes all give the
        // same null.
        return null;
    }

}
