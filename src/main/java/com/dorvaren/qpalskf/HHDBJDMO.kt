/*
 * Holds nullable protocol and channel settings, each starting as null.
 */
package com.dorvaren.qpalskf

class HHDBJDMO {
    var protocolType: Int? = null
    var channel:String? = null
    var appSource:String? = null
    var protocolUrl: String? = null
}
