package com.zendemex.core.cookbookcta.domain.model

/**
 * The cookbook banner of the home screen as configured: its title and subtitle (text keys), the link it
 * opens and its campaign for tracking.
 */
data class CookbookHomeBanner(
    val title: String,
    val subtitle: String,
    val linkUrl: String,
    val campaignCategory: String,
    val campaignId: String,
    val campaignName: String,
    val type: String,
)
