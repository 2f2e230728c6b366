/*
 * Response holder whose mutable result is required and can't be null.
 */
package com.dorvaren.qpalskf

data class EveryDaySmileBean(
    val msg: String,
    var result: ResultBean,
    val status: Int
)
