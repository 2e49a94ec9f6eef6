/*
 * Reduces drawer events into state changes and middleware commands. Init starts the load, choosing
 * a variation asks for a swap against the one shown, and adding ends the drawer with its answer;
 * the other taps change nothing. A Loaded result replaces the state unless the drawer has already
 * closed.
 */
package com.zendemex.feature.food.customizationdrawer.ui.reducer

import com.zendemex.feature.food.customizationdrawer.ui.model.CustomizationDrawerActions
import com.zendemex.feature.food.customizationdrawer.ui.model.CustomizationDrawerCommand
import com.zendemex.feature.food.customizationdrawer.ui.model.CustomizationDrawerEvent
import com.zendemex.feature.food.customizationdrawer.ui.model.CustomizationDrawerState
import com.zendemex.support.tea.dslreducer.ScreenDslReducer

/**
 * The two class arguments tell the base reducer which events go to ui and which to internal.
 */
class CustomizationDrawerReducer : ScreenDslReducer<
    CustomizationDrawerEvent,
    CustomizationDrawerEvent.Ui,
    CustomizationDrawerEvent.Internal,
    CustomizationDrawerState,
    CustomizationDrawerCommand,
    >(
    CustomizationDrawerEvent.Ui::class,
    CustomizationDrawerEvent.Internal::class,
) {
    override fun Result.ui(event: CustomizationDrawerEvent.Ui) {
        when (event) {
            is CustomizationDrawerEvent.Ui.Init -> commands { +CustomizationDrawerCommand.Load(event.recipeId) }

            is CustomizationDrawerEvent.Ui.SelectVariation -> {
                // The variation shown so far is the one the chosen one replaces.
                val shown = (state as? CustomizationDrawerState.Loaded)?.uiModel?.recipeId ?: return
                // from keeps the event's week and subscription but takes the shown item id: shown
                // "r1" and an event for "r2" give a swap from r1 to r2. Before the first Loaded,
                // the return leaves state and commands untouched.
                commands {
                    +CustomizationDrawerCommand.SwapVariation(from = event.recipeId.copy(itemId = shown), to = event.recipeId)
                }
            }

            is CustomizationDrawerEvent.Ui.Add -> state {
                // The answer carries only the item id of the event's RecipeId.
                CustomizationDrawerState.DismissedAfterAdding(CustomizationDrawerActions.AddButtonClicked(event.recipeId.itemId))
            }

            is CustomizationDrawerEvent.Ui.OnHeaderClicked,
            is CustomizationDrawerEvent.Ui.OnCustomizationCarouselSwiped,
            is CustomizationDrawerEvent.Ui.OnAddonsPairingTileClicked,
            is CustomizationDrawerEvent.Ui.ToggleAddonPairingSelection,
            is CustomizationDrawerEvent.Ui.OnAddonsCarouselSwiped,
            is CustomizationDrawerEvent.Ui.OnCancel -> Unit
        }
    }

    override fun Result.internal(event: CustomizationDrawerEvent.Internal) {
        when (event) {
            // Each load replaces the drawer, unless it already closed after adding.
            is CustomizationDrawerEvent.Internal.Loaded -> state {
                if (this is CustomizationDrawerState.DismissedAfterAdding) this else CustomizationDrawerState.Loaded(event.uiModel)
            }
        }
    }
}
