/*
 * Runs three tracker-group requests (remove, load agenda, invite) in the view model's coroutine
 * scope on the IO dispatcher and exposes their outcomes as LiveData. Each request collects a flow
 * from its use case and skips null emissions. Results are posted rather than set because
 * collection runs off the main thread. Removal and agenda failures share the single error
 * LiveData, so an observer cannot tell which call produced one.
 */
package com.renlenix.ui.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model2.Group
import app.result.InviteUsersToGroupData
import com.renlenix.data.modelData.finalEntities.RequestErrorApiEvent
import com.renlenix.domain.useCase.tracker.GetTrackerAgendaUseCase
import com.renlenix.domain.useCase.tracker.InviteTrackerFromGroupUseCase
import com.renlenix.domain.useCase.tracker.RemoveTrackerFromGroupUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class GroupListViewModel @Inject constructor(
    private val inviteTrackerFromGroupUseCase: InviteTrackerFromGroupUseCase,
    private val getTrackerAgendaUseCase: GetTrackerAgendaUseCase,
    private val removeTrackerFromGroupUseCase: RemoveTrackerFromGroupUseCase
) : ViewModel() {

    /**
     * Holds the latest agenda list, whose entries may be null; it becomes an empty list when the
     * response carries no groups.
     */
    val agendaTrackers = MutableLiveData<List<Group?>>()
    /**
     * Carries the removed group's code, and the flag is only ever posted as true.
     */
    val removeTrackerResult = MutableLiveData<Pair<String, Boolean>>()
    /**
     * Posted for every non-null invite emission with the flag fixed at true, whatever the returned
     * data contains.
     */
    val inviteTrackerResult = MutableLiveData<Pair<InviteUsersToGroupData, Boolean>>()

    /**
     * Written by removal and agenda loads only; invite failures never reach it.
     */
    val error = MutableLiveData<RequestErrorApiEvent?>()

    fun removeTrackerFromGroup(sbcodeTracker: String, sbcodeGroupDelete: String) {
        viewModelScope.launch {
            // Every emission of the flow is handled, so one call can post several results.
            withContext(Dispatchers.IO) {
                removeTrackerFromGroupUseCase.removeTrackerFromGroup(
                    sbcodeTracker,
                    sbcodeGroupDelete
                ).collect { data ->
                    data?.let {
                        // A false isRemove is reported as an error built from errorData's code,
                        // message (empty if null) and payload.
                        if (it.isRemove) {
                            removeTrackerResult.postValue(Pair(it.sbcodeGroup, true))
                        } else {
                            error.postValue(RequestErrorApiEvent(
                                it.errorData!!.codeValue,
                                it.errorData.messageText ?: "",
                                it.errorData.payloadData
                            ))
                        }
                    }
                }
            }
        }
    }

    fun loadTrackerAgenda(sbcode: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                getTrackerAgendaUseCase.getTrackerAgenda(sbcode).collect { data ->
                    data?.let {
                        // A non-null errorData wins even when groups are also present.
                        if (it.errorData != null) {
                            error.postValue(RequestErrorApiEvent(
                                it.errorData.codeValue,
                                it.errorData.messageText ?: "",
                                it.errorData.payloadData
                            ))
                        } else {
                            agendaTrackers.postValue(it.groups ?: emptyList())
                        }
                    }
                }
            }
        }
    }

    fun inviteTrackerToGroups(sbcode: String, listGroups: ArrayList<String>) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                inviteTrackerFromGroupUseCase.inviteTrackerFromGroup(
                    sbcode,
                    listGroups
                ).collect { data ->
                    data?.let {
                        inviteTrackerResult.postValue(Pair(it, true))
                    }
                }
            }
        }
    }
}
