/*
 * Holds the locale and the delivery weeks for the weekly drawer. It also provides an empty default
 * and two shared calendar icon styles that differ only in text color.
 */
package com.zendemex.weekly.nav.api

import androidx.compose.runtime.Stable
import com.zendemex.design.component.calendaricon.StyleConfiguration
import com.zendemex.design.foundation.ZestColor.Functional
import com.zendemex.design.foundation.global.ZestGlobalColor
import java.util.Locale

data class WeeklyDrawerItemUiModel(
    val locale: Locale,
    val deliveries: List<DeliveryWeek>
) {
    companion object {
        val EMPTY = WeeklyDrawerItemUiModel(locale = Locale.getDefault(), deliveries = emptyList())
        val Selected = StyleConfiguration(
            backgroundColor = Functional.neutral800,
            textColor = Functional.neutral800
        )

        val UnSelected = StyleConfiguration(
            backgroundColor = Functional.neutral800,
            textColor = ZestGlobalColor.gray400
        )
    }
    /**
     * Marked Stable so Compose may skip recomposition when an equal week is passed again; each
     * week carries its own selected and unselected styles.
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
