package com.zendemex.storage

/**
 * Outcome of a read from a local store: the value, or why there is none.
 */
sealed class Result<out T, out E> {
    data class Success<out T>(val value: T) : Result<T, Nothing>()
    data class Error<out E>(val error: E) : Result<Nothing, E>()
}
