package com.renlenix.ui.activities

import com.renlenix.data.audio.ProximitySensorController
import com.renlenix.data.audio.AudioPlayer
import com.renlenix.data.common.ContactsManager
import com.renlenix.ui.adapters.chatAdapter.ChatMessageAdapter
import dagger.hilt.android.AndroidEntryPoint
import org.jitsi.meet.sdk.JitsiMeetActivityInterface

@AndroidEntryPoint
class ChatActivityV2 : BaseChatActivity(), JitsiMeetActivityInterface, ContactsManager.ConferenceListener, ChatMessageAdapter.ChatMessageListener, ProximitySensorController.ProximityCallback, AudioPlayer.PlayerListener {

    enum class MessageDirection {
        MessageOwn, MessageReceived
    }

    enum class ContextAction {
        /**
         * Null is a real constant, distinct from a null reference.
         */
        ClearContext, Null
    }

    enum class ChatMetadataType {
        /**
         * Null is an ordinary constant, not Kotlin null, so "no metadata type" is found by
         * comparing to it.
         */
        PingChatMetadata, BanChatMetadata, UnbanChatMetadata, JoinChatMetadata, LeaveChatMetadata, MakeAdminChatMetadata, DeleteAdminChatMetadata, ProfilePicUpdateChatMetadata, NameUpdateChatMetadata, DescriptionUpdateChatMetadata, GroupCreatedChatMetadata, StartedSharingLLMetadata, StoppedSharingLLMetadata, JoinsMeetingRoomMetadata, MeetMissedCallChatMetadata, MessageDeletedInfoChatMetadata, Null
    }

}
