package com.gardavia.weuay

import android.app.Activity
import java.util.Stack

/**
 * The stack of resumed activities, so the app can close all of them at once.
 */
class HHDBJDQJ private constructor() {
    private val activityStack = Stack<Activity>()

    fun appendActivity(activity: Activity) {
        if (!activityStack.contains(activity)) activityStack.add(activity)
    }

    fun finishActivity(activity: Activity) {
        activityStack.remove(activity)
        if (!activity.isFinishing) activity.finish()
    }

    fun popAllActivity() {
        while (activityStack.isNotEmpty()) {
            activityStack.pop().finish()
        }
    }

    companion object {
        private val instance = HHDBJDQJ()
        fun getInstance(): HHDBJDQJ = instance
    }
}
