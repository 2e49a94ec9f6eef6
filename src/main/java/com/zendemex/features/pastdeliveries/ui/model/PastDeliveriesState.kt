/*
 * Holds everything the screen renders in one immutable value, so each change is a copy with some
 * fields replaced. EMPTY is the starting value: status LoadingFirstPage, no list items, an empty
 * subscription id, no cursor, and every dialog, toast and check-in Hidden.
 */
package com.zendemex.features.pastdeliveries.ui.model

/** The past deliveries screen's state; the dialog, toast, check-in and detail flags are one-shot. */
data class PastDeliveriesState(
    val screenModel: PastDeliveriesUiModel,
    val subscriptionId: String,
    val blankScreen: PastDeliveriesBlankScreenUiModel?,
    val feedbackState: FeedbackState?,
    val ratingDialog: RatingDialogState,
    val errorMessage: ErrorMessageState,
    val deliveryCheckIn: DeliveryCheckInState,
    val selectedRecipeDetail: SelectedRecipeDetail?,
    val lastPageCursor: String?,
) {
    /**
     * Copies the subscriptionId next to the recipe and week, so a detail request needs nothing
     * else from the state.
     */
    data class SelectedRecipeDetail(
        val recipeId: String,
        val recipePosition: Int,
        val weekId: String,
        val subscriptionId: String,
    )

    companion object {
        val EMPTY = PastDeliveriesState(
            screenModel = PastDeliveriesUiModel.EMPTY,
            subscriptionId = "",
            blankScreen = null,
            feedbackState = null,
            ratingDialog = RatingDialogState.Hidden,
            errorMessage = ErrorMessageState.Hidden,
            deliveryCheckIn = DeliveryCheckInState.Hidden,
            selectedRecipeDetail = null,
            lastPageCursor = null,
        )
    }
}
