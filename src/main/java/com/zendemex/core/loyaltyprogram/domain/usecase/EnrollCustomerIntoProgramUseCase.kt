package com.zendemex.core.loyaltyprogram.domain.usecase

import com.zendemex.core.loyaltyprogram.domain.LoyaltyProgramRepository
import io.reactivex.rxjava3.core.Completable

/**
 * Opts the customer in to the program [programId] (the loyalty onboarding and the opt-in drawer).
 */
class EnrollCustomerIntoProgramUseCase internal constructor(
    private val repository: LoyaltyProgramRepository,
) {
    operator fun invoke(programId: Int): Completable = repository.enroll(programId)
}
