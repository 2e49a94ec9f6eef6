/*
 * Turns forgot-password screen events into a new state and follow-up commands. User events store
 * the email and ask for initial data or email validation. Internal events bring those results
 * back: a valid email leads to a reset command, and any error turns loading off. The expected
 * order is Init, then OnForgotPassword, then a validation result, then a reset result.
 */
package com.zendemex.features.forgotpassword.ui.reducer

import com.zendemex.features.forgotpassword.ui.model.ForgotPasswordCommand
import javax.inject.Inject
import com.zendemex.features.forgotpassword.ui.model.ForgotPasswordEvent
import com.zendemex.features.forgotpassword.ui.model.ForgotPasswordState
import com.zendemex.support.tea.dslreducer.ScreenDslReducer

class ForgotPasswordReducer @Inject constructor() :
    ScreenDslReducer<ForgotPasswordEvent, ForgotPasswordEvent.Ui, ForgotPasswordEvent.Internal, ForgotPasswordState, ForgotPasswordCommand>(
        ForgotPasswordEvent.Ui::class,
        ForgotPasswordEvent.Internal::class
    ) {
    override fun Result.ui(event: ForgotPasswordEvent.Ui) {
        when (event) {
            is ForgotPasswordEvent.Ui.Init -> {
                state { copy(email = event.email) }
                commands {
                    + ForgotPasswordCommand.LoadInitialData(event.email)
                }
            }

            is ForgotPasswordEvent.Ui.OnForgotPassword -> {
                // Clears the last email error and turns loading on before validation starts.
                // Loading stays on until an error or a reset result arrives.
                state { copy(email = event.email, emailError = "", isLoading = true) }
                commands {
                    + ForgotPasswordCommand.ValidateEmail(event.email)
                }
            }
        }
    }

    override fun Result.internal(event: ForgotPasswordEvent.Internal) {
        when (event) {
            is ForgotPasswordEvent.Internal.InitialDataLoaded -> {
                state { copy(uiModel = event.forgotPasswordUIModel) }
                commands {
                    + ForgotPasswordCommand.Analytics.LogScreenViewed
                }
            }
            is ForgotPasswordEvent.Internal.EmailValidated -> {
                // isSuccess is set once the email is valid, before the reset request returns, so
                // isLoading is still true here.
                state { copy(isSuccess = true, message = event.message) }
                commands {
                    + ForgotPasswordCommand.ResetPassword(event.email)
                }
            }
            is ForgotPasswordEvent.Internal.InvalidEmailError -> {
                // Only the error and the loading flag change, so the typed email stays in state.
                state { copy(emailError = event.error, isLoading = false) }
            }
            is ForgotPasswordEvent.Internal.PasswordResetError -> {
                // The reset error replaces any message stored when the email was validated.
                state { copy(isLoading = false, message = event.error) }
            }
            is ForgotPasswordEvent.Internal.PasswordResetSuccessful -> {
                state { copy(isLoading = false, email = event.email) }
            }
        }
    }
}
