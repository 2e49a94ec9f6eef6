/*
 * Saves the progress value of the milestone whose celebration was shown as an integer onboarding
 * flag, so that celebration is marked as seen. The milestone is looked up in the current
 * enrollment. The enrollment stream is switched into the flag write, so a new emission cancels any
 * write still running.
 */
package com.zendemex.features.loyaltyprogram.hub.domain.usecase

import com.zendemex.core.loyaltyonboardingflags.data.model.OnboardingFlag
import com.zendemex.core.loyaltyonboardingflags.domain.repository.LoyaltyOnboardingFlagsRepository
import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentAvailability
import com.zendemex.core.loyaltyprogram.domain.model.MilestoneId
import com.zendemex.core.loyaltyprogram.domain.usecase.GetEnrollmentUseCase
import io.reactivex.rxjava3.core.Completable

class UpdateCelebrationDrawerProgressUseCase internal constructor(
    private val getEnrollmentUseCase: GetEnrollmentUseCase,
    private val repository: LoyaltyOnboardingFlagsRepository,
) {
    operator fun invoke(milestoneId: MilestoneId): Completable {
        return getEnrollmentUseCase().switchMapCompletable { availability ->
            val enrollment = (availability as? EnrollmentAvailability.Available)?.enrollment
            // Fails the Completable if the enrollment isn't Available. An unknown milestone id
            // gives null here, and requireNotNull below then fails with IllegalArgumentException.
            val reachedMilestone =
                checkNotNull(enrollment) { "Enrollment not available on Hub, please check this inconsistency." }
                    .milestones
                    .firstOrNull { it.milestoneId == milestoneId }
            val updatedFlag =
                OnboardingFlag(
                    key = OnboardingFlag.Key.Int.LoyaltyProgramLatestProgressCelebrated,
                    value = requireNotNull(reachedMilestone?.atProgress),
                )
            repository.updateOnboardingFlag(updatedFlag)
        }
    }
}
