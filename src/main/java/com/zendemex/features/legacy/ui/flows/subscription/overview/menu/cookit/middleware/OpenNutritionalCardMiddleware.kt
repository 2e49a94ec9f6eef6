/*
 * Maps a nutrition button click to a ShowNutritionalCard intent. Its data combines the fixed card
 * type constant with the recipe id and name taken from the click. Any throwable becomes
 * CookItIntents.Error, and the current state plays no part in the output.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.middleware

import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.CookItIntents
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.CookItNutritionalCardData
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.CookItState
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class OpenNutritionalCardMiddleware @Inject constructor() :
    BaseMviMiddleware<CookItIntents.OnNutritionButtonClick, CookItIntents, CookItState>() {

    override fun getFilterType(): Class<out CookItIntents.OnNutritionButtonClick> = CookItIntents.OnNutritionButtonClick::class.java

    override fun getErrorHandler(throwable: Throwable): CookItIntents.Error =
        CookItIntents.Error(throwable)

    override fun processIntent(
        intent: CookItIntents.OnNutritionButtonClick,
        state: CookItState
    ): Observable<CookItIntents> =
        Observable.just(
            CookItIntents.ShowNutritionalCard(
                CookItNutritionalCardData(
                    CARD_TYPE_SUBSCRIPTION,
                    intent.recipeId,
                    intent.recipeName
                )
            )
        )

    private companion object {
        // Passed as the first argument of CookItNutritionalCardData for every card built in this
        // middleware.
        const val CARD_TYPE_SUBSCRIPTION = "Subscription"
    }
}
