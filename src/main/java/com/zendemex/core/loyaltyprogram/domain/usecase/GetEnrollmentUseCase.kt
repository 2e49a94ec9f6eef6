/*
 * Supplies the user's enrollment availability as an Observable, gated behind the loyalty_program
 * feature flag. When that flag is off, it emits Unavailable once and never calls the repository.
 * Otherwise it streams repository results and rewrites milestone numbers when the level number
 * increase flag is on. Any error is turned into a single Unavailable emission.
 */
package com.zendemex.core.loyaltyprogram.domain.usecase

import com.zendemex.core.loyaltyprogram.domain.LoyaltyProgramRepository
import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentAvailability
import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentAvailability.Available
import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentAvailability.Unavailable
import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentMilestone.Normal
import com.zendemex.featureflagapi.FeatureFlagProvider
import io.reactivex.rxjava3.core.Observable

internal class GetEnrollmentUseCase(
    private val repository: LoyaltyProgramRepository,
    private val featureFlagProvider: FeatureFlagProvider
) {

    operator fun invoke(): Observable<EnrollmentAvailability> {
        if (!featureFlagProvider.isEnabled(LOYALTY_PROGRAM_FEATURE_FLAG)) {
            // The flag is read once per invoke, so changing it later does not affect a stream that
            // has already been returned.
            return Observable.just(Unavailable)
        }

        return repository.getEnrollmentAvailability()
            .map(::handleEnrollmentAvailability)
            .onErrorResumeNext {
                // An error ends the upstream and is replaced by one Unavailable, so subscribers
                // never receive onError.
                Observable.just(Unavailable)
            }
    }

    // With the level number increase flag on, normal milestone numbers are shifted up by one.
    private fun handleEnrollmentAvailability(availability: EnrollmentAvailability): EnrollmentAvailability = when {
        availability !is Available -> availability
        // This flag is read on every emission, unlike the gating flag, which is read once per
        // invoke.
        featureFlagProvider.isEnabled("loyalty_program_level_number_increase") -> {
            val (enrollment) = availability
            val updateMilestones = availability.enrollment.milestones.map { milestone ->
                if (milestone is Normal) {
                    milestone.copy(number = milestone.number + 1)
                } else {
                    milestone
                }
            }
            val updateEnrollment = enrollment.copy(milestones = updateMilestones)
            Available(updateEnrollment)
        }
        else -> availability
    }

    private companion object {
        private const val LOYALTY_PROGRAM_FEATURE_FLAG = "loyalty_program"
    }
}
