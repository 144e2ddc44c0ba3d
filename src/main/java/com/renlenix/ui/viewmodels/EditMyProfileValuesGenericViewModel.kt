/*
 * Turns an edit of one profile text field into an update request for the user, a group or a GPS
 * tracker, and publishes the outcome through LiveData. Each public update method launches a
 * coroutine in viewModelScope, moves to the IO dispatcher, calls a use case and collects the
 * returned flow with a private collector that holds this view model. The collectors post a success
 * flag or the updated tracker profile, or turn the error into a RequestErrorApiEvent on
 * profileResult, which all three paths share. They use postValue because collection runs off the
 * main thread.
 */
package com.renlenix.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renlenix.data.modelData.finalEntities.RequestErrorApiEvent
import com.renlenix.data.modelData.finalEntities.UserProfile
import com.renlenix.database.UserSession
import com.renlenix.domain.useCase.group.UpdateGroupProfileUseCase
import com.renlenix.domain.useCase.tracker.UpdateGPSTrackerProfileUseCase
import com.renlenix.domain.useCase.user.UpdateUserProfileUseCase
import com.renlenix.ui.activities.EditMyProfileActivity.EditType
import com.renlenix.utils.TextNormalizer
import app.group.data.UpdateGroupProfileData
import app.result.UpdateUserProfileData
import trackers.UpdateGPSTrackerProfileData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

