/*
 * Lists the one-time effects the order summary emits. Data-carrying effects bring what the
 * fragment needs to act, such as the product details arguments or a feedback bar. Object effects
 * stand for plain navigation or UI commands.
 */
package com.zendemex.food.editableordersummary.ui.model.mvi

import com.zendemex.food.autosave.api.domain.components.ConfirmationToastUiModel
import com.zendemex.food.editableordersummary.ui.model.FeedbackUiModel
import com.zendemex.food.menu.api.WeekId
import com.zendemex.route.ProductDetailsFragmentRoute
import com.zendemex.route.SoldOutConfirmationDialogRoute
import com.zendemex.support.mvi.Effect

/**
 * One-off effects of the order summary, handled by [com.zendemex.food.editableordersummary.ui.screen.EditableOrderSummaryDialogFragment].
 */
sealed class EditableOrderSummaryEffect : Effect {

    /**
     * Wraps an already built Analytics intent, the kind TrackAnalyticsEventsMiddleware emits.
     */
    data class TrackEvent(val event: EditableOrderSummaryIntent.Analytics) : EditableOrderSummaryEffect()

    data object ClickCTAButton : EditableOrderSummaryEffect()

    data object ClickSnapBanner : EditableOrderSummaryEffect()

    data class AutoSaveToast(val uiModel: ConfirmationToastUiModel) : EditableOrderSummaryEffect()

    data object HideBasket : EditableOrderSummaryEffect()

    data object HidePersistentError : EditableOrderSummaryEffect()

    data object StartDiscardFlow : EditableOrderSummaryEffect()

    /**
     * Holds what the product details screen is opened with: the recipe, its position, its week,
     * and the route's source and footer types.
     */
    data class OpenProductDetails(
        val recipeId: String,
        val recipePosition: Int,
        val weekId: WeekId,
        val source: ProductDetailsFragmentRoute.Source,
        val footer: ProductDetailsFragmentRoute.FooterType
    ) : EditableOrderSummaryEffect()

    data class ShowSoldOutConfirmation(
        val action: SoldOutConfirmationDialogRoute.ActionToConfirm
    ) : EditableOrderSummaryEffect()

    data object GoToUnselectedMeals : EditableOrderSummaryEffect()

    data class ShowFeedback(val feedbackUiModel: FeedbackUiModel) : EditableOrderSummaryEffect()

    /**
     * Carries the throwable beside the bar, so the error travels together with what the user sees.
     */
    data class ShowPersistentError(
        val feedbackUiModel: FeedbackUiModel,
        val throwable: Throwable
    ) : EditableOrderSummaryEffect()

    data object StopPricingDetailsTracking : EditableOrderSummaryEffect()

    data object OpenAddons : EditableOrderSummaryEffect()

    data object OpenBrowseByCategoriesAndHideBasket : EditableOrderSummaryEffect()
}
