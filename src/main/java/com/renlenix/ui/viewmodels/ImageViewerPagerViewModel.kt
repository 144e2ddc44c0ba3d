package com.renlenix.ui.viewmodels

import androidx.lifecycle.ViewModel
import com.renlenix.domain.useCase.message.GetMessageDataUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ImageViewerPagerViewModel @Inject constructor(
    private val getMessageDataUseCase: GetMessageDataUseCase
) : ViewModel()
