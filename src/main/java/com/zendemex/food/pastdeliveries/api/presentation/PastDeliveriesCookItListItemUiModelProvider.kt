/*
 * Fills the cook-it list item's message and button text from two localised string keys.
 */
package com.zendemex.food.pastdeliveries.api.presentation

import com.zendemex.food.pastdeliveries.api.presentation.model.PastDeliveriesCookItListItemUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

/**
 * The "rate your recipes" item shown after a delivered week's recipes.
 */
class PastDeliveriesCookItListItemUiModelProvider @Inject constructor(
    private val stringProvider: StringProvider,
) {
    /**
     * Looks both strings up again on each call; the model's id is the same fixed value every time.
     */
    operator fun invoke(): PastDeliveriesCookItListItemUiModel = PastDeliveriesCookItListItemUiModel(
        message = stringProvider.getString("pastDeliveries.cookIt.message"),
        buttonText = stringProvider.getString("pastDeliveries.cookIt.button"),
    )
}
