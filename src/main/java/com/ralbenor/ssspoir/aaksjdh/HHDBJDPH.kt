/*
 * Holds one speed-test record; every field is a display string that defaults to empty.
 */
package com.ralbenor.ssspoir.aaksjdh

import java.io.Serializable

class HHDBJDPH : Serializable {
    var wifiName = ""
    var deviceName = ""
    var downSpeed = ""
    var upSpeed = ""
    var nds = ""
    var createTime = ""
}
