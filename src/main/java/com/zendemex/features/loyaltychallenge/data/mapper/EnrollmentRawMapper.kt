/*
 * Builds the domain enrollment by delegating steps, status, category and translation keys to their
 * mappers, and derives the current step itself.
 */
package com.zendemex.features.loyaltychallenge.data.mapper

import com.zendemex.core.loyaltychallenge.domain.model.Enrollment
import com.zendemex.features.loyaltychallenge.data.model.EnrollmentRaw
import javax.inject.Inject

/**
 * An enrollment with its steps in order; the current step is the last one the progress reached
 * (0 before the first).
 */
class EnrollmentRawMapper @Inject constructor(
    private val stepMapper: ChallengeStepMapper,
    private val currentStepTranslationKeysMapper: CurrentStepTranslationKeysMapper,
    private val statusMapper: EnrollmentStatusMapper,
    private val challengeCategoryMapper: ChallengeCategoryMapper,
) {
    fun apply(enrollment: EnrollmentRaw): Enrollment {
        // Steps are sorted by number, so the search below works even when the backend sends them
        // out of order.
        val steps = enrollment.steps.map(stepMapper::apply).sortedBy { it.number }
        return Enrollment(
            id = enrollment.enrollmentId,
            challengeId = enrollment.challengeId,
            category = challengeCategoryMapper.apply(enrollment.category),
            status = statusMapper.apply(enrollment.status),
            startDate = enrollment.startDate,
            endDate = enrollment.endDate,
            progress = enrollment.progress,
            currentStepNumber = steps.lastOrNull { it.requiredProgress <= enrollment.progress }?.number ?: 0,
            steps = steps,
            translationKeys = currentStepTranslationKeysMapper.apply(enrollment.currentStepTranslationKeys),
            useChallengeTranslations = enrollment.useChallengeTranslations,
        )
    }
}
