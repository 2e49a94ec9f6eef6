package com.zendemex.features.sustainabilitypromo.domain.model

/**
 * The sustainability promotion of the explore tab: its texts and link, or none.
 */
sealed class ExplorePromo {
    data class Data(
        val title: String,
        val description: String,
        val linkText: String,
        val linkUrl: String,
    ) : ExplorePromo()

    data object NoData : ExplorePromo()
}
