package com.zendemex.core.loyaltychallenge.domain.model

/**
 * A customer's enrollment in a loyalty challenge: the boxes ordered so far ([progress]) towards
 * the steps, each with a reward; [endDate] is when the challenge ends.
 */
data class Enrollment(
    val id: String,
    val challengeId: String,
    val category: ChallengeCategory,
    val status: EnrollmentStatus,
    val startDate: String,
    val endDate: String,
    val progress: Int,
    val currentStepNumber: Int,
    val steps: List<ChallengeStep>,
    val translationKeys: CurrentStepTranslationKeys,
    val useChallengeTranslations: Boolean,
)
