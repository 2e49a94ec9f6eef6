/*
 * Reloads the enrollment as a Completable that finishes once the repository's stream gives its
 * first value.
 */
package com.zendemex.core.loyaltyprogram.domain.usecase

import com.zendemex.core.loyaltyprogram.domain.LoyaltyProgramRepository
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

/**
 * Fetches the customer's loyalty enrollment again.
 */
class ReloadEnrollmentUseCase @Inject internal constructor(
    private val repository: LoyaltyProgramRepository,
) {
    /**
     * firstOrError keeps only the first emission and fails if the stream ends without one.
     * ignoreElement then drops the value, so callers see only success or error.
     */
    operator fun invoke(): Completable = repository.getEnrollmentAvailability(true).firstOrError().ignoreElement()
}
