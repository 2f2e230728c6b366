/*
 * Response holder with a message, a status code and a required, read-only result.
 */
package com.dorvaren.qpalskf

data class HHDBJDMX(
    val msg: String,
    val result: Result,
    val status: Int
)
