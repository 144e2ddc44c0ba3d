/*
 * Uploads a new profile picture through UpdateProfilePicUseCase and reports the outcome through
 * two LiveData streams, while currentPhoto holds the photo picked in the UI. updateProfilePic
 * collects the use case's flow on the IO dispatcher: a success posts true to uploadError, and a
 * failure posts a RequestErrorApiEvent to profileData.
 */
package com.renlenix.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renlenix.data.modelData.finalEntities.RequestErrorApiEvent
import com.renlenix.domain.useCase.user.UpdateProfilePicUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class EditMyProfileViewModel @Inject constructor(
    private val updateProfilePicUseCase: UpdateProfilePicUseCase
) : ViewModel() {

    private val uploadError = MutableLiveData<Boolean>()
    private val profileData = MutableLiveData<RequestErrorApiEvent>()

    var currentPhoto: Any? = null

    /**
     * JvmName gives these accessors their own JVM names so they don't clash with the getter and
     * setter Kotlin generates for the currentPhoto property.
     */
    @JvmName("getCurrentPhoto1")
    fun getCurrentPhoto(): Any? = currentPhoto

    @JvmName("setCurrentPhoto1")
    fun setCurrentPhoto(newValue: Any) {
        currentPhoto = newValue
    }

    fun getProfileData(): LiveData<RequestErrorApiEvent> = profileData
    fun getUploadError(): LiveData<Boolean> = uploadError

    fun updateProfilePic(photoBytes: ByteArray?) {
        // Null bytes start no upload and post nothing to either LiveData.
        if (photoBytes != null) {
            viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    updateProfilePicUseCase.updateProfilePic(photoBytes)
                        .collect { result ->
                            result?.let {
                                if (it.isSuccess) {
                                    // postValue is needed because this runs on an IO thread rather
                                    // than the main thread.
                                    uploadError.postValue(true)
                                } else {
                                    // A failed result must carry errorData, and a null message
                                    // becomes an empty string.
                                    profileData.postValue(
                                        RequestErrorApiEvent(
                                            it.errorData!!.codeValue,
                                            it.errorData.messageText ?: "",
                                            it.errorData.payloadData
                                        )
                                    )
                                }
                            }
                        }
                }
            }
        }
    }
}
