/*
 * Holds what the weekly navigation strip shows: the selected week id, a locale, and an ordered
 * list of tabs. Each tab is either a dated week with a style and an optional badge, or a
 * past-deliveries entry. EMPTY has no tabs and takes the device's default locale.
 */
package com.zendemex.weekly.nav.api

import com.zendemex.design.component.weekselector.WeekItemBadge
import com.zendemex.design.component.weekselector.WeekSelectorContentType
import com.zendemex.design.component.weekselector.WeekSelectorStyle
import java.util.Locale

data class WeeklyNavUiModel(
    val selectedWeekId: String,
    val locale: Locale,
    val deliveries: List<DeliveryTab>,
) {
    /**
     * Each subclass overrides weekId with its own constructor property and passes it up to the
     * base.
     */
    sealed class DeliveryTab(open val weekId: String) {

        data class WeekTab(
            val date: Long,
            val weekSelectorStyle: WeekSelectorStyle,
            val badge: WeekBadge?,
            override val weekId: String,
        ) : DeliveryTab(weekId)

        /**
         * Only a style is required, since the content type and week id both have defaults.
         */
        data class PastDeliveriesTab(
            val weekSelectorStyle: WeekSelectorStyle,
            val contentType: WeekSelectorContentType = WeekSelectorContentType.Icon(),
            override val weekId: String = "-1",
        ) : DeliveryTab(weekId)
    }

    /**
     * The animation defaults to None, so a badge built from an icon alone does not animate.
     */
    data class WeekBadge(
        val icon: Int,
        val animationType: WeekItemBadge.AnimationType = WeekItemBadge.AnimationType.None,
    )

    companion object {
        val EMPTY: WeeklyNavUiModel = WeeklyNavUiModel(
            selectedWeekId = "",
            locale = Locale.getDefault(),
            deliveries = listOf(),
        )
    }
}
