package com.zendemex.homedeliveries

import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryActionsUiModel

/**
 * Receives the taps on a home delivery card: its buttons and its recipes.
 */
interface OnHomeDeliveriesActionListener {

    fun onButtonClicked(type: HomeDeliveryActionsUiModel.Type, subscriptionId: String)

    fun onRecipeClicked(subscriptionId: String, recipePosition: Int, recipeId: String, deliveryWeekId: String)
}
