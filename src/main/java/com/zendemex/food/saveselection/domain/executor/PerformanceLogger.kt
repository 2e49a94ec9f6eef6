package com.zendemex.food.saveselection.domain.executor

import timber.log.Timber

/**
 * Logs how long the steps of a save take, from [start] to [finished].
 */
class PerformanceLogger {

    private var startTime = 0L

    fun start(step: String) {
        startTime = System.currentTimeMillis()
        Timber.tag(TAG).d("$step started")
    }

    fun finished(step: String) {
        Timber.tag(TAG).d("$step finished after ${System.currentTimeMillis() - startTime}ms")
    }

    private companion object {
        const val TAG = "SAVE_CART"
    }
}
