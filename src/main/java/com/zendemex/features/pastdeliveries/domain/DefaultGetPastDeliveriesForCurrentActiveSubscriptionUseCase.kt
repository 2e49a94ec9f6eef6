/*
 * Builds the current subscription's page of past deliveries together with the customer's
 * favourites. The subscription is resolved first, and its id joins the requested week into a
 * WeekId. The page stream and the favourites stream are then joined and mapped into one result.
 */
package com.zendemex.features.pastdeliveries.domain

import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.pastdeliveries.api.domain.usecase.GetPastDeliveriesUseCase
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Resolves the current subscription, then combines its page of past deliveries with the
 * favourites; a new emission of either (a rating given) emits the page again.
 */
class DefaultGetPastDeliveriesForCurrentActiveSubscriptionUseCase @Inject constructor(
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val getPastDeliveriesUseCase: GetPastDeliveriesUseCase,
    private val getPastDeliveryFavoriteRecipesUseCase: GetPastDeliveryFavoriteRecipesUseCase,
) : GetPastDeliveriesForCurrentActiveSubscriptionUseCase {

    /**
     * The subscription is read once, so only the page and favourites streams below can cause a new
     * emission.
     */
    override fun observe(
        params: GetPastDeliveriesForCurrentActiveSubscriptionUseCase.Params,
    ): Observable<GetPastDeliveriesForCurrentActiveSubscriptionUseCase.Result> =
        getCurrentSubscriptionUseCase.get(Unit).flatMapObservable { subscription ->
            val weekId = WeekId(params.weekId, subscription.id)
            // Nothing is emitted until both streams have emitted at least once. After that, every
            // new page or favourites value is paired with the other stream's latest value.
            Observable.combineLatest(
                getPastDeliveriesUseCase.observe(weekId),
                getPastDeliveryFavoriteRecipesUseCase.observe(Unit),
                ::Pair,
            ).map(DeliveriesResultMapper(weekId))
        }
}
