package com.renlenix.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.error.ErrorData
import com.renlenix.domain.useCase.drive.AddAttachmentToCollectionFromCloudUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** Adds the attachment shown in MediaPagerActivity to a Drive collection. */
@HiltViewModel
class MediaPagerViewModel @Inject constructor(
    private val addAttachmentUseCase: AddAttachmentToCollectionFromCloudUseCase
) : ViewModel() {

    private val _addedToCloud = MutableLiveData<Boolean?>()
    val addedToCloud: LiveData<Boolean?> get() = _addedToCloud

    /** The attachment goes into the collection named collectionName (created if new). */
    fun attachTo(attachmentId: String, collectionName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = addAttachmentUseCase
                .addAttachmentToCollectionFromCloud(listOf(attachmentId), null, collectionName)
                .first()
            _addedToCloud.postValue(result != null && result !is ErrorData && result != false)
        }
    }
}
