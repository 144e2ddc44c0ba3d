/*
 * Builds ChatV2ViewModel objects from eighteen use-case providers. The constructor, or the static
 * create method that wraps it, stores one Provider per dependency. Each get() call then asks every
 * provider for a value in a fixed order and hands the results to newInstance, which calls the
 * ChatV2ViewModel constructor in that same order. Parameters line up by position only, so the
 * order in the constructor, create, get, newInstance and the ViewModel constructor must stay in
 * step. Apart from the stored providers, nothing is kept between calls.
 */
package com.renlenix.ui.viewmodels;

import com.renlenix.domain.useCase.location.GiveAccessToLLUseCase;
import com.renlenix.domain.useCase.location.StopAccessToLLUseCase;
import com.renlenix.domain.useCase.message.DeleteMessageUseCase;
import com.renlenix.domain.useCase.message.MessageStatusUseCase;
import com.renlenix.domain.useCase.message.NotifyStoppedTypingUseCase;
import com.renlenix.domain.useCase.message.NotifyTypingUseCase;
import com.renlenix.domain.useCase.message.PingUserUseCase;
import com.renlenix.domain.useCase.other.GetLinkPreviewUseCase;
import com.renlenix.domain.useCase.other.NotifyChatReadUseCase;
import com.renlenix.domain.useCase.user.InviteUserToGroupUseCase;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so the container gets a ChatV2ViewModel by calling get(). The class
 * is final and its fields never change after construction.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ChatV2ViewModel_Factory implements Factory<ChatV2ViewModel> {
  /**
   * Field names do not follow the types they hold: this one supplies DeleteMessageUseCase. Each
   * field is paired with its use case by position in the constructor and in get(), not by its
   * name.
   */
  private final Provider<DeleteMessageUseCase> messageUseCaseProvider;

  private final Provider<PingUserUseCase> messageListUseCaseProvider;

  private final Provider<InviteUserToGroupUseCase> userUseCaseProvider;

  /**
   * Supplies the GetMentionableUseCase from the group package, written with its full name because
   * it is not imported.
   */
  private final Provider<com.renlenix.domain.useCase.group.GetMentionableUseCase> groupUseCaseProvider;

  private final Provider<NotifyTypingUseCase> sendUseCaseProvider;

  private final Provider<NotifyStoppedTypingUseCase> receiveUseCaseProvider;

  private final Provider<com.renlenix.domain.useCase.location.GetUsersLLUseCase> locationUseCaseProvider;

  private final Provider<GiveAccessToLLUseCase> locationShareUseCaseProvider;

  private final Provider<StopAccessToLLUseCase> locationUpdateUseCaseProvider;

  /**
   * Despite its name, this provider yields SendMessageUseCase, which reaches the ViewModel as its
   * tenth constructor argument.
   */
  private final Provider<com.renlenix.domain.useCase.message.SendMessageUseCase> mediaUseCaseProvider;

  private final Provider<com.renlenix.domain.useCase.attachment.PrepareAttachmentForMessageUseCase> attachmentUseCaseProvider;

  private final Provider<GetLinkPreviewUseCase> otherUseCaseProvider;

  /**
   * Yields GetMessagesTillUseCase; the MessageStatusUseCase is held by
   * messageDeleteUseCaseProvider further down.
   */
  private final Provider<com.renlenix.domain.useCase.message.GetMessagesTillUseCase> messageStatusUseCaseProvider;

  private final Provider<NotifyChatReadUseCase> otherOptionsUseCaseProvider;

  private final Provider<com.renlenix.domain.useCase.other.GetContactChatAuditUseCase> chatUseCaseProvider;

  /**
   * Holds MessageStatusUseCase, which is passed as the sixteenth argument.
   */
  private final Provider<MessageStatusUseCase> messageDeleteUseCaseProvider;

  private final Provider<com.renlenix.domain.useCase.user.MakeAdminFromGroupUseCase> userProfileUseCaseProvider;

  private final Provider<com.renlenix.domain.useCase.user.BanUserFromGroupUseCase> userSettingsUseCaseProvider;

  /**
   * Stores the providers without calling them, so no use case is built until get() runs. The
   * arguments are not checked for null, so a null provider only surfaces as an exception when
   * get() calls it.
   */
  public ChatV2ViewModel_Factory(Provider<DeleteMessageUseCase> messageUseCaseProvider,
      Provider<PingUserUseCase> messageListUseCaseProvider,
      Provider<InviteUserToGroupUseCase> userUseCaseProvider,
      Provider<com.renlenix.domain.useCase.group.GetMentionableUseCase> groupUseCaseProvider,
      Provider<NotifyTypingUseCase> sendUseCaseProvider,
      Provider<NotifyStoppedTypingUseCase> receiveUseCaseProvider,
      Provider<com.renlenix.domain.useCase.location.GetUsersLLUseCase> locationUseCaseProvider,
      Provider<GiveAccessToLLUseCase> locationShareUseCaseProvider,
      Provider<StopAccessToLLUseCase> locationUpdateUseCaseProvider,
      Provider<com.renlenix.domain.useCase.message.SendMessageUseCase> mediaUseCaseProvider,
      Provider<com.renlenix.domain.useCase.attachment.PrepareAttachmentForMessageUseCase> attachmentUseCaseProvider,
      Provider<GetLinkPreviewUseCase> otherUseCaseProvider,
      Provider<com.renlenix.domain.useCase.message.GetMessagesTillUseCase> messageStatusUseCaseProvider,
      Provider<NotifyChatReadUseCase> otherOptionsUseCaseProvider,
      Provider<com.renlenix.domain.useCase.other.GetContactChatAuditUseCase> chatUseCaseProvider,
      Provider<MessageStatusUseCase> messageDeleteUseCaseProvider,
      Provider<com.renlenix.domain.useCase.user.MakeAdminFromGroupUseCase> userProfileUseCaseProvider,
      Provider<com.renlenix.domain.useCase.user.BanUserFromGroupUseCase> userSettingsUseCaseProvider) {
    // Every provider has a different type parameter, so a mismatched assignment here fails to
    // compile instead of passing the wrong use case.
    this.messageUseCaseProvider = messageUseCaseProvider;
    this.messageListUseCaseProvider = messageListUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.groupUseCaseProvider = groupUseCaseProvider;
    this.sendUseCaseProvider = sendUseCaseProvider;
    this.receiveUseCaseProvider = receiveUseCaseProvider;
    this.locationUseCaseProvider = locationUseCaseProvider;
    this.locationShareUseCaseProvider = locationShareUseCaseProvider;
    this.locationUpdateUseCaseProvider = locationUpdateUseCaseProvider;
    this.mediaUseCaseProvider = mediaUseCaseProvider;
    this.attachmentUseCaseProvider = attachmentUseCaseProvider;
    this.otherUseCaseProvider = otherUseCaseProvider;
    this.messageStatusUseCaseProvider = messageStatusUseCaseProvider;
    this.otherOptionsUseCaseProvider = otherOptionsUseCaseProvider;
    this.chatUseCaseProvider = chatUseCaseProvider;
    this.messageDeleteUseCaseProvider = messageDeleteUseCaseProvider;
    this.userProfileUseCaseProvider = userProfileUseCaseProvider;
    this.userSettingsUseCaseProvider = userSettingsUseCaseProvider;
  }

  @Override
  public ChatV2ViewModel get() {
    // Calls each provider exactly once per get(), left to right, and the order of these calls
    // matches the ViewModel constructor's parameters. Whether two ViewModels share a use case
    // depends on what the provider returns on each call.
    return newInstance(messageUseCaseProvider.get(), messageListUseCaseProvider.get(), userUseCaseProvider.get(), groupUseCaseProvider.get(), sendUseCaseProvider.get(), receiveUseCaseProvider.get(), locationUseCaseProvider.get(), locationShareUseCaseProvider.get(), locationUpdateUseCaseProvider.get(), mediaUseCaseProvider.get(), attachmentUseCaseProvider.get(), otherUseCaseProvider.get(), messageStatusUseCaseProvider.get(), otherOptionsUseCaseProvider.get(), chatUseCaseProvider.get(), messageDeleteUseCaseProvider.get(), userProfileUseCaseProvider.get(), userSettingsUseCaseProvider.get());
  }

  /**
   * Static entry point that only forwards to the constructor with the same eighteen providers in
   * the same order.
   */
  public static ChatV2ViewModel_Factory create(
      Provider<DeleteMessageUseCase> messageUseCaseProvider,
      Provider<PingUserUseCase> messageListUseCaseProvider,
      Provider<InviteUserToGroupUseCase> userUseCaseProvider,
      Provider<com.renlenix.domain.useCase.group.GetMentionableUseCase> groupUseCaseProvider,
      Provider<NotifyTypingUseCase> sendUseCaseProvider,
      Provider<NotifyStoppedTypingUseCase> receiveUseCaseProvider,
      Provider<com.renlenix.domain.useCase.location.GetUsersLLUseCase> locationUseCaseProvider,
      Provider<GiveAccessToLLUseCase> locationShareUseCaseProvider,
      Provider<StopAccessToLLUseCase> locationUpdateUseCaseProvider,
      Provider<com.renlenix.domain.useCase.message.SendMessageUseCase> mediaUseCaseProvider,
      Provider<com.renlenix.domain.useCase.attachment.PrepareAttachmentForMessageUseCase> attachmentUseCaseProvider,
      Provider<GetLinkPreviewUseCase> otherUseCaseProvider,
      Provider<com.renlenix.domain.useCase.message.GetMessagesTillUseCase> messageStatusUseCaseProvider,
      Provider<NotifyChatReadUseCase> otherOptionsUseCaseProvider,
      Provider<com.renlenix.domain.useCase.other.GetContactChatAuditUseCase> chatUseCaseProvider,
      Provider<MessageStatusUseCase> messageDeleteUseCaseProvider,
      Provider<com.renlenix.domain.useCase.user.MakeAdminFromGroupUseCase> userProfileUseCaseProvider,
      Provider<com.renlenix.domain.useCase.user.BanUserFromGroupUseCase> userSettingsUseCaseProvider) {
    return new ChatV2ViewModel_Factory(messageUseCaseProvider, messageListUseCaseProvider, userUseCaseProvider, groupUseCaseProvider, sendUseCaseProvider, receiveUseCaseProvider, locationUseCaseProvider, locationShareUseCaseProvider, locationUpdateUseCaseProvider, mediaUseCaseProvider, attachmentUseCaseProvider, otherUseCaseProvider, messageStatusUseCaseProvider, otherOptionsUseCaseProvider, chatUseCaseProvider, messageDeleteUseCaseProvider, userProfileUseCaseProvider, userSettingsUseCaseProvider);
  }

  /**
   * Constructs the ViewModel directly from ready use-case instances, bypassing the providers.
   * get() routes through it, so both paths create the ViewModel the same way.
   */
  public static ChatV2ViewModel newInstance(DeleteMessageUseCase messageUseCase,
      PingUserUseCase messageListUseCase, InviteUserToGroupUseCase userUseCase,
      com.renlenix.domain.useCase.group.GetMentionableUseCase groupUseCase,
      NotifyTypingUseCase sendUseCase, NotifyStoppedTypingUseCase receiveUseCase,
      com.renlenix.domain.useCase.location.GetUsersLLUseCase locationUseCase,
      GiveAccessToLLUseCase locationShareUseCase, StopAccessToLLUseCase locationUpdateUseCase,
      com.renlenix.domain.useCase.message.SendMessageUseCase mediaUseCase,
      com.renlenix.domain.useCase.attachment.PrepareAttachmentForMessageUseCase attachmentUseCase,
      GetLinkPreviewUseCase otherUseCase,
      com.renlenix.domain.useCase.message.GetMessagesTillUseCase messageStatusUseCase,
      NotifyChatReadUseCase otherOptionsUseCase,
      com.renlenix.domain.useCase.other.GetContactChatAuditUseCase chatUseCase,
      MessageStatusUseCase messageDeleteUseCase,
      com.renlenix.domain.useCase.user.MakeAdminFromGroupUseCase userProfileUseCase,
      com.renlenix.domain.useCase.user.BanUserFromGroupUseCase userSettingsUseCase) {
    // Passes the arguments straight through in declaration order; the ChatV2ViewModel constructor
    // must accept them in exactly this sequence.
    return new ChatV2ViewModel(messageUseCase, messageListUseCase, userUseCase, groupUseCase, sendUseCase, receiveUseCase, locationUseCase, locationShareUseCase, locationUpdateUseCase, mediaUseCase, attachmentUseCase, otherUseCase, messageStatusUseCase, otherOptionsUseCase, chatUseCase, messageDeleteUseCase, userProfileUseCase, userSettingsUseCase);
  }
}
