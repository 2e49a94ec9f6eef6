/*
 * Holds nullable badge, title, description and cta texts for the share card.
 */
package com.zendemex.core.hellofriends.domain.model.translation

data class HelloShareCardTranslation(
    val badge: String?,
    val title: String?,
    val description: String?,
    val cta: String?,
)
