package com.zendemex.presentation.validation

/**
 * The outcome of validating a text: the valid [Success.input], or the [Error.reason] it failed.
 */
sealed class StringValidationResult {
    data class Success(val input: CharSequence) : StringValidationResult()
    data class Error(val reason: ValidationError) : StringValidationResult()
}
