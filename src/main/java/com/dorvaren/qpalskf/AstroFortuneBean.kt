/*
 * Response holder with a message, a status code and a mutable result that defaults to null.
 */
package com.dorvaren.qpalskf

data class AstroFortuneBean(
    val msg: String,
    var result: ResultBeanData? = null,
    val status: Int
)
