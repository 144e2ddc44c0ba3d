package com.renlenix.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.UpdatePasswordData
import com.renlenix.domain.useCase.user.UpdatePasswordUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** Sends the new password of the account and posts the server's answer. */
@HiltViewModel
class UpdatePasswordViewModel @Inject constructor(
    private val updatePasswordUseCase: UpdatePasswordUseCase
) : ViewModel() {

    private val result = MutableLiveData<UpdatePasswordData>()
    private val loading = MutableLiveData<Boolean>()

    fun getResult(): LiveData<UpdatePasswordData> = result
    fun getLoading(): LiveData<Boolean> = loading

    fun updatePassword(password: String) {
        loading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            result.postValue(updatePasswordUseCase.updatePassword(password).first())
            loading.postValue(false)
        }
    }
}
