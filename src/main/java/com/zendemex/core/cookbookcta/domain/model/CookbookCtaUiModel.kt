package com.zendemex.core.cookbookcta.domain.model

import com.zendemex.support.presentation.model.UrlPresentation

/**
 * The cookbook call to action: its texts, the link a tap opens, the kind of customer it is shown to and
 * its campaign for tracking. [EMPTY] draws nothing.
 */
data class CookbookCtaUiModel(
    val title: String,
    val subtitle: String,
    val linkUrl: UrlPresentation,
    val subscriptionType: CookbookSubscriptionType,
    val tracking: Tracking,
) {
    data class Tracking(
        val campaignCategory: String,
        val campaignId: String,
        val campaignName: String,
        val type: String,
    )

    companion object {
        val EMPTY = CookbookCtaUiModel(
            title = "",
            subtitle = "",
            linkUrl = UrlPresentation.None,
            subscriptionType = CookbookSubscriptionType.NONE,
            tracking = Tracking("", "", "", ""),
        )
    }
}
