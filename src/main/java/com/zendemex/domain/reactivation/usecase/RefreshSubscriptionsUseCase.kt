/*
 * Force-fetches the accessible subscriptions, then for each one force-fetches its delivery dates
 * and decides whether to keep it and with what box-order flags. A subscription is dropped if any
 * of its delivery days is frozen. If any day has a changed box order, it is marked changed and
 * keeps its own editability. Otherwise its editability comes from the next available active date.
 * concatMapEager subscribes to all the delivery-date requests at once but emits results in the
 * source order, so toList keeps the repository's ordering; an error from any single subscription
 * fails the whole result.
 */
package com.zendemex.domain.reactivation.usecase

import com.zendemex.domain.delivery.deliverydate.usecase.GetDeliveryDatesUseCase
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.model.SubscriptionFilters
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/*
 * Use case to load the most up to date list of subscriptions.
 */
class RefreshSubscriptionsUseCase(
    private val customerSubscriptionRepository: CustomerSubscriptionRepository,
    private val getDeliveryDatesUseCase: GetDeliveryDatesUseCase,
) : UseCase<Unit, List<Subscription>> {

    override fun get(params: Unit): Single<List<Subscription>> {
        return customerSubscriptionRepository
            .getSubscriptions(filter = SubscriptionFilters.accessible, forceFetch = true)
            .firstOrError()
            .flattenAsObservable { it }
            .concatMapEager { subscription ->
                getDeliveryDatesUseCase
                    .observe(
                        params = GetDeliveryDatesUseCase.Params(
                            activeSubscriptionId = subscription.id,
                            forceUpdate = true
                        )
                    )
                    .firstOrError()
                    .flatMapObservable {
                        // find is used only as a presence test: it holds the first changed day, or
                        // null when none has changed.
                        val subscriptionHasChange =
                            it.find { daySubscription -> daySubscription.boxOrder.isChanged }

                        // Active freeze exists anywhere in the list, throw it away
                        val subscriptionHasActiveFreeze = it.any { daySubscription ->
                            daySubscription.subscription.isFrozen()
                        }

                        when {
                            // This check comes first, so a frozen subscription is left out even
                            // when one of its days also has a changed box order; an empty
                            // Observable simply omits it from the list instead of failing.
                            subscriptionHasActiveFreeze -> Observable.empty()
                            subscriptionHasChange != null -> {
                                Observable.just(
                                    subscription.withBoxOrderInfo(
                                        isChanged = true,
                                        isEditable = subscription.boxOrder.isEditable
                                    )
                                )
                            }
                            else -> {
                                // If no next active date is returned, or it has no box order, the
                                // subscription's own isEditable is used instead.
                                val futureActiveSubscription = it.getNextAvailableActiveDate()
                                Observable.just(
                                    subscription
                                        .withBoxOrderInfo(
                                            isChanged = false,
                                            isEditable = futureActiveSubscription?.boxOrder?.isEditable
                                                ?: subscription.boxOrder.isEditable
                                        )
                                )
                            }
                        }
                    }
                // Do each request in parallel vs. in sequence
                    .subscribeOn(Schedulers.io())
            }.toList()
    }
}
