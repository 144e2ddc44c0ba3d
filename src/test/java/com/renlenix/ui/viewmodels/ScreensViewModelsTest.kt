package com.renlenix.ui.viewmodels

import android.os.Looper
import androidx.lifecycle.LiveData
import api.AccountApi
import api.PreferenceApi
import api.UserRepository
import app.data.model.CreateMeetWebRoomData
import app.error.ErrorData
import app.result.UpdatePasswordData
import app.settings.ReportAppIssueData
import callback.ResultCallback
import com.renlenix.domain.useCase.call.CallLinkUseCase
import com.renlenix.domain.useCase.settings.ReportAppIssueUseCase
import com.renlenix.domain.useCase.user.UpdatePasswordUseCase
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The contact-us form, the call link and the password change: their use cases' refusals and answers, from an api that answers at once. */
@RunWith(RobolectricTestRunner::class)
class ScreensViewModelsTest {

    private fun <T> awaitValue(data: LiveData<T>): T? {
        data.observeForever { }
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            data.value?.let { return it }
            Thread.sleep(10)
        }
        return data.value
    }

    private class Preferences(val answer: ReportAppIssueData) : PreferenceApi {
        override suspend fun reportAppIssue(type: String, description: String, callback: ResultCallback) {
            callback.onResult(answer)
        }
        override suspend fun getSettings(callback: ResultCallback) = throw UnsupportedOperationException()
        override suspend fun setSettings(
            groupNotifs: Boolean, contactNotifs: Boolean, commentNotifs: Boolean,
            campaignNotifs: Boolean, mutedChats: List<String>, otherUserSettings: String, groupSound: String,
            contactSound: String, otherChannelSettings: String, listContacts: String, callback: ResultCallback
        ) = throw UnsupportedOperationException()
        override suspend fun setOutOfTheOffice(status: Boolean, reply: String, callback: ResultCallback) =
            throw UnsupportedOperationException()
    }

    @Test
    fun contactUsRefusalBecomesAnErrorOfTheReportRequest() {
        val model = ContactUsViewModel(ReportAppIssueUseCase(Preferences(ReportAppIssueData(false, ErrorData(9, "down", "p")))))
        model.sendIssue("Bug", "x")
        val error = awaitValue(model.errorEvent())!!
        assertEquals(9, error.getCodeValue())
        assertEquals("down", error.getServerMessageValue())
        assertEquals("p", error.getPayloadValue())
        assertEquals(ContactUsViewModel.REPORT_APP_ISSUE, error.getRequestEventValue())
    }

    private class Rooms(val answer: CreateMeetWebRoomData) : AccountApi {
        override suspend fun createMeetWebRoom(name: String, description: String, ttl: String?, locator: String?, callback: ResultCallback) {
            callback.onResult(answer)
        }
        override suspend fun getMultiConferenceDetails(locator: String, callback: ResultCallback) = throw UnsupportedOperationException()
        override suspend fun getPhoneLog(callback: ResultCallback) = throw UnsupportedOperationException()
        override suspend fun callUpdateStatus(callId: String, status: String, callback: ResultCallback) = throw UnsupportedOperationException()
        override suspend fun phoneValidationPull(phoneKey: String, channelType: String, callback: ResultCallback) = throw UnsupportedOperationException()
        override suspend fun callRing(receiver: String, callback: ResultCallback) = throw UnsupportedOperationException()
        override suspend fun checkOnPhoneLog(callback: ResultCallback) = throw UnsupportedOperationException()
        override suspend fun getPhoneCall(callId: String, callback: ResultCallback) = throw UnsupportedOperationException()
        override suspend fun phoneValidationPush(phoneKey: String, phoneToken: String, callback: ResultCallback) =
            throw UnsupportedOperationException()
    }

    @Test
    fun callLinkRefusalIsReportedAsTheRoomError() {
        val model = CallsLinkViewModel(CallLinkUseCase(Rooms(CreateMeetWebRoomData("", "", ErrorData(5, "no rooms")))))
        model.requestCallLink("3600", "G-42", null)
        val error = awaitValue(model.apiEvents)!!
        assertEquals(5, error.getCodeValue())
        assertEquals(CallsLinkViewModel.CREATE_MEET_WEB_ROOM_ERROR, error.getRequestEventValue())
        assertNull(model.linkDetails.value)
    }

    /** A UserRepository that answers updatePassword with answer and records the password sent. */
    private fun passwords(answer: UpdatePasswordData, sent: MutableList<String>): UserRepository =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserRepository::class.java)) { _, method, args ->
            if (method.name != "updatePassword") throw UnsupportedOperationException(method.name)
            sent += args[0] as String
            (args[1] as ResultCallback).onResult(answer)
            Unit
        } as UserRepository

    @Test
    fun newPasswordIsSentAndTheAnswerShown() {
        val sent = mutableListOf<String>()
        val model = UpdatePasswordViewModel(UpdatePasswordUseCase(passwords(UpdatePasswordData(false, "too weak"), sent)))
        model.updatePassword("correct horse")
        val result = awaitValue(model.getResult())!!
        assertEquals(listOf("correct horse"), sent)
        assertEquals(false, result.isSuccess)
        assertEquals("too weak", result.msgError)
    }
}
