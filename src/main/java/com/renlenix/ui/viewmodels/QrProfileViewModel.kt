package com.renlenix.ui.viewmodels

import androidx.lifecycle.ViewModel
import com.renlenix.domain.useCase.other.SearchDataUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class QrProfileViewModel @Inject constructor(
    private val searchDataUseCase: SearchDataUseCase
) : ViewModel()
