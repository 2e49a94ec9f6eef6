/*
 * Builds the editable menu items for the cross-selling screen by handing its three injected
 * handlers, an empty starting list and this screen's Params to an EditableMenuItemsHandlerChain.
 * The handlers reach the chain in the array order written here. A new array and chain are built on
 * every call.
 */
package com.zendemex.features.browsebycategories.domain.provider

import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.menu.model.Menu
import com.zendemex.domain.menu.model.base.EditableMenuItem
import com.zendemex.domain.menu.selection.model.SelectedRecipes
import com.zendemex.features.browsebycategories.domain.provider.handler.crosssellingscreen.CrossSellingCarouselItemsHandler
import com.zendemex.features.browsebycategories.domain.provider.handler.crosssellingscreen.CrossSellingEditableWeekAddonInfoHandler
import com.zendemex.features.browsebycategories.domain.provider.handler.crosssellingscreen.SubcategoryCrossSellingCarouselHandler
import com.zendemex.food.editableweek.domain.provider.helper.base.EditableMenuItemsHandler
import com.zendemex.food.editableweek.domain.provider.helper.base.EditableMenuItemsHandlerChain

internal class CrossSellingEditableWeekItemsProvider(
    private val subcategoryCrossSellingCarouselHandler: SubcategoryCrossSellingCarouselHandler,
    private val crossSellingCarouselItemsHandler: CrossSellingCarouselItemsHandler,
    private val crossSellingEditableWeekAddonInfoHandler: CrossSellingEditableWeekAddonInfoHandler,
) {

    operator fun invoke(params: Params): List<EditableMenuItem> {
        val handlers = arrayOf<EditableMenuItemsHandler<Params>>(
            subcategoryCrossSellingCarouselHandler,
            crossSellingCarouselItemsHandler,
            crossSellingEditableWeekAddonInfoHandler,
        )
        return EditableMenuItemsHandlerChain(*handlers).handle(emptyList(), params)
    }

    /**
     * deliveryDate is private, so handlers typed on this Params cannot read it, though it still
     * counts in equals, hashCode and copy. Unlike the category screen's Params, this one carries
     * no parent or subcategory id.
     */
    data class Params(
        val menu: Menu,
        private val deliveryDate: DeliveryDate,
        val firstDeliveryDate: DeliveryDate,
        val selectedRecipes: SelectedRecipes,
        val isInteractionEnabled: Boolean,
    )
}
