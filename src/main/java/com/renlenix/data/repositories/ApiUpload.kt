/*
 * Implements the message operations of SyncApi on top of ServiceApiClient. Most methods pass their
 * arguments to a call on callbackApi and turn the success payload or the error into a result data
 * object for the supplied ResultCallback. Deletion is the only flow with state: deleteMessages
 * fills a pending queue, sendDeleteRequest and processNext send one request at a time, and onEvent
 * collects deletion notifications into shared lists that are delivered once the queue empties.
 * Forwarding first builds a MessageForward for each destination and message from local
 * repositories. The file-level retryMessage extension resends a message stored in the conversation
 * table.
 */
package com.renlenix.data.repositories

import android.text.TextUtils
import android.util.Pair
import app.messages.MessageWrapper
import app.messages.MessageBatch
import app.messages.MessageDeletedEntry
import app.messages.MessageDeletedInfo
import app.messages.MessageSummary
import app.messages.MessageProfileMessage
import app.messages.MessageReactions
import app.messages.MessageWatchers
import app.attachments.AttachmentList
import callback.ResultCallback
import com.google.common.eventbus.Subscribe
import com.renlenix.api.core.ServiceApiClient
import com.google.gson.Gson
import com.renlenix.application.RenleNixApplication
import com.renlenix.data.modelData.finalEntities.CommentPayload
import com.renlenix.base.AppContainer
import com.renlenix.data.modelData.finalEntities.MessageForward
import com.renlenix.data.modelData.finalEntities.UserProfile
import com.renlenix.database.reposositories.ConversationMsgsRepository
import com.renlenix.database.reposositories.LocalContentRepository
import com.renlenix.desktop.comms.base.BaseEvent
import com.renlenix.desktop.comms.base.SerializableModel
import com.renlenix.desktop.comms.buffers.JsonBuffer
import com.renlenix.desktop.comms.generated.structs.AttachmentRecord
import com.renlenix.desktop.comms.v2API.compat.LegacyApiCompat
import com.renlenix.desktop.comms.v2API.generated.events.ChatMetadataNotification
import com.renlenix.utils.StringUtils2
import com.renlenix.utils.Logger2
import api.SyncApi
import app.error.ErrorData
import javax.inject.Inject
import com.renlenix.data.modelData.backendData.messageData.ForwardMessageData
import com.renlenix.data.modelData.backendData.messageData.DeleteMessageData
import app.message.data.GetMessageData
import app.message.data.GetMessageWatchersData
import app.message.data.LikeOrDislikeMessageData
import app.message.data.MarkMessageAsData
import app.message.data.MessageAuditData
import app.message.data.MessageInfo
import app.message.data.MessageProfileData
import app.message.data.NotifyStoppedTypingData
import app.message.data.NotifyTypingData
import app.message.data.PingUserData
import app.message.data.ReactionsData
import app.message.data.MessageReactionsData
import app.message.data.ReadMessageData
import app.message.data.SendMessageData
import app.message.data.WatchOrUnWatchMessageData

/**
 * SyncApi backed by ServiceApiClient. Most calls hand results to a ResultCallback:
 * either a mapped success object or the same data type carrying ErrorData.
 */
