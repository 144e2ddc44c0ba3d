package com.renlenix.ui.viewmodels

import android.os.Looper
import androidx.lifecycle.LiveData
import api.TrackerSource
import app.error.ErrorData
import app.model2.Group
import callback.ResultCallback
import com.renlenix.domain.useCase.tracker.GetTrackerAgendaUseCase
import com.renlenix.domain.useCase.tracker.InviteTrackerFromGroupUseCase
import com.renlenix.domain.useCase.tracker.RemoveTrackerFromGroupUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import trackers.GetTrackerAgendaData
import trackers.RemoveTrackerFromGroupData

/** A GPS tracker's groups: listing them and taking the tracker out of one. */
@RunWith(RobolectricTestRunner::class)
class GroupListViewModelTest {

    private fun <T> awaitValue(data: LiveData<T>): T? {
        data.observeForever { }
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            data.value?.let { return it }
            Thread.sleep(10)
        }
        return data.value
    }

    /** Answers the way the tracker repository turns the server's reply into a result. */
    private class Trackers(val answer: Any) : TrackerSource {
        val sent = mutableListOf<Any?>()
        override suspend fun getTrackerAgenda(sbCode: String, callback: ResultCallback) {
            sent.add(sbCode)
            callback.onResult(answer)
        }
        override suspend fun removeTrackerFromGroup(sbCode: String, sbcodeGroup: String, callback: ResultCallback) {
            sent.addAll(listOf(sbCode, sbcodeGroup))
            callback.onResult(answer)
        }
        override suspend fun addTracker(sbCode: String, password: String?, callback: ResultCallback) = throw UnsupportedOperationException()
        override suspend fun deleteTracker(sbCode: String, callback: ResultCallback) = throw UnsupportedOperationException()
        override suspend fun getProfileTracker(sbcodeTracker: String, callback: ResultCallback) = throw UnsupportedOperationException()
        override suspend fun getTrackerGroups(sbCode: String, callback: ResultCallback) = throw UnsupportedOperationException()
        override suspend fun getTrackerAdmins(sbCode: String, callback: ResultCallback) = throw UnsupportedOperationException()
        override suspend fun updateGPSTrackerProfile(sbCode: String, name: String, description: String, callback: ResultCallback) =
            throw UnsupportedOperationException()
        override suspend fun inviteTrackerFromGroup(sbcodeTracker: String, groups: List<String>, callback: ResultCallback) =
            throw UnsupportedOperationException()
    }

    private fun model(source: Trackers) = GroupListViewModel(
        InviteTrackerFromGroupUseCase(source), GetTrackerAgendaUseCase(source), RemoveTrackerFromGroupUseCase(source)
    )

    @Test
    fun theTrackersGroupsAreListed() {
        val group = Group().apply { sbcode = "G-1" }
        val source = Trackers(GetTrackerAgendaData(listOf(group)))
        val model = model(source)
        model.loadTrackerAgenda("T-9")
        assertEquals(listOf(group), awaitValue(model.agendaTrackers))
        assertEquals(listOf("T-9"), source.sent)
    }

    @Test
    fun removingTheTrackerFromAGroupReportsTheGroupTheServerNamed() {
        val source = Trackers(RemoveTrackerFromGroupData(true, "G-1"))
        val model = model(source)
        model.removeTrackerFromGroup("T-9", "G-1")
        assertEquals(Pair("G-1", true), awaitValue(model.removeTrackerResult))
        assertEquals(listOf("T-9", "G-1"), source.sent)
    }

    @Test
    fun aRefusedAgendaBecomesAnErrorAndNoList() {
        val model = model(Trackers(GetTrackerAgendaData(null, null, ErrorData(17, "not an admin"))))
        model.loadTrackerAgenda("T-9")
        val error = awaitValue(model.error)!!
        assertEquals(17, error.getCodeValue())
        assertEquals("not an admin", error.getServerMessageValue())
        assertNull(model.agendaTrackers.value)
    }
}
