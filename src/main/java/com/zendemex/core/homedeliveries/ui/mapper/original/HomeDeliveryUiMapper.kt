/*
 * Assembles the full UI model for one home delivery week. It passes parts of a HomeDeliveryWeek to
 * four injected sub-mappers for the header, status, recipes and action buttons, and copies ids and
 * flags straight from the delivery info. The recipes and actions mappers get the same delivery
 * status and week id, so the browse card and the buttons point at the same week. The status mapper
 * also receives the mealsPreselected flag, which is copied into the model as well.
 */
package com.zendemex.core.homedeliveries.ui.mapper.original

import com.zendemex.core.homedeliveries.ui.mapper.HomeDeliveryStatusUiModelMapper
import com.zendemex.homedeliveries.api.domain.model.HomeDeliveryWeek
import com.zendemex.homedeliveries.api.domain.model.RecipeInfo
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryWeekUiModel
import javax.inject.Inject

class HomeDeliveryUiMapper @Inject constructor(
    private val homeDeliveryHeaderMapper: HomeDeliveryHeaderMapper,
    private val homeDeliveryRecipesMapper: HomeDeliveryRecipesMapper,
    private val homeDeliveryActionsMapper: HomeDeliveryActionsMapper,
    private val homeDeliveryStatusUiModelMapper: HomeDeliveryStatusUiModelMapper
) {
    fun apply(model: HomeDeliveryWeek): HomeDeliveryWeekUiModel.HomeDeliveryUiModel = HomeDeliveryWeekUiModel.HomeDeliveryUiModel(
        homeDeliveryHeaderUiModel = homeDeliveryHeaderMapper.apply(model.deliveryStatusInfo),
        homeDeliveryStatusUiModel = homeDeliveryStatusUiModelMapper.apply(
            model.deliveryStatusInfo,
            model.recipeInfo.mealsPreselected
        ),
        recipes = homeDeliveryRecipesMapper.apply(
            items = model.recipeInfo.recipes,
            deliveryStatus = model.deliveryStatusInfo.deliveryStatus,
            weekId = model.deliveryStatusInfo.deliveryInfo.weekId
        ),
        buttonUiModels = homeDeliveryActionsMapper.apply(
            deliveryStatus = model.deliveryStatusInfo.deliveryStatus,
            weekId = model.deliveryStatusInfo.deliveryInfo.weekId,
            isWeekFullyRated = model.recipeInfo.run { isWeekFullyRated(this) }
        ),
        subscriptionId = model.deliveryStatusInfo.deliveryInfo.subscriptionId,
        weekId = model.deliveryStatusInfo.deliveryInfo.weekId,
        isMealsPreselected = model.recipeInfo.mealsPreselected,
        isPostCutOff = model.deliveryStatusInfo.deliveryInfo.isPostCutOff
    )

    /**
     * A week with no recipes counts as fully rated. Otherwise every recipe must carry non-null
     * feedback. Example: three recipes with one feedback missing gives false. The result goes to
     * the actions mapper as isWeekFullyRated.
     */
    private fun isWeekFullyRated(recipeInfo: RecipeInfo) = if (recipeInfo.recipes.isEmpty()) {
        true
    } else {
        recipeInfo.recipes.all { it.feedback != null }
    }
}
