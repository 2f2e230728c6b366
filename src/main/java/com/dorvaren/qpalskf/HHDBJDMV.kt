/*
 * Holds an entry's id, name, two times, four float levels and content, each defaulting to null.
 */
package com.dorvaren.qpalskf

class HHDBJDMV(
    var isId: Int? = null,
    var name: String? = null,
    var time: String? = null, var timeJ: String? = null,
    var sunLevel: Float? = null,var moeyLevel:Float? = null,
    var loveLevel:Float? = null,var workLevel:Float? = null,
    var content: String? = null
)
