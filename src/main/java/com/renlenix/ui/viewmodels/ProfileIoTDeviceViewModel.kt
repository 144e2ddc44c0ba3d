/*
 * Backs a tracker-device profile screen. Each request method launches a coroutine in
 * viewModelScope, collects a use-case flow on the IO dispatcher, and posts the outcome to a
 * LiveData field, or posts a RequestErrorApiEvent to requestError. Location polling runs on a
 * single-thread scheduled executor that refetches every 30 seconds until stopTracking or onCleared
 * shuts it down. Picture URLs are built through SignedUrls, with the signing type chosen by login
 * state. Call updateLanguage before getGeoFromCoordinates, or the default "ES" is sent.
 */
package com.renlenix.ui.viewmodels

import android.text.TextUtils
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.renlenix.application.RenleNixApplication
import com.renlenix.base.AppContainer
import com.renlenix.base.SignedUrls
import com.renlenix.base.SignedUrls.UrlSignType
import com.renlenix.data.modelData.finalEntities.RequestErrorApiEvent
import com.renlenix.data.modelData.finalEntities.TrackerProfile
import com.renlenix.data.volley.ImageSizes
import com.renlenix.desktop.comms.v2API.compat.LegacyApiBridge
import com.renlenix.desktop.utils.DisplayFormatUtils
import com.renlenix.domain.useCase.location.GeoFromCoordinateUseCase
import com.renlenix.domain.useCase.location.GetTrackerLocationUseCase
import com.renlenix.domain.useCase.tracker.AddTrackerUseCase
import com.renlenix.domain.useCase.tracker.DeleteTrackerUseCase
import com.renlenix.domain.useCase.tracker.GetProfileTrackerUseCase
import com.renlenix.utils.loadUrl
import app.result.RequestStatus
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@HiltViewModel
class ProfileIoTDeviceViewModel @Inject constructor(
    private val getTrackerLocationUseCase: GetTrackerLocationUseCase,
    private val addTrackerUseCase: AddTrackerUseCase,
    private val deleteTrackerUseCase: DeleteTrackerUseCase,
    private val geoFromCoordinateUseCase: GeoFromCoordinateUseCase,
    private val getTrackerProfileUseCase: GetProfileTrackerUseCase
) : ViewModel() {

    // Host used to build the device URLs: the session the picture URLs are signed with
    private fun baseHost(): String {
        // The host is looked up only when AppContainer.current() is non-null. Otherwise, or when
        // the lookup yields null, an empty string is returned, which staticUrl tests for.
        val container = AppContainer.current()
        val host = if (container != null) {
            ImageSizes.getProfilePicHost()
        } else {
            null
        }
        return host ?: ""
    }

    fun staticUrl(item: TrackerProfile): String {
        val host = baseHost()
        // A logged-in session signs with sbcode and any other session signs with hash; signedUrl
        // applies the same rule.
        val urlType = if (LegacyApiBridge.isLoggedIn()) UrlSignType.sbcode else UrlSignType.hash
        // deviceId fills both the second and fifth arguments, matching the call in signedUrl.
        val url = SignedUrls.buildUrl(
            host,
            item.deviceId,
            item.deviceName,
            item.sbcode,
            item.deviceId, true, urlType
        )
        // No host, no static URL
        return if (!TextUtils.isEmpty(host)) SignedUrls.stripAuthParams(url) else ""
    }

    /**
     * Unlike staticUrl, this keeps the authentication parameters and does not check for an empty
     * host. A null result from buildUrl becomes an empty string.
     */
    fun signedUrl(item: TrackerProfile): String {
        val urlType = if (LegacyApiBridge.isLoggedIn()) UrlSignType.sbcode else UrlSignType.hash
        return SignedUrls.buildUrl(
            baseHost(),
            item.deviceId ,
            item.deviceName,
            item.sbcode,
            item.deviceId, true, urlType
        ) ?: ""
    }

    fun loadDeviceImage(imageView: ImageView, item: TrackerProfile) {
        val url = signedUrl(item)
        val context = RenleNixApplication.getAppContext()
        val target: Int = ImageSizes.sizeFor(7)
        // The load is skipped when the signed URL is null or empty, so the view keeps whatever it
        // already shows.
        if (!DisplayFormatUtils.isNullOrEmpty(url)) {
            // context!! throws if the application context has not been set.
            imageView.loadUrl(url, target, false, context!!, null)
        }
    }

    val profileAction = MutableLiveData<ProfileViewModel.Action.ActionState>()

    val trackerProfile = MutableLiveData<TrackerProfile>()

    val trackerLocation = MutableLiveData<Pair<String,LatLng>>()

    private var currentSbcode: String = ""

    val requestError = MutableLiveData<RequestErrorApiEvent>()

    /**
     * Sent with every geocoding request until updateLanguage replaces it.
     */
    private var language: String = "ES"

    fun updateLanguage(newLanguage: String) {
        language = newLanguage
    }

    fun updateSbcode(newSbcode: String) {
        currentSbcode = newSbcode
    }

    val sbcodeResult = MutableLiveData<String>()

    /** Set once the user refuses the location permission. */
    val locationDenied = MutableLiveData<Boolean>()

    fun onLocationDenied() {
        locationDenied.postValue(true)
    }

    /**
     * Declared as var because a shut-down executor cannot be restarted, so startTracking installs
     * a fresh one.
     */
    private var scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    fun startTracking(sbcode: String) {
        if (scheduler.isShutdown) {
            scheduler = Executors.newSingleThreadScheduledExecutor()
        }
        // An initial delay of 0 makes the first fetch run at once, then again every 30 seconds.
        // Each tick only launches a coroutine and returns, so a slow network call does not delay
        // later ticks.
        scheduler.scheduleAtFixedRate({
            getTrackerLocation(sbcode)
        }, 0, 30, TimeUnit.SECONDS)
    }

    fun stopTracking() {
        // shutdown stops future runs but lets a tick already in progress finish. After this,
        // startTracking builds a new executor.
        if (!scheduler.isShutdown) {
            scheduler.shutdown()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Ends polling with the view model, so no ticks try to launch into a cancelled
        // viewModelScope.
        stopTracking()
    }

    /** Starts the periodic location fetch over again, so only one schedule runs. */
    fun refreshDevice(sbcode: String) {
        // Stopping first matters: startTracking then sees a shut-down executor and replaces it.
        // Without this step, a second schedule would be added to the same executor beside the
        // first.
        stopTracking()
        startTracking(sbcode)
    }

    private fun getTrackerLocation(trackerId: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Null emissions and emissions carrying an error are dropped without notice. The
                // posted pair takes its sbcode from the result, not from the requested trackerId.
                getTrackerLocationUseCase.getTrackerLocation(trackerId).collect {
                    if (it==null) {

                    } else {
                        if (it.error==null) {
                            // postValue works from the IO thread, but values posted faster than
                            // the main thread dispatches them collapse to the last one.
                            trackerLocation.postValue(Pair(it.sbcode,it.latLng))
                        }
                    }
                }
            }
        }
    }

    fun getGeoFromCoordinates(latLang: LatLng) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // language is read at call time, so an updateLanguage call made after this launch
                // has no effect on it.
                geoFromCoordinateUseCase.geoFromCoordinates(latLang,language ).collect {
                    if (it==null) {

                    } else {
                        when {
                            it.error != null -> {
                                // A null messageText becomes an empty serverMessage; the same
                                // mapping is used by every error branch below.
                                requestError.postValue(RequestErrorApiEvent(code = it.error.codeValue, serverMessage = it.error.messageText ?: "", payload = it.error.payloadData))
                            }
                            else -> {
                                sbcodeResult.postValue(it.sbcode)
                            }
                        }
                    }
                }
            }
        }
    }

    fun getIoTDeviceProfile(sbcode: String){
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                getTrackerProfileUseCase.getProfileTracker(sbcode).collect {
                    if (it==null){

                    } else {
                        when {
                            it.errorData != null -> {
                                requestError.postValue(RequestErrorApiEvent(code = it.errorData.codeValue, serverMessage = it.errorData.messageText ?: "", payload = it.errorData.payloadData))
                            }
                            else -> {
                                // A success result whose trackerProfile is null posts nothing, so
                                // observers keep the previous profile.
                                it.trackerProfile?.let {
                                    tracker ->
                                    trackerProfile.postValue(tracker)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    fun sendIoTDevicesRequest(sbcode: String, pwd: String?) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                addTrackerUseCase.addTracker(sbcode,pwd).collect {
                    if (it==null){

                    } else {
                        // Success posts ADD, Pending posts REQUEST, and Error posts an error
                        // event. Any other status leaves every LiveData untouched.
                        when(it.status){
                            RequestStatus.Success -> {
                                profileAction.postValue(ProfileViewModel.Action.ActionState.ADD)
                            }
                            RequestStatus.Error -> {
                                // errorData!! throws if an Error status arrives without error
                                // data.
                                requestError.postValue(RequestErrorApiEvent(code = it.errorData!!.codeValue, serverMessage = it.errorData.messageText ?: "", payload = it.errorData.payloadData))
                            }
                            RequestStatus.Pending -> {
                                profileAction.postValue(ProfileViewModel.Action.ActionState.REQUEST)
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
        }
    }

    fun deleteDevice(sbcode: String){
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                deleteTrackerUseCase.deleteTracker(sbcode).collect{
                    if (it==null){

                    }  else{
                        when {
                            // Any non-null errorData counts as failure. Otherwise DELETE is posted
                            // for each non-null emission, so a flow that emits twice notifies
                            // twice.
                            it.errorData != null -> {
                                requestError.postValue(RequestErrorApiEvent(code = it.errorData.codeValue, serverMessage = it.errorData.messageText ?: "", payload = it.errorData.payloadData))
                            }
                            else -> {
                                profileAction.postValue(ProfileViewModel.Action.ActionState.DELETE)
                            }
                        }
                    }
                }
            }
        }
    }

}
