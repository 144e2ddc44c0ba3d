/*
 * Holds three int kind codes and two enums: EventType, the named events the app distinguishes, and
 * PermissionRequest. Both enums are plain lists of constants with no fields or methods.
 */
package com.renlenix.data.common;

public class EventCodes {
    /**
     * KIND_ONE to KIND_THREE are 1, 2 and 3, consecutive and starting at 1, not 0.
     */
    public static final int KIND_ONE = 1;
    public static final int KIND_TWO = 2;
    public static final int KIND_THREE = 3;

    /**
     * Each constant's ordinal is its place in this list, counting from 0 with Online, so inserting
     * or reordering constants shifts ordinal() and values() indices. Renaming one changes name()
     * and makes valueOf throw IllegalArgumentException for the old name.
     */
    public enum EventType {
        Online,
        Offline,
        AccountLinked,
        InvalidActivationCode,
        AccountDisabled,
        DeviceBaned,
        AccountBlockedDueToMaxAttempts,
        InvalidCredentialsWithAttemptsInfo,
        MoronRedirection,
        InvalidLicense,
        ChannelLimitReached,
        GenericLogoutError,
        PhoneValidationMandatory,
        TwoFactorAuthCodeSent,
        TwoFactorAuthCodeInvalid,
        DomainNotWhitelisted,
        AccountNeedActivation,
        FriendRequest,
        FriendUnRequest,
        GroupInvitation,
        AgendaUpdate,
        Error,
        RefreshNotificationsActivity,
        ApiConnectedWithService,
        ClientTooOld,
        RetryingLinkAccount,
        CalculatingPBDK,
        FinishedCalculatingPBDK,
        Reconnecting,
        PhoneLinkedToOtherUser,
        GetMessagesNoConnection,
        GetMessagesFinished,
        UserDoesNotExist,
        UserStartedSession,
        EventFailed,
        NotifyEventFailedByEventType,
        UserNotInGroup,
        GroupDoesNotExist,
        ServersBusy,
        UserNotYourContact,
        ValidatedEmail,
        UserReadChat,
        MessageReceived,
        NewCommentInSbMail,
        ACLSettingsChanged,
        PermissionDenied,
        PermissionDeniedSendingMessage,
        LockedByContact,
        ServiceAddressChanged,
        ChangedApiVersion,
        FileCacheRestrictionOn,
        FileCacheRestrictionOff,
        GaveAdmin,
        RemovedAdmin,

        /**
         * Three constants share this line; each still takes the next ordinal in order.
         */
        UserBlocked, ServiceUnderMaintenance, FailedToInvite_maxUsersInPrivateGroup,
        ImageTooBig,
        DeletedMessage,
        UserTyping,
        UserStoppedTyping,
        ForcePasswordReset,
        ForceAppRestart,
        AttachmentUploadFailed,
        CompanyMessages,

        LocationServiceChanged,
        AnUserLeftAGroup,
        AnUserJoinAGroup,
        OtherMetadata,
        NewsfeedUpdate,

        CloudInfoUpdate,

        MissedCall,

        AuthTokenLinkingAccount,
        MessageDeletedInfo,
        /**
         * Java allows the trailing comma after the last constant; it adds nothing.
         */
        SendMessageFailed,
    }

    /**
     * The permission requests a screen makes, as they come back to it in onResultPermission.
     */
    public enum PermissionRequest {
        /**
         * The only constant, so values() has length one and its ordinal is 0.
         */
        FOREGROUND_LOCATION,
    }
}
