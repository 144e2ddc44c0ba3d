/*
 * Waits 800 milliseconds, then posts true to the empty-state LiveData.
 */
package com.renlenix.ui.viewmodels

suspend fun CollectionDriveViewModel.syncDelayContinuation() {
    try {
        Thread.sleep(800)
        getEmptyStateLiveData().postValue(true)
    }catch (e:Exception){
        e.printStackTrace()
    }
}
