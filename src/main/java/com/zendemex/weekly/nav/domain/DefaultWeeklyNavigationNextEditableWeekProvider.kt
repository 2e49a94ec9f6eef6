/*
 * Finds the current subscription, observes its first editable delivery date and returns that
 * date's id and subscription id as a WeekId. firstOrError takes the first emission and then
 * disposes the stream. If the date stream completes without emitting, the Single fails with
 * NoSuchElementException.
 */
package com.zendemex.weekly.nav.domain

import com.zendemex.domain.delivery.deliverydate.usecase.GetFirstEditableDeliveryDateUseCase
import com.zendemex.food.menu.api.WeekId
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.weekly.nav.api.WeeklyNavigationNextEditableWeekProvider
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Provides the Id and SubscriptionId of the next editable week
 */
class DefaultWeeklyNavigationNextEditableWeekProvider @Inject constructor(
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val getFirstEditableDeliveryDateUseCase: GetFirstEditableDeliveryDateUseCase
) : WeeklyNavigationNextEditableWeekProvider {

    /**
     * Later emissions of the editable-date stream are ignored, so each call reflects the state at
     * the time it subscribes.
     */
    override fun invoke(): Single<WeekId> =
        getCurrentSubscriptionUseCase.get(Unit)
            .flatMapObservable { subscription ->
                getFirstEditableDeliveryDateUseCase.observe(subscription.id)
            }.map { week -> WeekId(id = week.id, subscriptionId = week.subscriptionId) }
            .firstOrError()
}
