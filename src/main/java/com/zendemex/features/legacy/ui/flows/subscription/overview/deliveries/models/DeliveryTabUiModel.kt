package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.navigation.tabs.badges.BadgeUiModel

/**
 * A tab of the weekly navigation (tab row): a week, or the entry to past deliveries.
 */
sealed class DeliveryTabUiModel {

    /**
     * A week's tab: its delivery day ([data]) drawn in [style], with its [badge].
     */
    data class Week(
        val style: Style,
        val data: FormattedDate,
        val badge: BadgeUiModel,
    ) : DeliveryTabUiModel() {

        data class Style(
            @DrawableRes val backgroundRes: Int,
            @ColorRes val dayNameColorRes: Int,
            @ColorRes val dayMonthColorRes: Int,
        )

        /** The delivery day as "Wed", "23", "Dec". */
        data class FormattedDate(
            val dayName: String,
            val dayNumber: String,
            val month: String,
        )
    }

    object PastDeliveries : DeliveryTabUiModel()
}
