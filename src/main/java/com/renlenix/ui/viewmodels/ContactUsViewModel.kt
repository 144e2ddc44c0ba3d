package com.renlenix.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renlenix.data.modelData.finalEntities.RequestErrorApiEvent
import com.renlenix.domain.useCase.settings.ReportAppIssueUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** Sends the contact-us form (REPORT_APP_ISSUE: issue type and description). */
@HiltViewModel
class ContactUsViewModel @Inject constructor(
    private val reportAppIssueUseCase: ReportAppIssueUseCase
) : ViewModel() {

    private val confirm = MutableLiveData<Boolean>()
    private val error = MutableLiveData<RequestErrorApiEvent>()

    fun confirmEvent(): LiveData<Boolean> = confirm
    fun errorEvent(): LiveData<RequestErrorApiEvent> = error

    fun sendIssue(type: String, description: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = reportAppIssueUseCase.reportAppIssue(type, description).first()
            val errorData = result.errorData
            if (result.isSuccess || errorData == null) {
                confirm.postValue(result.isSuccess)
            } else {
                error.postValue(
                    RequestErrorApiEvent(
                        errorData.codeValue, errorData.messageText ?: "", errorData.payloadData,
                        REPORT_APP_ISSUE, REPORT_APP_ISSUE
                    )
                )
            }
        }
    }

    companion object {
        /** ReportAppIssueRequest. */
        const val REPORT_APP_ISSUE = 536871231
    }
}
