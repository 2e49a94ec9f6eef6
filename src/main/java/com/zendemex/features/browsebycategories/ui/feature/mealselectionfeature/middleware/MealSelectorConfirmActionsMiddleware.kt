/*
 * Carries out an action the user confirmed in a sold-out confirmation dialog. The command's action
 * selects one of four paths. Three of them send a confirm action to `MealSelector`, built from the
 * recipe id and the command's week and subscription ids. The fourth asks
 * `AddonSubscriptionListener` to start the subscription footer flow. The returned stream only
 * emits `Ignored`, so the effect of the command lives entirely in these side calls.
 */
package com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.middleware

import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseInternalEvent
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model.RecipeCardCommand
import com.zendemex.features.browsebycategories.ui.screen.AddonSubscriptionListener
import com.zendemex.food.mealselection.domain.MealSelector
import com.zendemex.food.menu.api.WeekId
import com.zendemex.route.SoldOutConfirmationDialogRoute
import com.zendemex.support.tea.SimpleMiddleware

import io.reactivex.rxjava3.core.Observable

@Suppress("ForbiddenMethodCall")
class MealSelectorConfirmActionsMiddleware(
    private val mealSelector: MealSelector,
    private val addonSubscriptionListener: AddonSubscriptionListener
) : SimpleMiddleware<RecipeCardCommand.ConfirmAction, BrowseInternalEvent> {

    /**
     * Because of `fromCallable`, nothing runs until subscription, and each subscription performs
     * the action again. If a call throws, the stream signals that error instead of emitting
     * `Ignored`.
     */
    override fun execute(command: RecipeCardCommand.ConfirmAction): Observable<BrowseInternalEvent> {
        return Observable.fromCallable {
            // The two remove branches pass `command.action` as the base `ActionToConfirm` type,
            // because their helpers only read `recipeId`. The unpair and subscription branches use
            // the smart-cast `action` to reach fields of the subtype.
            when (val action = command.action) {
                is SoldOutConfirmationDialogRoute.ActionToConfirm.RemoveAddon -> performDecreaseAddonAction(command.action, command.weekId)
                is SoldOutConfirmationDialogRoute.ActionToConfirm.RemoveCourse -> performDecreaseCourseAction(command.action, command.weekId)
                is SoldOutConfirmationDialogRoute.ActionToConfirm.UnpairAddon -> performUnpairAddonAction(action, command.weekId)
                is SoldOutConfirmationDialogRoute.ActionToConfirm.ModifyAddonSubscription -> startAddonSubscription(action)
            }

            // Emitted after whichever branch ran, as long as that branch did not throw.
            BrowseInternalEvent.Ignored
        }
    }

    /**
     * Passes the recipe id and the `isAddToSubscription` flag to the listener exactly as the
     * dialog supplied them.
     */
    private fun startAddonSubscription(action: SoldOutConfirmationDialogRoute.ActionToConfirm.ModifyAddonSubscription) {
        addonSubscriptionListener.startSubscriptionFooterFlow(action.recipeId, action.isAddToSubscription)
    }

    /**
     * Only `recipeId` is read from the action. Arguments go in the order recipe id, week id,
     * subscription id.
     */
    private fun performDecreaseAddonAction(action: SoldOutConfirmationDialogRoute.ActionToConfirm, weekId: WeekId) {
        mealSelector.perform(
            MealSelector.Action.ConfirmDecreaseAddonQuantity(action.recipeId, weekId.id, weekId.subscriptionId)
        )
    }

    /**
     * Same shape as the addon case, but it sends the course variant of the confirm action.
     */
    private fun performDecreaseCourseAction(action: SoldOutConfirmationDialogRoute.ActionToConfirm, weekId: WeekId) {
        mealSelector.perform(
            MealSelector.Action.ConfirmDecreaseCourseQuantity(action.recipeId, weekId.id, weekId.subscriptionId)
        )
    }

    /**
     * Watch the argument order: week id and subscription id come first, then recipe id and pairing
     * key. This differs from the two decrease actions.
     */
    private fun performUnpairAddonAction(action: SoldOutConfirmationDialogRoute.ActionToConfirm.UnpairAddon, weekId: WeekId) {
        mealSelector.perform(
            MealSelector.Action.AddonsPairing.ConfirmUnpair(
                weekId.id,
                weekId.subscriptionId,
                action.recipeId,
                action.addonPairingKey
            )
        )
    }
}
