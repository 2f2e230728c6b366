package com.odlkjf.qpalsk

import com.dorvaren.qpalskf.HHDBJDNF
import com.dorvaren.qpalskf.uyfuia.HHDBJDNG
import com.gardavia.weuay.safeApiCall
import com.podij.wtahsd.HHDBJDMC
import java.io.IOException

/** Feedback repository: sends the feedback and gives the server's message. */
class HHDBJDOL {
    suspend fun feedback(bean: HHDBJDNF): HHDBJDNG<String> = safeApiCall {
        val reply = HHDBJDMC(2).service.feedback(bean)
        if (reply.code == 200) HHDBJDNG.Success(reply.data ?: reply.message ?: "")
        else HHDBJDNG.Error(IOException(reply.message))
    }
}
