/*
 * Holds nullable description and cta texts for the meal choice slider.
 */
package com.zendemex.core.hellofriends.domain.model.translation

data class MealChoiceSliderTranslation(
    val description: String?,
    val cta: String?,
)
