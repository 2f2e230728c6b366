package com.dorvaren.qpalskf.uyfuia

/** The outcome of a backend call: Success or Error. */
abstract class HHDBJDNG<out T> {
    data class Success<out T>(val data: T) : HHDBJDNG<T>()
    data class Error(val exception: Exception) : HHDBJDNG<Nothing>()
}
