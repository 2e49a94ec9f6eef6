/*
 * Reads the last celebrated loyalty progress from onboarding flags, as an RxJava Function usable
 * in map operators; a missing flag or a null value gives 0.
 */
package com.zendemex.core.loyaltyprogram.domain.usecase

import com.zendemex.core.loyaltyonboardingflags.data.model.OnboardingFlag
import com.zendemex.core.loyaltyonboardingflags.data.model.OnboardingFlags

import io.reactivex.rxjava3.functions.Function

internal object LastHubVisitProgressMapper : Function<OnboardingFlags, Int> {
    override fun apply(flags: OnboardingFlags): Int =
        flags.items
            .find { it.key == OnboardingFlag.Key.Int.LoyaltyProgramLatestProgressCelebrated }
            ?.value as Int? ?: 0
}
