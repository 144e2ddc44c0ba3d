package com.renlenix.ui.viewmodels

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.renlenix.data.modelData.finalEntities.Address
import com.renlenix.data.modelData.finalEntities.RequestErrorApiEvent
import com.renlenix.domain.useCase.location.GeoFromAddressUseCase
import com.renlenix.domain.useCase.location.GeoFromCoordinateUseCase
import com.renlenix.domain.useCase.location.GiveAccessToLLUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Behind LocationGoogleMapActivity: finds places for the searched text (GEO_FROM_ADDRESS), the
 * address of the picked point (GEO_FROM_COORDINATES) and starts a timed share of the user's
 * position with a chat (GIVE_ACCESS_TO_LL). Refusals come out as [events] with the request's error
 * code.
 */
@HiltViewModel
class LocationGoogleMapViewModel @Inject constructor(
    private val geoFromAddressUseCase: GeoFromAddressUseCase,
    private val geoFromCoordinateUseCase: GeoFromCoordinateUseCase,
    private val giveAccessToLLUseCase: GiveAccessToLLUseCase
) : ViewModel() {

    private val _addresses = MutableLiveData<List<Address>>()
    private val _searchResults = MutableLiveData<String>()
    private val _shareStatus = MutableLiveData<Boolean?>()
    private val _events = MutableLiveData<RequestErrorApiEvent?>()

    /** Places found for the last searched text. */
    val addresses: LiveData<List<Address>> get() = _addresses
    /** The address of the last point given to [updateLocation]. */
    val searchResults: LiveData<String> get() = _searchResults
    /** True once the server granted the share. */
    val shareStatus: LiveData<Boolean?> get() = _shareStatus
    val events: LiveData<RequestErrorApiEvent?> get() = _events

    /** Upper-case language code the server answers addresses in, e.g. "EN". */
    private var language: String = ""

    /** Only the newest search counts: typing cancels the one still waiting. */
    private var searchJob: Job? = null

    fun setLanguage(language: String) {
        this.language = language
    }

    fun search(text: String, language: String) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            val result = geoFromAddressUseCase.geoFromAddress(text, language, "").first()
            val error = result.error
            if (error == null) {
                _addresses.postValue(result.addresses ?: emptyList())
            } else {
                _events.postValue(errorEvent(error, GEO_FROM_ADDRESS_ERROR))
            }
        }
    }

    /** Looks up the address of the point; the answer comes in [searchResults]. */
    fun updateLocation(point: LatLng) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = geoFromCoordinateUseCase.geoFromCoordinates(point, language).first()
            val error = result.error
            if (error == null) {
                _searchResults.postValue(result.sbcode)
            } else {
                _events.postValue(errorEvent(error, GEO_FROM_COORDINATES_ERROR))
            }
        }
    }

    /**
     * Shares the position with the chat [sbcode] for [durationSeconds] (a decimal string) and
     * notifies its members.
     */
    fun shareLocation(sbcode: String, durationSeconds: String, location: LatLng) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = giveAccessToLLUseCase.giveAccessToLL(
                sbcode, durationSeconds.toInt(), true, LatLng(location.latitude, location.longitude), true
            ).first()
            val error = result.error
            if (error == null) {
                _shareStatus.postValue(result.flag)
            } else {
                _events.postValue(errorEvent(error, GIVE_ACCESS_TO_LL_ERROR))
            }
        }
    }

    /** Nearest place first, measured from [location]. */
    fun sortAddresses(list: List<Address>, location: Location): List<Address> {
        return list.sortedBy { address ->
            val distance = FloatArray(1)
            Location.distanceBetween(location.latitude, location.longitude, address.latitude, address.longitude, distance)
            distance[0]
        }.toMutableList()
    }

    private fun errorEvent(error: app.error.ErrorData, request: Int) =
        RequestErrorApiEvent(error.codeValue, error.messageText ?: "", error.payloadData, request)

    companion object {
        /** GiveAccessToLLErrorDefaultR. */
        const val GIVE_ACCESS_TO_LL_ERROR = 536871260
        /** GeoFromAddressErrorDefaultR. */
        const val GEO_FROM_ADDRESS_ERROR = 536871263
        /** GeoFromCoordinatesErrorDefaultR. */
        const val GEO_FROM_COORDINATES_ERROR = 536871266
    }
}
