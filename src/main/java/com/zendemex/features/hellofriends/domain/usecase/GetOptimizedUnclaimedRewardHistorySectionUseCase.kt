/*
 * Chooses which state of the unclaimed-rewards section to show on the optimized referral page. It
 * uses the referrals overview and the set of reward ids whose claim failed. The reward counts
 * decide the state in a fixed order. Only when some rewards are still unclaimed is the failed set
 * read, to mark each reward RETRY or CLAIMABLE. An error at any step after the early exit yields
 * NoRewardsAvailable.
 */
package com.zendemex.features.hellofriends.domain.usecase

import com.zendemex.country.api.CountryProvider
import com.zendemex.features.hellofriends.domain.FailedRewardClaimsFlag
import com.zendemex.features.hellofriends.domain.ReferralRewardsRepository
import com.zendemex.features.hellofriends.domain.model.OptimizedUnclaimedRewardHistorySection
import com.zendemex.features.hellofriends.domain.model.OptimizedUnclaimedRewardHistorySection.RewardsAvailable.StillToClaim.Item.Status.CLAIMABLE
import com.zendemex.features.hellofriends.domain.model.OptimizedUnclaimedRewardHistorySection.RewardsAvailable.StillToClaim.Item.Status.RETRY
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class GetOptimizedUnclaimedRewardHistorySectionUseCase @Inject constructor(
    private val referralRewardsRepository: ReferralRewardsRepository,
    private val optimizedPageProvider: OptimizedPageProvider,
    private val failedRewardClaimsFlag: FailedRewardClaimsFlag,
    private val countryProvider: CountryProvider,
) {

    operator fun invoke(): Single<OptimizedUnclaimedRewardHistorySection> {
        // The third variation always gets NoRewardsAvailable, and the repository is never read for
        // it.
        if (!optimizedPageProvider.isEnabled() || optimizedPageProvider.isThirdVariation()) {
            return Single.just(OptimizedUnclaimedRewardHistorySection.NoRewardsAvailable)
        }
        return referralRewardsRepository.getReferralsOverview().flatMap { overview ->
            val rewardCounts = overview.rewardSummary.rewardCounts
            when {
                // Checked before the unclaimed count, so 0 converted rewards with 3 unclaimed
                // still yields NoRewardsAvailable rather than StillToClaim.
                rewardCounts.convertedReferralsRewards == 0 -> {
                    Single.just(OptimizedUnclaimedRewardHistorySection.NoRewardsAvailable)
                }

                // Reached only with a nonzero converted count; for example, 2 converted and 0
                // unclaimed gives AllClaimed.
                rewardCounts.unclaimedRewards == 0 -> {
                    Single.just(OptimizedUnclaimedRewardHistorySection.RewardsAvailable.AllClaimed)
                }

                else -> {
                    // Only the current failed set is taken; if the flag emits nothing or fails, an
                    // empty set is used and every item is CLAIMABLE. Items are built from every
                    // reward in the overview, in its order, with the uuid as the id.
                    failedRewardClaimsFlag.observe()
                        .firstOrError()
                        .onErrorReturn { emptySet() }
                        .map { failedUuids ->
                            OptimizedUnclaimedRewardHistorySection.RewardsAvailable.StillToClaim(
                                country = countryProvider.getCountry(),
                                items = overview.rewards.map { reward ->
                                    OptimizedUnclaimedRewardHistorySection.RewardsAvailable.StillToClaim.Item(
                                        id = reward.uuid,
                                        email = reward.refereeEmail,
                                        amount = reward.value,
                                        status = if (failedUuids.contains(reward.uuid)) RETRY else CLAIMABLE
                                    )
                                }
                            )
                        }
                }
            }
        }.onErrorReturn { OptimizedUnclaimedRewardHistorySection.NoRewardsAvailable }
    }
}
