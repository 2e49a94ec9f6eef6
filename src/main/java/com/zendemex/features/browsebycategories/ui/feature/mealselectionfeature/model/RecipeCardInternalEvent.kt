/*
 * Carries the outcomes of recipe card work from the middlewares back to the recipe card reducer.
 * Every outcome sits under SelectionResult. These range from a performed selection with its order
 * info to errors, warnings, dialogs to show, and selections to ignore or discard.
 */
package com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model

import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.ConfirmOrderInfo
import com.zendemex.core.browsebycategories.widgets.recipeCard.model.AddonSubscriptionTooltipUiModel
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseInternalEvent
import com.zendemex.features.browsebycategories.ui.shared.feedbackbar.model.FeedbackBarUiModel
import com.zendemex.food.addonssubscription.AddonSubscriptionQuantityChangeFeature
import com.zendemex.food.addonssubscription.ui.model.UnsubscribedAddonWarningPillUiModel
import com.zendemex.route.SoldOutConfirmationDialogRoute

sealed class RecipeCardInternalEvent : BrowseInternalEvent() {
    /**
     * The outcome of a meal selection, as the meal selection middlewares report it.
     */
    sealed class SelectionResult : RecipeCardInternalEvent() {
        /**
         * Carries the held-back add-on selection together with the order info.
         */
        data class MealSelectionAddon(
            val addonSubscriptionParams: AddonSubscriptionParams,
            val confirmOrderInfo: List<ConfirmOrderInfo>,
        ) : SelectionResult()

        data class SelectionPerformed(val confirmOrderInfo: List<ConfirmOrderInfo>) : SelectionResult()

        /**
         * Emitted by MealSelectorAddonMiddleware with the quantity change it built.
         */
        data class AddonSubscription(val addon: AddonSubscriptionQuantityChangeFeature.Addon) : SelectionResult()

        data class ShowCustomizationDrawer(val recipeId: String) : SelectionResult()

        data object DiscardSelection : SelectionResult()

        /**
         * Both this and Warning carry a feedback bar model and differ only by type.
         */
        data class UnhandledError(val feedbackBarUiModel: FeedbackBarUiModel) : SelectionResult()

        data class Warning(val feedbackBarUiModel: FeedbackBarUiModel) : SelectionResult()

        data class ShowAgeVerificationDialog(
            val recipeId: String,
            val shouldShowAddonSubscription: Boolean,
        ) : SelectionResult()

        /**
         * Has no data, like DiscardSelection, so every instance is equal.
         */
        data object IgnoreSelection : SelectionResult()

        /**
         * Carries the action that the sold-out confirmation dialog asks the user to confirm.
         */
        data class ShowSoldOutConfirmation(val action: SoldOutConfirmationDialogRoute.ActionToConfirm) : SelectionResult()

        data class ShowAddonSubscriptionCheckBoxTooltip(
            val addonSubscriptionTooltipUiModel: AddonSubscriptionTooltipUiModel,
        ) : SelectionResult()

        data class ShowUnsubscribeAddonWarningPill(
            val unsubscribedAddonWarningPillUiModel: UnsubscribedAddonWarningPillUiModel,
        ) : SelectionResult()
    }
}
