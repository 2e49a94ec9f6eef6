/*
 * Decides whether the reward scheme popup is shown by chaining three lookups. The first customer
 * emission supplies the uuid for the referral configuration, and that configuration's rewardValue
 * goes to the popup permission check. Each step runs only after the previous one succeeds, and
 * errors pass through unchanged.
 */
package com.zendemex.features.hellofriends.domain.usecase

import com.zendemex.core.hellofriends.domain.repository.ReferralRepository
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.features.hellofriends.domain.model.RewardSchemeVisibility
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class GetRewardSchemeVisibilityUseCase @Inject constructor(
    private val referralRepository: ReferralRepository,
    private val customerRepository: CustomerRepository,
    private val isRewardSchemePopupAllowedUseCase: IsRewardSchemePopupAllowedUseCase,
) : UseCase<Unit, RewardSchemeVisibility> {

    /**
     * Only the first customer emission is used; if the customer stream completes empty, this
     * Single fails instead of falling back to Hide.
     */
    override fun get(params: Unit): Single<RewardSchemeVisibility> =
        customerRepository.getCustomer()
            .firstOrError()
            .flatMap { referralRepository.getReferralConfiguration(false, it.uuid) }
            .flatMap {
                isRewardSchemePopupAllowedUseCase.get(it.rewardValue)
                    .map { canShowRewardSchemePopup ->
                        if (canShowRewardSchemePopup) RewardSchemeVisibility.Show else RewardSchemeVisibility.Hide
                    }
            }
}
