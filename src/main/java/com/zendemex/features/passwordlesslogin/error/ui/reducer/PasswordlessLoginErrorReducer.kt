/*
 * Reduces events for the passwordless-login error screen into state changes and commands. The base
 * class sorts each event into the UI or internal handler by its type. Init asks for the screen
 * content to be loaded. A ContentLoaded internal event then stores the delivered UI model in
 * state.
 */
package com.zendemex.features.passwordlesslogin.error.ui.reducer

import com.zendemex.features.passwordlesslogin.error.ui.model.PasswordlessLoginErrorCommand
import com.zendemex.features.passwordlesslogin.error.ui.model.PasswordlessLoginErrorEvent
import com.zendemex.features.passwordlesslogin.error.ui.model.PasswordlessLoginErrorState
import com.zendemex.support.tea.dslreducer.ScreenDslReducer

class PasswordlessLoginErrorReducer @javax.inject.Inject constructor() :
    ScreenDslReducer<
        PasswordlessLoginErrorEvent,
        PasswordlessLoginErrorEvent.Ui,
        PasswordlessLoginErrorEvent.Internal,
        PasswordlessLoginErrorState,
        PasswordlessLoginErrorCommand,
        >(
        PasswordlessLoginErrorEvent.Ui::class,
        PasswordlessLoginErrorEvent.Internal::class,
    ) {
    override fun Result.ui(event: PasswordlessLoginErrorEvent.Ui) {
        when (event) {
            is PasswordlessLoginErrorEvent.Ui.Init -> {
                commands {
                    +PasswordlessLoginErrorCommand.LoadContent
                }
            }

            is PasswordlessLoginErrorEvent.Ui.OnRequestNewLinkClicked -> {
                // The new-link click only emits the analytics command and marks the state as
                // loading; no other command is issued here.
                commands {
                    +PasswordlessLoginErrorCommand.SendPasswordlessAnalyticsEvent
                }
                state { copy(isLoading = true) }
            }
        }
    }

    override fun Result.internal(event: PasswordlessLoginErrorEvent.Internal) {
        when (event) {
            is PasswordlessLoginErrorEvent.Internal.ContentLoaded -> {
                // Only content is replaced; isLoading keeps its previous value, so content
                // arriving after a click does not clear the loading flag.
                state {
                    copy(
                        content = event.passwordlessLoginErrorUiModel,
                    )
                }
            }
        }
    }
}
