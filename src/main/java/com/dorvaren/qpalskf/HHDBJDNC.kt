/*
 * Describes an item whose viewType defaults to 1 and whose image fields default to null.
 */
package com.dorvaren.qpalskf

data class HHDBJDNC(
    var viewType: Int = 1,
    var imageCenterButton: String? = null,
    var imageCenterRes: Int? = null,
    var imageBottomTitle: String? = null,
    var imageBottomRes: Int? = null
)
