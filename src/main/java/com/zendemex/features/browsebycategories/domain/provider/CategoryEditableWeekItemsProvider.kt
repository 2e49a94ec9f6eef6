/*
 * Builds the editable menu items for a category screen by handing the four injected handlers, an
 * empty starting list and the screen's Params to an EditableMenuItemsHandlerChain. The chain
 * receives the handlers in the array order written here, with the cross-selling carousel handler
 * typed on this same Params. A fresh array and chain are made on each call, so nothing is kept
 * between invocations.
 */
package com.zendemex.features.browsebycategories.domain.provider

import com.zendemex.core.food.recipecustomization.api.domain.model.RecipeModularityState
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.menu.model.Menu
import com.zendemex.domain.menu.model.base.EditableMenuItem
import com.zendemex.domain.menu.selection.model.SelectedRecipes
import com.zendemex.features.browsebycategories.domain.provider.handler.CrossSellingCarouselHandler
import com.zendemex.features.browsebycategories.domain.provider.handler.categoryscreen.CategoryEditableWeekRecipeInfoHandler
import com.zendemex.features.browsebycategories.domain.provider.handler.categoryscreen.CategoryRecipeModularityHandler
import com.zendemex.features.browsebycategories.domain.provider.handler.categoryscreen.CategoryRelatedHandler
import com.zendemex.food.editableweek.domain.provider.helper.base.EditableMenuItemsHandler
import com.zendemex.food.editableweek.domain.provider.helper.base.EditableMenuItemsHandlerChain
import com.zendemex.food.menu.api.WeekId

internal class CategoryEditableWeekItemsProvider(
    private val editableWeekRecipeInfoHandler: CategoryEditableWeekRecipeInfoHandler,
    private val recipeModularityHandler: CategoryRecipeModularityHandler,
    private val categoryRelatedHandler: CategoryRelatedHandler,
    private val crossSellingCarouselHandler: CrossSellingCarouselHandler<Params>,
) {

    operator fun invoke(
        params: Params,
    ): List<EditableMenuItem> {
        // Reordering this array changes the order in which the chain receives the handlers.
        val handlers = arrayOf<EditableMenuItemsHandler<Params>>(
            editableWeekRecipeInfoHandler,
            recipeModularityHandler,
            categoryRelatedHandler,
            crossSellingCarouselHandler,
        )
        return EditableMenuItemsHandlerChain(*handlers).handle(emptyList(), params)
    }

    /**
     * weekId is private, so handlers cannot read it. As a constructor property it still takes part
     * in equals, hashCode, toString and copy, so two Params differing only in weekId are not
     * equal.
     */
    data class Params(
        val deliveryDate: DeliveryDate,
        val firstDeliveryDate: DeliveryDate,
        val menu: Menu,
        val subscriptionPresetName: String,
        val subscriptionPresetHandle: String,
        val maxMealSize: Int,
        val selectedRecipes: SelectedRecipes,
        val selectedVariations: RecipeModularityState,
        private val weekId: WeekId,
        val parentId: String,
        val subcategoryId: String,
        val isInteractionEnabled: Boolean,
    )
}
