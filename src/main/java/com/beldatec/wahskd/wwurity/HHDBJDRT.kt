package com.beldatec.wahskd.wwurity

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** Base view model: launchUI runs a block on the main thread until the model is cleared. */
open class HHDBJDRT : ViewModel() {
    private val uiScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun launchUI(block: suspend CoroutineScope.() -> Unit): Job = uiScope.launch { block() }

    override fun onCleared() {
        super.onCleared()
        uiScope.cancel()
    }
}
