/*
 * Wraps one immutable Long, timeMills, with value equality and copy().
 */
package com.dorvaren.qpalskf

data class HHDBJDNA(
    val timeMills: Long
)
