package com.odlkjf.qpalsk

import com.dorvaren.qpalskf.HHDBJDMN
import com.dorvaren.qpalskf.HHDBJDMR
import com.dorvaren.qpalskf.uyfuia.HHDBJDNG
import com.gardavia.weuay.safeApiCall
import com.podij.wtahsd.HHDBJDMC
import java.io.IOException

/** Main repository: the config entry asked for by [body] (the update information). */
class HHDBJDON {
    suspend fun getUpdate(body: HHDBJDMR): HHDBJDNG<HHDBJDMN?> = safeApiCall {
        val reply = HHDBJDMC(2).service.getUpdate(body)
        if (reply.code == 200) HHDBJDNG.Success(reply.data)
        else HHDBJDNG.Error(IOException(reply.message))
    }
}
