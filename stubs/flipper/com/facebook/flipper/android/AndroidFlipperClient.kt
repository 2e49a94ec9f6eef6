// Stand-in for the Flipper Android SDK (a debug bridge to the Flipper desktop app), which Maven Central
// does not serve here: the one client of the process, which only records whether it was started and logs it.
package com.facebook.flipper.android

import android.content.Context
import android.util.Log

class AndroidFlipperClient private constructor() {

    @Volatile
    var isStarted: Boolean = false
        private set

    fun start() {
        if (!isStarted) {
            isStarted = true
            Log.i(TAG, "Flipper client started")
        }
    }

    companion object {
        private const val TAG = "Flipper"
        private val instance = AndroidFlipperClient()

        @JvmStatic
        fun getInstance(context: Context): AndroidFlipperClient = instance
    }
}
