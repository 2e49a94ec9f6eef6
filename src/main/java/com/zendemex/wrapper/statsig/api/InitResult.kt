package com.zendemex.wrapper.statsig.api

/**
 * How Statsig's start went; [duration] in milliseconds.
 */
sealed class InitResult {
    abstract val duration: Long

    data class Success(override val duration: Long) : InitResult()

    data class Failure(
        override val duration: Long,
        val statusCode: Int,
        val exception: Exception?,
    ) : InitResult()
}
