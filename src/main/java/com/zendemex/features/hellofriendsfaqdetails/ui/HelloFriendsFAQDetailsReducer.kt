/*
 * Reducer for the FAQ details screen. UI events update state and emit commands, and internal
 * events fold load results back into state. Init shows progress, stores the entry point, clears
 * any earlier error and requests the initial data. The load then ends with either a UI model or an
 * error model, and both turn progress off.
 */
package com.zendemex.features.hellofriendsfaqdetails.ui

import com.zendemex.features.hellofriendsfaqdetails.ui.model.HelloFriendsFAQDetailsCommand
import com.zendemex.features.hellofriendsfaqdetails.ui.model.HelloFriendsFAQDetailsEvent
import com.zendemex.features.hellofriendsfaqdetails.ui.model.HelloFriendsFAQDetailsEvent.Internal
import com.zendemex.features.hellofriendsfaqdetails.ui.model.HelloFriendsFAQDetailsEvent.Ui
import com.zendemex.features.hellofriendsfaqdetails.ui.model.HelloFriendsFAQDetailsState
import com.zendemex.features.hellofriendsfaqdetails.ui.model.HelloFriendsFAQErrorUiModel
import com.zendemex.support.tea.dslreducer.ScreenDslReducer
import javax.inject.Inject

class HelloFriendsFAQDetailsReducer @Inject constructor() :
    ScreenDslReducer<HelloFriendsFAQDetailsEvent, Ui, Internal, HelloFriendsFAQDetailsState, HelloFriendsFAQDetailsCommand>(
        Ui::class,
        Internal::class,
    ) {
    override fun Result.internal(event: Internal) {
        when (event) {
            is Internal.InitialDataLoadFailed ->
                state {
                    // Only progress and the error model change, so any uiModel already held is
                    // kept.
                    copy(
                        hasProgress = false,
                        errorUiModel = event.uiModel,
                    )
                }
            is Internal.InitialDataLoaded ->
                state {
                    copy(
                        hasProgress = false,
                        uiModel = event.uiModel,
                    )
                }
        }
    }

    override fun Result.ui(event: Ui) {
        // FAQItemClicked changes no state. It only emits an analytics command built from the
        // current uiModel and stored entry point, together with the clicked id and its expanded
        // flag.
        when (event) {
            is Ui.Init -> {
                // errorUiModel is reset to EMPTY, so a repeated Init does not keep showing an
                // earlier failure while loading.
                state {
                    copy(
                        hasProgress = true,
                        entryPointSource = event.entryPointSource,
                        errorUiModel = HelloFriendsFAQErrorUiModel.EMPTY,
                    )
                }
                commands { +HelloFriendsFAQDetailsCommand.LoadInitialData }
            }
            is Ui.FAQItemClicked ->
                commands {
                    +HelloFriendsFAQDetailsCommand.Analytics.FAQItemClicked(
                        state.uiModel,
                        event.id,
                        event.isExpanded,
                        state.entryPointSource,
                    )
                }
        }
    }
}
