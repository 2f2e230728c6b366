/*
 * Pairs a required tag with an untyped data payload that starts as null.
 */
package com.dorvaren.qpalskf

class HHDBJDMQ(var tag: String) {
    var data: Any? = null
}
