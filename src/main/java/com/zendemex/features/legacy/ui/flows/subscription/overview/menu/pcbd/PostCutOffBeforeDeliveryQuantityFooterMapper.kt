/*
 * Builds the selected-quantity footer for a recipe that is in the box, taking every label from the
 * string provider. Addons and meals use different quantity keys, and only meals get a servings
 * line.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.pcbd

import com.zendemex.core.food.recipesurcharge.api.ui.model.SurchargeUiModel
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class PostCutOffBeforeDeliveryQuantityFooterMapper @Inject constructor(
    private val stringProvider: StringProvider
) {

    fun map(
        isAddon: Boolean,
        quantityChosen: Int,
        mealServingSize: Int,
        recipeName: String
    ): EditableRecipeFooterUiModel.Selected {
        // The same count goes to both keys, so only the wording differs between an addon and a
        // meal.
        val quantityInBox = if (isAddon) {
            stringProvider.getString("my-deliveries-experiments.multiple-up.selected", quantityChosen)
        } else {
            stringProvider.getString("multipleUp.quantityInYourBox", quantityChosen)
        }
        // The total servings drive both the plural form and the printed number, e.g. 2 chosen at
        // serving size 4 gives 8.
        val servings = stringProvider
            .getQuantityString(
                "multipleUp.serving",
                quantityChosen * mealServingSize,
                quantityChosen * mealServingSize
            )
        // quantityInBox fills two slots, and the last text slot joins it with the recipe name
        // after a comma.
        return EditableRecipeFooterUiModel.Selected(
            quantityChosen,
            quantityInBox,
            if (isAddon) "" else servings,
            EditableRecipeFooterUiModel.Selector.EMPTY,
            EditableRecipeFooterUiModel.Selector.EMPTY,
            quantityInBox,
            "$quantityInBox, $recipeName",
            true,
            EditableRecipeFooterUiModel.FooterInfo.Surcharge(SurchargeUiModel.EMPTY),
            false
        )
    }
}
