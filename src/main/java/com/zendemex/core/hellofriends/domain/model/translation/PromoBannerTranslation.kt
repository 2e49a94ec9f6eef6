/*
 * Holds nullable title and description texts for the promo banner.
 */
package com.zendemex.core.hellofriends.domain.model.translation

data class PromoBannerTranslation(
    val title: String?,
    val description: String?,
)
