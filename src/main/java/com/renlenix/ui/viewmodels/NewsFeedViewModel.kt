package com.renlenix.ui.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renlenix.data.ConfigApiFactory
import com.renlenix.data.modelData.finalEntities.NewsFeedNotification
import com.renlenix.domain.useCase.newsFeed.GetNewsFeedUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class NewsFeedViewModel @Inject constructor() : ViewModel() {
    /** The newest feed items the device keeps, newest first. */
    val newsFeed = MutableLiveData<List<NewsFeedNotification>>()

    /** Reads the stored feed (GetNewsFeedUseCase over the app's ConfigApi) into [newsFeed]. */
    fun loadNewsFeed() {
        viewModelScope.launch {
            val feed = withContext(Dispatchers.IO) { GetNewsFeedUseCase(ConfigApiFactory.provide()).getNewsFeed().first() }
            newsFeed.value = feed.newsfeed
        }
    }
}
