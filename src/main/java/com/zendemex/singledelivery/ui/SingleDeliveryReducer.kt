/*
 * Turns screen events into new state and commands, doing no loading itself. UI events start work:
 * Init asks for initial data, and a week change sets the shown week and asks for that week's nav
 * bar actions. Internal events bring middleware results back: loaded data replaces the screen
 * model and then starts the deep link subscription, deep link results replace the model again, and
 * Ignored changes nothing.
 */
package com.zendemex.singledelivery.ui

import com.zendemex.singledelivery.ui.model.SingleDeliveryCommand
import com.zendemex.singledelivery.ui.model.SingleDeliveryCommand.LoadInitialData
import com.zendemex.singledelivery.ui.model.SingleDeliveryCommand.LoadNavBarActions
import com.zendemex.singledelivery.ui.model.SingleDeliveryCommand.SubscribeToDeepLinks
import com.zendemex.singledelivery.ui.model.SingleDeliveryEvent
import com.zendemex.singledelivery.ui.model.SingleDeliveryEvent.Internal
import com.zendemex.singledelivery.ui.model.SingleDeliveryEvent.Internal.DeeplinkUpdated
import com.zendemex.singledelivery.ui.model.SingleDeliveryEvent.Internal.Ignored
import com.zendemex.singledelivery.ui.model.SingleDeliveryEvent.Internal.InitialDataLoaded
import com.zendemex.singledelivery.ui.model.SingleDeliveryEvent.Internal.NavBarActionsUpdated
import com.zendemex.singledelivery.ui.model.SingleDeliveryEvent.Ui
import com.zendemex.singledelivery.ui.model.SingleDeliveryState
import com.zendemex.support.tea.dslreducer.ScreenDslReducer
import javax.inject.Inject

internal class SingleDeliveryReducer @Inject constructor() :
    ScreenDslReducer<SingleDeliveryEvent, Ui, Internal, SingleDeliveryState, SingleDeliveryCommand>(
        Ui::class,
        Internal::class
    ) {

    override fun Result.ui(event: Ui) = when (event) {
        is Ui.Init -> commands {
            +LoadInitialData(event.weekId, event.deeplinkAction)
        }

        is Ui.WeekUpdated -> {
            // The new screen model is based on the reducer's current state, not the lambda receiver
            state {
                copy(screenModel = state.screenModel.copy(weekId = event.weekId))
            }
            // Until NavBarActionsUpdated arrives, state holds the new week id together with the
            // previous week's nav bar actions.
            commands {
                +LoadNavBarActions(event.weekId)
            }
        }
    }

    override fun Result.internal(event: Internal) = when (event) {
        is InitialDataLoaded -> {
            state {
                copy(screenModel = event.uiModel)
            }
            // The subscription uses the loaded model's week id, which the middleware may have
            // resolved itself when Init carried an empty one.
            commands {
                +SubscribeToDeepLinks(event.uiModel.weekId)
            }
        }

        is NavBarActionsUpdated ->
            state {
                // Only the actions change; the week id and deep link action already in state stay
                // as they are.
                copy(screenModel = screenModel.copy(navBarActions = event.navBarActions))
            }

        is DeeplinkUpdated ->
            state {
                copy(screenModel = event.uiModel)
            }

        is Ignored -> Unit
    }
}
