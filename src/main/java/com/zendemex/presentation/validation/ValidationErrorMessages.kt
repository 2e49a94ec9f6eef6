package com.zendemex.presentation.validation

import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

/**
 * The translated message shown for each [ValidationError].
 */
class ValidationErrorMessages @Inject constructor(
    private val stringProvider: StringProvider,
) {
    /** The message for [reason]; empty when there is no error. */
    fun getDefaultErrorMessage(reason: ValidationError?): String = when (reason) {
        null -> ""
        ValidationError.NullInput, ValidationError.BlankInput -> stringProvider.getString("validation.error.empty")
        ValidationError.InvalidEmail -> stringProvider.getString("validation.error.email")
        is ValidationError.TooShort -> stringProvider.getString("validation.error.tooShort", reason.minLength)
        ValidationError.InvalidName -> stringProvider.getString("validation.error.name")
    }
}
