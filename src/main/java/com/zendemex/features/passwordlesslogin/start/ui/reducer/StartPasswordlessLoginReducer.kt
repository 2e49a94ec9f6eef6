/*
 * Reduces passwordless-login events into state updates and commands. UI events mark the screen as
 * loading and request either initial data or a magic link plus an analytics event. Internal events
 * carry results back into state: loaded data, validation errors, or request outcomes, each
 * clearing isLoading. showRequestError and showEmailSentScreen act as one-shot flags: result
 * events set them, and the matching Opened events reset them so each screen opens once per result.
 */
package com.zendemex.features.passwordlesslogin.start.ui.reducer

import com.zendemex.design.component.button.ZestButtonState
import com.zendemex.features.passwordlesslogin.start.ui.model.StartPasswordlessLoginCommand
import com.zendemex.features.passwordlesslogin.start.ui.model.StartPasswordlessLoginEvent
import com.zendemex.features.passwordlesslogin.start.ui.model.StartPasswordlessLoginState
import com.zendemex.support.tea.dslreducer.ScreenDslReducer
import javax.inject.Inject

class StartPasswordlessLoginReducer @Inject constructor() :
    ScreenDslReducer<
        StartPasswordlessLoginEvent,
        StartPasswordlessLoginEvent.Ui,
        StartPasswordlessLoginEvent.Internal,
        StartPasswordlessLoginState,
        StartPasswordlessLoginCommand,
    >(
        StartPasswordlessLoginEvent.Ui::class,
        StartPasswordlessLoginEvent.Internal::class,
    ) {

    override fun Result.ui(event: StartPasswordlessLoginEvent.Ui) {
        when (event) {
            is StartPasswordlessLoginEvent.Ui.Init -> {
                // Init only turns loading on; isLoading stays true until an internal event such as
                // InitialDataLoaded sets it false.
                state {
                    copy(
                        isLoading = true,
                    )
                }
            }

            is StartPasswordlessLoginEvent.Ui.GetLinkClicked -> {
                state {
                    copy(
                        isLoading = true,
                    )
                }
                // Both commands go out for one click, and the email is passed untrimmed.
                commands {
                    +StartPasswordlessLoginCommand.GetLink(event.email, event.redirectUrl)
                    +StartPasswordlessLoginCommand.Analytics.SendGetLinkClickedEvent
                }
            }

            is StartPasswordlessLoginEvent.Ui.LoadInitialData -> {
                // State is left unchanged; the screen's data arrives later through
                // InitialDataLoaded.
                commands {
                    +StartPasswordlessLoginCommand.LoadInitialData(event.email)
                }
            }
        }
    }

    override fun Result.internal(event: StartPasswordlessLoginEvent.Internal) {
        when (event) {
            is StartPasswordlessLoginEvent.Internal.InitialDataLoaded -> {
                // displayError comes straight from the event's isErrorEnabled instead of being
                // derived from a message.
                state {
                    copy(
                        screenModel = event.screenModel,
                        emailPrefillValue = event.email,
                        displayError = event.isErrorEnabled,
                        isLoading = false,
                    )
                }
            }

            is StartPasswordlessLoginEvent.Internal.InvalidEmail -> {
                state {
                    // The screen model is taken from the reducer's current state, not the lambda receiver
                    val updatedScreenModel = this@internal.state.screenModel.copy(emailButtonState = ZestButtonState.Enabled)
                    // The email button is re-enabled so the user can retry. displayError is true
                    // only for non-blank text: a null or "  " message keeps the error hidden while
                    // errorString still holds it.
                    copy(
                        screenModel = updatedScreenModel,
                        displayError = event.defaultErrorMessage.isNullOrBlank().not(),
                        errorString = event.defaultErrorMessage,
                        isLoading = false,
                    )
                }
            }

            is StartPasswordlessLoginEvent.Internal.LoginRequestFailed -> {
                // Clears any inline validation error and raises the request-error flag;
                // screenModel is left as it was.
                state {
                    copy(
                        isLoading = false,
                        displayError = false,
                        errorString = "",
                        showRequestError = true,
                    )
                }
            }

            is StartPasswordlessLoginEvent.Internal.LoginRequestSucceeded -> {
                // The email from the event becomes the prefill value, and any earlier validation
                // error is cleared.
                state {
                    copy(
                        isLoading = false,
                        showEmailSentScreen = true,
                        emailPrefillValue = event.email,
                        displayError = false,
                        errorString = "",
                    )
                }
            }

            is StartPasswordlessLoginEvent.Internal.LoginRequestErrorOpened -> {
                // Resetting the flag keeps the request error from reopening on later state
                // emissions.
                state {
                    copy(
                        showRequestError = false,
                    )
                }
            }

            is StartPasswordlessLoginEvent.Internal.RequestConfirmationSentOpened -> {
                // Resetting the flag keeps the email-sent screen from reopening until another
                // successful request.
                state {
                    copy(
                        showEmailSentScreen = false,
                    )
                }
            }
        }
    }
}
