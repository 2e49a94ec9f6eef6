// Stand-in for the ProcessOut payments SDK, which Maven Central does not serve: results and failures.
package com.processout.sdk.core

sealed class ProcessOutResult<out T : Any> {
    data class Success<T : Any>(val value: T) : ProcessOutResult<T>()
    data class Failure(val code: POFailure.Code, val message: String? = null) : ProcessOutResult<Nothing>()
}

fun <T : Any> ProcessOutResult<T>.getOrNull(): T? = (this as? ProcessOutResult.Success)?.value

/** A result that carries no value. */
object POUnit

object POFailure {
    enum class Code { Cancelled, Unavailable, Generic }
}

/** What one of the SDK's screens ends with. */
sealed class ProcessOutActivityResult<out T : Any> {
    data class Success<T : Any>(val value: T) : ProcessOutActivityResult<T>()
    data class Failure(val code: POFailure.Code, val message: String? = null) : ProcessOutActivityResult<Nothing>()
}
