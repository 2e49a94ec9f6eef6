/*
 * Reads SystemClock.elapsedRealtime and System.currentTimeMillis afresh on every access; nothing
 * is cached.
 */
package com.zendemex.storage.cache

import android.os.SystemClock

/**
 * [SystemClockWrapper] over the Android system clocks.
 */
class DefaultSystemClockWrapper : SystemClockWrapper {
    override val bootElapsedTime: Long
        get() = SystemClock.elapsedRealtime()

    override val currentTime: Long
        get() = System.currentTimeMillis()
}
