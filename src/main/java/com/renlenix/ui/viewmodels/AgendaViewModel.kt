package com.renlenix.ui.viewmodels

import androidx.lifecycle.ViewModel
import com.renlenix.domain.useCase.other.SearchDataUseCase
import com.renlenix.domain.useCase.tracker.DeleteTrackerUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AgendaViewModel @Inject constructor(
    private val deleteTrackerUseCase: DeleteTrackerUseCase,
    private val searchDataUseCase: SearchDataUseCase
) : ViewModel()
