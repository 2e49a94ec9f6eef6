/*
 * Turns passwordless-login confirmation events into new screen state and commands for the effect
 * layer. UI events mostly emit commands, while internal events carry their results back and update
 * state. A resend sets isResendingEmail, and each result event (loaded, resent, failed) clears it.
 * The countdown timer events rewrite the resend button text and end the resent state.
 */
package com.zendemex.features.passwordlesslogin.confirmation.ui

import com.zendemex.features.passwordlesslogin.confirmation.ui.model.ConfirmPasswordlessLoginCommand as Command
import com.zendemex.features.passwordlesslogin.confirmation.ui.model.ConfirmPasswordlessLoginEvent
import com.zendemex.features.passwordlesslogin.confirmation.ui.model.ConfirmPasswordlessLoginEvent.Internal
import com.zendemex.features.passwordlesslogin.confirmation.ui.model.ConfirmPasswordlessLoginEvent.Ui
import com.zendemex.features.passwordlesslogin.confirmation.ui.model.ConfirmPasswordlessLoginState
import com.zendemex.support.tea.dslreducer.ScreenDslReducer

class ConfirmPasswordlessLoginReducer @javax.inject.Inject constructor() :
    ScreenDslReducer<ConfirmPasswordlessLoginEvent, Ui, Internal, ConfirmPasswordlessLoginState, Command>(
        Ui::class, Internal::class
    ) {
    /**
     * Init only starts the countdown; loading waits for a separate LoadInitialData event that
     * carries the email.
     */
    override fun Result.ui(event: Ui) {
        when (event) {
            is Ui.Init -> commands { +Command.StartTimer }
            is Ui.LoadInitialData -> commands { +Command.LoadInitialData(event.email) }
            is Ui.CheckEmailApp -> commands { +Command.CheckEmailApp }
            is Ui.ResendEmail -> {
                // The flag stays true until NotifyLoginRequestResent or NotifyLoginRequestFailed
                // resets it; analytics is sent alongside the resend.
                state { copy(isResendingEmail = true) }
                commands {
                    +Command.ResendEmail(event.email, event.redirectUrl)
                    +Command.Analytics.ResendEmailClicked
                }
            }
            is Ui.ResendEmailConfirmationClosed -> {
                // Clearing the confirmation removes it from state, and the countdown restarts, to
                // be reported by OnCountDownTimeUpdated and OnCountDownTimeEnd.
                state { copy(loginRequestResentConfirmation = null) }
                commands {
                    +Command.Analytics.ResendEmailConfirmationClosed
                    +Command.StartTimer
                }
            }
            is Ui.ErrorScreenOpened -> state { copy(isLoginRequestFailed = false) }
        }
    }

    override fun Result.internal(event: Internal) {
        when (event) {
            is Internal.InitialDataLoaded -> state {
                // Loading also resets isResendingEmail, so a pending resend flag does not outlive
                // a fresh screen model.
                copy(
                    screenModel = event.screenModel,
                    isResendingEmail = false,
                    passwordLessLoginImprovementEnabled = event.passwordLessLoginImprovementEnabled
                )
            }
            is Internal.NotifyCanOpenEmailApp -> state { copy(canOpenEmailApp = event.canOpenEmailApp) }
            is Internal.NotifyLoginRequestResent -> state {
                // isLoginRequestResent stays true until OnCountDownTimeEnd sets it back to false.
                copy(
                    isResendingEmail = false,
                    isLoginRequestResent = true,
                    loginRequestResentConfirmation = event.loginRequestResentConfirmation
                )
            }
            is Internal.NotifyLoginRequestFailed -> state {
                // The failure flag is reset by Ui.ErrorScreenOpened, so each failure is shown
                // once.
                copy(
                    isResendingEmail = false,
                    isLoginRequestFailed = true
                )
            }
            is Internal.OnCountDownTimeUpdated -> state {
                // Only the button text changes; the rest of screenModel is kept.
                copy(
                    screenModel = screenModel.copy(resendButtonText = event.updatedResendButtonText)
                )
            }
            is Internal.OnCountDownTimeEnd -> state {
                // Timer end also drops isLoginRequestResent, closing the resent state set by
                // NotifyLoginRequestResent.
                copy(screenModel = screenModel.copy(
                    resendButtonText = event.updatedResendButtonText
                ), isLoginRequestResent = false)
            }
            is Internal.Ignored -> Unit
        }
    }
}
