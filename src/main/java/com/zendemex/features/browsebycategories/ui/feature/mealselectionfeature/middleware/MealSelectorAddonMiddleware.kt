/*
 * Turns a held-back add-on selection into the add-on subscription flow's quantity change, wrapped
 * in a SelectionResult.AddonSubscription event. The meal selector's action picks both the flow's
 * action and the step applied to the chosen quantity. The mapped subscription status travels with
 * it.
 */
package com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.middleware

import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseInternalEvent
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model.RecipeCardCommand
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model.RecipeCardInternalEvent
import com.zendemex.food.addonssubscription.AddonSubscriptionQuantityChangeFeature
import com.zendemex.food.addonssubscription.AddonSubscriptionStatus
import com.zendemex.food.addonssubscription.ui.model.AddonSubscriptionUiModel
import com.zendemex.food.mealselection.domain.MealSelector
import com.zendemex.support.tea.SimpleMiddleware
import com.zendemex.usecase.Mapper
import io.reactivex.rxjava3.core.Observable

/**
 * Hands the held-back selection of a subscribable add-on to the add-on subscription flow as its
 * quantity change (the screen passes it on from the state; the flow performs it).
 */
class MealSelectorAddonMiddleware(
    private val addonSubscriptionStatusMapper: Mapper<AddonSubscriptionUiModel, AddonSubscriptionStatus>,
) : SimpleMiddleware<RecipeCardCommand.AddonSubscription, BrowseInternalEvent> {

    /**
     * fromCallable builds the event on subscription and emits exactly one item; a throw from the
     * mapper becomes the stream's error.
     */
    override fun execute(command: RecipeCardCommand.AddonSubscription): Observable<BrowseInternalEvent> =
        Observable.fromCallable<BrowseInternalEvent> {
            val params = command.params
            // Decrease maps to DECREASE_QUANTITY and -1, and Increase to INCREASE_QUANTITY and +1.
            // Every other action, a first add among them, maps to ADD and +1.
            val (action, change) = when (params.action) {
                is MealSelector.Action.DecreaseAddonQuantity -> AddonSubscriptionQuantityChangeFeature.Action.DECREASE_QUANTITY to -1
                is MealSelector.Action.IncreaseAddonQuantity -> AddonSubscriptionQuantityChangeFeature.Action.INCREASE_QUANTITY to 1
                else -> AddonSubscriptionQuantityChangeFeature.Action.ADD to 1
            }
            // selectedQuantity is the quantity after the change: for example, 2 chosen plus
            // Increase gives 3, and 1 chosen plus Decrease gives 0. preselectedQuantity passes
            // through unchanged.
            RecipeCardInternalEvent.SelectionResult.AddonSubscription(
                AddonSubscriptionQuantityChangeFeature.Addon(
                    recipeId = params.recipeId,
                    weekId = params.weekId.id,
                    subscriptionId = params.weekId.subscriptionId,
                    addonSelectionInfo = AddonSubscriptionQuantityChangeFeature.SelectionInfo(
                        action = action,
                        selectedQuantity = params.addon.quantityChosen + change,
                        preselectedQuantity = params.addon.preselectedQuantity,
                    ),
                    status = addonSubscriptionStatusMapper.apply(params.addonSubscriptionUiModel),
                )
            )
        }
}
