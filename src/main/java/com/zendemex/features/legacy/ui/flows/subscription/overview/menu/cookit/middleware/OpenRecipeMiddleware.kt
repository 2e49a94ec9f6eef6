/*
 * Converts a recipe click into a ShowRecipePreview intent. It combines what the click carries
 * (recipe id and position) with what the current state holds (subscription id and delivery date
 * id). Any throwable is wrapped in CookItIntents.Error.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.middleware

import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.CookItIntents
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.CookItRecipePreviewData
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.CookItState
import com.zendemex.route.ProductDetailsFragmentRoute
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class OpenRecipeMiddleware @Inject constructor() :
    BaseMviMiddleware<CookItIntents.OnRecipeClick, CookItIntents, CookItState>() {

    override fun getFilterType(): Class<out CookItIntents.OnRecipeClick> = CookItIntents.OnRecipeClick::class.java

    override fun getErrorHandler(throwable: Throwable): CookItIntents.Error =
        CookItIntents.Error(throwable)

    override fun processIntent(
        intent: CookItIntents.OnRecipeClick,
        state: CookItState
    ): Observable<CookItIntents> =
        Observable.just(
            CookItIntents.ShowRecipePreview(
                CookItRecipePreviewData(
                    intent.recipeId,
                    intent.recipePosition,
                    state.subscriptionId,
                    state.deliveryDateId,
                    ProductDetailsFragmentRoute.FooterType.Cooking
                )
            )
        )
}
