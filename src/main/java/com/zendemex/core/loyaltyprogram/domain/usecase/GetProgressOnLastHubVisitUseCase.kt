package com.zendemex.core.loyaltyprogram.domain.usecase

import com.zendemex.core.loyaltyonboardingflags.domain.repository.LoyaltyOnboardingFlagsRepository
import io.reactivex.rxjava3.core.Observable

/**
 * The enrollment progress up to which the hub has already celebrated reached milestones (0 until
 * it celebrates one).
 */
class GetProgressOnLastHubVisitUseCase(
    private val repository: LoyaltyOnboardingFlagsRepository,
) {
    operator fun invoke(): Observable<Int> = repository.getOnboardingFlags().map(LastHubVisitProgressMapper)
}
