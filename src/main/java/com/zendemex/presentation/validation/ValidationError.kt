package com.zendemex.presentation.validation

/**
 * Why an input failed validation.
 */
sealed class ValidationError {
    /** There was no input at all. */
    object NullInput : ValidationError()

    /** The input was empty or only spaces. */
    object BlankInput : ValidationError()

    /** The input is not an email address. */
    object InvalidEmail : ValidationError()

    /** The input is shorter than [minLength]. */
    data class TooShort(val minLength: Int) : ValidationError()

    /** The input has characters a name cannot have. */
    object InvalidName : ValidationError()
}
