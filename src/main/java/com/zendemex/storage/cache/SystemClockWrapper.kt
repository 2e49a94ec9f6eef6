package com.zendemex.storage.cache

/**
 * The clocks as a seam, so that time-dependent code can be tested.
 */
interface SystemClockWrapper {
    /**
     * Milliseconds since boot, counting deep sleep; unaffected by wall clock changes.
     */
    val bootElapsedTime: Long

    /**
     * Wall clock time in epoch milliseconds.
     */
    val currentTime: Long
}
