/*
 * Events are split into the user's actions on the screen (Ui) and the results of the work the
 * screen asks for (Internal). Both extend one sealed interface, so a when over PastDeliveriesEvent
 * can be checked for completeness by the compiler. Several types carry the same fields as a
 * PastDeliveriesCommand of the same name, such as RateRecipe and LoadingPage.
 */
package com.zendemex.features.pastdeliveries.ui.model

import com.zendemex.tracking.events.TrackingEvent

/** What happens on the past deliveries screen: the user's actions and the results of commands. */
sealed interface PastDeliveriesEvent {

    sealed interface Ui : PastDeliveriesEvent {
        data object Init : Ui
        data object TabClick : Ui
        data object ScrollRecipes : Ui
        data object HideFeedbackBar : Ui
        data object ErrorMessageShown : Ui
        data object DeliveryCheckInWasShown : Ui
        data object RecipeDetailWasOpened : Ui
        data object RateRecipeDialogClosed : Ui
        data class RateRecipeDialogShown(val recipeId: String) : Ui
        data class Paginate(val weekId: String) : Ui
        data class RateRecipe(val recipeInfo: RecipeInfo, val newRating: Int) : Ui
        data class RecipeCardClick(val recipeId: String, val recipePosition: Int, val weekId: String) : Ui
        data class FavoriteRecipe(val recipeId: String, val recipeName: String, val weekId: String) : Ui
        data class DeleteFavoriteRecipe(val recipeId: String, val recipeName: String, val weekId: String) : Ui
    }

    sealed interface Internal : PastDeliveriesEvent {
        data object Loading : Internal
        data object Ignore : Internal
        data object RecipeFavoriteSuccess : Internal
        data object RecipeDeleteFavoriteSuccess : Internal
        data class LoadingPage(val weekId: String) : Internal
        data class GraphQLPageLoaded(val pageCursor: String?) : Internal
        /**
         * Carries the whole list model together with the subscription id, the two values
         * PastDeliveriesState keeps at its top level.
         */
        data class InitialDataLoaded(val weekId: String, val screenModel: PastDeliveriesUiModel, val subscriptionId: String) : Internal
        /**
         * Both load errors carry the Throwable itself. RecipeRatedError and RecipeFavoriteError
         * carry a String instead, the same type that ErrorMessageState.ShouldBeShown holds.
         */
        data class InitialDataLoadedError(val error: Throwable) : Internal
        data class DataLoadedError(val error: Throwable) : Internal
        data class RecipeRatedSuccess(val recipeInfo: RecipeInfo) : Internal
        data class RecipeRatedError(val errorMessage: String) : Internal
        data class RecipeFavoriteError(val errorMessage: String) : Internal
        /**
         * Carries shouldShow and weekId, while DeliveryCheckInState.ShouldBeShown holds only the
         * week.
         */
        data class DeliveryCheckInShown(val shouldShow: Boolean, val weekId: String) : Internal
        data class OpenRecipeDetail(val recipeId: String, val recipePosition: Int, val weekId: String) : Internal
        data class TrackTapOnRecipeEvent(val event: TrackingEvent) : Internal
    }
}
