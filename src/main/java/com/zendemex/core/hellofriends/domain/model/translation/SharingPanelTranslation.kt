package com.zendemex.core.hellofriends.domain.model.translation

/**
 * Data class holding the sharing panel strings for Hello Friends.
 */
data class SharingPanelTranslation(
    val title: String?,
    val primaryCta: String?,
    val otherOptions: String?,
    val socialSharingMessage: String?,
    val viralLoopTitle: String?,
    val viralLoopEmailTitle: String?,
    val viralLoopSocialSharingMessage: String?
)
