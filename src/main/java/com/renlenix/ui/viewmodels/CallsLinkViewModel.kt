package com.renlenix.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renlenix.data.modelData.finalEntities.RequestErrorApiEvent
import com.renlenix.domain.useCase.call.CallLinkUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Asks the server for a meeting room (CREATE_MEET_WEB_ROOM) and hands CallsLinkActivity its dial-in
 * number and link, or the error reply.
 */
@HiltViewModel
class CallsLinkViewModel @Inject constructor(
    private val callLinkUseCase: CallLinkUseCase
) : ViewModel() {

    private val _linkDetails = MutableLiveData<Pair<String, String>?>()
    private val _apiEvents = MutableLiveData<RequestErrorApiEvent?>()

    /** First the number (pin), then the link. */
    val linkDetails: LiveData<Pair<String, String>?> get() = _linkDetails
    val apiEvents: LiveData<RequestErrorApiEvent?> get() = _apiEvents

    /**
     * ttl is the lifetime the chat picked for the link, locator the chat's sbcode and name the chat
     * name, which names the room.
     */
    fun requestCallLink(ttl: String?, locator: String?, name: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            val room = callLinkUseCase.createMeetWebRoom(name ?: "", "", ttl, locator).first()
            val error = room.errorData
            if (error == null) {
                _linkDetails.postValue(Pair(room.pin, room.url))
            } else {
                _apiEvents.postValue(
                    RequestErrorApiEvent(
                        error.codeValue, error.messageText ?: "", error.payloadData,
                        CREATE_MEET_WEB_ROOM_ERROR
                    )
                )
            }
        }
    }

    companion object {
        /** CreateMeetWebRoomErrorDefaultR. */
        const val CREATE_MEET_WEB_ROOM_ERROR = 536871251
    }
}
