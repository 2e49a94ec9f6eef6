/*
 * Allows the reward scheme popup only when a new credit exceeds the credit last stored in the
 * reward scheme credit flag.
 */
package com.zendemex.features.hellofriends.domain.usecase

import com.zendemex.core.hellofriends.domain.flag.RewardSchemeCreditFlag
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class IsRewardSchemePopupAllowedUseCase @Inject constructor(
    private val rewardSchemeCreditFlag: RewardSchemeCreditFlag
) : UseCase<Int, Boolean> {

    /**
     * Only the first observed value counts. Previous 5 with credit 10 gives true; previous 10, or
     * -1 for no credit, gives false.
     */
    override fun get(credit: Int): Single<Boolean> {
        return rewardSchemeCreditFlag
            .observe()
            .firstOrError()
            .map { previousCredit ->
                previousCredit < credit && previousCredit != NO_CREDIT
            }
    }

    private companion object {
        const val NO_CREDIT = -1
    }
}
