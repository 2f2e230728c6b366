/*
 * Response holder pairing a message and status code with a required Result1.
 */
package com.dorvaren.qpalskf

data class HHDBJDND(
    val msg: String,
    val result: Result1,
    val status: Int
)
