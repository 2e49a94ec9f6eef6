/*
 * Builds the editable menu item list by running Params through a handler chain that starts from an
 * empty list. The chain gets the selected-carousel handler, the market-carousel handler and the
 * top-spacing handler, in that order. It returns the list the chain produces. The work is wrapped
 * in Single.fromCallable, so nothing runs until subscription, and any exception thrown by the
 * chain reaches subscribers as an error.
 */
package com.zendemex.features.legacy.features.menu.editable.domain.provider

import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.menu.model.Menu
import com.zendemex.domain.menu.model.base.EditableMenuItem
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceState
import com.zendemex.features.legacy.features.menu.editable.domain.provider.handler.MenuViewInterfaceMarketCarouselHandler
import com.zendemex.features.legacy.features.menu.editable.domain.provider.handler.MenuViewInterfaceSelectedCarouselHandler
import com.zendemex.features.legacy.features.menu.editable.domain.provider.handler.TopSpacingHandler
import com.zendemex.food.editableweek.domain.provider.helper.base.EditableMenuItemsHandlerChain
import com.zendemex.food.extramealpromocard.domain.model.ExtraMealsPromoCardInfo
import com.zendemex.food.menu.api.WeekId
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

internal class EditableMenuItemsProvider @Inject constructor(
    private val menuViewInterfaceMarketCarouselHandler: MenuViewInterfaceMarketCarouselHandler,
    private val menuViewInterfaceSelectedCarouselHandler: MenuViewInterfaceSelectedCarouselHandler,
    private val topSpacingHandler: TopSpacingHandler,
) {

    operator fun invoke(params: Params): Single<List<EditableMenuItem>> {
        // A fresh chain is built on each subscription, so subscribing twice repeats all the work.
        return Single.fromCallable {
            EditableMenuItemsHandlerChain(
                menuViewInterfaceSelectedCarouselHandler,
                menuViewInterfaceMarketCarouselHandler,
                topSpacingHandler,
            ).handle(
                emptyList(),
                params,
            )
        }
    }

    /**
     * These are the inputs passed to the chain. Data class equality compares all eight fields.
     */
    data class Params(
        val deliveryDate: DeliveryDate,
        val menu: Menu,
        val subscriptionPresetHandle: String,
        val subscriptionPresetName: String,
        val menuViewInterfaceState: MenuViewInterfaceState,
        val extraMealsPromoCardInfo: ExtraMealsPromoCardInfo,
        val weekId: WeekId,
        val isSkippedStoreEnabled: Boolean,
    )
}
