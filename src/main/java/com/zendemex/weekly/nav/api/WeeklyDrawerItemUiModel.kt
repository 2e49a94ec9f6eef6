package com.zendemex.weekly.nav.api

import androidx.compose.runtime.Stable
import com.zendemex.design.component.calendaricon.StyleConfiguration
import java.util.Locale

data class WeeklyDrawerItemUiModel(
    val locale: Locale,
    val deliveries: List<DeliveryWeek>
) {
    companion object {
        /**
         * Captures the default locale once, when the companion is first initialised.
         */
        val EMPTY = WeeklyDrawerItemUiModel(locale = Locale.getDefault(), deliveries = emptyList())
        /**
         * [Selected] and [UnSelected] share a background colour and differ only in text colour.
         */
        val Selected = StyleConfiguration(
            backgroundColorRes = R.color.neutral_800,
            textColorRes = R.color.neutral_800
        )

        val UnSelected = StyleConfiguration(
            backgroundColorRes = R.color.neutral_800,
            textColorRes = R.color.gray_400
        )
    }
    /**
     * The private styles still take part in equals and hashCode.
     */
    @Stable
    data class DeliveryWeek(
        val date: Long,
        private val selectedStyle: StyleConfiguration,
        private val unSelectedStyle: StyleConfiguration,
        val pausedBadge: Boolean,
        val weekId: String
    )
}
