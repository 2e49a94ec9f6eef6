package com.zendemex.feature.food.customizationdrawer.ui.middleware

import com.zendemex.feature.food.customizationdrawer.domain.usecase.GetCoreInfoUseCase
import com.zendemex.feature.food.customizationdrawer.ui.mapper.CustomizationDrawerUiModelMapper
import com.zendemex.feature.food.customizationdrawer.ui.model.CustomizationDrawerCommand
import com.zendemex.feature.food.customizationdrawer.ui.model.CustomizationDrawerEvent
import com.zendemex.food.mealselection.domain.MealSelector
import com.zendemex.support.tea.MiddlewareDelegate
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

/**
 * Loads the drawer of its course, again on each change of the week's selection or picked
 * variations, and swaps a chosen variation in through the meal selector.
 */
class CustomizationDrawerMiddlewareDelegate(
    private val getCoreInfoUseCase: GetCoreInfoUseCase,
    private val uiModelMapper: CustomizationDrawerUiModelMapper,
    private val mealSelector: MealSelector
) : MiddlewareDelegate<CustomizationDrawerCommand, CustomizationDrawerEvent.Internal> {

    override fun processCommands(command: CustomizationDrawerCommand): Observable<out CustomizationDrawerEvent.Internal> =
        when (command) {
            is CustomizationDrawerCommand.Load -> getCoreInfoUseCase.observe(command.recipeId)
                .map { CustomizationDrawerEvent.Internal.Loaded(uiModelMapper.apply(it)) }

            // A course not selected yet only gets the variation picked; a selected one is replaced.
            is CustomizationDrawerCommand.SwapVariation -> Completable.fromAction {
                mealSelector.perform(
                    MealSelector.Action.Swap(
                        fromRecipeId = command.from.itemId,
                        toRecipeId = command.to.itemId,
                        weekId = command.to.weekId,
                        subscriptionId = command.to.subscriptionId,
                        addIfNotSelected = false
                    )
                )
            }.andThen(Observable.empty<CustomizationDrawerEvent.Internal>())
        }
}
