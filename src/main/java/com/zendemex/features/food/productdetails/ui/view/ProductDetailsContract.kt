/*
 * Declares what the presenter may ask of the recipe sheet's screen: draw a whole model, report an
 * error, close, and open the dialogs and screens around the recipe, such as translation, cooking
 * steps, rating, age check, add-on subscription and sold-out confirmation.
 */
package com.zendemex.features.food.productdetails.ui.view

import com.zendemex.design.component.selectionbar.SelectionTooltipUiModel
import com.zendemex.features.food.productdetails.ui.model.ProductDetailsUiModel
import com.zendemex.food.addonssubscription.ui.model.UnsubscribedAddonWarningPillUiModel
import com.zendemex.food.autosave.api.domain.components.ConfirmationToastUiModel
import com.zendemex.legacy.mvp.MvpView
import com.zendemex.route.RateDialogRoute
import com.zendemex.route.SoldOutConfirmationDialogRoute

/** The recipe sheet's view, as its presenter drives it. */
internal interface ProductDetailsContract {

    interface View : MvpView {
        /**
         * Receives the whole sheet each time; the presenter also re-sends its last model with only
         * isEnabled changed.
         */
        fun render(uiModel: ProductDetailsUiModel)
        /**
         * Called with a localized message when the menu stream fails, which includes the recipe
         * being absent from the week's menu.
         */
        fun showError(errorMessage: String)
        fun close()
        fun showTranslationDialog(textToTranslate: String)
        /**
         * isUserCooking is false when opened from the sheet's highlighted content.
         */
        fun openCookingSteps(recipeId: String, weekId: String, subscriptionId: String, isUserCooking: Boolean)
        fun openNutritionCard(screenName: String, recipeId: String, recipeName: String)
        fun showRecipeRateScreen(routeData: RateDialogRoute.Data)
        fun showSelectionTooltip(uiModel: SelectionTooltipUiModel)
        fun showAddonUnsubscribedWarningPill(uiModel: UnsubscribedAddonWarningPillUiModel)
        fun showAddonSubscriptionTooltip(uiModel: SelectionTooltipUiModel)
        fun showConfirmationToast(uiModel: ConfirmationToastUiModel)
        fun showAgeVerification(recipeId: String, shouldShowAddonSubscription: Boolean)
        fun showAddonsSubscription(isSubscribed: Boolean)
        fun showSoldOutConfirmation(action: SoldOutConfirmationDialogRoute.ActionToConfirm)
        /**
         * The presenter calls this from the callback it hands to the selection binder.
         */
        fun onViewCartClicked()
    }
}
