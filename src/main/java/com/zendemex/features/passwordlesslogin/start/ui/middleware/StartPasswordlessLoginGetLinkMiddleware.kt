/*
 * Turns a GetLink command into exactly one internal event by trimming and validating the email
 * first, then either calling the magic-link use case or reporting the validation problem. A valid
 * email yields LoginRequestSucceeded once the request stream completes, or LoginRequestFailed if
 * it errors. An invalid email yields InvalidEmail with text from ValidationErrorMessages, and the
 * use case is never called.
 */
package com.zendemex.features.passwordlesslogin.start.ui.middleware

import com.zendemex.features.passwordlesslogin.start.domain.RequestLoginWithMagicLinkUseCase
import com.zendemex.features.passwordlesslogin.start.ui.model.StartPasswordlessLoginCommand
import com.zendemex.features.passwordlesslogin.start.ui.model.StartPasswordlessLoginEvent
import com.zendemex.presentation.validation.StringValidationResult
import com.zendemex.presentation.validation.ValidationError
import com.zendemex.presentation.validation.ValidationErrorMessages
import com.zendemex.presentation.validation.extensions.validateAsEmail
import com.zendemex.support.tea.SimpleMiddleware

import io.reactivex.rxjava3.core.Observable

internal class StartPasswordlessLoginGetLinkMiddleware(
    private val requestLoginWithMagicLinkUseCase: RequestLoginWithMagicLinkUseCase,
    private val validationErrorMessages: ValidationErrorMessages,
) : SimpleMiddleware<StartPasswordlessLoginCommand.GetLink, StartPasswordlessLoginEvent.Internal> {

    override fun execute(command: StartPasswordlessLoginCommand.GetLink): Observable<StartPasswordlessLoginEvent.Internal> {
        val email = command.email.trim()
        val validationResult = email.validateAsEmail()
        return when (validationResult) {
            is StringValidationResult.Success -> sendRequest(email, command.redirectUrl)
            is StringValidationResult.Error -> returnValidationError(validationResult.reason)
        }
    }

    private fun sendRequest(
        email: String,
        redirectUrl: String,
    ): Observable<StartPasswordlessLoginEvent.Internal> {
        return requestLoginWithMagicLinkUseCase.execute(RequestLoginWithMagicLinkUseCase.Params(email, redirectUrl))
            .andThen(
                Observable.defer {
                    Observable.just<StartPasswordlessLoginEvent.Internal>(
                        StartPasswordlessLoginEvent.Internal.LoginRequestSucceeded(email),
                    )
                },
            )
            .onErrorResumeNext {
                Observable.just(StartPasswordlessLoginEvent.Internal.LoginRequestFailed)
            }
    }

    /**
     * Converts the ValidationError into its default message text and wraps it as a single
     * InvalidEmail event.
     */
    private fun returnValidationError(error: ValidationError): Observable<StartPasswordlessLoginEvent.Internal> {
        return Observable.just(
            StartPasswordlessLoginEvent.Internal.InvalidEmail(
                validationErrorMessages.getDefaultErrorMessage(error),
            ),
        )
    }
}
