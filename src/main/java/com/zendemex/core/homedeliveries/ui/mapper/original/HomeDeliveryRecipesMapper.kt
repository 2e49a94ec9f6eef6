/*
 * Turns a week's domain recipes into the list of recipe cards for the home delivery view, and may
 * append a browse card at the end. apply maps each HomeRecipe one-to-one into a Recipe item,
 * keeping input order. It then asks shouldAddBrowseRecipesCard whether the delivery status allows
 * a BrowseRecipes card, whose action opens meal selection for the same week id.
 */
package com.zendemex.core.homedeliveries.ui.mapper.original

import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.homedeliveries.api.domain.model.HomeRecipe
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryActionsUiModel
import com.zendemex.homedeliveries.api.ui.model.original.HomeDeliveryRecipeUiModel
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import javax.inject.Inject

class HomeDeliveryRecipesMapper @Inject constructor(
    private val simpleStringProvider: SimpleStringProvider
) {

    fun apply(items: List<HomeRecipe>, deliveryStatus: DeliveryStatus, weekId: String): List<HomeDeliveryRecipeUiModel> {
        // The result is widened to the sealed parent type so a BrowseRecipes card can be appended.
        // An empty items list can still return one item, the browse card.
        val recipesList = items.map {
            HomeDeliveryRecipeUiModel.Recipe(
                recipeId = it.id,
                imageUrl = it.image,
                recipeLabel = it.label,
                name = it.name
            )
        }.toMutableList<HomeDeliveryRecipeUiModel>()

        // Example: an Upcoming status with three recipes gives four items, with the browse card
        // last. A Paused status after cut-off gives only the three recipes.
        if (shouldAddBrowseRecipesCard(deliveryStatus)) {
            val browseRecipeCard =
                HomeDeliveryRecipeUiModel.BrowseRecipes(
                    weekId = weekId,
                    showMoreTitle = simpleStringProvider.getString("home.recipes.showMore"),
                    browseRecipesActionType = HomeDeliveryActionsUiModel.Type.SelectMeals(
                        weekId = weekId,
                        deliveryStatus = deliveryStatus,
                        clickSource = HomeDeliveryActionsUiModel.Type.SelectMeals.ClickSource.WEEK_ACTIONS_BUTTON
                    )
                )
            recipesList.add(browseRecipeCard)
        }

        return recipesList
    }

    /**
     * Only Paused depends on data: it shows the card while isBeforeCutOff holds. The listed
     * statuses return false. Any status not listed, such as Upcoming, falls to else and returns
     * true, so a new status shows the card unless it is added here.
     */
    private fun shouldAddBrowseRecipesCard(deliveryStatus: DeliveryStatus) = when (deliveryStatus) {
        is DeliveryStatus.Paused -> deliveryStatus.isBeforeCutOff
        is DeliveryStatus.UltimateUnpause,
        is DeliveryStatus.Donated,
        is DeliveryStatus.OnTheWay,
        is DeliveryStatus.Packing,
        is DeliveryStatus.ReadyToCook,
        is DeliveryStatus.ReadyForFeedback,
        DeliveryStatus.Blocked,
        is DeliveryStatus.Failed,
        DeliveryStatus.Undefined -> false
        else -> true
    }
}
