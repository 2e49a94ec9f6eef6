/*
 * Handles the two actions of the extra-meals promo card on the editable menu. A card click starts
 * an asynchronous analytics lookup for the current week and, without waiting for it, asks the
 * store listener to open the storefront for that week's id. A close click only runs the
 * closed-notification use case.
 */
package com.zendemex.features.legacy.features.menu.editable.ui.delegate

import com.zendemex.core.highlightunselectedweeks.domain.model.SelectMealsEventEntryPoint
import com.zendemex.features.legacy.features.menu.editable.ui.MyMenuContract
import com.zendemex.features.legacy.features.menu.editable.ui.base.BaseEditableMenuAssociate
import com.zendemex.features.legacy.ui.flows.deliveryheader.usecase.GetSelectMealsEvent
import com.zendemex.features.menuviewinterface.analytics.MenuViewInterfaceAnalyticsProcessor
import com.zendemex.food.extramealpromocard.domain.usecase.NotifyExtraMealsPromoCardClosedUseCase
import com.zendemex.food.menu.api.WeekId
import com.zendemex.rx.extensions.withDefaultSchedulers
import javax.inject.Inject

class ExtraMealPromoCardDelegate @Inject constructor(
    private val getSelectMealsEvent: GetSelectMealsEvent,
    private val notifyExtraMealsPromoCardClosedUseCase: NotifyExtraMealsPromoCardClosedUseCase,
    private val analyticsProcessor: MenuViewInterfaceAnalyticsProcessor,
    private val store: MyMenuContract.Store.Listener,
) :
    BaseEditableMenuAssociate(),
    MyMenuContract.ExtraMealsPromoCard.Listener {

    override fun onExtraMealsPromoCardClick() {
        // Reads the base state once, so the tracked week and the opened storefront come from the
        // same week.
        val state = state
        trackSelectMealsEvent(state.weekId)
        store.openStorefront(state.weekId.id)
    }

    /**
     * The use case builds the select-meals event, which is handed to the analytics processor when
     * it emits, and the subscription goes to the base's subscribeToDisposeLater.
     */
    private fun trackSelectMealsEvent(weekId: WeekId) {
        getSelectMealsEvent.get(weekId, SelectMealsEventEntryPoint.ADD_EXTRA_MEALS)
            .withDefaultSchedulers()
            .subscribeToDisposeLater(analyticsProcessor::trackSelectMealsEvent)
    }

    override fun onExtraMealsPromoCardCloseClick() {
        notifyExtraMealsPromoCardClosed()
    }

    private fun notifyExtraMealsPromoCardClosed() {
        notifyExtraMealsPromoCardClosedUseCase.execute(true)
            .withDefaultSchedulers()
            .subscribeToDisposeLater()
    }
}
