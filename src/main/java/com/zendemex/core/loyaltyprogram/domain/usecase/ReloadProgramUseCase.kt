/*
 * Reloads the program's availability as a Completable that finishes on the repository stream's
 * first value.
 */
package com.zendemex.core.loyaltyprogram.domain.usecase

import com.zendemex.core.loyaltyprogram.domain.LoyaltyProgramRepository
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

/**
 * Fetches the loyalty program's availability again.
 */
class ReloadProgramUseCase @Inject internal constructor(
    private val repository: LoyaltyProgramRepository,
) {
    /**
     * The first emission alone settles the result, and the value is dropped. A stream that ends
     * empty surfaces as an error.
     */
    operator fun invoke(): Completable = repository.getProgramAvailability(true).firstOrError().ignoreElement()
}
