package com.zendemex.presentation.validation.extensions

import android.util.Patterns
import com.zendemex.presentation.validation.StringValidationResult
import com.zendemex.presentation.validation.ValidationError

private const val MIN_PASSWORD_LENGTH = 6
private val NAME_PATTERN = Regex("^[\\p{L}\\p{M}' .-]+$")

/** Valid when present, not blank and shaped like an email address (surrounding spaces ignored). */
fun CharSequence?.validateAsEmail(): StringValidationResult = validate { text ->
    if (Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches()) null else ValidationError.InvalidEmail
}

/** Valid when present, not blank and at least six characters long. */
fun CharSequence?.validateAsPassword(): StringValidationResult = validate { text ->
    if (text.length >= MIN_PASSWORD_LENGTH) null else ValidationError.TooShort(MIN_PASSWORD_LENGTH)
}

/** Valid when a password was entered at all (login checks the rest). */
fun CharSequence?.validatePasswordExisting(): StringValidationResult = validate { null }

/** Valid when present, not blank and made of letters, spaces, apostrophes, dots and hyphens. */
fun CharSequence?.validateAsName(): StringValidationResult = validate { text ->
    if (NAME_PATTERN.matches(text.trim())) null else ValidationError.InvalidName
}

private inline fun CharSequence?.validate(check: (CharSequence) -> ValidationError?): StringValidationResult {
    val text = this ?: return StringValidationResult.Error(ValidationError.NullInput)
    if (text.isBlank()) return StringValidationResult.Error(ValidationError.BlankInput)
    return check(text)?.let { StringValidationResult.Error(it) } ?: StringValidationResult.Success(text)
}