class ApiUpload @Inject constructor(
  private val api: ServiceApiClient
) : SyncApi {


  /**
   * These lists are shared state for a single deleteMessages run: pending holds the ids still to
   * delete, and the others collect deletions and errors until the queue drains.
   */
  private val pending = mutableListOf<String>()
  /**
   * deletedX receives MessageDeletedInfo payloads and deletedY receives MessageDeletedEntry
   * payloads, both only from onEvent.
   */
  private val deletedX = mutableListOf<MessageDeletedInfo>()
  private val deletedY = mutableListOf<MessageDeletedEntry>()
  /**
   * Each pair holds the error code and a text of the form "<sent id> -> <error message>", added by
   * the failure handler in sendDeleteRequest.
   */
  private val errorsX = mutableListOf<Pair<Int, String>>()


  /**
   * Receives events after deleteMessages has passed this object to api.registerListener.
   */
  @Subscribe
  fun onEvent(evt: BaseEvent) {
    // Only events of this type are treated as ChatMetadataNotification; other payload types under
    // it are ignored. Deletions land in deletedX or deletedY until the delete run delivers them.
    if (evt.eventType == 553648143) {
      // The cast assumes that every event with this type code is a ChatMetadataNotification; any
      // other class would throw ClassCastException here.
      val payload = (evt as ChatMetadataNotification).data
      if (payload is MessageDeletedInfo) {
        deletedX.add(payload)
      } else if (payload is MessageDeletedEntry) {
        deletedY.add(payload)
      }
    }
  }

  /**
   * Resets the shared lists, queues the ids and sends only the first request; the rest of the run
   * happens in the request callbacks. A new call clears the same list objects that an earlier
   * DeleteMessageData result still refers to.
   */
  override suspend fun deleteMessages(
    ids: List<String>,
    onResult: ResultCallback
  ) {
    // Registering first lets onEvent collect deletion notifications while the delete requests are
    // in flight.
    api.registerListener(this)
    deletedX.clear()
    deletedY.clear()
    errorsX.clear()
    pending.clear()
    pending.addAll(ids)
    // With no ids there is nothing to delete, and the empty result is delivered at once.
    if (pending.isEmpty()) {
      onResult.onResponse(DeleteMessageData(deletedX, deletedY, errorsX))
      return
    }
    // Each id must be at least 32 characters long, because only its last 32 characters are sent
    // to deleteMessage.
    val first = pending[0]
    val len = first.length
    // For a 40-character id this is substring(8, 40), the last 32 characters. An id shorter than
    // 32 gives a negative start index, and substring throws.
    val last32Chars = first.substring(len - 32, len)
    sendDeleteRequest(last32Chars, onResult)
  }

  /**
   * Both outcomes go on to the next queued id, so one failed deletion does not stop the rest; a
   * failure is first recorded in errorsX. The id here is the 32-character suffix, and processNext
   * uses it to find the queued entry.
   */
  private fun sendDeleteRequest(id: String, onResult: ResultCallback) {
    api.callbackApi.deleteMessage(
      id, { res ->
        processNext(id, onResult)
      }, { errr ->
        errorsX.add(Pair(errr.code, "$id -> ${errr.message}"))
        processNext(id, onResult)
      }
    )
  }

  // Requests run one after another; the collected results are delivered once the queue is empty
  private fun processNext(id: String, onResult: ResultCallback) {
    // Matching uses endsWith because only the suffix was sent. If two queued ids share the same
    // last 32 characters, the first one is removed. With no match, the index is -1 and nothing is
    // removed.
    val index = pending.indexOfFirst { it.endsWith(id) }
    if (index >= 0) pending.removeAt(index)
    if (pending.isEmpty()) {
      // The same lists that onEvent and the error handler fill are handed over here. They stay in
      // place until the next deleteMessages clears them.
      onResult.onResponse(DeleteMessageData(deletedX, deletedY, errorsX))
    } else {
      // The next id is cut to its last 32 characters, as in deleteMessages.
      val next = pending[0]
      val len = next.length
      val last32Chars = next.substring(len - 32, len)
      sendDeleteRequest(last32Chars, onResult)
    }
  }


  /**
   * No callback is taken, so the caller gets no result for the resend.
   */
  override suspend fun retryMessage(
    uniqueId: String,
    sbcode: String,
  ) {
    api.retryMessage(uniqueId, sbcode)
  }

  /**
   * Sends one forward request for each pair of destination and message id. Two destinations and
   * three messages give six requests. The map keys are ignored, and only its values are used as
   * message ids.
   */
  override suspend fun forwardMessage(
    forwardDestinations: List<Pair<String, Int>>,
    msgIdToForward: Map<Long, String>,
    messageResponseApi: ResultCallback,
  ) {
    forwardDestinations.forEach {
      msgIdToForward.forEach { (_, value) ->
        val forward = prepareForwardMessages(it.first, it.second, value)
        // A new metadata map is built for each request. previewText is added only when the
        // MessageForward has a preview.
        val metadata = HashMap<String, Any>()
        forward.previewText?.let { text ->
          metadata["previewText"] = text
        }
        metadata["messageType"] = forward.messageType
        // Every request gets a fresh id from StringUtils2.newId. One millisecond is added to the
        // date carried by the MessageForward.
        api.syncApi.forwardMessage(
          forward.sbcodeDestination,
          forward.msgIdToForward,
          StringUtils2.newId(),
          forward.date + 1L,
          metadata
        )
      }
    }
    // The response is sent once all requests are issued, without waiting for any of them. It
    // carries only the destinations.
    messageResponseApi.onResponse(ForwardMessageData(forwardDestinations))
  }


  override suspend fun sendMessage(
    sbcode: String,
    text: String,
    attachments: List<AttachmentRecord>,
    uniqueId: String,
    date: Long,
    mentionsNameMap: HashMap<String, String>,
    msgTypeObject: SerializableModel?,
    onResults: ResultCallback,
  ) {
    // Each attachment is serialized to a JSON string. An attachment that throws is logged and
    // skipped, so the metadata can list fewer attachments than were passed in.
    val atts = java.util.ArrayList<String>()
    if (attachments.isNotEmpty()) {
      for (att in attachments) {
        try {
          atts.add(att.serialize(JsonBuffer()))
        } catch (e: java.lang.Exception) {
          e.printStackTrace()
        }
      }
    }
    val metadata = HashMap<String, Any>().apply {
      put("attachments", atts)
      put("mentions", mentionsNameMap)
    }
    // Only the keys of mentionsNameMap go into the mention list; the full map travels in the
    // metadata.
    val mentions = java.util.ArrayList<String>()
    for ((k, _) in mentionsNameMap) {
      mentions.add(k)
    }
    // The attachments reach the server only through the "attachments" metadata entry; the
    // attachment list argument is empty.
    val id: Long = api.callbackApi.sendMessage(
      sbcode,
      text,
      emptyList(),
      uniqueId,
      date,
      mentions,
      msgTypeObject,
      metadata,
      { res ->
        var profile: SendMessageData? = null
        // A success result of any other type than MessageProfileMessage is reported as null.
        if (res is MessageProfileMessage) {
          val messageData: MessageProfileData = MessageProfileData().fromMessage(res.messageProfile)
          profile = SendMessageData(messageData)
        }
        onResults.onResponse(profile)
      },
      { errr ->
        onResults.onResponse(SendMessageData(errorData = ErrorData(errr.code, errr.message, errr.payload)))
      }
    )
    // The id returned by sendMessage is recorded against uniqueId in the message tracker.
    AppContainer.getInstance().getMessageTracker()
      .trackSentMessage(uniqueId, id)
  }

  /**
   * offsets only go into the request. A success result that is a MarkMessageAsData is copied into
   * a new object with its message ids and actions; any other type is reported as null.
   */
  override suspend fun markMessageAs(
    messageIds: List<String>,
    actions: List<String>,
    offsets: List<String>,
    onApiResult: ResultCallback,
  ) {
    api.callbackApi.markMessagesAs(
      messageIds, actions, offsets,
      { res ->
        var profile: MarkMessageAsData? = null
        if (res is MarkMessageAsData) {
          profile = MarkMessageAsData(res.messageIDs, res.actions)
        }
        onApiResult.onResponse(profile)
      },
      { errr ->
        onApiResult.onResponse(MarkMessageAsData(errorData = ErrorData(errr.code, errr.message, errr.payload)))
      }
    )
  }


  /**
   * Builds the data for forwarding one message to one conversation: a send timestamp that is never
   * earlier than the conversation's last message or the current time, and a preview text. Throws
   * NullPointerException if there is no application context.
   */
  private suspend fun prepareForwardMessages(
    conversationId: String,
    mode: Int,
    ids: String
  ) : MessageForward {
    val context = RenleNixApplication.getAppContext()
    var timestamp_ = LocalContentRepository(context!!).getConversationId(conversationId)
    // -1 from getConversationId falls back to the current time. Example: stored -1 and now 3000
    // give 3000; a last message date of 5000 raises it to 5000; 5000 is not below 3000, so 5000
    // stays.
    if (timestamp_ == -1L)
      timestamp_ = System.currentTimeMillis();
    val lastMsgDate = LocalContentRepository(context!!).getLastMsgDate(conversationId)
    if (timestamp_ < lastMsgDate)
      timestamp_ = lastMsgDate
    if (timestamp_ < System.currentTimeMillis())
      timestamp_ = System.currentTimeMillis();

    var text : String? = null
    var structure : String? = null
    // With no stored message, both text and structure stay null, and the preview comes from an
    // attachment summary of null.
    val messageforRaw = ConversationMsgsRepository(context!!).getMessageByRawId(ids);
    if (messageforRaw != null) {
      // structure is taken whether or not the stored message has text, so a message without text
      // falls back to an attachment summary built from its structure.
      messageforRaw.message?.let {
        text = it
      }
      structure = messageforRaw.msgMetadata

    }

    // The text is only used when something other than whitespace is left after trimming both ends
    var useText = false
    // Characters with code 32 or less, such as space and control characters, count as whitespace.
    // Example: "  hi \n" stops with startIndex 2 and endIndex 3, giving "hi". An all-whitespace or
    // empty text ends with an empty string, so useText stays false.
    if (text != null) {
      var startIndex = 0
      var endIndex = text!!.length - 1
      var startFound = false
      while (startIndex <= endIndex) {
        val index = if (startFound) endIndex else startIndex
        val match: Boolean = text!![index] <= 32.toChar()
        if (!startFound) {
          if (!match) {
            startFound = true
          } else {
            startIndex++
          }
        } else {
          if (!match) {
            break
          }
          endIndex--
        }
      }
      val trimmed: String = text!!.subSequence(startIndex, endIndex + 1).toString()
      if (!TextUtils.isEmpty(trimmed)) {
        useText = true
      }
    }


    val summary = AttachmentList.fromCounts(structure)
    val preview = if (useText) {
      text
    } else {
      // The summary is cast to ArrayList before AttachmentList.defaultText builds the fallback
      // preview from it.
      AttachmentList.defaultText(summary as ArrayList<AttachmentRecord?>)
    }
    // Argument order: conversation, message id, timestamp, preview, mode.
    val model = MessageForward(
        conversationId,
        ids,
        timestamp_,
        preview,
        mode
      )
    return model
  }

  /**
   * Only a MessageBatch is converted; any other result gives null. Every message and metadata
   * entry must be non-null, or the !! throws inside the callback.
   */
  private fun toReadMessageData(res: Any?): ReadMessageData? {
    var profile: ReadMessageData? = null
    if (res is MessageBatch) {
      val messageData = java.util.ArrayList<MessageProfileData>()
      for (message in res.messages) {
        messageData.add(MessageProfileData().fromMessage(message!!))
      }
      val metadatas = java.util.ArrayList<SerializableModel>()
      for (metadata in res.metadatas) {
        metadatas.add(metadata!!)
      }
      profile = ReadMessageData(res.sbcode, messageData, metadatas)
    }
    return profile
  }

  /**
   * The direction string is converted with LegacyApiCompat.toDirectionCode before it is sent.
   */
  override suspend fun readMessages(
    SBcode: String,
    direction: String,
    timestampFrom: String,
    timestampTo: String,
    messageNumber: Int,
    onResult: ResultCallback,
  ) {
    api.callbackApi.getMessages(
      SBcode, LegacyApiCompat.toDirectionCode(direction), timestampFrom, timestampTo, messageNumber, { res ->
      onResult.onResponse(toReadMessageData(res))
    }, { errr ->
      onResult.onResponse(ReadMessageData(errorData = ErrorData(errr.code, errr.message, errr.payload)))
    })
  }

  /**
   * Always reads in the "BACK" direction, with no upper timestamp. The extra parameter marks the
   * request as the "till" type.
   */
  override suspend fun getMessagesTill(
    SBcode: String,
    timestampFrom: String,
    messageNumber: Int,
    onResult: ResultCallback,
  ) {
    val params = HashMap<String, String>()
    params["ApiV1EquivalentRequestType"] = "till"
    api.callbackApi.getMessagesWithParams(
      SBcode, LegacyApiCompat.toDirectionCode("BACK"), timestampFrom, null, messageNumber, params, { res ->
      onResult.onResponse(toReadMessageData(res))
    }, { errr ->
      onResult.onResponse(ReadMessageData(errorData = ErrorData(errr.code, errr.message, errr.payload)))
    })
  }


  override suspend fun getMessageWatchers(
    messageId: String,
    onResult: ResultCallback,
  ) {
    // Unlike the other calls, both handlers catch exceptions, such as a result that is not
    // MessageWatchers or a null watcher. They report these as ErrorData with code -1 and the
    // exception message.
    api.callbackApi.getMessageWatchers(
      messageId, { res ->
      try {
        val watchers = res as MessageWatchers
        val users = mutableListOf<UserProfile>()
        for (user in watchers.watchers) {
          users.add(UserProfile().fromProfile(user!!));
        }
        val messageData: MessageProfileData = MessageProfileData().fromMessage(watchers.message)
        onResult.onResponse(GetMessageWatchersData(messageData, users))
      } catch (e: Exception) {
        e.printStackTrace()
        onResult.onResponse(GetMessageWatchersData(errorData = ErrorData(-1, e.message)))
      }
    }, { errr ->
      try {
        onResult.onResponse(GetMessageWatchersData(errorData = ErrorData().fromError(errr!!)))
      } catch (e: Exception) {
        e.printStackTrace()
        onResult.onResponse(GetMessageWatchersData(errorData = ErrorData(-1, e.message)))
      }
    })
  }

  override suspend fun getMessage(
    messageId: String,
    onResult: ResultCallback,
  ) {
    // The second field of GetMessageData is always null here. A result that is not a
    // MessageWrapper is reported as null.
    api.callbackApi.getMessage(
      messageId, { res ->
      var profile: GetMessageData? = null
      if (res is MessageWrapper) {
        val messageData: MessageProfileData = MessageProfileData().fromMessage(res.message)
        profile = GetMessageData(messageData, null)
      }
      onResult.onResponse(profile)
    }, { errr ->
      onResult.onResponse(GetMessageData(errorData = ErrorData(errr.code, errr.message, errr.payload)))
    })
  }

  override suspend fun getMessageAudit(
    messageId: String,
    onResult: ResultCallback,
  ) {
    // The read, reception and send entries are each mapped into their own MessageAuditData list. A
    // result that is not a MessageSummary gives null.
    api.callbackApi.getMessageInfo(
      messageId, { res ->
      var info: MessageInfo? = null
      if (res is MessageSummary) {
        val messageData: MessageProfileData = MessageProfileData().fromMessage(res.message)
        val read = java.util.ArrayList<MessageAuditData>()
        for (entry in res.read) {
          read.add(MessageAuditData().fromMessageAudit(entry!!))
        }
        val reception = java.util.ArrayList<MessageAuditData>()
        for (entry in res.reception) {
          reception.add(MessageAuditData().fromMessageAudit(entry!!))
        }
        val send = java.util.ArrayList<MessageAuditData>()
        for (entry in res.send) {
          send.add(MessageAuditData().fromMessageAudit(entry!!))
        }
        info = MessageInfo(messageData, read, reception, send)
      }
      onResult.onResponse(info)
    }, { errr ->
      onResult.onResponse(MessageInfo(errorData = ErrorData(errr.code, errr.message, errr.payload)))
    })
  }

  override suspend fun getMessageReactions(
    messageId: String,
    onResult: ResultCallback,
  ) {
    // The cast has no try block, so a result that is not MessageReactions throws inside the
    // callback, and no response is sent. The debug log runs after the response.
    api.callbackApi.getMessageReactions(
      messageId, { res ->
      val reactionsResponse = res as MessageReactions
      val reactions = java.util.ArrayList<ReactionsData>()
      for (reaction in reactionsResponse.userReactions) {
        val user = UserProfile().fromProfile(reaction.user)
        reactions.add(ReactionsData(user, reaction.reaction))
      }
      val messageData: MessageProfileData = MessageProfileData().fromMessage(reactionsResponse.messageProfile)
      onResult.onResponse(MessageReactionsData(messageData, reactions, null))
      Logger2.debug("VL3X: getMessageReactions -> ${reactionsResponse.userReactions}")
    }, { errr ->
      onResult.onResponse(MessageReactionsData(errorData = ErrorData().fromError(errr!!)))
    })
  }

  override suspend fun likeMessage(
    messageId: String,
    onResult: ResultCallback,
  ) {
    likeOrDislike(messageId, "LIKE", onResult)
  }

  override suspend fun dislikeMessage(
    messageId: String,
    onResult: ResultCallback,
  ) {
    likeOrDislike(messageId, "DISLIKE", onResult)
  }

  /**
   * Shared by likeMessage and dislikeMessage, which differ only in the reaction string, "LIKE" or
   * "DISLIKE".
   */
  private fun likeOrDislike(
    messageId: String,
    reaction: String,
    onResult: ResultCallback,
  ) {
    api.callbackApi.likeOrDislikeMessage(
      messageId, reaction, { res ->
      var profile: LikeOrDislikeMessageData? = null
      if (res is MessageWrapper) {
        val messageData: MessageProfileData = MessageProfileData().fromMessage(res.message)
        profile = LikeOrDislikeMessageData(messageData)
      }
      onResult.onResponse(profile)
    }, { errr ->
      onResult.onResponse(LikeOrDislikeMessageData(errorData = ErrorData(errr.code, errr.message, errr.payload)))
    })
  }

  /**
   * Uses the same endpoint as notifyStoppedTyping, with the flag set to true. The boolean in the
   * result reports success of the request.
   */
  override suspend fun notifyTyping(
    sbcode: String,
    onResult: ResultCallback,
  ) {
    api.callbackApi.sendTypingStatus(
      sbcode, true, { res ->
        onResult.onResponse(NotifyTypingData(true))
      }, { errr ->
        onResult.onResponse(NotifyTypingData(false,
          ErrorData(errr.code, errr.message, errr.payload)
        ))

      }
    )
  }

  /**
   * Sends the typing flag as false. Success gives true, and failure gives false with the error.
   */
  override suspend fun notifyStoppedTyping(
    sbcode: String,
    onResult: ResultCallback,
  ) {
    api.callbackApi.sendTypingStatus(
      sbcode, false, { res ->
        onResult.onResponse(NotifyStoppedTypingData(true))
      }, { errr ->
        onResult.onResponse(NotifyStoppedTypingData(false,
          ErrorData(errr.code, errr.message, errr.payload)
        ))
      }
    )
  }

  /**
   * The success payload is ignored. Only success or failure is reported.
   */
  override suspend fun pingUser(
    user: String,
    onResult: ResultCallback,
  ) {
    api.callbackApi.pingUser(
      user, { res ->
        onResult.onResponse(PingUserData(true))
      }, { errr ->
        onResult.onResponse(PingUserData(false,
          ErrorData(errr.code, errr.message, errr.payload)
        ))
      }
    )
  }

  /**
   * The boolean in the result reports whether the request succeeded, not the watched state.
   */
  override suspend fun watchMessage(messageid: String,
                                      onResult: ResultCallback,
  ) {
    api.callbackApi.setMessageWatched(
      messageid, true, { toIds ->
        onResult.onResponse(
          WatchOrUnWatchMessageData(true)
        )
      }, { error ->
        onResult.onResponse(WatchOrUnWatchMessageData(false,
          ErrorData(error.code, error.message, error.payload)
        ))
      }
    )

  }

  /**
   * Success also reports true here, because the flag means the request worked, not that the
   * message is watched.
   */
  override suspend fun unWatchMessage(messageid: String,
                                        onResult: ResultCallback,
  ) {
    api.callbackApi.setMessageWatched(
      messageid, false, { toIds ->
        onResult.onResponse(
          WatchOrUnWatchMessageData(true)
        )
      }, { error ->
        onResult.onResponse(WatchOrUnWatchMessageData(false,
          ErrorData(error.code, error.message, error.payload)
        ))
      }
    )

  }



}

