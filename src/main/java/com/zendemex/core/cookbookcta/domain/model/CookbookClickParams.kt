/*
 * Carries what a cookbook banner click needs: the link to open and the campaign fields for
 * tracking.
 */
package com.zendemex.core.cookbookcta.domain.model

import com.zendemex.support.presentation.model.UrlPresentation

data class CookbookClickParams(
    val linkUrl: UrlPresentation,
    private val subscriptionType: CookbookSubscriptionType,
    val campaignCategory: String,
    val campaignId: String,
    val campaignName: String,
    val type: String
)
