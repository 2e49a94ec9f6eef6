/*
 * Loads the three sections of the optimized referral page at the same time and bundles them into
 * one value. Each source is subscribed on the io scheduler, so their work can overlap instead of
 * running one after another. zip emits only after all three succeed. If any one of them fails, the
 * combined Single fails, even though the credit achievement source itself already turns its own
 * errors into NoData.
 */
package com.zendemex.features.hellofriends.domain.usecase

import com.zendemex.features.hellofriends.domain.model.OptimizedCreditAchievementSection
import com.zendemex.features.hellofriends.domain.model.OptimizedInviteWithRewardHistorySection
import com.zendemex.features.hellofriends.domain.model.OptimizedUnclaimedRewardHistorySection

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

class GetOptimizedHomeSectionsUseCase @Inject constructor(
    private val getOptimizedCreditAchievementSectionUseCase: GetOptimizedCreditAchievementSectionUseCase,
    private val getOptimizedUnclaimedRewardHistorySectionUseCase: GetOptimizedUnclaimedRewardHistorySectionUseCase,
    private val getOptimizedInviteWithRewardHistorySectionUseCase: GetOptimizedInviteWithRewardHistorySectionUseCase
) {
    /**
     * The three use cases are invoked right away to build their Singles. Their work starts only
     * when this zip is subscribed.
     */
    operator fun invoke(): Single<OptimizedRafPageExperimentSections> = Single.zip(
        getOptimizedCreditAchievementSectionUseCase()
            .subscribeOn(Schedulers.io()),
        getOptimizedUnclaimedRewardHistorySectionUseCase()
            .subscribeOn(Schedulers.io()),
        getOptimizedInviteWithRewardHistorySectionUseCase()
            .subscribeOn(Schedulers.io()),
        { creditAchievement, unclaimedCreditsHistory, invitesWithReward ->
            OptimizedRafPageExperimentSections(
                creditAchievement, unclaimedCreditsHistory, invitesWithReward
            )
        }
    )

    /**
     * Holds one result from each section use case, with the fields filled in the same order as the
     * zip sources.
     */
    data class OptimizedRafPageExperimentSections(
        val creditAchievement: OptimizedCreditAchievementSection,
        val unclaimedRewardHistory: OptimizedUnclaimedRewardHistorySection,
        val inviteWithRewardHistory: OptimizedInviteWithRewardHistorySection
    )
}
