/*
 * Tests for a null or empty string; text of only whitespace counts as not empty.
 */
package com.gardavia.weuay

object HHDBJDQS {
    fun isEmpty(str: String?): Boolean = str == null || str.isEmpty()
}
