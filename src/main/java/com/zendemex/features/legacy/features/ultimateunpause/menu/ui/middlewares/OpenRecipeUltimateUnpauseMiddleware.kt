/*
 * Turns a recipe tap on the ultimate-unpause menu into one ShowRecipePreview intent, with no I/O.
 * processIntent combines the week and subscription held in the current state with the recipe id
 * and position carried by the tap into NoDeliveryPreviewData, and getErrorHandler wraps any
 * throwable in an Error intent.
 */
package com.zendemex.features.legacy.features.ultimateunpause.menu.ui.middlewares

import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseIntents
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseIntents.Error
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseIntents.OnRecipeClick
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseIntents.ShowRecipePreview
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseState
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.NoDeliveryPreviewData
import com.zendemex.route.ProductDetailsFragmentRoute
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class OpenRecipeUltimateUnpauseMiddleware @Inject constructor() :
    BaseMviMiddleware<OnRecipeClick, UltimateUnpauseIntents, UltimateUnpauseState>() {
    override fun getFilterType(): Class<out OnRecipeClick> = OnRecipeClick::class.java

    override fun processIntent(intent: OnRecipeClick, state: UltimateUnpauseState): Observable<UltimateUnpauseIntents> =
        getRecipePreviewIntent(state, intent)

    private fun getRecipePreviewIntent(state: UltimateUnpauseState, intent: OnRecipeClick): Observable<UltimateUnpauseIntents> {
        // The week and subscription ids come from state, not from the click, so the preview uses
        // whatever week the state holds when the tap is processed; the footer type is passed
        // positionally and is always None.
        val data = NoDeliveryPreviewData(
            deliveryDateId = state.deliveryDateId,
            recipeId = intent.recipeId,
            position = intent.recipePosition,
            subscriptionId = state.subscriptionId,
            ProductDetailsFragmentRoute.FooterType.None
        )
        return Observable.just(ShowRecipePreview(data))
    }

    override fun getErrorHandler(throwable: Throwable): UltimateUnpauseIntents.Error = Error(throwable)
}
