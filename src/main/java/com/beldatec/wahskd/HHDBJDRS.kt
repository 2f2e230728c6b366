/*
 * Sends an HHDBJDNF bean through the HHDBJDOL repository on the IO dispatcher, then publishes the
 * returned string through feedback.
 */
package com.beldatec.wahskd

import androidx.lifecycle.MutableLiveData

import com.dorvaren.qpalskf.HHDBJDNF
import com.dorvaren.qpalskf.uyfuia.HHDBJDNG
import com.odlkjf.qpalsk.HHDBJDOL
import com.beldatec.wahskd.wwurity.HHDBJDRT

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class HHDBJDRS(private val feedbackhRepository: HHDBJDOL) : HHDBJDRT() {

    /**
     * Holds the latest response string.
     */
    val feedback = MutableLiveData<String>()

    fun getFeedback(bean: HHDBJDNF): Job = launchUI {
        val result = withContext(Dispatchers.IO) {
            feedbackhRepository.feedback(bean)
        }
        // Only Success is handled, so other results leave feedback unchanged.
        when (result) {
            is HHDBJDNG.Success -> feedback.value = result.data
        }
    }
}
