/*
 * Stand-in for the messaging backend (no registry serves it): the v2 request codes the client sends,
 * with the codes of their OK and ERROR replies, taken from the client's generated v2 events
 * (com.renlenix.desktop.comms.v2API.generated.events; a missing reply class takes request + 1 / + 2).
 */
package stubs.server;

import java.util.HashMap;
import java.util.Map;

final class Codes {
    static final int FAILED_REQUEST_NOTIFICATION = 369098752;

    /** request code, OK reply code, ERROR reply code (0: none). */
    private static final int[][] TABLE = {
        {536870912, 536870913, 536870914}, // GET_USER_TK
        {536870915, 536870916, 536870917}, // GET_USER_CTK php getUserCTK
        {536870918, 536870919, 536870920}, // GET_SESSION_KEY
        {536870921, 536870922, 536870923}, // ACTIVATE_CHANNEL
        {536870925, 536870926, 536870927}, // GET_PROFILE
        {536870928, 536870929, 536870930}, // GET_AGENDA
        {536870931, 536870932, 0}, // KEEP_ALIVE
        {536870933, 536870934, 536871191}, // SEND_MESSAGE
        {536870935, 536870936, 536870937}, // ACCEPT_INVITATION php acceptInvitation
        {536870938, 536870939, 536870940}, // SET_USER_BANNED
        {536870941, 536870942, 536870943}, // BLOCK_USER
        {536870944, 536870945, 536870946}, // CHECK_ON_IM_BOX
        {536870947, 536870948, 536870949}, // CLOUD_ATTACHMENT_ACTION
        {536870950, 536870951, 536870952}, // COMMENT_MESSAGE
        {536870953, 536870954, 536870955}, // REQUEST_CONTACT
        {536870956, 536870957, 536870958}, // CREATE_GROUP
        {536870959, 536870960, 536870961}, // DELETE_MESSAGE_2
        {536870962, 536870963, 536870964}, // FORWARD_MESSAGE
        {536870965, 536870966, 536870967}, // GET_COMPANY_TAGS
        {536870968, 536870969, 536870970}, // GET_MESSAGE
        {536870971, 536870972, 536870973}, // GET_MESSAGE_AUDIT
        {536870974, 536870975, 536870976}, // GET_NEWS_FEED
        {536870977, 536870978, 536870979}, // INVITE_USER_TO_GROUP
        {536870980, 536870981, 536870982}, // JOIN_GROUP
        {536870983, 536870984, 536870985}, // LIKE_MESSAGE
        {536870986, 536870987, 536870988}, // LIST_GROUP_ADMINS
        {536870989, 536870990, 536870991}, // LIST_GROUP_BANNED
        {536870992, 536870993, 536870994}, // LIST_GROUP_MEMBERS
        {536870995, 536870996, 536870997}, // LIST_USER_CONTACTS
        {536870998, 536870999, 536871000}, // MAKE_GROUP_ADMIN
        {536871001, 536871002, 536871003}, // MARK_MESSAGE_AS
        {536871004, 536871005, 536871006}, // PING_USER
        {536871007, 536871008, 536871009}, // READ_CLOUD
        {536871010, 536871011, 536871012}, // READ_MESSAGES
        {536871016, 536871017, 536871018}, // RESOLVE_NOTIFICATION
        {536871019, 536871020, 536871021}, // UPDATE_GROUP_PROFILE
        {536871022, 536871023, 536871024}, // UPDATE_PASSWORD
        {536871025, 536871026, 536871027}, // UPDATE_USER_PROFILE
        {536871028, 536871029, 536871030}, // WATCH_MESSAGE
        {536871031, 536871032, 536871033}, // SUSPEND_CHANNEL
        {536871034, 536871035, 536871036}, // LEAVE_GROUP
        {536871037, 536871038, 536871039}, // SEARCH
        {536871040, 536871041, 536871042}, // GET_NOTIFICATIONS
        {536871043, 536871044, 536871045}, // UPDATE_PROFILE_PIC php updateProfilePic
        {536871046, 536871047, 536871048}, // GET_PROFILE_PIC php getProfilePic
        {536871049, 536871050, 536871051}, // UPDATE_GROUP_PROFILE_PIC php updateGroupProfilePic
        {536871052, 536871053, 536871054}, // GET_S3_CREDENTIALS
        {536871055, 536871056, 536871057}, // REGISTER_ATTACHMENT
        {536871058, 536871059, 536871060}, // CHECK_ON_NEWS_FEED
        {536871061, 536871062, 536871063}, // GET_CONTACT_CHAT_AUDIT
        {536871064, 536871065, 536871066}, // PASSWORD_RESET_2 php passwordReset
        {536871067, 536871068, 0}, // ACK
        {536871069, 536871070, 536871071}, // REPORT_TYPING
        {536871072, 536871073, 536871074}, // UPDATE_CHANNEL_BY_TOKEN
        {536871075, 536871076, 536871077}, // FREE_CHANNEL
        {536871078, 536871079, 536871080}, // VALIDATE_LICENSE
        {536871081, 536871088, 536871089}, // SET_CHANNEL_TOKEN
        {536871093, 536871094, 536871095}, // SET_SETTINGS
        {536871096, 536871097, 536871104}, // GET_SETTINGS
        {536871105, 536871106, 536871107}, // MARK_CHAT_AS_OPEN
        {536871108, 536871109, 536871110}, // REPORT_USER_LOCATION php reportUserLocation
        {536871114, 536871115, 536871116}, // GO_OLD_OR_NEW php goOldOrNew
        {536871117, 536871118, 536871119}, // READ_GROUP_CLOUD
        {536871120, 536871121, 536871122}, // GET_TOPOLOGY php getTopology
        {536871123, 536871124, 536871125}, // SET_OUT_OF_THE_OFFICE
        {536871126, 536871127, 536871128}, // UPLOAD_EMAIL_BOOK php uploadEmailBook
        {536871129, 536871130, 536871131}, // UPLOAD_PHONE_BOOK php uploadPhoneBook
        {536871132, 536871133, 536871134}, // GET_SECURITY_TOKEN php getSecurityToken
        {536871135, 536871136, 536871137}, // REQUEST_SB_INVITATION php requestSBInvitation
        {536871138, 536871139, 536871140}, // PHONE_VALIDATION_PULL php phoneValidationPull
        {536871141, 536871142, 536871143}, // PHONE_VALIDATION_PUSH php phoneValidationPush
        {536871144, 536871145, 536871152}, // GET_COMPANY_POLICY
        {536871153, 536871154, 536871155}, // GET_MULTI_CONFERENCE_TOKEN
        {536871156, 536871157, 536871158}, // MEET_RING_COMMAND
        {536871159, 536871160, 536871161}, // MEET_ANSWER_CALL
        {536871162, 536871163, 536871164}, // MEET_HANG_UP_CALL
        {536871165, 536871166, 536871167}, // MEET_END_CALL_COMMAND
        {536871168, 536871169, 536871170}, // FETCH_MULTI_CONFERENCE_DATA
        {536871171, 536871172, 536871173}, // MEET_ACK_RING
        {536871174, 536871175, 536871176}, // SUSPEND_USER
        {536871177, 536871178, 536871179}, // SYNC_CLOUD
        {536871180, 536871181, 536871182}, // CLOUD_COLLECTION_ACTION
        {536871231, 536871232, 536871233}, // REPORT_APP_ISSUE
        {536871234, 536871235, 536871236}, // CALL_RING
        {536871237, 536871238, 536871239}, // CALL_UPDATE_STATUS
        {536871240, 536871241, 536871242}, // CHECK_ON_PHONE_LOG
        {536871243, 536871244, 536871245}, // GET_PHONE_LOG
        {536871246, 536871247, 536871248}, // GET_MULTI_CONFERENCE_DETAILS
        {536871249, 536871250, 536871251}, // CREATE_MEET_WEB_ROOM
        {536871252, 536871253, 536871254}, // GET_PHONE_CALL php getPhoneCall
        {536871255, 536871256, 536871257}, // GET_MENTIONABLES
        {536871258, 536871259, 536871260}, // GIVE_ACCESS_TO_LL
        {536871261, 536871262, 536871263}, // GEO_FROM_ADDRESS
        {536871264, 536871265, 536871266}, // GEO_FROM_COORDINATES
        {536871267, 536871268, 536871269}, // GET_USERS_LL
        {536871270, 536871271, 536871272}, // ADD_LACE_MARKER
        {536871273, 536871274, 536871275}, // REMOVE_LACE_MARKER
        {536871276, 536871277, 536871278}, // GET_TRACKER_AGENDA
        {536871279, 536871280, 536871281}, // GET_TRACKER_LOCATION
        {536871282, 536871283, 536871284}, // REMOVE_TRACKER_FROM_GROUP
        {536871285, 536871286, 536871287}, // UPDATE_GPS_TRACKER_PROFILE
        {536871300, 536871301, 536871302}, // GET_MULTIPLE_S3_CREDENTIALS
        {536871303, 536871304, 536871305}, // GET_USER_LL_TRACE
        {536871306, 536871307, 536871308}, // GET_AUTH_TOKEN php getAuthToken
        {536871309, 536871310, 536871311}, // GET_LINK_PREVIEW php getLinkPreview
        {536871312, 536871313, 536871314}, // READ_COMMENTS
        {536871315, 536871316, 536871317}, // GET_MESSAGE_REACTIONS
        {536871318, 536871319, 536871320}, // GET_MESSAGE_WATCHERS
        {536871321, 536871322, 536871323}, // ACTIVATE_QR_AUTH_TOKEN
        {536910233, 536910234, 536910237}, // TEST_EVENT php testEventApiName
    };

