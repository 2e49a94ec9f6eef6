/*
 * Decides whether to show the dynamic entry point by layering stored-state checks on top of
 * IsDynamicEntryPointEnabledUseCase. When the feature is on, it first checks the saved date flag.
 * If that date is outside its display period, it compares the saved reward with the current
 * referral reward. When the reward has increased, it saves the current time as the new date. The
 * flags and the customer stream are each read only for their first value.
 */
package com.zendemex.core.hellofriends.domain.usecase

import com.zendemex.core.hellofriends.domain.flag.DynamicEntryPointFlag
import com.zendemex.core.hellofriends.domain.flag.RewardSchemeCreditFlag
import com.zendemex.core.hellofriends.domain.repository.ReferralRepository
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import org.threeten.bp.ZonedDateTime
import javax.inject.Inject

class ShouldShowDynamicEntryPointUseCase @Inject constructor(
    private val isDynamicEntryPointEnabledUseCase: IsDynamicEntryPointEnabledUseCase,
    private val referralRepository: ReferralRepository,
    private val customerRepository: CustomerRepository,
    private val dynamicEntryPointFlag: DynamicEntryPointFlag,
    private val rewardSchemeCreditFlag: RewardSchemeCreditFlag,
) : UseCase<Unit, Boolean> {

    /**
     * When the feature is off, the entry point is shown, and any error along the chain also yields
     * true.
     */
    override fun get(params: Unit): Single<Boolean> {
        return isDynamicEntryPointEnabledUseCase.get(Unit)
            .flatMap { isFeatureEnabled ->
                if (isFeatureEnabled) {
                    shouldShowDynamicEntryPointByDate()
                } else {
                    Single.just(true)
                }
            }
            .onErrorReturnItem(true)
    }

    private fun shouldShowDynamicEntryPointByDate() =
        dynamicEntryPointFlag
            .observe()
            .firstOrError()
            // Checks whether the stored entry point date is still within its display period
            .map { savedDate -> dynamicEntryPointFlag.isWithinDisplayPeriod(savedDate) }
            .flatMap { shouldShowDynamicEntryPoint: Boolean ->
                if (shouldShowDynamicEntryPoint) {
                    Single.just(true)
                } else {
                    shouldShowDynamicEntryPointByRewardValue()
                }
            }

    /**
     * For example, a saved reward of 10 and a current reward of 15 gives true, while 15 against 15
     * gives false; a lower current value also gives false.
     */
    private fun shouldShowDynamicEntryPointByRewardValue() =
        Single.zip(
            rewardSchemeCreditFlag.observe().firstOrError(),
            getCurrentReward(),
            BiFunction { savedReward: Int, currentReward: Int -> currentReward > savedReward },
        )
            .flatMap { isRewardIncreased ->
                if (isRewardIncreased) {
                    // The date save must complete before true is emitted; if the save fails, the
                    // error reaches get and also yields true.
                    saveNewDateForDynamicEntryPoint()
                        .andThen(Single.just(true))
                } else {
                    Single.just(false)
                }
            }

    private fun getCurrentReward(): Single<Int> =
        customerRepository.getCustomer()
            .firstOrError()
            .flatMap { customer ->
                referralRepository.getReferralConfiguration(
                    false,
                    customer.uuid,
                )
                    .map { configuration -> configuration.rewardValue }
            }

    /**
     * The date is stored as the epoch seconds of the current instant.
     */
    private fun saveNewDateForDynamicEntryPoint(): Completable =
        dynamicEntryPointFlag.updateCompletable(ZonedDateTime.now().toEpochSecond())
}
