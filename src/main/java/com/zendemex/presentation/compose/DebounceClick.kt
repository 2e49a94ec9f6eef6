package com.zendemex.presentation.compose

import android.os.SystemClock

/**
 * Lets an action through at most once per [delayInMillis]: calls that come sooner after the last
 * one that ran are dropped. Get one with `DebounceClick[delayInMillis]`.
 */
class DebounceClick(private val delayInMillis: Long) {

    private var lastRunAt: Long? = null

    operator fun invoke(action: () -> Unit) {
        val now = SystemClock.elapsedRealtime()
        val last = lastRunAt
        if (last == null || now - last >= delayInMillis) {
            lastRunAt = now
            action()
        }
    }

    companion object
}

/** A new [DebounceClick] with a window of [delayInMillis] (by default half a second). */
operator fun DebounceClick.Companion.get(delayInMillis: Long = DEFAULT_DEBOUNCE_MILLIS): DebounceClick = DebounceClick(delayInMillis)

private const val DEFAULT_DEBOUNCE_MILLIS = 500L
