/*
 * Holds nullable title, description and cta texts for the dynamic reward.
 */
package com.zendemex.core.hellofriends.domain.model.translation

data class DynamicRewardTranslation(
    val title: String?,
    val description: String?,
    val cta: String?,
)
