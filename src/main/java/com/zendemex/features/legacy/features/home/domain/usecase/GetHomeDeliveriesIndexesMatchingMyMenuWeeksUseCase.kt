package com.zendemex.features.legacy.features.home.domain.usecase

import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * With the plan and the menu apart, the home lists the weeks that My Menu lists: every upcoming
 * week of the main subscription, by index.
 */
class GetHomeDeliveriesIndexesMatchingMyMenuWeeksUseCase @Inject constructor(
    private val customerSubscriptionRepository: CustomerSubscriptionRepository,
    private val getHomeDeliveryDatesUseCase: GetHomeDeliveryDatesUseCase,
) : UseCase<Unit, List<Int>> {

    override fun get(params: Unit): Single<List<Int>> =
        customerSubscriptionRepository.getSubscriptions().firstOrError()
            .flatMap { subscriptions ->
                val subscription = subscriptions.firstOrNull { it.isMain && !it.isCanceled }
                    ?: return@flatMap Single.just(emptyList<Int>())
                getHomeDeliveryDatesUseCase.observe(GetHomeDeliveryDatesUseCase.Params(subscription.id))
                    .firstOrError()
                    .map { weeks -> weeks.indices.toList() }
            }
}
