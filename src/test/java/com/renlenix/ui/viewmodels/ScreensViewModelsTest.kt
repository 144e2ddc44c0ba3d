package com.renlenix.ui.viewmodels

import android.os.Looper
import androidx.lifecycle.LiveData
import api.AccountApi
import api.PreferenceApi
import app.data.model.CreateMeetWebRoomData
import app.error.ErrorData
import app.settings.ReportAppIssueData
import callback.ResultCallback
import com.renlenix.domain.useCase.call.CallLinkUseCase
import com.renlenix.domain.useCase.settings.ReportAppIssueUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The contact-us form and the call link, through their use cases to an api that answers at once. */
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
        val sent = mutableListOf<String>()
        override suspend fun setPreference(type: String, target: String, sourceName: ResultCallback) {
            sent += type
            sent += target
            sourceName.onResult(answer)
        }
        override suspend fun getPreferences(geoJson: ResultCallback) = throw UnsupportedOperationException()
        override suspend fun updateNotificationPrefs(
            isShareLocation: Boolean, showMessagePreview: Boolean, emailNotification: Boolean,
            playSound: Boolean, notifyFrom: List<String>, startTime: String, endTime: String,
            fromDate: String, toDate: String, timeZone: String, resultCallback: ResultCallback
        ) = throw UnsupportedOperationException()
        override suspend fun setPreferenceFlag(playable: Boolean, mediaId: String, calendarId: ResultCallback) =
            throw UnsupportedOperationException()
    }

    @Test
    fun contactUsSendsTypeAndDescriptionAndConfirms() {
        val api = Preferences(ReportAppIssueData(true))
        val model = ContactUsViewModel(ReportAppIssueUseCase(api))
        model.sendIssue("Bug", "The list does not scroll")
        assertEquals(true, awaitValue(model.confirmEvent()))
        assertEquals(listOf("Bug", "The list does not scroll"), api.sent)
        assertNull(model.errorEvent().value)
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
        val sent = mutableListOf<String?>()
        override suspend fun linkAccount(lrn: String, feedId: String, email: String?, workspaceName: String?, calendar: ResultCallback) {
            sent += listOf(lrn, feedId, email, workspaceName)
            calendar.onResult(answer)
        }
        override suspend fun fetchAccount(lrn: String, includeMeta: ResultCallback) = throw UnsupportedOperationException()
        override suspend fun loadAccountInfo(callback: ResultCallback) = throw UnsupportedOperationException()
        override suspend fun updateAccount(accountId: String, payload: String, dryRun: ResultCallback) = throw UnsupportedOperationException()
        override suspend fun renameAccount(JsonObject: String, JsonArray: String, retries: ResultCallback) = throw UnsupportedOperationException()
        override suspend fun deleteAccount(accountId: String, undoToken: ResultCallback) = throw UnsupportedOperationException()
        override suspend fun logoutAccount(callback: ResultCallback) = throw UnsupportedOperationException()
        override suspend fun verifyAccount(lrn: String, context: ResultCallback) = throw UnsupportedOperationException()
        override suspend fun changeAccountPassword(requestToken: String, calendarDay: String, playerName: ResultCallback) =
            throw UnsupportedOperationException()
    }

    @Test
    fun callLinkAsksForTheChatsRoomAndShowsNumberThenLink() {
        val api = Rooms(CreateMeetWebRoomData("https://meet.example/r/1", "4711"))
        val model = CallsLinkViewModel(CallLinkUseCase(api))
        model.requestCallLink("3600", "G-42", "Team")
        assertEquals(Pair("4711", "https://meet.example/r/1"), awaitValue(model.linkDetails))
        assertEquals(listOf("Team", "", "3600", "G-42"), api.sent)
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
}
