package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.navigation.tabs.badges

import androidx.annotation.DrawableRes

/**
 * The badge in the corner of a week's tab.
 */
sealed class BadgeUiModel {

    object None : BadgeUiModel()

    /**
     * An [icon]; when [animatedForDeliveryDateId] is set the badge plays its reminder animation
     * for that week once shown.
     */
    data class Icon(
        @DrawableRes val icon: Int,
        val animatedForDeliveryDateId: String? = null,
    ) : BadgeUiModel()
}
