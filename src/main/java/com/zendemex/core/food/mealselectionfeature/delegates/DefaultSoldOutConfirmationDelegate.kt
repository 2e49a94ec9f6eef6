/*
 * Turns sold-out selection errors into a confirmation dialog and, after confirmation, into the
 * matching meal selector step. The error becomes an ActionToConfirm that drives both the dialog
 * and the confirmed step. Add-on and course removals decrease quantity, unpairing sends
 * ConfirmUnpair, and a pre-selectable add-on opens the subscription footer flow. Week ids are read
 * at confirmation time.
 */
package com.zendemex.core.food.mealselectionfeature.delegates

import com.zendemex.food.addonssubscription.AddonSubscriptionFooterFeature
import com.zendemex.food.analytics.Screen
import com.zendemex.food.analytics.provider.ScreenInfoProvider
import com.zendemex.food.mealselection.domain.MealSelector
import com.zendemex.food.mealselection.model.SelectionError
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.components.WeekIdProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.SoldOutConfirmationDialogRoute
import com.zendemex.route.SoldOutConfirmationDialogRoute.ActionToConfirm

class DefaultSoldOutConfirmationDelegate(
    private val routeCoordinator: RouteCoordinator,
    private val mealSelector: MealSelector,
    private val weekIdProvider: WeekIdProvider,
    private val addonSubscriptionFooterFeature: AddonSubscriptionFooterFeature,
    screenInfoProvider: ScreenInfoProvider
) : SoldOutConfirmationDelegate, AddonSubscriptionDelegate {

    override fun onSoldOutConfirmationError(selectionError: SelectionError.SoldOut) {
        val action = selectionError.getActionToConfirm()
        openSoldOutDialog(action)
    }

    /**
     * Evaluated once at construction, so every footer click reports that screen's label.
     */
    private val screen: Screen = screenInfoProvider.screenInfo().screen

    /**
     * Read on each access, so confirmed actions use the week current at confirmation.
     */
    private val weekId: WeekId
        get() = weekIdProvider.weekId()

    // Maps the sold-out error to the action the user has to confirm in the dialog
    private fun SelectionError.SoldOut.getActionToConfirm(): ActionToConfirm = when (this) {
        is SelectionError.SoldOut.Course -> ActionToConfirm.RemoveCourse(recipeId)
        is SelectionError.SoldOut.AddOn -> ActionToConfirm.RemoveAddon(recipeId)
        is SelectionError.SoldOut.AddonPairing -> ActionToConfirm.UnpairAddon(recipeId, pairingAddonIndex)
        is SelectionError.SoldOut.PreSelectableAddOn -> ActionToConfirm.ModifyAddonSubscription(recipeId, isSubscribed)
    }

    /**
     * One action object configures the dialog and is captured by its confirmation lambda, so the
     * confirmed step matches what was shown.
     */
    private fun openSoldOutDialog(action: ActionToConfirm) {
        val route = SoldOutConfirmationDialogRoute(
            action = action,
            onConfirmation = { onSoldOutUnSelectionConfirmed(action) }
        )
        routeCoordinator.navigateTo(route)
    }

    private fun onSoldOutUnSelectionConfirmed(
        action: ActionToConfirm
    ) {
        // For an unpair, the addonPairingKey, built from the error's pairingAddonIndex, is passed
        // on as modularAddonIndex.
        when (action) {
            is ActionToConfirm.RemoveAddon -> performConfirmDecreaseAddonQuantity(action.recipeId)
            is ActionToConfirm.RemoveCourse -> performConfirmDecreaseCourseQuantity(action.recipeId)
            is ActionToConfirm.UnpairAddon -> performConfirmUnselectModularAddon(
                action.recipeId, action.addonPairingKey
            )

            is ActionToConfirm.ModifyAddonSubscription ->
                onShowSubscriptionDialog(action.recipeId, action.isAddToSubscription)
        }
    }

    /**
     * Also reached from a confirmed pre-selectable add-on, where isSubscribed carries the error's
     * isSubscribed value. The screen label is the one captured at construction.
     */
    override fun onShowSubscriptionDialog(recipeId: String, isSubscribed: Boolean) {
        addonSubscriptionFooterFeature.onFooterClick(
            weekId = weekId,
            recipeId = recipeId,
            isSubscribed = isSubscribed,
            screenName = screen.label
        )
    }

    /**
     * Builds the confirm action with ids read now and hands it to the meal selector.
     */
    private fun performConfirmDecreaseAddonQuantity(recipeId: String) {
        val action = MealSelector.Action.ConfirmDecreaseAddonQuantity(
            recipeId = recipeId,
            weekId = weekId.id,
            subscriptionId = weekId.subscriptionId
        )
        mealSelector.perform(action)
    }

    /**
     * Same as the add-on case but for a course, and it also returns the performed action.
     */
    private fun performConfirmDecreaseCourseQuantity(recipeId: String): MealSelector.Action.ConfirmDecreaseCourseQuantity {
        val action = MealSelector.Action.ConfirmDecreaseCourseQuantity(
            recipeId = recipeId,
            weekId = weekId.id,
            subscriptionId = weekId.subscriptionId
        )
        mealSelector.perform(action)
        return action
    }

    /**
     * Identifies the pairing to remove by modularAddonIndex and returns the performed action.
     */
    private fun performConfirmUnselectModularAddon(
        recipeId: String,
        modularAddonIndex: Int
    ): MealSelector.Action.AddonsPairing.ConfirmUnpair {
        val action = MealSelector.Action.AddonsPairing.ConfirmUnpair(
            weekId = weekId.id,
            subscriptionId = weekId.subscriptionId,
            recipeId = recipeId,
            modularAddonIndex = modularAddonIndex
        )
        mealSelector.perform(action)
        return action
    }
}
