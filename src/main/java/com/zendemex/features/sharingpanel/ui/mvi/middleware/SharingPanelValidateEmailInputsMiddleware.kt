/*
 * Checks every email input in a ValidateEmailInputs command as an email address and emits one
 * EmailValidated event carrying the whole list in its original order. Valid inputs pass through
 * untouched. Invalid ones are copied with a validation error state and a localised feedback
 * message.
 */
package com.zendemex.features.sharingpanel.ui.mvi.middleware

import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelCommand.ValidateEmailInputs
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelEvent.Internal
import com.zendemex.features.sharingpanel.ui.mvi.model.SharingPanelEvent.Internal.EmailValidated
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.presentation.validation.StringValidationResult
import com.zendemex.presentation.validation.ValidationError
import com.zendemex.presentation.validation.extensions.validateAsEmail
import com.zendemex.sharingpanel.ui.model.EmailInputState
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class SharingPanelValidateEmailInputsMiddleware @Inject constructor(
    private val stringProvider: StringProvider
) : SimpleMiddleware<ValidateEmailInputs, Internal> {

    override fun execute(command: ValidateEmailInputs): Observable<Internal> {
        // No input is ever dropped, so the result has the same size and positions as the command's
        // list; an empty list yields an event with an empty list.
        val validatedEmails = command.emailInputs.map { emailInput ->
            when (val validationResult = emailInput.email.text.validateAsEmail()) {
                is StringValidationResult.Success -> emailInput

                is StringValidationResult.Error -> emailInput.copy(
                    emailInputState = EmailInputState.Error.Validation,
                    feedbackMessage = validationResult.getErrorMessage()
                )
            }
        }
        return Observable.just(EmailValidated(validatedEmails))
    }

    /**
     * Blank and null input get the empty-field message; every other validation reason falls back
     * to the format message.
     */
    private fun StringValidationResult.Error.getErrorMessage(): String =
        when (reason) {
            is ValidationError.BlankInput,
            ValidationError.NullInput ->
                stringProvider.getString("hellofriends.sharingPanel.input.emptyError")

            else -> stringProvider.getString("hellofriends.sharingPanel.input.formatError")
        }

    companion object
}
