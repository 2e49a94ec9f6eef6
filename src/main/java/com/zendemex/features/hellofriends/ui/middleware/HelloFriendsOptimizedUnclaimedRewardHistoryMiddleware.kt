/*
 * Turns a click on a reward's CTA into a manual credit redemption and reports the outcome as
 * internal events. When the claim succeeds, the reward is removed from the failed-claims flag, its
 * item is marked CLAIMED, and the credit achievement section is fetched again. The middleware then
 * emits a success event followed by a store event. A redemption error registers the reward in that
 * flag. Any error along the way marks the item RETRY and emits a failure event followed by the
 * same kind of store event.
 */
package com.zendemex.features.hellofriends.ui.middleware

import com.zendemex.features.hellofriends.domain.FailedRewardClaimsFlag
import com.zendemex.features.hellofriends.domain.model.OptimizedUnclaimedRewardHistorySection.RewardsAvailable.StillToClaim
import com.zendemex.features.hellofriends.domain.model.OptimizedUnclaimedRewardHistorySection.RewardsAvailable.StillToClaim.Item.Status
import com.zendemex.features.hellofriends.domain.usecase.GetOptimizedCreditAchievementSectionUseCase
import com.zendemex.features.hellofriends.ui.mapper.HelloFriendsOptimizedCreditAchievementSectionUiMapper
import com.zendemex.features.hellofriends.ui.mapper.OptimizedUnclaimedRewardHistorySectionUiMapper
import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand
import com.zendemex.features.hellofriends.ui.model.event.internal.Home
import com.zendemex.features.hellofriends.ui.model.event.internal.Internal
import com.zendemex.features.manualcreditpopup.domain.model.ManualCredit
import com.zendemex.features.manualcreditpopup.domain.usecase.ManualCreditRedemptionUseCase
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

@Suppress("MaxLineLength")
class HelloFriendsOptimizedUnclaimedRewardHistoryMiddleware @Inject constructor(
    private val manualCreditRedemptionUseCase: ManualCreditRedemptionUseCase,
    private val failedRewardClaimsFlag: FailedRewardClaimsFlag,
    private val getOptimizedCreditAchievementSectionUseCase: GetOptimizedCreditAchievementSectionUseCase,
    private val optimizedCreditAchievementSectionUiMapper: HelloFriendsOptimizedCreditAchievementSectionUiMapper,
    private val optimizedUnclaimedRewardHistorySectionUiMapper: OptimizedUnclaimedRewardHistorySectionUiMapper,
) : SimpleMiddleware<HelloFriendsCommand.OptimizedUnclaimedRewardHistory, Internal> {

    override fun execute(command: HelloFriendsCommand.OptimizedUnclaimedRewardHistory): Observable<Internal> {
        return when (command) {
            is HelloFriendsCommand.OptimizedUnclaimedRewardHistory.HandleItemCtaClick -> {
                // This one id is the key for the redemption call, the failed-claims flag and the
                // item that is changed in the section.
                val rewardUUID = command.id
                manualCreditRedemptionUseCase.get(rewardUUID).map {
                    // Any result other than ManualCredit.Claimed throws IllegalStateException, so
                    // a non-claimed response takes the same path as a failed request: doOnError
                    // registers the id and onErrorResumeNext produces RETRY.
                    check(it is ManualCredit.Claimed) { "Unable to claim reward $rewardUUID, $it" }
                }
                    .doOnSuccess { failedRewardClaimsFlag.unregister(rewardUUID) }
                    .doOnError { failedRewardClaimsFlag.register(rewardUUID) }
                    .toObservable()
                    .switchMap {
                        // The section sent with the command is edited locally rather than fetched
                        // again, and only the clicked item becomes CLAIMED.
                        val updatedSectionModel = getUpdatedSection(
                            section = command.storedSection,
                            rewardUuid = command.id,
                            status = Status.CLAIMED,
                        )
                        // This runs inside switchMap, so the achievement section is fetched only
                        // after the claim has passed the check.
                        val creditAchievementSectionObservable = getOptimizedCreditAchievementSectionUseCase().toObservable()

                        // zip pairs each achievement emission with the single mapped reward
                        // section. An empty achievement stream emits nothing. An error there goes
                        // to onErrorResumeNext, which yields RETRY even though doOnSuccess has
                        // already unregistered the id.
                        Observable.zip(
                            creditAchievementSectionObservable.map(optimizedCreditAchievementSectionUiMapper::apply),
                            Observable.just(optimizedUnclaimedRewardHistorySectionUiMapper.apply(updatedSectionModel)),
                            ::Pair,
                        )
                            .switchMap { (achievementModel, unclaimedRewardHistoryModel) ->
                                Observable.just<Internal>(
                                    Home.OptimizedRewardClaimSuccess(achievementModel, unclaimedRewardHistoryModel),
                                    Home.StoreTemporalUnclaimedRewardHistorySection(updatedSectionModel),
                                )
                            }
                    }.onErrorResumeNext {
                        // This is reached for redemption errors, non-claimed results, and errors
                        // from the achievement fetch or the mappers.
                        val updatedSectionModel = getUpdatedSection(
                            section = command.storedSection,
                            rewardUuid = command.id,
                            status = Status.RETRY,
                        )
                        // The failure event carries only the mapped reward section, while the
                        // store event carries the unmapped RETRY section model.
                        Observable.just<Internal>(
                            Home.OptimizedRewardClaimFailure(optimizedUnclaimedRewardHistorySectionUiMapper.apply(updatedSectionModel)),
                            Home.StoreTemporalUnclaimedRewardHistorySection(updatedSectionModel),
                        )
                    }
            }
        }
    }

    /**
     * Returns a copy whose items have the new status wherever the id equals rewardUuid, and leaves
     * every other item as it is. For example, with ids [a, b], rewardUuid b and RETRY, only b
     * changes. If no id matches, the items keep their statuses.
     */
    private fun getUpdatedSection(
        section: StillToClaim,
        rewardUuid: String,
        status: Status
    ): StillToClaim {
        return section.copy(
            items = section.items.map {
                if (it.id == rewardUuid) {
                    it.copy(status = status)
                } else {
                    it
                }
            },
        )
    }
}
