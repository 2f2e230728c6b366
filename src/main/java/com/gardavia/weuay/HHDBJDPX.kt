/*
 * Keeps running cleanup totals in the HHDBJDQL store under keys made from HHDBJDQR.getBeforeDay
 * plus a suffix: _system, _pkg, _memory and a combined _sum. saveLocalInfo adds amounts into the
 * getBeforeDay(0) keys, getOneDayCleanSumNumebr reads the _sum for a given day offset, and
 * getThatDayTypeNumber reads one getBeforeDay(0) category.
 */
package com.gardavia.weuay

class HHDBJDPX {
    companion object {
        fun saveLocalInfo(
            systemNumber: Double = 0.0,
            pkgNumber: Double = 0.0,
            memoryNumber: Double = 0.0
        ) {
            // A category key changes only when its amount is positive, but the _sum update below
            // always runs and adds all three arguments as given. For example,
            // saveLocalInfo(pkgNumber = 2.0) raises both _pkg and _sum by 2.0.
            if (systemNumber > 0) {
                val tempNumebr: Double = HHDBJDQL.getDouble(HHDBJDQR.getBeforeDay(0) + "_system")
                HHDBJDQL.set(HHDBJDQR.getBeforeDay(0) + "_system", tempNumebr + systemNumber)
            }
            if (pkgNumber > 0) {
                val tempNumebr: Double = HHDBJDQL.getDouble(HHDBJDQR.getBeforeDay(0) + "_pkg")
                HHDBJDQL.set(HHDBJDQR.getBeforeDay(0) + "_pkg", tempNumebr + pkgNumber)
            }
            if (memoryNumber > 0) {
                val tempNumebr: Double = HHDBJDQL.getDouble(HHDBJDQR.getBeforeDay(0) + "_memory")
                HHDBJDQL.set(HHDBJDQR.getBeforeDay(0) + "_memory", tempNumebr + memoryNumber)
            }

            val tempNumebr: Double = HHDBJDQL.getDouble(HHDBJDQR.getBeforeDay(0) + "_sum")
            HHDBJDQL.set(
                HHDBJDQR.getBeforeDay(0) + "_sum",
                tempNumebr + systemNumber + pkgNumber + memoryNumber
            )
        }
        fun getOneDayCleanSumNumebr(day: Int): Double {
            val tempNumber: Double = HHDBJDQL.getDouble(HHDBJDQR.getBeforeDay(day) + "_sum")
            // For day 0, a stored sum of exactly 0.0 is reported as 0.001, so this offset never
            // yields zero. Other days return the stored value unchanged, zero included.
            if (day == 0 && tempNumber == 0.0) {
                return  0.001
            }
            return tempNumber
        }
        fun getThatDayTypeNumber(type:Int):Double{
            // Type codes 0, 1 and 2 map to _system, _pkg and _memory; any other code returns 0.0
            // without reading the store.
            return when(type){
                0 ->{
                    HHDBJDQL.getDouble(HHDBJDQR.getBeforeDay(0) + "_system")
                }
                1 ->{
                    HHDBJDQL.getDouble(HHDBJDQR.getBeforeDay(0) + "_pkg")
                }
                2 ->{
                    HHDBJDQL.getDouble(HHDBJDQR.getBeforeDay(0) + "_memory")
                }else ->{
                    0.0
                }
            }
        }
    }
}
