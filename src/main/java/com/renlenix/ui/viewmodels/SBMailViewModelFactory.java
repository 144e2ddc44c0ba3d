/*
 * Builds SBMailViewModel from fifteen injected use-case providers covering cloud attachments,
 * message audit and data, comments, link previews, mentions, watching, reactions and deletion. The
 * constructor and create only store the providers. Each get() call resolves all fifteen in
 * declaration order and passes them to newInstance, which calls the SBMailViewModel constructor.
 * Each get() therefore returns a new ViewModel, and no use case is built until then.
 */
package com.renlenix.ui.viewmodels;

import com.renlenix.domain.useCase.attachment.PrepareAttachmentForMessageUseCase;
import com.renlenix.domain.useCase.comment.ReadCommentUseCase;
import com.renlenix.domain.useCase.comment.SendCommentUseCase;
import com.renlenix.domain.useCase.drive.AddAttachmentToCollectionFromCloudUseCase;
import com.renlenix.domain.useCase.group.GetMentionableUseCase;
import com.renlenix.domain.useCase.message.DeleteMessageUseCase;
import com.renlenix.domain.useCase.message.DislikeMessageUseCase;
import com.renlenix.domain.useCase.message.GetMessageAuditUseCase;
import com.renlenix.domain.useCase.message.GetMessageDataUseCase;
import com.renlenix.domain.useCase.message.GetMessageReactionsUseCase;
import com.renlenix.domain.useCase.message.GetMessageWatchersUseCase;
import com.renlenix.domain.useCase.message.LikeMessageUseCase;
import com.renlenix.domain.useCase.message.UnWatchMessageUseCase;
import com.renlenix.domain.useCase.message.WatchMessageUseCase;
import com.renlenix.domain.useCase.other.GetLinkPreviewUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SBMailViewModelFactory implements Factory<SBMailViewModel> {
    /**
     * The fields follow constructor-argument order. A field's name does not always reflect the use
     * case it holds, so go by the declared type when matching a field to a constructor parameter.
     */
    private final Provider<AddAttachmentToCollectionFromCloudUseCase> driveUseCase;

    /**
     * Second argument: supplies GetMessageAuditUseCase.
     */
    private final Provider<GetMessageAuditUseCase> messageListUseCase;

    /**
     * Third argument: supplies GetMessageDataUseCase.
     */
    private final Provider<GetMessageDataUseCase> messageFetchUseCase;

    private final Provider<SendCommentUseCase> commentUseCase;

    private final Provider<GetLinkPreviewUseCase> otherUseCase;

    /**
     * Sixth argument: supplies PrepareAttachmentForMessageUseCase.
     */
    private final Provider<PrepareAttachmentForMessageUseCase> attachmentUseCase;

    private final Provider<ReadCommentUseCase> commentListUseCase;

    /**
     * Eighth argument: supplies WatchMessageUseCase, the counterpart of the UnWatchMessageUseCase
     * stored in the next field.
     */
    private final Provider<WatchMessageUseCase> messageDetailUseCase;

    /**
     * Ninth argument: holds UnWatchMessageUseCase, despite its field name.
     */
    private final Provider<UnWatchMessageUseCase> messageSendUseCase;

    /**
     * Tenth argument: holds GetMentionableUseCase.
     */
    private final Provider<GetMentionableUseCase> groupDetailUseCase;

    /**
     * Eleventh argument: holds GetMessageWatchersUseCase.
     */
    private final Provider<GetMessageWatchersUseCase> messageDeleteUseCase;

    /**
     * Twelfth argument: holds LikeMessageUseCase, paired with the DislikeMessageUseCase in the
     * next field.
     */
    private final Provider<LikeMessageUseCase> messageReadUseCase;

    private final Provider<DislikeMessageUseCase> messageFlagUseCase;

    /**
     * Fourteenth argument: holds GetMessageReactionsUseCase.
     */
    private final Provider<GetMessageReactionsUseCase> messageLikeUseCase;

    /**
     * Fifteenth and last argument: holds DeleteMessageUseCase.
     */
    private final Provider<DeleteMessageUseCase> messageMoveUseCase;

    public SBMailViewModelFactory(Provider<AddAttachmentToCollectionFromCloudUseCase> driveUseCase,
            Provider<GetMessageAuditUseCase> messageListUseCase,
            Provider<GetMessageDataUseCase> messageFetchUseCase, Provider<SendCommentUseCase> commentUseCase,
            Provider<GetLinkPreviewUseCase> otherUseCase,
            Provider<PrepareAttachmentForMessageUseCase> attachmentUseCase,
            Provider<ReadCommentUseCase> commentListUseCase, Provider<WatchMessageUseCase> messageDetailUseCase,
            Provider<UnWatchMessageUseCase> messageSendUseCase,
            Provider<GetMentionableUseCase> groupDetailUseCase,
            Provider<GetMessageWatchersUseCase> messageDeleteUseCase, Provider<LikeMessageUseCase> messageReadUseCase,
            Provider<DislikeMessageUseCase> messageFlagUseCase,
            Provider<GetMessageReactionsUseCase> messageLikeUseCase,
            Provider<DeleteMessageUseCase> messageMoveUseCase) {
        // Only stores references; no provider is called here, so building the factory triggers no
        // use-case construction.
        this.driveUseCase = driveUseCase;
        this.messageListUseCase = messageListUseCase;
        this.messageFetchUseCase = messageFetchUseCase;
        this.commentUseCase = commentUseCase;
        this.otherUseCase = otherUseCase;
        this.attachmentUseCase = attachmentUseCase;
        this.commentListUseCase = commentListUseCase;
        this.messageDetailUseCase = messageDetailUseCase;
        this.messageSendUseCase = messageSendUseCase;
        this.groupDetailUseCase = groupDetailUseCase;
        this.messageDeleteUseCase = messageDeleteUseCase;
        this.messageReadUseCase = messageReadUseCase;
        this.messageFlagUseCase = messageFlagUseCase;
        this.messageLikeUseCase = messageLikeUseCase;
        this.messageMoveUseCase = messageMoveUseCase;
    }

    @Override
    public SBMailViewModel get() {
        // Calls every provider once per call, left to right in field order. If one throws, the
        // providers after it are not called and no ViewModel is created.
        return newInstance(driveUseCase.get(), messageListUseCase.get(), messageFetchUseCase.get(), commentUseCase.get(), otherUseCase.get(), attachmentUseCase.get(), commentListUseCase.get(), messageDetailUseCase.get(), messageSendUseCase.get(), groupDetailUseCase.get(), messageDeleteUseCase.get(), messageReadUseCase.get(), messageFlagUseCase.get(), messageLikeUseCase.get(), messageMoveUseCase.get());
    }

    /**
     * Static equivalent of the constructor, taking the same fifteen providers in the same order.
     */
    public static SBMailViewModelFactory create(
            Provider<AddAttachmentToCollectionFromCloudUseCase> driveUseCase,
            Provider<GetMessageAuditUseCase> messageListUseCase,
            Provider<GetMessageDataUseCase> messageFetchUseCase, Provider<SendCommentUseCase> commentUseCase,
            Provider<GetLinkPreviewUseCase> otherUseCase,
            Provider<PrepareAttachmentForMessageUseCase> attachmentUseCase,
            Provider<ReadCommentUseCase> commentListUseCase, Provider<WatchMessageUseCase> messageDetailUseCase,
            Provider<UnWatchMessageUseCase> messageSendUseCase,
            Provider<GetMentionableUseCase> groupDetailUseCase,
            Provider<GetMessageWatchersUseCase> messageDeleteUseCase, Provider<LikeMessageUseCase> messageReadUseCase,
            Provider<DislikeMessageUseCase> messageFlagUseCase,
            Provider<GetMessageReactionsUseCase> messageLikeUseCase,
            Provider<DeleteMessageUseCase> messageMoveUseCase) {
        return new SBMailViewModelFactory(driveUseCase, messageListUseCase, messageFetchUseCase, commentUseCase, otherUseCase, attachmentUseCase, commentListUseCase, messageDetailUseCase, messageSendUseCase, groupDetailUseCase, messageDeleteUseCase, messageReadUseCase, messageFlagUseCase, messageLikeUseCase, messageMoveUseCase);
    }

    /**
     * Constructs SBMailViewModel from already resolved use cases. All fifteen parameter types are
     * distinct, so an argument passed in the wrong position fails to compile instead of being
     * silently swapped.
     */
    public static SBMailViewModel newInstance(AddAttachmentToCollectionFromCloudUseCase driveUseCase,
            GetMessageAuditUseCase messageListUseCase, GetMessageDataUseCase messageFetchUseCase,
            SendCommentUseCase commentUseCase, GetLinkPreviewUseCase otherUseCase,
            PrepareAttachmentForMessageUseCase attachmentUseCase, ReadCommentUseCase commentListUseCase,
            WatchMessageUseCase messageDetailUseCase, UnWatchMessageUseCase messageSendUseCase,
            GetMentionableUseCase groupDetailUseCase, GetMessageWatchersUseCase messageDeleteUseCase,
            LikeMessageUseCase messageReadUseCase, DislikeMessageUseCase messageFlagUseCase,
            GetMessageReactionsUseCase messageLikeUseCase, DeleteMessageUseCase messageMoveUseCase) {
        return new SBMailViewModel(driveUseCase, messageListUseCase, messageFetchUseCase, commentUseCase, otherUseCase, attachmentUseCase, commentListUseCase, messageDetailUseCase, messageSendUseCase, groupDetailUseCase, messageDeleteUseCase, messageReadUseCase, messageFlagUseCase, messageLikeUseCase, messageMoveUseCase);
    }
}
