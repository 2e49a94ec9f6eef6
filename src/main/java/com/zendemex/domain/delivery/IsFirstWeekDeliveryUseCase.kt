package com.zendemex.domain.delivery

import com.zendemex.food.menu.api.WeekId
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Whether the week is the subscription's first delivery (its first box), which cannot be resized
 * or skipped from the week's page.
 */
class IsFirstWeekDeliveryUseCase @Inject constructor(
    private val singleSubscriptionRepository: SingleSubscriptionRepository,
) : UseCase<WeekId, Boolean> {

    override fun get(params: WeekId): Single<Boolean> =
        singleSubscriptionRepository.getSubscription(params.subscriptionId)
            .firstOrError()
            .map { subscription -> subscription.firstDeliveryWeek == params.id }
}
