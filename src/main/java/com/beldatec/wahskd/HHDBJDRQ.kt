/*
 * Requests an update from the HHDBJDON repository on the IO dispatcher inside a coroutine started
 * by launchUI, then publishes the outcome through data once withContext returns.
 */
package com.beldatec.wahskd

import androidx.lifecycle.MutableLiveData

import com.dorvaren.qpalskf.HHDBJDMN
import com.dorvaren.qpalskf.HHDBJDMR
import com.dorvaren.qpalskf.uyfuia.HHDBJDNG
import com.odlkjf.qpalsk.HHDBJDON
import com.beldatec.wahskd.wwurity.HHDBJDRT

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class HHDBJDRQ(private val mainhRepository: HHDBJDON) : HHDBJDRT() {

    /**
     * Holds the latest published HHDBJDMN and stays unset until a Success arrives.
     */
    val data = MutableLiveData<HHDBJDMN>()

    fun getMainUpdate(body: HHDBJDMR): Job = launchUI {
        val result = withContext(Dispatchers.IO) {
            mainhRepository.getUpdate(body)
        }
        // Only a Success result updates data, so any other outcome keeps the previous value.
        when (result) {
            is HHDBJDNG.Success -> {
                // No payload: publish an empty result with status 0
                if (result.data == null) {
                    data.value = HHDBJDMN().apply {
                        status = 0
                    }
                } else {
                    data.value = result.data
                }
            }
        }
    }
}
