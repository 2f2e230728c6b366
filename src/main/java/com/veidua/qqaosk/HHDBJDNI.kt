package com.veidua.qqaosk

import com.gardavia.weuay.HHDBJDQL

/** Whether the user has agreed to the user agreement and privacy policy. */
object HHDBJDNI {
    fun isAgree(): Boolean = HHDBJDQL.getBoolean("is_agree")

    fun saveAgreement(agree: Boolean) {
        HHDBJDQL.set("is_agree", agree)
    }
}
