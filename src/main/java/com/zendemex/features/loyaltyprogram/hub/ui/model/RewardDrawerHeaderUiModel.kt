package com.zendemex.features.loyaltyprogram.hub.ui.model

/**
 * The title and subtitle of the benefits drawer of a milestone or reward.
 */
internal data class RewardDrawerHeaderUiModel(
    val title: String,
    val subtitle: String,
)
