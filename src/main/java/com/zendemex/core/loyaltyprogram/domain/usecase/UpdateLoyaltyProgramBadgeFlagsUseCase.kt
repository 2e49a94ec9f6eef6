/*
 * Updates the loyalty badge flags by first turning off the show-badge flag and then decrementing
 * the badge-shown counter.
 */
package com.zendemex.core.loyaltyprogram.domain.usecase

import com.zendemex.core.loyaltyprogram.domain.flag.LoyaltyProgramBadgeShownCounterFlag
import com.zendemex.core.loyaltyprogram.domain.flag.ShouldShowLoyaltyProgramBadgeFlag
import com.zendemex.usecase.CompletableUseCase

import io.reactivex.rxjava3.core.Completable

class UpdateLoyaltyProgramBadgeFlagsUseCase internal constructor(
    private val loyaltyProgramBadgeShownCounterFlag: LoyaltyProgramBadgeShownCounterFlag,
    private val shouldShowLoyaltyProgramBadgeFlag: ShouldShowLoyaltyProgramBadgeFlag
) : CompletableUseCase<Unit> {

    /**
     * Concat runs the two steps in order and subscribes to the decrement only after the flag
     * update completes, so a failed flag update means the counter is never decremented.
     */
    override fun execute(params: Unit): Completable = Completable.concat(
        listOf(
            shouldShowLoyaltyProgramBadgeFlag.updateCompletable(false),
            loyaltyProgramBadgeShownCounterFlag.decrement()
        )
    )
}
