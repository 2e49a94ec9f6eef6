/*
 * Refreshes the loyalty program and enrollment availability together and completes once both
 * refreshes have produced a first value, discarding the values themselves.
 */
package com.zendemex.core.loyaltyprogram.domain.usecase

import com.zendemex.core.loyaltyprogram.domain.LoyaltyProgramRepository

import io.reactivex.rxjava3.core.Completable

class ReloadProgramAndEnrollmentUseCase internal constructor(
    private val repository: LoyaltyProgramRepository
) {
    /**
     * Merge subscribes to both streams at once, so if either one errors or completes without
     * emitting, the combined Completable fails.
     */
    operator fun invoke(): Completable =
        Completable.merge(
            listOf(
                repository.getProgramAvailability(true)
                    .firstOrError()
                    .ignoreElement(),
                repository.getEnrollmentAvailability(true)
                    .firstOrError()
                    .ignoreElement()
            )
        )
}
