package com.dorvaren.qpalskf

/** One config entry of the backend: configValue holds the value as text. */
class HHDBJDMN {
    var configValue: String? = null
    var status: Int = 0
}