@HiltViewModel
class EditMyProfileValuesGenericViewModel @Inject constructor(
    private val updateUserProfileUseCase: UpdateUserProfileUseCase,
    private val updateGroupProfileUseCase: UpdateGroupProfileUseCase,
    private val updateGPSTrackerProfileUseCase: UpdateGPSTrackerProfileUseCase,
) : ViewModel() {
    /**
     * Shared error channel: user, group and tracker failures all land here, so an observer cannot
     * tell from this field alone which request failed.
     */
    val profileResult = MutableLiveData<RequestErrorApiEvent>()
    var editType: EditType? = null
    val tagTrackerResult = MutableLiveData<UserProfile>()
    private var pendingTextValue: String? = null
    /**
     * The collectors only ever post true here, after a successful group update.
     */
    val groupLoading = MutableLiveData<Boolean>()
    /**
     * The collectors only ever post true here, after a successful user update.
     */
    val userLoading = MutableLiveData<Boolean>()

    // A new session object is created on every call
    fun getCurrentUserProfile(): UserSession = UserSession(null)

    /**
     * Suspends until the use case's flow completes, with UserProfileCollector handling each
     * emission.
     */
    private suspend fun updateUserProfile(name: String, lastname: String, text: String) {
        updateUserProfileUseCase.updateUserProfile(name, lastname, text).collect(UserProfileCollector(this))
    }

    /**
     * Works like updateUserProfile, but GroupProfileCollector reports the result through
     * groupLoading instead of userLoading.
     */
    private suspend fun updateGroupProfile(sbcode: String, name: String, text: String) {
        updateGroupProfileUseCase.updateGroupProfile(sbcode, name, text).collect(GroupProfileCollector(this))
    }

    /**
     * The user update always sends first name, last name and about text together, so the stored
     * values are read to fill the two fields not being edited. Only the name fields go through
     * TextNormalizer; the about text is sent as given. Any EditType other than Name, Lastname or
     * AboutMe launches a coroutine that does nothing.
     */
    fun updateProfile(newTextValue: String, typeEditText: EditType) {
        pendingTextValue = newTextValue
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The session is read once per call on the IO thread, so all three fields come
                // from the same object.
                val currentUserProfile = getCurrentUserProfile()
                // Only the edited field takes the new value, the others keep the stored ones
                when (typeEditText) {
                    EditType.Name -> {
                        updateUserProfile(
                            name = TextNormalizer.getConvenientString(newTextValue),
                            lastname = TextNormalizer.getConvenientString(currentUserProfile.lastName),
                            text = currentUserProfile.aboutMe
                        )
                    }
                    EditType.Lastname -> {
                        updateUserProfile(
                            name = TextNormalizer.getConvenientString(currentUserProfile.firstName),
                            lastname = TextNormalizer.getConvenientString(newTextValue),
                            text = currentUserProfile.aboutMe
                        )
                    }
                    EditType.AboutMe -> {
                        updateUserProfile(
                            name = TextNormalizer.getConvenientString(currentUserProfile.firstName),
                            lastname = TextNormalizer.getConvenientString(currentUserProfile.lastName),
                            text = newTextValue
                        )
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * These read-only views expose the mutable fields above without the setter.
     */
    val profileResultValue: LiveData<RequestErrorApiEvent> get() = profileResult
    val groupLoadingValue: LiveData<Boolean> get() = groupLoading
    val userLoadingValue: LiveData<Boolean> get() = userLoading

    fun updateEditType(type: EditType) {
        editType = type
    }

    /**
     * otherValue carries the group field that is not being edited. For DescriptionGroup it is the
     * current name; for NameGroup it is the current description. For example, NameGroup with new
     * text "A" and otherValue "B" sends name "A" and text "B", both normalized. Other EditType
     * values send nothing.
     */
    fun updateGroupOrList (newTextValue: String, typeEditText:EditType, sbcodeGroupOrList: String, otherValue: String) {
        pendingTextValue = newTextValue
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                when (typeEditText) {
                    EditType.DescriptionGroup -> {
                        updateGroupProfile(
                            sbcode = sbcodeGroupOrList,
                            name = TextNormalizer.getConvenientString(otherValue),
                            text = TextNormalizer.getConvenientString(newTextValue)
                        )
                    }
                    EditType.NameGroup -> {
                        updateGroupProfile(
                            sbcode = sbcodeGroupOrList,
                            name = TextNormalizer.getConvenientString(newTextValue),
                            text =  TextNormalizer.getConvenientString(otherValue)
                        )
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * The tag text is passed to the use case without normalization. Success is published on
     * tagTrackerResult, and errors on profileResult.
     */
    fun updateTagTracker(newTextValue: String, sbcodeTracker: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The collector needs the outer view model, so it is qualified explicitly: inside
                // withContext, "this" is the coroutine scope.
                updateGPSTrackerProfileUseCase.updateGPSTrackerProfile(sbcodeTracker, newTextValue).collect(TagTrackerFlowCollector(this@EditMyProfileValuesGenericViewModel))
            }
        }
    }

    // Publishes either the error or the updated tracker profile
    private class TagTrackerFlowCollector(private val viewModel: EditMyProfileValuesGenericViewModel) : FlowCollector<UpdateGPSTrackerProfileData?> {
        /**
         * Null emissions are ignored. A non-null errorData means failure, whatever else the value
         * holds.
         */
        override suspend fun emit(value: UpdateGPSTrackerProfileData?) {
            value?.let {
                if (it.errorData != null) {
                    val errorData = it.errorData
                    val requestError = RequestErrorApiEvent(
                        serverMessage = errorData.messageText ?: "",
                        code = errorData.codeValue,
                        payload = errorData.payloadData
                    )
                    viewModel.profileResult.postValue(requestError)
                } else {
                    viewModel.tagTrackerResult.postValue(it.tracker)
                }
            }
        }
    }

    private class GroupProfileCollector(private val viewModel: EditMyProfileValuesGenericViewModel) : FlowCollector<UpdateGroupProfileData?> {
        /**
         * Here isSuccess decides the branch. On failure errorData must be present, because the
         * non-null assertion throws inside the collecting coroutine if it is null.
         */
        override suspend fun emit(value: UpdateGroupProfileData?) {
            value?.let {
                if (it.isSuccess) {
                    viewModel.groupLoading.postValue(true)
                } else {
                    val errorData = it.errorData!!
                    val requestError = RequestErrorApiEvent(
                        serverMessage = errorData.messageText ?: "",
                        code = errorData.codeValue,
                        payload = errorData.payloadData
                    )
                    viewModel.profileResult.postValue(requestError)
                }
            }
        }
    }


    private class UserProfileCollector(private val viewModel: EditMyProfileValuesGenericViewModel) : FlowCollector<UpdateUserProfileData?> {
        /**
         * Mirrors GroupProfileCollector: null values are skipped, success sets userLoading, and a
         * failure requires errorData and is reported on profileResult.
         */
        override suspend fun emit(value: UpdateUserProfileData?) {
            value?.let {
                if (it.isSuccess) {
                    viewModel.userLoading.postValue(true)
                } else {
                    val errorData = it.errorData!!
                    val requestError = RequestErrorApiEvent(
                        serverMessage = errorData.messageText ?: "",
                        code = errorData.codeValue,
                        payload = errorData.payloadData
                    )
                    viewModel.profileResult.postValue(requestError)
                }
            }
        }
    }
}
