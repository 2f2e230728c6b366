/*
 * Holds connection state and battery readings; no constructor sets the battery readings, so they
 * keep their defaults.
 */
package com.dorvaren.qpalskf

class HHDBJDNB {
    var isConnected: Boolean = false
    var conncectType: Int = 0
    var percent = 0
    var batteryTem : String? = null
    var batteryVoltage: String? = null
    var batteryHealth = 0

    /**
     * Only this constructor sets conncectType; the other two leave it at 0.
     */
    constructor(isConnected: Boolean, conncectType: Int) {
        this.isConnected = isConnected
        this.conncectType = conncectType
    }

    constructor()

    constructor(isConnected: Boolean) {
        this.isConnected = isConnected
    }
}
