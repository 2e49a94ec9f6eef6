/*
 * Turns landing-screen events into state changes and commands through the screen DSL reducer. Init
 * asks for the initial data and records a screen-open analytics event, and the "tell me more"
 * click sends its product handle to analytics. Internal events bring the loaded or failed landing
 * model back into state.
 */
package com.zendemex.features.seasonalbox.ui.reducer

import com.zendemex.features.seasonalbox.ui.model.LandingCommand
import com.zendemex.features.seasonalbox.ui.model.LandingEvent
import com.zendemex.features.seasonalbox.ui.model.LandingState
import com.zendemex.support.tea.dslreducer.ScreenDslReducer

/**
 * The Ui and Internal subtype classes given to the base match the type parameters that split
 * events between the ui and internal handlers.
 */
class LandingReducer : ScreenDslReducer<LandingEvent, LandingEvent.Ui, LandingEvent.Internal, LandingState, LandingCommand>(
    LandingEvent.Ui::class, LandingEvent.Internal::class
) {

    companion object {}
    override fun Result.ui(event: LandingEvent.Ui) =
        when (event) {
            is LandingEvent.Ui.Init -> {
                commands {
                    +LandingCommand.LoadInitialData
                    +LandingCommand.Analytics.ScreenOpen
                }
            }

            is LandingEvent.Ui.ShowToastMessage -> TODO("[05.12.2022, MN-891] Handle the voucher code")
            is LandingEvent.Ui.TellMeMoreClicked -> {
                commands {
                    +LandingCommand.Analytics.TellMeMoreClicked(event.productHandle)
                }
            }
        }

    /**
     * Both the success and error events write their own landingModel into landingDataState, so the
     * error case is a model in state, not a separate flag. The copy leaves every other state field
     * unchanged.
     */
    override fun Result.internal(event: LandingEvent.Internal) =
        when (event) {
            is LandingEvent.Internal.InitialDataLoaded -> state { copy(landingDataState = event.landingModel) }
            is LandingEvent.Internal.LoadInitialDataError -> state { copy(landingDataState = event.landingModel) }
            LandingEvent.Internal.OnVoucherError -> TODO("[05.12.2022, MN-891] Handle the voucher code")
            LandingEvent.Internal.OnVoucherSuccess -> TODO("[05.12.2022, MN-891] Handle the voucher code")
        }

}