/**
 * Sends the stored message with this unique id to the chat again, as it stands in the conversation
 * table: its text, its attachments by identifier, its mentions and its date, under the same unique
 * id so the reply lands on the stored row. A unique id with no stored row sends nothing.
 */
private fun ServiceApiClient.retryMessage(uniqueId: String, sbcode: String) {
  // Returns without sending or logging anything when there is no application context.
  val context = RenleNixApplication.getAppContext() ?: return
  val stored = ConversationMsgsRepository(context).getMessageByUniqueId(uniqueId)
  // getMessageByUniqueId is used without a null check, so a missing row shows up as a null
  // uniqueId on the returned object.
  if (stored.uniqueId == null) return
  // attachmentList is read as JSON in CommentPayload form. Malformed JSON becomes null, and the
  // message is resent without attachments.
  val payload = stored.attachmentList?.let {
    try {
      Gson().fromJson(it, CommentPayload::class.java)
    } catch (e: Exception) {
      null
    }
  }
  // Each attachment becomes an AttachmentRecord that has only attachmentMd5 set, taken from its
  // identifier.
  val attachments = payload?.attachments.orEmpty().map { AttachmentRecord().apply { attachmentMd5 = it.identifier } }
  // Unlike sendMessage above, the attachments go in the attachment list argument rather than in
  // the metadata. The message type object is null. Both outcomes are only logged.
  callbackApi.sendMessage(
    sbcode,
    stored.message.orEmpty(),
    attachments,
    uniqueId,
    stored.createdDate ?: System.currentTimeMillis(),
    stored.mentions?.keys?.toList().orEmpty(),
    null,
    hashMapOf<String, Any>("mentions" to stored.mentions.orEmpty()),
    { Logger2.debug("retryMessage: $uniqueId sent") },
    { error -> Logger2.error("retryMessage: $uniqueId failed, ${error.code} ${error.message}") }
  )
}
