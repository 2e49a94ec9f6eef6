/*
 * Looks up one subscription's meal preference. It takes the subscription stream's first emission,
 * reads its customer plan id, then looks that id up in the profile's preference map. If the plan
 * has no entry, the result is MealPreference.EMPTY.
 */
package com.zendemex.core.food.profile

import com.zendemex.core.food.profile.api.model.MealPreference
import com.zendemex.core.food.profile.api.provider.MealPreferenceProvider
import com.zendemex.core.food.profile.api.repository.ProfileRepository
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import io.reactivex.rxjava3.core.Single

internal class DefaultMealPreferenceProvider(
    private val profileRepository: ProfileRepository,
    private val singleSubscriptionRepository: SingleSubscriptionRepository
) : MealPreferenceProvider {

    /**
     * firstOrError fails the Single if the subscription stream completes without emitting. An
     * error from either repository ends the chain.
     */
    override fun getMealPreference(subscriptionId: String): Single<MealPreference> =
        singleSubscriptionRepository.getSubscription(subscriptionId).firstOrError()
            .flatMap { subscription ->
                profileRepository.getMealPreferences().map { it[subscription.customerPlanId] ?: MealPreference.EMPTY }
            }
}
