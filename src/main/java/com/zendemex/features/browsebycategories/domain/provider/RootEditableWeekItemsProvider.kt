/*
 * Assembles the list of editable menu items for a root editable-week view. It builds an
 * EditableMenuItemsHandlerChain from four injected handlers and hands it an empty starting list
 * with one Params value. The chain gets recipe info first, then recipe modularity, featured
 * subcategories and the cross-selling carousel, which is not the constructor order. Params carries
 * the delivery date, menu, subscription preset, meal size limit, selections and interaction flag
 * that the handlers receive.
 */
package com.zendemex.features.browsebycategories.domain.provider

import com.zendemex.core.food.recipecustomization.api.domain.model.RecipeModularityState
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.menu.model.Menu
import com.zendemex.domain.menu.model.base.EditableMenuItem
import com.zendemex.domain.menu.selection.model.SelectedRecipes
import com.zendemex.features.browsebycategories.domain.provider.handler.CrossSellingCarouselHandler
import com.zendemex.features.browsebycategories.domain.provider.handler.editablemenuscreen.RootEditableWeekRecipeInfoHandler
import com.zendemex.features.browsebycategories.domain.provider.handler.editablemenuscreen.RootFeaturedSubcategoriesHandler
import com.zendemex.features.browsebycategories.domain.provider.handler.editablemenuscreen.RootRecipeModularityHandler
import com.zendemex.food.editableweek.domain.provider.helper.base.EditableMenuItemsHandlerChain
import com.zendemex.food.menu.api.WeekId

internal class RootEditableWeekItemsProvider(
    private val recipeModularityHandler: RootRecipeModularityHandler,
    private val editableWeekRecipeInfoHandler: RootEditableWeekRecipeInfoHandler,
    private val rootFeaturedSubcategoriesHandler: RootFeaturedSubcategoriesHandler,
    private val crossSellingCarouselHandler: CrossSellingCarouselHandler<Params>
) {

    fun invoke(params: Params): List<EditableMenuItem> {
        // A new chain is built on every call, and its handler order comes from this argument
        // order, so reordering the arguments changes the chain.
        return EditableMenuItemsHandlerChain(
            editableWeekRecipeInfoHandler,
            recipeModularityHandler,
            rootFeaturedSubcategoriesHandler,
            crossSellingCarouselHandler
        ).handle(emptyList(), params)
    }

    /**
     * The cross-selling handler is declared as CrossSellingCarouselHandler<Params>, so this is the
     * value its shouldHandle and doHandle receive.
     */
    data class Params(
        val deliveryDate: DeliveryDate,
        val menu: Menu,
        val subscriptionPresetHandle: String,
        val subscriptionPresetName: String,
        val maxMealSize: Int,
        val selectedRecipes: SelectedRecipes,
        val selectedVariations: RecipeModularityState,
        private val weekId: WeekId,
        val parentId: String,
        val isInteractionEnabled: Boolean
    )
}
