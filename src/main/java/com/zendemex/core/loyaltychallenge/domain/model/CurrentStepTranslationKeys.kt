package com.zendemex.core.loyaltychallenge.domain.model

/**
 * The challenge's own texts for its current step, as translation keys the backend names.
 */
data class CurrentStepTranslationKeys(
    val bannerTitle: DynamicTranslation,
    val bannerDescription: DynamicTranslation,
    val achievementDescription: DynamicTranslation,
)
