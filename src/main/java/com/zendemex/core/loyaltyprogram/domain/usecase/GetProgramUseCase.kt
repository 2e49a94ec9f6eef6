/*
 * Emits program availability gated by the loyalty_program feature flag. With the flag off, or
 * after a repository error, it emits a single Unavailable with reason NO_PROGRAM_FOUND.
 */
package com.zendemex.core.loyaltyprogram.domain.usecase

import com.zendemex.core.loyaltyprogram.domain.LoyaltyProgramRepository
import com.zendemex.core.loyaltyprogram.domain.model.ProgramAvailability
import com.zendemex.featureflagapi.FeatureFlagProvider

import io.reactivex.rxjava3.core.Observable

internal class GetProgramUseCase(
    private val repository: LoyaltyProgramRepository,
    private val statsigFeatureFlagProvider: FeatureFlagProvider
) {
    /**
     * The flag is read once, when invoke is called, not per subscription or emission.
     */
    operator fun invoke(): Observable<ProgramAvailability> =
        if (statsigFeatureFlagProvider.isEnabled(LOYALTY_PROGRAM)) {
            // An error is replaced by one Unavailable value, after which the stream completes.
            repository.getProgramAvailability()
                .onErrorResumeNext {
                    Observable.just(ProgramAvailability.Unavailable(reason = ProgramAvailability.Unavailable.Reason.NO_PROGRAM_FOUND))
                }
        } else {
            Observable.just(ProgramAvailability.Unavailable(reason = ProgramAvailability.Unavailable.Reason.NO_PROGRAM_FOUND))
        }

    private companion object {
        const val LOYALTY_PROGRAM = "loyalty_program"
    }
}
