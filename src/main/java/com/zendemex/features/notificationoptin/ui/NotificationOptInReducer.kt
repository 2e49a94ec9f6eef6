/*
 * Turns opt-in sheet events into state changes and commands for the middleware. UI events mainly
 * emit analytics commands, and Init also asks for the texts. The Internal TextsLoaded event that
 * comes back fills the title, description and button text. The answer to the system prompt is the
 * only UI event that changes state.
 */
package com.zendemex.features.notificationoptin.ui

import com.zendemex.features.notificationoptin.ui.model.NotificationOptInCommand
import com.zendemex.features.notificationoptin.ui.model.NotificationOptInEvent
import com.zendemex.features.notificationoptin.ui.model.NotificationOptInState
import com.zendemex.support.tea.dslreducer.ScreenDslReducer

/**
 * The sheet shows its texts, logs each step of the prompt and closes once the system prompt is
 * answered, granted or not.
 */
class NotificationOptInReducer : ScreenDslReducer<
    NotificationOptInEvent,
    NotificationOptInEvent.Ui,
    NotificationOptInEvent.Internal,
    NotificationOptInState,
    NotificationOptInCommand,
    >(NotificationOptInEvent.Ui::class, NotificationOptInEvent.Internal::class) {

    override fun Result.ui(event: NotificationOptInEvent.Ui) {
        when (event) {
            // Asks for the texts and logs that the pre-prompt was displayed. The texts come back
            // later as Internal.TextsLoaded.
            NotificationOptInEvent.Ui.Init -> commands {
                +NotificationOptInCommand.LoadTexts
                +NotificationOptInCommand.Analytics.PrePromptDisplayed
            }

            // Continue is only logged here, and the reducer changes no state for it.
            NotificationOptInEvent.Ui.OnContinueButtonClicked -> commands {
                +NotificationOptInCommand.Analytics.PrePromptContinueClicked
            }

            NotificationOptInEvent.Ui.OnNativeDialogViewed -> commands {
                +NotificationOptInCommand.Analytics.NativePromptDisplayed
            }

            is NotificationOptInEvent.Ui.OnNativePromptButtonClicked -> {
                // The sheet is marked for dismissal whatever the answer was. The answer itself
                // only reaches analytics.
                state { copy(shouldDismissDialog = true) }
                commands { +NotificationOptInCommand.Analytics.NativePromptAnswered(event.isPermissionGranted) }
            }
        }
    }

    override fun Result.internal(event: NotificationOptInEvent.Internal) {
        when (event) {
            is NotificationOptInEvent.Internal.TextsLoaded -> state {
                // Replaces all three texts at once, and shouldDismissDialog keeps its value.
                copy(title = event.title, description = event.description, ctaText = event.ctaText)
            }
        }
    }
}
