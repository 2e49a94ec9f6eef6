package com.zendemex.core.hellofriends.domain.model.translation

/**
 * Data class holding the top banner strings for Hello Friends.
 */
data class TopBannerTranslation(
    val title: String?,
    val description: String?
)
