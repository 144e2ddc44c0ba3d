package com.renlenix.ui.viewmodels

import android.location.Location
import android.os.Looper
import androidx.lifecycle.LiveData
import api.LocationApi
import app.error.ErrorData
import callback.ResultCallback
import com.google.android.gms.maps.model.LatLng
import com.renlenix.data.modelData.backendData.locationData.GeoFromAddressData
import com.renlenix.data.modelData.backendData.locationData.GeoFromCoordinatesData
import com.renlenix.data.modelData.backendData.locationData.GiveAccessToLLData
import com.renlenix.data.modelData.finalEntities.Address
import com.renlenix.domain.useCase.location.GeoFromAddressUseCase
import com.renlenix.domain.useCase.location.GeoFromCoordinateUseCase
import com.renlenix.domain.useCase.location.GiveAccessToLLUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The place picker: sharing the position with a chat, the address of a picked point, address search. */
@RunWith(RobolectricTestRunner::class)
class LocationGoogleMapViewModelTest {

    private fun <T> awaitValue(data: LiveData<T>): T? {
        data.observeForever { }
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            data.value?.let { return it }
            Thread.sleep(10)
        }
        return data.value
    }

    /** Answers each request the way LocationRepositoryImp turns the server's reply into a result. */
    private class Api(val answer: Any) : LocationApi {
        val sent = mutableListOf<Any?>()
        override suspend fun giveAccessToLL(sbcode: String, ttl: Int, mode: Boolean, position: LatLng, notify: Boolean, callback: ResultCallback) {
            sent.addAll(listOf(sbcode, ttl, mode, position, notify))
            callback.onResult(answer)
        }
        override suspend fun geoFromCoordinates(position: LatLng, language: String, callback: ResultCallback) {
            sent.addAll(listOf(position, language))
            callback.onResult(answer)
        }
        override suspend fun geoFromAddress(address: String, language: String, bounds: String, callback: ResultCallback) {
            sent.addAll(listOf(address, language, bounds))
            callback.onResult(answer)
        }
        override suspend fun stopAccessToLL(sbcode: String, callback: ResultCallback) = throw UnsupportedOperationException()
        override suspend fun addLaceMarker(sbcode: String, identifier: String, name: String, collection: String, markerId: String, position: LatLng, callback: ResultCallback) =
            throw UnsupportedOperationException()
        override suspend fun getUserLLTrace(sbcode: String, sbcodeTrace: String, limit: Int, from: Long, to: String?, callback: ResultCallback) =
            throw UnsupportedOperationException()
        override suspend fun getTrackerLocation(sbcode: String, callback: ResultCallback) = throw UnsupportedOperationException()
        override suspend fun getUsersLLTrace(sbcode: String, sbcodesTrace: List<String>, limit: Int, from: Long, to: String?, callback: ResultCallback) =
            throw UnsupportedOperationException()
        override suspend fun getUsersLL(sbcode: String, position: LatLng, callback: ResultCallback) = throw UnsupportedOperationException()
        override suspend fun removeLaceMarker(sbcode: String, identifier: String, callback: ResultCallback) = throw UnsupportedOperationException()
        override suspend fun reportUserLocation(position: LatLng, battery: String, altitude: String, callback: ResultCallback) =
            throw UnsupportedOperationException()
    }

    private fun model(api: Api) =
        LocationGoogleMapViewModel(GeoFromAddressUseCase(api), GeoFromCoordinateUseCase(api), GiveAccessToLLUseCase(api))

    @Test
    fun sharingSendsTheChatTheSecondsAndThePositionAndReportsTheGrant() {
        val api = Api(GiveAccessToLLData(true))
        val model = model(api)
        model.shareLocation("G-7", "900", LatLng(40.4, -3.7))
        assertEquals(true, awaitValue(model.shareStatus))
        assertEquals(listOf("G-7", 900, true, LatLng(40.4, -3.7), true), api.sent)
    }

    @Test
    fun thePickedPointsAddressIsAskedInTheScreensLanguage() {
        val api = Api(GeoFromCoordinatesData("Gran Via 1, Madrid"))
        val model = model(api)
        model.setLanguage("ES")
        model.updateLocation(LatLng(40.42, -3.70))
        assertEquals("Gran Via 1, Madrid", awaitValue(model.searchResults))
        assertEquals(listOf(LatLng(40.42, -3.70), "ES"), api.sent)
    }

    @Test
    fun aRefusedAddressLookupIsReportedAsTheCoordinatesError() {
        val model = model(Api(GeoFromCoordinatesData("", ErrorData(99, "No geocoding"))))
        model.updateLocation(LatLng(1.0, 2.0))
        val event = awaitValue(model.events)!!
        assertEquals(99, event.getCodeValue())
        assertEquals(LocationGoogleMapViewModel.GEO_FROM_COORDINATES_ERROR, event.getRequestEventValue())
        assertNull(model.searchResults.value)
    }

    @Test
    fun foundPlacesComeNearestFirst() {
        val far = Address("Far", 41.0, 2.0, "", "", "", "", "")
        val near = Address("Near", 40.41, -3.69, "", "", "", "", "")
        val api = Api(GeoFromAddressData(listOf(far, near)))
        val model = model(api)
        model.search("plaza", "ES")
        val found = awaitValue(model.addresses)!!
        assertEquals(listOf("plaza", "ES", ""), api.sent)
        val here = Location("gps").apply { latitude = 40.4; longitude = -3.7 }
        assertEquals(listOf(near, far), model.sortAddresses(found, here))
    }
}
