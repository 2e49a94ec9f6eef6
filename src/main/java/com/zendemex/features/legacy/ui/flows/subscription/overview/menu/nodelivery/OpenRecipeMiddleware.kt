/*
 * Turns a recipe click into one ShowRecipePreview intent. Its preview data joins the clicked
 * recipe id and position with the delivery date and subscription ids already in state. The base
 * middleware selects intents through getFilterType, and getErrorHandler turns any failure into an
 * Error intent.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery

import com.zendemex.route.ProductDetailsFragmentRoute
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class OpenRecipeMiddleware @Inject constructor() :
    BaseMviMiddleware<NoDeliveryIntents.OnRecipeClick, NoDeliveryIntents, NoDeliveryState>() {

    override fun getFilterType() = NoDeliveryIntents.OnRecipeClick::class.java

    override fun getErrorHandler(throwable: Throwable) = NoDeliveryIntents.Error(throwable)

    override fun processIntent(intent: NoDeliveryIntents.OnRecipeClick, state: NoDeliveryState) =
        getRecipePreviewIntent(state, intent)

    private fun getRecipePreviewIntent(
        state: NoDeliveryState,
        intent: NoDeliveryIntents.OnRecipeClick
    ): Observable<NoDeliveryIntents> {
        val data = NoDeliveryPreviewData(
            deliveryDateId = state.deliveryDateId,
            recipeId = intent.recipeId,
            position = intent.recipePosition,
            subscriptionId = state.subscriptionId,
            footerType = ProductDetailsFragmentRoute.FooterType.None
        )

        // Observable.just emits one value and completes, so each click yields exactly one preview
        // intent and no further work.
        return Observable.just(NoDeliveryIntents.ShowRecipePreview(data))
    }
}