    private static final Map<Integer, int[]> BY_REQUEST = new HashMap<>();
    static {
        for (int[] row : TABLE) BY_REQUEST.put(row[0], row);
    }

    private Codes() {}

    static boolean isRequest(int code) { return BY_REQUEST.containsKey(code); }

    static int ok(int request) { int[] r = BY_REQUEST.get(request); return r == null ? request + 1 : r[1]; }

    static int error(int request) { int[] r = BY_REQUEST.get(request); return r == null ? request + 2 : r[2]; }

    /** The wire name of a request, e.g. SEND_MESSAGE. */
    static String name(int request) {
        switch (request) {
        case 536870912: return "GET_USER_TK";
        case 536870915: return "GET_USER_CTK";
        case 536870918: return "GET_SESSION_KEY";
        case 536870921: return "ACTIVATE_CHANNEL";
        case 536870925: return "GET_PROFILE";
        case 536870928: return "GET_AGENDA";
        case 536870931: return "KEEP_ALIVE";
        case 536870933: return "SEND_MESSAGE";
        case 536870935: return "ACCEPT_INVITATION";
        case 536870938: return "SET_USER_BANNED";
        case 536870941: return "BLOCK_USER";
        case 536870944: return "CHECK_ON_IM_BOX";
        case 536870947: return "CLOUD_ATTACHMENT_ACTION";
        case 536870950: return "COMMENT_MESSAGE";
        case 536870953: return "REQUEST_CONTACT";
        case 536870956: return "CREATE_GROUP";
        case 536870959: return "DELETE_MESSAGE_2";
        case 536870962: return "FORWARD_MESSAGE";
        case 536870965: return "GET_COMPANY_TAGS";
        case 536870968: return "GET_MESSAGE";
        case 536870971: return "GET_MESSAGE_AUDIT";
        case 536870974: return "GET_NEWS_FEED";
        case 536870977: return "INVITE_USER_TO_GROUP";
        case 536870980: return "JOIN_GROUP";
        case 536870983: return "LIKE_MESSAGE";
        case 536870986: return "LIST_GROUP_ADMINS";
        case 536870989: return "LIST_GROUP_BANNED";
        case 536870992: return "LIST_GROUP_MEMBERS";
        case 536870995: return "LIST_USER_CONTACTS";
        case 536870998: return "MAKE_GROUP_ADMIN";
        case 536871001: return "MARK_MESSAGE_AS";
        case 536871004: return "PING_USER";
        case 536871007: return "READ_CLOUD";
        case 536871010: return "READ_MESSAGES";
        case 536871016: return "RESOLVE_NOTIFICATION";
        case 536871019: return "UPDATE_GROUP_PROFILE";
        case 536871022: return "UPDATE_PASSWORD";
        case 536871025: return "UPDATE_USER_PROFILE";
        case 536871028: return "WATCH_MESSAGE";
        case 536871031: return "SUSPEND_CHANNEL";
        case 536871034: return "LEAVE_GROUP";
        case 536871037: return "SEARCH";
        case 536871040: return "GET_NOTIFICATIONS";
        case 536871043: return "UPDATE_PROFILE_PIC";
        case 536871046: return "GET_PROFILE_PIC";
        case 536871049: return "UPDATE_GROUP_PROFILE_PIC";
        case 536871052: return "GET_S3_CREDENTIALS";
        case 536871055: return "REGISTER_ATTACHMENT";
        case 536871058: return "CHECK_ON_NEWS_FEED";
        case 536871061: return "GET_CONTACT_CHAT_AUDIT";
        case 536871064: return "PASSWORD_RESET_2";
        case 536871067: return "ACK";
        case 536871069: return "REPORT_TYPING";
        case 536871072: return "UPDATE_CHANNEL_BY_TOKEN";
        case 536871075: return "FREE_CHANNEL";
        case 536871078: return "VALIDATE_LICENSE";
        case 536871081: return "SET_CHANNEL_TOKEN";
        case 536871093: return "SET_SETTINGS";
        case 536871096: return "GET_SETTINGS";
        case 536871105: return "MARK_CHAT_AS_OPEN";
        case 536871108: return "REPORT_USER_LOCATION";
        case 536871114: return "GO_OLD_OR_NEW";
        case 536871117: return "READ_GROUP_CLOUD";
        case 536871120: return "GET_TOPOLOGY";
        case 536871123: return "SET_OUT_OF_THE_OFFICE";
        case 536871126: return "UPLOAD_EMAIL_BOOK";
        case 536871129: return "UPLOAD_PHONE_BOOK";
        case 536871132: return "GET_SECURITY_TOKEN";
        case 536871135: return "REQUEST_SB_INVITATION";
        case 536871138: return "PHONE_VALIDATION_PULL";
        case 536871141: return "PHONE_VALIDATION_PUSH";
        case 536871144: return "GET_COMPANY_POLICY";
        case 536871153: return "GET_MULTI_CONFERENCE_TOKEN";
        case 536871156: return "MEET_RING_COMMAND";
        case 536871159: return "MEET_ANSWER_CALL";
        case 536871162: return "MEET_HANG_UP_CALL";
        case 536871165: return "MEET_END_CALL_COMMAND";
        case 536871168: return "FETCH_MULTI_CONFERENCE_DATA";
        case 536871171: return "MEET_ACK_RING";
        case 536871174: return "SUSPEND_USER";
        case 536871177: return "SYNC_CLOUD";
        case 536871180: return "CLOUD_COLLECTION_ACTION";
        case 536871231: return "REPORT_APP_ISSUE";
        case 536871234: return "CALL_RING";
        case 536871237: return "CALL_UPDATE_STATUS";
        case 536871240: return "CHECK_ON_PHONE_LOG";
        case 536871243: return "GET_PHONE_LOG";
        case 536871246: return "GET_MULTI_CONFERENCE_DETAILS";
        case 536871249: return "CREATE_MEET_WEB_ROOM";
        case 536871252: return "GET_PHONE_CALL";
        case 536871255: return "GET_MENTIONABLES";
        case 536871258: return "GIVE_ACCESS_TO_LL";
        case 536871261: return "GEO_FROM_ADDRESS";
        case 536871264: return "GEO_FROM_COORDINATES";
        case 536871267: return "GET_USERS_LL";
        case 536871270: return "ADD_LACE_MARKER";
        case 536871273: return "REMOVE_LACE_MARKER";
        case 536871276: return "GET_TRACKER_AGENDA";
        case 536871279: return "GET_TRACKER_LOCATION";
        case 536871282: return "REMOVE_TRACKER_FROM_GROUP";
        case 536871285: return "UPDATE_GPS_TRACKER_PROFILE";
        case 536871300: return "GET_MULTIPLE_S3_CREDENTIALS";
        case 536871303: return "GET_USER_LL_TRACE";
        case 536871306: return "GET_AUTH_TOKEN";
        case 536871309: return "GET_LINK_PREVIEW";
        case 536871312: return "READ_COMMENTS";
        case 536871315: return "GET_MESSAGE_REACTIONS";
        case 536871318: return "GET_MESSAGE_WATCHERS";
        case 536871321: return "ACTIVATE_QR_AUTH_TOKEN";
        case 536910233: return "TEST_EVENT";
            default: return "UNKNOWN_" + request;
        }
    }

    /** The reply's command field: the wire name in camel case (SEND_MESSAGE gives sendMessage). */
    static String command(int request) {
        String[] parts = name(request).toLowerCase().split("_");
        StringBuilder sb = new StringBuilder(parts[0]);
        for (int i = 1; i < parts.length; i++) {
            if (parts[i].isEmpty()) continue;
            sb.append(Character.toUpperCase(parts[i].charAt(0))).append(parts[i].substring(1));
        }
        return sb.toString();
    }
}
