/*
 * Compares two dotted version strings segment by segment to decide whether newVersion is newer
 * than oldVersion.
 */
package com.gardavia.weuay

class HHDBJDPS private constructor(){
    companion object{
        fun isUpdata(oldVersion:String?,newVersion:String?):Boolean {
            var flag = false
            // If either version is null the result is false, and a non-numeric segment makes toInt
            // throw NumberFormatException.
            if (oldVersion != null && newVersion != null) {
                val oldSplit = oldVersion.split("\\.".toRegex()).toTypedArray()
                val newSplit = newVersion.split("\\.".toRegex()).toTypedArray()
                // Only newVersion's segments are walked, and the first segment that differs
                // decides the result: old 1.2.10 against new 1.3 is true at index 1, while old 1.2
                // against new 1.2.0 stays false.
                for (i in newSplit.indices) {
                    // 旧版本段数较少时缺少的段按0处理
                    val old = if (i < oldSplit.size) oldSplit[i].toInt() else 0
                    val news = newSplit[i].toInt()
                    if (news > old) {
                        flag = true
                        break
                    } else if (news < old) {
                        break
                    }
                }
            }
            return flag
        }
    }
}
