/*
 * Builds the cooking screen's list rows from product cards. Non-addon cards come first and addon
 * cards after them, and an extras header goes between the two groups only when both groups have
 * cards. A single rate-recipes row from the injected provider always ends the list.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.view.mapper

import com.zendemex.core.productcard.api.ui.model.ProductCardUiModel
import com.zendemex.features.legacy.features.menu.base.ui.view.extrasheader.ExtrasHeaderUiModel
import com.zendemex.food.pastdeliveries.api.presentation.PastDeliveriesCookItListItemUiModelProvider
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.support.presentation.model.ListItemUiModel
import javax.inject.Inject

class CookingScreenUiModelBuilder @Inject constructor(
    private val stringProvider: SimpleStringProvider,
    private val rateRecipesUiModelProvider: PastDeliveriesCookItListItemUiModelProvider
) {
    operator fun invoke(uiModelList: List<ProductCardUiModel>): List<ListItemUiModel> {
        // The partition keeps input order within each group, so [addon A, M1, M2] gives menuCards
        // [M1, M2] and addons [A].
        val (menuCards, addons) = uiModelList.partition { !it.isAddon }
        return buildList<ListItemUiModel> {
            addAll(menuCards)
            // If either group is empty, no header is added, so a list of only addons becomes the
            // addons followed by the rate-recipes row.
            if (menuCards.isNotEmpty() && addons.isNotEmpty()) {
                add(ExtrasHeaderUiModel(stringProvider.getString("menuAddOns.title.extras")))
            }
            addAll(addons)
            add(rateRecipesUiModelProvider())
        }
    }
}
