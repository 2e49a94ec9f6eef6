package com.zendemex.features.plansettings.domain

import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

/**
 * Fetches one subscription again (after the plan settings page changed it).
 */
class ReloadSubscriptionUseCase @Inject constructor(
    private val singleSubscriptionRepository: SingleSubscriptionRepository,
) {
    fun execute(subscriptionId: String): Completable =
        singleSubscriptionRepository.getSubscription(subscriptionId, forceFetch = true).firstOrError().ignoreElement()
}
