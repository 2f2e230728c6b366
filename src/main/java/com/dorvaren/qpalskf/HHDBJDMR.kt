/*
 * Holds nullable channel name, app source and config key, all initially null.
 */
package com.dorvaren.qpalskf

class HHDBJDMR {
    var channelName: String? = null
    var appSource: String? = null
    var configKey: String? = null
}
